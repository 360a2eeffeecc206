/*
 * Lays out one screen: scales all designer views at a fixed rate, then centers checkbox2
 * horizontally on user_lbl and telf_rb on radiobtns_pnl, each from scaled sizes.
 */
package com.dalvidex.upkey.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_sendekey_msg {
public static void LS_general(BA ba, View view, LayoutValues keysValues, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> designerViews, int appWidth, int appHeight, float activityScale) throws Exception{
//LayoutBuilder.ScaleAll
LayoutBuilder.setScaleRate((double) (0.3));
// Map keys are lowercase forms of the view names in the script comments, such as checkbox2;
// integer halving drops odd pixels, so a width of 121 counts as 60.
LayoutBuilder.scaleAll(designerViews);
//Checkbox2.Left=user_lbl.Left+user_lbl.Width/2-Checkbox2.Width/2
designerViews.get("checkbox2").vw.setLeft((int) (designerViews.get("user_lbl").vw.getLeft()+designerViews.get("user_lbl").vw.getWidth()/2-designerViews.get("checkbox2").vw.getWidth()/2));
//telf_rb.Left=radiobtns_pnl.Left+radiobtns_pnl.Width/2-telf_rb.Width/2
designerViews.get("telf_rb").vw.setLeft((int) (designerViews.get("radiobtns_pnl").vw.getLeft()+designerViews.get("radiobtns_pnl").vw.getWidth()/2-designerViews.get("telf_rb").vw.getWidth()/2));
}
}
