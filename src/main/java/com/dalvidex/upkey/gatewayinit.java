/*
 * Runs a gateway pairing screen that connects to a nearby gateway, asks it for visible Wi-Fi
 * networks, sends the chosen network and the user's login to it and then confirms the gateway with
 * the server. The owner calls _initialize with a module and an event prefix, then _setjavaobject.
 * That shows a tutorial dialog and, after Continue, starts the gatewaysdk object with this class
 * as its "GatewayCallback" target. From there each step is driven by _gatewaycallback_event,
 * _timer_out and the "isGWinitialized" HTTP job in _jobdone, which share the scan list, retry
 * counters and MAC fields. Final outcomes call the owner's prefix + "_Success" sub, with an empty
 * string on failure.
 */
package com.dalvidex.upkey;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Bit;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.FloatLabeledEditTextWrapper;
import anywheresoftware.b4a.objects.IME;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class gatewayinit extends B4AClass.ImplB4AClass implements BA.SubDelegator {
/**
 * Shared by all instances: filled once by innerInitialize and reused by each later BA created for
 * this class.
 */
private static HashMap<String, Method> htSubs;
public Common __c = null;
/**
 * Event prefix of the owner; outcomes are reported by calling callback + "_Success" on _module.
 */
public String _callback = "";
public Object _module = null;
public B4XViewWrapper _p = null;
public B4XViewWrapper.XUI _xui = null;
public gatewaysdk _gw = null;
public ButtonWrapper _submit = null;
public JavaObject _javaobject = null;
public FloatLabeledEditTextWrapper _wifi_pwd = null;
public b4xcombobox _wifi_ssid = null;
public LabelWrapper _info_lbl = null;
/**
 * Starts true in _class_globals, so the password field begins masked; _showpwd_btn_click flips it.
 */
public boolean _pwd_hidden = false;
public httpjob _hi = null;
public String _macaddress = "";
public String _sessionname = "";
/**
 * Set false on onConnectSuccess and true on onInitGatewaySuccess; an onDisconnected event only
 * starts the timeout path while it is false.
 */
public boolean _gatewayinitialized = false;
public IME _ime = null;
/**
 * Stays 0 until _conectar parses it from the chosen gateway's name, and is compared with the
 * _mod_g1.._mod_g4 values 1 to 4.
 */
public int _gw_model = 0;
public int _mod_g1 = 0;
public int _mod_g2 = 0;
public int _mod_g3 = 0;
public int _mod_g4 = 0;
public String _mac_gateway = "";
/**
 * Collects distinct SSIDs reported by the gateway; _loadwifilist keeps an "Add other ..." entry at
 * its end.
 */
public List _wifissid = null;
/**
 * Counts empty Wi-Fi scan results that were answered with a rescan; it is reset only in the
 * onConnectSuccess branch for model 2.
 */
public int _rescan_intents = 0;
/**
 * Counts calls to _timer_out since the last reset; the second call without a reset gives up.
 */
public int _retry_intents = 0;
/**
 * True once the user has submitted a network, so a later timeout is no longer read as the end of a
 * Wi-Fi scan.
 */
public boolean _pairing = false;
public B4XViewWrapper _texto = null;
public gifviewer _gifimage = null;
/**
 * Holds _gwfound records from the gateway scan, one per distinct name; it is emptied by
 * _setjavaobject.
 */
public List _foundgateways = null;
/**
 * Time in milliseconds when the connect attempt started, set after the tutorial dialog closes and
 * read by the scan handler.
 */
public long _lastscan = 0L;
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

/**
 * Creates the BA on first use only. In shell mode _class_globals is invoked by reflection;
 * otherwise the class_globals event is raised, so fields are set before _initialize goes on.
 */
private void innerInitialize(BA ba) throws Exception {
if (this.ba == null) {
this.ba = new BA(ba, this, htSubs, "com.dalvidex.upkey.gatewayinit");
if (htSubs == null) {
this.ba.loadHtSubs(getClass());
htSubs = this.ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(this.ba)) {
getClass().getMethod("_class_globals", gatewayinit.class).invoke(this, new Object[]{null});
return;
}
this.ba.raiseEvent2(null, true, "class_globals", false);
}

/**
 * Scan record for one gateway: its name, MAC and signal strength. Initialize fills empty defaults
 * before the handler copies the device values in.
 */
public static class _gwfound{
public boolean IsInitialized;
public String mac;
public String name;
public int rssi;
public void Initialize() {
IsInitialized = true;
name = "";
rssi = 0;
mac = "";
}
@Override
 public String toString() {
			return BA.TypeToString(this, false);}}
/**
 * Resize events of the base view need no work here, so it returns an empty string.
 */
public String  _base_resize(double _width,double _height) throws Exception{
return "";
}
/**
 * Gives each field its starting value; the model constants 1 to 4 set here are what the model
 * branches compare against.
 */
public String  _class_globals() throws Exception{
_callback = "";
_module = new Object();
_p = new B4XViewWrapper();
_xui = new B4XViewWrapper.XUI();
_gw = new gatewaysdk();
_submit = new ButtonWrapper();
_javaobject = new JavaObject();
_wifi_pwd = new FloatLabeledEditTextWrapper();
_wifi_ssid = new b4xcombobox();
_info_lbl = new LabelWrapper();
_pwd_hidden = true;
_hi = new httpjob();
_macaddress = "";
_sessionname = "";
_gatewayinitialized = false;
_ime = new IME();
_gw_model = (int) (0);
_mod_g1 = (int) (1);
_mod_g2 = (int) (2);
_mod_g3 = (int) (3);
_mod_g4 = (int) (4);
_mac_gateway = "";
_wifissid = new List();
_rescan_intents = (int) (0);
_retry_intents = (int) (0);
_pairing = false;
_texto = new B4XViewWrapper();
_gifimage = new gifviewer();
_foundgateways = new List();
_lastscan = (long) (0);
return "";
}
/**
 * Picks the strongest scanned gateway, connects to it and records its MAC and model. If nothing
 * was found, it shows an error and reports an empty result to the owner.
 */
public String  _conectar() throws Exception{
_gwfound _gwelegido = null;
// Scanning stops first so no more onScanGatewaySuccess events add to the list while it is being
// sorted and read.
_gw._stopscangateway();
if (_foundgateways.getSize()>0) { 
// Descending sort by rssi puts the strongest signal at index 0, e.g. -48 before -70.
_foundgateways.SortType("rssi",false);
_gwelegido = (_gwfound)(_foundgateways.Get((int) (0)));
_gw._connectgateway(_gwelegido.mac);
_mac_gateway = _gwelegido.mac;
// the model number is the second character of the gateway name
_gw_model = Bit.ParseInt(BA.ObjectToString(_gwelegido.name.charAt((int) (1))),(int) (10));
 }else {
comfuncs.hideProgress(ba);
comfuncs._showmessagebox(ba,traductor._translate(ba,"Sorry, no gateways were found nearby"),traductor._translate(ba,"Error"));
Common.CallSubNew2(ba,_module,_callback+"_Success","");
 };
return "";
}
/**
 * Wraps the designer's base object, then queues leePantallaWifi so the layout is loaded once this
 * call has returned.
 */
public String  _designercreateview(Object _base,LabelWrapper _lbl,Map _props) throws Exception{
_p = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
Common.CallSubDelayed(ba,this,"leePantallaWifi");
return "";
}
/**
 * Linear search by name, not MAC; an empty list returns false, so the first device of each name is
 * kept.
 */
public boolean  _containsssid(String _ssid) throws Exception{
_gwfound _gwaux = null;
final int limit1 = (int) (_foundgateways.getSize()-1);
for (int _i = 0; _i <= limit1; _i++) {
_gwaux = new _gwfound();
_gwaux = (_gwfound)(_foundgateways.Get(_i));
if ((_gwaux.name).equals(_ssid)) { 
return true;
 }
}
return false;
}
/**
 * Entry point for every gatewaysdk event; the resumable sub runs until its first sleep or wait and
 * then continues on later message-loop turns.
 */
public void  _gatewaycallback_event(String _methodname,Object[] _args) throws Exception{
ResumableSub_GatewayCallback_Event rsub = new ResumableSub_GatewayCallback_Event(this,_methodname,_args);
rsub.resume(ba, null);
}
/**
 * State machine for one gateway event; the fields below keep local values across the sleeps in
 * onConnectSuccess, onScanWiFiByGatewaySuccess and onInitGatewaySuccess.
 */
public static class ResumableSub_GatewayCallback_Event extends BA.ResumableSub {
public ResumableSub_GatewayCallback_Event(gatewayinit parent,String _methodname,Object[] _args) {
this.parent = parent;
this._methodname = _methodname;
this._args = _args;
}
gatewayinit parent;
String _methodname;
Object[] _args;
_gwfound _gwdevice = null;
JavaObject _device = null;
List _wifilist = null;
JavaObject _wificonfi = null;
String _wssid = "";
int groupLen19;
int index19;
BA.IterableList group19;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each state sets the next one before it acts; a sleep returns out of resume, and the runtime
    // resumes it later at the state stored just before that return.
    while (true) {
        try {
        switch (state) {
            case -1:
{
return;}
case 0:
this.state = 1;
continue;

case 1:
this.state = 74;
// Event names map to indices 0 to 10 in the order given, e.g. "onScanGatewaySuccess" is 4 and goes
// to state 19; an unknown name matches no case and ends at state 74.
switch (BA.switchObjectToInt(_methodname,"onConnectTimeOut","onConnectOk","onConnectSuccess","onConfigIpSuccess","onScanGatewaySuccess","onScanWiFiByGateway","onScanWiFiByGatewaySuccess","onInitGatewaySuccess","noGWFound","onDisconnected","onFail")) {
case 0: {
this.state = 3;
break;
}
case 1: {
this.state = 5;
break;
}
case 2: {
this.state = 7;
break;
}
case 3: {
this.state = 17;
break;
}
case 4: {
this.state = 19;
break;
}
case 5: {
this.state = 27;
break;
}
case 6: {
this.state = 43;
break;
}
case 7: {
this.state = 63;
break;
}
case 8: {
this.state = 65;
break;
}
case 9: {
this.state = 67;
break;
}
case 10: {
this.state = 73;
break;
}
}
continue;

case 3:
// Connect timeout: the base view is hidden and the owner gets an empty result.
this.state = 74;
comfuncs.hideProgress(ba);
comfuncs._showmessagebox(ba,traductor._translate(ba,"Connection timed out"),traductor._translate(ba,"Gateway error"));
parent._p.setVisible(false);
Common.CallSubNew2(ba,parent._module,parent._callback+"_Success","");
continue;

case 5:
this.state = 74;
Common.LogImpl("654263817","Gateway connected -> "+BA.ObjectToString(_args[(int) (0)]),0);
// The MAC from the event's first argument becomes the value sent to the owner.
parent._macaddress = BA.ObjectToString(_args[(int) (0)]);
parent._ongatewayinitialized(parent._macaddress);
continue;

case 7:
this.state = 8;
// The MAC chosen in _conectar is copied, because _jobdone and _timer_out read _macaddress.
parent._macaddress = parent._mac_gateway;
Common.LogImpl("654263823","Connected G"+BA.NumberToString(parent._gw_model),0);
parent._gatewayinitialized = false;
comfuncs.hideProgress(ba);
// The progress dialog is hidden, and after a 30 ms sleep the sub resumes in state 75 to show the
// "Pairing" one.
Common.Sleep(ba,this,(int) (30));
this.state = 75;
return;

case 75:
this.state = 8;
comfuncs.showProgress(ba,traductor._translate(ba,"Pairing")+"...");
continue;

case 8:
this.state = 15;
// Model 1 matches no branch and does nothing more here; models 2 and 3 ask the gateway for Wi-Fi
// networks, and model 4 is initialized at once without Wi-Fi details.
if (parent._gw_model==parent._mod_g2) { 
this.state = 10;
}else if(parent._gw_model==parent._mod_g3) { 
this.state = 12;
}else if(parent._gw_model==parent._mod_g4) { 
this.state = 14;
}
continue;

case 10:
this.state = 15;
// Only model 2 starts from an empty SSID list and resets the rescan counter; model 3 keeps what
// earlier scans collected.
parent._wifissid.Initialize();
parent._rescan_intents = (int) (0);
parent._gw._scanwifilist(parent._mac_gateway);
continue;

case 12:
this.state = 15;
parent._gw._scanwifilist(parent._mac_gateway);
continue;

case 14:
this.state = 15;
parent._gw._initgateway(parent._sessionname,login._loginid,crypdecryp._encrypt(ba,login._loginpassword),BA.ObjectToString(Common.Null),BA.ObjectToString(Common.Null));
continue;

case 15:
this.state = 74;
continue;

case 17:
this.state = 74;
// onConfigIpSuccess initializes the gateway without Wi-Fi details, as model 4 does after
// connecting.
parent._gw._initgateway(parent._sessionname,login._loginid,crypdecryp._encrypt(ba,login._loginpassword),BA.ObjectToString(Common.Null),BA.ObjectToString(Common.Null));
continue;

case 19:
this.state = 20;
_gwdevice = new _gwfound();
_gwdevice.Initialize();
_device = new JavaObject();
// The first argument is read through reflection calls to getName, getAddress and getRssi.
_device = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _args[(int) (0)]);
_gwdevice.name = BA.ObjectToString(_device.RunMethod("getName",(Object[])(Common.Null)));
_gwdevice.mac = BA.ObjectToString(_device.RunMethod("getAddress",(Object[])(Common.Null)));
_gwdevice.rssi = (int) (BA.ObjectToNumber(_device.RunMethod("getRssi",(Object[])(Common.Null))));
continue;

case 20:
this.state = 25;
if (!parent._containsssid(_gwdevice.name)) { 
this.state = 22;
}else if(parent._lastscan+5000L<DateTime.getNow()) { 
this.state = 24;
}
continue;

case 22:
this.state = 25;
parent._foundgateways.Add((Object)(_gwdevice));
continue;

case 24:
this.state = 25;
Common.LogImpl("654263858","conectar",0);
// CallSubDelayed runs _conectar later through callSub, after this event has been handled.
Common.CallSubDelayed(ba,parent,"conectar");
continue;

case 25:
this.state = 74;
continue;

case 27:
this.state = 28;
_wifilist = new List();
// The first argument is a Java list whose elements each expose an "ssid" field.
_wifilist = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _args[(int) (0)]);
continue;

case 28:
this.state = 41;
if (_wifilist.getSize()>0) { 
this.state = 30;
}
continue;

case 30:
this.state = 31;
continue;

case 31:
this.state = 40;
_wificonfi = new JavaObject();
group19 = _wifilist;
index19 = 0;
// Size is taken once before the loop; states 76 and 77 form the loop test and increment.
groupLen19 = group19.getSize();
this.state = 76;
continue;

case 76:
this.state = 40;
if (index19 < groupLen19) {
this.state = 33;
_wificonfi = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), group19.Get(index19));}
continue;

case 77:
this.state = 76;
index19++;
continue;

case 33:
this.state = 34;
_wssid = BA.ObjectToString(_wificonfi.GetField("ssid"));
Common.LogImpl("654263872",_wssid,0);
continue;

case 34:
this.state = 39;
// IndexOf keeps the list free of duplicates across repeated scans, e.g. the same SSID reported
// twice is stored once.
if (parent._wifissid.IndexOf((Object)(_wssid))<0) { 
this.state = 36;
}
continue;

case 36:
this.state = 39;
parent._wifissid.Add((Object)(_wssid));
continue;

case 39:
this.state = 77;
continue;

case 40:
this.state = 41;
continue;

case 41:
this.state = 74;
continue;

case 43:
this.state = 44;
continue;

case 44:
this.state = 61;
// Exceptions from states 46 to 58 jump to state 60, which shows the error instead of throwing it.
this.catchState = 60;
this.state = 46;
continue;

case 46:
this.state = 47;
this.catchState = 60;
continue;

case 47:
this.state = 58;
// A non-empty list goes straight to display; an empty one is rescanned or ends the attempt.
if (parent._wifissid.getSize()==0) { 
this.state = 49;
}else {
this.state = 57;
}
continue;

case 49:
this.state = 50;
continue;

case 50:
this.state = 55;
// An empty result is rescanned while _rescan_intents is 0 or 1. That makes three scans in all, and
// then the gateway is disconnected, an error is shown and the owner gets an empty value.
if (parent._rescan_intents<2) { 
this.state = 52;
}else {
this.state = 54;
}
continue;

case 52:
this.state = 55;
Common.LogImpl("654263881","rescan wifis",0);
parent._rescan_intents = (int) (parent._rescan_intents+1);
parent._gw._scanwifilist(parent._mac_gateway);
continue;

case 54:
this.state = 55;
comfuncs.hideProgress(ba);
parent._gw._disconnect();
comfuncs._showmessagebox(ba,traductor._translate(ba,"No visible Wi-Fi was found"),traductor._translate(ba,"Gateway error"));
Common.CallSubNew2(ba,parent._module,parent._callback+"_Success","");
continue;

case 55:
this.state = 58;
continue;

case 57:
this.state = 58;
Common.LogImpl("654263890","gateway scan finished",0);
// The list is filled into the combo box, and after a 100 ms sleep the sub resumes in state 78 to
// show the base view.
parent._loadwifilist();
comfuncs.hideProgress(ba);
Common.Sleep(ba,this,(int) (100));
this.state = 78;
return;

case 78:
this.state = 58;
parent._p.setVisible(true);
continue;

case 58:
this.state = 61;
continue;

case 60:
this.state = 61;
this.catchState = 0;
comfuncs._show(ba,"Error: "+BA.ObjectToString(Common.LastException(ba)),true);
continue;

case 61:
this.state = 74;
this.catchState = 0;
continue;

case 63:
this.state = 74;
// Marking the gateway initialized here keeps a later onDisconnected from starting _timer_out.
parent._gatewayinitialized = true;
Common.LogImpl("654263903","Gateway initialized -> "+parent._sessionname,0);
// After initialization the server is asked for the connected gateway by its MAC.
parent._mac_gateway = parent._macaddress;
Common.Sleep(ba,this,(int) (1000));
this.state = 79;
return;

case 79:
this.state = 74;
// The event arguments travel on the job's tag, and _jobdone reads items 0 to 2 as model, hardware
// and firmware values for the upload.
parent._hi._tag = _args;
// The job was created in _initialize with the name "isGWinitialized", which is the name _jobdone
// branches on.
parent._hi._download2(login._serverurl+"/gateway/initialized",new String[]{"clientId",login._clientid,"token",login._token,"MAC",parent._mac_gateway});
continue;

case 65:
this.state = 74;
comfuncs.hideProgress(ba);
comfuncs._showmessagebox(ba,traductor._translate(ba,"Sorry, no gateways were found nearby"),traductor._translate(ba,"Error"));
Common.CallSubNew2(ba,parent._module,parent._callback+"_Success","");
continue;

case 67:
this.state = 68;
continue;

case 68:
this.state = 71;
// Disconnecting after the gateway was initialized is not treated as a failure.
if (!parent._gatewayinitialized) { 
this.state = 70;
}
continue;

case 70:
this.state = 71;
parent._timer_out();
continue;

case 71:
this.state = 74;
continue;

case 73:
this.state = 74;
comfuncs.hideProgress(ba);
comfuncs._showmessagebox(ba,traductor._translate(ba,"Gateway cannot be initialised"),traductor._translate(ba,"Gateway error"));
Common.CallSubNew2(ba,parent._module,parent._callback+"_Success","");
continue;

case 74:
this.state = -1;
continue;

default:
continue;
}
        } catch (Exception e) {
            // With catchState 0 the exception leaves resume; otherwise execution continues at the
            // catch state and the exception is kept for LastException.
            if (catchState == 0) {
                throw e;
            }
            state = catchState;
            ba.setLastException(e);
        }
    }
 }
};
public boolean  _getpanelvisible() throws Exception{
// Reports whether the base view is visible.
return _p.getVisible();
}
/**
 * Shared success path: hides progress and the base view, then passes the value to the owner, which
 * is the MAC from onConnectOk or the server's gateway id from _jobdone.
 */
public String  _ongatewayinitialized(String _mac) throws Exception{
Common.LogImpl("654525953",_mac,0);
comfuncs.hideProgress(ba);
_p.setVisible(false);
comfuncs._showmessagebox(ba,traductor._translate(ba,"Gateway initialized correctly"),"");
Common.CallSubNew2(ba,_module,_callback+"_Success",_mac);
return "";
}
/**
 * Resets the per-attempt state and opens the tutorial; the connection itself starts only after the
 * dialog's Continue.
 */
public String  _setjavaobject(Object _obj,String _sesname) throws Exception{
_sessionname = _sesname;
_javaobject = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _obj);
_foundgateways.Initialize();
_pairing = false;
_macaddress = "";
_showtutorialg2();
return "";
}
/**
 * Must run before _setjavaobject: it creates the BA that every later call uses, stores the
 * callback target, and names the HTTP job "isGWinitialized".
 */
public String  _initialize(BA _activity,Object _m,String _e) throws Exception{
innerInitialize(_activity);
_callback = _e;
_module = _m;
_hi._initialize(this.ba,"isGWinitialized",this);
_ime.Initialize("IME");
return "";
}
/**
 * Handles the "isGWinitialized" reply and then uploads the gateway details.
 */
public void  _jobdone(httpjob _job) throws Exception{
ResumableSub_JobDone rsub = new ResumableSub_JobDone(this,_job);
rsub.resume(ba, null);
}
/**
 * Every path ends at state 20, which releases the job; a failed request only shows its error
 * message.
 */
public static class ResumableSub_JobDone extends BA.ResumableSub {
public ResumableSub_JobDone(gatewayinit parent,httpjob _job) {
this.parent = parent;
this._job = _job;
}
gatewayinit parent;
httpjob _job;
String _st = "";
JSONParser _json = null;
Map _map1 = null;
int _gatewayid = 0;
Object[] _args = null;
httpjob _j = null;
Map _wres = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
return;}
case 0:
this.state = 1;
// The body is read before the success check and used only when the request succeeded.
_st = _job._getstring();
Common.LogImpl("655181314","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
continue;

case 1:
this.state = 20;
if (_job._success) { 
this.state = 3;
}else {
this.state = 19;
}
continue;

case 3:
this.state = 4;
Common.LogImpl("655181317",_st,0);
_json = new JSONParser();
_json.Initialize(_st);
_map1 = new Map();
_map1 = _json.NextObject();
continue;

case 4:
this.state = 17;
if (BA.switchObjectToInt(_job._jobname,"isGWinitialized") == 0) {
this.state = 6;
}
continue;

case 6:
this.state = 7;
continue;

case 7:
this.state = 16;
// A reply without "gatewayId" is read as a failed pairing; the owner then gets an empty result.
if (_map1.ContainsKey((Object)("gatewayId"))) { 
this.state = 9;
}else {
this.state = 15;
}
continue;

case 9:
this.state = 10;
// The id is converted through a number, so e.g. a JSON value 57 reaches the owner as "57".
_gatewayid = (int) (BA.ObjectToNumber(_map1.Get((Object)("gatewayId"))));
parent._ongatewayinitialized(BA.NumberToString(_gatewayid));
// device details stored on the job when the gateway reported its initialization
_args = (Object[])(parent._hi._tag);
// The upload waits for its own jobdone; the network name is sent as "unknown".
Common.WaitFor("jobdone", ba, this, comfuncs.buildHttpJob(ba,parent,comfuncs._http_post,login._serverurl+"/gateway/uploadDetail",Common.createMap(new Object[] {"clientId",login._clientid,"token",login._token,"gateway",_gatewayid,"modelNum",_args[(int) (0)],"hardwareRevision",_args[(int) (1)],"firmwareRevision",_args[(int) (2)],"networkName","unknown"})));
this.state = 21;
return;

case 21:
this.state = 10;
_j = (httpjob) result[0];
_wres = new Map();
_wres = comfuncs._parsehttpresponse(ba,_j);
continue;

case 10:
this.state = 13;
// The parsed reply is logged only when it holds a map.
if (_wres.IsInitialized()) { 
this.state = 12;
}
continue;

case 12:
this.state = 13;
Common.LogImpl("655181334",BA.ObjectToString(_wres),0);
continue;

case 13:
this.state = 16;
continue;

case 15:
this.state = 16;
comfuncs.hideProgress(ba);
parent._p.setVisible(false);
Common.Sleep(ba,this,(int) (30));
this.state = 22;
return;

case 22:
this.state = 16;
comfuncs._showmessagebox(ba,traductor._translate(ba,"Failed to pair with the server"),traductor._translate(ba,"Gateway error"));
Common.CallSubNew2(ba,parent._module,parent._callback+"_Success","");
continue;

case 16:
this.state = 17;
continue;

case 17:
this.state = 20;
continue;

case 19:
this.state = 20;
Common.LogImpl("655181347","Error: "+_job._errormessage,0);
comfuncs._showmessagebox(ba,_job._errormessage,traductor._translate(ba,"Error"));
continue;

case 20:
this.state = -1;
_job._release();
continue;

default:
continue;
}
}
 }
};
/**
 * Loads the "gateway_pnl" layout into the base view and sets translated texts and a masked
 * password field.
 */
public String  _leepantallawifi() throws Exception{
B4XViewWrapper _btn = null;
_p.LoadLayout("gateway_pnl",ba);
_p.SetColorAndBorder(Colors.White,(int) (0),(int) (0),(int) (0));
_info_lbl.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Select a Wi-Fi network which the gateway will connect to")));
_submit.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Initialize")));
_btn = new B4XViewWrapper();
_btn = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _submit.getObject());
// A corner radius of half the height rounds both ends, e.g. a 48 px high button gets radius 24.
_btn.SetColorAndBorder(comfuncs._c_btn_press,(int) (0),(int) (0),(int) (_submit.getHeight()/(double)2));
_wifi_ssid._cmbbox.setPrompt(BA.ObjectToCharSequence(traductor._translate(ba,"Select Wi-Fi to connect")));
_wifi_pwd.setHint(traductor._translate(ba,"Wi-Fi password")+":");
_wifi_pwd.getEditText().setPasswordMode(true);
// 128 is Android's password text variation flag, ORed in so the current input type keeps its other
// bits.
_wifi_pwd.getEditText().setInputType(Bit.Or(_wifi_pwd.getEditText().getInputType(),128));
return "";
}
/**
 * Rebuilds the combo box items so "Add other ..." is the single final entry, e.g. ["b","a","Add
 * other ..."] becomes ["a","b","Add other ..."].
 */
public String  _loadwifilist() throws Exception{
final String _addother = traductor._translate(ba,"Add other")+" ...";
// The entry is removed before sorting so it is not sorted among the SSIDs and is not added twice.
final int _addotherindex = _wifissid.IndexOf((Object)(_addother));
if (_addotherindex>=0) { 
_wifissid.RemoveAt(_addotherindex);};
_wifissid.Sort(true);
_wifissid.Add((Object)(_addother));
_wifi_ssid._setitems(_wifissid);
// The selected SSID is used as the key of the stored encrypted password; with no stored key the
// field keeps its text.
if (_wifissid.getSize()>0 && comfuncs._keyvaluestore._containskey(_wifi_ssid._getselecteditem())) { 
// fill in the stored password of the selected network
_wifi_pwd.setText(crypdecryp._decrypt(ba,BA.ObjectToString(comfuncs._keyvaluestore._get(_wifi_ssid._getselecteditem())),""));
 };
return "";
}
public String  _setpanelvisible(boolean _isvisible1) throws Exception{
_p.setVisible(_isvisible1);
return "";
}
/**
 * Flips masking of the password field and closes the keyboard.
 */
public String  _showpwd_btn_click() throws Exception{
_pwd_hidden = Common.Not(_pwd_hidden);
_ime.HideKeyboard(ba);
_wifi_pwd.getEditText().setPasswordMode(_pwd_hidden);
return "";
}
/**
 * Shows the tutorial dialog and, when it closes, starts the gateway connection.
 */
public void  _showtutorialg2() throws Exception{
ResumableSub_showTutorialG2 rsub = new ResumableSub_showTutorialG2(this);
rsub.resume(ba, null);
}
public static class ResumableSub_showTutorialG2 extends BA.ResumableSub {
public ResumableSub_showTutorialG2(gatewayinit parent) {
this.parent = parent;
}
gatewayinit parent;
b4xdialog _dialog = null;
B4XViewWrapper _p = null;
Common.ResumableSubWrapper _rs = null;
String _gifname = "";
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
return;}
case 0:
parent._xui = new B4XViewWrapper.XUI();
_dialog = new b4xdialog();
_dialog._initialize(ba,parent._p.getParent());
_dialog._title = traductor._translate(ba,"Tutorial");
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4 = Colors.Black;
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1 = Colors.Transparent;
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1 = Colors.White;
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3 = Colors.White;
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4 = Colors.Transparent;
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv5 = comfuncs._c_btn_press;
_p = new B4XViewWrapper();
_p = B4XViewWrapper.XUI.CreatePanel(ba,"");
// The tutorial panel is 80% of the screen width and 80% of the height left after 100 dip.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (0.80*Common.GetDeviceLayoutValues(ba).Width),(int) (0.80*(Common.GetDeviceLayoutValues(ba).Height-Common.DipToCurrent((int) (100)))));
_p.LoadLayout("TutorialG2",ba);
_rs = new Common.ResumableSubWrapper();
_rs = _dialog._showcustom(_p,traductor._translate(ba,"Continue"),"","");
parent._texto.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Reconnect the power cable")+"\n"+traductor._translate(ba,"Click Continue when the LED flashes alternately blue and red and stay close to the Gateway")));
_gifname = "GIF-UPKEY-GATEWAY-2-Neutro.gif";
// Height is 1.714 times the width, e.g. 300 px wide gives 514 px.
parent._gifimage._getpanel().setHeight((int) (parent._gifimage._getpanel().getWidth()*1.714));
parent._gifimage._loadgif(File.getDirAssets(),_gifname);
parent._gifimage._show();
// The sub returns here; state 1 runs once the dialog completes.
Common.WaitFor("complete", ba, this, _rs);
this.state = 1;
return;

case 1:
this.state = -1;
_result = (Integer) result[0];
parent._gifimage._clear();
comfuncs.showProgress(ba,traductor._translate(ba,"Connecting")+"...");
// The gatewaysdk object raises its events on this instance under "GatewayCallback", which reach
// _gatewaycallback_event.
parent._gw._initialize(ba,parent._javaobject,parent,"GatewayCallback");
parent._gw._connect();
parent._lastscan = DateTime.getNow();
continue;

default:
continue;
}
}
 }
};
/**
 * Sends the chosen SSID and password with the user's login to the gateway; the outcome arrives as
 * gateway events.
 */
public String  _submit_click() throws Exception{
comdiags _dg = null;
String _pwd = "";
_ime.HideKeyboard(ba);
_dg = new comdiags();
_dg._initialize(ba);
_dg._setcredentials(_wifi_ssid._getselecteditem(),_wifi_pwd.getText());
_retry_intents = (int) (0);
_pwd = _wifi_pwd.getText();
// An empty password is sent as a single space, so _initgateway never gets an empty string.
if (_pwd.length()==0) { 
_pwd = " ";};
// Once pairing is set, _timer_out no longer reads a timeout as the end of the Wi-Fi scan.
_pairing = true;
comfuncs.showProgress(ba,traductor._translate(ba,"Configuring")+"...");
_gw._initgateway(_sessionname,login._loginid,crypdecryp._encrypt(ba,login._loginpassword),_wifi_ssid._getselecteditem(),_pwd);
return "";
}
/**
 * Runs when the gateway disconnects before it was initialized; it retries, waits or gives up based
 * on the MAC and the retry count.
 */
public void  _timer_out() throws Exception{
ResumableSub_timer_out rsub = new ResumableSub_timer_out(this);
rsub.resume(ba, null);
}
/**
 * With a MAC known, the first call (count 1) waits or ends the Wi-Fi scan and the second call
 * (count 2) gives up; with no MAC the count is reset and a new connect starts.
 */
public static class ResumableSub_timer_out extends BA.ResumableSub {
public ResumableSub_timer_out(gatewayinit parent) {
this.parent = parent;
}
gatewayinit parent;
String _te = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
return;}
case 0:
this.state = 1;
parent._retry_intents = (int) (parent._retry_intents+1);
continue;

case 1:
this.state = 26;
if ((parent._macaddress).equals("")) { 
this.state = 3;
}else if (parent._retry_intents>1) { 
this.state = 5;
}else {
this.state = 19;
}
continue;

case 3:
this.state = 26;
parent._retry_intents = (int) (0);
parent._conectar();
continue;

case 5:
this.state = 6;
continue;

case 6:
this.state = 11;
// Every model except 1 is disconnected before the error is shown.
if (parent._gw_model!=parent._mod_g1) { 
this.state = 8;
}
continue;

case 8:
this.state = 11;
parent._gw._disconnect();
continue;

case 11:
this.state = 12;
comfuncs.hideProgress(ba);
parent._p.setVisible(false);
Common.Sleep(ba,this,(int) (30));
this.state = 27;
return;

case 27:
this.state = 12;
_te = traductor._translate(ba,"Connection timed out");
continue;

case 12:
this.state = 17;
// Model 4 errors add a note about the SIM PIN to the message.
if (parent._gw_model==parent._mod_g4) { 
this.state = 14;
}
continue;

case 14:
this.state = 17;
_te = _te+"\n"+traductor._translate(ba,"Check that the SIM card has the PIN code disabled");
continue;

case 17:
this.state = 26;
comfuncs._showmessagebox(ba,_te,traductor._translate(ba,"Gateway error"));
Common.CallSubNew2(ba,parent._module,parent._callback+"_Success","");
// Resetting here lets a later attempt start again at its first retry.
parent._retry_intents = (int) (0);
continue;

case 19:
this.state = 20;
continue;

case 20:
this.state = 25;
// This branch needs model 2, no submit yet and an initialized SSID list; the event then shows what
// was found or starts a rescan if the list is empty.
if (parent._gw_model==parent._mod_g2 && Common.Not(parent._pairing) && parent._wifissid.IsInitialized()) { 
this.state = 22;
}else {
this.state = 24;
}
continue;

case 22:
this.state = 25;
Common.LogImpl("654460433","timed out getting wifis",0);
// treat the Wi-Fi scan as finished with what was collected so far
parent._gatewaycallback_event("onScanWiFiByGatewaySuccess",new Object[]{Common.Null});
continue;

case 24:
this.state = 25;
comfuncs.hideProgress(ba);
Common.Sleep(ba,this,(int) (30));
this.state = 28;
return;

case 28:
this.state = 25;
comfuncs.showProgress(ba,traductor._translate(ba,"This proccess may take some time")+"...");
continue;

case 25:
this.state = 26;
continue;

case 26:
this.state = -1;
continue;

default:
continue;
}
}
 }
};
/**
 * Pressing Enter in the password field submits the same way as the button.
 */
public String  _wifi_pwd_enterpressed() throws Exception{
_submit_click();
return "";
}
/**
 * Choosing the last entry opens the manual SSID dialog; otherwise the stored password for that
 * SSID is filled in, or the field is cleared.
 */
public String  _wifi_ssid_selectedindexchanged(int _index) throws Exception{
Common.LogImpl("654657025","wifi_SSID_SelectedIndexChanged",0);
// the last entry is "Add other ..."
if (_index==_wifi_ssid._getsize()-1) { 
_writessid();
 }else if(comfuncs._keyvaluestore._containskey(_wifi_ssid._getitem(_index))) { 
_wifi_pwd.setText(crypdecryp._decrypt(ba,BA.ObjectToString(comfuncs._keyvaluestore._get(_wifi_ssid._getitem(_index))),""));
 }else {
_wifi_pwd.setText("");
 };
return "";
}
/**
 * Asks for an SSID by hand and puts it at the top of the list.
 */
public void  _writessid() throws Exception{
ResumableSub_writeSSID rsub = new ResumableSub_writeSSID(this);
rsub.resume(ba, null);
}
public static class ResumableSub_writeSSID extends BA.ResumableSub {
public ResumableSub_writeSSID(gatewayinit parent) {
this.parent = parent;
}
gatewayinit parent;
b4xdialog _dialog = null;
b4xinputtemplate _input = null;
Common.ResumableSubWrapper _rs = null;
B4XViewWrapper _ok = null;
B4XViewWrapper _cancel = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
{
return;}
case 0:
parent._xui = new B4XViewWrapper.XUI();
_dialog = new b4xdialog();
_dialog._initialize(ba,parent._p);
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4 = Colors.Black;
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1 = Colors.White;
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3 = Colors.White;
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4 = Colors.Transparent;
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv5 = comfuncs._c_btn_press;
_dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3 = (int) (0);
_input = new b4xinputtemplate();
_input._initialize(ba);
_input._lbltitle.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Enter the Wi-Fi name")+":"));
_input._lbltitle.setTextColor(Colors.Black);
_input._textfield1.setTextColor(Colors.Black);
_rs = new Common.ResumableSubWrapper();
_rs = _dialog._showtemplate(_input,traductor._translate(ba,"OK"),"",traductor._translate(ba,"Cancel"));
_ok = new B4XViewWrapper();
// Button codes -1 and -3 match the OK and Cancel texts passed as first and third arguments to
// _showtemplate.
_ok = _dialog._getbutton((int) (-1));
_cancel = new B4XViewWrapper();
_cancel = _dialog._getbutton((int) (-3));
// place OK at the right edge and Cancel just left of it
_ok.SetLayoutAnimated((int) (0),(int) (_ok.getParent().getWidth()-_ok.getWidth()),_ok.getTop(),_ok.getWidth(),_ok.getHeight());
_cancel.SetLayoutAnimated((int) (0),(int) (_cancel.getParent().getWidth()-(_ok.getWidth()+_cancel.getWidth())),_cancel.getTop(),_cancel.getWidth(),_cancel.getHeight());
Common.WaitFor("complete", ba, this, _rs);
this.state = 5;
return;

case 5:
this.state = 1;
_result = (Integer) result[0];
continue;

case 1:
this.state = 4;
if (_result==B4XViewWrapper.XUI.DialogResponse_Positive) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
// The text is inserted at index 0 without resorting, so "Add other ..." stays last; the
// two-character sequence backslash-n is removed from it.
parent._wifissid.InsertAt((int) (0),(Object)(_input._text.replace("\\n","")));
parent._wifi_ssid._setitems(parent._wifissid);
// Selecting the new entry raises the selection handler, which fills in any stored password for it.
parent._wifi_ssid._setselectedindex((int) (0));
continue;

case 4:
this.state = -1;
continue;

default:
continue;
}
}
 }
};
/**
 * Dispatches subs called by name, such as the delayed "conectar" and "leePantallaWifi", matched in
 * upper case; any other name returns SubNotFound.
 */
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
if (BA.fastSubCompare(_sub, "CONECTAR")) {
return _conectar();
}
if (BA.fastSubCompare(_sub, "LEEPANTALLAWIFI")) {
return _leepantallawifi();
}
if (BA.fastSubCompare(_sub, "SUBMIT_CLICK")) {
return _submit_click();
}
return BA.SubDelegator.SubNotFound;
}
// target of the Wait For ... Complete events; the result is delivered to the resumable subs
public void _complete(int _result) throws Exception {}
}
