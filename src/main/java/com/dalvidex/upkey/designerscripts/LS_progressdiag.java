/*
 * Applies a 0.3 scale rate to every view in the layout map and changes nothing else; the rate set
 * first is the one scaleAll uses.
 */
package com.dalvidex.upkey.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_progressdiag {

    public static void LS_general (BA ba, View rootView, LayoutValues rateValues, Map parseEvent,
		Map<String, LayoutBuilder.ViewWrapperAndAnchor> props, int widthValue, int heightValue, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(props);
    }
}
