/*
 * Scales all views by a 0.3 rate, then centers img_init both ways on the screen and centers
 * omni_logo horizontally.
 */
package com.dalvidex.upkey.designerscripts;

import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.keywords.LayoutValues;

import java.util.Map;

public class LS_principal {

    public static void LS_general (BA ba, View rootView, LayoutValues rateValues, Map parseEvent,
		Map<String, LayoutBuilder.ViewWrapperAndAnchor> props, int widthValue, int heightValue, float scale) throws Exception {
LayoutBuilder.setScaleRate(0.3d);
LayoutBuilder.scaleAll(props);
props.get("img_init").vw.setLeft((int)(0.5d*widthValue - props.get("img_init").vw.getWidth()/2));
// This is the vertical version of the line above and uses heightValue; a height of 1920 and an
// image 600 high gives a top of 660.
props.get("img_init").vw.setTop((int)(0.5d*heightValue - props.get("img_init").vw.getHeight()/2));
props.get("omni_logo").vw.setLeft((int)(0.5d*widthValue - props.get("omni_logo").vw.getWidth()/2));
    }
}
