/*
 * Wraps two keypad SDK clients, a wireless one and a multifunctional one, so that callers can scan
 * for, initialize and detach keypads through one object. _initialize must run first: it stores the
 * Bluetooth service and the caller's module and event name, gets each client's default instance
 * and hands both the Bluetooth service. Each operation builds a dynamic proxy for an SDK callback
 * interface whose calls all arrive in _keypadcallback_event. That method turns SDK callback names
 * into calls of the caller's "<eventmodulename>_Callback" sub, passing a method name and a
 * payload.
 */
package com.dalvidex.upkey;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class wir_kbd  extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table is loaded once and shared by every instance of this class.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Creates the BA only on an instance's first call, then always resets the globals through
     * class_globals, reflectively in shell mode and otherwise through raiseEvent2.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.dalvidex.upkey.wir_kbd");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", wir_kbd.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public Common __c = null;
    public JavaObject _wirelesskeypadclient = null;
    public JavaObject _multifunctionalkeypadclient = null;
    public JavaObject _bluetoothservice = null;
    /**
     * Prefix of the sub called on _callbackmodule; "Door" as the value makes the target sub
     * "Door_Callback".
     */
    public String _eventmodulename = "";
    public Object _callbackmodule = null;
    /**
     * Set by _startscan and cleared by _initialize and _stopscan; no code shown here reads it.
     */
    public boolean _isscanning = false;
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
 * innerInitialize runs first because it calls class_globals, which would overwrite the arguments
 * if they were stored before it.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4j.object.JavaObject _blservice,Object _cmodule,String _emodulename) throws Exception{
innerInitialize(_ba);
JavaObject _keypadfactory = null;
_bluetoothservice = _blservice;
_callbackmodule = _cmodule;
_eventmodulename = _emodulename;
_isscanning = anywheresoftware.b4a.keywords.Common.False;
// Obtain the default SDK clients through their static getDefault() methods
_keypadfactory = new JavaObject();
// getDefault is static and takes no arguments, so the factory is bound to the class rather than to
// an instance.
_wirelesskeypadclient = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _keypadfactory.InitializeStatic("com.ttlock.bl.sdk.keypad.WirelessKeypadClient").RunMethod("getDefault",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_multifunctionalkeypadclient = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _keypadfactory.InitializeStatic("com.ttlock.bl.sdk.mulfunkeypad.api.MultifunctionalKeypadClient").RunMethod("getDefault",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
// Runs last because it needs both clients and the Bluetooth service already set.
_preparebluetooth();
return "";
}
/**
 * Gives every field a fresh empty value; called from innerInitialize on each _initialize.
 */
public String  _class_globals() throws Exception{
_wirelesskeypadclient = new JavaObject();
_multifunctionalkeypadclient = new JavaObject();
_bluetoothservice = new JavaObject();
_eventmodulename = "";
_callbackmodule = new Object();
_isscanning = false;
return "";
}
/**
 * Asks the multifunctional client to remove the lock; success arrives in _keypadcallback_event as
 * onDeleteLockSuccess and reaches the caller as "onDelete".
 */
public String  _deletelock(String _lockdata) throws Exception{
JavaObject _keypadcallback = null;
JavaObject _callback = null;
_keypadcallback = new JavaObject();
// Proxy whose calls are raised as KeypadCallback_Event
_callback = new JavaObject();
_callback = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _keypadcallback.InitializeContext(ba).CreateEvent(ba, "com.ttlock.bl.sdk.mulfunkeypad.callback.DeleteLockCallback","KeypadCallback",anywheresoftware.b4a.keywords.Common.Null));
// The slot argument is fixed at 1, so only that slot is ever targeted.
_multifunctionalkeypadclient.RunMethod("deleteLockAtSpecifiedSlot",new Object[]{(Object)(_lockdata),(Object)(1),(Object)(_callback.getObject())});
return "";
}
/**
 * Picks the client from the keypad's own isMultifunctionalKeypad answer, and each branch sends
 * different data and uses a different callback interface.
 */
public String  _initkeypad(JavaObject _keypad,comfuncs._ekeytype _keytype) throws Exception{
JavaObject _keypadcallback = null;
JavaObject _callback = null;
boolean _multifunctionalkeypad;
_keypadcallback = new JavaObject();
_multifunctionalkeypad = BA.ObjectToBoolean(_keypad.RunMethod("isMultifunctionalKeypad",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
if (_multifunctionalkeypad==anywheresoftware.b4a.keywords.Common.True) { 
_callback = new JavaObject();
_callback = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _keypadcallback.InitializeContext(ba).CreateEvent(ba, "com.ttlock.bl.sdk.mulfunkeypad.callback.InitKeypadCallback","KeypadCallback",anywheresoftware.b4a.keywords.Common.Null));
// Multifunctional path: passes the keypad's address and the key's lockData rather than the keypad
// object.
_multifunctionalkeypadclient.RunMethod("initializeMultifunctionalKeypad",new Object[]{(Object)(_keypad.RunMethod("getAddress",(Object[])(anywheresoftware.b4a.keywords.Common.Null))),(Object)(_keytype.lockData),(Object)(_callback.getObject())});
 }else {
_callback = new JavaObject();
_callback = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _keypadcallback.InitializeContext(ba).CreateEvent(ba, "com.ttlock.bl.sdk.keypad.InitKeypadCallback","KeypadCallback",anywheresoftware.b4a.keywords.Common.Null));
// Wireless path: passes the keypad object itself and the key's lockMac.
_wirelesskeypadclient.RunMethod("initializeKeypad",new Object[]{(Object)(_keypad.getObject()),(Object)(_keytype.lockMac),(Object)(_callback.getObject())});
 };
return "";
}
/**
 * Every proxy uses the "KeypadCallback" prefix, so this one sub gets all SDK callbacks as a method
 * name plus its argument array.
 */
public String  _keypadcallback_event(String _methodname,Object[] _args) throws Exception{
JavaObject _keypad = null;
// Both init callbacks are reported to the caller as "onInitKeypadSuccess"
if ((_methodname).equals("onInitKeypadSuccess")) { 
_keypad = new JavaObject();
// args[0] is taken as the initialized keypad result object; its feature value is the payload sent
// on.
_keypad = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),_args[(int)(0)]);
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Callback","onInitKeypadSuccess",new Object[]{_keypad.RunMethod("getFeatureValue",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }else 
{ if ((_methodname).equals("onInitSuccess")) { 
_keypad = new JavaObject();
_keypad = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(),_args[(int)(0)]);
// Same outgoing name as the branch above, but the multifunctional result exposes its feature value
// through getKeypadFeatureValue.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Callback","onInitKeypadSuccess",new Object[]{_keypad.RunMethod("getKeypadFeatureValue",(Object[])(anywheresoftware.b4a.keywords.Common.Null))});
 }else 
{ if ((_methodname).equals("onDeleteLockSuccess")) { 
// Renamed to "onDelete" with a null payload; any SDK arguments are dropped.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Callback","onDelete",new Object[]{anywheresoftware.b4a.keywords.Common.Null});
 }else {
// All other callbacks, scan results and failures included, pass through with their original name
// and arguments.
anywheresoftware.b4a.keywords.Common.CallSubNew3(ba,_callbackmodule,_eventmodulename+"_Callback",_methodname,_args);
 }}
;
}
return "";
}
/**
 * Both clients get the same Bluetooth service object.
 */
public String  _preparebluetooth() throws Exception{
_wirelesskeypadclient.RunMethod("prepareBTService",new Object[]{(Object)(_bluetoothservice.getObject())});
_multifunctionalkeypadclient.RunMethod("prepareBTService",new Object[]{(Object)(_bluetoothservice.getObject())});
return "";
}
/**
 * Both clients share one ScanKeypadCallback proxy, so results from either scan reach the caller by
 * the same method names.
 */
public String  _startscan() throws Exception{
JavaObject _keypadcallback = null;
JavaObject _callback = null;
_isscanning = anywheresoftware.b4a.keywords.Common.True;
_keypadcallback = new JavaObject();
// One scan callback proxy is shared by both clients
_callback = new JavaObject();
_callback = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _keypadcallback.InitializeContext(ba).CreateEvent(ba, "com.ttlock.bl.sdk.keypad.ScanKeypadCallback","KeypadCallback",anywheresoftware.b4a.keywords.Common.Null));
_wirelesskeypadclient.RunMethod("startScanKeyboard",new Object[]{(Object)(_callback.getObject())});
_multifunctionalkeypadclient.RunMethod("startScanKeypad",new Object[]{(Object)(_callback.getObject())});
return "";
}
/**
 * Stops the Bluetooth service on both clients; the scan flag is left as it is.
 */
public String  _stopbluetooth() throws Exception{
_wirelesskeypadclient.RunMethod("stopBTService",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_multifunctionalkeypadclient.RunMethod("stopBTService",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
return "";
}
/**
 * Clears the flag before the SDK calls, so it stays cleared even if one of them throws.
 */
public String  _stopscan() throws Exception{
_isscanning = anywheresoftware.b4a.keywords.Common.False;
_wirelesskeypadclient.RunMethod("stopScanKeyboard",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
_multifunctionalkeypadclient.RunMethod("stopScanKeypad",(Object[])(anywheresoftware.b4a.keywords.Common.Null));
return "";
}
/**
 * Records the sender for the runtime and reports every sub name as not found here.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
