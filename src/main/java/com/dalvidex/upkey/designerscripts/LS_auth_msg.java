/*
 * Scales every view at a 0.3 auto-scale rate, then centres huella_img horizontally on the layout's
 * original width.
 */
package com.dalvidex.upkey.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_auth_msg {
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map ids, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> WrappersAndAnchors, int originalWidth, int originalHeight, float Scale) throws Exception {
	LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(WrappersAndAnchors);
// This runs after scaleAll, so the width it reads is the scaled one. An odd width halves with
// integer division: width 101 on originalWidth 400 gives left 200 - 50 = 150.
WrappersAndAnchors.get("huella_img").vw.setLeft((int) (originalWidth * 0.5 - WrappersAndAnchors.get("huella_img").vw.getWidth()/ 2));
}
}
