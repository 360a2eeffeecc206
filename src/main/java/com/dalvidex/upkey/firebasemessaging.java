/*
 * Android service that hosts the push client: service_create starts PushMessaging with prefix
 * "fm", and it raises fm_tokenrefresh and fm_messagearrived. The latest token is kept in the
 * static _token and passed to comfuncs.notificationManager only while login._loggedin is true.
 * Each start of the service with a known token passes it on again. Each message becomes a system
 * notification in the "messages" channel. The notification's intent carries every data entry as an
 * extra.
 */
package com.dalvidex.upkey;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;

import push.PushMessaging;

// Push messages: the device token goes to notificationmanager (users.fbtoken of the signed-in user),
// and each message is posted as a notification that opens main with the extras main reads on resume
// (google.message_id, tag "display-text", title, body).
public class firebasemessaging extends Service{
	/**
	 * Set in onCreate and cleared in onDestroy.
	 */
	public static firebasemessaging mostCurrent;
	public static BA processBA;
public static String _token = "";
public Common __c = null;
public main _main = null;
public comfuncs _comfuncs = null;
public login _login = null;
    @Override
	public IBinder onBind(Intent intent) {
		return null;
	}
    @Override
	public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is created once per process and its subs loaded once; later creates reuse it.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "com.dalvidex.upkey", "com.dalvidex.upkey.firebasemessaging");
            processBA.loadHtSubs(this.getClass());
        }
        // Runs main's process-global setup by reflection on every create; any failure is rethrown
        // unchecked.
        initializeProcessGlobals();
        BA.LogInfo("** Service (firebasemessaging) Create **");
        processBA.raiseEvent(null, "service_create");
    }
    @Override
	public int onStartCommand(Intent intent, int flags, int startId) {
        BA.LogInfo("** Service (firebasemessaging) Start **");
        IntentWrapper iw = new IntentWrapper();
        // A null intent, as on a restart, is passed on as an empty wrapper.
        if (intent != null)
            iw.setObject(intent);
        processBA.raiseEvent(null, "service_start", iw);
        // Not restarted by the system after being killed unless something starts it again.
        return Service.START_NOT_STICKY;
    }
    @Override
	public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (firebasemessaging) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        mostCurrent = null;
    }
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
    public static Class<?> getObject() {
		return firebasemessaging.class;
	}
public static String  _process_globals() throws Exception{
_token = "";
return "";
}
public static String  _service_create() throws Exception{
PushMessaging.Initialize(processBA,"fm");
return "";
}
// Started again after a sign-in: the token is handed on for the user now signed in.
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
// An empty token means none has arrived yet, so nothing is sent.
if (_token.length()>0) { 
_fm_tokenrefresh(_token);};
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _fm_tokenrefresh(String _newtoken) throws Exception{
Common.LogImpl("","token: "+_newtoken,0);
// Stored before the sign-in check so that a later service start can hand it on.
_token = _newtoken;
// the token belongs to a user row: it is stored once someone is signed in, through the session's database
if (login._loggedin) { 
// The manager is initialized lazily with the first token and then receives every update.
if (Common.Not(comfuncs.notificationManager.IsInitialized())) { 
comfuncs.notificationManager._initialize(processBA,firebasemessaging.getObject(),_newtoken);};
comfuncs.notificationManager._updatetoken(_newtoken);};
return "";
}
public static String  _fm_messagearrived(String _id,java.util.Map<String,String> _data) throws Exception{
Context _ctx = null;
Intent _in = null;
NotificationManager _nm = null;
String _title = "";
String _body = "";
Common.LogImpl("","Message arrived: "+_id+" "+String.valueOf(_data),0);
_ctx = processBA.context;
// A missing title or body shows as empty text.
_title = _data.containsKey("title") ? _data.get("title") : "";
_body = _data.containsKey("body") ? _data.get("body") : "";
_in = new Intent(_ctx,main.class);
// opened as the launcher opens the app
_in.setAction(Intent.ACTION_MAIN);
// Every data pair becomes an extra and the message id is added after them; the default tag is set
// only when the data has none.
for (java.util.Map.Entry<String,String> _e : _data.entrySet()) { 
_in.putExtra(_e.getKey(),_e.getValue());}
_in.putExtra("google.message_id",_id);
if (Common.Not(_data.containsKey("tag"))) { 
_in.putExtra("tag","display-text");};
// NEW_TASK is needed to start an activity from a service context; SINGLE_TOP reuses main if it is
// already on top.
_in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
_nm = (NotificationManager) _ctx.getSystemService(Context.NOTIFICATION_SERVICE);
// Creating a channel that already exists with the same id does not add a second one, so calling it
// on each message is harmless.
_nm.createNotificationChannel(new NotificationChannel("messages",comfuncs._getapplabel(processBA),NotificationManager.IMPORTANCE_DEFAULT));
// The message id's hash serves as both the notification id and the request code. A repeated id
// therefore replaces the earlier notification, and FLAG_UPDATE_CURRENT refreshes its extras.
_nm.notify(_id.hashCode(),new Notification.Builder(_ctx,"messages").setSmallIcon(android.R.drawable.ic_dialog_info).setContentTitle(_title).setContentText(_body).setAutoCancel(true)
.setContentIntent(PendingIntent.getActivity(_ctx,_id.hashCode(),_in,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT)).build());
return "";
}
}
