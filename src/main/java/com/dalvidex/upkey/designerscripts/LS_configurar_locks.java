/*
 * Scales every view of the LS_configurar_locks layout with a 0.3 auto-scale rate, setting the rate
 * first because scaleAll uses the current one.
 */
package com.dalvidex.upkey.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

public class LS_configurar_locks {
public static void LS_general(anywheresoftware.b4a.BA ba, android.view.View parent, anywheresoftware.b4a.keywords.LayoutValues LV, java.util.Map ids, java.util.Map<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> WrappersAndAnchors, int originalWidth, int originalHeight, float Scale) throws Exception {
	LayoutBuilder.setScaleRate(0.3);
LayoutBuilder.scaleAll(WrappersAndAnchors);
}
}
