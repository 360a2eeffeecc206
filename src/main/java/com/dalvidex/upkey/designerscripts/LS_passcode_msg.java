/*
 * Scales all views by a 0.3 rate, then gives checkbox1, checkbox3 and panel1 each 40% of the
 * screen width. It places the two checkboxes side by side so they meet at the screen's center, and
 * panel2 copies panel1's width.
 */
package com.dalvidex.upkey.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_passcode_msg {

    public static void LS_general (BA ba, View rootView, LayoutValues rateValues, Map parseEvent,
		Map<String, LayoutBuilder.ViewWrapperAndAnchor> props, int widthValue, int heightValue, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(props);
props.get("checkbox1").vw.setWidth((int)(0.4d*widthValue));
props.get("checkbox3").vw.setWidth((int)(0.4d*widthValue));
props.get("panel1").vw.setWidth((int)(0.4d*widthValue));
// With widthValue 1000, checkbox1 is 400 wide with its left edge at 100, so it ends at 500, where
// checkbox3 starts.
props.get("checkbox1").vw.setLeft((int)(0.5d*widthValue - props.get("checkbox1").vw.getWidth()));
props.get("checkbox3").vw.setLeft((int)(0.5d*widthValue));
// Reads panel1's width, so it must run after panel1 is resized above.
props.get("panel2").vw.setWidth(props.get("panel1").vw.getWidth());
    }
}
