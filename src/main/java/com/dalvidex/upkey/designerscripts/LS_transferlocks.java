/*
 * Lays out one screen: scales every designer view at a fixed rate, then centers delsel_btn
 * horizontally across the app width.
 */
package com.dalvidex.upkey.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_transferlocks {
public static void LS_general(BA ba, View view, LayoutValues keysValues, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> designerViews, int appWidth, int appHeight, float activityScale) throws Exception{
//LayoutBuilder.ScaleAll
LayoutBuilder.setScaleRate((double) (0.3));
// Centering reads the scaled width; e.g. appWidth 1080, button width 300 gives left 540-150=390.
LayoutBuilder.scaleAll(designerViews);
//delsel_btn.Left=Width*0.5-delsel_btn.Width/2
designerViews.get("delsel_btn").vw.setLeft((int) (appWidth*(double)0.5-designerViews.get("delsel_btn").vw.getWidth()/2));
}
}
