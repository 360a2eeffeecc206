/*
 * Scales all views at a fixed rate, sets two checkboxes and two panels to 40% of the app width,
 * then places the checkboxes side by side meeting at the horizontal center.
 */
package com.dalvidex.upkey.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_tempcard_msg {
public static void LS_general(BA ba, View view, LayoutValues keysValues, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> designerViews, int appWidth, int appHeight, float activityScale) throws Exception{
//LayoutBuilder.ScaleAll
LayoutBuilder.setScaleRate((double) (0.3));
// Order matters below: panel2 copies panel1's width only after it is set, and checkbox1's left
// uses its new width; e.g. appWidth 1080 gives width 432, lefts 108 and 540.
LayoutBuilder.scaleAll(designerViews);
//Checkbox1.Width=Width*0.4
designerViews.get("checkbox1").vw.setWidth((int) (appWidth*(double)0.4));
//Checkbox3.Width=Width*0.4
designerViews.get("checkbox3").vw.setWidth((int) (appWidth*(double)0.4));
//Panel1.Width=Width*0.4
designerViews.get("panel1").vw.setWidth((int) (appWidth*(double)0.4));
//Panel2.Width=Panel1.Width
designerViews.get("panel2").vw.setWidth(designerViews.get("panel1").vw.getWidth());
//Checkbox1.Left=Width*0.5-Checkbox1.Width
designerViews.get("checkbox1").vw.setLeft((int) (appWidth*(double)0.5-designerViews.get("checkbox1").vw.getWidth()));
//Checkbox3.Left=Width*0.5
designerViews.get("checkbox3").vw.setLeft((int) (appWidth*(double)0.5));
}
}
