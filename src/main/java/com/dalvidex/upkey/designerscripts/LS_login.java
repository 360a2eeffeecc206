/*
 * Scales all views by a 0.3 rate, then centers chgpwd_lbl horizontally on the screen.
 */
package com.dalvidex.upkey.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_login {

    public static void LS_general (BA ba, View rootView, LayoutValues rateValues, Map parseEvent,
		Map<String, LayoutBuilder.ViewWrapperAndAnchor> props, int widthValue, int heightValue, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(props);
// For widthValue 720 and a 200 pixel label, the left edge is 360 - 100 = 260.
props.get("chgpwd_lbl").vw.setLeft((int)(0.5d*widthValue - props.get("chgpwd_lbl").vw.getWidth()/2));
    }
}
