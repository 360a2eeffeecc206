/*
 * Scales all views by a 0.3 rate, then centers ind_scr_lbl horizontally on add_lbl.
 */
package com.dalvidex.upkey.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_info_msg {

    public static void LS_general (BA ba, View rootView, LayoutValues rateValues, Map parseEvent,
		Map<String, LayoutBuilder.ViewWrapperAndAnchor> props, int widthValue, int heightValue, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(props);
// The left edge is add_lbl's center minus half the label's width, computed from sizes after
// scaling, so a wider label extends equally to both sides.
props.get("ind_scr_lbl").vw.setLeft(props.get("add_lbl").vw.getLeft() + props.get("add_lbl").vw.getWidth()/2-props.get("ind_scr_lbl").vw.getWidth()/2);
    }
}
