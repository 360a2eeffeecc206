/*
 * Wraps a wireless door sensor client from a Bluetooth lock SDK, reached by reflection through
 * JavaObject, and routes its asynchronous callbacks to an object chosen by the caller. _initialize
 * must run first. It sets up the BA context, stores the module, callback target and prefix,
 * obtains the client through the static getDefault, and prepares its Bluetooth service.
 * _initsensorclient and _startscan each build a proxy for an SDK callback interface whose calls
 * are raised as RemoteCallback events and handled by _remotecallback_event. _isscanning records
 * scan state between _startscan and _stopscan.
 */
package com.dalvidex.upkey;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class doorsensorsdk
    extends anywheresoftware.b4a.B4AClass.ImplB4AClass
    implements BA.SubDelegator {

   /**
    * Static map, so it is shared by every instance; the first instance to initialize loads it and
    * later instances reuse it.
    */
   private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA only once per instance, then resets all globals to their defaults. In shell
     * mode it calls _class_globals by reflection; otherwise it raises the class_globals event.
     */
    private void innerInitialize(BA _ba) throws Exception {
      if (ba == null) {
          this.ba = new BA(_ba, this, htSubs, "com.dalvidex.upkey.doorsensorsdk");
    if (htSubs == null) {
              ba.loadHtSubs(this.getClass());
              htSubs = ba.htSubs;
          }
          
        }
      if (BA.isShellModeRuntimeCheck(ba))
          getClass().getMethod("_class_globals", com.dalvidex.upkey.doorsensorsdk.class).invoke(this, new Object[] {null});
      else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4j.object.JavaObject _doorsensorclient = null;
public anywheresoftware.b4j.object.JavaObject _moduleobject = null;
public String _callbackprefix = "";
public Object _callbacktarget = null;
public boolean _isscanning = false;
public String _statustext = "";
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
 * Runs from innerInitialize, so any value set before that call is overwritten here.
 */
public String  _class_globals() throws Exception{
_doorsensorclient = new anywheresoftware.b4j.object.JavaObject();
_moduleobject = new anywheresoftware.b4j.object.JavaObject();
_callbackprefix = "";
_callbacktarget = new Object();
_isscanning = false;
_statustext = "";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4j.object.JavaObject _module,Object _target,String _prefix) throws Exception{
innerInitialize(_ba);
// These assignments must follow innerInitialize, because _class_globals would otherwise reset them
// to their defaults.
_moduleobject = _module;
_callbacktarget = _target;
_callbackprefix = _prefix;
_isscanning = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4j.object.JavaObject _sensorcls = new anywheresoftware.b4j.object.JavaObject();
_sensorcls.InitializeStatic("com.ttlock.bl.sdk.wirelessdoorsensor.WirelessDoorSensorClient");
// The empty Null argument list calls the no-argument getDefault. The result is wrapped in a
// JavaObject so later RunMethod calls can reach the client.
_doorsensorclient = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _sensorcls.RunMethod("getDefault",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
// Needs _moduleobject, so it has to run after the module is stored above.
_preparebtservice();
return "";
}
public String  _initsensorclient(anywheresoftware.b4j.object.JavaObject _activity,String _macaddress) throws Exception{
anywheresoftware.b4j.object.JavaObject _callback = null;
anywheresoftware.b4j.object.JavaObject _eventmaker = null;
_callback = new anywheresoftware.b4j.object.JavaObject();
_eventmaker = new anywheresoftware.b4j.object.JavaObject();
// CreateEvent builds a proxy implementing InitDoorSensorCallback. Each SDK call on that proxy
// raises the RemoteCallback event, which lands in _remotecallback_event.
_callback = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _eventmaker.InitializeContext(ba).CreateEvent(ba, "com.ttlock.bl.sdk.wirelessdoorsensor.callback.InitDoorSensorCallback", "RemoteCallback",anywheresoftware.b4a.keywords.Common.Null));
// Arguments are unwrapped with getObject, because the SDK method expects raw Java objects, not
// wrappers.
_doorsensorclient.RunMethod("initialize",new Object[]{_activity.getObject(),(Object)(_macaddress),_callback.getObject()});
return "";
}
/**
 * For example, with prefix "Door", an SDK callback named onX with one argument calls
 * Door_Callback("onX", [arg]) on the target.
 */
public String  _remotecallback_event(String _methodname,Object[] _args) throws Exception{
 // forwards SDK callbacks to the target's "<prefix>_Callback" sub
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbacktarget,_callbackprefix+"_Callback",_methodname,_args);
return "";
}
public String  _preparebtservice() throws Exception{
_doorsensorclient.RunMethod("prepareBTService",new Object[]{_moduleobject.getObject()});
return "";
}
public String  _startscan() throws Exception{
anywheresoftware.b4j.object.JavaObject _eventmaker = null;
anywheresoftware.b4j.object.JavaObject _callback = null;
// The flag is set before the SDK call, so it reads true even if startScan throws.
_isscanning = anywheresoftware.b4a.keywords.Common.True;
_eventmaker = new anywheresoftware.b4j.object.JavaObject();
_callback = new anywheresoftware.b4j.object.JavaObject();
// The proxy implements the scan callback interface and uses the same RemoteCallback event, so scan
// results also reach the target's Callback sub.
_callback = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _eventmaker.InitializeContext(ba).CreateEvent(ba, "com.ttlock.bl.sdk.wirelessdoorsensor.callback.ScanWirelessDoorSensorCallback", "RemoteCallback",anywheresoftware.b4a.keywords.Common.Null));
_doorsensorclient.RunMethod("startScan",new Object[]{(Object)(_callback.getObject())});
return "";
}
public String  _handlescanresult() throws Exception{
return "";
}
public String  _stopscan() throws Exception{
_isscanning = anywheresoftware.b4a.keywords.Common.False;
// The Null argument array invokes the no-argument stopScan. The flag is cleared before the call.
_doorsensorclient.RunMethod("stopScan",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
return "";
}
/**
 * Stores the sender in senderHolder and always returns SubNotFound, so no sub is dispatched by
 * this method.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
