/*
 * Wraps the TTLock Bluetooth SDK clients so the rest of the app can drive locks, keypads and
 * firmware updates. Each request method builds a callback proxy with JavaObject.CreateEvent,
 * passes it with the key's lockData to TTLockClient, LockDfuClient or the multifunctional keypad
 * client, and returns "" at once. When the SDK calls the proxy, B4A raises "<prefix>_Event", and
 * the matching *_event method maps the SDK method name to an app event name. It forwards that name
 * with CallSubNew3 to the sub named _eventmodulename + "_Event" in _callbackmodule, or to
 * _dfueventmodulename + "_Event" for firmware and system-info results. _initialize must run before
 * any request and _initdfu before any DFU call. _currentlockname is written by many requests and
 * read back by their handlers.
 */
package com.dalvidex.upkey;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Regex;

/**
 * Extends the B4A class base and implements SubDelegator, so the B4A runtime can dispatch events,
 * including those raised by the SDK callback proxies built below, to the underscore-prefixed
 * methods of this class by name.
 */
public class omnilocksdk extends B4AClass.ImplB4AClass implements BA.SubDelegator{
	   
/**
 * Shared by every instance of this class. The first innerInitialize fills it from this class's
 * methods through loadHtSubs, and later instances hand the same table to their BA instead of
 * scanning the class again.
 */
private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The TTLockClient singleton fetched in _initialize. Nearly every request and _prepareble call
 * methods on it, so none of them can work until _initialize has set it; after class_globals it
 * holds an empty JavaObject with no SDK client inside.
 */
public anywheresoftware.b4j.object.JavaObject _ttlockclient = null;
/**
 * The LockDfuClient singleton, set only by _initdfu. _getlocksysteminfo, _retry, _startdfu and
 * _startdfu1 all call methods on it, so _initdfu has to run first.
 */
public anywheresoftware.b4j.object.JavaObject _dfuclient = null;
/**
 * The Android context passed into _initialize. It is handed to TTLockClient.prepareBTService in
 * _prepareble, to each keypad client's prepareBTService, and to both startDfu calls.
 */
public anywheresoftware.b4j.object.JavaObject _contextobject = null;
/**
 * Prefix of the sub that receives lock results. Handlers call "<prefix>_Event" in _callbackmodule;
 * for example, a prefix of "Lock" sends every result to Lock_Event with the event name and an
 * argument array.
 */
public String _eventmodulename = "";
/**
 * Separate prefix used by _dfucallback_event and _getlocksysteminfocallback_event. Firmware and
 * system-info results can therefore reach a different sub from ordinary lock results; it is set by
 * _initdfu.
 */
public String _dfueventmodulename = "";
/**
 * Module that owns the event subs named from the two prefixes. Every CallSubNew3 in this class
 * targets it, so it must stay valid for as long as SDK callbacks can arrive.
 */
public Object _callbackmodule = null;
/**
 * Set by _startscan and cleared by _stopscan, _stopbtservice and _initialize.
 */
public boolean _scanning = false;
/**
 * Lock name written by requests such as _connectlock, _lock, _unlock, _getlockstatus,
 * _getoperationlog, _activatelift, _setdevicetime and the restore subs. Handlers like
 * _connect_event, _controllock_event and _lockstatus_event read it when the callback fires. A
 * second such request started before the first callback arrives changes the name that the first
 * callback reports.
 */
public String _currentlockname = "";
public b4a.example.dateutils _dateutils = null;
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
 * Creates this instance's BA only on the first call and keeps it afterwards. Every call, first or
 * not, then runs class_globals, which resets all state fields. Any field assigned before this call
 * is therefore lost, which is why _initialize calls it before storing its own arguments.
 */
private void innerInitialize(BA _ba) throws Exception {
    if (ba == null) {
        ba = new BA(_ba, this, htSubs, "com.dalvidex.upkey.omnilocksdk");
        // Only the first instance loads the method table; later instances reuse the static copy
        // read from htSubs.
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        
    }
    // When BA reports shell mode, _class_globals is found and invoked by reflection; otherwise it
    // is raised as the class_globals event through the BA.
    if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", omnilocksdk.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
}

/**
 * Receives the ActivateLiftFloorsCallback proxy that _activatelift creates with the prefix
 * activateLift. Success forwards onActivateLiftFloors with the stored lock name and the SDK's
 * first argument. Failure unpacks the SDK error object into onError.
 */
public String _activatelift_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
// Event names other than the two compared here are dropped without forwarding. The same holds in
// every handler below that tests a fixed list of names.
if ((_event).equals("onActivateLiftFloorsSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onActivateLiftFloors",new Object[]{_currentlockname,_params[(int) (0)]});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
// The SDK error object is wrapped so its getErrorMsg and getIntErrorCode can be called by
// reflection. onError receives the message first and the integer code second, the order every lock
// handler here uses except the system-info handler.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Asks the lock to store a custom passcode valid between _startdate and _enddate, both passed to
 * the SDK unchanged as longs. The method returns "" straight away. The outcome arrives in
 * _custompass_event, which reports it under the lock name stored here.
 */
public String  _createcustompasscode(comfuncs._ekeytype _llave,String _pass,long _startdate,long _enddate) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_currentlockname = _llave.lockName;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
// CreateEvent builds a proxy that implements the named SDK callback interface. Each interface call
// is raised as "customPass_Event" with the interface method name and its arguments, which B4A
// routes to _custompass_event. The prefix string, not the request method's name, decides which
// handler runs.
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.CreateCustomPasscodeCallback","customPass",anywheresoftware.b4a.keywords.Common.Null));
// Arguments follow the SDK method's parameter order: passcode, start, end, lockData, a string
// argument, then the callback proxy.
_ttlockclient.RunMethod("createCustomPasscode",new Object[]{(Object)(_pass),(Object)(_startdate),(Object)(_enddate),(Object)(_llave.lockData),(Object)(""),(Object)(_cb.getObject())});
return "";
}
/**
 * Pairs a door sensor using the admin passcode and the key's lockData. Unlike most requests it
 * leaves _currentlockname untouched, and its handler does not read it.
 */
public String  _adddoorsensor(comfuncs._ekeytype _llave,String _adminpas) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.AddDoorSensorCallback","addDoorSensor",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("addDoorSensor",new Object[]{(Object)(_adminpas),(Object)(_llave.lockData),(Object)(_cb.getObject())});
return "";
}
/**
 * Handler for the addDoorSensor prefix. Success is logged and forwarded as onAddDoorSensorSuccess
 * with a single null argument, so the SDK's success arguments are not passed on.
 */
public String  _adddoorsensor_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onAddSuccess")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("641287682","onAddSuccess",0);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onAddDoorSensorSuccess",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Null)});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Enrols a fingerprint through MultifunctionalKeypadClient rather than TTLockClient. The two dates
 * are wrapped in a ValidityInfo, and the admin passcode and lockData go with them. The keypad
 * client is fetched and prepared on every call, and the result goes to _addfingerprint_event.
 */
public String  _addfingerprint(comfuncs._ekeytype _llave,long _startdate,long _enddate,String _adminpas) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
anywheresoftware.b4j.object.JavaObject _validityinfo = null;
anywheresoftware.b4j.object.JavaObject _mc = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.mulfunkeypad.callback.AddFingerprintCallback","addFingerprint",anywheresoftware.b4a.keywords.Common.Null));
_validityinfo = new anywheresoftware.b4j.object.JavaObject();
// ValidityInfo is built with its no-argument constructor and then filled through setters, so both
// dates must be set before it is handed to the SDK.
_validityinfo.InitializeNewInstance("com.ttlock.bl.sdk.entity.ValidityInfo",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_validityinfo.RunMethod("setStartDate",new Object[]{(Object)(_startdate)});
_validityinfo.RunMethod("setEndDate",new Object[]{(Object)(_enddate)});
_mc = new anywheresoftware.b4j.object.JavaObject();
_mc.InitializeStatic("com.ttlock.bl.sdk.mulfunkeypad.api.MultifunctionalKeypadClient");
// getDefault returns the keypad client instance. The wrapper is replaced with it, so the following
// calls run on that instance and not on the static class.
_mc = _mc.RunMethodJO("getDefault",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
// The keypad client gets its own prepareBTService call with the stored context. _prepareble only
// prepares TTLockClient, so this preparation is not done anywhere else.
_mc.RunMethod("prepareBTService",new Object[]{(Object)(_contextobject.getObject())});
_mc.RunMethod("addFingerprint",new Object[]{(Object)(_adminpas),(Object)(_llave.lockData),(Object)(_validityinfo.getObject()),(Object)(_cb.getObject())});
return "";
}
/**
 * Turns the keypad's enrolment callbacks into two app events. Entering add mode becomes
 * onAddFingerprint with (0, 0). Each collect step becomes onAddFingerprint with the SDK's first
 * two arguments. Completion becomes onAddFingerprintSuccess with the SDK's first argument.
 */
public String  _addfingerprint_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onAddFingerprint")) { 
// The start of enrolment carries (0, 0) where the collect steps carry the SDK's two values, so the
// receiver handles start and progress with one event name.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onAddFingerprint",new Object[]{(Object)(0),(Object)(0)});
 }else if((_event).equals("onCollectFingerprint")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onAddFingerprint",new Object[]{_params[(int) (0)],_params[(int) (1)]});
 }else if((_event).equals("onAddFingerprintFinished")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onAddFingerprintSuccess",new Object[]{_params[(int) (0)]});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Picks one of two SDK paths from the key's WKFeatureValue, checked through
 * comfuncs._isconstantflag7. The keypad path wraps the dates in a ValidityInfo and calls addCard
 * on the keypad client. The lock path passes the dates directly to TTLockClient.addICCard. Both
 * proxies use the prefix addICCard, so a single handler serves both paths.
 */
public String  _addiccard(comfuncs._ekeytype _llave,long _startdate,long _enddate) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
anywheresoftware.b4j.object.JavaObject _validityinfo = null;
anywheresoftware.b4j.object.JavaObject _mc = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
// Keypads with this feature flag add cards through the multifunctional keypad client
if (comfuncs._isconstantflag7(getActivityBA(),_llave.WKFeatureValue)) { 
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.mulfunkeypad.callback.AddCardCallback","addICCard",anywheresoftware.b4a.keywords.Common.Null));
_validityinfo = new anywheresoftware.b4j.object.JavaObject();
_validityinfo.InitializeNewInstance("com.ttlock.bl.sdk.entity.ValidityInfo",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_validityinfo.RunMethod("setStartDate",new Object[]{(Object)(_startdate)});
_validityinfo.RunMethod("setEndDate",new Object[]{(Object)(_enddate)});
_mc = new anywheresoftware.b4j.object.JavaObject();
_mc.InitializeStatic("com.ttlock.bl.sdk.mulfunkeypad.api.MultifunctionalKeypadClient");
_mc = _mc.RunMethodJO("getDefault",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_mc.RunMethod("prepareBTService",new Object[]{(Object)(_contextobject.getObject())});
// Keypad addCard takes lockData first, then the validity object, then the callback proxy.
_mc.RunMethod("addCard",new Object[]{(Object)(_llave.lockData),(Object)(_validityinfo.getObject()),(Object)(_cb.getObject())});
 }else {
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.AddICCardCallback","addICCard",anywheresoftware.b4a.keywords.Common.Null));
// On the lock path the start and end dates come before lockData, the reverse of the keypad call.
_ttlockclient.RunMethod("addICCard",new Object[]{(Object)(_startdate),(Object)(_enddate),(Object)(_llave.lockData),(Object)(""),(Object)(_cb.getObject())});
 }
return "";
}
/**
 * Accepts both callback vocabularies because _addiccard may have built either a keypad
 * AddCardCallback or a lock AddICCardCallback under the same prefix. The paired names in each
 * branch are the two interfaces' versions of the same step: entering add mode, success and
 * failure.
 */
public String  _addiccard_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onEnterAddMode") || (_event).equals("onEnterAddingMode")) { 
// Entering add mode is forwarded as onAddICCard with a null argument, letting the receiver prompt
// for a card before success or failure arrives.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onAddICCard",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Null)});
 }else if((_event).equals("onAddICCardSuccess") || (_event).equals("onAddCardSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onAddICCardSuccess",new Object[]{_params[(int) (0)]});
 }else if((_event).equals("onFail") || (_event).equals("onLockFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Builds a weekly PassageModeConfig from the day list and the two int times, then sends it with
 * lockData. The month is fixed at 1 and the mode type is looked up by the name "Weekly". The
 * result goes to _setpassagemode_event as onAddOrModifyPassageMode.
 */
public String  _setpassagemode(comfuncs._ekeytype _llave,String _days,int _secstart,int _secend) throws Exception{
anywheresoftware.b4j.object.JavaObject _pmc = null;
anywheresoftware.b4j.object.JavaObject _pmt = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_pmc = new anywheresoftware.b4j.object.JavaObject();
_pmt = new anywheresoftware.b4j.object.JavaObject();
_pmc.InitializeNewInstance("com.ttlock.bl.sdk.entity.PassageModeConfig",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_pmt.InitializeStatic("com.ttlock.bl.sdk.entity.PassageModeType");
// valueOf is the enum's static lookup by constant name; a name that matches no constant throws
// instead of falling back to a default.
_pmc.RunMethod("setModeType",new Object[]{_pmt.RunMethod("valueOf",new Object[]{(Object)("Weekly")})});
// _days is handed over as the caller's string with no parsing or checking here; its format is
// whatever setRepeatWeekOrDays accepts.
_pmc.RunMethod("setRepeatWeekOrDays",new Object[]{(Object)(_days)});
_pmc.RunMethod("setMonth",new Object[]{(Object)(1)});
// _secstart and _secend go into setStartDate and setEndDate unchanged, as ints, with no unit
// conversion.
_pmc.RunMethod("setStartDate",new Object[]{(Object)(_secstart)});
_pmc.RunMethod("setEndDate",new Object[]{(Object)(_secend)});
anywheresoftware.b4a.keywords.Common.LogImpl("640304649","Days: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_days))+", "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_secstart))+" - "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_secend)),0);
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.SetPassageModeCallback","setPassageMode",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("setPassageMode",new Object[]{(Object)(_pmc.getObject()),(Object)(_llave.lockData),(Object)(""),(Object)(_cb.getObject())});
return "";
}
/**
 * Pairs a remote by its number with a ValidityInfo whose start and end are both set to 0. A caller
 * cannot give a remote a validity period through this method. The result goes to _addremote_event.
 */
public String  _addremote(comfuncs._ekeytype _llave,String _number) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
anywheresoftware.b4j.object.JavaObject _vf = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.AddRemoteCallback","addRemote",anywheresoftware.b4a.keywords.Common.Null));
_vf = new anywheresoftware.b4j.object.JavaObject();
_vf.InitializeNewInstance("com.ttlock.bl.sdk.entity.ValidityInfo",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
// comfuncs._tolong converts the boxed Integer 0 before it reaches the setter; the end date gets
// the same value on the next call.
_vf.RunMethod("setStartDate",new Object[]{comfuncs._tolong(getActivityBA(),Integer.valueOf(0))});
_vf.RunMethod("setEndDate",new Object[]{comfuncs._tolong(getActivityBA(),Integer.valueOf(0))});
_ttlockclient.RunMethod("addRemote",new Object[]{(Object)(_number),(Object)(_vf.getObject()),(Object)(_llave.lockData),(Object)(_cb.getObject())});
return "";
}
/**
 * Handler for the addRemote prefix. Success is logged and forwarded as onAddRemoteSuccess with one
 * null argument, and the SDK's own success arguments are dropped.
 */
public String  _addremote_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onAddSuccess")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("641156610","onAddSuccess",0);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onAddRemoteSuccess",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Null)});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Receives the result of _getoperationlog, whichever of the two SDK log calls it made. Success
 * forwards onGetOperateLog with the lock name stored by that request and the SDK's first argument,
 * the log data as the SDK delivers it.
 */
public String  _auditoria_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onGetLogSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onGetOperateLog",new Object[]{_currentlockname,_params[(int) (0)]});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Handler for _setautomaticlockingperiod through the autoLock prefix. Success is forwarded as
 * onModifyAutoLockTime with a null argument, so the receiver learns only that the new period was
 * accepted.
 */
public String  _autolock_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onSetAutoLockingPeriodSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onModifyAutoLockTime",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Null)});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Reads the static LockError.SUCCESS field by reflection and compares it with _error using equals.
 * The result is false only for a value equal to that constant; any other error value counts as an
 * error.
 */
public boolean  _iserror(anywheresoftware.b4j.object.JavaObject _error) throws Exception{
anywheresoftware.b4j.object.JavaObject _lockerror = null;
_lockerror = new anywheresoftware.b4j.object.JavaObject();
_lockerror.InitializeStatic("com.ttlock.bl.sdk.entity.LockError");
return !_error.equals(_lockerror.GetField("SUCCESS"));
}
/**
 * Resets instance state to defaults: new empty JavaObjects for the three SDK handles, empty
 * prefixes, a plain Object as callback module, scanning off and no lock name. innerInitialize runs
 * it on every call, so anything set before that call is overwritten.
 */
public String  _class_globals() throws Exception{
_ttlockclient = new anywheresoftware.b4j.object.JavaObject();
_dfuclient = new anywheresoftware.b4j.object.JavaObject();
_contextobject = new anywheresoftware.b4j.object.JavaObject();
_eventmodulename = "";
_dfueventmodulename = "";
_callbackmodule = new Object();
_scanning = false;
_currentlockname = "";
return "";
}
/**
 * Removes every IC card stored in the lock with one SDK call. The result goes to
 * _cleariccards_event through the clearICCards prefix.
 */
public String  _cleariccards(comfuncs._ekeytype _llave) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.ClearAllICCardCallback","clearICCards",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("clearAllICCard",new Object[]{(Object)(_llave.lockData),(Object)(""),(Object)(_cb.getObject())});
return "";
}
/**
 * Success is forwarded as onClearICCard with a null argument; the SDK's success arguments are not
 * passed on.
 */
public String  _cleariccards_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onClearAllICCardSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onClearICCard",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Null)});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Switches passage mode off on the lock identified by lockData, through the clearPassageMode
 * prefix.
 */
public String  _clearpassagemode(comfuncs._ekeytype _llave) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.ClearPassageModeCallback","clearPassageMode",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("clearPassageMode",new Object[]{(Object)(_llave.lockData),(Object)(""),(Object)(_cb.getObject())});
return "";
}
/**
 * Success is forwarded as onClearPassageMode with a null argument, the counterpart of
 * onAddOrModifyPassageMode from _setpassagemode_event.
 */
public String  _clearpassagemode_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onClearPassageModeSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onClearPassageMode",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Null)});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Sends a server host and port to the lock, host as the caller's string and port as an int. It
 * records the lock name, although _configserver_event does not read it.
 */
public String  _configserver(comfuncs._ekeytype _llave,String _ip,int _port) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_currentlockname = _llave.lockName;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.ConfigServerCallback","configServer",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("configServer",new Object[]{(Object)(_ip),(Object)(_port),(Object)(_llave.lockData),(Object)(_cb.getObject())});
return "";
}
/**
 * Success is forwarded under the SDK's own name, onConfigServerSuccess, with a null argument.
 */
public String  _configserver_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onConfigServerSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onConfigServerSuccess",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Null)});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Passes a Wi-Fi network name and password straight to the lock through configWifi. The result
 * goes to _configwifi_event, which reports success without the lock name.
 */
public String  _configwifi(comfuncs._ekeytype _llave,String _wifiname,String _wifipass) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_currentlockname = _llave.lockName;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.ConfigWifiCallback","configWifi",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("configWifi",new Object[]{(Object)(_wifiname),(Object)(_wifipass),(Object)(_llave.lockData),(Object)(_cb.getObject())});
return "";
}
/**
 * Success keeps the SDK name onConfigWifiSuccess and carries a null argument.
 */
public String  _configwifi_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onConfigWifiSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onConfigWifiSuccess",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Null)});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Opens a connection to the lock using only its lockData. The proxy prefix is "Connect", so the
 * result is handled by _connect_event. The lock name is stored first so that handler can report
 * it.
 */
public String  _connectlock(comfuncs._ekeytype _llave) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_currentlockname = _llave.lockName;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.ConnectLockCallback","Connect",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("connectLock",new Object[]{(Object)(_llave.lockData),(Object)(_cb.getObject())});
return "";
}
/**
 * Success is forwarded as onDeviceConnected, carrying the lock name stored by _connectlock.
 */
public String  _connect_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onConnectSuccess")) { 
// The argument array is a String[] holding only the stored lock name; the receiver gets it as its
// second parameter.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onDeviceConnected",new String[]{_currentlockname});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Serves both _lock and _unlock, which share the controlLock prefix. The SDK result object is read
 * by field name for its action, unique id and lock time, and the action value decides whether
 * onUnlock or onLock is sent with the stored lock name.
 */
public String  _controllock_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
anywheresoftware.b4j.object.JavaObject _obj = null;
if ((_event).equals("onControlLockSuccess")) { 
_obj = new anywheresoftware.b4j.object.JavaObject();
_obj = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
// controlAction 3 = unlock, 6 = lock
if (3==BA.ObjectToNumber(_obj.GetField("controlAction"))) { 
// controlAction, uniqueid and lockTime are read with GetField, so the SDK result class must expose
// fields with these exact names.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onUnlock",new Object[]{_currentlockname,_obj.GetField("uniqueid"),_obj.GetField("lockTime")});
 }else if (6==BA.ObjectToNumber(_obj.GetField("controlAction"))) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onLock",new Object[]{_currentlockname,_obj.GetField("uniqueid"),_obj.GetField("lockTime")});
 }
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Handler for _createcustompasscode. Success is forwarded as onAddKeyboardPassword with the stored
 * lock name and the SDK's first argument.
 */
public String  _custompass_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onCreateCustomPasscodeSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onAddKeyboardPassword",new Object[]{_currentlockname,_params[(int) (0)]});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Deletes the single IC card named by _card from the lock. The result goes to _deleteiccard_event
 * through the deleteICCard prefix.
 */
public String  _deleteiccard(comfuncs._ekeytype _llave,String _card) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.DeleteICCardCallback","deleteICCard",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("deleteICCard",new Object[]{(Object)(_card),(Object)(_llave.lockData),(Object)(""),(Object)(_cb.getObject())});
return "";
}
/**
 * Success is forwarded as onDeleteICCard with a null argument.
 */
public String  _deleteiccard_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onDeleteICCardSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onDeleteICCard",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Null)});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Removes one passcode from the lock. The proxy prefix is deletePass, so the result goes to
 * _deletepass_event and not to a handler named after this method.
 */
public String  _deletepasscode(comfuncs._ekeytype _llave,String _passcode) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.DeletePasscodeCallback","deletePass",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("deletePasscode",new Object[]{(Object)(_passcode),(Object)(_llave.lockData),(Object)(""),(Object)(_cb.getObject())});
return "";
}
/**
 * Success is forwarded as onDeleteOneKeyboardPassword with a null argument.
 */
public String  _deletepass_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onDeletePasscodeSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onDeleteOneKeyboardPassword",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Null)});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Handles both startDfu variants through the DfuCallback prefix. Each listed event is logged with
 * its first argument, then forwarded to the DFU prefix's sub under the SDK's own name, with the
 * SDK's argument array passed through untouched.
 */
public String  _dfucallback_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("641811969",_event+": "+BA.ObjectToString(_params[(int) (0)]),0);
if ((_event).equals("onDfuSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_dfueventmodulename+"_Event","onDfuSuccess",_params);
 }else if((_event).equals("onStatusChanged")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_dfueventmodulename+"_Event","onStatusChanged",_params);
 }else if((_event).equals("onDfuAborted")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_dfueventmodulename+"_Event","onDfuAborted",_params);
 }else if((_event).equals("onProgressChanged")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_dfueventmodulename+"_Event","onProgressChanged",_params);
 }else if((_event).equals("onError")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_dfueventmodulename+"_Event","onError",_params);
 }
return "";
}
/**
 * Starts the disconnect sequence and returns as soon as the resumable sub reaches its first Sleep.
 * The BLE service is prepared again about 100 ms later, after this method has already returned.
 */
public void  _disconnect() throws Exception{
ResumableSub_Disconnect rsub = new ResumableSub_Disconnect(this);
rsub.resume(ba, null);
}
/**
 * State machine behind _disconnect. State 0 disconnects, stops the BT service and sleeps. The
 * sleep resumes it in state 1, which calls _prepareble and ends; state -1 only returns.
 */
public static class ResumableSub_Disconnect extends BA.ResumableSub {
public ResumableSub_Disconnect(omnilocksdk parent) {
this.parent = parent;
}
omnilocksdk parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
		switch (state) {
			case -1:
return;

case 0:
this.state = -1;
anywheresoftware.b4a.keywords.Common.LogImpl("636306945","disconnect",0);
parent._ttlockclient.RunMethod("disconnect",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
// _stopbtservice also clears _scanning, so a scan that was running is marked stopped.
parent._stopbtservice();
// Sleep schedules a resume after 100 ms and the switch returns at once. The next resume starts in
// case 1 because state is set to 1 just below.
anywheresoftware.b4a.keywords.Common.Sleep(parent.getActivityBA(),this,100);
this.state = 1;
return;
case 1:
this.state = -1;
// _prepareble asks for Bluetooth to be enabled and prepares the SDK service again, the same two
// steps that end _initialize.
parent._prepareble();
 break;
            }
        }
    }
}
/**
 * Turns remote unlocking on or off for the lock and stores its name. _remoteunlockswitch_event
 * reports the result with that name.
 */
public String  _setremoteunlockswitch(comfuncs._ekeytype _llave,boolean _enabled) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_currentlockname = _llave.lockName;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.SetRemoteUnlockSwitchCallback","remoteUnlockSwitch",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("setRemoteUnlockSwitchState",new Object[]{(Object)(_enabled),(Object)(_llave.lockData),(Object)(""),(Object)(_cb.getObject())});
return "";
}
/**
 * Handler for _freezestate. Success is forwarded under the SDK name onSetLockFreezeStateSuccess
 * with a null argument.
 */
public String  _freezestate_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onSetLockFreezeStateSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onSetLockFreezeStateSuccess",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Null)});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Returns the activity tied to this class's BA through the Reflection library; _prepareble passes
 * it to requestBleEnable.
 */
public Object  _getactivity() throws Exception{
return new anywheresoftware.b4a.agraham.reflection.Reflection().GetActivity(ba);
}
/**
 * Requests every valid IC card stored in the lock. The list arrives in _geticcards_event, which
 * forwards it as onSearchICCard.
 */
public String  _geticcards(comfuncs._ekeytype _llave) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.GetAllValidICCardCallback","getICCards",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("getAllValidICCards",new Object[]{(Object)(_llave.lockData),(Object)(""),(Object)(_cb.getObject())});
return "";
}
/**
 * Requests every valid fingerprint through TTLockClient, unlike _addfingerprint, which uses the
 * keypad client. The result goes to _getallfingerprints_event.
 */
public String  _getallfingerprints(comfuncs._ekeytype _llave) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.GetAllValidFingerprintCallback","getAllFingerprints",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("getAllValidFingerprints",new Object[]{(Object)(_llave.lockData),(Object)(""),(Object)(_cb.getObject())});
return "";
}
/**
 * Success forwards the SDK's first argument, the fingerprint list, as onGetFingerprints.
 */
public String  _getallfingerprints_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onGetAllFingerprintsSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onGetFingerprints",new Object[]{_params[(int) (0)]});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Requests every valid passcode on the lock. The result arrives in _getpasscodes_event through the
 * getPasscodes prefix.
 */
public String  _getpasscodes(comfuncs._ekeytype _llave) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.GetAllValidPasscodeCallback","getPasscodes",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("getAllValidPasscodes",new Object[]{(Object)(_llave.lockData),(Object)(""),(Object)(_cb.getObject())});
return "";
}
/**
 * Reads the lock's clock. The prefix getlockTime routes the reply to _getlocktime_event, while
 * _setdevicetime uses lockTime and lands in _locktime_event, so the two prefixes must stay
 * distinct.
 */
public String  _getlocktime(comfuncs._ekeytype _llave) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.GetLockTimeCallback","getlockTime",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("getLockTime",new Object[]{(Object)(_llave.lockData),(Object)(""),(Object)(_cb.getObject())});
return "";
}
/**
 * Success forwards the SDK's first argument, the card list, as onSearchICCard.
 */
public String  _geticcards_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onGetAllValidICCardSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onSearchICCard",new Object[]{_params[(int) (0)]});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Handler for _getlocksysteminfo, and it reports to the DFU prefix's sub. Success reads the
 * lockData field of the SDK's result and forwards it as onGetLockData. Failure sends onError with
 * the integer code first and the message second, the reverse of the lock handlers.
 */
public String  _getlocksysteminfocallback_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _obj = null;
anywheresoftware.b4j.object.JavaObject _err = null;
anywheresoftware.b4a.keywords.Common.LogImpl("641943041",BA.ObjectToString(_params[(int) (0)]),0);
if ((_event).equals("onGetLockSystemInfoSuccess")) { 
_obj = new anywheresoftware.b4j.object.JavaObject();
_obj = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_dfueventmodulename+"_Event","onGetLockData",new Object[]{_obj.GetField("lockData")});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_dfueventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Success forwards the SDK's whole argument array unchanged as onGetLockTime, so the receiver
 * unpacks the time itself.
 */
public String  _getlocktime_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onGetLockTimeSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onGetLockTime",_params);
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Requests the lock's protocol version using only its MAC address, so no key record is needed. The
 * reply goes to _lockversion_event.
 */
public String  _getlockversion(String _lockmac) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.GetLockVersionCallback","lockVersion",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("getLockVersion",new Object[]{(Object)(_lockmac),(Object)(_cb.getObject())});
return "";
}
/**
 * Logs the raw first argument, then reduces it to digits and commas before splitting.
 */
public String  _lockversion_event(String _event,Object[] _params) throws Exception{
String _regex = "";
anywheresoftware.b4j.object.JavaObject _err = null;
anywheresoftware.b4a.keywords.Common.LogImpl("637683201",BA.ObjectToString(_params[(int) (0)]),0);
if ((_event).equals("onGetLockVersionSuccess")) { 
// keep only digits and commas, then pass the comma-separated parts on
_regex = Regex.Replace("[^\\d\\,]",BA.ObjectToString(_params[(int) (0)]),"");
anywheresoftware.b4a.keywords.Common.LogImpl("637683204",_regex,0);
// Example: an SDK string "a=5, b=3, c=10" becomes "5,3,10" and is split into the three strings 5,
// 3 and 10, passed as the argument array of onGetLockVersion. A dot inside a number is removed
// too, so "1.2" becomes "12".
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onGetLockVersion",Regex.Split(",",_regex));
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Reads lock system info through _dfuclient by MAC, so _initdfu must have set the DFU client
 * first. The proxy prefix GetLockSystemInfoCallback routes the reply to
 * _getlocksysteminfocallback_event.
 */
public String  _getlocksysteminfo(String _lockmac) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.GetLockSystemInfoCallback","GetLockSystemInfoCallback",anywheresoftware.b4a.keywords.Common.Null));
_dfuclient.RunMethod("getLockSystemInfo",new Object[]{(Object)(_lockmac),(Object)(""),(Object)(_cb.getObject())});
return "";
}
/**
 * Fetches the lock's operation log. _tipo must name a static field of LogType, because it is read
 * with GetField. "NEW" uses getOperationLog; every other name uses getOperationLogParallel, which
 * takes no string argument before the callback. Both replies go to _auditoria_event.
 */
public String  _getoperationlog(comfuncs._ekeytype _llave,String _tipo) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
anywheresoftware.b4j.object.JavaObject _logt = null;
_currentlockname = _llave.lockName;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.GetOperationLogCallback","auditoria",anywheresoftware.b4a.keywords.Common.Null));
_logt = new anywheresoftware.b4j.object.JavaObject();
_logt.InitializeStatic("com.ttlock.bl.sdk.constant.LogType");
if ((_tipo).equals("NEW")) { 
_ttlockclient.RunMethod("getOperationLog",new Object[]{_logt.GetField(_tipo),(Object)(_llave.lockData),(Object)(""),(Object)(_cb.getObject())});
 }else {
_ttlockclient.RunMethod("getOperationLogParallel",new Object[]{_logt.GetField(_tipo),(Object)(_llave.lockData),(Object)(_cb.getObject())});
 }
return "";
}
/**
 * Queries the passage-mode settings stored in the lock; the reply goes to _getpassagemode_event.
 */
public String  _getpassagemode(comfuncs._ekeytype _llave) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.GetPassageModeCallback","getPassageMode",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("getPassageMode",new Object[]{(Object)(_llave.lockData),(Object)(""),(Object)(_cb.getObject())});
return "";
}
/**
 * Success logs the SDK's first argument and forwards it unchanged as onQueryPassageMode.
 */
public String  _getpassagemode_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onGetPassageModeSuccess")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("640501250",BA.ObjectToString(_params[(int) (0)]),0);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onQueryPassageMode",new Object[]{_params[(int) (0)]});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Success forwards the SDK's first argument, the passcode list, as onSearchPasscode.
 */
public String  _getpasscodes_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onGetAllValidPasscodeSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onSearchPasscode",new Object[]{_params[(int) (0)]});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Builds a HotelData object from the hotel info string and the building and floor numbers, then
 * writes it to the lock. _hoteldata_event reports the outcome as onSetHotelData.
 */
public String  _hoteldata(comfuncs._ekeytype _llave,String _hotelinfo,int _building,int _floor) throws Exception{
anywheresoftware.b4j.object.JavaObject _hd = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
anywheresoftware.b4a.keywords.Common.LogImpl("637093377","--- PONIENDO HOTEL DATA ---",0);
_hd = new anywheresoftware.b4j.object.JavaObject();
_hd.InitializeNewInstance("com.ttlock.bl.sdk.entity.HotelData",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_hd.RunMethod("setHotelInfo",new Object[]{(Object)(_hotelinfo)});
_hd.RunMethod("setBuildingNumber",new Object[]{(Object)(_building)});
_hd.RunMethod("setFloorNumber",new Object[]{(Object)(_floor)});
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.SetHotelDataCallback","hotelData",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("setHotelData",new Object[]{(Object)(_hd.getObject()),(Object)(_llave.lockData),(Object)(_cb.getObject())});
return "";
}
/**
 * Success is forwarded as onSetHotelData with a null argument.
 */
public String  _hoteldata_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onSetHotelDataSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onSetHotelData",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Null)});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Writes the hotel card sector setting to the lock. The result goes to _hotelsector_event through
 * the hotelSector prefix.
 */
public String  _hotelsector(comfuncs._ekeytype _llave) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.SetHotelCardSectorCallback","hotelSector",anywheresoftware.b4a.keywords.Common.Null));
// The sector value is the shared comfuncs._sectoresrfid, converted by
// comfuncs._getbitpositions. The key only supplies lockData, so every lock gets the same sector
// setting.
_ttlockclient.RunMethod("setHotelCardSector",new Object[]{(Object)(comfuncs._getbitpositions(getActivityBA(),comfuncs._sectoresrfid).getObject()),(Object)(_llave.lockData),(Object)(_cb.getObject())});
return "";
}
/**
 * Success is forwarded as onSetHotelCardSector with a null argument.
 */
public String  _hotelsector_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onSetHotelCardSectorSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onSetHotelCardSector",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Null)});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Stores the DFU event prefix and fetches the LockDfuClient singleton. It does not touch
 * _callbackmodule, so DFU results go to the module given to _initialize.
 */
public String _initdfu(String _callbackmodulename) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_dfueventmodulename = _callbackmodulename;
_jo = new anywheresoftware.b4j.object.JavaObject();
_dfuclient = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeStatic("com.ttlock.bl.sdk.api.LockDfuClient").RunMethod("getDefault",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
return "";
}
/**
 * Entry point that has to run before any other method. It calls innerInitialize first, which
 * resets all fields, then stores the context, callback module and event prefix. It fetches the
 * TTLockClient singleton, sets the user id from login._uid and prepares Bluetooth. Storing the
 * arguments before innerInitialize would let class_globals wipe them.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4j.object.JavaObject _context,Object _callback,String _eventname) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
innerInitialize(_ba);
_contextobject = _context;
_callbackmodule = _callback;
_eventmodulename = _eventname;
_scanning = anywheresoftware.b4a.keywords.Common.False;
_jo = new anywheresoftware.b4j.object.JavaObject();
_ttlockclient = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeStatic("com.ttlock.bl.sdk.api.TTLockClient").RunMethod("getDefault",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
// setUid runs on the client fetched just above, so it must come after that lookup.
_setuid(login._uid);
_prepareble();
return "";
}
/**
 * Initializes a new lock from a raw SDK lock object wrapped in a JavaObject, not from a key
 * record. The reply goes to _initlock_event.
 */
public String  _initlock(anywheresoftware.b4j.object.JavaObject _lockobject) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.InitLockCallback","initLock",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("initLock",new Object[]{(Object)(_lockobject.getObject()),(Object)(_cb.getObject())});
return "";
}
/**
 * Success forwards the SDK's first argument as onLockInitialize.
 */
public String  _initlock_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onInitLockSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onLockInitialize",new Object[]{_params[(int) (0)]});
 }else if((_event).equals("onFail")) { 
// On failure a translated message is shown to the user through comfuncs._show before onError is
// forwarded.
comfuncs._show(getActivityBA(),traductor._translate(getActivityBA(),"The lock could not be initialized"),anywheresoftware.b4a.keywords.Common.True);
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Marks one IC card as lost through the SDK's reportLossCard call; the reply goes to
 * _invalidateiccard_event.
 */
public String  _invalidateiccard(comfuncs._ekeytype _llave,String _card) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.ReportLossCardCallback","invalidateICCard",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("reportLossCard",new Object[]{(Object)(_card),(Object)(_llave.lockData),(Object)(_cb.getObject())});
return "";
}
/**
 * Success is forwarded as onInvalidateCard with a null argument.
 */
public String  _invalidateiccard_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onReportLossCardSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onInvalidateCard",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Null)});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Answers synchronously, with no callback. _feature must name a static field of FeatureValue; that
 * value and the key's lockData go to FeatureValueUtil.isSupportFeature, and the result is
 * converted to a boolean.
 */
public boolean  _issupportfeature(comfuncs._ekeytype _llave,String _feature) throws Exception{
anywheresoftware.b4j.object.JavaObject _ff = null;
anywheresoftware.b4j.object.JavaObject _f = null;
_f = new anywheresoftware.b4j.object.JavaObject();
_ff = new anywheresoftware.b4j.object.JavaObject();
_ff.InitializeStatic("com.ttlock.bl.sdk.constant.FeatureValue");
_f.InitializeStatic("com.ttlock.bl.sdk.util.FeatureValueUtil");
return BA.ObjectToBoolean(_f.RunMethod("isSupportFeature",new Object[]{(Object)(_llave.lockData),_ff.GetField(_feature)}));
}
/**
 * Reads whether the lock is open or closed and stores its name. _lockstatus_event reports the
 * state as onGetLockSwitchState.
 */
public String  _getlockstatus(comfuncs._ekeytype _llave) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_currentlockname = _llave.lockName;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.GetLockStatusCallback","lockStatus",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("getLockStatus",new Object[]{(Object)(_llave.lockData),(Object)(""),(Object)(_cb.getObject())});
return "";
}
/**
 * Handler for _liftfloors. Success is forwarded as onSetLiftControlableFloors with a null
 * argument.
 */
public String  _liftfloors_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onSetLiftControlableFloorsSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onSetLiftControlableFloors",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Null)});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Handler for _liftworkmode. Success is forwarded as onSetLiftWorkMode with a null argument.
 */
public String  _liftworkmode_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onSetLiftWorkModeSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onSetLiftWorkMode",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Null)});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Handler for _setlockconfig. Success is forwarded as onSetLockConfig with a null argument, so the
 * receiver has to remember which config type it changed.
 */
public String  _lockconfig_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onSetLockConfigSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onSetLockConfig",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Null)});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Success forwards onGetLockSwitchState with the stored lock name and the SDK's first argument,
 * the reported state.
 */
public String  _lockstatus_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onGetLockStatusSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onGetLockSwitchState",new Object[]{_currentlockname,_params[(int) (0)]});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Sets which lift floors the controller may operate. _floors is logged and passed to the SDK as
 * the caller's string, with no parsing here.
 */
public String  _liftfloors(comfuncs._ekeytype _llave,String _floors) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.SetLiftControlableFloorsCallback","liftFloors",anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.LogImpl("637486595",_floors,0);
_ttlockclient.RunMethod("setLiftControlableFloors",new Object[]{(Object)(_floors),(Object)(_llave.lockData),(Object)(_cb.getObject())});
return "";
}
/**
 * Sets the lift controller's work mode, always to the constant named ActivateSpecificFloors, so
 * this method cannot select any other mode.
 */
public String  _liftworkmode(comfuncs._ekeytype _llave) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
anywheresoftware.b4j.object.JavaObject _mode = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.SetLiftWorkModeCallback","liftWorkMode",anywheresoftware.b4a.keywords.Common.Null));
_mode = new anywheresoftware.b4j.object.JavaObject();
_mode.InitializeStatic("com.ttlock.bl.sdk.entity.TTLiftWorkMode");
_ttlockclient.RunMethod("setLiftWorkMode",new Object[]{_mode.RunMethod("valueOf",new Object[]{(Object)("ActivateSpecificFloors")}),(Object)(_llave.lockData),(Object)(_cb.getObject())});
return "";
}
/**
 * Handler for _setdevicetime through the lockTime prefix. Success sends onSetLockTime with only
 * the stored lock name.
 */
public String  _locktime_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onSetTimeSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onSetLockTime",new Object[]{_currentlockname});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Changes the lock's admin passcode through modifyAdminPasscode; the result goes to
 * _masterpasscode_event.
 */
public String  _masterpasscode(comfuncs._ekeytype _llave,String _adminpass) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.ModifyAdminPasscodeCallback","masterPasscode",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("modifyAdminPasscode",new Object[]{(Object)(_adminpass),(Object)(_llave.lockData),(Object)(""),(Object)(_cb.getObject())});
return "";
}
/**
 * Logs every event name it receives before dispatching. Success forwards the SDK's first argument
 * as onModifyAdminPasscodeSuccess.
 */
public String  _masterpasscode_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
anywheresoftware.b4a.keywords.Common.LogImpl("641025537",_event,0);
if ((_event).equals("onModifyAdminPasscodeSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onModifyAdminPasscodeSuccess",new Object[]{_params[(int) (0)]});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Takes the time before the key, the reverse of the other request methods. The time is passed
 * unchanged as an int to setAutomaticLockingPeriod.
 */
public String  _setautomaticlockingperiod(int _time,comfuncs._ekeytype _llave) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.SetAutoLockingPeriodCallback","autoLock",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("setAutomaticLockingPeriod",new Object[]{(Object)(_time),(Object)(_llave.lockData),(Object)(""),(Object)(_cb.getObject())});
return "";
}
/**
 * Changes one IC card's validity window. The SDK takes start, end and card number before lockData,
 * in that order.
 */
public String  _modifyiccard(comfuncs._ekeytype _llave,String _card,long _startdate,long _enddate) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.ModifyICCardPeriodCallback","modifyICCard",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("modifyICCardValidityPeriod",new Object[]{(Object)(_startdate),(Object)(_enddate),(Object)(_card),(Object)(_llave.lockData),(Object)(""),(Object)(_cb.getObject())});
return "";
}
/**
 * Success is forwarded as onModifyICCard with a null argument.
 */
public String  _modifyiccard_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onModifyICCardPeriodSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onModifyICCard",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Null)});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Asks the lift controller to activate the floors in _floors and stores the lock name for
 * _activatelift_event.
 */
public String  _activatelift(comfuncs._ekeytype _llave,anywheresoftware.b4a.objects.collections.List _floors) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_currentlockname = _llave.lockName;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.ActivateLiftFloorsCallback","activateLift",anywheresoftware.b4a.keywords.Common.Null));
// _floors is sent as its underlying list, and the time argument comes from
// comfuncs.ntpClient._getsyncedtime().
_ttlockclient.RunMethod("activateLiftFloors",new Object[]{(Object)(_floors.getObject()),(Object)(comfuncs.ntpClient._getsyncedtime()),(Object)(_llave.lockData),(Object)(_cb.getObject())});
return "";
}
/**
 * Success forwards onOperateRemoteUnlockSwitch with the stored lock name and the SDK's first
 * argument.
 */
public String  _remoteunlockswitch_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onSetRemoteUnlockSwitchSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onOperateRemoteUnlockSwitch",new Object[]{_currentlockname,_params[(int) (0)]});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Resets the lock through the SDK using the key's lockData; the reply goes to _resetlock_event.
 */
public String  _resetlock(comfuncs._ekeytype _llave) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.ResetLockCallback","resetLock",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("resetLock",new Object[]{(Object)(_llave.lockData),(Object)(""),(Object)(_cb.getObject())});
return "";
}
/**
 * Success is forwarded as onResetLock with a null argument.
 */
public String  _resetlock_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onResetLockSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onResetLock",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Null)});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Returns a ResumableSubWrapper, so callers can Wait For the restore and receive its result Map
 * with keys errorCode and data. The sub has already sent the SDK request and reached its WaitFor
 * when this method returns.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _restorecards(comfuncs._ekeytype _llave,String _datos) throws Exception{
ResumableSub_restoreCards rsub = new ResumableSub_restoreCards(this,_llave,_datos);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for card restore. State 0 sends recoverLockData and waits for onRecoveryData.
 * State 1 returns the Map that arrived; state -1 ends the sub with a null result.
 */
public static class ResumableSub_restoreCards extends BA.ResumableSub {
public ResumableSub_restoreCards(omnilocksdk parent,comfuncs._ekeytype _llave,String _datos) {
this.parent = parent;
this._llave = _llave;
this._datos = _datos;
}
omnilocksdk parent;
comfuncs._ekeytype _llave;
String _datos;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
anywheresoftware.b4a.objects.collections.Map _response = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
		switch (state) {
			case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
parent._currentlockname = _llave.lockName;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
// The restoreCards prefix routes the SDK reply to _restorecards_event, which produces the
// onRecoveryData event this sub waits for.
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.RecoverLockDataCallback","restoreCards",anywheresoftware.b4a.keywords.Common.Null));
// data type 2: IC cards
parent._ttlockclient.RunMethod("recoverLockData",new Object[]{(Object)(_datos),(Object)(2),(Object)(_llave.lockData),(Object)(""),(Object)(_cb.getObject())});
// Suspends until onRecoveryData is raised on this instance; _restorecards_event raises it once for
// every SDK callback it receives.
anywheresoftware.b4a.keywords.Common.WaitFor("onrecoverydata", ba, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
// result[0] is the Map that _restorecards_event sent with CallSubDelayed2, and it is returned
// unchanged as the sub's value.
_response = (anywheresoftware.b4a.objects.collections.Map) result[0];
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_response);
return;
            }
        }
    }
}
/**
 * Shared by both restore subs. Instead of forwarding to the callback module, it packs each
 * callback into a Map and raises onRecoveryData on this instance, which resumes the sub waiting in
 * WaitFor.
 */
public String  _restorecards_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
int _errorcode = 0;
Object _data = null;
// Defaults: errorCode 0 and a bare Object. A callback whose name is neither of the two below still
// resumes the waiting sub, with code 0 and that object as data.
_errorcode = (int) (0);
_data = new Object();
if ((_event).equals("onRecoveryDataSuccess")) { 
_data = _params[(int) (0)];
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
// The integer code is cast from the number returned by getIntErrorCode, and the message replaces
// the data value.
_errorcode = (int)(BA.ObjectToNumber(_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
_data = _err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
 }
// resumes the waiting restoreCards / restorePasscodes sub
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,this,"onRecoveryData",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("errorCode"),(Object)(_errorcode),(Object)("data"),_data}));
return "";
}
/**
 * Same flow as _restorecards but restores passcodes; it returns a wrapper that resolves to the
 * same errorCode/data Map.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _restorepasscodes(comfuncs._ekeytype _llave,String _datos) throws Exception{
ResumableSub_restorePasscodes rsub = new ResumableSub_restorePasscodes(this,_llave,_datos);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * State machine for passcode restore, laid out like ResumableSub_restoreCards, with state 0
 * sending the request and state 1 returning the Map.
 */
public static class ResumableSub_restorePasscodes extends BA.ResumableSub {
public ResumableSub_restorePasscodes(omnilocksdk parent,comfuncs._ekeytype _llave,String _datos) {
this.parent = parent;
this._llave = _llave;
this._datos = _datos;
}
omnilocksdk parent;
comfuncs._ekeytype _llave;
String _datos;
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
anywheresoftware.b4a.objects.collections.Map _response = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
		switch (state) {
			case -1:
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
parent._currentlockname = _llave.lockName;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
// Uses the restoreCards prefix too, so the reply also goes to _restorecards_event and resumes this
// sub through the same onRecoveryData event.
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.RecoverLockDataCallback","restoreCards",anywheresoftware.b4a.keywords.Common.Null));
// data type 1: passcodes
parent._ttlockclient.RunMethod("recoverLockData",new Object[]{(Object)(_datos),(Object)(1),(Object)(_llave.lockData),(Object)(""),(Object)(_cb.getObject())});
anywheresoftware.b4a.keywords.Common.WaitFor("onrecoverydata", ba, this, null);
this.state = 1;
return;
case 1:
this.state = -1;
_response = (anywheresoftware.b4a.objects.collections.Map) result[0];
anywheresoftware.b4a.keywords.Common.ReturnFromResumableSub(this,_response);
return;
            }
        }
    }
}
/**
 * Asks _dfuclient to retry the firmware update; progress and results keep arriving in
 * _dfucallback_event.
 */
public String  _retry() throws Exception{
_dfuclient.RunMethod("retry",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
return "";
}
/**
 * Each lock found during a scan arrives as onScanLockSuccess and is forwarded as onFoundDevice
 * with the SDK's argument array unchanged.
 */
public String  _scanlock_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onScanLockSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onFoundDevice",_params);
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Asks the lock to scan for Wi-Fi networks. Results arrive in _scanwifi_event through the ScanWifi
 * prefix.
 */
public String  _scanwifi(comfuncs._ekeytype _llave) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.ScanWifiCallback","ScanWifi",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("scanWifi",new Object[]{(Object)(_llave.lockData),(Object)(_cb.getObject())});
return "";
}
/**
 * onScanWifi keeps its SDK name, and its arguments are passed through unchanged for the receiver
 * to unpack.
 */
public String  _scanwifi_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onScanWifi")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onScanWifi",_params);
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Writes the static field VENDOR of the SDK's Constant class. Being static, it applies to every
 * use of that class in the process, not just to this instance.
 */
public String  _setvendor(String _vendor) throws Exception{
new anywheresoftware.b4j.object.JavaObject().InitializeStatic("com.ttlock.bl.sdk.constant.Constant").SetField("VENDOR",_vendor);
return "";
}
/**
 * Sets the lock's clock to _time, logged and passed unchanged as a long, and stores the lock name
 * that _locktime_event reports.
 */
public String  _setdevicetime(comfuncs._ekeytype _llave,long _time) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_currentlockname = _llave.lockName;
anywheresoftware.b4a.keywords.Common.LogImpl("638141954","setDeviceTime: "+BA.NumberToString(_time),0);
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.SetLockTimeCallback","lockTime",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("setLockTime",new Object[]{(Object)(_time),(Object)(_llave.lockData),(Object)(""),(Object)(_cb.getObject())});
return "";
}
/**
 * Freezes or unfreezes the lock according to _estado and stores its name. The reply goes to
 * _freezestate_event.
 */
public String  _freezestate(comfuncs._ekeytype _llave,boolean _estado) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_currentlockname = _llave.lockName;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.SetLockFreezeStateCallback","freezeState",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("setLockFreezeState",new Object[]{(Object)(_estado),(Object)(_llave.lockData),(Object)(_cb.getObject())});
return "";
}
/**
 * Turns one lock setting on or off. _configtype must equal a TTLockConfigType constant name,
 * because valueOf throws for any other string.
 */
public String  _setlockconfig(comfuncs._ekeytype _llave,String _configtype,boolean _enabled) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
anywheresoftware.b4j.object.JavaObject _type = null;
anywheresoftware.b4a.keywords.Common.LogImpl("638731777","setLockConfig --> "+_configtype,0);
_currentlockname = _llave.lockName;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.SetLockConfigCallback","lockConfig",anywheresoftware.b4a.keywords.Common.Null));
_type = new anywheresoftware.b4j.object.JavaObject();
_type.InitializeStatic("com.ttlock.bl.sdk.entity.TTLockConfigType");
_ttlockclient.RunMethod("setLockConfig",new Object[]{_type.RunMethod("valueOf",new Object[]{(Object)(_configtype)}),(Object)(_enabled),(Object)(_llave.lockData),(Object)(_cb.getObject())});
return "";
}
/**
 * Handler for _setpassagemode. Success is forwarded as onAddOrModifyPassageMode with a null
 * argument.
 */
public String  _setpassagemode_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onSetPassageModeSuccess")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onAddOrModifyPassageMode",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Null)});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Passes the user id to the SDK client; _initialize calls it with login._uid right after fetching
 * the client.
 */
public String  _setuid(int _uid) throws Exception{
_ttlockclient.RunMethod("setUid",new Object[]{(Object)(_uid)});
return "";
}
/**
 * Sets the lock's unlock direction from an int turned into the SDK type by
 * UnlockDirection.getInstance. The log line shows LEFT for 1 and RIGHT for any other value.
 */
public String  _setdeviceunlockdirection(comfuncs._ekeytype _llave,int _direction) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
anywheresoftware.b4j.object.JavaObject _ud = null;
anywheresoftware.b4a.keywords.Common.LogImpl("640697858","setUnlockDirection: "+BA.ObjectToString(_direction==1 ? "LEFT" : "RIGHT"),0);
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.SetUnlockDirectionCallback","unlockDirection",anywheresoftware.b4a.keywords.Common.Null));
_ud = new anywheresoftware.b4j.object.JavaObject();
_ud.InitializeStatic("com.ttlock.bl.sdk.entity.UnlockDirection");
_ttlockclient.RunMethod("setUnlockDirection",new Object[]{_ud.RunMethod("getInstance",new Object[]{(Object)(_direction)}),(Object)(_llave.lockData),(Object)(_cb.getObject())});
return "";
}
/**
 * Asks for Bluetooth to be enabled from the current activity, then prepares the client's BT
 * service with the stored context. It runs at the end of _initialize and again at the end of
 * _disconnect.
 */
public String  _prepareble() throws Exception{
_ttlockclient.RunMethod("requestBleEnable",new Object[]{(Object)(_getactivity())});
_ttlockclient.RunMethod("prepareBTService",new Object[]{(Object)(_contextobject.getObject())});
return "";
}
/**
 * Starts scanning for nearby locks; each lock found is reported through _scanlock_event until
 * _stopscan or _stopbtservice runs.
 */
public String  _startscan() throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
anywheresoftware.b4a.keywords.Common.LogImpl("636438017","--- SDK startScan ---",0);
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.ScanLockCallback","ScanLock",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("startScanLock",new Object[]{(Object)(_cb.getObject())});
// _scanning is set after startScanLock, so it stays false if that call throws.
_scanning = anywheresoftware.b4a.keywords.Common.True;
return "";
}
/**
 * Stops the SDK's Bluetooth service and clears _scanning. _disconnect calls it before re-preparing
 * the service.
 */
public String  _stopbtservice() throws Exception{
_ttlockclient.RunMethod("stopBTService",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_scanning = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Stops the lock scan, clears _scanning and logs the stop.
 */
public String  _stopscan() throws Exception{
_ttlockclient.RunMethod("stopScanLock",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_scanning = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.LogImpl("636569091","scan stopped",0);
return "";
}
/**
 * Handler for _setdeviceunlockdirection. Success is logged and forwarded as
 * onSetUnlockDirectionSuccess with a null argument.
 */
public String  _unlockdirection_event(String _event,Object[] _params) throws Exception{
anywheresoftware.b4j.object.JavaObject _err = null;
if ((_event).equals("onSetUnlockDirectionSuccess")) { 
anywheresoftware.b4a.keywords.Common.LogImpl("640763394","onSetUnlockDirectionSuccess",0);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onSetUnlockDirectionSuccess",new Object[]{(Object)(anywheresoftware.b4a.keywords.Common.Null)});
 }else if((_event).equals("onFail")) { 
_err = new anywheresoftware.b4j.object.JavaObject();
_err = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _params[(int) (0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Event","onError",new Object[]{_err.RunMethod("getErrorMsg",(Object[])(anywheresoftware.b4a.keywords.Common.Null)),_err.RunMethod("getIntErrorCode",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }
return "";
}
/**
 * Starts a firmware update on _dfuclient with device id, MAC, OTA package id, package name and
 * version. Progress and results come back through _dfucallback_event.
 */
public String  _startdfu(String _deviceid,String _lockmac,int _otapackageid,String _packagename,String _packageversion) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.DfuCallback","DfuCallback",anywheresoftware.b4a.keywords.Common.Null));
_dfuclient.RunMethod("startDfu",new Object[]{(Object)(_contextobject.getObject()),(Object)(_deviceid),(Object)(_lockmac),(Object)(_otapackageid),(Object)(_packagename),(Object)(_packageversion),(Object)(_cb.getObject())});
return "";
}
/**
 * Starts a firmware update through the shorter startDfu overload, which takes package name,
 * version and MAC after the context. It shares the DfuCallback prefix with _startdfu.
 */
public String  _startdfu1(String _lockmac,String _packagename,String _packageversion) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.DfuCallback","DfuCallback",anywheresoftware.b4a.keywords.Common.Null));
_dfuclient.RunMethod("startDfu",new Object[]{(Object)(_contextobject.getObject()),(Object)(_packagename),(Object)(_packageversion),(Object)(_lockmac),(Object)(_cb.getObject())});
return "";
}
/**
 * Sends control action 6 with the key's plain lockData, with none of the lockData selection that
 * _unlock does. The reply goes to _controllock_event.
 */
public String  _lock(comfuncs._ekeytype _llave) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
_currentlockname = _llave.lockName;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.ControlLockCallback","controlLock",anywheresoftware.b4a.keywords.Common.Null));
_ttlockclient.RunMethod("controlLock",new Object[]{(Object)(6),(Object)(_llave.lockData),(Object)(""),(Object)(_cb.getObject())});
return "";
}
/**
 * Unlocks with control action 3. Keys with keyRight, or a comfuncs._usertype equal to _t_huesped
 * or _t_propietario, have their lockData picked by comfuncs._resolvelockdata from lockData,
 * lockDataAdmin and lockMac. Every other key uses plain lockData. The reply goes to
 * _controllock_event.
 */
public String  _unlock(comfuncs._ekeytype _llave) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
anywheresoftware.b4j.object.JavaObject _cb = null;
String _lockdata = "";
_currentlockname = _llave.lockName;
_jo = new anywheresoftware.b4j.object.JavaObject();
_cb = new anywheresoftware.b4j.object.JavaObject();
_cb = (anywheresoftware.b4j.object.JavaObject) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _jo.InitializeContext(ba).CreateEvent(ba,"com.ttlock.bl.sdk.callback.ControlLockCallback","controlLock",anywheresoftware.b4a.keywords.Common.Null));
_lockdata = "";
if (_llave.keyRight || comfuncs._usertype==comfuncs._t_huesped || comfuncs._usertype==comfuncs._t_propietario) { 
try {
_lockdata = comfuncs._resolvelockdata(getActivityBA(),_llave.lockData,_llave.lockDataAdmin,BA.ObjectToString(_llave.lockMac));
 } 
       catch (Exception e8) {
			// A failure in _resolvelockdata is recorded on the BA, and the plain lockData is used,
			// so the unlock is still attempted.
			ba.setLastException(e8);
_lockdata = _llave.lockData;
 }
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("636634638","lockData normal",0);
_lockdata = _llave.lockData;
 }
_ttlockclient.RunMethod("controlLock",new Object[]{(Object)(3),(Object)(_lockdata),(Object)(""),(Object)(_cb.getObject())});
return "";
}
/**
 * Records the sender for the runtime and returns SubNotFound, so no sub is run here. Calls resolve
 * through the method table loaded into htSubs instead.
 */
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
// Raised through CallSubDelayed2 from restorecards_event; the restore subs wait for it
public void _onrecoverydata(anywheresoftware.b4a.objects.collections.Map _response) throws Exception{
}
}
