/*
 * Lays out one screen: scales every designer view at a fixed rate, then centers the telf_rb view
 * horizontally on the radiobtns_pnl view.
 */
package com.dalvidex.upkey.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_transfer_msg {
public static void LS_general(BA ba, View view, LayoutValues keysValues, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> designerViews, int appWidth, int appHeight, float activityScale) throws Exception{
//LayoutBuilder.ScaleAll
LayoutBuilder.setScaleRate((double) (0.3));
// Centering follows scaling to use scaled sizes; e.g. panel left 40, width 1000, view width 200
// gives left 40+500-100=440.
LayoutBuilder.scaleAll(designerViews);
//telf_rb.Left=radiobtns_pnl.Left+radiobtns_pnl.Width/2-telf_rb.Width/2
designerViews.get("telf_rb").vw.setLeft((int) (designerViews.get("radiobtns_pnl").vw.getLeft()+designerViews.get("radiobtns_pnl").vw.getWidth()/2-designerViews.get("telf_rb").vw.getWidth()/2));
}
}
