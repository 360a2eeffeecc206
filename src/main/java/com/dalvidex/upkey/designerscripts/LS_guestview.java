/*
 * Scales every view in the layout by a 0.3 rate, then stacks and centers a few of them against
 * each other and the screen width; each step reads positions set by earlier steps, so the order
 * matters.
 */
package com.dalvidex.upkey.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_guestview {

    public static void LS_general (BA ba, View rootView, LayoutValues rateValues, Map parseEvent,
		Map<String, LayoutBuilder.ViewWrapperAndAnchor> props, int widthValue, int heightValue, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(props);
props.get("closestkey_btn").vw.setLeft((int)(0.5d*widthValue - props.get("closestkey_btn").vw.getWidth()/2));
// The button's top is the bottom of period_lbl plus 20*scale pixels; with scale 2 that leaves a 40
// pixel gap.
props.get("closestkey_btn").vw.setTop((int)(props.get("period_lbl").vw.getTop() + props.get("period_lbl").vw.getHeight() + 20d*scale));
// Centers fondo_img vertically on the button, so this must run after the line that moves the
// button.
props.get("fondo_img").vw.setTop(props.get("closestkey_btn").vw.getTop() + props.get("closestkey_btn").vw.getHeight()/2-props.get("fondo_img").vw.getHeight()/2);
props.get("iconosf_btn").vw.setLeft(props.get("fondo_img").vw.getLeft() + props.get("fondo_img").vw.getWidth()/2-props.get("iconosf_btn").vw.getWidth()/2);
props.get("iconosf2_btn").vw.setLeft(props.get("fondo2_img").vw.getLeft() + props.get("fondo2_img").vw.getWidth()/2-props.get("iconosf2_btn").vw.getWidth()/2);
props.get("btntext_lbl").vw.setLeft((int)(0.5d*widthValue - props.get("btntext_lbl").vw.getWidth()/2));
// Puts the label directly under the button, with no gap.
props.get("btntext_lbl").vw.setTop((int)(props.get("closestkey_btn").vw.getTop() + props.get("closestkey_btn").vw.getHeight()));
    }
}
