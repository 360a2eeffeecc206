/*
 * Writes application log entries to a remote MySQL table through a mysqlmanager helper, and logs
 * locally how each upload and each database error turned out. _initialize must run first:
 * innerInitialize sets up the BA context, whose class_globals step creates the manager, and the
 * manager is then started with connection settings read from login. _insertlog hands the manager a
 * named-parameter INSERT whose values come from login, the caller and the NTP-synced clock. Errors
 * arrive by name through callSub and are logged by _mysql_error.
 */
package com.dalvidex.upkey;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class logsclass extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by all instances: the first instance to initialize loads it, and
     * later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // A BA context is created only once per instance, so a repeated initialize call keeps the
        // existing context.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.dalvidex.upkey.logsclass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals are set up by reflection instead of an event
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", logsclass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * The only field this class assigns; every other module reference here stays null.
 */
public com.dalvidex.upkey.mysqlmanager _mysqlmanager = null;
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
@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// Dispatch is by sub name, and only MYSQL_ERROR is handled. args[0] must be a Number and
		// args[1] a String, otherwise the casts throw. Any other name returns SubNotFound.
		BA.senderHolder.set(sender);
		if (BA.fastSubCompare(sub, "MYSQL_ERROR")) {
			return _mysql_error(((Number) args[0]).intValue(), (String) args[1]);
		}
		return BA.SubDelegator.SubNotFound;
	}
public String  _mysql_error(int _errcode,String _errmsg) throws Exception{
// Only the message is logged; the error code is ignored.
__c.LogImpl("669009409","Log error: "+_errmsg,0);
return "";
}
public String  _class_globals() throws Exception{
// A fresh manager is created here, during innerInitialize, so it exists before _initialize calls
// its own _initialize.
_mysqlmanager = new com.dalvidex.upkey.mysqlmanager();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba) throws Exception{
innerInitialize(_ba);
// Connection settings are taken from the login module
_mysqlmanager._initialize(ba,this,com.dalvidex.upkey.login._dbserveraddress,com.dalvidex.upkey.login._databasename,com.dalvidex.upkey.login._username,com.dalvidex.upkey.login._password,com.dalvidex.upkey.login._port);
return "";
}
public String  _insert_finished(Object _success) throws Exception{
// Object equality means only an Integer 1 counts as success: a Long 1 or Boolean true takes the
// failure branch, and null throws.
if (_success.equals(1)) { 
__c.LogImpl("668878338","Log uploaded",0);
 }else {
__c.LogImpl("668878340","Log couldn't be uploaded",0);
 };
return "";
}
public String  _formatdatetime(long _datetime) throws Exception{
// Formatting is delegated to the manager, so the text matches what _insertlog stores.
return _mysqlmanager._formatdatetime(_datetime);
}
public String  _insertlog(String _tipo,String _usuario,String _cadena) throws Exception{
// Date and time both come from the NTP clock
_mysqlmanager._buildquery("insert","INSERT INTO log_cld(hotel_id, Tipo, usuario, fecha, hora, cadena) VALUES (:hotel_id, :Tipo, :usuario, :fecha, :hora, :cadena)",__c.createMap(new Object[] {(Object)("hotel_id"),(Object)(com.dalvidex.upkey.login._hotel_id),(Object)("Tipo"),(Object)(_tipo),(Object)("usuario"),(Object)(_usuario),(Object)("fecha"),(Object)(_mysqlmanager._formatdatetime(com.dalvidex.upkey.comfuncs.ntpClient._getsyncedtime())),(Object)("hora"),(Object)(_mysqlmanager._formatdatetime(com.dalvidex.upkey.comfuncs.ntpClient._getsyncedtime())),(Object)("cadena"),(Object)(_cadena)}),"3J6nuF/XntgKrmh41QAD57u7SynZ11aA/gRq9uFuF6tpg7it+FoCYivW9ElvVZZzI7H3W1PGew8DukE9ZwaHJehYn2WeIM4E2ZVFLUfM/siO042sVFnwf6ziw5dGF3gWQNiIoae3p9c5QgBGahl1m6jvmJm5T5jZzEosj3vkbsa8zmtsFyvacc61LCFzWxgIyFylVQVBraBG3oNM/w==",true);
// Returns before the insert's outcome is known, so callers get no result here.
return "";
}
}
