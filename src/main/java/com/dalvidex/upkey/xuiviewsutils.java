/*
 * Static helpers that act on B4X views: haptic feedback, alpha, bitmap, text, padding the bottom
 * of a custom list, and building a ready image view or label. Several helpers reach Android View
 * methods by reflection through JavaObject, wrapping the native view first. Shared static state is
 * the initialized flag and the xui instance, which _process_globals resets and creates. Every
 * helper returning String returns an empty string.
 */
package com.dalvidex.upkey;

import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;

import b4a.example.dateutils;

public class xuiviewsutils {
	private static xuiviewsutils mostCurrent = new xuiviewsutils();
	public static boolean initialized = false;
	public static B4XViewWrapper.XUI xui = null;
	public Common __c = null;
	public dateutils _dateutils = null;
	public main _main = null;
	public comfuncs _comfuncs = null;
	public lockinit _lockinit = null;
	public login _login = null;
	public calendario _calendario = null;
	public checkin _checkin = null;
	public usuarios _usuarios = null;
	public about _about = null;
	public constantvalues _constantvalues = null;
	public crypdecryp _crypdecryp = null;
	public firebasemessaging _firebasemessaging = null;
	public gwlist _gwlist = null;
	public invalidatecards _invalidatecards = null;
	public issuecards _issuecards = null;
	public starter _starter = null;
	public stripeactivity _stripeactivity = null;
	public superpassservice _superpassservice = null;
	public traductor _traductor = null;
	public transfergws _transfergws = null;
	public transferlocks _transferlocks = null;
	public updatectmpass _updatectmpass = null;
	public httputils2service _httputils2service = null;

	/**
	 * This is a code module with no instance object, so any call throws.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	/**
	 * Only this helper calls _initialize, which just sets the once-only flag. The native view is
	 * wrapped so that performHapticFeedback can be invoked by name with the int argument 1.
	 */
	public static String performHapticFeedback(BA ba,B4XViewWrapper _v1) throws Exception{
		_initialize(ba);
		anywheresoftware.b4j.object.JavaObject _jo = new anywheresoftware.b4j.object.JavaObject();
		_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _v1.getObject());
		_jo.RunMethod("performHapticFeedback", new Object[] {1});
		return "";
	}
	/**
	 * Clears the initialized flag and creates a new XUI, so the next _initialize call sets the
	 * flag again.
	 */
	public static String  _process_globals() throws Exception{
		initialized = false;
		xui = new B4XViewWrapper.XUI();
		return "";
	}
	/**
	 * The float is passed straight to the native setAlpha, and Android's View alpha runs from 0
	 * (transparent) to 1 (opaque).
	 */
	public static String setViewAlpha(BA ba,B4XViewWrapper _v,float _alpha) throws Exception{
		anywheresoftware.b4j.object.JavaObject _jo = new anywheresoftware.b4j.object.JavaObject();
		_jo = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _v.getObject());
		_jo.RunMethod("setAlpha", new Object[] {_alpha});
		return "";
	}
	/**
	 * The bitmap is set before the cast, so a view that is not an ImageView already has its bitmap
	 * when the cast throws ClassCastException. Gravity FILL stretches the bitmap to the view's
	 * bounds.
	 */
	public static String setViewBitmap(BA ba,B4XViewWrapper _v,B4XViewWrapper.B4XBitmapWrapper _b) throws Exception{
		_v.SetBitmap(_b.getObject());
		anywheresoftware.b4a.objects.ImageViewWrapper _iv = new anywheresoftware.b4a.objects.ImageViewWrapper();
		_iv = (anywheresoftware.b4a.objects.ImageViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ImageViewWrapper(), (android.widget.ImageView)(_v.getObject()));
		_iv.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.FILL);
		return "";
	}
	/**
	 * BA.ObjectToCharSequence lets a String or any other object be passed as the text.
	 */
	public static String setViewText(BA ba,B4XViewWrapper _v,Object _text) throws Exception{
		_v.setText(BA.ObjectToCharSequence(_text));
		return "";
	}
	/**
	 * Idempotent guard: only the first call after _process_globals changes the flag.
	 */
	public static String _initialize(BA ba) throws Exception{
		if (xuiviewsutils.initialized == true)
			return "";
		xuiviewsutils.initialized = true;
		return "";
	}

/** Adds a filler panel at the bottom when the items do not fill the list's height. */
public static String fillListBottom(BA ba, b4a.example3.customlistview _clv, int _color) throws Exception
{
	// With no items there is no last item to measure, so nothing is added.
	if (_clv._getsize() == 0) {
		return "";
	}
	b4a.example3.customlistview._clvitem _item = _clv._getrawlistitem(_clv._getsize() - 1);
	// The last item's bottom is its Offset plus its panel height; a filler is added only when that
	// is above the list view's height.
	if (_item.Offset + _item.Panel.getHeight() < _clv._asview().getHeight()) {
		B4XViewWrapper _stub = new B4XViewWrapper();
		// The panel is created with processBA when the BA has one, otherwise with the given BA;
		// its event name is "stub".
		_stub = B4XViewWrapper.XUI.CreatePanel(ba.processBA != null ? ba.processBA : ba, "stub");
		_stub.setColor(_color);
		// The filler takes the space left minus 3 dip. For example, list height 600 and a last
		// item at offset 400 with height 100, at scale 1, give 600 - 500 - 3 = 97. Under B4J it is
		// 5 pixels taller.
		int _height = (_clv._asview().getHeight() - _item.Offset - _item.Panel.getHeight() - Common.DipToCurrent(3));
		if (B4XViewWrapper.XUI.getIsB4J()) {
			_height += 5;
		}
		_stub.SetLayoutAnimated(0, 0, 0, _clv._asview().getWidth(), (int) (_height));
		_clv._add(_stub, "");
		// The add has just grown the scroll content; one divider's size is taken back off that
		// content height.
		_clv._sv.setScrollViewContentHeight((int) (_clv._sv.getScrollViewContentHeight() - _clv._getdividersize()));
	}
	return "";
}

/**
 * The image view is initialized with no callback and an empty event name before designercreateview
 * builds it. It is built on a fresh 100 by 100 dip panel, with no label and fixed properties: not
 * round, FIT resize mode, a set background colour and zero corner radius.
 */
public static b4ximageview createImageView(BA ba) throws Exception
{
	b4ximageview iv = new b4ximageview();
	iv._initialize(ba, Common.Null, "");
	B4XViewWrapper p = new B4XViewWrapper();
	p = B4XViewWrapper.XUI.CreatePanel(ba.processBA != null ? ba.processBA : ba, "");
	p.SetLayoutAnimated(0, 0, 0, Common.DipToCurrent(100), Common.DipToCurrent(100));
	iv._designercreateview(p.getObject(), (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)Common.Null), Common.createMap(new Object[] {"Round",false,"ResizeMode","FIT","BackgroundColor",(int) 0xffaaaaaa,"CornersRadius",0}));
	return iv;
}

/**
 * The label is initialized with an empty event name, and its native view is returned wrapped as a
 * B4XViewWrapper.
 */
public static B4XViewWrapper createLabel(BA ba) throws Exception
{
	LabelWrapper l = new LabelWrapper();
	l.Initialize(ba, "");
	return (B4XViewWrapper)AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), l.getObject());

}
}
