/*
 * Runs as a background service whose start-up prepares the whole process. onCreate builds the
 * shared BA event dispatcher once per process, runs main's process globals, then raises
 * service_create. _service_create handles that event: it opens the key-value store, restores
 * stored settings and the language, and creates matriculas.json if it is absent. It then syncs the
 * time offset, starts the logger and starts firebasemessaging. Start and destroy only log and
 * raise their events, whose handlers do nothing, and starts are not sticky.
 */
package com.dalvidex.upkey;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

public class starter extends Service{
	/**
	 * Set in onCreate and cleared in onDestroy, so it is null whenever no instance is alive.
	 */
	public static starter mostCurrent;
	public static BA processBA;
public static fileprovider _fileprovider = null;
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public comfuncs _comfuncs = null;
public login _login = null;
public crypdecryp _crypdecryp = null;
public traductor _traductor = null;
public httputils2service _httputils2service = null;
    @Override
	public IBinder onBind(Intent intent) {
		return null;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is static, so it is built and its handler subs are loaded only for the first
        // instance in a process; later creations reuse it.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.dalvidex.upkey", "com.dalvidex.upkey.starter");
            processBA.loadHtSubs(this.getClass());
        }
        initializeProcessGlobals();
        BA.LogInfo("** Service (starter) Create **");
        processBA.raiseEvent(null, "service_create");
    }
    @Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        BA.LogInfo("** Service (starter) Start **");
        IntentWrapper iw = new IntentWrapper();
        if (intent != null)
            iw.setObject(intent);
        processBA.raiseEvent(null, "service_start", iw);
        return Service.START_NOT_STICKY;
    }
    @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (starter) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        mostCurrent = null;
    }
public static void initializeProcessGlobals() {
             try {
                // Any reflection failure, such as a missing main class or method, is rethrown
                // unchecked and so aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
    public static Class<?> getObject() {
		return starter.class;
	}
public static String  _process_globals() throws Exception{
_fileprovider = new fileprovider();
return "";
}
// Process-wide set-up, once before the first activity: files, stored settings, language, server time and the log.
public static String  _service_create() throws Exception{
File.OutputStreamWrapper _out = null;
_fileprovider._initialize(processBA);
// Must come before the containskey reads below, which all go to this store.
comfuncs._keyvaluestore._initialize(File.getDirInternal(),"kvs.dat");
comfuncs._storeprefixes(processBA);
// the locks of the session, filled by the main screen
comfuncs.cachedValues.Initialize();
// settings the menus store, read back for this run
if (comfuncs._keyvaluestore._containskey("doubleAuth")) { 
login._doubleauth = BA.ObjectToBoolean(comfuncs._keyvaluestore._get("doubleAuth"));};
if (comfuncs._keyvaluestore._containskey("rssi")) { 
// The value under key rssi becomes comfuncs._defaulttimeout, truncated to int.
comfuncs._defaulttimeout = (int)(BA.ObjectToNumber(comfuncs._keyvaluestore._get("rssi")));};
if (comfuncs._keyvaluestore._containskey("autoRefresh")) { 
comfuncs._autorefresh = BA.ObjectToBoolean(comfuncs._keyvaluestore._get("autoRefresh"));};
// With no stored lang, the language is set to "default".
traductor._setlanguage(processBA,comfuncs._keyvaluestore._containskey("lang") ? BA.ObjectToString(comfuncs._keyvaluestore._get("lang")) : "default");
// stored connection data of hotel codes, empty until one is stored
if (Common.Not(File.Exists(comfuncs._dir_internal,"matriculas.json"))) { 
_out = File.OpenOutput(comfuncs._dir_internal,"matriculas.json",false);
// Writes the bytes of an empty JSON object, so a first read finds an empty object rather than no
// file.
_out.getObject().write("{}".getBytes("UTF8"));
_out.Close();
 };
comfuncs.ntpClient._initialize(processBA);
comfuncs.ntpClient._updateoffset();
comfuncs.logger._initialize(processBA);
Common.StartService(processBA,firebasemessaging.getObject());
return "";
}
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
}
