/*
 * Main screen of the app as a class bound to an activity's root view: it decides between the
 * signed-out view and the lock list, loads the locks from the lock API page by page into
 * comfuncs.cachedValues, and runs lock operations through the omnilocksdk BLE client. Sign-in goes
 * through login's static session and loginclass, whose result comes back to _logincomplete.
 * _selkey holds the lock chosen by a tap, the closest-door button or the lock menu, and the SDK,
 * keypad and sensor callbacks read it to name and finish the operation. _loading and _pageno
 * control paging, and _menuopen tracks the menus so handleKeyPress can close the topmost overlay
 * on back.
 */
package com.dalvidex.upkey;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class principal extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by every instance: the sub lookup table is built by reflection only once, by the
     * first instance.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.dalvidex.upkey.principal");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // In shell mode the globals are run through reflection; otherwise through the
        // class_globals event.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", principal.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public B4XViewWrapper.XUI _xui = null;
public B4XViewWrapper _root = null;
public JavaObject _context = null;
public boolean _nfctagdiscoverable = false;
public String _nfcuid = "";
public B4XViewWrapper _title_pnl = null;
public B4XViewWrapper _menu_btn = null;
public B4XViewWrapper _title_lbl = null;
public B4XViewWrapper _img_init = null;
public B4XViewWrapper _omni_logo = null;
public B4XViewWrapper _signin_btn = null;
public B4XViewWrapper _qr_btn = null;
public listadollaves _listallaves = null;
public B4XViewWrapper _content_pnl = null;
public B4XViewWrapper _lockmenu_pnl = null;
public B4XViewWrapper _closestkey_btn = null;
public B4XViewWrapper _period_lbl = null;
public B4XViewWrapper _fondo_img = null;
public B4XViewWrapper _iconosf_btn = null;
public B4XViewWrapper _fondo2_img = null;
public B4XViewWrapper _iconosf2_btn = null;
public B4XViewWrapper _btntext_lbl = null;
public B4XViewWrapper _agregar_btn = null;
public B4XViewWrapper _nolocks_lbl = null;
public B4XViewWrapper _hora_btn = null;
public B4XViewWrapper _genpass_btn = null;
public B4XViewWrapper _mngpass_btn = null;
public B4XViewWrapper _ctmpass_btn = null;
public B4XViewWrapper _wkbd_btn = null;
public B4XViewWrapper _freeze_btn = null;
public B4XViewWrapper _addhuella_btn = null;
public B4XViewWrapper _fwupdate_btn = null;
public B4XViewWrapper _dellock_btn = null;
public menu _menu = null;
public menu_rap _menurap = null;
public boolean _menuopen = false;
public omnilocksdk _sdk = null;
public boolean _sdkready = false;
public wir_kbd _keypads = null;
public doorsensorsdk _sensors = null;
public qr_scanner _scanner = null;
public B4XViewWrapper _scanner_pnl = null;
public B4XViewWrapper _checkin_wv = null;
public loginclass _loginclass = null;
public comfuncs._ekeytype _selkey = null;
public int _pageno = 0;
public int _pagesize = 0;
public boolean _loading = false;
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
public String  _class_globals() throws Exception{
_xui = new B4XViewWrapper.XUI();
_root = new B4XViewWrapper();
_context = new JavaObject();
_nfctagdiscoverable = false;
_nfcuid = "";
_title_pnl = new B4XViewWrapper();
_menu_btn = new B4XViewWrapper();
_title_lbl = new B4XViewWrapper();
_img_init = new B4XViewWrapper();
_omni_logo = new B4XViewWrapper();
_signin_btn = new B4XViewWrapper();
_qr_btn = new B4XViewWrapper();
_listallaves = new listadollaves();
_content_pnl = new B4XViewWrapper();
_lockmenu_pnl = new B4XViewWrapper();
_closestkey_btn = new B4XViewWrapper();
_period_lbl = new B4XViewWrapper();
_fondo_img = new B4XViewWrapper();
_iconosf_btn = new B4XViewWrapper();
_fondo2_img = new B4XViewWrapper();
_iconosf2_btn = new B4XViewWrapper();
_btntext_lbl = new B4XViewWrapper();
_agregar_btn = new B4XViewWrapper();
_nolocks_lbl = new B4XViewWrapper();
_hora_btn = new B4XViewWrapper();
_genpass_btn = new B4XViewWrapper();
_mngpass_btn = new B4XViewWrapper();
_ctmpass_btn = new B4XViewWrapper();
_wkbd_btn = new B4XViewWrapper();
_freeze_btn = new B4XViewWrapper();
_addhuella_btn = new B4XViewWrapper();
_fwupdate_btn = new B4XViewWrapper();
_dellock_btn = new B4XViewWrapper();
_menu = new menu();
_menurap = new menu_rap();
_menuopen = false;
_sdk = new omnilocksdk();
_sdkready = false;
_keypads = new wir_kbd();
_sensors = new doorsensorsdk();
_scanner = new qr_scanner();
_scanner_pnl = new B4XViewWrapper();
_checkin_wv = new B4XViewWrapper();
_loginclass = new loginclass();
_selkey = null;
_pageno = 0;
// rows asked for per page of the lock list
_pagesize = (int) (100);
_loading = false;
return "";
}
public String  _initialize(BA _ba,Object _activityobject,Object _contextobject) throws Exception{
innerInitialize(_ba);
// The activity's root view and a context object are wrapped; the context is later given to the BLE
// client, keypads and sensors.
_root = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _activityobject);
_context = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _contextobject);
return "";
}
// A session is the signed-in user whose data is still stored; closing the session wipes the store.
public boolean  _hassession() throws Exception{
// Both are needed: a login flag without a stored user, or a stored user not signed in, counts as
// no session.
return login._loggedin && comfuncs._keyvaluestore._containskey("usr");
}
public void  initLayout(boolean _firsttime) throws Exception{
_root.RemoveAllViews();
_root.LoadLayout("principal",ba);
_root.setColor(comfuncs._c_fondo);
_title_pnl.setColor(comfuncs._c_cabeceras);
_title_lbl.setTextColor(comfuncs._c_letra_tit);
_menu_btn.setTextColor(comfuncs._c_letra_tit);
_title_lbl.setText(BA.ObjectToCharSequence(comfuncs._getapplabel(ba)));
_signin_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Sign in")));
_qr_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Scan QR code")));
_menuopen = false;
_content_pnl = B4XViewWrapper.XUI.CreatePanel(ba,"");
// The content panel takes the exact bounds of the list's holder panel, so the guest and no-locks
// views cover the list area.
_root.AddView((android.view.View)(_content_pnl.getObject()),_listallaves._holderpanel.getLeft(),_listallaves._holderpanel.getTop(),_listallaves._holderpanel.getWidth(),_listallaves._holderpanel.getHeight());
// A session cannot outlive the stored user, so without it the session is reset.
if (Common.Not(comfuncs._keyvaluestore._containskey("usr"))) { 
login._clearsession();
 };
// A pending sign-in link wins over the automatic sign-in.
if (login._loginpending) { 
// a sign-in link was opened: the login screen signs in with its data
comfuncs._startactivityobject(ba,login.getObject());
 }else if(Common.Not(login._loggedin) && comfuncs._keyvaluestore._containskey("usr") && comfuncs._keyvaluestore._containskey("data_o")) { 
// Only when signed out with both the user and the encrypted password stored; _logincomplete
// refreshes the screen once the sign-in ends.
_autosignin();
 };
// Shows the current state right away; before the sign-in ends it is the signed-out view.
_refreshscreen();
}
// Signs in again with the stored user; with double authentication the fingerprint is asked first.
public String  _autosignin() throws Exception{
String _pass = "";
// data_o holds the password encrypted once, as login._logincomplete stores it.
_pass = crypdecryp._decryptstring(ba,BA.ObjectToString(comfuncs._keyvaluestore._get("data_o")),"");
_loginclass = new loginclass();
_loginclass._initialize(ba,main.getObject(),BA.ObjectToString(comfuncs._keyvaluestore._get("usr")),_pass);
if (login._doubleauth) { 
// With double authentication no progress is shown here; the fingerprint prompt comes first.
_loginclass._showfaceid();
 }else {
_enablelogintimeout();
// The stored matricula is used as the code when present, otherwise the user name, as
// login._startlogin does.
_loginclass._loginbymatricula(comfuncs._keyvaluestore._containskey("matricula") ? BA.ObjectToString(comfuncs._keyvaluestore._get("matricula")) : BA.ObjectToString(comfuncs._keyvaluestore._get("usr")));
 };
return "";
}
public String  _enablelogintimeout() throws Exception{
// Only shows progress; _logincomplete or _timer_out hides it.
comfuncs.showProgress(ba,traductor._translate(ba,"Signing in")+"...");
return "";
}
public void  showMainScreen() throws Exception{
// After a lock was added, the flag is consumed and the cache dropped, so the refresh below loads
// the list again from the API.
if (lockinit._initdone) { 
lockinit._initdone = false;
comfuncs.cachedValues.Clear();
 };
_refreshscreen();
}
public String  _refreshscreen() throws Exception{
boolean _session = false;
_session = _hassession();
_signin_btn.setVisible(Common.Not(_session));
_qr_btn.setVisible(Common.Not(_session));
_img_init.setVisible(Common.Not(_session));
_menu_btn.setVisible(_session);
if (_session) { 
// An empty cache triggers a fresh load from page 1; otherwise the cached locks are shown without a
// request.
if (comfuncs.cachedValues.getSize()==0) { 
_loadlocks(true);
 }else {
_showlocks();
 };
 }else {
// Signed out: any guest or no-locks view is removed and the list hidden.
_content_pnl.RemoveAllViews();
_content_pnl.setVisible(false);
_listallaves._setholdervisible(false);
 };
return "";
}
// Fills the list from the cached locks and shows the screen that fits the user.
public String  _showlocks() throws Exception{
_listallaves._resetlayout();
{
// Each cached key adds one row whose text is the alias and whose tag is the lock's MAC, which
// keyByMac later uses to find the key.
final BA.IterableList group3 = comfuncs.cachedValues.Keys();
final int groupLen3 = group3.getSize();
for (int index3 = 0; index3 < groupLen3;index3++){
String _k = BA.ObjectToString(group3.Get(index3));
comfuncs._ekeytype _key = (comfuncs._ekeytype)(comfuncs.cachedValues.Get((Object)(_k)));
_listallaves._additem(_key.lockAlias,(Object)(BA.ObjectToString(_key.lockMac)));
 }
};
_content_pnl.RemoveAllViews();
// Three outcomes: no locks shows the empty view, whose add button guests never see; guests get the
// closest-door view; other users get the list.
if (comfuncs.cachedValues.getSize()==0) { 
_listallaves._setholdervisible(false);
_content_pnl.LoadLayout("nolocks_fondo",ba);
_nolocks_lbl.setText(BA.ObjectToCharSequence(traductor._translate(ba,"No locks available")));
_agregar_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Add lock")));
_agregar_btn.setVisible(comfuncs._usertype!=comfuncs._t_huesped);
_content_pnl.setVisible(true);
 }else if(comfuncs._usertype==comfuncs._t_huesped) { 
_listallaves._setholdervisible(false);
_content_pnl.LoadLayout("guestview",ba);
_btntext_lbl.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Open the closest door")));
_period_lbl.setText(BA.ObjectToCharSequence(_describeperiod()));
// Stays disabled until _sdk_event hears a listed lock in range.
_closestkey_btn.setEnabled(false);
_content_pnl.setVisible(true);
 }else {
_content_pnl.setVisible(false);
_listallaves._setholdervisible(true);
_listallaves._setrfrsh(true);
 };
// Check-in opens on top only when comfuncs asks for it.
if (comfuncs._mustcheckin) { 
_showcheckin();};
// The scan restarts on every call, so signal strengths keep updating after each refresh.
_startsdk();
return "";
}
// The booking's check-in, asked once per sign-in: its page over the guest view; the page's photo input opens main's file chooser.
public String  _showcheckin() throws Exception{
android.webkit.WebView _wv = new android.webkit.WebView(ba.context);
// Cleared before loading so a later _showlocks does not open the page again.
comfuncs._mustcheckin = false;
_wv.setWebChromeClient(new main.MyChromeClient());
_checkin_wv = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(_wv));
// Placed over the content panel's bounds; the back key removes it in handleKeyPress.
_root.AddView((android.view.View)(_wv),_content_pnl.getLeft(),_content_pnl.getTop(),_content_pnl.getWidth(),_content_pnl.getHeight());
// The token is URL-encoded as UTF-8; the establishment id and check-in date are sent as numbers.
_wv.loadUrl(login._setting("checkin.url","")+"?token="+java.net.URLEncoder.encode(comfuncs._parteetoken,"UTF-8")+"&est_id="+BA.NumberToString(comfuncs._est_id)+"&checkindate="+BA.NumberToString(comfuncs._checkindate));
return "";
}
public String  _describeperiod() throws Exception{
// 0 means no end date; otherwise the date and time of the end ticks follow the label.
if (login._loggedto==0) { 
return traductor._translate(ba,"Permanent access");};
return traductor._translate(ba,"Valid until")+" "+Common.DateTime.Date(login._loggedto)+" "+Common.DateTime.Time(login._loggedto);
}
// Lock list of the account from the lock API, one page at a time.
public void  _loadlocks(boolean _fromstart) throws Exception{
ResumableSub_loadLocks rsub = new ResumableSub_loadLocks(this,_fromstart);
rsub.resume(ba, null);
}
public static class ResumableSub_loadLocks extends BA.ResumableSub {
public ResumableSub_loadLocks(principal parent,boolean _fromstart) {
this.parent = parent;
this._fromstart = _fromstart;
}
principal parent;
boolean _fromstart;
httpjob _j = null;
Map _m = null;
List _lista = null;
int _count = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// A load already running makes a second call return at once, so pages are not requested twice.
if (parent._loading) { 
this.state = -1;
return;};
parent._loading = true;
// A fresh load starts again at page 0 with an empty cache; a continued load keeps both.
if (_fromstart) { 
parent._pageno = 0;
comfuncs.cachedValues.Clear();
 };
// Incremented before the request, so the first page asked for is 1.
parent._pageno = (int) (parent._pageno+1);
comfuncs.showProgress(ba,traductor._translate(ba,"Loading")+"...");
_j = new httpjob();
_j._initialize(ba,"",parent);
_j._download2(login._baseurl+"/lock/list",new String[]{"clientId",login._clientid,"token",login._token,"pageNo",BA.NumberToString(parent._pageno),"itemsPerPage",BA.NumberToString(parent._pagesize)});
// The state becomes 5, so the jobdone result is taken in case 5 and the code then continues in
// case 1.
Common.WaitFor("jobdone", ba, this, _j);
this.state = 5;
return;

case 5:
this.state = 1;
_j = (httpjob) result[0];
break;

case 1:
this.state = -1;
// Progress and the loading flag are released before the result is checked, so every outcome frees
// them.
comfuncs.hideProgress(ba);
parent._loading = false;
if (_j._success) { 
JSONParser _json = new JSONParser();
_json.Initialize(_j._getstring());
_m = _json.NextObject();
if (Common.Not(_m.ContainsKey((Object)("list")))) { 
// a refused request (expired token...) comes back with errcode and errmsg instead of the list
comfuncs._showmessagebox(ba,BA.ObjectToString(_m.Get((Object)("errmsg"))),traductor._translate(ba,"Error"));
_j._release();
return;};
_lista = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _m.Get((Object)("list")));
_count = _lista.getSize();
// Keys are stored by lockName, so a lock returned twice keeps only the last entry.
for (int _i = 0; _i < _count; _i++) {
comfuncs._ekeytype _key = comfuncs.mapToEkeyType(ba,(Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _lista.Get(_i)));
comfuncs.cachedValues.Put((Object)(_key.lockName),(Object)(_key));
}
// With 100 rows per page: page 1 with 100 rows leaves _pageno at 1 and a load-more asks for page
// 2; if page 2 returns 37 rows, _pageno becomes -1 and load-more stops.
if (_count<parent._pagesize) { 
// the whole list is here: no more pages to ask for
parent._pageno = (int) (-1);};
// Shown after every page, so the list grows as pages arrive.
parent._showlocks();
 }else {
comfuncs._showmessagebox(ba,_j._errormessage,traductor._translate(ba,"Error"));
 };
_j._release();
break;
            }
        }
    }
}
public String  _jobdone(httpjob _job) throws Exception{
// Does nothing; the job result is taken by the WaitFor in ResumableSub_loadLocks.
return "";
}
public String  _listallaves_reload() throws Exception{
_loadlocks(true);
return "";
}
public String  _listallaves_loadmore() throws Exception{
// _pageno is 0 before any load and -1 after the last page, so only a list with more pages to get
// loads again.
if (_pageno>0) { 
_loadlocks(false);};
return "";
}
public String  _listallaves_click(int _action,Object _tag) throws Exception{
comfuncs._ekeytype _key = null;
_key = comfuncs.keyByMac(ba,_tag);
// A tag matching no cached key is ignored.
if (_key== null) { 
return "";};
// A tap on the key icon opens, a long press locks, and any other action opens the lock menu, never
// for guests.
if (_action==_listallaves._action_key) { 
_openlock(_key);
 }else if(_action==_listallaves._action_long) { 
_closelock(_key);
 }else if(comfuncs._usertype!=comfuncs._t_huesped) { 
_showlockmenu(_key);
 };
return "";
}
// BLE client of the locks; created once the list is shown, then scanning for their signal
public String  _startsdk() throws Exception{
// The client is built once and location access is requested then; later calls only restart the
// scan.
if (Common.Not(_sdkready)) { 
_sdk._initialize(ba,_context,this,"sdk");
_sdkready = true;
main._runtimepermissions.CheckAndRequest(ba,"android.permission.ACCESS_FINE_LOCATION");
 };
_sdk._startscan();
return "";
}
public String  _openlock(comfuncs._ekeytype _key) throws Exception{
// Kept so the SDK callbacks can name the lock in their messages.
_selkey = _key;
comfuncs.showProgress(ba,traductor._translate(ba,"Opening")+" "+_key.lockAlias+"...");
_sdk._unlock(_key);
return "";
}
public String  _closelock(comfuncs._ekeytype _key) throws Exception{
_selkey = _key;
comfuncs.showProgress(ba,traductor._translate(ba,"Locking")+" "+_key.lockAlias+"...");
_sdk._lock(_key);
return "";
}
public String  _sdk_event(String _method,Object[] _args) throws Exception{
JavaObject _device = null;
String _mac = "";
int _rssi = 0;
// The method name picks a case by its position in this list; a name not listed falls to the
// default case.
switch (BA.switchObjectToInt(_method,"onFoundDevice","onUnlock","onLock","onError","onSearchPasscode","onAddFingerprint","onAddKeyboardPassword","onGetLockVersion")) {
case 0: {
_device = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _args[(int) (0)]);
_mac = BA.ObjectToString(_device.RunMethod("getAddress",(Object[])(Common.Null)));
_rssi = (int)(BA.ObjectToNumber(_device.RunMethod("getRssi",(Object[])(Common.Null))));
// a lock fainter than the BLE filter (menu's "Filter BLE signal", in -dBm) isn't heard
if (_listallaves._containslock(_mac) && Common.Abs(_rssi)<=comfuncs._defaulttimeout) { 
_listallaves._actualizarrssi((Object)(_mac),_rssi);
if (comfuncs._autorefresh) { 
_listallaves._ordenar();};
// The closest-door button exists only in the guest view, so it is enabled only when that view is
// loaded.
if (_closestkey_btn.IsInitialized()) {
_closestkey_btn.setEnabled(true);};
 };
 break; }
case 1: 
case 2: {
comfuncs.hideProgress(ba);
// the SDK reports the device name (lockName); the user reads the lock's alias
comfuncs._show(ba,_selkey.lockAlias+": "+traductor._translate(ba,_method.equals("onUnlock") ? "Opened" : "Locked"),false);
 break; }
case 3: {
comfuncs.hideProgress(ba);
comfuncs._showmessagebox(ba,BA.ObjectToString(_args[(int) (0)]),traductor._translate(ba,"Error"));
 break; }
case 4: {
// the lock's valid passcodes come as a JSON list, one keyboardPwd each
comfuncs.hideProgress(ba);
JSONParser _json = new JSONParser();
_json.Initialize(BA.ObjectToString(_args[(int) (0)]));
List _lista = _json.NextArray();
String _codes = "";
for (int _i = 0; _i < _lista.getSize(); _i++) {
_codes = _codes+BA.ObjectToString(((Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _lista.Get(_i))).Get((Object)("keyboardPwd")))+"\n";
}
comfuncs._showmessagebox(ba,_codes,traductor._translate(ba,"Passcodes"));
 break; }
case 5: {
// the lock takes the finger in several reads: the count goes on the progress
comfuncs.showProgress(ba,traductor._translate(ba,"Place the finger on the lock")+" "+BA.ObjectToString(_args[(int) (0)])+"/"+BA.ObjectToString(_args[(int) (1)]));
 break; }
case 6: {
// the lock's name, then the passcode it now takes
comfuncs.hideProgress(ba);
comfuncs._showmessagebox(ba,BA.ObjectToString(_args[(int) (1)]),traductor._translate(ba,"Passcode"));
 break; }
case 7: {
comfuncs.hideProgress(ba);
// the version's parts, as omnilocksdk splits them
comfuncs._showmessagebox(ba,String.join(".",(String[]) _args),traductor._translate(ba,"Lock version"));
 break; }
default: {
// results of the lock menu operations
comfuncs.hideProgress(ba);
comfuncs._show(ba,traductor._translate(ba,"Done")+": "+_method,false);
 break; }
}
;
return "";
}
public String  _closestkey_btn_click() throws Exception{
String _k = "";
// The nearest key comes back as a MAC; when no cached key has it, the user is told no door is in
// range.
_k = _listallaves._getnearestkey();
if (comfuncs.keyByMac(ba,(Object)(_k))!= null) { 
_openlock(comfuncs.keyByMac(ba,(Object)(_k)));
 }else {
comfuncs._show(ba,traductor._translate(ba,"No door in range"),false);
 };
return "";
}
public String  _iconosf_btn_click() throws Exception{
_closestkey_btn_click();
return "";
}
public String  _iconosf2_btn_click() throws Exception{
_access_btn_click();
return "";
}
public String  _agregar_btn_click() throws Exception{
comfuncs._startactivityobject(ba,lockinit.getObject());
return "";
}
// Shows the list of locks itself, also to guests, whose screen otherwise holds the closest-door button.
public String  _access_btn_click() throws Exception{
_closemenus();
// Does nothing without a session or with no cached locks.
if (_hassession() && comfuncs.cachedValues.getSize()>0) { 
_content_pnl.setVisible(false);
_listallaves._setholdervisible(true);
_listallaves._setrfrsh(true);
 };
return "";
}
public String  _menu_btn_click() throws Exception{
// The same button both opens and closes the menu.
if (_menuopen) { 
_closemenus();
return "";};
_menuopen = true;
// installations with their own server use the UPKEY menu, cloud accounts the Rent&Pass one
if (login._onpremise) { 
// Both menus get the root view and this class, so they draw over this screen.
_menu._initialize(ba,_root,this);
 }else {
_menurap._initialize(ba,_root,this);
 };
return "";
}
public String  _menu_closed() throws Exception{
// Clears the flag so the next press of the menu button opens a menu again.
_menuopen = false;
return "";
}
public String  _closemenus() throws Exception{
if (_menuopen) { 
if (login._onpremise) { 
_menu._closemenu();
 }else {
_menurap._closemenu();
 };
 };
return "";
}
public String  _signin_btn_click() throws Exception{
// Makes the login screen show the signed-in account when a session exists; login resets the flag
// on its create.
login._signinmode = true;
comfuncs._startactivityobject(ba,login.getObject());
return "";
}
public String  _qr_btn_click() throws Exception{
// A panel over the whole root holds the camera view; the scanner raises its events with the qr
// prefix, reaching _qr_result and _qr_closed.
_scanner_pnl = B4XViewWrapper.XUI.CreatePanel(ba,"");
_root.AddView((android.view.View)(_scanner_pnl.getObject()),(int) (0),(int) (0),_root.getWidth(),_root.getHeight());
_scanner._initialize(ba,_scanner_pnl,this,"qr");
_scanner._show();
return "";
}
// A scanned sign-in code carries the same data as a sign-in link.
public String  _qr_result(String _content) throws Exception{
Map _m = null;
// The scanner panel is removed first, whatever the code held.
_scanner_pnl.RemoveViewFromParent();
_m = comfuncs.parseLockResponse(ba,_content);
// A code that parseLockResponse cannot read gives an uninitialized map and the invalid-code
// message.
if (_m.IsInitialized()) { 
login._logindata[(int) (0)] = BA.ObjectToString(_m.Get((Object)("")));
login._logindata[(int) (1)] = BA.ObjectToString(_m.Get((Object)("data")));
// The login screen reads these on its create and signs in with them.
login._loginpending = true;
comfuncs._startactivityobject(ba,login.getObject());
 }else {
comfuncs._show(ba,traductor._translate(ba,"Invalid code"),true);
 };
return "";
}
public String  _qr_closed() throws Exception{
_scanner_pnl.RemoveViewFromParent();
return "";
}
public String  _logincomplete(boolean _success,String _errormsg) throws Exception{
comfuncs.hideProgress(ba);
if (_success) { 
// On success the second argument is the token, not an error.
login._setsession(ba,_errormsg);
// The empty cache makes the refresh load the locks of the new user from page 1.
comfuncs.cachedValues.Clear();
_refreshscreen();
 }else {
// A failed sign-in drops the session and the screen returns to the signed-out view.
login._clearsession();
comfuncs._showmessagebox(ba,traductor._translate(ba,_errormsg),traductor._translate(ba,"Error"));
_refreshscreen();
 };
return "";
}
public void  _addekey() throws Exception{
ResumableSub_addEkey rsub = new ResumableSub_addEkey(this);
rsub.resume(ba, null);
}
public static class ResumableSub_addEkey extends BA.ResumableSub {
public ResumableSub_addEkey(principal parent) {
this.parent = parent;
}
principal parent;
sendekey _se = null;
int _result = 0;
generarusuarioapi _gua = null;
List _habs = null;
comdiags _cd = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
// Steps: contacts prompt (state 4), then the eKey dialog (state 2), then the sending result (state
// 3).
this.state = 4;
// the receiver can be picked from the contacts: asked once the user accepts their use
_cd = new comdiags();
_cd._initialize(ba);
Common.WaitFor("complete", ba, this, _cd._showcontactlistalert(parent._root));
return;

case 4:
this.state = 1;
// Contacts permission is asked only when the user accepts the prompt; the eKey dialog opens either
// way.
if ((Boolean) result[0]) { 
main._runtimepermissions.CheckAndRequest(ba,"android.permission.READ_CONTACTS");};
_se = new sendekey();
_se._initialize(ba,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (android.view.View)(parent._root.getObject())),false);
Common.WaitFor("complete", ba, this, _se._show());
this.state = 2;
return;

case 2:
this.state = -1;
_result = (Integer) result[0];
// Any answer other than positive ends here without a message.
if (_result==B4XViewWrapper.XUI.DialogResponse_Positive) { 
// the receiver gets an eKey for each lock the user manages, with the dialog's dates and rights
_habs = new List();
_habs.Initialize();
final BA.IterableList group5 = comfuncs.cachedValues.Values();
for (int index5 = 0; index5 < group5.getSize();index5++){
comfuncs._ekeytype _key = (comfuncs._ekeytype)(group5.Get(index5));
// A key whose userType equals that code, or that has keyRight, counts as managed by the user.
if (_key.userType.equals("110301") || _key.keyRight) { 
_habs.Add((Object)(_key.lockId));};
 }
_gua = new generarusuarioapi();
_gua._initialize(ba,"");
_gua._username = _se._userpath;
// The admin right is true only when the dialog's value is the text true.
Common.WaitFor("complete", ba, this, _gua.createUsers(_habs,_se._startticks,_se._endticks,_se._adminvalue.equals("true"),false,_se._lockloator));
this.state = 3;
return;
 };
break;

case 3:
this.state = -1;
if ((Boolean) result[0]) { 
comfuncs._show(ba,traductor._translate(ba,"eKey sent to")+" "+_se._userpath,true);}
else {
comfuncs._showmessagebox(ba,traductor._translate(ba,"The eKey couldn't be sent"),traductor._translate(ba,"Error"));};
break;
            }
        }
    }
}
// Lock menu: the buttons depend on the user type.
public String  _showlockmenu(comfuncs._ekeytype _key) throws Exception{
String _layout = "";
_selkey = _key;
_closelockmenu();
_lockmenu_pnl = B4XViewWrapper.XUI.CreatePanel(ba,"lockmenu_pnl");
// A semi-transparent black panel over the whole screen; tapping it raises lockmenu_pnl_click,
// which closes the menu.
_lockmenu_pnl.setColor((int) (0xC0000000));
_root.AddView((android.view.View)(_lockmenu_pnl.getObject()),(int) (0),(int) (0),_root.getWidth(),_root.getHeight());
// Admin, global and propietario users each get their own button layout; every other user type gets
// the remaining one.
if (comfuncs._usertype==comfuncs._t_admin) { 
_layout = "lockmenu_btns";}
else if(comfuncs._usertype==comfuncs._t_global) { 
_layout = "lockmenu_btns_iese";}
else if(comfuncs._usertype==comfuncs._t_propietario) { 
_layout = "lockmenu_btns_yup";}
else {
_layout = "lockmenu_btns_exo";};
_lockmenu_pnl.LoadLayout(_layout,ba);
_hora_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Set time")));
return "";
}
public String  _closelockmenu() throws Exception{
// Does nothing when no menu is shown, so every operation can call it first.
if (_lockmenu_pnl.IsInitialized() && _lockmenu_pnl.getParent().IsInitialized()) { 
_lockmenu_pnl.RemoveViewFromParent();
 };
return "";
}
public String  _lockmenu_pnl_click() throws Exception{
_closelockmenu();
return "";
}
public String  _hora_btn_click() throws Exception{
_closelockmenu();
comfuncs.showProgress(ba,traductor._translate(ba,"Setting time")+"...");
// The lock clock is set from the NTP client's synced time, not the phone's clock.
_sdk._setdevicetime(_selkey,comfuncs.ntpClient._getsyncedtime());
return "";
}
public String  _freeze_btn_click() throws Exception{
_closelockmenu();
comfuncs.showProgress(ba,traductor._translate(ba,"Freezing lock")+"...");
_sdk._freezestate(_selkey,true);
return "";
}
// A long press unfreezes the lock.
public String  _freeze_btn_longclick() throws Exception{
_closelockmenu();
comfuncs.showProgress(ba,traductor._translate(ba,"Unfreezing lock")+"...");
_sdk._freezestate(_selkey,false);
return "";
}
public String  _showpass_btn_click() throws Exception{
_closelockmenu();
comfuncs.showProgress(ba,traductor._translate(ba,"Reading passcodes")+"...");
_sdk._getpasscodes(_selkey);
return "";
}
// Unlock direction: the menu shows the two turning directions; the one checked is set on the lock.
public String  _rotation_btn_click() throws Exception{
// The menu's buttons are replaced by the two direction choices in the same overlay.
_lockmenu_pnl.RemoveAllViews();
_lockmenu_pnl.LoadLayout("configrotation",ba);
return "";
}
public String  _clckws_rbtn_checked() throws Exception{
// Clockwise passes 2 and counter-clockwise 1 to the SDK.
_setunlockdirection((int) (2));
return "";
}
public String  _cnclckws_rbtn_checked() throws Exception{
_setunlockdirection((int) (1));
return "";
}
public String  _setunlockdirection(int _direction) throws Exception{
_closelockmenu();
comfuncs.showProgress(ba,traductor._translate(ba,"Setting unlock direction")+"...");
_sdk._setdeviceunlockdirection(_selkey,_direction);
return "";
}
public String  _addhuella_btn_click() throws Exception{
_closelockmenu();
comfuncs.showProgress(ba,traductor._translate(ba,"Place the finger on the lock")+"...");
// The fingerprint is valid for the key's own dates; the lock needs its admin passcode to accept
// it.
_sdk._addfingerprint(_selkey,_selkey.startDate,_selkey.endDate,_adminpasscode(_selkey));
return "";
}
// The lock's admin passcode travels in its lockData, where comfuncs._resolvelockdata also reads it.
public String  _adminpasscode(comfuncs._ekeytype _key) throws Exception{
// lockData is decrypted, parsed as JSON and its adminPwd value returned.
return BA.ObjectToString(comfuncs.parseJsonObject(ba,comfuncs.decryptPayload(ba,_key.lockData)).Get((Object)("adminPwd")));
}
public String  _dellock_btn_click() throws Exception{
_closelockmenu();
comfuncs.showProgress(ba,traductor._translate(ba,"Resetting lock")+"...");
_sdk._resetlock(_selkey);
return "";
}
public String  _fwupdate_btn_click() throws Exception{
_closelockmenu();
comfuncs.showProgress(ba,traductor._translate(ba,"Checking lock version")+"...");
// The version is asked by MAC; the answer arrives as onGetLockVersion in _sdk_event.
_sdk._getlockversion(BA.ObjectToString(_selkey.lockMac));
return "";
}
public String  _genpass_btn_click() throws Exception{
// Generated passcode; the custom button passes true so the dialog asks for the user's own code.
_passcodedialog(false);
return "";
}
public String  _ctmpass_btn_click() throws Exception{
_passcodedialog(true);
return "";
}
public void  _passcodedialog(boolean _custom) throws Exception{
ResumableSub_passcodeDialog rsub = new ResumableSub_passcodeDialog(this,_custom);
rsub.resume(ba, null);
}
public static class ResumableSub_passcodeDialog extends BA.ResumableSub {
public ResumableSub_passcodeDialog(principal parent,boolean _custom) {
this.parent = parent;
this._custom = _custom;
}
principal parent;
boolean _custom;
genpass _gp = null;
int _result = 0;
String _code = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._closelockmenu();
_gp = new genpass();
_gp._initialize(ba,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (android.view.View)(parent._root.getObject())),_custom);
// The state becomes 2, so the dialog's answer is read there.
Common.WaitFor("complete", ba, this, _gp._show());
this.state = 2;
return;

case 2:
this.state = -1;
_result = (Integer) result[0];
// Only a positive answer sends a passcode, valid between the dialog's start and end ticks.
if (_result==B4XViewWrapper.XUI.DialogResponse_Positive) { 
_code = _gp._passcode;
if (_code.length()==0) { 
// without a code of the user's own, a random one of 6 digits
_code = BA.NumberToString(Common.Rnd((int) (100000),(int) (1000000)));};
comfuncs.showProgress(ba,traductor._translate(ba,"Passcode")+" "+_code+"...");
parent._sdk._createcustompasscode(parent._selkey,_code,_gp._startdateticks,_gp._enddateticks);
 };
break;
            }
        }
    }
}
// Import the cards and passcodes of another door into the selected lock.
public String  _mngpass_btn_click() throws Exception{
importdata _imp = null;
_closelockmenu();
_imp = new importdata();
// The import dialog raises its result with the import prefix, reaching _import_done.
_imp._initialize(ba,_root,this,"import");
_imp._show();
return "";
}
public void  _import_done(boolean _success,Map _data) throws Exception{
ResumableSub_import_Done rsub = new ResumableSub_import_Done(this,_success,_data);
rsub.resume(ba, null);
}
public static class ResumableSub_import_Done extends BA.ResumableSub {
public ResumableSub_import_Done(principal parent,boolean _success,Map _data) {
this.parent = parent;
this._success = _success;
this._data = _data;
}
principal parent;
boolean _success;
Map _data;

// a restore the lock refused (errorCode not 0) ends the import with the lock's message
boolean _failed(Object[] _result) throws Exception{
// A null result means no restore ran in the step before, which counts as success; errorCode 0 is
// also success.
if (_result==null || BA.ObjectToNumber(((Map) _result[(int) (0)]).Get((Object)("errorCode")))==0) { 
return false;};
comfuncs.hideProgress(parent.ba);
comfuncs._showmessagebox(parent.ba,BA.ObjectToString(((Map) _result[(int) (0)]).Get((Object)("data"))),traductor._translate(parent.ba,"Error"));
return true;
}

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

// Cards are restored first, then passcodes; either is skipped when missing or empty.
case 0:
this.state = 1;
if (Common.Not(_success)) { 
this.state = -1;
return;};
comfuncs.showProgress(ba,traductor._translate(ba,"Importing")+"...");
// the lists come as JSON text, empty when the door had none
if (_data.ContainsKey((Object)("cards")) && BA.ObjectToString(_data.Get((Object)("cards"))).length()>0) { 
Common.WaitFor("complete", ba, this, parent._sdk._restorecards(parent._selkey,BA.ObjectToString(_data.Get((Object)("cards")))));
return;
 };
// Without cards the state is already 1, so the loop goes to case 1 with a null result and goes on
// to the passcodes.
break;

case 1:
this.state = 2;
if (_failed(result)) { 
this.state = -1;
return;};
if (_data.ContainsKey((Object)("passwords")) && BA.ObjectToString(_data.Get((Object)("passwords"))).length()>0) { 
Common.WaitFor("complete", ba, this, parent._sdk._restorepasscodes(parent._selkey,BA.ObjectToString(_data.Get((Object)("passwords")))));
return;
 };
// Without passcodes, case 2 checks the cards result again, which has already passed.
break;

case 2:
this.state = -1;
if (_failed(result)) { 
return;};
// Only reached when no restore failed; the progress is hidden here and a short notice shown.
comfuncs.hideProgress(ba);
comfuncs._show(ba,traductor._translate(ba,"Import finished"),false);
break;
            }
        }
    }
}
// Wireless keypad or door sensor for the selected lock.
public void  _wkbd_btn_click() throws Exception{
ResumableSub_wkbd_btn_Click rsub = new ResumableSub_wkbd_btn_Click(this);
rsub.resume(ba, null);
}
public static class ResumableSub_wkbd_btn_Click extends BA.ResumableSub {
public ResumableSub_wkbd_btn_Click(principal parent) {
this.parent = parent;
}
principal parent;
int _result = 0;
JavaObject _bt = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent._closelockmenu();
// Three buttons: positive adds a keypad, negative a door sensor, and cancel does nothing.
Common.WaitFor("complete", ba, this, comfuncs._showmessageboxbuttons(ba,traductor._translate(ba,"Which device do you want to add?"),traductor._translate(ba,"Wireless devices"),traductor._translate(ba,"Keypad"),traductor._translate(ba,"Cancel"),traductor._translate(ba,"Door sensor")));
this.state = 2;
return;

case 2:
this.state = -1;
_result = (Integer) result[0];
// The BLE context given to the keypad and sensor clients is the one this class was initialized
// with.
_bt = parent._context;
if (_result==B4XViewWrapper.XUI.DialogResponse_Positive) { 
parent._keypads._initialize(ba,_bt,parent,"kbd");
comfuncs.showProgress(ba,traductor._translate(ba,"Searching keypads")+"...");
parent._keypads._startscan();
 }else if(_result==B4XViewWrapper.XUI.DialogResponse_Negative) { 
parent._sensors._initialize(ba,_bt,parent,"sensor");
comfuncs.showProgress(ba,traductor._translate(ba,"Searching door sensors")+"...");
parent._sensors._startscan();
 };
break;
            }
        }
    }
}
public String  _kbd_callback(String _method,Object[] _args) throws Exception{
// Any method starting with onScan is a found device; the scan stops first so only that keypad is
// paired.
if (_method.startsWith("onScan")) { 
// the first keypad found is paired with the selected lock
_keypads._stopscan();
_keypads._initkeypad((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _args[(int) (0)]),_selkey);
 }else if((_method).equals("onInitKeypadSuccess")) { 
// the keypad's features: omnilocksdk._addiccard reads them to encode cards through it
_selkey.WKFeatureValue = BA.ObjectToString(_args[(int) (0)]);
comfuncs.hideProgress(ba);
comfuncs._show(ba,traductor._translate(ba,"Keypad added"),true);
 }else if((_method).equals("onFail")) { 
comfuncs.hideProgress(ba);
_keypads._stopscan();
comfuncs._showmessagebox(ba,BA.ObjectToString(_args[(int) (0)]),traductor._translate(ba,"Error"));
 };
return "";
}
public String  _sensor_callback(String _method,Object[] _args) throws Exception{
JavaObject _device = null;
// The first sensor found is used; its address and the activity object set up its client.
if (_method.startsWith("onScan")) { 
_sensors._stopscan();
_device = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _args[(int) (0)]);
_sensors._initsensorclient(comfuncs.getActivityObject(ba),BA.ObjectToString(_device.RunMethod("getAddress",(Object[])(Common.Null))));
 }else if((_method).equals("onInitSuccess")) { 
// the sensor is set up: the lock is told about it
_sdk._adddoorsensor(_selkey,_adminpasscode(_selkey));
 }else if((_method).equals("onFail")) { 
comfuncs.hideProgress(ba);
_sensors._stopscan();
comfuncs._showmessagebox(ba,BA.ObjectToString(_args[(int) (0)]),traductor._translate(ba,"Error"));
 };
return "";
}
public boolean  handleKeyPress(int _keycode) throws Exception{
// Back closes the topmost overlay in this order: menus, lock menu, QR scanner, check-in page; true
// means consumed, false lets the activity handle back.
if (_keycode==KeyCodes.KEYCODE_BACK) { 
if (_menuopen) { 
_closemenus();
return true;
 };
if (_lockmenu_pnl.IsInitialized() && _lockmenu_pnl.getParent().IsInitialized()) { 
_closelockmenu();
return true;
 };
if (_scanner_pnl.IsInitialized() && _scanner_pnl.getParent().IsInitialized()) { 
// The camera is stopped before its panel is removed.
_scanner._stopscanner();
_scanner_pnl.RemoveViewFromParent();
return true;
 };
if (_checkin_wv.IsInitialized() && _checkin_wv.getParent().IsInitialized()) { 
_checkin_wv.RemoveViewFromParent();
return true;
 };
 };
return false;
}
public void  onPauseActivity(boolean _userclosed) throws Exception{
if (_sdkready) { 
_sdk._stopscan();
// A pause the user closed also stops the BLE service and clears the ready flag, so the next
// _startsdk builds the client again.
if (_userclosed) { 
_sdk._stopbtservice();
_sdkready = false;
 };
 };
}
public String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
main._permissionsrequested = true;
// A granted location permission restarts the scan; any refused permission is reported by name.
if (_result && _sdkready && (_permission).equals("android.permission.ACCESS_FINE_LOCATION")) { 
_sdk._startscan();
 }else if(Common.Not(_result)) { 
comfuncs._show(ba,traductor._translate(ba,"Permission denied")+": "+_permission,true);
 };
return "";
}
public void  restartNfc() throws Exception{
// Clears main's request flag so permissions can be asked again, then readies the NFC read.
main._permissionsrequested = false;
resetNfcScan();
}
public void  resetNfcScan() throws Exception{
_nfcuid = "";
// A new read starts with no card number and the tag discoverable.
_nfctagdiscoverable = true;
}
public String  _nfc_read(String _uid) throws Exception{
// One read per reset: discovery stops once a card is read.
_nfctagdiscoverable = false;
_nfcuid = _uid;
comfuncs._showmessagebox(ba,_uid,traductor._translate(ba,"Card number"));
return "";
}
public String  _stopscan_hide() throws Exception{
if (_sdkready) { 
_sdk._stopscan();};
comfuncs.hideProgress(ba);
return "";
}
public String  _timer_out() throws Exception{
// A timeout stops any running scan before reporting the failure.
_stopscan_hide();
comfuncs._showmessagebox(ba,traductor._translate(ba,"Current process timed out"),traductor._translate(ba,"Process failed"));
return "";
}
public void  _complete(int _result) throws Exception{
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Records the sender and returns SubNotFound, so the runtime finds the sub through its own table.
return BA.SubDelegator.SubNotFound;
}
}
