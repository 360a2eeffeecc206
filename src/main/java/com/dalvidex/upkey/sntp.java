/*
 * Keeps an offset between a server's clock and the device clock so callers can read server-aligned
 * time. Initialization resets the counters, records the device time zone offset and then switches
 * the runtime to UTC. updateOffset runs as a resumable sub: it counts an attempt, downloads the
 * timestamp endpoint under the login module's base URL, waits for jobdone, and on a parsed reply
 * stores server time minus local time and sets the updated flag. getSyncedTime adds that offset to
 * the current time.
 */
package com.dalvidex.upkey;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class sntp extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    /**
     * Milliseconds to add to DateTime.getNow() to get server time; zero is read as "not synced".
     */
    public long _ntpoffset = 0L;
    public int _attempts = 0;
    public int _timezoneoffset = 0;
    public boolean _isupdated = false;
    public dateutils _dateutils = null;
    public main _main = null;
    public comfuncs comFuncs = null;
    public lockinit _lockinit = null;
    public login loginModule = null;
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
 * Builds the BA once per instance and loads the sub table once per class, since htSubs is static
 * and shared; class globals then run by reflection in shell mode or as an event otherwise.
 */
private void innerInitialize(BA ba) throws Exception {
if (this.ba == null) {
this.ba = new BA(ba, this, htSubs, "com.dalvidex.upkey.sntp");
if (htSubs == null) {
this.ba.loadHtSubs(getClass());
htSubs = this.ba.htSubs;
}
}
if (BA.isShellModeRuntimeCheck(this.ba)) {
getClass().getMethod("_class_globals", sntp.class).invoke(this, new Object[]{null});
return;
}
this.ba.raiseEvent2(null, true, "class_globals", false);
}

// Fetches the server timestamp and stores its difference to the local clock.
public static class ResumableSub_updateOffset extends BA.ResumableSub {
public ResumableSub_updateOffset(com.dalvidex.upkey.sntp parent) {
this.parent = parent;
}
com.dalvidex.upkey.sntp parent;
httpjob _j = null;
Map _wres = null;
long _curr_timestamp = 0L;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        if (state == -1) {
            break;
        }
        switch (state) {
case 0:
this.state = 1;
// Counted before the request, so failed tries count too; only _initialize resets it.
parent._attempts = (int) (parent._attempts+1);
_j = new httpjob();
_j._initialize(ba,"",parent);
_j._download(parent.loginModule._baseurl /*String*/ +"/clients/getTimestamp");
// Execution resumes in state 7 when jobdone fires, with the finished job in result[0].
Common.WaitFor("jobdone", ba, this, null);
this.state = 7;
return;
case 7:
this.state = 1;
_j = (httpjob) result[0];
_wres = new Map();
_wres = parent.comFuncs._parsehttpresponse /*Map*/ (parent.getActivityBA(),_j);
if (true) break;

case 1:
this.state = 6;
// An uninitialized map means the reply could not be parsed, so the failure branch runs.
if (_wres.IsInitialized()) { 
this.state = 3;
}else {
this.state = 5;
}if (true) break;

case 3:
this.state = 6;
_curr_timestamp = BA.ObjectToLongNumber(_wres.Get((Object)("timestamp")));
// Example: server 1,700,000,005,000 and local 1,700,000,000,000 give an offset of 5,000 ms.
parent._ntpoffset = _curr_timestamp-DateTime.getNow();
Common.LogImpl("678249994","NtpOffset -> "+BA.NumberToString(parent._ntpoffset),0);
parent._isupdated = true;
 if (true) break;

case 5:
this.state = 6;
Common.LogImpl("678249997","failed retrieving server time",0);
// A failure clears the flag but keeps any earlier offset, so getSyncedTime still applies it.
parent._isupdated = false;
 if (true) break;

case 6:
this.state = -1;
Common.LogImpl("678250000","SNTP isUpdated: "+BA.ObjectToString(parent._isupdated),0);
if (true) {
    // Callers that Wait For this sub receive the updated flag.
    Common.ReturnFromResumableSub(this,(Object)(parent._isupdated));
return;}
if (true) break;
            }
        }
    Common.ReturnFromResumableSub(this, null);
    }
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Records the sender, then reports every sub name as not found.
return BA.SubDelegator.SubNotFound;
}
public long  _getsyncedtime() throws Exception{
// A zero offset falls back to plain local time, logging that no offset exists.
if (_ntpoffset!=0) { 
if (true) return (long) ((_ntpoffset+DateTime.getNow()));
 }else {
Common.LogImpl("678315524","No offset",0);
if (true) return (long) (DateTime.getNow());
 };
return 0L;
}
public String  _initialize(anywheresoftware.b4a.BA ba) throws Exception{
innerInitialize(ba);
_isupdated = false;
_attempts = (int) (0);
_ntpoffset = (long) (0);
// Captured before the UTC switch below, which would otherwise make this read zero.
_timezoneoffset = (int) (DateTime.getTimeZoneOffset());
// Work in UTC from here on.
DateTime.SetTimeZone(0);
return "";
}
/**
 * Left empty; the finished job reaches the waiting resumable sub through its result array instead.
 */
public void  _jobdone(httpjob _j) throws Exception{
}
public Common.ResumableSubWrapper  _updateoffset() throws Exception{
com.dalvidex.upkey.sntp.ResumableSub_updateOffset rsub = new com.dalvidex.upkey.sntp.ResumableSub_updateOffset(this);
// The first resume runs synchronously up to the WaitFor, so the wrapper returns while the download
// is pending.
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public String  _class_globals() throws Exception{
_ntpoffset = 0L;
_attempts = 0;
_timezoneoffset = 0;
_isupdated = false;
return "";
}
}
