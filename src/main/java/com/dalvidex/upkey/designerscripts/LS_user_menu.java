/*
 * Lays out one screen: scales every designer view at a fixed rate, then centers addpass_btn and
 * mngpass_btn horizontally on the midpoint of add_lbl, so both buttons share one vertical center
 * line.
 */
package com.dalvidex.upkey.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_user_menu {
public static void LS_general(BA ba, View view, LayoutValues keysValues, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> designerViews, int appWidth, int appHeight, float activityScale) throws Exception{
//LayoutBuilder.ScaleAll
LayoutBuilder.setScaleRate((double) (0.3));
// Scaling must come first so both buttons are centered from scaled widths; e.g. label left 60,
// width 400, button width 200 gives left 60+200-100=160.
LayoutBuilder.scaleAll(designerViews);
//addpass_btn.Left=add_lbl.Left+add_lbl.Width/2-addpass_btn.Width/2
designerViews.get("addpass_btn").vw.setLeft((int) (designerViews.get("add_lbl").vw.getLeft()+designerViews.get("add_lbl").vw.getWidth()/2-designerViews.get("addpass_btn").vw.getWidth()/2));
//mngpass_btn.Left=add_lbl.Left+add_lbl.Width/2-mngpass_btn.Width/2
designerViews.get("mngpass_btn").vw.setLeft((int) (designerViews.get("add_lbl").vw.getLeft()+designerViews.get("add_lbl").vw.getWidth()/2-designerViews.get("mngpass_btn").vw.getWidth()/2));
}
}
