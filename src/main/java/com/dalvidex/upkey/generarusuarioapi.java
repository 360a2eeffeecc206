/*
 * Wraps one lock-API user for the app's other modules. _initialize fixes the user name, and after
 * that _createuser, createUsers and _deleteuser each post one or more requests built by
 * comfuncs.buildHttpJob, suspending on jobdone until each reply arrives. All three subs share
 * _username. _createuser also sets _password and cryptoHelper and replaces _username with the name
 * the server returns, so later calls send that name. Requests carry login's client id with either
 * its client secret or its token, and failures are logged with the server's errmsg.
 */
package com.dalvidex.upkey;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.HashMap;

// The lock-API user of a booking or a staff member: creates it (_createuser), sends it an eKey for
// each of its locks (createUsers) and deletes it (_deleteuser). Every sub completes with a Boolean.
public class generarusuarioapi extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by all instances; the first instance to initialize fills it and
     * every later one reuses it.
     */
    private static HashMap<String, Method> htSubs;
    /**
     * Runs on every _initialize: the BA is built only on the first call, but the class globals are
     * reset each time, by reflection in shell mode or otherwise as a raised class_globals event.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.dalvidex.upkey.generarusuarioapi");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", com.dalvidex.upkey.generarusuarioapi.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public String _username = "";
public String _password = "";
// the generated API password, as usuarios reads it
public String cryptoHelper = "";
/**
 * Clears the name and both password fields; innerInitialize runs it before _initialize sets
 * _username.
 */
public String _class_globals() throws Exception{
_username = "";
_password = "";
cryptoHelper = "";
return "";
}
// _name: the user name to create (only its letters and digits are kept) or of an existing user.
public String _initialize(BA _ba,String _name) throws Exception{
innerInitialize(_ba);
// Every character outside A-Z, a-z and 0-9 is removed, so "Room 101-B" becomes "Room101B" and a
// name made only of symbols becomes empty.
_username = Regex.Replace("[^A-Za-z0-9]",_name,"");
return "";
}
/**
 * Empty body; each resumable sub gets its finished job through its own Wait For on jobdone.
 */
public void _jobdone(httpjob _j) throws Exception{
}
// Registers the user with a new random password; the API answers with the name it registered.
public Common.ResumableSubWrapper _createuser() throws Exception{
// resume runs the sub synchronously up to its first Wait For; the returned wrapper is what a
// caller waits on for the Boolean.
ResumableSub_createUser rsub = new ResumableSub_createUser(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_createUser extends BA.ResumableSub {
public ResumableSub_createUser(generarusuarioapi parent) {
this.parent = parent;
}
generarusuarioapi parent;
httpjob _j = null;
Map _m = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
// A new random password is made on every call, from comfuncs._randomstring with argument 12, and
// cryptoHelper keeps the same value.
parent._password = comfuncs._randomstring(ba,12);
parent.cryptoHelper = parent._password;
// The stripped user name is sent, but the server's reply decides the final name in state 2.
_j = comfuncs.buildHttpJob(ba,parent,comfuncs._http_post,login._baseurl+"/user/register",Common.createMap(new Object[] {"clientId",login._clientid,"clientSecret",login._clientsecret,"username",parent._username,"password",parent._password}));
// The sub suspends here, and jobdone resumes it in state 2 with the finished job in result[0].
Common.WaitFor("jobdone", ba, this, _j);
this.state = 2;
return;

case 2:
this.state = -1;
_m = comfuncs._parsehttpresponse(ba,(httpjob) result[0]);
// Success is judged only by a username key in the reply. Its value replaces _username, so later
// createUsers and _deleteuser calls use the registered name.
if (_m.IsInitialized() && _m.ContainsKey((Object)("username"))) { 
parent._username = BA.ObjectToString(_m.Get((Object)("username")));
Common.ReturnFromResumableSub(this,(Object)(true));
return;
 };
// Otherwise the errmsg is logged, as empty text when the reply did not parse into a map, and false
// is returned.
Common.LogImpl("","user/register: "+(_m.IsInitialized() ? BA.ObjectToString(_m.Get((Object)("errmsg"))) : ""),0);
Common.ReturnFromResumableSub(this,(Object)(false));
return;

case 1:
this.state = -1;
break;
            }
        }
    }
}
/**
 * Each call starts a new _createuser run and hands back its wrapper.
 */
public Common.ResumableSubWrapper getCompletionTarget() throws Exception{
return _createuser();
}
// An eKey for each lock id of _habs, valid from _start to _end, named and referenced by _usuario;
// _admin makes them authorised (managing) keys. _replace first deletes the keys of that reference.
public Common.ResumableSubWrapper createUsers(List _habs,long _start,long _end,boolean _admin,boolean _replace,String _usuario) throws Exception{
ResumableSub_createUsers rsub = new ResumableSub_createUsers(this,_habs,_start,_end,_admin,_replace,_usuario);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_createUsers extends BA.ResumableSub {
public ResumableSub_createUsers(generarusuarioapi parent,List _habs,long _start,long _end,boolean _admin,boolean _replace,String _usuario) {
this.parent = parent;
this._habs = _habs;
this._start = _start;
this._end = _end;
this._admin = _admin;
this._replace = _replace;
this._usuario = _usuario;
}
generarusuarioapi parent;
List _habs;
long _start;
long _end;
boolean _admin;
boolean _replace;
String _usuario;
int _i = 0;
boolean _ok = false;
Map _m = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
// _ok starts true and only a failed key send clears it, so an empty _habs completes with true
// (after the optional delete).
_ok = true;
_i = 0;
if (_replace) { 
// Deletion by reference removes keys sent earlier with the same _usuario, because key/send uses
// _usuario as its reference too.
Common.WaitFor("jobdone", ba, this, comfuncs.buildHttpJob(ba,parent,comfuncs._http_del,login._baseurl+"/key/deleteByReference",Common.createMap(new Object[] {"clientId",login._clientid,"token",login._token,"reference",_usuario})));
this.state = 2;
return;
 };
break;

case 2:
this.state = 1;
_m = comfuncs._parsehttpresponse(ba,(httpjob) result[0]);
// A reply without errcode 0 ends the sub with false before any key is sent.
if (Common.Not(_m.IsInitialized() && BA.ObjectToNumber(_m.Get((Object)("errcode")))==0)) { 
Common.LogImpl("","key/deleteByReference: "+(_m.IsInitialized() ? BA.ObjectToString(_m.Get((Object)("errmsg"))) : ""),0);
this.state = -1;
Common.ReturnFromResumableSub(this,(Object)(false));
return;
 };
break;

case 1:
this.state = 3;
// State 1 is the loop head: one key/send per lock id, in list order, each awaited before the next.
if (_i<_habs.getSize()) { 
// keyRight is 1 for _admin and 0 otherwise; keyName and reference both carry _usuario.
Common.WaitFor("jobdone", ba, this, comfuncs.buildHttpJob(ba,parent,comfuncs._http_post,login._baseurl+"/key/send",Common.createMap(new Object[] {"clientId",login._clientid,"token",login._token,"lockId",_habs.Get(_i),"receiverUsername",parent._username,"keyName",_usuario,"startDate",_start,"endDate",_end,"keyRight",_admin ? 1 : 0,"reference",_usuario})));
this.state = 4;
return;
 };
break;

case 4:
this.state = 1;
_m = comfuncs._parsehttpresponse(ba,(httpjob) result[0]);
// A reply without keyId counts as a failure for that lock but does not stop the loop: with three
// locks where the second fails, all three are still sent and the sub returns false.
if (Common.Not(_m.IsInitialized() && _m.ContainsKey((Object)("keyId")))) { 
Common.LogImpl("","key/send "+BA.ObjectToString(_habs.Get(_i))+": "+(_m.IsInitialized() ? BA.ObjectToString(_m.Get((Object)("errmsg"))) : ""),0);
_ok = false;
 };
// Back to state 1 with the next index; once _i reaches the list size, state 3 returns _ok.
_i = (int) (_i+1);
break;

case 3:
this.state = -1;
Common.ReturnFromResumableSub(this,(Object)(_ok));
return;
            }
        }
    }
}
public Common.ResumableSubWrapper _deleteuser() throws Exception{
ResumableSub_deleteUser rsub = new ResumableSub_deleteUser(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_deleteUser extends BA.ResumableSub {
public ResumableSub_deleteUser(generarusuarioapi parent) {
this.parent = parent;
}
generarusuarioapi parent;
Map _m = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
// Deletion authenticates with the client secret, not the user token.
Common.WaitFor("jobdone", ba, this, comfuncs.buildHttpJob(ba,parent,comfuncs._http_post,login._baseurl+"/user/delete",Common.createMap(new Object[] {"clientId",login._clientid,"clientSecret",login._clientsecret,"username",parent._username})));
this.state = 2;
return;

case 2:
this.state = -1;
_m = comfuncs._parsehttpresponse(ba,(httpjob) result[0]);
// True only when the reply parsed and its errcode is 0.
Common.ReturnFromResumableSub(this,(Object)(_m.IsInitialized() && BA.ObjectToNumber(_m.Get((Object)("errcode")))==0));
return;

case 1:
this.state = -1;
break;
            }
        }
    }
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// No sub is dispatched by name here: the sender is recorded and SubNotFound is returned for every
// name.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
