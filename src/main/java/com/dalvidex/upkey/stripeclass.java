/*
 * Wraps three calls to a subscription server, each as a resumable sub that sends a GET request and
 * waits for its jobdone event before it finishes. Initialization runs the class globals, which set
 * the server base URL from a setting and clear the user id, and then stores the given user id that
 * every request sends. Checking maps the returned status text to True or False, checkout returns
 * the response body, and cancellation returns the raw response. A failed request leaves the result
 * as an empty string before any mapping. Each public method starts its state machine at once and
 * gives the caller a wrapper to wait on.
 */
package com.dalvidex.upkey;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class stripeclass extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Shared by all instances: the sub lookup table is loaded from this class on the first
     * instance only and reused by later ones.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is built once per instance, so a repeated initialization reuses it but
        // still reruns the class globals below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.dalvidex.upkey.stripeclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals method is found and invoked by reflection; otherwise it is
        // raised as the class_globals event.
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", stripeclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _serverurl = "";
public String _userid = "";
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
public void _jobdone(httpjob _j) throws Exception{
}
public String  _class_globals() throws Exception{
_serverurl = login._setting("subscription.url","https://subscriptions.example");
_userid = "";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,String _user) throws Exception{
innerInitialize(_ba);
// The user id must be set after innerInitialize, because the class globals reset it to empty;
// swapping these two lines would send an empty id with every request.
_userid = _user;
return "";
}
@Override
public Object callSub(String method, Object sender, Object[] args) throws Exception{
// Stores the sender, then returns SubNotFound for every method name, so no sub is dispatched from
// here.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _checksubscription() throws Exception{
ResumableSub_comprobarSubscripcion rsub = new ResumableSub_comprobarSubscripcion(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
/**
 * Steps run by state number: 0 sends the request, 11 takes the finished job, 1 and 3 read the body
 * only on success, 4 releases the job and logs, and 5 chooses the result.
 */
public static class ResumableSub_comprobarSubscripcion extends BA.ResumableSub {
public ResumableSub_comprobarSubscripcion(stripeclass parent) {
this.parent = parent;
}
stripeclass parent;
httpjob _job = null;
String _status = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_job = parent._comfuncs.buildHttpJob(parent.getActivityBA(),parent,parent._comfuncs._http_get /*int*/ ,parent._serverurl+"/subscription",parent.__c.createMap(new Object[]{(Object)("id"),parent._userid}));
// WaitFor suspends here; when jobdone fires for this job, resume is called again in state 11 with
// the job in result[0].
parent.__c.WaitFor("jobdone",ba,this,_job);
this.state = 11;
return;
case 11:
this.state = 1;
_job = (httpjob) result[0];
_status = "";
if (true) break;

case 1:
this.state = 4;
if (_job._success /*boolean*/ ) { 
this.state = 3;
;}if (true) break;

case 3:
this.state = 4;
_status = _job._getstring /*String*/ ();
 if (true) break;

case 4:
this.state = 5;
_job._release();
parent.__c.LogImpl("679757321","subscription status: "+_status,0);
 if (true) break;

case 5:
this.state = 10;
// switchObjectToInt gives the index of the matching string, or falls to default when none matches.
// For example, "canceled", or the empty status left by a failed request, returns False, while
// "free" returns True.
switch (BA.switchObjectToInt(_status,"trialing","active","free")) {
case 0: 
case 1: 
case 2: 
this.state = 7;
break;
default: 
this.state = 9;
break;
}
if (true) break;

case 7:
this.state = 10;
parent.__c.LogImpl("679757324","OK",0);
parent.__c.ReturnFromResumableSub(this,parent.__c.True);
return;

case 9:
this.state = 10;
parent.__c.LogImpl("679757327","Not OK",0);
parent.__c.ReturnFromResumableSub(this,parent.__c.False);
return;

case 10:
this.state = -1;
if (true) break;
}
}
}
}
/**
 * Resolves to the body returned by /checkout, or to an empty string when the request fails.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _createcheckout(String _codigo) throws Exception{
ResumableSub_crearCheckout rsub = new ResumableSub_crearCheckout(this,_codigo);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_crearCheckout extends BA.ResumableSub {
public ResumableSub_crearCheckout(stripeclass parent,String _codigo) {
this.parent = parent;
this._codigo = _codigo;
}
stripeclass parent;
String _codigo;
Map _params = null;
httpjob _job = null;
String _url = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_params = new Map();
// The user id is always sent; the optional code is added to this same map before the request is
// built.
_params = parent.__c.createMap(new Object[]{(Object)("user"),(Object)(parent._userid)});
if (true) break;

case 1:
this.state = 4;
// The cod parameter is sent only for a non-empty code; a null code would throw here.
if (_codigo.length()>0) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_params.Put((Object)("cod"),(Object)(_codigo));
 if (true) break;

case 4:
this.state = 5;
_job = parent._comfuncs.buildHttpJob(parent.getActivityBA(),parent,parent._comfuncs._http_get /*int*/ ,parent._serverurl+"/checkout",_params);
parent.__c.WaitFor("jobdone",ba,this,_job);
this.state = 9;
return;
case 9:
this.state = 5;
_job = (httpjob) result[0];
_url = "";
if (true) break;

case 5:
this.state = 8;
if (_job._success /*boolean*/ ) { 
this.state = 7;
;}if (true) break;

case 7:
this.state = 8;
_url = _job._getstring /*String*/ ();
 if (true) break;

case 8:
this.state = -1;
// The job is released on both the success and the failure path before the URL, possibly empty, is
// returned.
_job._release();
parent.__c.ReturnFromResumableSub(this,_url);
return;
}
}
}
}
/**
 * Sends the user id to /cancel and resolves to the raw response text, or to an empty string on
 * failure; the caller must interpret it.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _cancelsubscription() throws Exception{
ResumableSub_cancelarSubscripcion rsub = new ResumableSub_cancelarSubscripcion(this);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_cancelarSubscripcion extends BA.ResumableSub {
public ResumableSub_cancelarSubscripcion(stripeclass parent) {
this.parent = parent;
}
stripeclass parent;
httpjob _job = null;
String _response = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{

while (true) {
switch (state) {
case -1:
parent.__c.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
_job = parent._comfuncs.buildHttpJob(parent.getActivityBA(),parent,parent._comfuncs._http_get /*int*/ ,parent._serverurl+"/cancel",parent.__c.createMap(new Object[]{(Object)("id"),(Object)(parent._userid)}));
parent.__c.WaitFor("jobdone",ba,this,_job);
this.state = 5;
return;
case 5:
this.state = 1;
_job = (httpjob) result[0];
_response = "";
if (true) break;

case 1:
this.state = 4;
if (_job._success /*boolean*/ ) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_response = _job._getstring /*String*/ ();
 if (true) break;

case 4:
this.state = -1;
_job._release();
parent.__c.ReturnFromResumableSub(this,_response);
return;
}
}
}
}
}
