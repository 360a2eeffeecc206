/*
 * Lays out one screen: scales all designer views at a fixed rate, then centers two buttons
 * horizontally on the same label's midpoint, using the scaled sizes.
 */
package com.dalvidex.upkey.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_reserva_info {
public static void LS_general(BA ba, View view, LayoutValues keysValues, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> designerViews, int appWidth, int appHeight, float activityScale) throws Exception{
//LayoutBuilder.ScaleAll
LayoutBuilder.setScaleRate((double) (0.3));
// Centering comes after this so it reads scaled sizes; e.g. label left 100, width 300, button
// width 120 gives left 100+150-60=190, and a key absent from the map yields null and a
// NullPointerException.
LayoutBuilder.scaleAll(designerViews);
//createcard_btn.Left=usr_lbl.Left+usr_lbl.Width/2-createcard_btn.Width/2
designerViews.get("createcard_btn").vw.setLeft((int) (designerViews.get("usr_lbl").vw.getLeft()+designerViews.get("usr_lbl").vw.getWidth()/2-designerViews.get("createcard_btn").vw.getWidth()/2));
//cancelbook_btn.Left=usr_lbl.Left+usr_lbl.Width/2-cancelbook_btn.Width/2
designerViews.get("cancelbook_btn").vw.setLeft((int) (designerViews.get("usr_lbl").vw.getLeft()+designerViews.get("usr_lbl").vw.getWidth()/2-designerViews.get("cancelbook_btn").vw.getWidth()/2));
}
}
