// Stand-in for the B4X XUI Views B4XImageView custom view: an ImageView in the base panel styled by the Round, ResizeMode, BackgroundColor and CornersRadius properties.
package com.dalvidex.upkey;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Gives no way to set an image, unlike B4XImageView, whose Bitmap property fills the view.
 * _initialize also ignores its callback and event name.
 */
public class b4ximageview extends B4AClass.ImplB4AClass {
	private B4XViewWrapper _mbase = null;

	public String _initialize(BA _ba, Object _callback, String _eventname) {
		ba = _ba;
		return "";
	}

	public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) {
		_mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
		View base = (View) _base;
		ImageView iv = new ImageView(base.getContext());
		String mode = BA.ObjectToString(_props.GetDefault("ResizeMode", "FIT"));
		iv.setScaleType(mode.equals("FILL") ? ImageView.ScaleType.FIT_XY : mode.equals("CENTER") ? ImageView.ScaleType.CENTER
				: mode.equals("FILL_NO_DISTORTIONS") ? ImageView.ScaleType.CENTER_CROP : ImageView.ScaleType.FIT_CENTER);
		final boolean round = BA.ObjectToBoolean(_props.GetDefault("Round", false));
		final float radius = (float) BA.ObjectToNumber(_props.GetDefault("CornersRadius", 0)) * base.getResources().getDisplayMetrics().density;
		_mbase.setColor((int) BA.ObjectToNumber(_props.GetDefault("BackgroundColor", 0)));
		base.setOutlineProvider(new ViewOutlineProvider() {
			public void getOutline(View v, Outline o) {
				o.setRoundRect(0, 0, v.getWidth(), v.getHeight(), round ? Math.min(v.getWidth(), v.getHeight()) / 2f : radius);
			}
		});
		base.setClipToOutline(true);
		((ViewGroup) base).addView(iv, new ViewGroup.LayoutParams(-1, -1));
		return "";
	}
}
