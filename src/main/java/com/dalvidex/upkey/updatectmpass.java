/*
 * An Android screen that writes stored passcodes for chosen users into locks found nearby over a
 * lock SDK. On resume it runs usrlist_btn_Click, which queries the hotel's users and shows a
 * selection dialog; Save stores the chosen tags and runs loadHabs, which loads the passcode rows
 * into _passlist and starts the lock scan. callback_event adds each matching scanned lock to
 * _locklist and _lockkeys, and tapping a lock runs conectar. conectar writes each selected row's
 * passcode to that lock, waiting for add_complete after each one. add_complete is raised by
 * callback_event after an SDK error, or by jobdone after the server post that callback_event
 * starts on onAddKeyboardPassword. All static subs share state through mostCurrent's fields and
 * the static processBA, so _globals must run before activity_create.
 */
package com.dalvidex.upkey;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;

/**
 * Implements B4AActivity so the BA runtime can add menu items to it and raise events on it; the
 * static fields keep state across instances of the activity.
 */
public class updatectmpass extends Activity implements B4AActivity{
	/**
	 * The instance currently in front. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set; every static sub reaches views and helpers through it, so those subs need
	 * a live instance.
	 */
	public static updatectmpass mostCurrent;
	/**
	 * Set by WaitForLayout once the layout has a non-zero width, and reset in each onCreate so a
	 * new instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its firsttime flag; it is true only for the first create in the
	 * process and is cleared right after that event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA built by the first onCreate and reused by later instances; raises every
	 * event in this class.
	 */
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * if it is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * process BA paused.
     */
    public static boolean dontPause;
    /**
     * Time of the last re-sort request; synclocks uses it so that re-sorts run at most once every
     * 2000 ms.
     */
    public static long _lastsynctimemillis;

/**
 * Class object used as the target of CallSubDelayed/CallSubNew2 and as the source of the class
 * name in getprocessba.
 */
public static Class<?> getObject() {
		return updatectmpass.class;
	}
    /**
     * Lazy caches for whether activity_keypress and activity_keyup exist; null means not yet
     * checked, so each lookup happens only once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this;
		// Only the first creation in the process builds the BA, loads the subs and sets the device
		// scale.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "com.dalvidex.upkey", "com.dalvidex.upkey.updatectmpass");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (updatectmpass).");
				p.finish();
			}
		}
        // The process stays marked paused until afterFirstLayout raises the resume event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		// Clears the weak reference to the old activity BA; afterFirstLayout sets it again for
		// this instance.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The 5 ms post happens only when startFromActivity returns true; when it returns false
        // this method does not post wl itself.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a width, pins its LayoutParams to the measured
	 * size, then calls afterFirstLayout. The afterFirstLayout flag ensures the call happens once
	 * per creation.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A width of 0 means the view is not laid out yet, so the runnable schedules itself
			// again.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the activity BA and wrapper, runs the globals, raises activity_create and then
	 * activity_resume. It returns early if another instance has become current in the meantime.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.dalvidex.upkey", "com.dalvidex.upkey.updatectmpass");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarts view ids from 0 for the views this activity creates.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.dalvidex.upkey.updatectmpass", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters here: main's process globals and then this activity's _globals must create
        // the helper objects before activity_create uses them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (updatectmpass) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can open or replace the activity, so the check is repeated before
		// resuming.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (updatectmpass) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Called through reflection on API 11 and later so the menu is rebuilt with items added
        // during create.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, applied only to items flagged
				        // addToBar.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The home button raises activity_actionbarhomeclick; every other item goes to the default
        // handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    // The result of the hook is ignored here; the method always returns true so the menu is shown.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    public void onWindowFocusChanged(boolean hasFocus) {
       // The event is raised only when the sub exists, so screens without a handler do nothing
       // extra.
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Keeps the lowercased event name of one menu item and raises "<name>_click" with the item
	 * title as the sender.
	 */
	private class B4AMenuItemsClickListener implements android.view.MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(android.view.MenuItem item) {
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
	   @Override
	 public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
			    android.os.Build.VERSION.SDK_INT >= 18) {	
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
			    BA.handler.post(hk);
			    return true;
		    }
            else {
			    boolean res = new HandleKeyDelayed().runDirectly(keyCode);
			    if (res)
				    return true;
            }
		}
		return super.onKeyDown(keyCode, event);
	}
	   /**
	    * Raises activity_keypress, either posted through run() or called directly, and turns its
	    * answer into whether the key was consumed.
	    */
	   private class HandleKeyDelayed implements Runnable {
		   int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null or true result counts as handled; a false result for Back finishes the
			// activity, and for other keys lets the default handling run.
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so that later getIntent calls return it rather than the launch
		// intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null || this != mostCurrent)
            return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (updatectmpass) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (updatectmpass) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Only a non-finishing instance is remembered, so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Drops the reference so a destroyed instance is never finished again by a new onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // On the first creation the resume event comes from afterFirstLayout; later resumes are
        // posted so they run after onResume returns.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Holds the activity weakly and raises activity_resume only if that same activity is still
      * the current one when the message runs.
      */
     private static class ResumeMessage implements Runnable {
    	 private final WeakReference<Activity> activity;
    	 public ResumeMessage(Activity activity) {
    		 this.activity = new WeakReference<Activity>(activity);
    	 }
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (updatectmpass) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
            }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      android.content.Intent data) {
		// The result goes to the BA first; the hook receives only the two codes, not the data
		// intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the "globals" sub, which is _globals in this class, to create the instance
		// fields.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // Raises one activity_permissionresult per permission; the flag is true when the result is 0,
    // which is PackageManager.PERMISSION_GRANTED.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
    }
        
}
public anywheresoftware.b4a.keywords.Common __c = null;
public mysqlmanager _mysql = null;
public omnilocksdk _locksdk = null;
public B4XViewWrapper.XUI _xui = null;
public httpjob _httpjob = null;
public listadollaves _locklist = null;
/**
 * Lock name to key record for every lock seen in the scan that matched the pattern; locklist_click
 * and callback_event look keys up here.
 */
public anywheresoftware.b4a.objects.collections.Map _lockkeys = null;
public anywheresoftware.b4a.objects.ButtonWrapper _back_btn = null;
public anywheresoftware.b4a.objects.PanelWrapper _title_pnl = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _titulo_lbl = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _omni_logo = null;
/**
 * Passcode rows from the loadPass query, each a map with nombrecompleto, localizador, fecini,
 * fecfin and password.
 */
public anywheresoftware.b4a.objects.collections.List _passlist = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _subtitulo_lbl = null;
/**
 * The passcode row that is being written; conectar sets it, and callback_event and jobdone read it
 * for the server post and the database update.
 */
public anywheresoftware.b4a.objects.collections.Map _i_pass = null;
public anywheresoftware.b4a.objects.ButtonWrapper _usrlist_btn = null;
/**
 * Tags (localizador values) of the users chosen in the dialog; it stays uninitialized until the
 * first Save, and then the dialog preselects every user.
 */
public anywheresoftware.b4a.objects.collections.List _listausuarios = null;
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
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;

/**
 * Calls main.initializeProcessGlobals through reflection; any failure is rethrown unchecked, so
 * the create stops.
 */
public static void initializeProcessGlobals() {
	try {
		Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals", (Class<?>[]) null).invoke(null, (Object[]) null);
	} catch (Exception e) {
		throw new RuntimeException(e);
	}
}

/**
 * Loads the layout, connects the MySQL helper with the settings kept in login, and names the HTTP
 * job "addPass", the name jobdone switches on. It also puts the lock list in upload mode with
 * 80dip rows. Setting the sync time to now makes the first re-sort wait 2 s.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("updateCtmPass",mostCurrent.activityBA);
mostCurrent._mysql._initialize(processBA,updatectmpass.getObject(),mostCurrent._login._mysql_ip,mostCurrent._login._mysql_dbname,mostCurrent._login._mysql_user,mostCurrent._login._mysql_pass,mostCurrent._login._mysql_port);
mostCurrent._httpjob._initialize(processBA,"addPass",updatectmpass.getObject());
mostCurrent._locklist._mode = mostCurrent._locklist._mode_upload;
mostCurrent._locklist._itemheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (80));
mostCurrent._passlist.Initialize();
mostCurrent._lockkeys.Initialize();
_lastsynctimemillis = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
return "";
}
/**
 * Stops scanning, disconnects from the lock if the SDK was set up, and finishes the activity
 * through comfuncs; the back button and the disappear event use the same path.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
_stoplockscan();
if (mostCurrent._locksdk.IsInitialized()) { 
mostCurrent._locksdk._disconnect();};
mostCurrent._comfuncs._finishactivity(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Applies the colors and texts, then opens the user dialog through a delayed call, so the dialog
 * appears on every resume.
 */
public static String  _activity_resume() throws Exception{
_customvisuals();
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,updatectmpass.getObject(),"usrlist_btn_Click");
return "";
}
public static String  _synclocks() throws Exception{
// re-sort the lock list at most every two seconds
if (_lastsynctimemillis+2000<anywheresoftware.b4a.keywords.Common.DateTime.getNow()) { 
// Delayed so that ordenar runs after the current scan event returns. For example, with a last sync
// at 10000 and now at 11500 nothing happens; at 12001 a re-sort is queued and the last sync
// becomes 12001.
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,(Object)(mostCurrent._locklist),"ordenar");
_lastsynctimemillis = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
 };
return "";
}
public static String  _back_btn_click() throws Exception{
// The back button reuses the pause routine, which also finishes the activity.
_activity_pause(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Handles the lock SDK events; when _values is null every event is ignored. Index 0 of _values
 * carries the device for onFoundDevice, the lock name for onAddKeyboardPassword and the message for
 * onError.
 */
public static String  _callback_event(String _event,Object[] _values) throws Exception{
anywheresoftware.b4j.object.JavaObject _device = null;
comfuncs._ekeytype _k = null;
String _name = "";
int _rssi = 0;
comfuncs._ekeytype _k2 = null;
String _lockname = "";
String _output = "";
long _strdate = 0L;
long _enddate = 0L;
String _ss = "";
if (_values!= null) { 
// Maps the event name to an index from 0 to 4 in the listed order; names not listed match no case
// and are ignored.
switch (BA.switchObjectToInt(_event,"onFoundDevice","onDeviceConnected","onDeviceDisconnected","onAddKeyboardPassword","onError")) {
case 0: {
// The device name is looked up in comfuncs.cachedValues; only known keys whose featureValue passes
// _matchespattern are handled.
if (_values[(int) (0)]!= null) { 
_device = new anywheresoftware.b4j.object.JavaObject();
_device = (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _values[(int) (0)]);
_name = BA.ObjectToString(_device.RunMethod("getName",(Object[])(anywheresoftware.b4a.keywords.Common.Null)));
_k = (comfuncs._ekeytype)(mostCurrent._comfuncs.cachedValues.Get(_name));
if (_k!= null && mostCurrent._comfuncs._matchespattern(mostCurrent.activityBA,_k.featureValue)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("686179860","cumple patron",0);
_rssi = (int) (BA.ObjectToNumber(_device.RunMethod("getRssi",(Object[])(anywheresoftware.b4a.keywords.Common.Null))));
_k2 = (comfuncs._ekeytype)(mostCurrent._lockkeys.Get(_name));
// A lock that is already listed and registered only gets its RSSI updated and a throttled re-sort.
// Any other matching lock is stored in _lockkeys under its lockName if that slot is empty, and is
// added to the list only if the list does not have it yet, so repeated scan hits never duplicate
// rows.
if (_k2!= null && mostCurrent._locklist._containslock(_name)) { 
anywheresoftware.b4a.keywords.Common.LogImpl("686179871",_k2.lockAlias+" | "+_name+" > "+BA.NumberToString(_rssi),0);
mostCurrent._locklist._actualizarrssi(_k2.lockName,_rssi);
_synclocks();
 }else {
if (mostCurrent._lockkeys.Get(_k.lockName)== null) { 
mostCurrent._lockkeys.Put((Object)(_k.lockName),(Object)(_k));};
if (mostCurrent._locklist._containslock(_k.lockName)==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._locklist._additem(_k.lockAlias,_k.lockName);
anywheresoftware.b4a.keywords.Common.LogImpl("686179880","added",0);
 };
 };
 };
 };
 break; }
case 1:
// Connect and disconnect notices need no action here.
case 2: {
 break; }
case 3: {
// onAddKeyboardPassword carries the lock name. The passcode of _i_pass is decrypted and its dates
// are parsed, then the code posts them with the client id, the token and the lock id to
// "<serverurl>/password"; the answer arrives in jobdone under the job name "addPass".
_lockname = BA.ObjectToString(_values[(int) (0)]);
_output = mostCurrent._crypdecryp._decrypt(mostCurrent.activityBA,BA.ObjectToString(mostCurrent._i_pass.Get((Object)("password"))),"");
_k2 = (comfuncs._ekeytype)(mostCurrent._lockkeys.Get((Object)(_lockname)));
_strdate = mostCurrent._mysql._parsedatetime(BA.ObjectToString(mostCurrent._i_pass.Get((Object)("fecini"))));
_enddate = mostCurrent._mysql._parsedatetime(BA.ObjectToString(mostCurrent._i_pass.Get((Object)("fecfin"))));
mostCurrent._comfuncs.httpPostForm(mostCurrent.activityBA,mostCurrent._httpjob,mostCurrent._login._serverurl+"/password",new String[]{"clientId",mostCurrent._login._clientid,"token",mostCurrent._login._token,"ID",BA.NumberToString(_k2.lockId),"password",_output,"startDate",BA.NumberToString(_strdate),"endDate",BA.NumberToString(_enddate),"type","1","name",BA.ObjectToString(mostCurrent._i_pass.Get((Object)("nombrecompleto")))});
 break; }
case 4: {
_ss = BA.ObjectToString(_values[(int) (0)]);
anywheresoftware.b4a.keywords.Common.LogImpl("686179904",_ss,0);
// An error message containing "exist" is reported as success, so the passcode loop in conectar
// continues. Any other error hides the progress, shows the message, disconnects and reports
// failure, which ends the loop.
if (_ss.contains("exist")) { 
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(updatectmpass.getObject()),"add_complete",(Object)(anywheresoftware.b4a.keywords.Common.True));
 }else {
mostCurrent._comfuncs.hideProgress(mostCurrent.activityBA);
mostCurrent._comfuncs._show(mostCurrent.activityBA,"Error: "+_ss,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._locksdk._disconnect();
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(updatectmpass.getObject()),"add_complete",(Object)(anywheresoftware.b4a.keywords.Common.False));
 };
 break; }
}
;
 };
return "";
}
/**
 * Has no body; conectar waits on this name, and each CallSubNew2 to it resumes that wait with the
 * boolean as result[0].
 */
public static void  _add_complete(boolean _success) throws Exception{
}
/**
 * Has no body; the name shared with the dialog wait in usrlist_btn_Click.
 */
public static void  _complete(int _result) throws Exception{
}
/**
 * Starts the resumable passcode loop for lock _k; it runs until its first WaitFor and then returns
 * to the caller.
 */
public static void  _conectar(comfuncs._ekeytype _k) throws Exception{
ResumableSub_conectar rsub = new ResumableSub_conectar(null,_k);
rsub.resume(processBA, null);
}
/**
 * State machine for the passcode loop. States 1 and 16 iterate over _passlist, and 3 and 4 skip
 * rows whose localizador is not selected. State 6 writes the code and waits, and 18 and 7 read the
 * result. A failure (state 9) leaves the loop; the end of the loop (state 12) shows success only
 * when there was no error. Example with two selected rows: 16→3→4→6, wait, 18→7→10→11→17→16,
 * second row, then 16→12→14→15.
 */
public static class ResumableSub_conectar extends BA.ResumableSub {
public ResumableSub_conectar(updatectmpass parent,comfuncs._ekeytype _k) {
this.parent = parent;
this._k = _k;
}
updatectmpass parent;
comfuncs._ekeytype _k;
boolean _hayerror = false;
anywheresoftware.b4a.objects.collections.Map _p = null;
String _locp = "";
String _passcode = "";
long _strdate = 0L;
long _enddate = 0L;
boolean _success = false;
anywheresoftware.b4a.BA.IterableList group2;
int index2;
int groupLen2;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_hayerror = anywheresoftware.b4a.keywords.Common.False;
if (true) break;

case 1:
this.state = 12;
_p = new anywheresoftware.b4a.objects.collections.Map();
group2 = parent.mostCurrent._passlist;
index2 = 0;
groupLen2 = group2.getSize();
this.state = 16;
if (true) break;

case 3:
this.state = 4;
_locp = BA.ObjectToString(_p.Get((Object)("localizador")));
if (true) break;

case 4:
this.state = 11;
// a passcode is sent only when its localizador is among the selected users' tags (text)
if (parent.mostCurrent._listausuarios.IndexOf((Object)(_locp))>=0) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
// _i_pass must be set before the SDK call, because the callback and the HTTP reply for this
// passcode read it.
parent.mostCurrent._i_pass = _p;
_passcode = parent.mostCurrent._crypdecryp._decrypt(parent.mostCurrent.activityBA,BA.ObjectToString(_p.Get((Object)("password"))),"");
_strdate = parent.mostCurrent._mysql._parsedatetime(BA.ObjectToString(_p.Get((Object)("fecini"))));
_enddate = parent.mostCurrent._mysql._parsedatetime(BA.ObjectToString(_p.Get((Object)("fecfin"))));
parent.mostCurrent._locksdk._createcustompasscode(_k,_passcode,_strdate,_enddate);
// Suspends until add_complete is raised; state 18 then reads its boolean.
anywheresoftware.b4a.keywords.Common.WaitFor("add_complete", processBA, this, null);
this.state = 18;
return;

case 7:
this.state = 10;
if (anywheresoftware.b4a.keywords.Common.Not(_success)) { 
this.state = 9;
}if (true) break;

case 9:
this.state = 10;
// After a failure the loop stops and state 12 skips the success message; the code that reported
// the failure has already hidden the progress and shown the error.
_hayerror = anywheresoftware.b4a.keywords.Common.True;
this.state = 12;
if (true) break;

case 10:
this.state = 11;
if (true) break;

case 11:
this.state = 17;
if (true) break;

case 12:
this.state = 15;
if (anywheresoftware.b4a.keywords.Common.Not(_hayerror)) { 
this.state = 14;
}if (true) break;

case 14:
this.state = 15;
parent.mostCurrent._locksdk._disconnect();
// Disconnects, sets the lock's row state to False through _cambiaestado, hides the progress and
// shows the translated success text.
parent.mostCurrent._locklist._cambiaestado(_k.lockName,anywheresoftware.b4a.keywords.Common.False);
parent.mostCurrent._comfuncs.hideProgress(parent.mostCurrent.activityBA);
parent.mostCurrent._comfuncs._show(parent.mostCurrent.activityBA,parent.mostCurrent._traductor._translate(parent.mostCurrent.activityBA,"Passcodes added successfully"),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 15:
this.state = -1;
if (true) break;

case 16:
this.state = 12;
// When the index reaches the list size the loop exits to state 12; each row is wrapped as a Map
// before state 3 reads it.
if (index2 < groupLen2) {
this.state = 3;
_p = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(group2.Get(index2)));
}if (true) break;

case 17:
this.state = 16;
index2++;
if (true) break;

case 18:
this.state = 7;
// The first argument of add_complete, true or false.
_success = (Boolean) result[0];
if (true) break;
            }
        }
    }
}
/**
 * Loads the title logo for its view, applies the header, background, subtitle and text colors from
 * comfuncs, scales the logo asset to its view size, and sets the translated subtitle followed by
 * ":".
 */
public static String  _customvisuals() throws Exception{
mostCurrent._titulo_lbl.setBitmap(mostCurrent._comfuncs._loadlogoforview(mostCurrent.activityBA,(anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (Object)(mostCurrent._titulo_lbl.getObject()))).getObject());
mostCurrent._title_pnl.setColor(mostCurrent._comfuncs._c_cabeceras);
mostCurrent._activity.setColor(mostCurrent._comfuncs._c_fondo);
mostCurrent._subtitulo_lbl.setColor(mostCurrent._comfuncs._c_subtitulo);
mostCurrent._subtitulo_lbl.setTextColor(mostCurrent._comfuncs._c_letra_tit);
mostCurrent._back_btn.setTextColor(mostCurrent._comfuncs._c_letra_tit);
mostCurrent._omni_logo.setBitmap(mostCurrent._comfuncs._loadbitmapscaled(mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.File.getDirAssets(),mostCurrent._comfuncs._c_logo_omnitec,mostCurrent._omni_logo.getWidth(),mostCurrent._omni_logo.getHeight()).getObject());
mostCurrent._subtitulo_lbl.setText(BA.ObjectToCharSequence(mostCurrent._traductor._translate(mostCurrent.activityBA,"Select lock to sync")+":"));
return "";
}
/**
 * Reads the static processBA field of this class through a JavaObject. For example, the class
 * string "class com.dalvidex.upkey.updatectmpass" becomes "com.dalvidex.upkey.updatectmpass".
 */
public static JavaObject  _getprocessba() throws Exception{
JavaObject _jo = new JavaObject();
// the class name string starts with "class ", which is cut off
_jo.InitializeStatic(BA.ObjectToString(updatectmpass.getObject()).substring(6));
return _jo.GetFieldJO("processBA");
}
public static anywheresoftware.b4j.object.JavaObject  _getcontext() throws Exception{
// The context field of that BA, passed to the lock SDK when it is initialized.
return (anywheresoftware.b4j.object.JavaObject) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4j.object.JavaObject(), _getprocessba().GetField("context"));
}
/**
 * Runs once per activity creation, before activity_create, and gives every instance field a new
 * object. _listausuarios is created but not initialized, which is what the dialog checks.
 */
public static String  _globals() throws Exception{
mostCurrent._mysql = new mysqlmanager();
mostCurrent._locksdk = new omnilocksdk();
mostCurrent._xui = new B4XViewWrapper.XUI();
mostCurrent._httpjob = new httpjob();
mostCurrent._locklist = new listadollaves();
mostCurrent._lockkeys = new anywheresoftware.b4a.objects.collections.Map();
_lastsynctimemillis = 0L;
mostCurrent._back_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._title_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._titulo_lbl = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._omni_logo = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._passlist = new anywheresoftware.b4a.objects.collections.List();
mostCurrent._subtitulo_lbl = new anywheresoftware.b4a.objects.B4XViewWrapper();
mostCurrent._i_pass = new anywheresoftware.b4a.objects.collections.Map();
mostCurrent._usrlist_btn = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._listausuarios = new anywheresoftware.b4a.objects.collections.List();
return "";
}

public static String  _initlocksdk() throws Exception{
// The event prefix "Callback" matches the callback_event sub of this class. The scan starts right
// after, so locks are only found after loadHabs has run.
mostCurrent._locksdk._initialize(processBA,_getcontext(),updatectmpass.getObject(),"Callback");
mostCurrent._locksdk._startscan();
return "";
}
/**
 * Handles the "addPass" reply. It stores the returned keyboardPwdId in pass_master_cld for the
 * localizador of _i_pass and then raises add_complete(True). A failed job or any exception hides
 * the progress, disconnects, shows the error and raises add_complete(False), so conectar never
 * waits forever. Both paths release the job.
 */
public static String  _jobdone(httpjob _job) throws Exception{
String _res = "";
JSONParser _jsonparser = null;
Map _p = null;
try {
anywheresoftware.b4a.keywords.Common.LogImpl("686245378","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (_job._success==anywheresoftware.b4a.keywords.Common.True) { 
_res = _job._getresponse();
anywheresoftware.b4a.keywords.Common.LogImpl("686245382",_res,0);
_jsonparser = new JSONParser();
_jsonparser.Initialize(_res);
_p = new Map();
_p = _jsonparser.NextObject();
switch (BA.switchObjectToInt(_job._jobname,"addPass")) {
case 0: {
anywheresoftware.b4a.keywords.Common.LogImpl("686245392","keyboardPwdId: "+BA.ObjectToString(_p.Get((Object)("keyboardPwdId"))),0);
mostCurrent._mysql._buildquery("update","UPDATE pass_master_cld SET passwordid = :keyboardPwdId WHERE localizador = :localizador",anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("keyboardPwdId"),_p.Get((Object)("keyboardPwdId")),(Object)("localizador"),mostCurrent._i_pass.Get((Object)("localizador"))}),"9k7a1z4xt9+qBP4IKZ1TTlLkiPwmb31xYaE3b95P35N3TIZ2jQc1A3gx8Ul8pC3N5xXxvjrTBCEsufssKj54k5yyxjHuIdUmVsrfM/mZMabStD0OQXppNrjpyCJAQiMDCBnRk0H0tSZR/f4jQgDnC/hqV6EOLQ1=",anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(updatectmpass.getObject()),"add_complete",(Object)(anywheresoftware.b4a.keywords.Common.True));
 break; }
}
;
 }else {
try {
anywheresoftware.b4a.keywords.Common.LogImpl("686245404","API Error: "+_job._errormessage,0);
mostCurrent._comfuncs.hideProgress(mostCurrent.activityBA);
mostCurrent._locksdk._disconnect();
mostCurrent._comfuncs._show(mostCurrent.activityBA,"Error: "+_job._errormessage,anywheresoftware.b4a.keywords.Common.True);
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(updatectmpass.getObject()),"add_complete",(Object)(anywheresoftware.b4a.keywords.Common.False));
 } 
       catch (Exception e17) {
			processBA.setLastException(e17);
anywheresoftware.b4a.keywords.Common.LogImpl("686245409",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 };
// Releases the job after both the success and the failure branches.
_job._release();
 } 
       catch (Exception e22) {
			processBA.setLastException(e22);
anywheresoftware.b4a.keywords.Common.LogImpl("686245414",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
mostCurrent._comfuncs.hideProgress(mostCurrent.activityBA);
mostCurrent._comfuncs._show(mostCurrent.activityBA,"Error: "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._locksdk._disconnect();
anywheresoftware.b4a.keywords.Common.CallSubNew2(processBA,(Object)(updatectmpass.getObject()),"add_complete",(Object)(anywheresoftware.b4a.keywords.Common.False));
_job._release();
 };
return "";
}
/**
 * Has no body; the dialog's list is created with the "lista_habs" prefix and its clicks land here.
 */
public static String  _lista_habs_click(int _position,Object _value) throws Exception{
return "";
}
/**
 * Starts the resumable load of passcode rows; the user dialog queues it through a delayed call
 * after Save.
 */
public static void  _loadhabs() throws Exception{
ResumableSub_loadHabs rsub = new ResumableSub_loadHabs(null);
rsub.resume(processBA, null);
}
/**
 * Empties _passlist, asks the MySQL helper for every passcode of the login's hotel joined with its
 * user's full name, and waits for loadpass_finished. The rows are added to _passlist and the lock
 * SDK is initialized, which starts the scan. Each Save repeats the whole sequence.
 */
public static class ResumableSub_loadHabs extends BA.ResumableSub {
public ResumableSub_loadHabs(updatectmpass parent) {
this.parent = parent;
}
updatectmpass parent;
anywheresoftware.b4a.objects.collections.List _maps2 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._passlist.Initialize();
parent.mostCurrent._mysql._buildquery("loadPass","SELECT nombrecompleto, passcodes.localizador, passcodes.fecini, passcodes.fecfin, passcodes.password FROM rap_usuario_cld As usuarios, (SELECT * FROM pass_master_cld WHERE hotel_id = :hotel_id) As passcodes WHERE usuarios.localizador = passcodes.localizador",anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("hotel_id"),(Object)(parent.mostCurrent._login._hotel_id)}),"Lac3ZPlYAWVh5+s3w7QkjAu/aCmOAX/0Z3nyRSSH9JQJR6Ci9ljhDei3zOyV6CtnIgNjZ6Vjz72sYJdkWMvI+lPv41wN5u5jZVE8URbfyK2VRiPEUYSMN4uPM/vbPW5BQlUuUGdyaLtBc1i3Ie2Gr0TAniN1kCGPXSgKQdSqKj0UHQvdvf2bS6UyN8AqLU3PwnBZ4LVaOjDVF37kTVIAvwgvZaEp3nnqcP9DPmqP8cwpiybOHIbJk3yN3IYn6pkx8QX+53CLdJXQQ9wXZkpzVhThJYmS51X9CleScHFv3SF4qvioCRuTPMqbCGB1ukPRyTeIuNehAb8qBxkiZIEaA9rDvVtofnOzlIAnFqRs8z+vULcaVEqNOGfWGQpyIh9naE==",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("loadpass_finished", processBA, this, null);
this.state = 2;
return;
case 2:
this.state = 1;
// The list of row maps delivered with loadpass_finished.
_maps2 = (anywheresoftware.b4a.objects.collections.List) result[0];
parent.mostCurrent._passlist.AddAll(_maps2);
_initlocksdk();
if (true) break;

case 1:
this.state = -1;
if (true) break;
            }
        }
    }
}
/**
 * The value is the tapped lock's name. Scanning stops first; an unknown name ends here, leaving
 * the scan stopped. If _istextblack is true for the lock the progress is shown and conectar is
 * queued; otherwise the user is told this lock was already updated.
 */
public static String  _locklist_click(int _position,String _value) throws Exception{
comfuncs._ekeytype _k = null;
_stoplockscan();
_k = (comfuncs._ekeytype)(mostCurrent._lockkeys.Get((Object)(_value)));
if (_k== null) { 
if (true) return "";};
if (mostCurrent._locklist._istextblack(_k.lockName)) { 
mostCurrent._comfuncs.showProgress(mostCurrent.activityBA,mostCurrent._traductor._translate(mostCurrent.activityBA,"Synchronizing")+"...");
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(processBA,(Object)(updatectmpass.getObject()),"conectar",(Object)(_k));
 }else {
mostCurrent._comfuncs._show(mostCurrent.activityBA,mostCurrent._traductor._translate(mostCurrent.activityBA,"You have already updated the passcodes in this lock"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _locklist_reload() throws Exception{
// Restarts the scan when the list asks for a reload.
_startlockscan();
return "";
}
/**
 * Has no body; the target of loadHabs' WaitFor, whose list reaches the waiting sub as result[0].
 */
public static void  _loadpass_finished(anywheresoftware.b4a.objects.collections.List _maps) throws Exception{
}
/**
 * Server unreachable shows a translated message box, sets main's fatal error flag and finishes the
 * screen; any other error only shows its message.
 */
public static String  _mysql_error(int _errornro,String _errormsg) throws Exception{
mostCurrent._comfuncs.hideProgress(mostCurrent.activityBA);
if (_errornro==mostCurrent._mysql._error_server_unreachable) { 
mostCurrent._comfuncs._showmessagebox(mostCurrent.activityBA,mostCurrent._traductor._translate(mostCurrent.activityBA,"There is a problem with the server")+".\n"+mostCurrent._traductor._translate(mostCurrent.activityBA,"Please try again later"),mostCurrent._traductor._translate(mostCurrent.activityBA,"Error"));
mostCurrent._main._error_fatal = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
 }else {
mostCurrent._comfuncs._show(mostCurrent.activityBA,_errormsg,anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Has no body; the target of the user dialog's WaitFor.
 */
public static void  _selusuarios_finished(anywheresoftware.b4a.objects.collections.List _maps) throws Exception{
}
public static String  _startlockscan() throws Exception{
// The SDK is initialized only after loadHabs, so a pause or a tap before the first Save skips the
// scan calls.
if (mostCurrent._locksdk.IsInitialized()) { 
mostCurrent._locksdk._startscan();};
return "";
}
public static String  _stoplockscan() throws Exception{
if (mostCurrent._locksdk.IsInitialized()) { 
mostCurrent._locksdk._stopscan();};
return "";
}
public static String  _timer_out() throws Exception{
// Hides the progress, disconnects if the SDK exists and reports the timeout in a message box.
mostCurrent._comfuncs.hideProgress(mostCurrent.activityBA);
if (mostCurrent._locksdk.IsInitialized()) { 
mostCurrent._locksdk._disconnect();};
mostCurrent._comfuncs._showmessagebox(mostCurrent.activityBA,mostCurrent._traductor._translate(mostCurrent.activityBA,"Current process timed out"),mostCurrent._traductor._translate(mostCurrent.activityBA,"Process failed"));
return "";
}
public static String  _update_finished(Object _success) throws Exception{
return "";
}
public static String  _updatectmpass_appear() throws Exception{
// The appear and disappear events reuse the resume and pause routines; disappear therefore also
// finishes the activity.
_activity_resume();
return "";
}
public static String  _updatectmpass_disappear() throws Exception{
_activity_pause(anywheresoftware.b4a.keywords.Common.True);
return "";
}
/**
 * Starts the resumable user dialog; it runs until its first WaitFor and then returns.
 */
public static void  _usrlist_btn_click() throws Exception{
ResumableSub_usrlist_btn_Click rsub = new ResumableSub_usrlist_btn_Click(null);
rsub.resume(processBA, null);
}
/**
 * Queries the hotel's users, leaving out type 'H', the stored current user ("usr") and empty
 * names. It fills a selectable list inside a dialog and preselects either the previous choice or
 * everyone. After Save it keeps the selected tags and queues loadHabs; Cancel changes nothing.
 */
public static class ResumableSub_usrlist_btn_Click extends BA.ResumableSub {
public ResumableSub_usrlist_btn_Click(updatectmpass parent) {
this.parent = parent;
}
updatectmpass parent;
anywheresoftware.b4a.objects.collections.List _maps = null;
b4xdialog _dialog = null;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
listadollaves _lista_habs = null;
anywheresoftware.b4a.objects.collections.Map _map1 = null;
anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _rs = null;
anywheresoftware.b4a.objects.B4XViewWrapper _ok = null;
anywheresoftware.b4a.objects.B4XViewWrapper _cancel = null;
int _result = 0;
anywheresoftware.b4a.BA.IterableList group19;
int index19;
int groupLen19;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._mysql._buildquery("selUsuarios","SELECT localizador, nombrecompleto FROM rap_usuario_cld WHERE hotel_id = :hotel_id AND tipo <> 'H' AND localizador <> :usr AND nombrecompleto <> ''",anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("hotel_id"),(Object)(parent.mostCurrent._login._hotel_id),(Object)("usr"),parent.mostCurrent._comfuncs._keyvaluestore._get("usr")}),"2yTN4rcHSXWw0sETj28xm9+RppnIs/W33LW1LccZuFy9tE/j2IumEgqHqGLZBJOgxD+AzIXPhgBzjijRvOBOB5FvrJYKRbSnBeM97gYNw/0qY6uLcIigE6V6Bp/BjGvMfG1xiYnx01uWv/FixE0f31imBT5S71Pw4oLsCu3oVznAVUtrgVHXEeMDHNWKekK6vj5PnxHGq1UOYZfhRmHKHhlN4UkzQo45wUWf+Q3eCPFzCA0=",anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.WaitFor("selusuarios_finished", processBA, this, null);
this.state = 15;
return;
case 15:
this.state = 1;
// The user rows delivered with selusuarios_finished.
_maps = (anywheresoftware.b4a.objects.collections.List) result[0];
_dialog = new b4xdialog();
_dialog._initialize(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (Object)(parent.mostCurrent._activity.getObject())));
_dialog._title = parent.mostCurrent._traductor._translate(parent.mostCurrent.activityBA,"List of users");
_dialog._titlebarcolor = anywheresoftware.b4a.keywords.Common.Colors.Transparent;
_dialog._backgroundcolor = anywheresoftware.b4a.keywords.Common.Colors.Black;
_dialog._titlebartextcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
_dialog._titletextcolor = anywheresoftware.b4a.keywords.Common.Colors.White;
_dialog._buttonscolor = anywheresoftware.b4a.keywords.Common.Colors.Transparent;
_dialog._buttonspresscolor = parent.mostCurrent._comfuncs._c_btn_press;
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = B4XViewWrapper.XUI.CreatePanel(processBA,"");
// Panel sized to the activity width minus 20dip by 300dip; at density 3 on a 1080 px wide screen
// that is 1020 × 900 px.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (parent.mostCurrent._activity.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (300)));
_lista_habs = new listadollaves();
_lista_habs._initialize(parent.mostCurrent.activityBA,getObject(),"lista_habs");
_lista_habs._designercreateview((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_p.getObject())), (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(Common.Null)), (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(Common.Null)));
_lista_habs._itemheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
_lista_habs._mode = _lista_habs._mode_selection;
if (true) break;

case 1:
this.state = 4;
_map1 = new anywheresoftware.b4a.objects.collections.Map();
group19 = _maps;
index19 = 0;
groupLen19 = group19.getSize();
this.state = 16;
if (true) break;

case 3:
this.state = 17;
// Shows the full name and keeps the localizador as the row's tag, which _getselectedtags returns
// later.
_lista_habs._additem(BA.ObjectToString(_map1.Get((Object)("nombrecompleto"))),_map1.Get((Object)("localizador")));
 if (true) break;

case 4:
this.state = 5;
// Clears any selection before the previous choice or all rows are applied.
_lista_habs._deleteselection();
if (true) break;

case 5:
this.state = 10;
// An initialized list means a Save happened before, so those tags are selected again; otherwise
// every user starts selected.
if (parent.mostCurrent._listausuarios.IsInitialized()) { 
this.state = 7;
}else {
this.state = 9;
}if (true) break;

case 7:
this.state = 10;
_lista_habs._selecttags(parent.mostCurrent._listausuarios);
 if (true) break;

case 9:
this.state = 10;
_lista_habs._selectall();
 if (true) break;

case 10:
this.state = 11;
_rs = new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper();
_rs = _dialog._show(_p,parent.mostCurrent._traductor._translate(parent.mostCurrent.activityBA,"Save"),"",parent.mostCurrent._traductor._translate(parent.mostCurrent.activityBA,"Cancel"));
_ok = new anywheresoftware.b4a.objects.B4XViewWrapper();
_ok = _dialog._getbutton(parent.mostCurrent._xui.DialogResponse_Positive);
_cancel = new anywheresoftware.b4a.objects.B4XViewWrapper();
_cancel = _dialog._getbutton(parent.mostCurrent._xui.DialogResponse_Cancel);
// Right-aligns Save 10dip from the parent's edge: with a parent 1020 px wide, a button 200 px wide
// and density 3, x = 1020 − 200 − 30 = 790. Cancel moves to 2dip from the left.
_ok.SetLayoutAnimated((int) (0),(int) (_ok.getParent().getWidth()-_ok.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))),_ok.getTop(),_ok.getWidth(),_ok.getHeight());
_cancel.SetLayoutAnimated((int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (2)),_cancel.getTop(),_cancel.getWidth(),_cancel.getHeight());
// Waits on the dialog's resumable sub; result[0] is the Integer response read in state 18.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, (Object)(_rs));
this.state = 18;
return;

case 11:
this.state = 14;
if (_result==parent.mostCurrent._xui.DialogResponse_Positive) { 
this.state = 13;
}if (true) break;

case 13:
this.state = 14;
// Only a Save replaces the selection and reloads the passcodes; a Cancel leaves both as they were.
parent.mostCurrent._listausuarios = _lista_habs._getselectedtags();
anywheresoftware.b4a.keywords.Common.CallSubDelayed(processBA,getObject(),"loadHabs");
 if (true) break;

case 14:
this.state = -1;
if (true) break;

case 16:
this.state = 4;
if (index19 < groupLen19) {
this.state = 3;
_map1 = (anywheresoftware.b4a.objects.collections.Map) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(group19.Get(index19)));
}if (true) break;

case 17:
this.state = 16;
index19++;
if (true) break;

case 18:
this.state = 11;
_result = (Integer) result[0];
if (true) break;
            }
        }
    }
}
}
