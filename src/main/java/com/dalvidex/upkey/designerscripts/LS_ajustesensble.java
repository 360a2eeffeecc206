/*
 * Scales every view at a 0.3 auto-scale rate, then centres ble_lbl horizontally on the layout's
 * original width.
 */
package com.dalvidex.upkey.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_ajustesensble {
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map ids, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> WrappersAndAnchors, int originalWidth, int originalHeight, float Scale) throws Exception {
	LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(WrappersAndAnchors);
// This runs after scaleAll, so the width it reads is the scaled one. For example, originalWidth
// 400 and width 120 give left 200 - 60 = 140.
WrappersAndAnchors.get("ble_lbl").vw.setLeft((int) (originalWidth * 0.5 - WrappersAndAnchors.get("ble_lbl").vw.getWidth()/ 2));
}
}
