/*
 * Scales all views at a 0.3 rate, centres llave_btn horizontally, and puts batt_logo midway
 * between the centres of llave_btn and sett_btn. It then centres llave_btn, batt_logo and sett_btn
 * vertically on main_btn.
 */
package com.dalvidex.upkey.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_elemlista {
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map ids, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> WrappersAndAnchors, int originalWidth, int originalHeight, float Scale) throws Exception {
	LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(WrappersAndAnchors);
WrappersAndAnchors.get("llave_btn").vw.setLeft((int) (originalWidth * 0.5 - WrappersAndAnchors.get("llave_btn").vw.getWidth()/ 2));
// This must follow the llave_btn move, because it reads llave_btn's new left. For example,
// llave_btn at left 150 with width 100 has centre 200, and sett_btn at left 300 with width 60 has
// centre 330. The midpoint is 200 + 130 / 2.0 = 265, so a 40-wide batt_logo gets left 245.
WrappersAndAnchors.get("batt_logo").vw.setLeft((int) ((WrappersAndAnchors.get("llave_btn").vw.getLeft() + WrappersAndAnchors.get("llave_btn").vw.getWidth()/2) + ((	WrappersAndAnchors.get("sett_btn").vw.getLeft() + WrappersAndAnchors.get("sett_btn").vw.getWidth()/2) - 
	(WrappersAndAnchors.get("llave_btn").vw.getLeft() + WrappersAndAnchors.get("llave_btn").vw.getWidth()/2))/2.0 - WrappersAndAnchors.get("batt_logo").vw.getWidth()/ 2));
// Top is main_btn's vertical centre minus half the view's height. main_btn itself is never moved
// here, so all three rows share one centre line.
WrappersAndAnchors.get("llave_btn").vw.setTop((int) (WrappersAndAnchors.get("main_btn").vw.getTop() + WrappersAndAnchors.get("main_btn").vw.getHeight()/2 - WrappersAndAnchors.get("llave_btn").vw.getHeight()/ 2));
WrappersAndAnchors.get("batt_logo").vw.setTop((int) (WrappersAndAnchors.get("main_btn").vw.getTop() + WrappersAndAnchors.get("main_btn").vw.getHeight()/2 - WrappersAndAnchors.get("batt_logo").vw.getHeight()/ 2));
WrappersAndAnchors.get("sett_btn").vw.setTop((int) (WrappersAndAnchors.get("main_btn").vw.getTop() + WrappersAndAnchors.get("main_btn").vw.getHeight()/2 - WrappersAndAnchors.get("sett_btn").vw.getHeight()/ 2));
}
}
