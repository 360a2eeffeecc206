/*
 * Scales all views at a 0.3 rate, then makes fondo square and sizes the other views from it. The
 * disabled and icono views take fondo's height, and texto is placed below fondo at half its
 * height.
 */
package com.dalvidex.upkey.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_circularbutton {
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map ids, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> WrappersAndAnchors, int originalWidth, int originalHeight, float Scale) throws Exception {
	LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(WrappersAndAnchors);
// fondo must be squared before the next lines, because they read its new height. For example, a
// scaled width of 80 gives height 80, so texto gets top = fondo top + 80 and height 40.
WrappersAndAnchors.get("fondo").vw.setHeight((int) (WrappersAndAnchors.get("fondo").vw.getWidth()));
WrappersAndAnchors.get("disabled").vw.setHeight((int) (WrappersAndAnchors.get("fondo").vw.getHeight()));
WrappersAndAnchors.get("icono").vw.setHeight((int) (WrappersAndAnchors.get("fondo").vw.getHeight()));
WrappersAndAnchors.get("texto").vw.setTop((int) (WrappersAndAnchors.get("fondo").vw.getTop() + WrappersAndAnchors.get("fondo").vw.getHeight()));
WrappersAndAnchors.get("texto").vw.setHeight((int) (WrappersAndAnchors.get("fondo").vw.getHeight() * 0.5));
}
}
