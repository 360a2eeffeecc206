// Stand-in for the B4X GIF viewer custom view: decodes an animated GIF (android ImageDecoder) into an ImageView in its base panel and starts or stops the animation.
package com.dalvidex.upkey;

import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import java.io.InputStream;
import java.nio.ByteBuffer;

public class gifviewer extends B4AClass.ImplB4AClass {
	private B4XViewWrapper mBase;
	private ImageView iv;

	public String _initialize(BA _ba, Object _callback, String _eventname) {
		ba = _ba;
		return "";
	}

	public String _designercreateview(Object _base, LabelWrapper _lbl, Map _props) {
		mBase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
		iv = new ImageView(((View) _base).getContext());
		iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
		//as for views made in B4X code, the tag is an empty string (callers compare the tags of all views of a layout)
		iv.setTag("");
		((ViewGroup) _base).addView(iv, new ViewGroup.LayoutParams(-1, -1));
		return "";
	}

	public B4XViewWrapper _getpanel() { return mBase; }

	public String _loadgif(String _dir, String _filename) throws Exception {
		try (InputStream in = File.OpenInput(_dir, _filename).getObject()) {
			iv.setImageDrawable(ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(in.readAllBytes()))));
		}
		return "";
	}
	public String LoadGif(String _dir, String _filename) throws Exception { return _loadgif(_dir, _filename); }

	public String _startanimation() {
		Drawable d = iv.getDrawable();
		if (d instanceof AnimatedImageDrawable) ((AnimatedImageDrawable) d).start();
		return "";
	}
	public String StartAnimation() { return _startanimation(); }

	public String _stopanimation() {
		Drawable d = iv.getDrawable();
		if (d instanceof AnimatedImageDrawable) ((AnimatedImageDrawable) d).stop();
		return "";
	}
	public String StopAnimation() { return _stopanimation(); }

	//shows the loaded GIF and plays it
	public String _show() {
		iv.setVisibility(View.VISIBLE);
		return _startanimation();
	}

	public String _clear() {
		_stopanimation();
		iv.setImageDrawable(null);
		return "";
	}
}
