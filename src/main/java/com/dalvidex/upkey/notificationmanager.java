/*
 * Keeps a device push token in step with the users table. Initialize stores the caller and a
 * token, then sets up a mysqlmanager from the login module's connection values. updateToken
 * compares a new token with the last one seen, and only when they differ it builds an "updateUser"
 * query that writes the token, the current language from traductor and the login uid. The token is
 * stored in fbToken either way, so a repeat call with the same value sends nothing. Initialize
 * must run before updateToken, because the query goes through the mysqlmanager that Initialize
 * sets up.
 */
package com.dalvidex.upkey;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class notificationmanager extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so the sub table loaded by the first instance is reused by every later instance.
     */
    private static HashMap<String, Method> htSubs;
	private void innerInitialize(BA _ba) throws Exception {
        // ba is built only on the first call for an instance, but the class_globals step below
        // runs on every call and resets all the fields it assigns.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.dalvidex.upkey.notificationmanager");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals sub is invoked by reflection; otherwise it is raised as an
        // event through ba.
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", notificationmanager.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public String _pendingtoken = "";
public Object _callersub = null;
public com.dalvidex.upkey.mysqlmanager _mysqlmanager = null;
/**
 * Holds the last token passed to updateToken. It starts empty, so the first non-empty token always
 * differs and triggers the update.
 */
public String _fbtoken = "";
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
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 14;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 15;BA.debugLine="Dim pendingToken As String";
_pendingtoken = "";
 //BA.debugLineNum = 16;BA.debugLine="Dim callerSub As Object";
_callersub = new Object();
 //BA.debugLineNum = 17;BA.debugLine="Dim mysqlManager As MySQLManager";
_mysqlmanager = new com.dalvidex.upkey.mysqlmanager();
 //BA.debugLineNum = 18;BA.debugLine="Dim fbToken As String";
_fbtoken = "";
 //BA.debugLineNum = 20;BA.debugLine="End Sub";
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _sub,String _token) throws Exception{
// This call must come first because it resets the globals through class_globals. If callerSub and
// pendingToken were assigned before it, they would be lost.
innerInitialize(_ba);
 //BA.debugLineNum = 22;BA.debugLine="Public Sub Initialize(sub As Object, token As String)";
 //BA.debugLineNum = 23;BA.debugLine="callerSub = sub";
_callersub = _sub;
 //BA.debugLineNum = 24;BA.debugLine="pendingToken = token";
_pendingtoken = _token;
 //BA.debugLineNum = 26;BA.debugLine="mysqlManager.Initialize(Me, login.dbAccount, login.pass, login.Host, login.User, login.Database)";
_mysqlmanager._initialize(ba,this,_login._host,_login._database,_login._user,_login._pass,_login._dbaccount);
 //BA.debugLineNum = 27;BA.debugLine="End Sub";
return "";
}
public String  _processmap(anywheresoftware.b4a.objects.collections.Map _parsedmap) throws Exception{
 //BA.debugLineNum = 29;BA.debugLine="Public Sub processMap(parsedMap As Map)";
 //BA.debugLineNum = 32;BA.debugLine="End Sub";
return "";
}
public String  _updatetoken(String _newtoken) throws Exception{
 //BA.debugLineNum = 34;BA.debugLine="Sub updateToken (newToken As String)";
 //BA.debugLineNum = 36;BA.debugLine="If newToken = fbToken Then";
if ((_newtoken).equals(_fbtoken)) { 
 }else {
 //BA.debugLineNum = 37;BA.debugLine="mysqlManager._buildquery(\"updateUser\", \"UPDATE us";
_mysqlmanager._buildquery("updateUser","UPDATE users SET fbtoken = :fbtoken, idioma = :idioma WHERE uid = :uid",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("fbtoken"),(Object)(_newtoken),(Object)("idioma"),(Object)(_traductor._currentlanguage),(Object)("uid"),(Object)(_login._uid)}),"4tQNniLdzEviLyWNBUVrDbeARioNmaOGEFYeDRNIFwsRzn+Pd109DF+Hzipq4lMtUW9wHP8B9wIHUjpJA+utEFuuBjq1QCIeGl4QVFZ715imtH+6R6dcCoBDjTrLuxsmr8wEUCJk",true);
 };
 //BA.debugLineNum = 41;BA.debugLine="fbToken	 = newToken";
_fbtoken = _newtoken;
 //BA.debugLineNum = 43;BA.debugLine="End Sub";
return "";
}
/**
 * The name matches the "updateUser" query name passed to _buildquery; the body only writes a log
 * line.
 */
public String  _updateuser_finished(Object _returnobj) throws Exception{
 //BA.debugLineNum = 44;BA.debugLine="Sub updateUser_finished(returnObj As Object)";
 //BA.debugLineNum = 45;BA.debugLine="Log(\"token actualizado\")";
anywheresoftware.b4a.keywords.Common.LogImpl("673793537","token actualizado",0);
 //BA.debugLineNum = 46;BA.debugLine="End Sub";
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender for the call, but every sub name then falls through to SubNotFound.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
