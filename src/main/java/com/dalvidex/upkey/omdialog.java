/*
 * Wraps a b4xdialog into a modal helper with a fixed call order. The caller first initializes it
 * with an owner view and an optional title. It can then build a content panel: a numeric passcode
 * field, a text password field, or a column of option buttons. Finally it calls a show method,
 * which stores the dialog's resumable sub in _resumablesub and then repositions the dialog. _panel
 * and _edittext are shared between the build and show methods, so _show needs a panel built or set
 * first. Option buttons send their clicks to _diag_btns_click, which closes the dialog with the
 * button's index, while _close ends it with -3.
 */
package com.dalvidex.upkey;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

public class omdialog
extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Method table shared by all instances: it is filled on the first instance's initialization
     * and passed to every later BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA only on the first call, then always runs class_globals. In shell
     * mode that runs by reflection, otherwise as a raised event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.dalvidex.upkey.omdialog");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // Because this runs on every initialization, calling _initialize again replaces _dialog,
        // _panel and the view wrappers with fresh objects.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", omdialog.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

	public anywheresoftware.b4a.keywords.Common __c = null;
	/**
	 * Alignment codes, given 0, 1 and 2 in _class_globals; before that all three read 0.
	 */
	public int _align_left = 0;
	public int _align_right = 0;
	public int _align_center = 0;
	public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
	public com.dalvidex.upkey.b4xdialog _dialog = null;
	/**
	 * Holds the resumable sub returned by the latest show call, so callers can wait on it for the
	 * value the dialog is closed with.
	 */
	public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _resumablesub = null;
	/**
	 * Content panel handed to _show; _createpanel and _setpanel replace it.
	 */
	public anywheresoftware.b4a.objects.B4XViewWrapper _panel = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _titleview = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _footerview = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper _bodyview = null;
	/**
	 * Input field from the latest _build or _buildpassword call; it is still held after the dialog
	 * closes, until the next build replaces it.
	 */
	public anywheresoftware.b4a.objects.B4XViewWrapper _edittext = null;
	public b4a.example.dateutils _dateutils = null;
	public com.dalvidex.upkey.main _main = null;
	public com.dalvidex.upkey.comfuncs _comfuncs = null;
	public com.dalvidex.upkey.lockinit _lockinit = null;
	public com.dalvidex.upkey.login _login = null;
	public com.dalvidex.upkey.calendario _calendario = null;
	public com.dalvidex.upkey.checkin _checkin = null;
	public com.dalvidex.upkey.usuarios _usuarios = null;
	public com.dalvidex.upkey.about _about = null;
	public com.dalvidex.upkey.constantvalues _constantvalues = null;
	public com.dalvidex.upkey.crypdecryp _crypdecryp = null;
	public com.dalvidex.upkey.firebasemessaging _firebasemessaging = null;
	public com.dalvidex.upkey.gwlist _gwlist = null;
	public com.dalvidex.upkey.invalidatecards _invalidatecards = null;
	public com.dalvidex.upkey.issuecards _issuecards = null;
	public com.dalvidex.upkey.starter _starter = null;
	public com.dalvidex.upkey.stripeactivity _stripeactivity = null;
	public com.dalvidex.upkey.superpassservice _superpassservice = null;
	public com.dalvidex.upkey.traductor _traductor = null;
	public com.dalvidex.upkey.transfergws _transfergws = null;
	public com.dalvidex.upkey.transferlocks _transferlocks = null;
	public com.dalvidex.upkey.updatectmpass _updatectmpass = null;
	public com.dalvidex.upkey.httputils2service _httputils2service = null;
	public com.dalvidex.upkey.xuiviewsutils _xuiviewsutils = null;
	/**
	 * Runs after every show call. It is skipped when the dialog field checked here is 0, which
	 * _resetifempty forces when title, body and footer are all empty. Otherwise it captures the
	 * three button views and may lift a short dialog toward the top.
	 */
	public String  _adjustposition(String _title,String _body,String _footer) throws Exception{
if (_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv5>0) { 
 // the dialog buttons are looked up by result code (-1, -3, -2)
_titleview = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_title.length()>0?(Object)(_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6((int) (-1)).getObject()):__c.Null));
_bodyview = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_body.length()>0?(Object)(_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6((int) (-3)).getObject()):__c.Null));
_footerview = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (_footer.length()>0?(Object)(_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6((int) (-2)).getObject()):__c.Null));
// Example: with a layout height of 1600 and a dialog 500 high, 500 < 800, so its top moves to
// 100dip; a dialog of 900 keeps its position.
if (_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3.getHeight()<__c.GetDeviceLayoutValues(ba).Height/(double)2) { 
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3.setTop(__c.DipToCurrent((int) (100)));
 };
 };
return "";
}
/**
 * Centers the dialog vertically on the device layout. Example: layout height 1600 and dialog
 * height 400 give a top of 800 − 200 = 600.
 */
public String  _display() throws Exception{
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3.setTop((int) ((__c.GetDeviceLayoutValues(ba).Height/(double)2) - (_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3.getHeight()/(double)2)));
return "";
}
/**
 * Moves an already-laid-out view horizontally while keeping its top and height. A value matching
 * none of the three codes leaves it unchanged.
 */
public String  _alignwrapper(anywheresoftware.b4a.objects.B4XViewWrapper _wrapper,int _align) throws Exception{
// switchObjectToInt returns the position of _align among the three codes, so 0, 1 and 2 select the
// cases in that order.
switch (BA.switchObjectToInt(_align,_align_left,_align_right,_align_center)) {
case 0: {
// Left: pins the view 10dip from the left edge and also widens it by 40dip.
_wrapper.SetLayoutAnimated((int) (0),__c.DipToCurrent((int) (10)),_wrapper.getTop(),(int) (_wrapper.getWidth()+__c.DipToCurrent((int) (40))),_wrapper.getHeight());
 break; }
case 1: {
// Right: places the view flush with its parent's right edge.
_wrapper.SetLayoutAnimated((int) (0),(int) (_wrapper.getParent().getWidth()-_wrapper.getWidth()),_wrapper.getTop(),_wrapper.getWidth(),_wrapper.getHeight());
 break; }
case 2: {
// Center: measured against the dialog view's width, not the parent's. Example: dialog width 300
// and view width 100 give a left of 150 − 50 = 100.
_wrapper.SetLayoutAnimated((int) (0),(int) ((_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3.getWidth()/(double)2) - (_wrapper.getWidth()/(double)2)),_wrapper.getTop(),_wrapper.getWidth(),_wrapper.getHeight());
 break; }
}
;
return "";
}
/**
 * Sets the alignment codes and creates empty wrappers for every view field; innerInitialize calls
 * it, so these fields are null until _initialize runs.
 */
public String  _class_globals() throws Exception{
_align_left = (int) (0);
_align_right = (int) (1);
_align_center = (int) (2);
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_dialog = new com.dalvidex.upkey.b4xdialog();
_resumablesub = new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper();
_panel = new anywheresoftware.b4a.objects.B4XViewWrapper();
_titleview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_footerview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_bodyview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_edittext = new anywheresoftware.b4a.objects.B4XViewWrapper();
return "";
}
/**
 * Ends the dialog with -3, the same code _adjustposition uses to find the body button.
 */
public String  _close() throws Exception{
_dialog._close((int) (-3));
return "";
}
/**
 * Replaces _panel with a new panel sized width × height at origin 0,0; later show calls use this
 * panel.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper  _createpanel(int _width,int _height) throws Exception{
_panel = _xui.CreatePanel(ba,"");
_panel.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_width,_height);
return _panel;
}
// Click handler of the option buttons; each button's tag holds its result code.
public String  _diag_btns_click() throws Exception{
anywheresoftware.b4a.objects.ButtonWrapper _sender = null;
_sender = new anywheresoftware.b4a.objects.ButtonWrapper();
// The sender is the button that raised the event, so each option button must be a Button whose tag
// is a number.
_sender = (anywheresoftware.b4a.objects.ButtonWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (android.widget.Button)(__c.Sender(ba)));
// Tags are set in _showoptions to the option's index, so picking the first option closes the
// dialog with 0.
_dialog._close((int)(BA.ObjectToNumber(_sender.getTag())));
return "";
}
public anywheresoftware.b4a.objects.B4XViewWrapper  _getcontentpanel() throws Exception{
return _dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3;
}
/**
 * Must be called before any other method: it creates the BA and _dialog that every other method
 * uses.
 */
public String  _initialize(anywheresoftware.b4a.BA _ref,anywheresoftware.b4a.objects.B4XViewWrapper _owner,String _title,int _titlesize) throws Exception{
innerInitialize(_ref);
_dialog._initialize(ba,_owner);
if (_title.length()>0) { 
// A colon is appended, so a title of "Login" becomes "Login:".
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv7 = _title+":";
// A size is applied only when a title is given and the size is positive; otherwise the dialog
// keeps its own default.
if (_titlesize>0) { 
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6 = _titlesize;};
 };
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4 = __c.Colors.Black;
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1 = __c.Colors.White;
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3 = __c.Colors.White;
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4 = 0;
// Takes the pressed-button colour from the app-wide constant in comfuncs.
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv5 = comfuncs._c_btn_press;
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3 = 0;
return "";
}
/**
 * Sets the dialog field that _adjustposition checks to 0 only when all three texts are empty,
 * which makes that method skip its work.
 */
public String  _resetifempty(String _title,String _body,String _footer) throws Exception{
if ((_title.length()==0) && (_body.length()==0) && (_footer.length()==0)) { 
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv5 = 0;
 };
return "";
}
/**
 * Acts on the view captured by the last _adjustposition call, so it must follow a show call. The
 * same applies to the two setters below.
 */
public String  _setalignment(int _alignment) throws Exception{
_alignwrapper(_bodyview,_alignment);
return "";
}
public String  _setfooteralignment(int _alignment) throws Exception{
_alignwrapper(_footerview,_alignment);
return "";
}
/**
 * Despite its name, this aligns _titleview, the view found under code -1.
 */
public String  _setbuttonalignment(int _alignment) throws Exception{
_alignwrapper(_titleview,_alignment);
return "";
}
/**
 * Replaces the dialog's content view, the same field _getcontentpanel returns and _adjustposition
 * moves.
 */
public String  _setcontentview(anywheresoftware.b4a.objects.B4XViewWrapper _view) throws Exception{
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3 = _view;
return "";
}
/**
 * Builds a 70%-wide, 100dip-tall panel holding one single-line numeric field, inset 20dip on each
 * side and 35dip high.
 */
public String  _build() throws Exception{
anywheresoftware.b4a.objects.EditTextWrapper _edpass = null;
// Example: a 400 px wide dialog view gives a 280 px panel and a 240dip-narrower field: 280 −
// 40dip.
_createpanel((int) (_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv2.getWidth()*0.7),__c.DipToCurrent((int) (100)));
_edpass = new anywheresoftware.b4a.objects.EditTextWrapper();
_edpass.Initialize(ba,"");
_edpass.setSingleLine(__c.True);
_edittext = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _edpass.getObject());
_edittext.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (_panel.getWidth()-__c.DipToCurrent((int) (40))),__c.DipToCurrent((int) (35)));
_edittext.SetColorAndBorder(__c.Colors.White,__c.DipToCurrent((int) (1)),__c.Colors.Gray,__c.DipToCurrent((int) (3)));
_edittext.setTextColor(__c.Colors.Black);
_edittext.setTextSize((float) (12));
_edittext.setEditTextHint(BA.ObjectToCharSequence(traductor._translate(ba,"Passcode")));
// Restricts the field to numbers; the two flags are passed unchanged to comfuncs.
comfuncs._setedittexttype(ba,_edittext,"NUMBER",__c.True,__c.True);
_panel.AddView((android.view.View)(_edittext.getObject()),__c.DipToCurrent((int) (20)),__c.DipToCurrent((int) (20)),(int) (_panel.getWidth()-__c.DipToCurrent((int) (40))),__c.DipToCurrent((int) (35)));
// Focus is requested on the native field after it has been added to the panel.
_edpass.RequestFocus();
return "";
}
public String  _setpanel(anywheresoftware.b4a.objects.B4XViewWrapper _p) throws Exception{
_panel = _p;
return "";
}
/**
 * Same layout as _build, but the field accepts text and its hint is the translated "Password".
 */
public String  _buildpassword() throws Exception{
anywheresoftware.b4a.objects.EditTextWrapper _edpass = null;
_createpanel((int) (_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv2.getWidth()*0.7),__c.DipToCurrent((int) (100)));
_edpass = new anywheresoftware.b4a.objects.EditTextWrapper();
_edpass.Initialize(ba,"");
_edpass.setSingleLine(__c.True);
_edittext = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _edpass.getObject());
_edittext.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (_panel.getWidth()-__c.DipToCurrent((int) (40))),__c.DipToCurrent((int) (35)));
_edittext.SetColorAndBorder(__c.Colors.White,__c.DipToCurrent((int) (1)),__c.Colors.Gray,__c.DipToCurrent((int) (3)));
_edittext.setTextColor(__c.Colors.Black);
_edittext.setTextSize((float) (12));
_edittext.setEditTextHint(BA.ObjectToCharSequence(traductor._translate(ba,"Password")));
comfuncs._setedittexttype(ba,_edittext,"TEXT",__c.True,__c.True);
_panel.AddView((android.view.View)(_edittext.getObject()),__c.DipToCurrent((int) (20)),__c.DipToCurrent((int) (20)),(int) (_panel.getWidth()-__c.DipToCurrent((int) (40))),__c.DipToCurrent((int) (35)));
_edpass.RequestFocus();
return "";
}
/**
 * Shows _panel with the given texts, then repositions the dialog. _resetifempty must run first, so
 * that all-empty texts skip the repositioning.
 */
public String  _show(String _title,String _body,String _footer) throws Exception{
_resetifempty(_title,_body,_footer);
// The dialog method takes title, footer, body in that order, unlike this method's title, body,
// footer.
_resumablesub = _dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3(_panel,_title,_footer,_body);
_adjustposition(_title,_body,_footer);
return "";
}
public String  _showinputdialog(com.dalvidex.upkey.b4xinputtemplate _template,String _title,String _body,String _footer) throws Exception{
_resetifempty(_title,_body,_footer);
// Same button slots as _show, with an input template as the content.
_resumablesub = _dialog._showtemplate(_template,_title,_footer,_body);
_adjustposition(_title,_body,_footer);
return "";
}
/**
 * Builds its own panel with a title label and one button per option, then shows it. The footer
 * text goes where _show puts the body, and the dialog is reset only when the footer is empty.
 */
public String  _showoptions(String _title,String[] _options,String _footer) throws Exception{
long _width = 0L;
long _heigth = 0L;
String _opt = "";
anywheresoftware.b4a.objects.LabelWrapper _titlelabel = null;
anywheresoftware.b4a.objects.B4XViewWrapper _titlexview = null;
int _i = 0;
anywheresoftware.b4a.objects.ButtonWrapper _btnb = null;
anywheresoftware.b4a.objects.B4XViewWrapper _buttonx = null;
_resetifempty("",_footer,"");
_width = (long) (_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv2.getWidth()*0.8);
// Height is 50dip per option plus 70dip. Example at density 1 with three options: 150 + 70 = 220.
_heigth = (long) ((__c.DipToCurrent((int) (50))*_options.length)+__c.DipToCurrent((int) (70)));
_createpanel((int) (_width),(int) (_heigth));
_titlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_titlelabel.Initialize(ba,"");
_titlexview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_titlexview = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _titlelabel.getObject());
_titlexview.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (_panel.getWidth()-__c.DipToCurrent((int) (40))),__c.DipToCurrent((int) (50)));
_titlexview.SetColorAndBorder(__c.Colors.Transparent,(int) (0),__c.Colors.Transparent,(int) (0));
_titlexview.SetTextAlignment("TOP","CENTER");
_titlexview.setTextColor(__c.Colors.Black);
_titlexview.setTextSize((float) (16));
_titlexview.setText(BA.ObjectToCharSequence(_title));
comfuncs._setlabelsingleline(ba,_titlexview,__c.True);
_panel.AddView((android.view.View)(_titlexview.getObject()),__c.DipToCurrent((int) (20)),(int) (0),(int) (_panel.getWidth()-__c.DipToCurrent((int) (40))),__c.DipToCurrent((int) (50)));
_i = (int) (0);
{
final String[] group13 = _options;
final int groupLen13 = group13.length
;int index13 = 0;
;
for (; index13 < groupLen13;index13++){
_opt = group13[index13];
_btnb = new anywheresoftware.b4a.objects.ButtonWrapper();
_btnb.Initialize(ba,"diag_btns");
_btnb.setTextColor(__c.Colors.White);
// The tag is the option's zero-based index, which _diag_btns_click passes to the dialog as its
// close code.
_btnb.setTag((Object)(_i));
_buttonx = new anywheresoftware.b4a.objects.B4XViewWrapper();
_buttonx = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _btnb.getObject());
_buttonx.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (_panel.getWidth()-__c.DipToCurrent((int) (40))),__c.DipToCurrent((int) (40)));
_buttonx.SetColorAndBorder(comfuncs._c_botones,(int) (0),(int) (0),__c.DipToCurrent((int) (3)));
_buttonx.setTextSize((float) (14));
_buttonx.setText(BA.ObjectToCharSequence(_opt));
// Buttons start below the 50dip title label at 10dip + 50dip × (i+1), so three options sit at 60,
// 110 and 160dip. The last ends at 200dip, within the 220dip panel.
_panel.AddView((android.view.View)(_buttonx.getObject()),__c.DipToCurrent((int) (20)),(int) (__c.DipToCurrent((int) (10))+(__c.DipToCurrent((int) (50))*((int) (_i+1)))),(int) (_panel.getWidth()-__c.DipToCurrent((int) (40))),__c.DipToCurrent((int) (40)));
_i = (int) (_i+1);
 }
};
// The title is drawn inside the panel by the label above, so empty strings are passed for the
// dialog's own title and the middle text.
_resumablesub = _dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3(_panel,"","",_footer);
_adjustposition("",_footer,"");
return "";
}
/**
 * Same sequence as _show, but the dialog is shown through a method that takes an explicit owner
 * object in place of _panel.
 */
public String  _showwithowner(Object _owner,String _title,String _body,String _footer) throws Exception{
_resetifempty(_title,_body,_footer);
_resumablesub = _dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv2(_owner,_title,_footer,_body);
_adjustposition(_title,_body,_footer);
return "";
}
/**
 * Only CLOSE and SHOW can be invoked by name; any other name returns SubNotFound. The sender is
 * stored first so that Sender calls inside the sub resolve.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "CLOSE"))
	return _close();
if (BA.fastSubCompare(sub, "SHOW"))
	return _show((String) args[0], (String) args[1], (String) args[2]);
return BA.SubDelegator.SubNotFound;
}
}
