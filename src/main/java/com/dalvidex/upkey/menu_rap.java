/*
 * Builds and runs a slide-in side menu drawn over a parent view. `_initialize` creates a panel
 * from the "menu_rap" layout and places it off-screen to the left. It then queues `customVisuals`,
 * which translates the texts, hides buttons by user type and slides the panel in. Click handlers
 * do one of three things: start activities, call subs in `main`, or swap the panel content for the
 * gateway, lock or settings layouts, with `_settings_mode` telling the close button to go back
 * instead of closing. Flows that wait for the user or for time are resumable subs, nested classes
 * whose `resume` steps through numbered states across each Wait For or Sleep. State is shared
 * through static fields of `comfuncs`, `login` and `traductor`, and preferences are saved through
 * `comfuncs._keyvaluestore`.
 */
package com.dalvidex.upkey;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XCanvas;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.drawable.StateListDrawable;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

/**
 * One instance owns one menu panel. `_initialize` must run before any other method, because it
 * creates the BA and the view wrappers that every handler uses.
 */
public class menu_rap extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Maps sub names to reflective methods and is shared by every instance. It is filled once,
     * from the first instance's `loadHtSubs`, and reused by later instances.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // Only the first call creates the BA. Later calls keep it, but the class_globals step
        // below still runs and replaces every view field with a fresh empty wrapper.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.dalvidex.upkey.menu_rap");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode `_class_globals` is invoked by reflection; otherwise `raiseEvent2`
        // dispatches the "class_globals" event to the same method.
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", menu_rap.class).invoke(this, new Object[] {null});
		}
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _parentview = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _menupanel = null;
/**
 * Object that receives "Menu_Closed" when `closeMenu` finishes; it is set in `_initialize`.
 */
public Object _callback = null;
public anywheresoftware.b4a.objects.ButtonWrapper _close_btn = null;
public anywheresoftware.b4a.objects.ButtonWrapper _sign_btn = null;
public anywheresoftware.b4a.objects.ButtonWrapper _info_btn = null;
public anywheresoftware.b4a.objects.ButtonWrapper _lockinit_btn = null;
public anywheresoftware.b4a.objects.ButtonWrapper _lang_btn = null;
public anywheresoftware.b4a.objects.ButtonWrapper _exit_btn = null;
public anywheresoftware.b4a.objects.LabelWrapper _sellang_lbl = null;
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
public anywheresoftware.b4a.objects.ButtonWrapper _locklist_btn = null;
public anywheresoftware.b4a.objects.LabelWrapper _locklist_img = null;
public anywheresoftware.b4a.objects.ButtonWrapper _enableauth_btn = null;
public anywheresoftware.b4a.objects.LabelWrapper _enableauth_img = null;
public b4xswitch _enableauth_sw = null;
/**
 * True while the panel shows the gateway, lock or settings layout instead of "menu_rap".
 * `_close_btn_click` reads it to choose between going back to the main layout and closing the
 * menu.
 */
public boolean _settings_mode = false;
/**
 * Holds the text color chosen by `comfuncs._textcolorforbackground` for the menu background, not
 * an index. `styleAllViews` applies it to every Button and TextView, and it stays 0 until
 * `customVisuals` sets it.
 */
public int _lastindex = 0;
public anywheresoftware.b4a.objects.ButtonWrapper _users_btn = null;
public anywheresoftware.b4a.objects.LabelWrapper _users_img = null;
public anywheresoftware.b4a.objects.ButtonWrapper _checkin_btn = null;
public anywheresoftware.b4a.objects.LabelWrapper _checkin_img = null;
public anywheresoftware.b4a.objects.ButtonWrapper _calendar_btn = null;
public anywheresoftware.b4a.objects.LabelWrapper _calendar_img = null;
public anywheresoftware.b4a.objects.ButtonWrapper _locks_btn = null;
public anywheresoftware.b4a.objects.LabelWrapper _locks_img = null;
public anywheresoftware.b4a.objects.ButtonWrapper _addcode_btn = null;
public anywheresoftware.b4a.objects.LabelWrapper _addcode_img = null;
public anywheresoftware.b4a.objects.ButtonWrapper _hotelconf_btn = null;
public anywheresoftware.b4a.objects.LabelWrapper _hotelconf_img = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _ble_lbl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _blesettings_btn = null;
public anywheresoftware.b4a.objects.LabelWrapper _blesettings_img = null;
public b4xseekbar _ble_sld = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _low_lbl = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _high_lbl = null;
public anywheresoftware.b4a.objects.ButtonWrapper _gwinit_btn = null;
public anywheresoftware.b4a.objects.LabelWrapper _gwinit_img = null;
public anywheresoftware.b4a.objects.ButtonWrapper _transfergw_btn = null;
public anywheresoftware.b4a.objects.LabelWrapper _transfergw_img = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _cancelpro_btn = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _cancelpro_img = null;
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
public xuiviewsutils _xuiviewsutils = null;
public String  _addcode_btn_click() throws Exception{
// `closeMenu` only starts the slide-out and returns at its Sleep, so `addEkey` is called while the
// panel is still attached.
_closemenu();
Common.CallSubNew(ba,main.getObject(),"addEkey");
return "";
}
public void  _askaccomodation() throws Exception{
// `resume(ba, null)` runs synchronously up to the first Wait For, so this method returns before
// the user answers the dialog.
ResumableSub_askAccomodation rsub = new ResumableSub_askAccomodation(this);
rsub.resume(ba, null);
}
/**
 * `state` selects the next step. A step that waits registers this object for the awaited
 * "complete" event, stores the state to continue from and returns; the framework later calls
 * `resume` again with the event arguments in `result`. State -1 ends the sub.
 */
public static class ResumableSub_askAccomodation extends BA.ResumableSub {
public ResumableSub_askAccomodation(menu_rap parent) {
this.parent = parent;
}
menu_rap parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The message box returns a resumable sub. Its completion re-enters `resume` at state 5 with the
// pressed button as an Integer.
Common.WaitFor("complete", ba, this, comfuncs._showmessageboxbuttons(ba,traductor._translate(ba,"Create your accomodation first"),traductor._translate(ba,"Notice"),traductor._translate(ba,"Create"),traductor._translate(ba,"Cancel"),""));
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 4;
// Only the positive answer, "Create", reaches state 3. Any other answer ends the sub without
// action.
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
parent._openaccommodationconfig();
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public void  _askpro() throws Exception{
ResumableSub_askPro rsub = new ResumableSub_askPro(this);
rsub.resume(ba, null);
}
/**
 * The callers send users here when `hotel_id` is 0 or `subscribed` is false. So a subscribed user
 * reaching state 9 has no accommodation yet and is asked to create one.
 */
public static class ResumableSub_askPro extends BA.ResumableSub {
public ResumableSub_askPro(menu_rap parent) {
this.parent = parent;
}
menu_rap parent;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
// Not subscribed leads to the offer at state 3. Subscribed jumps to state 9.
if (Common.Not(login._subscribed)) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
Common.WaitFor("complete", ba, this, comfuncs._showmessageboxbuttons(ba,traductor._translate(ba,"This function is only available under Rent&Pass PRO version")+".\n"+traductor._translate(ba,"You need to subscribe to Rent&Pass PRO to get access. Do you want to continue?"),traductor._translate(ba,"Notice"),traductor._translate(ba,"Continue"),traductor._translate(ba,"Cancel"),""));
this.state = 11;
return;
case 11:
this.state = 4;
_result = (Integer) result[0];
;
if (true) break;

case 4:
this.state = 7;
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// The stripeactivity activity is started only after the positive "Continue" answer.
comfuncs._startactivityobject(ba,stripeactivity.getObject());
 if (true) break;

case 7:
this.state = 10;
if (true) break;

case 9:
this.state = 10;
parent._askaccomodation();
 if (true) break;

case 10:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public String  _auto_btn_click() throws Exception{
// Flips the boolean stored in the tag. `refreshLockTexts` seeds the tag from
// `comfuncs._autorefresh` when the lock layout loads, so the first press flips the current
// setting.
_auto_btn.setTag((Object)(Common.Not(BA.ObjectToBoolean(_auto_btn.getTag()))));
Common.LogImpl("672417282",BA.ObjectToString(_auto_btn.getTag()),0);
comfuncs._autorefresh = BA.ObjectToBoolean(_auto_btn.getTag());
// Saves the new value under "autoRefresh" so it persists, in addition to the in-memory
// `comfuncs._autorefresh`.
comfuncs._keyvaluestore._put("autoRefresh",_auto_btn.getTag());
// The caption follows the new value: false shows "Sort by proximity", true shows "Sort
// alphabetically".
if (comfuncs._autorefresh==false) { 
_auto_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Sort by proximity")));
 }else {
_auto_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Sort alphabetically")));
 };
_styleallviews();
// Every toggle sets `lockinit._initdone` to true, whichever way the setting went.
lockinit._initdone = true;
return "";
}
public String  _ble_sld_valuechanged(int _value) throws Exception{
// The slider holds a positive magnitude that is shown negated as dBm. For example, a value of 70
// displays "-70 dBm", formatted with no fractional digits.
_ble_lbl.setText(BA.ObjectToCharSequence(Common.SmartStringFormatter("1.0",(Object)(_value*-1))+" dBm"));
return "";
}
public void  _blesettings_btn_click() throws Exception{
// Opens a dialog with a slider for the BLE signal threshold and saves the slider value only when
// OK is pressed.
ResumableSub_BLEsettings_btn_Click rsub = new ResumableSub_BLEsettings_btn_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_BLEsettings_btn_Click extends BA.ResumableSub {
public ResumableSub_BLEsettings_btn_Click(menu_rap parent) {
this.parent = parent;
}
menu_rap parent;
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
// The content panel is 80% of the device layout width and 140dip high. Loading "ajusteSensBLE"
// into it binds `_ble_sld`, `_ble_lbl`, `_low_lbl` and `_high_lbl`, which the next lines use, so
// the load must come first.
_p = _blefilter._createpanel((int) (0.8*Common.GetDeviceLayoutValues(ba).Width),Common.DipToCurrent((int) (140)));
_p.LoadLayout("ajusteSensBLE",ba);
_blefilter._show(traductor._translate(ba,"OK"),traductor._translate(ba,"Cancel"),"");
_blefilter._setbuttonalignment(_blefilter._align_right);
_blefilter._setalignment(_blefilter._align_left);
parent._ble_sld._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6 = comfuncs._c_botones;
// `comfuncs._defaulttimeout` holds the threshold magnitude that the slider edits; it is shown
// negated, as in `_ble_sld_valuechanged`.
parent._ble_lbl.setText(BA.ObjectToCharSequence(Common.SmartStringFormatter("1.0",(Object)(comfuncs._defaulttimeout*-1))+" dBm"));
parent._ble_sld._setvalue(comfuncs._defaulttimeout);
// The slider is redrawn after `_setvalue` so it shows the stored threshold before the user
// interacts.
parent._ble_sld._update();
parent._low_lbl.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Closer")));
parent._high_lbl.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Distant")));
// Continues at state 5 when the dialog closes, with the pressed button in `result[0]`.
Common.WaitFor("complete", ba, this, _blefilter._resumablesub);
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 4;
if (_result== parent._xui.DialogResponse_Positive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Only a positive answer copies the slider value back and persists it under "rssi". Cancel leaves
// the previous threshold unchanged.
comfuncs._defaulttimeout = parent._ble_sld._getvalue();
comfuncs._keyvaluestore._put("rssi",(Object)(comfuncs._defaulttimeout));
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public String  _calendar_btn_click() throws Exception{
// PRO gate, also used by check-in and staff: users without an accommodation (`hotel_id` 0) or
// without a subscription get `askPro` instead of the screen.
if (login._hotel_id==0 || Common.Not(login._subscribed)) { 
_askpro();
 }else {
comfuncs._startactivityobject(ba,calendario.getObject());
// `_refreshmenu` has an empty body, so this call changes nothing.
_refreshmenu();
 };
return "";
}
public void  _cancelpro_btn_click() throws Exception{
// Cancels the subscription only after two positive confirmations: the message box, then the
// `comdiags` dialog.
ResumableSub_cancelpro_btn_Click rsub = new ResumableSub_cancelpro_btn_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_cancelpro_btn_Click extends BA.ResumableSub {
public ResumableSub_cancelpro_btn_Click(menu_rap parent) {
this.parent = parent;
}
menu_rap parent;
int _result = 0;
stripeclass _str = null;
comdiags _cd = null;
String _response = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.WaitFor("complete", ba, this, comfuncs._showmessageboxbuttons(ba,traductor._translate(ba,"You are going to cancel your subscription to Rent&Pass PRO")+".\n"+traductor._translate(ba,"You and your staff will lose access to all PRO features. Do you want to continue?"),traductor._translate(ba,"Notice"),traductor._translate(ba,"Continue"),traductor._translate(ba,"Cancel"),""));
this.state = 15;
return;
case 15:
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 14;
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// The menu starts sliding out before the second dialog, which is shown on `_parentview` and so
// does not depend on the menu panel.
parent._closemenu();
_str = new stripeclass();
// The cancel helper is built from the numeric `login._subscriptionid` converted to text. It is
// created even if the second confirmation is declined.
_str._initialize(ba,BA.NumberToString(login._subscriptionid));
_cd = new comdiags();
_cd._initialize(ba);
Common.WaitFor("complete", ba, this, _cd._showandwait(parent._parentview));
this.state = 16;
return;
case 16:
this.state = 4;
_result = (Integer) result[0];
;
if (true) break;

case 4:
this.state = 13;
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// The progress indicator stays up only until the cancel call completes at state 17, where
// `hideProgress` runs before the response is examined.
comfuncs.showProgress(ba,traductor._translate(ba,"Canceling")+"...");
Common.WaitFor("complete", ba, this, _str._cancelsubscription());
this.state = 17;
return;
case 17:
this.state = 7;
_response = (String) result[0];
;
comfuncs.hideProgress(ba);
if (true) break;

case 7:
this.state = 12;
// A non-empty response marks the user as unsubscribed and shows that response. An empty one shows
// the free-subscription notice and leaves `subscribed` unchanged.
if ((_response).equals("") == false) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
login._subscribed = false;
comfuncs._show(ba,_response,true);
 if (true) break;

case 11:
this.state = 12;
comfuncs._show(ba,traductor._translate(ba,"Cannot cancel a free subscription"),true);
 if (true) break;

case 12:
this.state = 13;
;
 if (true) break;

case 13:
this.state = 14;
;
 if (true) break;

case 14:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public String  _checkin_btn_click() throws Exception{
if (login._hotel_id==0 || Common.Not(login._subscribed)) { 
_askpro();
 }else {
comfuncs._startactivityobject(ba,checkin.getObject());
_refreshmenu();
 };
return "";
}
public String  _class_globals() throws Exception{
// Creates empty wrappers for every view field. The real views are bound later when a layout is
// loaded, and `_callback` stays a plain placeholder until `_initialize` sets it.
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_parentview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_menupanel = new anywheresoftware.b4a.objects.B4XViewWrapper();
_close_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_callback = new Object();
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
_locklist_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_locklist_img = new anywheresoftware.b4a.objects.LabelWrapper();
_enableauth_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_enableauth_img = new anywheresoftware.b4a.objects.LabelWrapper();
_enableauth_sw = new b4xswitch();
_settings_mode = false;
_lastindex = 0;
_users_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_users_img = new anywheresoftware.b4a.objects.LabelWrapper();
_checkin_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_checkin_img = new anywheresoftware.b4a.objects.LabelWrapper();
_calendar_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_calendar_img = new anywheresoftware.b4a.objects.LabelWrapper();
_locks_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_locks_img = new anywheresoftware.b4a.objects.LabelWrapper();
_addcode_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_addcode_img = new anywheresoftware.b4a.objects.LabelWrapper();
_hotelconf_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_hotelconf_img = new anywheresoftware.b4a.objects.LabelWrapper();
_ble_lbl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_blesettings_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_blesettings_img = new anywheresoftware.b4a.objects.LabelWrapper();
_ble_sld = new b4xseekbar();
_low_lbl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_high_lbl = new anywheresoftware.b4a.objects.B4XViewWrapper();
_gwinit_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_gwinit_img = new anywheresoftware.b4a.objects.LabelWrapper();
_transfergw_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
_transfergw_img = new anywheresoftware.b4a.objects.LabelWrapper();
_cancelpro_btn = new anywheresoftware.b4a.objects.B4XViewWrapper();
_cancelpro_img = new anywheresoftware.b4a.objects.B4XViewWrapper();
return "";
}
public String  _close_btn_click() throws Exception{
// In a sub-layout, the close button returns to the main layout instead of closing.
// `RemoveAllViews` also drops the PRO badges, so calling `customVisuals` again does not duplicate
// them.
if (_settings_mode) { 
_settings_mode = false;
_menupanel.RemoveAllViews();
_menupanel.LoadLayout("menu_rap",ba);
// Called directly rather than delayed, because the panel is already attached. Its slide-in step is
// skipped since the panel's left edge is already at 0.
_customvisuals();
 }else {
_closemenu();
 };
return "";
}
public void  _closemenu() throws Exception{
// Slides the panel out, removes it from its parent and notifies `_callback`.
ResumableSub_closeMenu rsub = new ResumableSub_closeMenu(this);
rsub.resume(ba, null);
}
public static class ResumableSub_closeMenu extends BA.ResumableSub {
public ResumableSub_closeMenu(menu_rap parent) {
this.parent = parent;
}
menu_rap parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 4;
// Runs only while the panel is attached. Otherwise the sub ends and "Menu_Closed" is not raised.
if (parent._menupanel.getParent().IsInitialized()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Animates the panel to x = -width over 300 ms while keeping its size.
parent._menupanel.SetLayoutAnimated((int) (300),(int) (-parent._menupanel.getWidth()),(int) (0),parent._menupanel.getWidth(),parent._menupanel.getHeight());
// Sleeps for the same 300 ms as the animation, so the panel is removed only after it has moved
// fully off-screen.
Common.Sleep(ba,this,(int) (300));
this.state = 5;
return;
case 5:
this.state = 4;
;
parent._menupanel.RemoveViewFromParent();
// Queues "Menu_Closed" on the callback object to run after the current message instead of calling
// it inline.
Common.CallSubDelayed(ba,parent._callback,"Menu_Closed");
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Applies colors and translated texts, then shows or hides buttons by `comfuncs._usertype`. The
 * guest type (`_t_huesped`) loses gateways, staff, check-in, calendar and locks but gets the lock
 * list. Admin and global users get PRO badges. Any other type loses staff, check-in and calendar.
 */
public String  _customvisuals() throws Exception{
B4XCanvas.B4XRect _rtext = null;
B4XCanvas _c = null;
ImageViewWrapper _img = null;
ImageViewWrapper _calendarimg = null;
ImageViewWrapper _usersimg = null;

_menupanel.setColor(comfuncs._c_menu);
// Picks one text color for the menu background. `styleAllViews` below applies it to every text
// view.
_lastindex = comfuncs._textcolorforbackground(ba,comfuncs._c_menu);
_sign_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"My Account")));
_gateway_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Gateways")));
_info_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"About")));
_exit_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Close session")));
_sett_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Settings")));
_users_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Staff")));
_checkin_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Check-in")));
_calendar_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Calendar")));
_locks_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Locks")));
_locklist_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"List of locks")));
if (comfuncs._usertype==comfuncs._t_huesped) { 
_gateway_btn.setVisible(false);
_users_btn.setVisible(false);
_checkin_btn.setVisible(false);
_calendar_btn.setVisible(false);
_locks_btn.setVisible(false);
_gtw_img.setVisible(false);
_users_img.setVisible(false);
_checkin_img.setVisible(false);
_calendar_img.setVisible(false);
_locks_img.setVisible(false);
_locklist_btn.setVisible(true);
_locklist_img.setVisible(true);
 }else if(comfuncs._usertype==comfuncs._t_admin || comfuncs._usertype==comfuncs._t_global) { 
// PRO badge drawn next to the text of the PRO-only buttons
_c = new B4XCanvas();
_c.Initialize(_menupanel);
_rtext = _c.MeasureText(_checkin_btn.getText(),((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _checkin_btn.getObject())).getFont());
_img = new ImageViewWrapper();
_img.Initialize(ba,"");
_img.setColor(Colors.Transparent);
// The badge's x is the check-in button's left padding plus the caption width plus 10dip. At
// density 1, padding 16 and a text width of 80 give x = 106. The badge is inset 5dip vertically,
// 50dip wide and 10dip shorter than the button.
_menupanel.AddView((View)(_img.getObject()),(int) (_checkin_btn.getPadding()[(int) (0)]+_rtext.getWidth()+Common.DipToCurrent((int) (10))),(int) (_checkin_btn.getTop()+Common.DipToCurrent((int) (5))),Common.DipToCurrent((int) (50)),(int) (_checkin_btn.getHeight()-Common.DipToCurrent((int) (10))));
((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _img.getObject())).SetBitmap(comfuncs._loadbitmapscaled(ba,File.getDirAssets(),"PRO.png",_img.getWidth(),_img.getHeight()).getObject());
_rtext = _c.MeasureText(_calendar_btn.getText(),((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _calendar_btn.getObject())).getFont());
_calendarimg = new ImageViewWrapper();
_calendarimg.Initialize(ba,"");
_calendarimg.setColor(Colors.Transparent);
// Uses the check-in button's padding, so all three badges share one left offset beside their own
// caption widths.
_menupanel.AddView((View)(_calendarimg.getObject()),(int) (_rtext.getWidth()+_checkin_btn.getPadding()[(int) (0)]+Common.DipToCurrent((int) (10))),(int) (_calendar_btn.getTop()+Common.DipToCurrent((int) (5))),Common.DipToCurrent((int) (50)),(int) (_calendar_btn.getHeight()-Common.DipToCurrent((int) (10))));
((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _calendarimg.getObject())).SetBitmap(_img.getBitmap());
_rtext = _c.MeasureText(_users_btn.getText(),((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _users_btn.getObject())).getFont());
_usersimg = new ImageViewWrapper();
_usersimg.Initialize(ba,"");
_usersimg.setColor(Colors.Transparent);
_menupanel.AddView((View)(_usersimg.getObject()),(int) (_checkin_btn.getPadding()[(int) (0)]+_rtext.getWidth()+Common.DipToCurrent((int) (10))),(int) (_users_btn.getTop()+Common.DipToCurrent((int) (5))),Common.DipToCurrent((int) (50)),(int) (_users_btn.getHeight()-Common.DipToCurrent((int) (10))));
((B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _usersimg.getObject())).SetBitmap(_img.getBitmap());
 }else {
_users_btn.setVisible(false);
_checkin_btn.setVisible(false);
_calendar_btn.setVisible(false);
_users_img.setVisible(false);
_checkin_img.setVisible(false);
_calendar_img.setVisible(false);
 };
// Runs after all views are visible and badges added, so every button and label gets the state
// backgrounds and the computed text color.
_styleallviews();
// `_initialize` adds the panel at x = -parent width. This slides it to x = 0 over 300 ms, only
// while it is still off-screen.
if (_menupanel.getLeft()<0) { 
_menupanel.SetLayoutAnimated((int) (300),(int) (0),(int) (0),_menupanel.getWidth(),_menupanel.getHeight());
 };
comfuncs._invalidateview(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_menupanel.getObject()))));
return "";
}
public String  _enableauth_sw_valuechanged(boolean _value) throws Exception{
// Stores the switch state in `login._doubleauth` and persists it under "doubleAuth" each time the
// value changes.
login._doubleauth = _value;
comfuncs._keyvaluestore._put("doubleAuth",(Object)(login._doubleauth));
Common.LogImpl("673531395","enableAuth_sw: "+BA.ObjectToString(login._doubleauth),0);
return "";
}
public void  _exit_btn_click() throws Exception{
ResumableSub_exit_btn_Click rsub = new ResumableSub_exit_btn_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_exit_btn_Click extends BA.ResumableSub {
public ResumableSub_exit_btn_Click(menu_rap parent) {
this.parent = parent;
}
menu_rap parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
comfuncs.getLanguage(ba);
// State is set to 1 before sleeping, so after 100 ms `resume` re-enters at state 1 and queues
// "closeActivity" on `main`.
Common.Sleep(ba,this,(int) (100));
this.state = 1;
return;
case 1:
this.state = -1;
;
Common.CallSubDelayed(ba,main.getObject(),"closeActivity");
if (true) break;

            }
        }
    }
}
public String  _gateway_btn_click() throws Exception{
// Enters settings mode so the close button returns to the main layout. Then it swaps in the
// gateway layout and fills its texts.
_settings_mode = true;
_menupanel.RemoveAllViews();
_menupanel.LoadLayout("menu_gws",ba);
_refreshgatewaytexts();
return "";
}
public String  _gwinit_btn_click() throws Exception{
comfuncs._startactivityobject(ba,gwlist.getObject());
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _pv,Object _cback) throws Exception{
innerInitialize(_ba);
_callback = _cback;
_parentview = _pv;
_menupanel = _xui.CreatePanel(ba,"menu");
// The panel is sized before `LoadLayout` so the layout is built against its final dimensions: the
// parent width minus 20dip, at full height. For example, a parent 720 px wide at density 2 gives a
// 680 px panel.
_menupanel.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (_pv.getWidth()-Common.DipToCurrent((int) (20))),_pv.getHeight());
_menupanel.LoadLayout("menu_rap",ba);
// The panel is added at x = -parent width, fully off-screen. `customVisuals` slides it in later.
_parentview.AddView((android.view.View)(_menupanel.getObject()),(int) (-_parentview.getWidth()),(int) (0),(int) (_pv.getWidth()-Common.DipToCurrent((int) (20))),_pv.getHeight());
// Delayed so the texts and visibility are applied after `_initialize` returns and the panel is
// already in the parent.
Common.CallSubDelayed(ba,this,"customVisuals");
_menupanel.BringToFront();
((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _menupanel.getObject())).setElevation((float) (Common.DipToCurrent((int) (5))));
login._openlogin = false;
return "";
}
public void  _lang_btn_click() throws Exception{
// Shows a language picker and, on OK, saves and applies the chosen language.
ResumableSub_lang_btn_Click rsub = new ResumableSub_lang_btn_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_lang_btn_Click extends BA.ResumableSub {
public ResumableSub_lang_btn_Click(menu_rap parent) {
this.parent = parent;
}
menu_rap parent;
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
parent._xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_dialog = new b4xdialog();
_dialog._initialize(ba,parent._menupanel);
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv7 = traductor._translate(ba,"Select language");
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4 = Colors.Black;
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1 = 0xFFDFDFDF;
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3 = 0xFFDFDFDF;
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4 = Colors.Transparent;
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv5 = comfuncs._c_btn_press;
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = parent._xui.CreatePanel(ba,"");
// The content panel is 70% of the menu width by 100dip. Loading "selLang" binds `_lang_spn` before
// its items are set on the next lines.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (parent._menupanel.getWidth()*0.7),Common.DipToCurrent((int) (100)));
_p.LoadLayout("selLang",ba);
_p.setColor(Colors.Transparent);
parent._lang_spn._setitems(traductor._getlanguagelist(ba));
_rs = new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper();
// `_show` creates the buttons, so `_getbutton` and the repositioning below must come after it. The
// sub waits on `_rs` only once the layout is adjusted.
_rs = _dialog._show(_p,traductor._translate(ba,"OK"),"",traductor._translate(ba,"Cancel"));
_ok = new anywheresoftware.b4a.objects.B4XViewWrapper();
_ok = _dialog._getbutton(parent._xui.DialogResponse_Positive);
_cancel = new anywheresoftware.b4a.objects.B4XViewWrapper();
_cancel = _dialog._getbutton(parent._xui.DialogResponse_Cancel);
// Moves OK flush to the right edge and Cancel directly to its left. With a parent 300 wide, OK 80
// and Cancel 90, OK goes to x 220 and Cancel to x 130.
_ok.SetLayoutAnimated((int) (0),(int) (_ok.getParent().getWidth()-_ok.getWidth()),_ok.getTop(),_ok.getWidth(),_ok.getHeight());
_cancel.SetLayoutAnimated((int) (0),(int) (_cancel.getParent().getWidth()-(_ok.getWidth()+_cancel.getWidth())),_cancel.getTop(),_cancel.getWidth(),_cancel.getHeight());
Common.WaitFor("complete", ba, this, _rs);
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 4;
if (_result==parent._xui.DialogResponse_Positive) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Converts the selected item with `traductor._languagename`. That shown name is what gets
// persisted under "lang" and passed to `_setlanguage`.
parent._sellang_lbl.setText(BA.ObjectToCharSequence(traductor._languagename(ba,parent._lang_spn._getitem(parent._lang_spn._getselectedindex()))));
comfuncs._keyvaluestore._put("lang",parent._sellang_lbl.getText());
traductor._setlanguage(ba,parent._sellang_lbl.getText());
// Re-translates the settings layout at once so the new language is visible without reopening the
// menu.
parent._refreshsettingstexts();
 if (true) break;

case 4:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public String  _lang_spn_selectedindexchanged(int _index) throws Exception{
return "";
}
public String  _lockinit_btn_click() throws Exception{
comfuncs._startactivityobject(ba,lockinit.getObject());
return "";
}
public String  _locklist_btn_click() throws Exception{
// Unlike `_addcode_btn_click`, this leaves the menu open while `main` runs "locksList".
_refreshmenu();
Common.CallSubNew(ba,main.getObject(),"locksList");
return "";
}
public String  _locks_btn_click() throws Exception{
// Enters settings mode so the close button returns to the main layout, then swaps in the lock
// layout and fills its texts.
_settings_mode = true;
_menupanel.RemoveAllViews();
_menupanel.LoadLayout("menu_locks",ba);
_refreshlocktexts();
return "";
}
/**
 * Fills and styles the freshly loaded gateway layout. It must run after `LoadLayout`, because the
 * button fields are bound by that load.
 */
public String  _refreshgatewaytexts() throws Exception{
_menupanel.setColor(comfuncs._c_menu);
_gwinit_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Gateway list")));
_transfergw_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Transfer gateways")));
_styleallviews();
comfuncs._invalidateview(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_menupanel.getObject()))));
return "";
}
public String  _refreshlocktexts() throws Exception{
_menupanel.setColor(comfuncs._c_menu);
// Seeds the tag that `_auto_btn_click` toggles with the current in-memory setting.
_auto_btn.setTag((Object)(comfuncs._autorefresh));
if (comfuncs._autorefresh==false) { 
_auto_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Sort by proximity")));
 }else {
_auto_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Sort alphabetically")));
 };
_addcode_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"eKey code")));
_lockinit_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Initialize devices")));
_transfer_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Transfer devices")));
_styleallviews();
comfuncs._invalidateview(ba,(anywheresoftware.b4a.objects.ConcreteViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_menupanel.getObject()))));
return "";
}
/**
 * Fills the settings layout, including the current language name and the switch state from
 * `login._doubleauth`.
 */
public String  _refreshsettingstexts() throws Exception{
_menupanel.setColor(comfuncs._c_menu);
_lang_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Change language")));
_sellang_lbl.setText(BA.ObjectToCharSequence(traductor._currentlanguage));
_hotelconf_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Accommodation data")));
_blesettings_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"BLE sensitivity")));
_enableauth_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Double authentication")));
_enableauth_sw._setvalue(login._doubleauth);
// Guest users never see the accommodation data entry.
if (comfuncs._usertype==comfuncs._t_huesped) { 
_hotelconf_btn.setVisible(false);
_hotelconf_img.setVisible(false);
 };
_styleallviews();
// Forces a redraw of the panel after the texts and colors change.
comfuncs._invalidateview(ba,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) _menupanel.getObject()));
return "";
}
public String  _refreshmenu() throws Exception{
// Has no body beyond returning "", so every call to it in this class has no effect.
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "CUSTOMVISUALS"))
	return _customvisuals();
return BA.SubDelegator.SubNotFound;
}
// Event target of the Wait For ... Complete calls
public void _complete(int _result) throws Exception {
}
public String  _openaccommodationconfig() throws Exception{
// Only the accommodation owner can open the configuration. Everyone else gets a permission message
// and the menu stays open.
comdiags _diag = null;
if (login._isowner) { 
_closemenu();
_diag = new comdiags();
_diag._initialize(ba);
// The flag is true when no accommodation exists yet (`hotel_id` 0), and the dialog is shown on the
// parent view.
_diag._sethotelvisible(_parentview,(login._hotel_id==0));
 }else {
comfuncs._showmessagebox(ba,traductor._translate(ba,"You must be the owner of the accommodation to open this"),traductor._translate(ba,"Permission denied"));
 };
return "";
}
public String  _hotelconf_btn_click() throws Exception{
// Without an accommodation the user is first asked to create one. Both paths end in the owner
// check of `_openaccommodationconfig`.
if (login._hotel_id==0) { 
_askaccomodation();
 }else {
_openaccommodationconfig();
 };
return "";
}
public String  _info_btn_click() throws Exception{
// Starts the about activity, leaving the menu open.
comfuncs._startactivityobject(ba,about.getObject());
_refreshmenu();
return "";
}
/**
 * Walks every descendant of the panel, nested ones included. Buttons get the pressed, enabled and
 * disabled background states. Buttons and other TextViews, such as the icon labels, get the
 * `_lastindex` text color, while image views are left as they are.
 */
public String  _styleallviews() throws Exception{
int _i = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _v = null;
BA.IterableList _views = null;

_views = _menupanel.GetAllViewsRecursive();
{
final int limit52 = _views.getSize();
for (_i = (int) (0) ; _i < limit52; _i++ ) {
_v = new anywheresoftware.b4a.objects.B4XViewWrapper();
_v = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_v, _views.Get(_i));
if (_v.getObjectOrNull() instanceof Button) { 
_applybuttonstyle((ButtonWrapper) AbsObjectWrapper.ConvertToWrapper(new ButtonWrapper(), (Button) _v.getObject()),comfuncs._c_btn_press,Colors.Transparent,Colors.LightGray);};
if (_v.getObjectOrNull() instanceof Button || _v.getObjectOrNull() instanceof TextView) { 
_v.setTextColor(_lastindex);};
 }
};
return "";
}
/**
 * Replaces the button background with a state list. The first matching state wins, so pressed is
 * added first: a pressed, enabled button shows the pressed color rather than the enabled one.
 * `-state_enabled` matches disabled buttons.
 */
public String  _applybuttonstyle(ButtonWrapper _btn,int _pressedcolor,int _enabledcolor,int _disabledcolor) throws Exception{
ColorDrawable _pressed = new ColorDrawable();
ColorDrawable _enabled = new ColorDrawable();
ColorDrawable _disabled = new ColorDrawable();
// The second argument is the corner radius; 0 gives square corners.
_pressed.Initialize(_pressedcolor,0);
_enabled.Initialize(_enabledcolor,0);
_disabled.Initialize(_disabledcolor,0);
StateListDrawable _states = new StateListDrawable();
_states.Initialize();
_states.AddState(android.R.attr.state_pressed,_pressed.getObject());
_states.AddState(android.R.attr.state_enabled,_enabled.getObject());
_states.AddState(-android.R.attr.state_enabled,_disabled.getObject());
_btn.setBackground(_states.getObject());
return "";
}
public String  _sett_btn_click() throws Exception{
// Enters settings mode and swaps in "settings_rap". `_close_btn_click` then reloads the main
// layout instead of closing.
_settings_mode = true;
_menupanel.RemoveAllViews();
_menupanel.LoadLayout("settings_rap",ba);
_refreshsettingstexts();
return "";
}
public String  _sign_btn_click() throws Exception{
// Set to true just before the login activity starts. `_initialize` resets it to false whenever a
// new menu is built.
login._openlogin = true;
comfuncs._startactivityobject(ba,login.getObject());
_refreshmenu();
return "";
}
public String  _transfer_btn_click() throws Exception{
// Starts the lock transfer activity without closing the menu.
comfuncs._startactivityobject(ba,transferlocks.getObject());
return "";
}
public String  _transfergw_btn_click() throws Exception{
// Starts the gateway transfer activity without closing the menu.
comfuncs._startactivityobject(ba,transfergws.getObject());
return "";
}
public String  _users_btn_click() throws Exception{
// Same PRO gate as calendar and check-in, followed by an owner-only check before the staff
// activity starts.
if (login._hotel_id==0 || Common.Not(login._subscribed)) { 
_askpro();
 }else {
if (login._isowner) { 
comfuncs._startactivityobject(ba,usuarios.getObject());
_refreshmenu();
 }else {
comfuncs._showmessagebox(ba,traductor._translate(ba,"You must be the owner of the accommodation to open this"),traductor._translate(ba,"Permission denied"));
 };
 };
return "";
}
}
