/*
 * Sets the scale rate to 0.3 and scales every view in the designer map, in that order so the rate
 * applies; this is the whole layout step for the screen.
 */
package com.dalvidex.upkey.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_tutorialg2 {
public static void LS_general(BA ba, View view, LayoutValues keysValues, Map props, Map<String, LayoutBuilder.ViewWrapperAndAnchor> designerViews, int appWidth, int appHeight, float activityScale) throws Exception{
//LayoutBuilder.ScaleAll
LayoutBuilder.setScaleRate((double) (0.3));
LayoutBuilder.scaleAll(designerViews);
}
}
