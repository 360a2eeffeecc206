/*
 * Scales all views by a 0.3 rate, then centers agregar_btn horizontally on the screen.
 */
package com.dalvidex.upkey.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_nolocks_fondo {

    public static void LS_general (BA ba, View rootView, LayoutValues rateValues, Map parseEvent,
		Map<String, LayoutBuilder.ViewWrapperAndAnchor> props, int widthValue, int heightValue, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(props);
// Uses the width after scaling; a 1080 screen with a 400 pixel button gives a left edge of 340.
props.get("agregar_btn").vw.setLeft((int)(0.5d*widthValue - props.get("agregar_btn").vw.getWidth()/2));
    }
}
