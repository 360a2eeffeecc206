/*
 * Builds and drives a slide-in side menu panel placed over a parent view. The buttons it shows
 * depend on the user type held in comfuncs, and a settings screen can replace the panel's layout.
 * _initialize creates the panel off-screen, loads the "menu" layout and schedules customVisuals,
 * which fills the scroll view with buttons, shows the ones the role allows, moves hidden ones
 * down, styles everything and slides the panel in. Click handlers start activities, open dialogs
 * or toggle preferences that are persisted through comfuncs._keyvaluestore. closeMenu slides the
 * panel out and calls "Menu_Closed" on the callback target given to _initialize. Each
 * ResumableSub_* class is a state machine whose resume runs cases until a Wait For or Sleep
 * suspends it, and the framework calls resume again with the awaited result.
 */
package com.dalvidex.upkey;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Implementing SubDelegator lets the framework call subs by name through callSub, which the
 * delayed "customVisuals" call in _initialize depends on.
 */
public class menu extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub-name to Method map is loaded from the first instance's class and reused
     * by every later instance.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * A BA is created only the first time per instance. After that, the class globals are run
     * again, which recreates every view wrapper field.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.dalvidex.upkey.menu");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell-mode runtime _class_globals is invoked by reflection. Otherwise the same sub is
        // raised as the "class_globals" event. Either way the fields are reset before _initialize
        // assigns anything.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", menu.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * Root panel of the menu. Its layout is swapped between "menu" and "settings", and its parent
 * hosts several of the dialogs.
 */
public anywheresoftware.b4a.objects.B4XViewWrapper _menupanel = null;
/**
 * Receives "Menu_Closed" through CallSubDelayed once closeMenu has removed the panel. It is set
 * only in _initialize.
 */
public Object _calbacktarget = null;
public anywheresoftware.b4a.objects.ButtonWrapper _close_btn = null;
public anywheresoftware.b4a.objects.ButtonWrapper _sign_btn = null;
public anywheresoftware.b4a.objects.ButtonWrapper _info_btn = null;
public anywheresoftware.b4a.objects.ButtonWrapper _lockinit_btn = null;
public anywheresoftware.b4a.objects.ButtonWrapper _lang_btn = null;
public anywheresoftware.b4a.objects.ButtonWrapper _exit_btn = null;
/**
 * Shows the current language name. Its text is also the value stored under "lang" and passed to
 * traductor._setlanguage.
 */
public anywheresoftware.b4a.objects.LabelWrapper _sellang_lbl = null;
/**
 * Combo box from the "selLang" layout. It is filled with traductor._getlanguagelist each time the
 * language dialog opens.
 */
public b4xcombobox _lang_spn = null;
public anywheresoftware.b4a.objects.LabelWrapper _lockinit_img = null;
public anywheresoftware.b4a.objects.ButtonWrapper _auto_btn = null;
public anywheresoftware.b4a.objects.LabelWrapper _auto_img = null;
public anywheresoftware.b4a.objects.ButtonWrapper _gateway_btn = null;
public anywheresoftware.b4a.objects.LabelWrapper _gtw_img = null;
public anywheresoftware.b4a.objects.ButtonWrapper _sett_btn = null;
public anywheresoftware.b4a.objects.ButtonWrapper _transfer_btn = null;
public anywheresoftware.b4a.objects.LabelWrapper _trns_img = null;
public anywheresoftware.b4a.objects.LabelWrapper _sign_img = null;
public anywheresoftware.b4a.objects.LabelWrapper _info_img = null;
public anywheresoftware.b4a.objects.LabelWrapper _exit_img = null;
public anywheresoftware.b4a.objects.LabelWrapper _sett_img = null;
public anywheresoftware.b4a.objects.LabelWrapper _lang_img = null;
/**
 * True while the "settings" layout is loaded. close_btn uses it to rebuild the main menu instead
 * of closing the panel.
 */
public boolean _settings_mode = false;
/**
 * Holds a text colour, not a position. customVisuals sets it from comfuncs._textcolorforbackground
 * for the menu colour, and _applystyles applies it to every label and button.
 */
public int _pendingindex = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _enableauth_btn = null;
public anywheresoftware.b4a.objects.LabelWrapper _enableauth_img = null;
public b4xswitch _enableauth_sw = null;
public anywheresoftware.b4a.objects.ScrollViewWrapper _scrollview1 = null;
public anywheresoftware.b4a.objects.ButtonWrapper _pass_btn = null;
public anywheresoftware.b4a.objects.LabelWrapper _pass_img = null;
public anywheresoftware.b4a.objects.ButtonWrapper _users_btn = null;
public anywheresoftware.b4a.objects.LabelWrapper _users_img = null;
public anywheresoftware.b4a.objects.ButtonWrapper _locklist_btn = null;
public anywheresoftware.b4a.objects.LabelWrapper _locklist_img = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _ble_lbl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _blesettings_btn = null;
public anywheresoftware.b4a.objects.LabelWrapper _blesettings_img = null;
/**
 * Seek bar from the "ajusteSensBLE" layout. Its value mirrors comfuncs._defaulttimeout and is
 * shown negated in dBm.
 */
public b4xseekbar _ble_sld = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _low_lbl = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _high_lbl = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _master_btn = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _master_img = null;
public anywheresoftware.b4a.objects.ButtonWrapper _hotelconf_btn = null;
public anywheresoftware.b4a.objects.LabelWrapper _hotelconf_img = null;
/**
 * Created in _class_globals and initialized at the end of _initialize. It supplies the hotel,
 * confirmation and master dialogs.
 */
public com.dalvidex.upkey.comdiags _comdiags = null;
public dateutils _dateutils = null;
public com.dalvidex.upkey.main _main = null;
public com.dalvidex.upkey.comfuncs _comfuncs = null;
public com.dalvidex.upkey.lockinit _lockinit_module = null;
public com.dalvidex.upkey.login _login_module = null;
public com.dalvidex.upkey.calendario _calendario_module = null;
public com.dalvidex.upkey.checkin _checkin_module = null;
public com.dalvidex.upkey.usuarios _usuarios_module = null;
public com.dalvidex.upkey.about _about_module = null;
public com.dalvidex.upkey.constantvalues _constantvalues_module = null;
public com.dalvidex.upkey.crypdecryp _crypdecryp_module = null;
public com.dalvidex.upkey.firebasemessaging _firebasemessaging_module = null;
public com.dalvidex.upkey.gwlist _gwlist_module = null;
public com.dalvidex.upkey.invalidatecards _invalidatecards_module = null;
public com.dalvidex.upkey.issuecards _issuecards_module = null;
public com.dalvidex.upkey.starter _starter_module = null;
public com.dalvidex.upkey.stripeactivity _stripeactivity_module = null;
public com.dalvidex.upkey.superpassservice _superpassservice_module = null;
public com.dalvidex.upkey.traductor _traductor_module = null;
public com.dalvidex.upkey.transfergws _transfergws_module = null;
public com.dalvidex.upkey.transferlocks _transferlocks_module = null;
public com.dalvidex.upkey.updatectmpass _updatectmpass_module = null;
public com.dalvidex.upkey.httputils2service _httputils2service_module = null;
public com.dalvidex.upkey.xuiviewsutils _xuiviewsutils_module = null;

/**
 * Starts the password check and returns a wrapper that callers can Wait For. The result is true
 * only when the typed password equals the decrypted value stored under "data_o". It is false on
 * cancel or mismatch.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _authpwddialog() throws Exception{
ResumableSub_authPwdDialog rsub = new ResumableSub_authPwdDialog(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class  ResumableSub_authPwdDialog extends BA.ResumableSub {
public ResumableSub_authPwdDialog(com.dalvidex.upkey.menu parent) {
this.parent = parent;
}
com.dalvidex.upkey.menu parent;
b4xdialog _dialog = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.B4XViewWrapper _pwdtext = null;
anywheresoftware.b4a.objects.EditTextWrapper _pwdfield = null;
anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _rs = null;
anywheresoftware.b4a.objects.B4XViewWrapper _ok = null;
anywheresoftware.b4a.objects.B4XViewWrapper _cancel = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and then either breaks, which runs the next case at once, or
    // returns, which suspends until the framework resumes this object.
    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
// Replaces the shared _xui instance, whose DialogResponse constants are compared after the dialog
// closes.
parent._xui = new B4XViewWrapper.XUI();
_dialog = new b4xdialog();
_dialog._initialize(ba,parent._menupanel);
_dialog._title = traductor._translate(ba,"Enter your password")+":";
_dialog._backgroundcolor = Colors.Black;
_dialog._titlecolor = Colors.White;
_dialog._buttontextcolor = Colors.White;
_dialog._bordercolor = Colors.Transparent;
_dialog._buttoncolor = comfuncs._c_btn_press;
_dialog._cornerradius = 0;
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = B4XViewWrapper.XUI.CreatePanel(ba,"");
// The content panel is 70% of the menu width and 100dip high. For example, a 400px menu gives a
// 280px panel.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (parent._menupanel.getWidth()*0.7),Common.DipToCurrent((int) (100)));
_pwdtext = new anywheresoftware.b4a.objects.B4XViewWrapper();
_pwdfield = new anywheresoftware.b4a.objects.EditTextWrapper();
_pwdfield.Initialize(ba,"");
_pwdfield.setSingleLine(true);
_pwdfield.setForceDoneButton(true);
// 128 = password text variation
_pwdfield.setInputType(Bit.Or(_pwdfield.getInputType(),(int) (128)));
// Wraps the same EditText as a B4XView so that layout, border and hint can be set through the
// cross-platform API.
_pwdtext = (anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_pwdfield.getObject())));
// Width is the panel width minus 40dip. Combined with the 20dip left offset used in AddView, this
// leaves a 20dip margin on each side.
_pwdtext.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (_p.getWidth()-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (35)));
_pwdtext.SetColorAndBorder(Colors.White,Common.DipToCurrent((int) (1)),Colors.Gray,Common.DipToCurrent((int) (3)));
_pwdtext.setTextColor(Colors.Black);
_pwdtext.setTextSize((float) (12));
_pwdtext.setEditTextHint(BA.ObjectToCharSequence(traductor._translate(ba,"Password")));
// Password mode masks the typed characters. The input-type bit above also marks the field as a
// password for the keyboard.
_pwdfield.setPasswordMode(true);
_p.AddView((android.view.View)(_pwdtext.getObject()),Common.DipToCurrent((int) (20)),Common.DipToCurrent((int) (20)),(int) (_p.getWidth()-Common.DipToCurrent((int) (40))),Common.DipToCurrent((int) (35)));
_rs = new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper();
// OK is labelled "Validate" and the negative button text is empty, so only Validate and Cancel are
// requested.
_rs = _dialog._showcustom(_p,traductor._translate(ba,"Validate"),"",traductor._translate(ba,"Cancel"));
_ok = new anywheresoftware.b4a.objects.B4XViewWrapper();
_ok = _dialog._getbutton(parent._xui.DialogResponse_Positive);
_cancel = new anywheresoftware.b4a.objects.B4XViewWrapper();
_cancel = _dialog._getbutton(parent._xui.DialogResponse_Cancel);
// Moves OK to the right edge of its parent. For example, a parent width of 300 and an OK width of
// 100 give a left of 200.
_ok.SetLayoutAnimated((int) (0),(int) (_ok.getParent().getWidth()-_ok.getWidth()),_ok.getTop(),_ok.getWidth(),_ok.getHeight());
// Places Cancel directly left of OK. With widths 300, 100 and 90, the left is 300-(100+90)=110.
_cancel.SetLayoutAnimated((int) (0),(int) (_cancel.getParent().getWidth()-(_ok.getWidth()+_cancel.getWidth())),_cancel.getTop(),_cancel.getWidth(),_cancel.getHeight());
// Sets the dialog's top to 100dip so it sits near the top of the menu panel.
_dialog._base.setTop(Common.DipToCurrent((int) (100)));
_pwdfield.RequestFocus();
// Suspends until the dialog raises "complete". Resuming at state 11 reads the button code from
// result[0].
Common.WaitFor("complete", ba, this, (Object)(_rs));
this.state = 11;
return;
case 11:
this.state = 1;
_result = (Integer) result[0];
break;

case 1:
this.state = 10;
// Any response other than Positive skips to state 10, which returns false.
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
break;

case 4:
this.state = 9;
// Compares the typed text exactly, with String.equals, to the decryption of the value stored under
// "data_o", passing an empty second argument.
if ((_pwdtext.getText()).equals(crypdecryp._decrypt(ba,BA.ObjectToString(comfuncs._keyvaluestore._get("data_o")),""))) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 9;
// Returns true and ends here, so the false return at state 10 is not reached on success.
Common.ReturnFromResumableSub(this, true);
return;

case 8:
this.state = 9;
// After the message, control passes through states 9 and 10, so a wrong password returns false.
comfuncs._show(ba,traductor._translate(ba,"Invalid password"),true);
break;

case 9:
this.state = 10;
break;

case 10:
this.state = -1;
Common.ReturnFromResumableSub(this, false);
return;

            }
        }
    }
}
/**
 * The button's tag holds a boolean. The tag is flipped, copied into comfuncs._autorefresh and
 * persisted under "autoRefresh". The caption always names the other ordering: false shows "Sort by
 * proximity" and true shows "Sort alphabetically".
 */
public String  _auto_btn_click() throws Exception{
_auto_btn.setTag((Object)(Common.Not(BA.ObjectToBoolean(_auto_btn.getTag()))));
Common.LogImpl("670189059",BA.ObjectToString(_auto_btn.getTag()),0);
comfuncs._autorefresh = BA.ObjectToBoolean(_auto_btn.getTag());
comfuncs._keyvaluestore._put("autoRefresh",_auto_btn.getTag());
if (!comfuncs._autorefresh) { 
_auto_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Sort by proximity")));
 }else {
_auto_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Sort alphabetically")));
 };
// Re-applies the state drawables and text colour to every view under the menu panel, then sets
// lockinit._initdone.
_applystyles();
lockinit._initdone = true;
return "";
}
/**
 * The slider value is shown negated with no decimals. For example, 70 is shown as "-70 dBm".
 */
public String  _ble_sld_valuechanged(int _value) throws Exception{
_ble_lbl.setText(BA.ObjectToCharSequence(Common.SmartStringFormatter("1.0",_value*-1)+" dBm"));
return "";
}
/**
 * Opens a dialog whose slider starts at comfuncs._defaulttimeout. Only OK writes the new value
 * back and persists it under "rssi".
 */
public void  _blesettings_btn_click() throws Exception{
ResumableSub_BLEsettings_btn_Click rsub = new ResumableSub_BLEsettings_btn_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_BLEsettings_btn_Click extends BA.ResumableSub {
public ResumableSub_BLEsettings_btn_Click(com.dalvidex.upkey.menu parent) {
this.parent = parent;
}
com.dalvidex.upkey.menu parent;
omdialog _blefilter = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_blefilter = new omdialog();
_blefilter._initialize(ba,parent._menupanel,traductor._translate(ba,"Filter BLE signal"),Common.DipToCurrent((int) (40)));
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
// The dialog panel is 80% of the device width and 140dip high.
_p = _blefilter._createpanel((int) (Common.GetDeviceLayoutValues(ba).Width*0.8),Common.DipToCurrent((int) (140)));
// Loading the layout populates _ble_sld, _ble_lbl, _low_lbl and _high_lbl. For this reason they
// are configured only after this call.
_p.LoadLayout("ajusteSensBLE",ba);
_blefilter._show(traductor._translate(ba,"OK"),traductor._translate(ba,"Cancel"),"");
_blefilter._setbuttonalignment(_blefilter._align_right);
_blefilter._setalignment(_blefilter._align_left);
// The colour and value are set before _update so the redraw uses both.
parent._ble_sld._color1 = comfuncs._c_botones;
parent._ble_lbl.setText(BA.ObjectToCharSequence(Common.SmartStringFormatter("1.0",comfuncs._defaulttimeout*-1)+" dBm"));
parent._ble_sld._setvalue(comfuncs._defaulttimeout);
parent._ble_sld._update();
parent._low_lbl.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Closer")));
parent._high_lbl.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Distant")));
// Waits for the dialog's resumable sub. result[0] is the button code.
Common.WaitFor("complete", ba, this, (Object)(_blefilter._resumablesub));
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
break;

case 1:
this.state = 4;
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// Reads the slider again on OK, so the stored value is whatever position the user left it at.
comfuncs._defaulttimeout = parent._ble_sld._getvalue();
comfuncs._keyvaluestore._put("rssi",(Object)(comfuncs._defaulttimeout));
break;

case 4:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Recreates every view wrapper and resets _settings_mode and _pendingindex. It runs through
 * innerInitialize on each _initialize. The module references are left untouched.
 */
public String  _class_globals() throws Exception{
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_menupanel = new anywheresoftware.b4a.objects.B4XViewWrapper();
_calbacktarget = new Object();
_close_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_sign_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_info_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_lockinit_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_lang_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_exit_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_sellang_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_lang_spn = new b4xcombobox();
_lockinit_img = new anywheresoftware.b4a.objects.LabelWrapper();
_auto_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_auto_img = new anywheresoftware.b4a.objects.LabelWrapper();
_gateway_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_gtw_img = new anywheresoftware.b4a.objects.LabelWrapper();
_sett_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_transfer_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_trns_img = new anywheresoftware.b4a.objects.LabelWrapper();
_sign_img = new anywheresoftware.b4a.objects.LabelWrapper();
_info_img = new anywheresoftware.b4a.objects.LabelWrapper();
_exit_img = new anywheresoftware.b4a.objects.LabelWrapper();
_sett_img = new anywheresoftware.b4a.objects.LabelWrapper();
_lang_img = new anywheresoftware.b4a.objects.LabelWrapper();
_settings_mode = false;
_pendingindex = 0;
_enableauth_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_enableauth_img = new anywheresoftware.b4a.objects.LabelWrapper();
_enableauth_sw = new b4xswitch();
_scrollview1 = new anywheresoftware.b4a.objects.ScrollViewWrapper();
_pass_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_pass_img = new anywheresoftware.b4a.objects.LabelWrapper();
_users_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_users_img = new anywheresoftware.b4a.objects.LabelWrapper();
_locklist_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_locklist_img = new anywheresoftware.b4a.objects.LabelWrapper();
_ble_lbl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_blesettings_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_blesettings_img = new anywheresoftware.b4a.objects.LabelWrapper();
_ble_sld = new b4xseekbar();
_low_lbl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_high_lbl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_master_btn = new anywheresoftware.b4a.objects.B4XViewWrapper();
_master_img = new anywheresoftware.b4a.objects.B4XViewWrapper();
_hotelconf_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_hotelconf_img = new anywheresoftware.b4a.objects.LabelWrapper();
_comdiags = new com.dalvidex.upkey.comdiags();
return "";
}
/**
 * In settings mode this rebuilds the main menu in place: the panel is cleared, "menu" is reloaded
 * and customVisuals refills the buttons. Otherwise it starts closeMenu.
 */
public String  _close_btn_click() throws Exception{
if (_settings_mode) { 
_settings_mode = false;
// Clearing first matters because LoadLayout adds views to whatever the panel already holds.
_menupanel.RemoveAllViews();
_menupanel.LoadLayout("menu",ba);
_customvisuals();
 }else {
_closemenu();
 };
return "";
}
/**
 * Starts the slide-out. It is a resumable sub because it waits for the animation before removing
 * the panel.
 */
public void  _closemenu() throws Exception{
ResumableSub_closeMenu rsub = new ResumableSub_closeMenu(this);
rsub.resume(ba, null);
}
public static class ResumableSub_closeMenu extends BA.ResumableSub {
public ResumableSub_closeMenu(com.dalvidex.upkey.menu parent) {
this.parent = parent;
}
com.dalvidex.upkey.menu parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
// If the panel has no initialized parent, it is not attached. The sub then ends without animating
// or calling "Menu_Closed".
if (parent._menupanel.getParent().IsInitialized()) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// slide the menu out to the left before removing it
parent._menupanel.SetLayoutAnimated((int) (300),(int) (-parent._menupanel.getWidth()),(int) (0),parent._menupanel.getWidth(),parent._menupanel.getHeight());
// The 300 ms sleep matches the animation duration, so removal happens after the slide finishes.
Common.Sleep(ba,this,(int) (300));
this.state = 5;
return;
case 5:
this.state = 4;
parent._menupanel.RemoveViewFromParent();
// CallSubDelayed queues the call, so the target's "Menu_Closed" runs after this sub has returned.
Common.CallSubDelayed(ba,parent._calbacktarget,"Menu_Closed");
break;

case 4:
this.state = -1;
break;

            }
        }
    }
}
/**
 * Loads "menuBtns" into the scroll view and translates the captions. It shows only the buttons
 * allowed for comfuncs._usertype, moves hidden views below visible ones, styles them, sizes the
 * scroll content and slides the panel in if it is still off-screen.
 */
public String  _customvisuals() throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _parent = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _vview = null;
anywheresoftware.b4a.objects.ConcreteViewWrapper _b = null;
_parent = new anywheresoftware.b4a.objects.B4XViewWrapper();
// Loading into the scroll view's inner panel makes the button list scroll, and getContentHeight
// measures that same panel.
_parent = (anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_scrollview1.getPanel().getObject())));
_parent.LoadLayout("menuBtns",ba);
_scrollview1.getPanel().setColor(Colors.Transparent);
_menupanel.setColor(comfuncs._c_menu);
// Picks a text colour that contrasts with the menu background. _applystyles applies it later.
_pendingindex = comfuncs._textcolorforbackground(ba,comfuncs._c_menu);
_sign_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Account")));
_lockinit_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Initialize locks")));
_gateway_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Gateways")));
_info_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"About")));
_exit_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Close session")));
_sett_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Settings")));
_transfer_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Transfer devices")));
_pass_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Update locks")));
_users_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Staff")));
_locklist_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"List of locks")));
_master_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Master")));
// User types other than _t_huesped and _t_propietario get the sort toggle. _t_admin and _t_global
// also get lock initialization, _t_admin adds update and staff, _t_global adds transfer, and
// gateways appear only when login._gatewayenabled is set.
if (Common.Not((comfuncs._usertype==comfuncs._t_huesped) || (comfuncs._usertype==comfuncs._t_propietario))) { 
_auto_btn.setVisible(true);
_auto_img.setVisible(true);
_auto_btn.setTag((Object)(comfuncs._autorefresh));
if (!comfuncs._autorefresh) { 
_auto_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Sort by proximity")));
 }else {
_auto_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Sort alphabetically")));
 };
if ((comfuncs._usertype==comfuncs._t_admin) || (comfuncs._usertype==comfuncs._t_global)) { 
_lockinit_img.setVisible(true);
_lockinit_btn.setVisible(true);
if (comfuncs._usertype==comfuncs._t_admin) { 
_pass_btn.setVisible(true);
_pass_img.setVisible(true);
_users_btn.setVisible(true);
_users_img.setVisible(true);
 }else if((comfuncs._usertype==comfuncs._t_global)) { 
_transfer_btn.setVisible(true);
_trns_img.setVisible(true);
 };
if (login._gatewayenabled) { 
_gateway_btn.setVisible(true);
_gtw_img.setVisible(true);
 };
 };
 }else {
// The else branch covers _t_huesped and _t_propietario. Both get the lock list, and only
// _t_propietario also gets lock initialization.
if (comfuncs._usertype==comfuncs._t_propietario) { 
_lockinit_img.setVisible(true);
_lockinit_btn.setVisible(true);
 };
_locklist_btn.setVisible(true);
_locklist_img.setVisible(true);
 };
// move hidden buttons and labels below the visible ones of the same kind
int limit = _parent.getNumberOfViews()-1;
// For each hidden view, the top is swapped with every visible view of the same kind below it.
// Hidden views therefore sink and visible ones move up into the gaps. For example, a hidden button
// at 0 with visible ones at 50 and 100 ends with the visible ones at 0 and 50 and the hidden one
// at 100.
for (int _index = 0; _index <= limit; _index++) {
_vview = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_vview = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_parent.GetView(_index).getObject())));
if (Common.Not(_vview.getVisible())) { 
// Button is tested first because Button extends TextView. The else branch then takes labels and
// any other TextView.
if (_vview.getObjectOrNull() instanceof Button) { 
int limitInner = _parent.getNumberOfViews()-1;
for (int _i = 0; _i <= limitInner; _i++) {
_b = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_b = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_parent.GetView(_i).getObject())));
// The strict less-than means views that share a top are never swapped.
if (_b.getObjectOrNull() instanceof Button && _b.getVisible() && _vview.getTop()<_b.getTop()) { 
int _temptop = _vview.getTop();
_vview.setTop(_b.getTop());
_b.setTop(_temptop);
 };
}
 }else if (_vview.getObjectOrNull() instanceof TextView) { 
int limitInner = _parent.getNumberOfViews()-1;
for (int _i = 0; _i <= limitInner; _i++) {
_b = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_b = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_parent.GetView(_i).getObject())));
if (_b.getObjectOrNull() instanceof TextView && _b.getVisible() && _vview.getTop()<_b.getTop()) { 
int _temptop = _vview.getTop();
_vview.setTop(_b.getTop());
_b.setTop(_temptop);
 };
}
 };
 };
}
_applystyles();
// This runs after the reordering because the tops changed. The scroll panel's height becomes the
// lowest bottom edge of its visible views.
_scrollview1.getPanel().setHeight(_getcontentheight());
// On first display the panel sits at a negative left, as _initialize placed it, and slides to 0
// over 300 ms. When returning from settings it is already at 0, so there is no animation.
if (_menupanel.getLeft()<0) { 
_menupanel.SetLayoutAnimated((int) (300),(int) (0),(int) (0),_menupanel.getWidth(),_menupanel.getHeight());
 };
// Forces the menu panel to redraw after the visibility and position changes.
comfuncs._invalidateview(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_menupanel.getObject())));
return "";
}
/**
 * Fills the "settings" layout loaded by sett_btn_click. It is also called after a language change
 * so the captions are translated again.
 */
public String  _customvisualssettings() throws Exception{
_menupanel.setColor(comfuncs._c_menu);
_lang_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Change language")));
_sellang_lbl.setText(BA.ObjectToCharSequence(traductor._currentlanguage));
_enableauth_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Double authentication")));
_blesettings_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"BLE sensitivity")));
// Double authentication controls are shown to every user type except _t_huesped. The switch starts
// from login._doubleauth.
if (comfuncs._usertype!=comfuncs._t_huesped) { 
_enableauth_btn.setVisible(true);
_enableauth_img.setVisible(true);
_enableauth_sw._mbase.setVisible(true);
_enableauth_sw._setvalue(login._doubleauth);
 };
_applystyles();
comfuncs._invalidateview(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_menupanel.getObject())));
return "";
}
/**
 * Flips the switch and calls the change handler directly with the new value, so tapping the
 * caption behaves like tapping the switch.
 */
public String  _enableauth_btn_click() throws Exception{
_enableauth_sw._setvalue(Common.Not(_enableauth_sw._getvalue()));
_enableauth_sw_valuechanged(_enableauth_sw._getvalue());
return "";
}
/**
 * Enabling is stored immediately. Disabling first requires the password through _authpwddialog.
 */
public void  _enableauth_sw_valuechanged(boolean _value) throws Exception{
ResumableSub_enableAuth_sw_ValueChanged rsub = new ResumableSub_enableAuth_sw_ValueChanged(this,_value);
rsub.resume(ba, null);
}
public static class ResumableSub_enableAuth_sw_ValueChanged extends BA.ResumableSub {
public ResumableSub_enableAuth_sw_ValueChanged(com.dalvidex.upkey.menu parent,boolean _value) {
this.parent = parent;
this._value = _value;
}
com.dalvidex.upkey.menu parent;
boolean _value;
boolean _valid = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 12;
// A true value skips the password check and writes login._doubleauth and "doubleAuth" at once.
if (_value) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 12;
login._doubleauth = _value;
comfuncs._keyvaluestore._put("doubleAuth",(Object)(_value));
break;

case 5:
this.state = 6;
// disabling requires the user's password
Common.WaitFor("complete", ba, this, (Object)(parent._authpwddialog()));
this.state = 13;
return;
case 13:
this.state = 6;
// The Boolean returned by _authpwddialog: true only for a correct password.
_valid = (Boolean) result[0];
break;

case 6:
this.state = 11;
if (_valid) { 
this.state = 8;
}else {
this.state = 10;
}
break;

case 8:
this.state = 11;
login._doubleauth = _value;
comfuncs._keyvaluestore._put("doubleAuth",(Object)(_value));
break;

case 10:
this.state = 11;
// On a cancelled or wrong password the switch is put back on, and login._doubleauth and the stored
// value are left as they were.
parent._enableauth_sw._setvalue(true);
break;

case 11:
this.state = 12;
break;

case 12:
this.state = -1;
// Both paths reach this log, so it records the requested value rather than the outcome.
Common.LogImpl("670516754","enableAuth_sw: "+BA.ObjectToString(_value),0);
break;

            }
        }
    }
}
/**
 * Calls comfuncs.getLanguage, sleeps 100 ms, then queues "closeActivity" on main.
 */
public void  _exit_btn_click() throws Exception{
ResumableSub_exit_btn_Click rsub = new ResumableSub_exit_btn_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_exit_btn_Click extends BA.ResumableSub {
public ResumableSub_exit_btn_Click(com.dalvidex.upkey.menu parent) {
this.parent = parent;
}
com.dalvidex.upkey.menu parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
comfuncs.getLanguage(ba);
Common.Sleep(ba,this,(int) (100));
this.state = 1;
return;
case 1:
this.state = -1;
Common.CallSubDelayed(ba,main.getObject(),"closeActivity");
break;

            }
        }
    }
}
public String  _gateway_btn_click() throws Exception{
// Starts the gateway list activity. Most other button handlers follow the same
// start-activity-then-_refreshmenu pattern.
comfuncs._startactivityobject(ba,gwlist.getObject());
_refreshmenu();
return "";
}
/**
 * Returns the largest top plus height among visible views anywhere under the scroll panel. For
 * example, bottoms of 40 and 120 give 120. With no visible views the result is 0.
 */
public int  _getcontentheight() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _vview = null;
int _contentheight = 0;
_vview = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
anywheresoftware.b4a.BA.IterableList group0 = _scrollview1.getPanel().GetAllViewsRecursive();
int groupLen0 = group0.getSize();
for (int index0 = 0; index0 < groupLen0; index0++) {
_vview = (anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(group0.Get(index0))));
if (_vview.getVisible()) { 
_contentheight = (int) (Common.Max(_vview.getTop()+_vview.getHeight(),_contentheight));
 };
}
return _contentheight;
}
public String  _refreshmenu() throws Exception{
return "";
}
public String  _hotelconf_btn_click() throws Exception{
// Passes true to _sethotelvisible only when login._hotel_id is 0.
_comdiags._sethotelvisible(_menupanel.getParent(),login._hotel_id==0);
return "";
}
public String  _info_btn_click() throws Exception{
comfuncs._startactivityobject(ba,about.getObject());
_refreshmenu();
return "";
}
/**
 * innerInitialize must run first because it resets every field through _class_globals. Any
 * assignment made before it would be lost.
 */
public String  _initialize(BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _parent,Object _targetobject) throws Exception{
innerInitialize(_ba);
_calbacktarget = _targetobject;
_menupanel = B4XViewWrapper.XUI.CreatePanel(ba,"menu");
// The panel is the parent's width minus 20dip, so a strip of the parent stays visible beside the
// menu.
_menupanel.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (_parent.getWidth()-Common.DipToCurrent((int) (20))),_parent.getHeight());
_menupanel.LoadLayout("menu",ba);
// added off-screen to the left; customVisuals slides it in
_parent.AddView((android.view.View)(_menupanel.getObject()),(int) (-_parent.getWidth()),(int) (0),(int) (_parent.getWidth()-Common.DipToCurrent((int) (20))),_parent.getHeight());
// Queued so customVisuals runs after this method returns. The call reaches the CUSTOMVISUALS
// branch of callSub.
Common.CallSubDelayed(ba,this,"customVisuals");
// BringToFront and a 3dip elevation draw the menu above the parent's other children.
_menupanel.BringToFront();
((anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_menupanel.getObject()))).setElevation((float) (Common.DipToCurrent((int) (3))));
// Clears login._signinmode, which sign_btn_click sets to true before opening the login activity.
login._signinmode = false;
_comdiags._initialize(ba);
return "";
}
/**
 * Opens a language picker using the "selLang" layout. OK stores the selected language and
 * re-translates the settings screen, while Cancel changes nothing.
 */
public void  _lang_btn_click() throws Exception{
ResumableSub_lang_btn_Click rsub = new ResumableSub_lang_btn_Click(this);
rsub.resume(ba, null);
}
public static class  ResumableSub_lang_btn_Click extends BA.ResumableSub {
public ResumableSub_lang_btn_Click(com.dalvidex.upkey.menu parent) {
this.parent = parent;
}
com.dalvidex.upkey.menu parent;
b4xdialog _dialog = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _rs = null;
anywheresoftware.b4a.objects.B4XViewWrapper _ok = null;
anywheresoftware.b4a.objects.B4XViewWrapper _cancel = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._xui = new B4XViewWrapper.XUI();
_dialog = new b4xdialog();
_dialog._initialize(ba,parent._menupanel);
_dialog._title = traductor._translate(ba,"Select language");
_dialog._backgroundcolor = Colors.Black;
_dialog._titlecolor = (int) (0xffdfdfdf);
_dialog._buttontextcolor = (int) (0xffdfdfdf);
_dialog._bordercolor = Colors.Transparent;
_dialog._buttoncolor = comfuncs._c_btn_press;
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = B4XViewWrapper.XUI.CreatePanel(ba,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (parent._menupanel.getWidth()*0.7),Common.DipToCurrent((int) (100)));
_p.LoadLayout("selLang",ba);
_p.setColor(Colors.Transparent);
// The combo is refilled every time the dialog opens, from traductor._getlanguagelist.
parent._lang_spn._setitems(traductor._getlanguagelist(ba));
_rs = new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper();
_rs = _dialog._showcustom(_p,traductor._translate(ba,"OK"),"",traductor._translate(ba,"Cancel"));
_ok = new anywheresoftware.b4a.objects.B4XViewWrapper();
_ok = _dialog._getbutton(parent._xui.DialogResponse_Positive);
_cancel = new anywheresoftware.b4a.objects.B4XViewWrapper();
_cancel = _dialog._getbutton(parent._xui.DialogResponse_Cancel);
// Same right-aligned OK and Cancel placement as the password dialog.
_ok.SetLayoutAnimated((int) (0),(int) (_ok.getParent().getWidth()-_ok.getWidth()),_ok.getTop(),_ok.getWidth(),_ok.getHeight());
_cancel.SetLayoutAnimated((int) (0),(int) (_cancel.getParent().getWidth()-(_ok.getWidth()+_cancel.getWidth())),_cancel.getTop(),_cancel.getWidth(),_cancel.getHeight());
Common.WaitFor("complete", ba, this, (Object)(_rs));
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
break;

case 1:
this.state = 4;
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
// The selected item is turned into a display name by traductor._languagename, and that name
// becomes the label text.
parent._sellang_lbl.setText(BA.ObjectToCharSequence(traductor._languagename(ba,parent._lang_spn._getitem(parent._lang_spn._getselectedindex()))));
comfuncs._keyvaluestore._put("lang",(Object)(parent._sellang_lbl.getText()));
// Uses the label's text, so the persisted value and the applied language are the same string.
traductor._setlanguage(ba,parent._sellang_lbl.getText());
// Re-translates the settings captions in the newly chosen language.
parent._customvisualssettings();
break;

case 4:
this.state = -1;
break;

            }
        }
    }
}
public String  _lang_spn_selectedindexchanged(int _index) throws Exception{
return "";
}
public String  _lockinit_btn_click() throws Exception{
comfuncs._startactivityobject(ba,lockinit.getObject());
_refreshmenu();
return "";
}
public String  _locklist_btn_click() throws Exception{
_refreshmenu();
// Queues "locksList" on main rather than starting an activity.
Common.CallSubDelayed(ba,main.getObject(),"locksList");
return "";
}
/**
 * Without a hotel (login._hotel_id of 0) it offers to create one and opens the hotel dialog on
 * "Create". Otherwise it queues "masterAction" on this instance.
 */
public void  _master_btn_click() throws Exception{
ResumableSub_master_btn_Click rsub = new ResumableSub_master_btn_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_master_btn_Click extends BA.ResumableSub {
public ResumableSub_master_btn_Click(com.dalvidex.upkey.menu parent) {
this.parent = parent;
}
com.dalvidex.upkey.menu parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 10;
if (login._hotel_id==0) { 
this.state = 3;
}else {
this.state = 9;
}
break;

case 3:
this.state = 4;
Common.WaitFor("complete", ba, this, (Object)(comfuncs._showmessageboxbuttons(ba,traductor._translate(ba,"Create your accomodation first"),traductor._translate(ba,"Notice"),traductor._translate(ba,"Create"),traductor._translate(ba,"Cancel"),"")));
this.state = 11;
return;
case 11:
this.state = 4;
_result = (Integer) result[0];
break;

case 4:
this.state = 7;
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
parent._comdiags._sethotelvisible(parent._menupanel.getParent(),true);
break;

case 7:
this.state = 10;
break;

case 9:
this.state = 10;
Common.CallSubDelayed(ba,parent,"masterAction");
break;

case 10:
this.state = -1;
break;

            }
        }
    }
}
/**
 * When comfuncs._masterexpiry is above 0, it offers Assign, Edit and Delete. Otherwise it goes
 * straight to the set-master dialog. Every path ends with _refreshmenu.
 */
public void  _masteraction() throws Exception{
ResumableSub_masterAction rsub = new ResumableSub_masterAction(this);
rsub.resume(ba, null);
}
public static class ResumableSub_masterAction extends BA.ResumableSub {
public ResumableSub_masterAction(com.dalvidex.upkey.menu parent) {
this.parent = parent;
}
com.dalvidex.upkey.menu parent;
omdialog _d = null;
int _result = 0;
boolean _success = false;
mysqlmanager _mysqlconnection = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 28;
if (comfuncs._masterexpiry>0L) { 
this.state = 3;
}else {
this.state = 27;
}
break;

case 3:
this.state = 4;
_d = new omdialog();
_d._initialize(ba,parent._menupanel.getParent(),traductor._translate(ba,"Master"),Common.DipToCurrent((int) (45)));
_d._showoptions(traductor._translate(ba,"Select what you want to do"),new String[]{traductor._translate(ba,"Assign"),traductor._translate(ba,"Edit"),traductor._translate(ba,"Delete")},traductor._translate(ba,"Return"));
_d._setalignment(_d._align_right);
_d._display();
Common.WaitFor("complete", ba, this, (Object)(_d._resumablesub));
this.state = 29;
return;
case 29:
this.state = 4;
_result = (Integer) result[0];
break;

case 4:
this.state = 25;
// Codes 0, 1 and 2 follow the option order Assign, Edit, Delete. Any other code, such as "Return",
// falls through to the end.
if (_result==0) { 
this.state = 6;
}else if(_result==1) { 
this.state = 8;
}else if(_result==2) { 
this.state = 20;
}
break;

case 6:
this.state = 25;
comfuncs._startactivityobject(ba,superpassservice.getObject());
break;

case 8:
this.state = 9;
// Edit asks for confirmation, then opens the set-master dialog, and starts superpassservice only
// if that dialog reports success.
Common.WaitFor("complete", ba, this, (Object)(parent._comdiags._askconfirmation(parent._menupanel.getParent())));
this.state = 30;
return;
case 30:
this.state = 9;
_result = (Integer) result[0];
break;

case 9:
this.state = 18;
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 11;
}
break;

case 11:
this.state = 12;
Common.WaitFor("complete", ba, this, (Object)(parent._comdiags._setmasterdialog(parent._menupanel.getParent())));
this.state = 31;
return;
case 31:
this.state = 12;
_success = (Boolean) result[0];
break;

case 12:
this.state = 17;
if (_success) { 
this.state = 14;
}
break;

case 14:
this.state = 17;
comfuncs._startactivityobject(ba,superpassservice.getObject());
break;

case 17:
this.state = 18;
break;

case 18:
this.state = 25;
break;

case 20:
this.state = 21;
// Delete also asks for confirmation before the database update.
Common.WaitFor("complete", ba, this, (Object)(parent._comdiags._askconfirmation(parent._menupanel.getParent())));
this.state = 32;
return;
case 32:
this.state = 21;
_result = (Integer) result[0];
break;

case 21:
this.state = 24;
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 23;
}
break;

case 23:
this.state = 24;
_mysqlconnection = new mysqlmanager();
// This instance is passed as the event owner, so the finished event of the "updateHotel" query is
// handled by _updatehotel_finished.
_mysqlconnection._initialize(ba,parent,login._dbhost,login._dbname,login._dbuser,login._dbpassword,login._dbport);
// Binds the :hotel_id placeholder in the query to login._hotel_id.
Map _params = Common.createMap(new Object[]{(Object)("hotel_id"),(Object)(login._hotel_id)});
_mysqlconnection._buildquery("updateHotel","UPDATE establecimientos SET masterpass = NULL WHERE id = :hotel_id",_params,"JtSVVMrMDTWs9/Vl20927yjTvqbHaJLmDWSTXgp9b9KKpRI541Pi2uS/dqLmWduTYGKycvafgOHZtBw08JKJiGfzNbCUwnOphksjmX07Eq34ceh/DEnN23Hf+JoDc1hLcLE=",true);
break;

case 24:
this.state = 25;
break;

case 25:
this.state = 28;
break;

case 27:
this.state = 28;
// With no master set (expiry 0 or below), the set-master dialog opens directly, without the
// options list.
parent._comdiags._setmasterdialog(parent._menupanel.getParent());
break;

case 28:
this.state = -1;
parent._refreshmenu();
break;

            }
        }
    }
}
/**
 * Offers two update actions. Code 0 starts updatectmpass, code 1 starts invalidatecards, and
 * "Return" does nothing.
 */
public void  _pass_btn_click() throws Exception{
ResumableSub_pass_btn_Click rsub = new ResumableSub_pass_btn_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_pass_btn_Click extends BA.ResumableSub {
public ResumableSub_pass_btn_Click(com.dalvidex.upkey.menu parent) {
this.parent = parent;
}
com.dalvidex.upkey.menu parent;
omdialog _d = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_d = new omdialog();
_d._initialize(ba,parent._menupanel.getParent(),traductor._translate(ba,"Master"),Common.DipToCurrent((int) (45)));
_d._showoptions(traductor._translate(ba,"What do you want to update?"),new String[]{traductor._translate(ba,"Sync custom passcodes"),traductor._translate(ba,"Invalidate cards")},traductor._translate(ba,"Return"));
_d._setalignment(_d._align_right);
_d._display();
Common.WaitFor("complete", ba, this, (Object)(_d._resumablesub));
this.state = 7;
return;
case 7:
this.state = 1;
_result = (Integer) result[0];
break;

case 1:
this.state = 6;
if (_result==0) { 
this.state = 3;
}else if(_result==1) { 
this.state = 5;
}
break;

case 3:
this.state = 6;
comfuncs._startactivityobject(ba,updatectmpass.getObject());
break;

case 5:
this.state = 6;
comfuncs._startactivityobject(ba,invalidatecards.getObject());
break;

case 6:
this.state = -1;
parent._refreshmenu();
break;

            }
        }
    }
}
/**
 * Walks every view under the menu panel, including those inside the scroll view. Each Button gets
 * the pressed, enabled and disabled backgrounds, and each Button or TextView gets the text colour
 * held in _pendingindex.
 */
public String  _applystyles() throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _vv = null;
anywheresoftware.b4a.objects.ButtonWrapper _btn = null;
_vv = new anywheresoftware.b4a.objects.B4XViewWrapper();
anywheresoftware.b4a.BA.IterableList group6 = _menupanel.GetAllViewsRecursive();
int groupLen6 = group6.getSize();
for (int index6 = 0; index6 < groupLen6; index6++) {
_vv = (anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), group6.Get(index6)));
// Only buttons receive the state drawable, while the text colour test below also covers plain
// labels.
if (_vv.getObjectOrNull() instanceof Button) { 
_btn = (anywheresoftware.b4a.objects.ButtonWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ButtonWrapper(), (Button)(_vv.getObject())));
_setbuttonstates(_btn,comfuncs._c_btn_press,Colors.Transparent,Colors.LightGray);
 };
if (_vv.getObjectOrNull() instanceof Button || _vv.getObjectOrNull() instanceof TextView) { 
_vv.setTextColor(_pendingindex);
 };
}
return "";
}
/**
 * Builds a state-list background from three flat colour drawables with corner radius 0.
 */
public String  _setbuttonstates(anywheresoftware.b4a.objects.ButtonWrapper _button,int _pressedcolor,int _enabledcolor,int _disabledcolor) throws Exception{
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdpress = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cdenabled = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cddisabled = null;
anywheresoftware.b4a.objects.drawable.StateListDrawable _sd = null;
_cdpress = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cdenabled = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cddisabled = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cdpress.Initialize(_pressedcolor,(int) (0));
_cdenabled.Initialize(_enabledcolor,(int) (0));
_cddisabled.Initialize(_disabledcolor,(int) (0));
_sd = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_sd.Initialize();
// States are added in priority order because a state list uses the first matching entry. Adding
// Pressed after Enabled would leave an enabled button never showing the pressed colour.
_sd.AddState(_sd.State_Pressed,(android.graphics.drawable.Drawable)(_cdpress.getObject()));
_sd.AddState(_sd.State_Enabled,(android.graphics.drawable.Drawable)(_cdenabled.getObject()));
// The negated constant matches the not-enabled state, so disabled buttons get the disabled colour.
_sd.AddState(-_sd.State_Enabled,(android.graphics.drawable.Drawable)(_cddisabled.getObject()));
_button.setBackground((android.graphics.drawable.Drawable)(_sd.getObject()));
return "";
}
public String  _sett_btn_click() throws Exception{
// The flag is set before the layout swap so that close_btn returns to the main menu rather than
// closing it.
_settings_mode = true;
_menupanel.RemoveAllViews();
_menupanel.LoadLayout("settings",ba);
_customvisualssettings();
return "";
}
public String  _sign_btn_click() throws Exception{
// The flag is set before starting the login activity, and _initialize clears it again.
login._signinmode = true;
comfuncs._startactivityobject(ba,login.getObject());
_refreshmenu();
return "";
}
/**
 * Offers two transfer targets. Code 0 runs _transfer_locks, code 1 starts transfergws, and
 * "Return" does nothing.
 */
public void  _transfer_btn_click() throws Exception{
ResumableSub_transfer_btn_Click rsub = new ResumableSub_transfer_btn_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_transfer_btn_Click extends BA.ResumableSub {
public ResumableSub_transfer_btn_Click(com.dalvidex.upkey.menu parent) {
this.parent = parent;
}
com.dalvidex.upkey.menu parent;
omdialog _d = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_d = new omdialog();
_d._initialize(ba,parent._menupanel.getParent(),traductor._translate(ba,"Transfer"),Common.DipToCurrent((int) (45)));
_d._showoptions(traductor._translate(ba,"Select what you want to transfer"),new String[]{traductor._translate(ba,"Locks"),traductor._translate(ba,"Gateways")},traductor._translate(ba,"Return"));
_d._setalignment(_d._align_right);
_d._display();
Common.WaitFor("complete", ba, this, (Object)(_d._resumablesub));
this.state = 7;
return;
case 7:
this.state = 1;
_result = (Integer) result[0];
break;

case 1:
this.state = 6;
if (_result==0) { 
this.state = 3;
}else if(_result==1) { 
this.state = 5;
}
break;

case 3:
this.state = 6;
parent._transfer_locks();
break;

case 5:
this.state = 6;
comfuncs._startactivityobject(ba,transfergws.getObject());
break;

case 6:
this.state = -1;
break;

            }
        }
    }
}
public String  _transfer_locks() throws Exception{
comfuncs._startactivityobject(ba,transferlocks.getObject());
return "";
}
public String  _users_btn_click() throws Exception{
comfuncs._startactivityobject(ba,usuarios.getObject());
_refreshmenu();
return "";
}
/**
 * Framework dispatch by sub name. The sender is stored first, and any name other than
 * CUSTOMVISUALS returns SubNotFound.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "CUSTOMVISUALS"))
	return _customvisuals();
return BA.SubDelegator.SubNotFound;
}
// event target for "Wait For ... Complete"
public void  _complete(int _result) throws Exception{
}
// Result of the "updateHotel" query.
public void  _updatehotel_finished(Object _success) throws Exception{
// The result is converted to an int and then to a boolean by comfuncs._inttobool. On success,
// comfuncs._masterexpiry drops to 0, so the next masterAction goes straight to the set-master
// dialog. No message is shown on failure.
if (comfuncs._inttobool(ba,(int)(BA.ObjectToNumber(_success)))) { 
comfuncs._masterexpiry = 0L;
comfuncs._show(ba,traductor._translate(ba,"Deleted successfully"),true);
 };
}
}
