/*
 * Lays out one screen: scales every designer view at a fixed rate, then vertically centers the
 * enableauth_sw view on the enableauth_btn view.
 */
package com.dalvidex.upkey.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_settings_rap {
public static void LS_general(BA ba, View view, LayoutValues keysValues, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> designerViews, int appWidth, int appHeight, float activityScale) throws Exception{
//LayoutBuilder.ScaleAll
LayoutBuilder.setScaleRate((double) (0.3));
// Scaling comes first so the centering uses final heights; e.g. button top 200, height 80, switch
// height 40 gives top 200+40-20=220.
LayoutBuilder.scaleAll(designerViews);
//enableauth_sw.Top=enableauth_btn.Top+enableauth_btn.Height/2-enableauth_sw.Height/2
designerViews.get("enableauth_sw").vw.setTop((int) (designerViews.get("enableauth_btn").vw.getTop()+designerViews.get("enableauth_btn").vw.getHeight()/2-designerViews.get("enableauth_sw").vw.getHeight()/2));
}
}
