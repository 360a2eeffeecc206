/*
 * Scales all views by a 0.3 rate, then centers hora_btn and ctmpass_btn on the screen width
 * separately, so their positions do not depend on each other.
 */
package com.dalvidex.upkey.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_lockmenu_btns_yup {

    public static void LS_general (BA ba, View rootView, LayoutValues rateValues, Map parseEvent,
		Map<String, LayoutBuilder.ViewWrapperAndAnchor> props, int widthValue, int heightValue, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(props);
props.get("hora_btn").vw.setLeft((int)(0.5d*widthValue - props.get("hora_btn").vw.getWidth()/2));
props.get("ctmpass_btn").vw.setLeft((int)(0.5d*widthValue - props.get("ctmpass_btn").vw.getWidth()/2));
    }
}
