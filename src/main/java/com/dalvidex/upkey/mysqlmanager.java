/*
 * Runs named SQL statements for the app's screens over one of two paths: a MariaDB connector once
 * openConnection has run, or signed JSON POST requests to a proxy server otherwise. Callers go
 * through buildQuery; on the connector path queries and non-queries each run one at a time, and
 * extra requests wait in FIFO lists until the connector's complete or error handler starts the
 * next one. Results reach the caller object as a delayed call to "<name>_Finished", and failures
 * as "MySQL_error" with a numeric code. _initialize must run first because it sets the caller, the
 * database name and the derived signing keys. getToken fetches a login token over the proxy path,
 * and two helpers convert between timestamps and database date-time text.
 */
package com.dalvidex.upkey;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import db.b4amariadb.mariadbconnector;

import java.lang.reflect.Method;
import java.util.HashMap;

public class mysqlmanager extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * Builds the BA once per instance and fills the static method table on first use, then always
     * reruns class_globals, so calling _initialize again resets every field, including the queues
     * and the connector.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.dalvidex.upkey.mysqlmanager");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", mysqlmanager.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public mariadbconnector _dbconnector = null;
public Object _callersub = null;
public List _queryresult = null;
public String _currentquery = "";
public String _currentnonquery = "";
public boolean _querybusy = false;
public boolean _nonquerybusy = false;
public boolean _nonquerysent = false;
public List _queuedquerys = null;
public List _queuednonquerys = null;
public int _error_undefined = 0;
public int _error_no_internet = 0;
public int _error_server_unreachable = 0;
public String _db_name = "";
public String _server_ip = "";
public String _key_php = "";
public String _key_aws = "";
public String _k_php = "";
public String _k_aws = "";
public StringUtils _su = null;
public boolean _usesshconnector = false;
public String _sql_query = "";
public String _sql_nonquery = "";
public String _sql_insertid = "";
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
 * Error codes 0, 1 and 2 are the numbers sent with MySQL_error, and the three _sql_ strings both
 * choose the connector call in buildQuery and form the proxy URL path, for example _server_ip +
 * "/select".
 */
public String  _class_globals() throws Exception{
_dbconnector = new mariadbconnector();
_callersub = new Object();
_queryresult = new List();
_currentquery = "";
_currentnonquery = "";
_querybusy = false;
_nonquerybusy = false;
_nonquerysent = false;
_queuedquerys = new List();
_queuednonquerys = new List();
_error_undefined = (int) (0);
_error_no_internet = (int) (1);
_error_server_unreachable = (int) (2);
_db_name = "";
_server_ip = login._setting("dbproxy.url","https://dbhost.example/bbdd/v2");
// Key material that _initialize turns into _k_php and _k_aws through crypdecryp._derivekey; until
// then both derived keys are empty.
_key_php = "UmVpgAOOO9BgUBOnf1fVVUBrOhgyf1Bf";
_key_aws = "OegHOFO5VKB1fffEV7VIULfHgHOOfKfOfCgZBOfJBqVtfAfqgVBnU1gPOfOVOUf3";
_k_php = "";
_k_aws = "";
_su = new StringUtils();
// False selects the HTTP proxy branch in buildQuery; only openConnection sets it true.
_usesshconnector = __c.False;
_sql_query = "select";
_sql_nonquery = "update";
_sql_insertid = "insert";
return "";
}
/**
 * Joins _k_php and the timestamp with "|", so "abc" and 5000 give "abc|5000", encrypts that and
 * keeps the first 16 characters; substring throws if the encrypted text is shorter.
 */
public String  _generatekey(long _timestamp) throws Exception{
String _input = "";
_input = __c.SmartStringFormatter("",(Object)(_k_php))+"|"+__c.SmartStringFormatter("",(Object)(_timestamp));
return crypdecryp._encryptkey(getActivityBA(),_input).substring((int) (0),(int) (16));
}
/**
 * Starts the query at once if none is running, with event prefix "query", which the query_update,
 * query_complete and query_error handlers below answer to; otherwise the request waits.
 */
public String  _queuequery(String _name,String _query) throws Exception{
if (__c.Not(_querybusy)) { 
_querybusy = __c.True;
_currentquery = _name;
// Clears the rows of the previous query, since query_update appends every new row to this list.
_queryresult.Initialize();
try {
_dbconnector.ExecQuery(ba,"query",_query);
 } 
       catch (Exception e12) {
			ba.setLastException(e12);
__c.LogImpl("623527451",BA.ObjectToString(__c.LastException(getActivityBA())),(int) (0));
// A synchronous failure is routed through a delayed query_error, the same way an asynchronous one
// is, so the busy flag is cleared and the next waiting query starts after this call returns.
__c.CallSubDelayed2(ba,(Object)(this),"query_error",(Object)(BA.ObjectToString(__c.LastException(getActivityBA()))));
 };
 }else {
// Stored as a name/query map at the end of the list; query_complete and query_error take entries
// from index 0, so order is first in, first out.
_queuedquerys.Add(__c.createMap(new Object[] {(Object)("name"),(Object)(_name),(Object)("query"),(Object)(_query)}).getObject());
 };
return "";
}
public String  _queuenonquery(String _name,String _query) throws Exception{
// Non-queries have their own busy flag and list, so one query and one non-query can be in flight
// together.
if (__c.Not(_nonquerybusy)) { 
_nonquerybusy = __c.True;
_currentnonquery = _name;
// Clears the result list only when no query is collecting rows, so a running query keeps its
// partial result.
if (__c.Not(_querybusy)) { 
_queryresult.Initialize();
 };
try {
_dbconnector.ExecNonQuery(ba,"nonQuery",_query);
 } 
       catch (Exception e9) {
			ba.setLastException(e9);
__c.LogImpl("623592989",BA.ObjectToString(__c.LastException(getActivityBA())),(int) (0));
// nonquery_error sets _nonquerysent before forwarding, which tells query_error to free the
// non-query side.
__c.CallSubDelayed2(ba,(Object)(this),"nonquery_error",(Object)(BA.ObjectToString(__c.LastException(getActivityBA()))));
 };
 }else {
_queuednonquerys.Add(__c.createMap(new Object[] {(Object)("name"),(Object)(_name),(Object)("query"),(Object)(_query)}).getObject());
 };
return "";
}
/**
 * Reads a scalar result: an empty list gives 0, a first row with exactly one column gives that
 * value, and anything else gives Null; [{count: 5}] gives 5, [{a: 1, b: 2}] gives Null.
 */
public Object  _getfirstvalue(List _list) throws Exception{
Map _item = null;
BA.IterableList _values = null;
if (_list.getSize()==0) { 
return (Object)(0);
}
_item = new Map();
_item.setObject((java.util.Map)(_list.Get((int) (0))));
if (_item.getSize()==1) { 
_values = _item.Values();
if (_values.getSize()>0) { 
return _values.Get((int) (0));
}
 };
return __c.Null;
}
public void  _gettoken(String _name,String _usuario,String _pass) throws Exception{
ResumableSub_getToken rsub = new ResumableSub_getToken(this,_name,_usuario,_pass);
rsub.resume(ba, null);
}
/**
 * State machine for getToken: state 0 sends the request and waits for jobdone, 7 picks up the job,
 * 1 branches to 3 on success or 5 on failure, and both end in 6, which releases the job.
 */
public static class ResumableSub_getToken extends BA.ResumableSub {
public ResumableSub_getToken(mysqlmanager parent,String _name,String _usuario,String _pass) {
this.parent = parent;
this._name = _name;
this._usuario = _usuario;
this._pass = _pass;
}
mysqlmanager parent;
String _name;
String _usuario;
String _pass;
long _now = 0L;
String _key = "";
String _ruta = "";
httpjob _j = null;
JSONParser _json = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
// Uses the NTP time with no device-time fallback, unlike buildQuery; the same _now feeds both the
// key and the date header, so the two must stay in step.
_now = comfuncs.ntpClient._getsyncedtime();
_key = parent._generatekey(_now);
_ruta = "/token";
// The password is encrypted with a key derived from the request timestamp
_j = comfuncs.buildHttpJob(parent.getActivityBA(),parent,comfuncs._http_post_json,parent._server_ip+_ruta,parent.__c.createMap(new Object[] {(Object)("user"),(Object)(_usuario),(Object)("pass"),(Object)(parent._su.EncodeBase64(crypdecryp._encrypt(parent.getActivityBA(),_pass.getBytes("UTF8"),_key)))}));
_j._getrequest().SetHeader("SignatureHeader",parent._k_aws);
_j._getrequest().SetHeader("date",BA.NumberToString(_now));
parent.__c.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 7;
return;

case 7:
this.state = 1;
_j = (httpjob) result[0];
break;

case 1:
this.state = 6;
if (_j._success) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
_json = new JSONParser();
_json.Initialize(_j._getstring());
// The body is parsed as a JSON array and that list goes to "<name>_Finished".
parent.__c.CallSubDelayed2(ba,(Object)(parent._callersub),_name+"_Finished",(Object)(_json.NextArray()));
break;

case 5:
this.state = 6;
parent.__c.LogImpl("623396369",_j._errormessage,(int) (0));
// With _nonquerysent false, this error also frees the query-side busy flag and starts the next
// waiting query.
parent._query_error(_j._errormessage);
break;

case 6:
this.state = -1;
_j._release();
break;

default:
break;

            }
        }
    }
}
/**
 * The server address parameter only decides whether openConnection runs; the _server_ip field
 * keeps the proxy address set in class_globals, which the HTTP branch uses.
 */
public String  _initialize(BA _ba,Object _callerref,String _server_ip,String _db_name,String _db_user,String _db_pass,String _db_sshuser) throws Exception{
innerInitialize(_ba);
_usesshconnector = __c.False;
_callersub = _callerref;
this._db_name = _db_name;
_k_aws = crypdecryp._derivekey(getActivityBA(),_key_aws,"");
_k_php = crypdecryp._derivekey(getActivityBA(),_key_php,"");
if (_server_ip.length()>0) { 
_openconnection(_callerref,_server_ip,_db_name,_db_user,_db_pass,_db_sshuser);
 };
__c.LogImpl("623068680","useConnector: "+__c.SmartStringFormatter("",(Object)(_usesshconnector)),(int) (0));
return "";
}
/**
 * Switches to the connector path and empties both waiting lists, so requests still pending are
 * dropped.
 */
public String  _openconnection(Object _callerref,String _serverip,String _dbname,String _db_user,String _db_pass,String _db_sshuser) throws Exception{
String _connid = "";
String _dburl = "";
_usesshconnector = __c.True;
_callersub = _callerref;
_querybusy = __c.False;
_nonquerybusy = __c.False;
_nonquerysent = __c.False;
_queuedquerys.Initialize();
_queuednonquerys.Initialize();
// The connector is shared and only re-created when the connection data changes
_connid = _serverip+_dbname+_db_user+_db_pass+_db_sshuser;
// comfuncs._lockidstring holds the id of the last connector set up; a matching id reuses the
// shared connector instead of connecting again.
if (__c.Not(_connid.equals(comfuncs._lockidstring))) { 
try {
// connectTimeout is in milliseconds, so a connect attempt gives up after 15 seconds.
_dburl = _dbname+"?useOldAliasMetadataBehavior=true&connectTimeout=15000";
_dbconnector.Initialize(_serverip,_dburl,_db_user,_db_pass,_db_sshuser);
comfuncs._sharedconnector = (Object)(_dbconnector);
comfuncs._lockidstring = _connid;
 } 
       catch (Exception e15) {
			ba.setLastException(e15);
__c.LogImpl("623134238",BA.ObjectToString(__c.LastException(getActivityBA())),(int) (0));
// On failure the shared id is left unchanged, so the next openConnection with the same data
// retries, and main is asked to check the network.
__c.CallSubDelayed(ba,(Object)(main.getObject()),"checkInternet");
 };
 }else {
_dbconnector = (mariadbconnector)(comfuncs._sharedconnector);
 };
return "";
}
public String  _nonquery_complete(Object _success) throws Exception{
Map _req = null;
__c.LogImpl("623855105","Completed "+_currentnonquery+": "+BA.ObjectToString(_success),(int) (0));
__c.CallSubDelayed2(ba,(Object)(_callersub),_currentnonquery+"_Finished",_success);
_nonquerybusy = __c.False;
if (_queuednonquerys.getSize()>0) { 
_req = new Map();
_req.setObject((java.util.Map)(_queuednonquerys.Get((int) (0))));
// The busy flag was cleared just above, so this call starts the entry at once instead of queuing
// it again; only afterwards is index 0 removed.
_queuenonquery(BA.ObjectToString(_req.Get((Object)("name"))),BA.ObjectToString(_req.Get((Object)("query"))));
_queuednonquerys.RemoveAt((int) (0));
 };
return "";
}
public String  _nonquery_error(String _error) throws Exception{
__c.LogImpl("623986177","Non query error: "+_error,(int) (0));
_nonquerysent = __c.True;
_query_error(_error);
return "";
}
/**
 * _success is not read; the collected rows are converted by comfuncs._convertqueryresult and
 * delivered even if none arrived.
 */
public String  _query_complete(boolean _success) throws Exception{
Map _req = null;
__c.CallSubDelayed2(ba,(Object)(_callersub),_currentquery+"_Finished",(Object)(comfuncs._convertqueryresult(getActivityBA(),_queryresult)));
_querybusy = __c.False;
if (_queuedquerys.getSize()>0) { 
_req = new Map();
_req.setObject((java.util.Map)(_queuedquerys.Get((int) (0))));
_queuequery(BA.ObjectToString(_req.Get((Object)("name"))),BA.ObjectToString(_req.Get((Object)("query"))));
_queuedquerys.RemoveAt((int) (0));
 };
return "";
}
public String  _query_error(String _errormessage) throws Exception{
Map _req = null;
String _str = "";
__c.LogImpl("623920641","Error: "+_errormessage,(int) (0));
try {
// _nonquerysent decides which side failed: false frees the query side, true frees the non-query
// side, and either way the next waiting entry of that side starts.
if (__c.Not(_nonquerysent)) { 
_querybusy = __c.False;
if (_queuedquerys.getSize()>0) { 
_req = new Map();
_req.setObject((java.util.Map)(_queuedquerys.Get((int) (0))));
_queuequery(BA.ObjectToString(_req.Get((Object)("name"))),BA.ObjectToString(_req.Get((Object)("query"))));
_queuedquerys.RemoveAt((int) (0));
 };
 }else {
_nonquerybusy = __c.False;
if (_queuednonquerys.getSize()>0) { 
_req = new Map();
_req.setObject((java.util.Map)(_queuednonquerys.Get((int) (0))));
_queuenonquery(BA.ObjectToString(_req.Get((Object)("name"))),BA.ObjectToString(_req.Get((Object)("query"))));
_queuednonquerys.RemoveAt((int) (0));
 };
 };
 } 
       catch (Exception e39) {
			ba.setLastException(e39);
__c.LogImpl("623920659",BA.ObjectToString(__c.LastException(getActivityBA())),(int) (0));
 };
// Reset after every error, so the next error defaults to the query side unless nonquery_error sets
// it again.
_nonquerysent = __c.False;
// Errors are classified by message text: connection failures give code 2 and unknown hosts give
// code 1, both with the raw message; any other message gives code 0 with a translated text, except
// NullPointerException messages, which send no MySQL_error at all.
if (_errormessage.contains("java.sql.SQLNonTransientConnectionException") || _errormessage.contains("Cannot connect")) { 
__c.CallSubDelayed3(ba,(Object)(_callersub),"MySQL_error",(Object)(_error_server_unreachable),(Object)(_errormessage));
 }else if(_errormessage.contains("java.net.UnknownHostException")) { 
__c.CallSubDelayed3(ba,(Object)(_callersub),"MySQL_error",(Object)(_error_no_internet),(Object)(_errormessage));
 }else if(__c.Not(_errormessage.contains("java.lang.NullPointerException"))) { 
_str = traductor._translate(getActivityBA(),"There is a problem connecting to the database");
__c.CallSubDelayed3(ba,(Object)(_callersub),"MySQL_error",(Object)(_error_undefined),(Object)(_str));
 };
return "";
}
/**
 * Connector row handler: each row map is appended while the list is initialized, which queuequery
 * and queuenonquery ensure.
 */
public String  _query_update(Map _val) throws Exception{
if (_queryresult.IsInitialized()) { 
_queryresult.Add((Object)(_val.getObject()));
 };
return "";
}
public void  _buildquery(String _name,String _query,Map _params,String _crc,Object _query_type) throws Exception{
ResumableSub_queryConstructor rsub = new ResumableSub_queryConstructor(this,_name,_query,_params,_crc,_query_type);
rsub.resume(ba, null);
}
/**
 * Works out the statement type (a boolean true means update, false means select, and a string is
 * used as is, such as "insert"). The connector branch, states 8 to 27, writes the parameters into
 * the SQL text, and the proxy branch, states 29 to 53, sends _crc with the raw parameters instead.
 */
public static class ResumableSub_queryConstructor extends BA.ResumableSub {
public ResumableSub_queryConstructor(mysqlmanager parent,String _name,String _query,Map _params,String _crc,Object _query_type) {
this.parent = parent;
this._name = _name;
this._query = _query;
this._params = _params;
this._crc = _crc;
this._query_type = _query_type;
}
mysqlmanager parent;
String _name;
String _query;
Map _params;
String _crc;
Object _query_type;
String _qtype = "";
String _clave = "";
boolean _noquote = false;
Object _valor = null;
long _now = 0L;
httpjob _j = null;
JSONParser _json = null;
Map _wres = null;
BA.IterableList group9;
int index9;
int groupLen9;

@Override
public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
return;

case 0:
this.state = 1;
_qtype = "";
break;

case 1:
this.state = 6;
if (parent.__c.Not(_query_type instanceof String)) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
_qtype = BA.ObjectToString(BA.ObjectToBoolean(_query_type) ? parent._sql_nonquery : parent._sql_query);
break;

case 5:
this.state = 6;
_qtype = BA.ObjectToString(_query_type);
break;

case 6:
this.state = 54;
if (parent._usesshconnector) { 
this.state = 8;
}else {
this.state = 29;
}
break;

case 8:
this.state = 9;
break;

case 9:
this.state = 22;
if (_params.IsInitialized()) { 
this.state = 11;
}
break;

case 11:
this.state = 12;
break;

case 12:
this.state = 21;
// States 55 and 56 form the loop over these keys, running states 14 to 20 once for each key.
group9 = _params.Keys();
index9 = 0;
groupLen9 = group9.getSize();
this.state = 55;
break;

case 14:
this.state = 15;
// Keys containing '*' are inserted without quotes
_noquote = _clave.contains("*");
_valor = _params.Get((Object)(_clave));
break;

case 15:
this.state = 20;
// Only string values without '*' are escaped and quoted; numbers and other types go in through
// ObjectToString.
if (((_valor) instanceof String) && parent.__c.Not(_noquote)) { 
this.state = 17;
}
break;

case 17:
this.state = 20;
// For example, O'Brien becomes 'O''Brien'.
_valor = "'"+_escapesqlliteral(parent.__c.SmartStringFormatter("",_valor))+"'";
break;

case 20:
this.state = 56;
// The placeholder is ':' plus the key without '*', and every occurrence is replaced; key "*id"
// with value 7 turns ":id" into 7.
_query = _query.replace(":"+parent.__c.SmartStringFormatter("",(Object)(_clave.replace("*",""))),BA.ObjectToString(_valor));
break;

case 21:
this.state = 22;
break;

case 22:
this.state = 27;
// "select" goes to queuequery, "update" and "insert" to queuenonquery; any other type matches no
// case, so nothing is sent and no callback follows.
switch (BA.switchObjectToInt(_qtype,parent._sql_query,parent._sql_nonquery,parent._sql_insertid)) {
case 0:
this.state = 24;
break;
case 1:
case 2:
this.state = 26;
break;
}
break;

case 24:
this.state = 27;
parent._queuequery(_name,_query);
break;

case 26:
this.state = 27;
parent._queuenonquery(_name,_query);
break;

case 27:
this.state = 54;
break;

case 29:
this.state = 30;
break;

case 30:
this.state = 35;
if (parent.__c.Not(_params.IsInitialized())) { 
this.state = 32;
}
break;

case 32:
this.state = 35;
// An uninitialized map becomes empty, so the request always carries a params object.
_params.Initialize();
break;

case 35:
this.state = 36;
// Uses device time when the NTP client has not been initialized.
_now = BA.ObjectToLongNumber(comfuncs.ntpClient.IsInitialized() ? comfuncs.ntpClient._getsyncedtime() : parent.__c.DateTime.getNow());
// The SQL text in _query is not sent on this path; the server receives _crc as "query", plus the
// parameters and login._token.
_j = comfuncs.buildHttpJob(parent.getActivityBA(),parent,comfuncs._http_post_json,parent._server_ip+"/"+_qtype,parent.__c.createMap(new Object[] {(Object)("dbname"),(Object)(parent._db_name),(Object)("query"),(Object)(_crc),(Object)("params"),(Object)(_params.getObject()),(Object)("token"),(Object)(login._token)}));
_j._getrequest().SetHeader("SignatureHeader",parent._k_aws);
_j._getrequest().SetHeader("date",BA.NumberToString(_now));
parent.__c.WaitFor("jobdone", ba, this, (Object)(_j));
this.state = 57;
return;

case 57:
this.state = 36;
_j = (httpjob) result[0];
break;

case 36:
this.state = 53;
// A select returns a JSON array to "<name>_Finished"; other types go through
// comfuncs._parsehttpresponse, where an initialized map means success.
if (_qtype.equals(parent._sql_query)) { 
this.state = 38;
}else {
this.state = 46;
}
break;

case 38:
this.state = 39;
break;

case 39:
this.state = 44;
if (_j._success) { 
this.state = 41;
}else {
this.state = 43;
}
break;

case 41:
this.state = 44;
_json = new JSONParser();
_json.Initialize(_j._getstring());
parent.__c.CallSubDelayed2(ba,(Object)(parent._callersub),_name+"_Finished",(Object)(_json.NextArray()));
break;

case 43:
this.state = 44;
parent.__c.LogImpl("623461930",_j._errormessage,(int) (0));
parent._query_error(_j._errormessage);
break;

case 44:
this.state = 53;
_j._release();
break;

case 46:
this.state = 47;
_wres = new Map();
_wres = comfuncs._parsehttpresponse(parent.getActivityBA(),_j);
break;

case 47:
this.state = 52;
if (_wres.IsInitialized()) { 
this.state = 49;
}else {
this.state = 51;
}
break;

case 49:
this.state = 52;
parent.__c.LogImpl("623461937",BA.ObjectToString(_wres.Get((Object)("message"))),(int) (0));
// An insert delivers the "id" field from the response, and an update delivers 1.
parent.__c.CallSubDelayed2(ba,(Object)(parent._callersub),_name+"_Finished",(Object)((_qtype.equals(parent._sql_insertid) ? _wres.Get((Object)("id")) : (Object)(1))));
break;

case 51:
this.state = 52;
// An uninitialized map counts as failure and goes to query_error with the job's error message.
parent._query_error(_j._errormessage);
break;

case 52:
this.state = 53;
break;

case 53:
this.state = 54;
break;

case 54:
this.state = -1;
break;

case 55:
this.state = 21;
if (index9 < groupLen9) {
this.state = 14;
_clave = BA.ObjectToString(group9.Get(index9));
}
break;

case 56:
this.state = 55;
index9++;
break;

default:
break;

            }
        }
    }
}
/**
 * Doubles backslashes and single quotes, so a\b'c becomes a\\b''c.
 */
private static String _escapesqlliteral(String _value) {
return _value.replace("\\", "\\\\").replace("'", "''");
}
public String  _testini_complete(boolean _success) throws Exception{
return "";
}
/**
 * The only testini handler that acts: an initialization error is passed to the caller as
 * MySQLConnector_InitError.
 */
public String  _testini_error(String _errormessage) throws Exception{
__c.CallSubDelayed(ba,(Object)(_callersub),"MySQLConnector_InitError");
return "";
}
public String  _testini_update(Map _val) throws Exception{
return "";
}
/**
 * 0 gives a fixed zero string; otherwise the time-zone offset in hours is turned into milliseconds
 * and subtracted (offset 2 removes 7,200,000). Month and day are not zero-padded, so May shows as
 * 5.
 */
public String  _formatdatetime(long _tiempo) throws Exception{
if (_tiempo==0) { 
return "0000-00-00T00:00:00";
}
_tiempo = (long) (_tiempo-(__c.DateTime.getTimeZoneOffset()*3600.0*1000));
return __c.DateTime.GetYear(_tiempo)+"-"+__c.DateTime.GetMonth(_tiempo)+"-"+__c.DateTime.GetDayOfMonth(_tiempo)+"T"+__c.DateTime.Time(_tiempo);
}
public long  _parsedatetime(String _tiempo) throws Exception{
String[] _sp_date = null;
String _fmt = "";
long _result = 0L;
// Only the space-separated zero form maps to 0.
if (_tiempo.equals("0000-00-00 00:00:00")) { 
return (long) (0);
}
// date and time apart at the space the database gives or the T that _formatdatetime writes
_sp_date = __c.Regex.Split("[ T]",_tiempo);
// The global date format is saved, set to yyyy-MM-dd for the parse, and restored afterwards even
// when the parse fails, in which case 0 is returned.
_fmt = __c.DateTime.getDateFormat();
__c.DateTime.setDateFormat("yyyy-MM-dd");
try {
// Shift the parsed time by the local time zone offset
_result = (long) (__c.DateTime.DateTimeParse(_sp_date[(int) (0)],_sp_date[(int) (1)])+(__c.DateTime.getTimeZoneOffset()*3600.0*1000));
 } 
       catch (Exception e13) {
			ba.setLastException(e13);
__c.LogImpl("624051725",BA.ObjectToString(__c.LastException(getActivityBA())),(int) (0));
 };
__c.DateTime.setDateFormat(_fmt);
return _result;
}
/**
 * Left empty; HTTP results reach the resumable subs through WaitFor on "jobdone".
 */
public void  _jobdone(httpjob _j) throws Exception{
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
// Returning SubNotFound leaves dispatch to the reflected methods in htSubs.
return BA.SubDelegator.SubNotFound;
}
}
