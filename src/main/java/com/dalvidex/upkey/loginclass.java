/*
 * Runs the app's login flow and publishes the resulting session into shared fields of the login
 * and comfuncs modules. A login starts from _loginbymatricula or _loginbyuser. Database lookups
 * resolve connection data, the user's row and the user's key list, and their results arrive in the
 * *_finished handlers. A form POST to the API's /signin/token endpoint then obtains the access
 * token, and _jobdone ends the flow. Every outcome is reported to the calling module by a delayed
 * "loginComplete" call carrying a success flag plus either the token or an error text. The face-ID
 * prompt and the resumable _gettoken are alternative entry points into the same sign-in steps.
 */
package com.dalvidex.upkey;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.TimeZone;

/**
 * Each instance keeps its own BA, created in innerInitialize, so _initialize must run before any
 * other method is used.
 */
public class loginclass extends B4AClass.ImplB4AClass implements BA.SubDelegator {
/**
 * Shared by all instances: the method table is loaded once, on the first instance, and handed to
 * each later BA.
 */
private static HashMap<String, Method> htSubs;
/**
 * Builds the BA only on the first call, so calling it again through _initialize keeps the existing
 * one, then runs _class_globals to reset the fields.
 */
private void innerInitialize(BA _ba) throws Exception {
  if (ba == null) {
    ba = new BA(_ba, this, htSubs, "com.dalvidex.upkey.loginclass");
    if (htSubs == null) {
    	ba.loadHtSubs(this.getClass());
        htSubs = ba.htSubs;
    }
  }
    // In shell mode _class_globals is invoked reflectively and the method returns early, so
    // raiseEvent2 below runs only outside shell mode.
    if (BA.isShellModeRuntimeCheck(ba)) {
			this.getClass().getMethod("_class_globals", loginclass.class).invoke(this, new Object[] {null});
			return;
    }
    ba.raiseEvent2(null, true, "class_globals", false);
}
	public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Three HTTP jobs whose names ("signin", "signup", "password") are set in _initialize and decide
 * which branch of _jobdone handles their reply.
 */
public httpjob _signinjob = null;
public httpjob _signupjob = null;
public httpjob _passwordjob = null;
public mysqlmanager _mysql = null;
/**
 * Login name or key as typed, later replaced by the "localizador" column of the matched row.
 */
public String _user = "";
public String _password = "";
/**
 * Caller that receives the delayed "enableLoginTimeout" and "loginComplete" calls.
 */
public Object _module = null;
public B4XViewWrapper.XUI _xui = null;
/**
 * Contents of matriculas.json, keyed by the value passed to _loginbymatricula.
 */
public Map _matriculas = null;
/**
 * Set only by _hotelquery_finished when the hotel row has a local id; while true,
 * _loginquery_finished keeps the API and gateway addresses already chosen.
 */
public boolean _localserver = false;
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
 * Creates fresh jobs, database manager and map, and clears the strings, so a re-initialised
 * instance starts without leftover state.
 */
public String  _class_globals() throws Exception{
_signinjob = new httpjob();
_signupjob = new httpjob();
_passwordjob = new httpjob();
_mysql = new mysqlmanager();
_user = "";
_password = "";
_module = new Object();
_xui = new B4XViewWrapper.XUI();
_matriculas = new Map();
_localserver = anywheresoftware.b4a.keywords.Common.False;
return "";
}
/**
 * Handler for the face-ID helper created in _showfaceid with the "faceid" prefix; it maps the
 * event name to a sign-in attempt or a return to the login screen.
 */
public String  _faceid_event(String _event,String _message) throws Exception{
// Indexes follow the list order: "onSuccess" gives 0, "onFail" gives 3, and an unlisted name gives
// -1, which matches no case and does nothing.
switch (BA.switchObjectToInt(_event,"onSuccess","onNoAvailable","onClose","onFail")) {
case 0: 
case 1: {
// Both success and "not available" go on with the stored credentials: the caller first arms its
// timeout, then signin runs from the message queue.
anywheresoftware.b4a.keywords.Common.CallSubNew(ba,_module,"enableLoginTimeout");
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,this,"signin");
 break; }
case 2: {
// Closing the prompt returns to the login activity without a message.
comfuncs._startactivityobject(getActivityBA(),(Object)(login.getObject()));
 break; }
case 3: {
// The failure text is shown before the login activity is started again.
comfuncs._show(getActivityBA(),_message,anywheresoftware.b4a.keywords.Common.True);
comfuncs._startactivityobject(getActivityBA(),(Object)(login.getObject()));
 break; }
}
;
return "";
}
/**
 * Starts the resumable token request; the call returns at the first wait, and the rest runs when
 * the HTTP job finishes.
 */
public void  _gettoken() throws Exception{
ResumableSub_getToken rsub = new ResumableSub_getToken(this);
rsub.resume(ba, null);
}
/**
 * State machine for _gettoken: each case sets the next state, and the loop keeps dispatching until
 * a case returns, either at the wait (state 11 is stored first) or at state -1.
 */
public static class ResumableSub_getToken extends BA.ResumableSub {
public ResumableSub_getToken(com.dalvidex.upkey.loginclass parent) {
this.parent = parent;
}
com.dalvidex.upkey.loginclass parent;
httpjob _j = null;
Map _wres = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // A "break" only leaves the switch, so the loop goes on at the new state; only "return" leaves
    // resume.
    while (true) {
        switch (state) {
            case -1:
return;

// Builds a GET job to /signin/token from the API URL and client credentials in the login module
// and this instance's password, then suspends until the job's completion event arrives.
case 0:
this.state = 1;
anywheresoftware.b4a.keywords.Common.LogImpl("624576001","getToken",0);
// request a new API token and wait for the job to finish
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", ba, this, comfuncs.buildHttpJob(parent.getActivityBA(),parent,comfuncs._http_get,login._scnapiurl+"/signin/token",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("clientId"),(Object)(login._rapcldid),(Object)("clientSecret"),(Object)(login._rapcldsecret),(Object)("username"),(Object)(login._scnuser),(Object)("password"),(Object)(parent._password)})));
this.state = 11;
return;
// Resumed with the finished job in result[0], which is parsed into a map before the checks below.
case 11:
this.state = 1;
_j = (httpjob) result[0];
_wres = comfuncs._parsehttpresponse(parent.getActivityBA(),_j);
break;

// An uninitialised map jumps straight to state 10 and ends without touching the token.
case 1:
this.state = 10;
if (_wres.IsInitialized()) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
anywheresoftware.b4a.keywords.Common.LogImpl("624576006",BA.NumberToString(_wres.getSize()),0);
break;

// The token is stored only when the reply has "access_token"; otherwise login._scntkn keeps its
// value, which _initialize leaves as "".
case 4:
this.state = 9;
if (_wres.ContainsKey((Object)("access_token"))) { 
this.state = 6;
}
break;

case 6:
this.state = 9;
login._scntkn = BA.ObjectToString(_wres.Get((Object)("access_token")));
break;

case 9:
this.state = 10;
break;

case 10:
this.state = -1;
break;
            }
        }
    }
}
/**
 * Result of the hotel lookup queued by _loginbymatricula when the key is not in the local file; it
 * switches the database connection to the hotel's server and then queues the user query named
 * "loginQuery".
 */
public String  _hotelquery_finished(anywheresoftware.b4a.objects.collections.List _listres) throws Exception{
anywheresoftware.b4a.objects.collections.Map _resultset = null;
int _hotel_id = 0;
String _escapeduser = "";
anywheresoftware.b4a.keywords.Common.LogImpl("6131006465",BA.NumberToString(_listres.getSize()),0);
// An empty result means the key matched no hotel, so the flow falls back to a plain user login at
// the end.
if (_listres.getSize()>0) { 
_resultset = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) _listres.Get((int) (0)));
// Only the first row is used; each connection value is stored encrypted and decrypted here into
// the login module's shared fields.
login._cldip = crypdecryp._decryptstring(getActivityBA(),BA.ObjectToString(_resultset.Get((Object)("dbserver"))),"");
login._cldport = crypdecryp._decryptstring(getActivityBA(),BA.ObjectToString(_resultset.Get((Object)("dbport"))),"");
login._cldname = crypdecryp._decryptstring(getActivityBA(),BA.ObjectToString(_resultset.Get((Object)("dbname"))),"");
login._cldusr = crypdecryp._decryptstring(getActivityBA(),BA.ObjectToString(_resultset.Get((Object)("dbuser"))),"");
login._cldpass = crypdecryp._decryptstring(getActivityBA(),BA.ObjectToString(_resultset.Get((Object)("dbpass"))),"");
// Re-initialises the database manager with the decrypted server data so that the user query below
// runs against the hotel's own database.
_mysql._initialize(ba,this,login._cldip,login._cldname,login._cldusr,login._cldpass,login._cldport);
_hotel_id = (int)(BA.ObjectToNumber(_resultset.Get((Object)("id"))));
// a local hotel id means the hotel has its own API and gateway server
if (_resultset.Get((Object)("hotel_id_local"))!= null) { 
_hotel_id = (int)(BA.ObjectToNumber(_resultset.Get((Object)("hotel_id_local"))));
login._scnapiurl = "https://"+crypdecryp._decryptstring(getActivityBA(),BA.ObjectToString(_resultset.Get((Object)("apirapaddress"))),"")+"/api";
login._gwapi_cldtkn = crypdecryp._decryptstring(getActivityBA(),BA.ObjectToString(_resultset.Get((Object)("apigwaddress"))),"");
login._gwapi_cldport = (int)(BA.ObjectToNumber(_resultset.Get((Object)("gwport"))));
_localserver = anywheresoftware.b4a.keywords.Common.True;
 };
// Saves the decrypted connection under "mysqldata" in the key-value store; it is written before
// the user query, so it is saved even if that query fails.
comfuncs._keyvaluestore._put("mysqldata",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("ip"),(Object)(login._cldip),(Object)("port"),(Object)(login._cldport),(Object)("name"),(Object)(login._cldname),(Object)("user"),(Object)(login._cldusr),(Object)("pass"),(Object)(login._cldpass)}).getObject());
// If the typed user differs from the key, the user is looked up by name (admin type only) or by
// locator; if they match, any admin of the hotel is matched by password hash alone.
if ((_user).equals(BA.ObjectToString(_resultset.Get((Object)("matricula"))))==false) { 
// Doubles backslashes and single quotes before the value goes into the quoted SQL literal, so
// O'Neil becomes O''Neil.
_escapeduser = _user.replace("\\", "\\\\").replace("'", "''");
_mysql._queuequery("loginQuery",("SELECT *\n\t\t\t\t\t\t\t\t\t\t\t\tFROM rap_usuario_cld\n\t\t\t\t\t\t\t\t\t\t\t\tINNER JOIN hoteles ON rap_usuario_cld.hotel_id = hoteles.id\n\t\t\t\t\t\t\t\t\t\t\t\tINNER JOIN cfg_cld ON rap_usuario_cld.hotel_id = cfg_cld.hotel_id\n\t\t\t\t\t\t\t\t\t\t\t\tWHERE ((usuario = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_escapeduser))+"' AND tipo = 'A') OR localizador = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_escapeduser))+"') AND secrethash = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(crypdecryp._hashsecret(getActivityBA(),_password)))+"';"));
 }else {
_mysql._queuequery("loginQuery",("SELECT * FROM hoteles AS hotels, cfg_cld AS cfg,\n\t\t\t\t\t\t\t\t\t\t\t\t(SELECT * FROM rap_usuario_cld WHERE hotel_id = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_hotel_id))+"' AND tipo = 'A' AND secrethash = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(crypdecryp._hashsecret(getActivityBA(),_password)))+"') AS usuarios \n\t\t\t\t\t\t\t\t\t\t\t\tWHERE hotels.id = usuarios.hotel_id And cfg.hotel_id = usuarios.hotel_id;"));
 };
 }else {
// No hotel row: the database manager keeps the connection from _initialize.
_loginbyuser();
 };
return "";
}
/**
 * Must run before any login: it resets the cached token and the local-server flag, stores the
 * credentials and caller, and names the three HTTP jobs after the _jobdone branches.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callmodule,String _usr,String _pass) throws Exception{
innerInitialize(_ba);
// Cleared so that a token left from an earlier session is not taken for a fresh login.
login._scntkn = "";
_user = _usr;
_password = _pass;
_module = _callmodule;
_localserver = anywheresoftware.b4a.keywords.Common.False;
_signinjob._initialize(ba,"signin",this);
_signupjob._initialize(ba,"signup",this);
_passwordjob._initialize(ba,"password",this);
// Starts with the default gateway address and port; the hotel handlers may later replace them with
// hotel-specific values.
login._gwapi_cldtkn = login._gwapi_ip;
login._gwapi_cldport = login._gwapi_port;
// Connects with the cloud connection fields currently in the login module, which the matricula
// paths may replace later.
_mysql._initialize(ba,this,login._cldip,login._cldname,login._cldusr,login._cldpass,login._cldport);
return "";
}
/**
 * Completion handler for the three HTTP jobs; the reply is parsed as one JSON object and
 * dispatched by job name.
 */
public String  _jobdone(com.dalvidex.upkey.httpjob _job) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
anywheresoftware.b4a.keywords.Common.LogImpl("624707074","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (_job._success) { 
anywheresoftware.b4a.keywords.Common.LogImpl("624707077","Response length: "+BA.NumberToString(_job._getstring().length()),0);
// Reads the body as a JSON object; NextObject expects an object at the top level.
_jp.Initialize(_job._getstring());
_m = _jp.NextObject();
switch (BA.switchObjectToInt(_job._jobname,"signin","signup","password")) {
case 0: {
// A reply with "access_token" completes the login; any other reply sends its "errmsg" value back
// as the failure reason.
if (_m.ContainsKey((Object)("access_token"))) { 
login._scntkn = BA.ObjectToString(_m.Get((Object)("access_token")));
login._cldnouid = (int)(BA.ObjectToNumber(_m.Get((Object)("uid"))));
login._loggedin = true;
login._cldnopwd = _password;
// A reply with no "refresh_token" marks an on-premise server: a reply with both tokens gives
// false, one with only the access token gives true.
login._onpremise = anywheresoftware.b4a.keywords.Common.Not(_m.ContainsKey((Object)("refresh_token")));
anywheresoftware.b4a.keywords.Common.LogImpl("624707091","OnPremise: "+BA.ObjectToString(login._onpremise),0);
comfuncs._show(getActivityBA(),traductor._translate(getActivityBA(),"Welcome back"),anywheresoftware.b4a.keywords.Common.True);
// Delayed call, so the caller handles the result from the message queue after this handler
// returns.
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_module,"loginComplete",(Object)(anywheresoftware.b4a.keywords.Common.True),(Object)(login._scntkn));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_module,"loginComplete",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_m.Get((Object)("errmsg"))));
 };
 break; }
case 1: {
// Registration succeeded when the reply has no "errcode": the returned username and the password
// are saved to the users row, and a token is requested for the new account.
if (anywheresoftware.b4a.keywords.Common.Not(_m.ContainsKey((Object)("errcode")))) { 
login._scnuser = BA.ObjectToString(_m.Get((Object)("username")));
// Queued under the name "updateUser", whose result is logged by _updateuser_finished; the token
// request below does not wait for it.
_mysql._buildquery("updateUser",("UPDATE users SET userapi = :userapi, secretapi = :secretapi, idioma = :idioma WHERE id = :id"),anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("userapi"),(Object)(login._scnuser),(Object)("secretapi"),(Object)(_password),(Object)("idioma"),(Object)(traductor._currentlanguage),(Object)("id"),(Object)(_user)}),"1aATvbUCQwYqGFae/n/nSQbfenUWOud6B/L4uLA2q/k1+0QBaUN0vaz5/bmLwdQDTWY3HulOBjUk1SUbXhjiTyiQiiK00rvb1rwO4DVXs6FE6oXqI+Fdur+f6r14z64SCfV+pH0zokZRYNo0jTGSdxhmXs2F/eQd9gR25N==",anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.LogImpl("624707153",login._scnuser,0);
_requesttoken();
 };
 break; }
case 2: {
// An errcode of 0 means the password change was accepted, so a new token is requested; any other
// code is only logged.
if (0==BA.ObjectToNumber(_m.Get((Object)("errcode")))) { 
anywheresoftware.b4a.keywords.Common.LogImpl("624707159","password reset",0);
_requesttoken();
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("624707172","Fallo password reset",0);
 };
 break; }
}
;
 }else {
anywheresoftware.b4a.keywords.Common.LogImpl("624707178","Error: "+_job._errormessage,0);
// A host name that cannot be resolved asks main to check the connection instead of reporting a
// login failure to the caller.
if (_job._errormessage.contains("UnknownHostException")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,main.getObject(),"checkInternet");
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_module,"loginComplete",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)(_job._errormessage));
comfuncs._show(getActivityBA(),"Error: "+_job._errormessage,anywheresoftware.b4a.keywords.Common.True);
 };
 };
// Released on every path, success or failure, after the reply has been read.
_job._release();
return "";
}
/**
 * Queues the "loginQuery" lookup through the database manager using the stored user and password.
 */
public String  _loginbyuser() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("6130875393","Login por usuario",0);
_mysql._gettoken("loginQuery",_user,_password);
return "";
}
/**
 * Logs in with a hotel key: matriculas.json is read from internal storage, and it must exist and
 * hold a JSON object.
 */
public String  _loginbymatricula(String _llave) throws Exception{
anywheresoftware.b4a.objects.collections.JSONParser _jp = null;
anywheresoftware.b4a.objects.collections.Map _myhotel = null;
anywheresoftware.b4a.keywords.Common.LogImpl("6130940929","Login por matricula",0);
_jp = new anywheresoftware.b4a.objects.collections.JSONParser();
// The whole file is parsed again on each call, so changes made since the last login are picked up.
_jp.Initialize(File.ReadString(comfuncs._dir_internal,"matriculas.json"));
_matriculas = _jp.NextObject();
// use the locally stored connection data unless the app is locked
if (_matriculas.ContainsKey((Object)(_llave)) && anywheresoftware.b4a.keywords.Common.Not(login._locked)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("6130940937","matricula en archivo local",0);
_myhotel = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) _matriculas.Get((Object)(_llave)));
login._cldip = crypdecryp._decryptstring(getActivityBA(),BA.ObjectToString(_myhotel.Get((Object)("ip"))),"");
login._cldport = crypdecryp._decryptstring(getActivityBA(),BA.ObjectToString(_myhotel.Get((Object)("port"))),"");
login._cldname = "upkey";
login._cldusr = crypdecryp._decryptstring(getActivityBA(),BA.ObjectToString(_myhotel.Get((Object)("user"))),"");
login._cldpass = crypdecryp._decryptstring(getActivityBA(),BA.ObjectToString(_myhotel.Get((Object)("pass"))),"");
_mysql._initialize(ba,this,login._cldip,login._cldname,login._cldusr,login._cldpass,login._cldport);
comfuncs._keyvaluestore._put("mysqldata",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("ip"),(Object)(login._cldip),(Object)("port"),(Object)(login._cldport),(Object)("name"),(Object)(login._cldname),(Object)("user"),(Object)(login._cldusr),(Object)("pass"),(Object)(login._cldpass)}).getObject());
// With connection data in hand, a user different from the key goes on to the plain user login;
// otherwise the hotel id stored in the file selects any admin row that matches the password hash.
if ((_user).equals(_llave)==false) { 
_loginbyuser();
 }else {
_mysql._queuequery("loginQuery",("SELECT * FROM hoteles AS hotels, cfg_cld AS cfg, \n\t\t\t\t\t\t\t\t\t\t\t\t(SELECT * FROM rap_usuario_cld WHERE hotel_id = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_myhotel.Get((Object)("hotelid"))))+"' AND tipo = 'A' AND secrethash = '"+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(crypdecryp._hashsecret(getActivityBA(),_password)))+"') AS usuarios \n\t\t\t\t\t\t\t\t\t\t\t\tWHERE hotels.id = usuarios.hotel_id And cfg.hotel_id = usuarios.hotel_id;"));
 };
 }else {
// Key not stored locally, or app locked: the hotel is looked up by key, and the result arrives in
// _hotelquery_finished.
_mysql._buildquery("hotelQuery",("SELECT * FROM hoteles WHERE matricula = :matricula"),anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("matricula"),(Object)(_llave)}),"QUQCbYHaY1+NZND9qvkv72S6d2FPByNX+xFlEmiyu3TvP79ZbRhsl89EKhw71g3iOZdEizyOZFjU/eOH/XJLPIfvuowEwYafUF7TmDsPF9aw7A==",anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Handles the user row from "loginQuery": it publishes the session fields, checks the validity
 * window, and on success queues the key list ("seleKeys"), whose handler requests the API token.
 */
public String  _loginquery_finished(anywheresoftware.b4a.objects.collections.List _list1) throws Exception{
anywheresoftware.b4a.objects.collections.Map _resultset = null;
Object _timezone = null;
double _offset = 0;
long _startdate = 0L;
long _enddate = 0L;
long _now = 0L;
String _censo = "";
anywheresoftware.b4a.keywords.Common.LogImpl("6131072001",BA.NumberToString(_list1.getSize()),0);
// No row means no match for the credentials, reported as "invalid credentials".
if (_list1.getSize()>0) { 
_resultset = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) _list1.Get((int) (0)));
login._loggeddmy = BA.ObjectToString(_resultset.Get((Object)("token")));
_user = BA.ObjectToString(_resultset.Get((Object)("localizador")));
comfuncs._keyvaluestore._put("usr",(Object)(_user));
login._loggedname = BA.ObjectToString(_resultset.Get((Object)("usuario")));
// Maps the one-letter "tipo" column to a user type; any other value, including null, makes the
// user a guest.
switch (BA.switchObjectToInt(_resultset.Get((Object)("tipo")),"P","S","E","G","A")) {
case 0: 
comfuncs._usertype = comfuncs._t_propietario;
 break;
case 1: 
comfuncs._usertype = comfuncs._t_servicio;
 break;
case 2: 
comfuncs._usertype = comfuncs._t_emergencia;
 break;
case 3: 
comfuncs._usertype = comfuncs._t_global;
 break;
case 4: 
comfuncs._usertype = comfuncs._t_admin;
 break;
default: 
comfuncs._usertype = comfuncs._t_huesped;
 break;
}
;
// The user type is stored encrypted under "tUsr" in the key-value store.
comfuncs._keyvaluestore._put("tUsr",(Object)(crypdecryp._encryptstring(getActivityBA(),BA.NumberToString(comfuncs._usertype),"")));
login._hotel_id = (int)(BA.ObjectToNumber(_resultset.Get((Object)("hotel_id"))));
// The API password replaces the typed one; an empty column is kept as empty instead of being
// decrypted.
_password = BA.ObjectToString(_resultset.Get((Object)("passwordapi")));
if (_password.length()>0) { 
_password = crypdecryp._decryptstring(getActivityBA(),_password,"");
 };
login._cldnopwd = _password;
login._hotel_name = BA.ObjectToString(_resultset.Get((Object)("hname")));
login._hotel_telf = BA.ObjectToString(_resultset.Get((Object)("htelf")));
login._hotel_addr = BA.ObjectToString(_resultset.Get((Object)("haddress")));
// the hotel's master passcode, stored encrypted by comdiags; while one is set _masterexpiry > 0 and the Master menu offers it
if (_resultset.Get((Object)("masterpass"))!= null && BA.ObjectToString(_resultset.Get((Object)("masterpass"))).length()>0) { 
comfuncs._masterpasscode = (long)(BA.ObjectToNumber(crypdecryp._decryptstring(getActivityBA(),BA.ObjectToString(_resultset.Get((Object)("masterpass"))),"YOUR_ENCRYPTION_KEY")));
comfuncs._masterexpiry = Long.MAX_VALUE;
 };
// The timezone column may hold an hour offset or a zone id; a numeric value is applied directly.
_timezone = _resultset.Get((Object)("timezone"));
try {
// A non-numeric value makes the conversion throw, and the catch resolves it as a zone id through
// getOffsetTimezoneID, called by reflection on this instance.
DateTime.SetTimeZone(BA.ObjectToNumber(_timezone));
anywheresoftware.b4a.keywords.Common.LogImpl("6131072047","es double",0);
anywheresoftware.b4a.keywords.Common.LogImpl("6131072048","-- timezone: "+BA.NumberToString(DateTime.getTimeZoneOffset()),0);
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("6131072050",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
// the timezone is not a number: resolve it as a timezone id
_offset = BA.ObjectToNumber(((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this)).RunMethod("getOffsetTimezoneID",new Object[]{_timezone}));
DateTime.SetTimeZone(_offset);
anywheresoftware.b4a.keywords.Common.LogImpl("6131072059","Timezone offset of "+BA.ObjectToString(_timezone)+" is: "+BA.NumberToString(_offset),0);
 };
if (_resultset.ContainsKey((Object)("message"))) { 
comfuncs._loginmessage = BA.ObjectToString(_resultset.Get((Object)("message")));};
// If either date fails to parse, both are set to 0, and the user is then treated as permanent.
try {
_startdate = _mysql._parsedatetime(BA.ObjectToString(_resultset.Get((Object)("fecini"))));
_enddate = _mysql._parsedatetime(BA.ObjectToString(_resultset.Get((Object)("fecfin"))));
anywheresoftware.b4a.keywords.Common.LogImpl("6131072075","**usuario desde: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("datetime",(Object)(_startdate))+" hasta: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("datetime",(Object)(_enddate)),0);
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("6131072077","la fecha es 0 -> permanente",0);
_startdate = (long) (0);
_enddate = (long) (0);
 };
// "Now" comes from the synced clock, not from the device clock.
_now = comfuncs.ntpClient._getsyncedtime();
// Only guests get check-in data; check-in is required when "hacercheckin" is set and
// "partecerrado" is not.
if (comfuncs._usertype==comfuncs._t_huesped) { 
comfuncs._mustcheckin = comfuncs._inttobool(getActivityBA(),(int)(BA.ObjectToNumber(_resultset.Get((Object)("hacercheckin"))))) && anywheresoftware.b4a.keywords.Common.Not(comfuncs._inttobool(getActivityBA(),(int)(BA.ObjectToNumber(_resultset.Get((Object)("partecerrado"))))));
comfuncs._parteetoken = crypdecryp._decryptstring(getActivityBA(),BA.ObjectToString(_resultset.Get((Object)("parteetoken"))),"");
comfuncs._est_id = (int)(BA.ObjectToNumber(_resultset.Get((Object)("parteeid"))));
// Check-in date is the later of start and now: start 1000 with now 3000 gives 3000; start 5000
// gives 5000.
if (_startdate<_now) { 
comfuncs._checkindate = _now;}
else {
comfuncs._checkindate = _startdate;};
 }else {
comfuncs._mustcheckin = anywheresoftware.b4a.keywords.Common.False;
 };
// a start and end date of 0 means a permanent user
if ((_startdate<_now && _now<_enddate) || (_startdate==0 && _enddate==0)) { 
// Window check traced: start 1000, end 5000, now 3000 passes; now 6000 fails and, since it is not
// before start, reports "no enddate".
comfuncs._keyvaluestore._put("startDate",(Object)(_startdate));
comfuncs._keyvaluestore._put("endDate",(Object)(_enddate));
login._loggedto = _enddate;
// When the hotel query already picked a local server, its addresses are kept; otherwise an API
// address sets both API and gateway, and a gateway address alone sets just the gateway.
if (anywheresoftware.b4a.keywords.Common.Not(_localserver)) { 
if (BA.ObjectToString(_resultset.Get((Object)("apirapaddress"))).length()>0) { 
login._scnapiurl = "https://"+crypdecryp._decryptstring(getActivityBA(),BA.ObjectToString(_resultset.Get((Object)("apirapaddress"))),"")+"/api";
login._gwapi_cldtkn = crypdecryp._decryptstring(getActivityBA(),BA.ObjectToString(_resultset.Get((Object)("apigwaddress"))),"");
login._gwapi_cldport = (int)(BA.ObjectToNumber(_resultset.Get((Object)("gwport"))));
 }else if (BA.ObjectToString(_resultset.Get((Object)("apigwaddress"))).length()>0) { 
anywheresoftware.b4a.keywords.Common.LogImpl("6131072109","---------hay server GW local-----------",0);
login._gwapi_cldtkn = crypdecryp._decryptstring(getActivityBA(),BA.ObjectToString(_resultset.Get((Object)("apigwaddress"))),"");
login._gwapi_cldport = (int)(BA.ObjectToNumber(_resultset.Get((Object)("gwport"))));
 };
 };
// Admins get an empty suffix, so the API user name is the root plus the user without the name.
_censo = BA.ObjectToString(_resultset.Get((Object)("usuario")));
if (comfuncs._usertype==comfuncs._t_admin) { 
_censo = "";};
comfuncs._keyvaluestore._put("usurap",_resultset.Get((Object)("usurap")));
comfuncs._keyvaluestore._put("raizusurap",_resultset.Get((Object)("raizusurap")));
login._rapcldid = crypdecryp._decryptstring(getActivityBA(),BA.ObjectToString(_resultset.Get((Object)("rapclientid"))),"");
login._rapcldsecret = crypdecryp._decryptstring(getActivityBA(),BA.ObjectToString(_resultset.Get((Object)("rapclientsecret"))),"");
login._localserver = comfuncs._inttobool(getActivityBA(),(int)(BA.ObjectToNumber(_resultset.Get((Object)("tipoinstalacion")))));
login._cfg_password = comfuncs._inttobool(getActivityBA(),(int)(BA.ObjectToNumber(_resultset.Get((Object)("permitepass")))));
login._cfg_osaccesslite = comfuncs._inttobool(getActivityBA(),(int)(BA.ObjectToNumber(_resultset.Get((Object)("osaccesslite")))));
login._cfg_forzaraudit = comfuncs._inttobool(getActivityBA(),(int)(BA.ObjectToNumber(_resultset.Get((Object)("forzaraudit")))));
login._cfg_auditoria = comfuncs._inttobool(getActivityBA(),(int)(BA.ObjectToNumber(_resultset.Get((Object)("auditoria")))));
comfuncs._sectoresrfid = BA.ObjectToString(_resultset.Get((Object)("sectoresrfid")));
comfuncs._controlascensor = BA.ObjectToString(_resultset.Get((Object)("controlascensor")));
// Each of these flags falls back to true, except circuitoswifi, which falls back to false,
// whenever its column is missing from the row.
comfuncs._botonreset = true;
if (_resultset.ContainsKey((Object)("botonreset"))) { 
comfuncs._botonreset = comfuncs._inttobool(getActivityBA(),(int)(BA.ObjectToNumber(_resultset.Get((Object)("botonreset")))));};
comfuncs._sonido = true;
if (_resultset.ContainsKey((Object)("sonido"))) { 
comfuncs._sonido = comfuncs._inttobool(getActivityBA(),(int)(BA.ObjectToNumber(_resultset.Get((Object)("sonido")))));};
comfuncs._alarma = true;
if (_resultset.ContainsKey((Object)("alarma"))) { 
comfuncs._alarma = comfuncs._inttobool(getActivityBA(),(int)(BA.ObjectToNumber(_resultset.Get((Object)("alarma")))));};
comfuncs._privacidad = true;
if (_resultset.ContainsKey((Object)("privacidad"))) { 
comfuncs._privacidad = comfuncs._inttobool(getActivityBA(),(int)(BA.ObjectToNumber(_resultset.Get((Object)("privacidad")))));};
comfuncs._cajasmodohotel = true;
if (_resultset.ContainsKey((Object)("cajasmodohotel"))) { 
comfuncs._cajasmodohotel = comfuncs._inttobool(getActivityBA(),(int)(BA.ObjectToNumber(_resultset.Get((Object)("cajasmodohotel")))));};
comfuncs._circuitoswifi = anywheresoftware.b4a.keywords.Common.False;
if (_resultset.ContainsKey((Object)("circuitoswifi"))) { 
comfuncs._circuitoswifi = comfuncs._inttobool(getActivityBA(),(int)(BA.ObjectToNumber(_resultset.Get((Object)("circuitoswifi")))));};
login._scnclientid = crypdecryp._decryptstring(getActivityBA(),BA.ObjectToString(_resultset.Get((Object)("scnclientid"))),"");
login._scnclientsecret = crypdecryp._decryptstring(getActivityBA(),BA.ObjectToString(_resultset.Get((Object)("scnclientsecret"))),"");
// With root "ab", user "12" and name "john" the API user is "ab12john"; for an admin it is "ab12".
login._scnuser = BA.ObjectToString(_resultset.Get((Object)("raizusurap")))+BA.ObjectToString(_resultset.Get((Object)("usurap")))+_censo;
// Loads the user's keys by locator; _selekeys_finished collects them and then requests the token.
_mysql._buildquery("seleKeys",("SELECT * FROM ekeys_cld WHERE localizador = :user"),anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("user"),(Object)(_user)}),"04QgNRzre4uwqeQtlpMuGTNbsHm4HV+iB7fKT/ggzCE6m92Qyqx6mS1EBpeIUuJ7ie6LWyE1furBZ56CgHs0cFPhO97zEyP71/SCpJONtQau",anywheresoftware.b4a.keywords.Common.False);
 }else {
// Outside the window: a start still in the future gives "no startdate", and everything else gives
// "no enddate".
if (_now<_startdate) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_module,"loginComplete",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)("no startdate"));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_module,"loginComplete",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)("no enddate"));
 };
 };
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_module,"loginComplete",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)("invalid credentials"));
 };
return "";
}
/**
 * Variant of _loginquery_finished for rows carrying numeric "startDate"/"endDate", web, email and
 * admin id; it sets no timezone or feature flags and goes straight to the token request.
 */
public String  _loginquery2_finished(anywheresoftware.b4a.objects.collections.List _list1) throws Exception{
anywheresoftware.b4a.objects.collections.Map _resultset = null;
long _startdate = 0L;
long _enddate = 0L;
long _now = 0L;
anywheresoftware.b4a.keywords.Common.LogImpl("624772609",BA.NumberToString(_list1.getSize()),0);
if (_list1.getSize()>0) { 
_resultset = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map) _list1.Get((int) (0)));
anywheresoftware.b4a.keywords.Common.LogImpl("624772612",BA.NumberToString(_resultset.getSize()),0);
login._loggeddmy = BA.ObjectToString(_resultset.Get((Object)("token")));
_user = BA.ObjectToString(_resultset.Get((Object)("localizador")));
comfuncs._keyvaluestore._put("usr",(Object)(_user));
login._loggedname = BA.ObjectToString(_resultset.Get((Object)("usuario")));
switch (BA.switchObjectToInt(_resultset.Get((Object)("tipo")),"P","S","E","G","A")) {
case 0: 
comfuncs._usertype = comfuncs._t_propietario;
 break;
case 1: 
comfuncs._usertype = comfuncs._t_servicio;
 break;
case 2: 
comfuncs._usertype = comfuncs._t_emergencia;
 break;
case 3: 
comfuncs._usertype = comfuncs._t_global;
 break;
case 4: 
comfuncs._usertype = comfuncs._t_admin;
 break;
default: 
comfuncs._usertype = comfuncs._t_huesped;
 break;
}
;
comfuncs._keyvaluestore._put("tUsr",(Object)(crypdecryp._encryptstring(getActivityBA(),BA.NumberToString(comfuncs._usertype),"")));
login._hotel_id = (int)(BA.ObjectToNumber(_resultset.Get((Object)("hotel_id"))));
_password = BA.ObjectToString(_resultset.Get((Object)("passwordapi")));
if (_password.length()>0) { 
_password = crypdecryp._decryptstring(getActivityBA(),_password,"");
 };
login._cldnopwd = _password;
login._hotel_name = BA.ObjectToString(_resultset.Get((Object)("hname")));
login._hotel_telf = BA.ObjectToString(_resultset.Get((Object)("htelf")));
login._hotel_addr = BA.ObjectToString(_resultset.Get((Object)("haddress")));
// the hotel's master passcode, stored encrypted by comdiags; while one is set _masterexpiry > 0 and the Master menu offers it
if (_resultset.Get((Object)("masterpass"))!= null && BA.ObjectToString(_resultset.Get((Object)("masterpass"))).length()>0) { 
comfuncs._masterpasscode = (long)(BA.ObjectToNumber(crypdecryp._decryptstring(getActivityBA(),BA.ObjectToString(_resultset.Get((Object)("masterpass"))),"YOUR_ENCRYPTION_KEY")));
comfuncs._masterexpiry = Long.MAX_VALUE;
 };
login._hotel_web = BA.ObjectToString(_resultset.Get((Object)("hweb")));
login._hotel_email = BA.ObjectToString(_resultset.Get((Object)("hemail")));
login._admin_id = (int)(BA.ObjectToNumber(_resultset.Get((Object)("admin_id"))));
if (_resultset.ContainsKey((Object)("message"))) { 
comfuncs._loginmessage = BA.ObjectToString(_resultset.Get((Object)("message")));};
try {
// The dates are read as plain long numbers instead of being parsed, and a failure on either one
// sets both to 0 (a permanent user).
_startdate = BA.ObjectToLongNumber(_resultset.Get((Object)("startDate")));
_enddate = BA.ObjectToLongNumber(_resultset.Get((Object)("endDate")));
anywheresoftware.b4a.keywords.Common.LogImpl("624772668","**usuario desde: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_startdate))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("datetime",(Object)(_startdate))+" hasta: "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_enddate))+" "+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("datetime",(Object)(_enddate)),0);
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("624772670","la fecha es 0 -> permanente",0);
_startdate = (long) (0);
_enddate = (long) (0);
 };
_now = comfuncs.ntpClient._getsyncedtime();
// Same window rule as _loginquery_finished: inside (start, end), or both 0.
if ((_startdate<_now && _now<_enddate) || (_startdate==0 && _enddate==0)) { 
comfuncs._keyvaluestore._put("startDate",(Object)(_startdate));
comfuncs._keyvaluestore._put("endDate",(Object)(_enddate));
login._loggedto = _enddate;
// The API user name comes directly from the "userapi" column, not from root plus user.
login._scnuser = BA.ObjectToString(_resultset.Get((Object)("userapi")));
_requesttoken();
 }else {
if (_now<_startdate) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_module,"loginComplete",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)("no startdate"));
 }else {
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_module,"loginComplete",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)("no enddate"));
 };
 };
 }else {
// An empty result falls back to the plain user login through _signin, with the job's error text
// set first.
_signinjob._errormessage = "invalid credentials";
_signin();
 };
return "";
}
/**
 * Any database error reports a fixed connection failure to the caller; the code and message are
 * not passed on.
 */
public String  _mysql_error(int _code,String _msg) throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_module,"loginComplete",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)("Failed connecting GestHotel"));
return "";
}
/**
 * A connector that fails to initialise is reported as invalid credentials.
 */
public String  _mysqlconnector_initerror() throws Exception{
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(ba,_module,"loginComplete",(Object)(anywheresoftware.b4a.keywords.Common.False),(Object)("invalid credentials"));
return "";
}
/**
 * Collects the key ids of the user's rows into login._monedero and then asks the API for a token.
 */
public String  _selekeys_finished(anywheresoftware.b4a.objects.collections.List _list1) throws Exception{
anywheresoftware.b4a.objects.collections.Map _resultset = null;
// Re-initialising clears keys left from an earlier login before the new ones are added.
login._monedero.Initialize();
{
final anywheresoftware.b4a.BA.IterableList group = _list1;
final int groupLen = group.getSize()
;int index = 0;
;
for (; index < groupLen;index++){
_resultset = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(group.Get(index))));
login._monedero.Add((Object)((int)(BA.ObjectToNumber(_resultset.Get((Object)("keyid"))))));
 }
};
// Runs even when no keys were found, so a user without keys can still sign in.
_requesttoken();
return "";
}
/**
 * Shows the fingerprint prompt; its events come back to _faceid_event because of the "faceid"
 * prefix.
 */
public String  _showfaceid() throws Exception{
faceid _myfaceid = null;
_myfaceid = new faceid();
_myfaceid._initialize(ba,this,"faceid");
_myfaceid._show(traductor._translate(getActivityBA(),"Log in with your fingerprint"));
return "";
}
/**
 * Target of the delayed "signin" call from _faceid_event and of the fallback in
 * _loginquery2_finished; it restarts the database login with the stored credentials.
 */
public String  _signin() throws Exception{
_loginbyuser();
return "";
}
/**
 * Posts the client credentials, API user and current password; the reply is handled by the
 * "signin" branch of _jobdone.
 */
public String  _requesttoken() throws Exception{
anywheresoftware.b4a.keywords.Common.LogImpl("624510465",login._scnuser,0);
_signinjob._postform(login._scnapiurl+"/signin/token",new String[]{"clientId",login._rapcldid,"clientSecret",login._rapcldsecret,"username",login._scnuser,"password",_password});
return "";
}
/**
 * The success value is converted through an integer, so a non-numeric value lands in the catch and
 * only the exception is logged.
 */
public String  _updateuser_finished(Object _success) throws Exception{
try {
anywheresoftware.b4a.keywords.Common.LogImpl("624903682","updateUser finished: "+BA.ObjectToString(comfuncs._inttobool(getActivityBA(),(int)(BA.ObjectToNumber(_success)))),0);
 } 
       catch (Exception e) {
			ba.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("624903684",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(getActivityBA())),0);
 };
return "";
}
/**
 * Dispatches by name only JOBDONE, MYSQL_ERROR, MYSQLCONNECTOR_INITERROR and SIGNIN; any other
 * name returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "JOBDONE"))
	return _jobdone((httpjob) args[0]);
if (BA.fastSubCompare(sub, "MYSQL_ERROR"))
	return _mysql_error(((Number) args[0]).intValue(), (String) args[1]);
if (BA.fastSubCompare(sub, "MYSQLCONNECTOR_INITERROR"))
	return _mysqlconnector_initerror();
if (BA.fastSubCompare(sub, "SIGNIN"))
	return _signin();
return BA.SubDelegator.SubNotFound;
}
// current offset of the given timezone id, in hours (5.5 for a zone at +05:30)
public double getOffsetTimezoneID(String id) {
// An unknown id resolves to GMT, giving 0; a zone at +01:00 gives 3600000 ms / 3600000.0 = 1.0.
return TimeZone.getTimeZone(id).getOffset(System.currentTimeMillis()) / 3600000.0;
}
}
