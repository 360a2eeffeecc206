/*
 * Scales all views by a 0.3 rate, centers hora_btn on the screen width, then centers dellock_btn
 * on hora_btn.
 */
package com.dalvidex.upkey.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_lockmenu_btns_iese {

    public static void LS_general (BA ba, View rootView, LayoutValues rateValues, Map parseEvent,
		Map<String, LayoutBuilder.ViewWrapperAndAnchor> props, int widthValue, int heightValue, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(props);
props.get("hora_btn").vw.setLeft((int)(0.5d*widthValue - props.get("hora_btn").vw.getWidth()/2));
// This follows hora_btn's center rather than the screen, which gives a screen-centered result only
// because hora_btn was centered on the line before.
props.get("dellock_btn").vw.setLeft(props.get("hora_btn").vw.getLeft() + props.get("hora_btn").vw.getWidth()/2-props.get("dellock_btn").vw.getWidth()/2);
    }
}
