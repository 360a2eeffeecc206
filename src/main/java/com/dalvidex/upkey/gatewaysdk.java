/*
 * Wraps a Bluetooth gateway SDK for a B4A app and turns its Java callbacks into B4A events.
 * _initialize stores the host activity, the target module and an event name. _connect then gets
 * the SDK's default GatewayClient, builds callback proxies with JavaObject.CreateEvent and starts
 * scanning. The later client calls (connect, Wi-Fi scan, init, IP config) hand those proxies to
 * the client, so _connect must run first. Each proxy raises an event that a matching *_event
 * method here forwards to the target sub eventname + "_Event", passing the SDK method name and its
 * arguments. The firmware-update (DFU) path is separate: _initdfu sets its own client and event
 * name, and _startdfu builds its callback per call.
 */
package com.dalvidex.upkey;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

/**
 * B4A class that implements SubDelegator, so the runtime can call its subs by name through callSub
 * as well as through the reflected htSubs table.
 */
public class gatewaysdk extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static cache mapping sub names to reflected methods, shared by every instance; the first
     * instance to initialize fills it.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates this instance's BA only once, and loads the sub table only when no earlier instance
     * has done so. It then runs _class_globals: directly by reflection in shell mode, otherwise
     * through raiseEvent2.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.dalvidex.upkey.gatewaysdk");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", gatewaysdk.class).invoke(this, new Object[] {null});
        }
        else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * All of these JavaObject fields start as empty wrappers from _class_globals and get real SDK
 * objects only in _connect, _initdfu or _initialize.
 */
public anywheresoftware.b4j.object.JavaObject _gatewayclient = null;
public anywheresoftware.b4j.object.JavaObject _connectcallback = null;
public anywheresoftware.b4j.object.JavaObject _gatewaydfuclient = null;
public anywheresoftware.b4j.object.JavaObject _scancallback = null;
public anywheresoftware.b4j.object.JavaObject _scanwificallback = null;
public anywheresoftware.b4j.object.JavaObject _initcallback = null;
public anywheresoftware.b4j.object.JavaObject _hostactivity = null;
/**
 * Prefix of the target sub; with "Gw", every forwarded event calls Gw_Event(methodName, args) on
 * _eventtarget.
 */
public String _eventname = "";
/**
 * Separate prefix for DFU events, so firmware updates can report to a different sub than gateway
 * events.
 */
public String _dfueventname = "";
public Object _eventtarget = null;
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
 * Works on the client set by _initdfu; before that call the wrapper holds no SDK object.
 */
public String  _abortdfu() throws Exception{
_gatewaydfuclient.RunMethod("abortDfu",(Object[])(__c.Null));
return "";
}
// Forwards an SDK callback to the event target.
public String  _callback_event(String _methodname,Object[] _args) throws Exception{
// CallSubNew3 passes exactly two arguments: the SDK method name and the SDK argument array,
// unchanged.
__c.CallSubNew3(ba,_eventtarget,_eventname+"_Event",_methodname,(Object[])(_args));
return "";
}
/**
 * Runs inside innerInitialize, before _initialize assigns the host, target and event name, so
 * those assignments must stay after innerInitialize.
 */
public String  _class_globals() throws Exception{
_gatewayclient = new anywheresoftware.b4j.object.JavaObject();
_connectcallback = new anywheresoftware.b4j.object.JavaObject();
_gatewaydfuclient = new anywheresoftware.b4j.object.JavaObject();
_scancallback = new anywheresoftware.b4j.object.JavaObject();
_scanwificallback = new anywheresoftware.b4j.object.JavaObject();
_initcallback = new anywheresoftware.b4j.object.JavaObject();
_hostactivity = new anywheresoftware.b4j.object.JavaObject();
_eventname = "";
_dfueventname = "";
_eventtarget = new Object();
return "";
}
/**
 * Builds an IpSetting with type 1 and two DNS address strings, plus a fresh callback proxy for
 * each call. The result arrives through _configipcallback_event.
 */
public String  _configip(String _gatewaymac) throws Exception{
anywheresoftware.b4j.object.JavaObject _setting = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _callback = null;
__c.LogImpl("655836673","configIp",0);
_setting = new anywheresoftware.b4j.object.JavaObject();
// Uses the no-argument constructor, so every setting not set below keeps the SDK's default.
_setting.InitializeNewInstance("com.ttlock.bl.sdk.entity.IpSetting",(Object[])(__c.Null));
_setting.RunMethod("setType",new Object[]{(Object)(1)});
_setting.RunMethod("setPreferredDns",new Object[]{(Object)("1.1.1.1")});
_setting.RunMethod("setAlternateDns",new Object[]{(Object)("8.8.8.8")});
_jo = new anywheresoftware.b4j.object.JavaObject();
_callback = new anywheresoftware.b4j.object.JavaObject();
// Proxy implementing ConfigIpCallback, raising ConfigIpCallback_Event
_callback = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.gateway.callback.ConfigIpCallback","ConfigIpCallback",__c.Null));
// Uses _gatewayclient, so _connect must have run first.
_gatewayclient.RunMethod("configIp",new Object[]{(Object)(_gatewaymac),_setting.getObject(),_callback.getObject()});
return "";
}
/**
 * Receives events from the ConfigIpCallback proxy created in _configip and forwards them
 * unchanged.
 */
public String  _configipcallback_event(String _methodname,Object[] _args) throws Exception{
__c.CallSubNew3(ba,_eventtarget,_eventname+"_Event",_methodname,(Object[])(_args));
return "";
}
/**
 * Needs _connect first for both the client and _connectcallback; the outcome arrives in
 * _g2gatewayconnectcallback_event.
 */
public String  _connectgateway(String _gatewaymac) throws Exception{
_gatewayclient.RunMethod("connectGateway",new Object[]{(Object)(_gatewaymac),_connectcallback.getObject()});
return "";
}
/**
 * Forwards only onDfuSuccess, onDfuAborted, onProgressChanged and onError to dfueventname +
 * "_Event"; every other method name is only logged.
 */
public String  _dfucallback_event(String _methodname,Object[] _args) throws Exception{
// Logs the method name with its first argument, or with an empty string when args is null.
__c.LogImpl("656426497",_methodname+": "+BA.ObjectToString((_args!= null)?_args[(int) (0)]:(Object)("")),0);
if ((_methodname).equals("onDfuSuccess")) {
__c.CallSubNew3(ba,_eventtarget,_dfueventname+"_Event","onDfuSuccess",(Object[])(_args));
}else if((_methodname).equals("onDfuAborted")) {
__c.CallSubNew3(ba,_eventtarget,_dfueventname+"_Event","onDfuAborted",(Object[])(_args));
}else if((_methodname).equals("onProgressChanged")) {
__c.CallSubNew3(ba,_eventtarget,_dfueventname+"_Event","onProgressChanged",(Object[])(_args));
}else if((_methodname).equals("onError")) {
__c.CallSubNew3(ba,_eventtarget,_dfueventname+"_Event","onError",(Object[])(_args));
 };
return "";
}
/**
 * Needs _connect first, since it calls the shared _gatewayclient.
 */
public String  _disconnect() throws Exception{
_gatewayclient.RunMethod("disconnectGateway",(Object[])(__c.Null));
return "";
}
/**
 * Handles both the Wi-Fi scan proxy and the init-gateway proxy, because _connect gives both the
 * event name G2Callback.
 */
public String  _g2callback_event(String _methodname,Object[] _args) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
if ((_methodname).equals("onInitGatewaySuccess")) {
_jo = new anywheresoftware.b4j.object.JavaObject();
// args[0] is the SDK's success payload; it is wrapped so its getters can be called.
_jo = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _args[(int) (0)]);
// Passes model number, hardware and firmware revision of the initialized gateway
__c.CallSubNew3(ba,_eventtarget,_eventname+"_Event",_methodname,(Object[])(new Object[]{_jo.RunMethod("getModelNum",(Object[])(__c.Null)),_jo.RunMethod("getHardwareRevision",(Object[])(__c.Null)),_jo.RunMethod("getFirmwareRevision",(Object[])(__c.Null))}));
 }else {
// Any other method, including the Wi-Fi scan results, is forwarded unchanged.
__c.CallSubNew3(ba,_eventtarget,_eventname+"_Event",_methodname,(Object[])(_args));
 };
return "";
}
/**
 * Receives connection events from the ConnectCallback proxy built in _connect.
 */
public String  _g2gatewayconnectcallback_event(String _methodname,Object[] _args) throws Exception{
__c.CallSubNew3(ba,_eventtarget,_eventname+"_Event",_methodname,(Object[])(_args));
return "";
}
/**
 * Gets the current activity through the Reflection library. _connect uses it only for
 * requestBleEnable, while prepareBTService and startDfu use the stored _hostactivity.
 */
public Object  _getactivity() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
return _r.GetActivity(ba);
}
/**
 * The parameter hides the field _eventname, so this sets only the DFU prefix and leaves the
 * gateway event prefix unchanged.
 */
public String  _initdfu(String _eventname) throws Exception{
anywheresoftware.b4j.object.JavaObject _jnew = null;
_dfueventname = _eventname;
_jnew = new anywheresoftware.b4j.object.JavaObject();
_jnew.InitializeStatic("com.ttlock.bl.sdk.gateway.api.GatewayDfuClient");
// Stores the SDK's static getDefault() instance, so repeated calls get whatever object the SDK
// returns, not one created here.
_gatewaydfuclient = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jnew.RunMethod("getDefault",(Object[])(__c.Null)));
return "";
}
/**
 * Must run before any other client method. Each call replaces the client and all four proxies.
 */
public String  _connect() throws Exception{
anywheresoftware.b4j.object.JavaObject _jnew = null;
_jnew = new anywheresoftware.b4j.object.JavaObject();
_jnew.InitializeStatic("com.ttlock.bl.sdk.gateway.api.GatewayClient");
_gatewayclient = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jnew.RunMethod("getDefault",(Object[])(__c.Null)));
// The string after each interface name sets which *_event sub receives that proxy's calls.
_connectcallback = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jnew.CreateEvent(ba,"com.ttlock.bl.sdk.gateway.callback.ConnectCallback","G2GatewayConnectCallback",__c.Null));
_scancallback = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jnew.CreateEvent(ba,"com.ttlock.bl.sdk.gateway.callback.ScanGatewayCallback","ScanCallback",__c.Null));
_scanwificallback = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jnew.CreateEvent(ba,"com.ttlock.bl.sdk.gateway.callback.ScanWiFiByGatewayCallback","G2Callback",__c.Null));
_initcallback = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jnew.CreateEvent(ba,"com.ttlock.bl.sdk.gateway.callback.InitGatewayCallback","G2Callback",__c.Null));
// Asks the SDK to enable Bluetooth, then prepares the service, then starts scanning; results come
// back through the ScanCallback proxy into _scancallback_event.
_gatewayclient.RunMethod("requestBleEnable",new Object[]{_getactivity()});
_gatewayclient.RunMethod("prepareBTService",new Object[]{(Object)(_hostactivity.getObject())});
_gatewayclient.RunMethod("startScanGateway",new Object[]{_scancallback.getObject()});
return "";
}
public String  _initialize(BA _ba,anywheresoftware.b4j.object.JavaObject _host,Object _targetmodule,String _eventname) throws Exception{
innerInitialize(_ba);
_hostactivity = _host;
_eventtarget = _targetmodule;
this._eventname = _eventname;
return "";
}
/**
 * Fills a ConfigureGatewayInfo by setting its fields directly from the parameters. Server and port
 * come from the login module's globals, so login must set them beforehand. The result arrives
 * through the G2Callback proxy.
 */
public String  _initgateway(String _ttgateway,int _uid,String _upwd,String _ssid,String _wpass) throws Exception{
anywheresoftware.b4j.object.JavaObject _cgi = null;
_cgi = new anywheresoftware.b4j.object.JavaObject();
_cgi.InitializeNewInstance("com.ttlock.bl.sdk.gateway.model.ConfigureGatewayInfo",(Object[])(__c.Null));
_cgi.SetField("ssid",(Object)(_ssid));
_cgi.SetField("wifiPwd",(Object)(_wpass));
_cgi.SetField("uid",(Object)(_uid));
_cgi.SetField("userPwd",(Object)(_upwd));
_cgi.SetField("plugName",(Object)(_ttgateway));
_cgi.SetField("server",(Object)(login._serveraddress));
_cgi.SetField("port",(Object)(login._serverport));
_gatewayclient.RunMethod("initGateway",new Object[]{_cgi.getObject(),_initcallback.getObject()});
return "";
}
/**
 * Forwards scan events from the proxy passed to startScanGateway in _connect.
 */
public String  _scancallback_event(String _methodname,Object[] _args) throws Exception{
__c.CallSubNew3(ba,_eventtarget,_eventname+"_Event",_methodname,(Object[])(_args));
return "";
}
/**
 * Results arrive in _g2callback_event through _scanwificallback.
 */
public String  _scanwifilist(String _gatewaymac) throws Exception{
_gatewayclient.RunMethod("scanWiFiByGateway",new Object[]{(Object)(_gatewaymac),_scanwificallback.getObject()});
return "";
}
/**
 * Stops the scan that _connect started.
 */
public String  _stopscangateway() throws Exception{
_gatewayclient.RunMethod("stopScanGateway",(Object[])(__c.Null));
return "";
}
/**
 * Needs _initdfu for the DFU client and _initialize for the host activity. Each call builds a new
 * DfuCallback proxy whose events reach _dfucallback_event.
 */
public String  _startdfu(String _gatewaymac,String _apppath,int _version,String _dfufilepath) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _callback = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_callback = new anywheresoftware.b4j.object.JavaObject();
// Proxy implementing DfuCallback, raising DfuCallback_Event
_callback = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.gateway.callback.DfuCallback","DfuCallback",__c.Null));
_gatewaydfuclient.RunMethod("startDfu",new Object[]{(Object)(_hostactivity.getObject()),(Object)(_gatewaymac),(Object)(_apppath),(Object)(_version),(Object)(_dfufilepath),_callback.getObject()});
return "";
}
// Dispatches subs called by name; only Callback_Event is handled here.
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
// Stores the caller so code run by the called sub can read the sender.
BA.senderHolder.set(_sender);
// Compares against the upper-case sub name; args[0] must be the method name and args[1] the
// argument array.
if (BA.fastSubCompare(_sub, "CALLBACK_EVENT")) {
return _callback_event((String) _args[0], (Object[]) _args[1]);
}
// Tells the runtime the name was not handled here, so it looks the sub up another way.
return BA.SubDelegator.SubNotFound;
}
}
