/*
 * Scales all views by a 0.3 rate, centers hora_btn on the screen width, then aligns six more
 * buttons on hora_btn's horizontal center so the column shares one axis. Each of those lines reads
 * hora_btn's new left edge, so centering hora_btn must come first.
 */
package com.dalvidex.upkey.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_lockmenu_btns {

    public static void LS_general (BA ba, View rootView, LayoutValues rateValues, Map parseEvent,
		Map<String, LayoutBuilder.ViewWrapperAndAnchor> props, int widthValue, int heightValue, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(props);
// With widthValue 1080 and a 300 pixel button, the left edge is 540 - 150 = 390.
props.get("hora_btn").vw.setLeft((int)(0.5d*widthValue - props.get("hora_btn").vw.getWidth()/2));
// Every button below uses the same formula, hora_btn's center minus half the button's own width,
// so buttons of different widths still line up; only the left edge changes and the tops stay as
// scaled.
props.get("genpass_btn").vw.setLeft(props.get("hora_btn").vw.getLeft() + props.get("hora_btn").vw.getWidth()/2-props.get("genpass_btn").vw.getWidth()/2);
props.get("mngpass_btn").vw.setLeft(props.get("hora_btn").vw.getLeft() + props.get("hora_btn").vw.getWidth()/2-props.get("mngpass_btn").vw.getWidth()/2);
props.get("ctmpass_btn").vw.setLeft(props.get("hora_btn").vw.getLeft() + props.get("hora_btn").vw.getWidth()/2-props.get("ctmpass_btn").vw.getWidth()/2);
props.get("wkbd_btn").vw.setLeft(props.get("hora_btn").vw.getLeft() + props.get("hora_btn").vw.getWidth()/2-props.get("wkbd_btn").vw.getWidth()/2);
props.get("freeze_btn").vw.setLeft(props.get("hora_btn").vw.getLeft() + props.get("hora_btn").vw.getWidth()/2-props.get("freeze_btn").vw.getWidth()/2);
props.get("addhuella_btn").vw.setLeft(props.get("hora_btn").vw.getLeft() + props.get("hora_btn").vw.getWidth()/2-props.get("addhuella_btn").vw.getWidth()/2);
    }
}
