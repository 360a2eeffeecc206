/*
 * Scales all views at a 0.3 rate, then centres four views horizontally on the original layout
 * width. Each view is centred on its own scaled width.
 */
package com.dalvidex.upkey.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_configrotation {
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map ids, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> WrappersAndAnchors, int originalWidth, int originalHeight, float Scale) throws Exception {
	LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(WrappersAndAnchors);
// Each left is originalWidth / 2 minus half of that view's scaled width. For example, 400 and 90
// give 200 - 45 = 155; the vertical positions stay as scaleAll left them.
WrappersAndAnchors.get("clckws_rbtn").vw.setLeft((int) (originalWidth * 0.5 - WrappersAndAnchors.get("clckws_rbtn").vw.getWidth()/ 2));
WrappersAndAnchors.get("cnclckws_rbtn").vw.setLeft((int) (originalWidth * 0.5 - WrappersAndAnchors.get("cnclckws_rbtn").vw.getWidth()/ 2));
WrappersAndAnchors.get("clckws_img").vw.setLeft((int) (originalWidth * 0.5 - WrappersAndAnchors.get("clckws_img").vw.getWidth()/ 2));
WrappersAndAnchors.get("cnclckws_img").vw.setLeft((int) (originalWidth * 0.5 - WrappersAndAnchors.get("cnclckws_img").vw.getWidth()/ 2));
}
}
