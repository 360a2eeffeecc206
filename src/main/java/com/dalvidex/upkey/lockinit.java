/*
 * Runs the lock-setup screen as an Android activity whose lifecycle callbacks are forwarded to
 * event subs through BA objects. onCreate builds processBA once per process, WaitForLayout polls
 * until the root layout has a size, and afterFirstLayout then raises globals, activity_create and
 * activity_resume in that order. Resuming starts a device scan through _locksdk, whose Callback
 * events fill _devices and _locklist keyed by MAC address; pausing or going back stops it. A
 * tapped entry runs ResumableSub_locklist_Click, which parks on the dialog, init_complete, jobdone
 * and insertlock_finished events, while the static subs reach views through mostCurrent.
 */
package com.dalvidex.upkey;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;

// Adds new locks: the nearby locks that are not yet the account's are listed; a tapped one is named
// (layout configurar_locks), initialised through omnilocksdk, registered with the lock API and, for
// an accommodation, stored as a room. _initdone then tells the main screen to reload its lock list.
public class lockinit extends Activity implements B4AActivity{
	/**
	 * Set in onCreate and onResume and cleared in onPause unless dontPause is true; every static
	 * sub below dereferences it, so they need a current, unpaused instance.
	 */
	public static lockinit mostCurrent;
	/**
	 * Reset to false in each onCreate and set by WaitForLayout once the layout is measured, so
	 * afterFirstLayout runs once per created instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True only until the first activity_create of the process; it is passed as the FirstTime flag
	 * and then cleared.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA created by the first onCreate and kept across later activity instances.
	 */
	public static BA processBA;
    /**
     * Per-instance BA that stays null until afterFirstLayout; onResume relies on that null to tell
     * that creation has not finished.
     */
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; the next onCreate finishes it
     * so two instances do not stay alive together.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but keeps mostCurrent and does not mark the
     * activity paused.
     */
    public static boolean dontPause;
    /**
     * Lazily cached result of looking up the activity_keypress sub; null means not looked up yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * Set true at the end of a successful lock setup; in the code shown only _process_globals sets it
 * back to false.
 */
public static boolean _initdone = false;
public anywheresoftware.b4a.keywords.Common __c = null;
public static B4XViewWrapper.XUI _xui = null;
public PanelWrapper _title_pnl = null;
public LabelWrapper _title_lbl = null;
public ButtonWrapper _back_btn = null;
public LabelWrapper _info_lbl = null;
public listadollaves _locklist = null;
public B4XViewWrapper _name_lbl = null;
public B4XViewWrapper _name_et = null;
public B4XViewWrapper _room_lbl = null;
public B4XViewWrapper _room_et = null;
/**
 * Initialised on resume with the event prefix Callback, so its events arrive in _callback_event.
 */
public omnilocksdk _locksdk = null;
public mysqlmanager _mysql = null;
/**
 * Maps each scanned MAC address to the native device object; an entry is added when a new lock is
 * first seen and removed once it has been initialised.
 */
public Map _devices = null;

/**
 * Delegates by reflection to initializeProcessGlobals on the package's main class; any reflective
 * failure is rethrown unchecked, which stops the creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
/**
 * The class object passed as event target to the SDK, the MySQL manager, HTTP jobs and
 * CallSubNew2, so their callbacks resolve to subs of this class.
 */
public static Class<?> getObject() {
		return lockinit.class;
	}
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this; 
        // The first creation in the process builds processBA, loads its subs and sets the device
        // scale; later creations instead finish a previous instance that is still alive.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.dalvidex.upkey", "com.dalvidex.upkey.lockinit");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (lockinit).");
				p.finish();
			}
		}
        // The activity counts as paused until afterFirstLayout raises the resume event.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Both constants are false, so only the no-title feature is requested; requestFeature has
		// to come before setContentView below.
		if (!includeTitle) {
            this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		// Clears the shared activity BA so nothing reaches the old instance's BA before
		// afterFirstLayout publishes the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Layout polling starts here only when startFromActivity returns true, with a first check
        // after 5 ms.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Reposts itself every 5 ms until the root layout has a nonzero width; it stops early if the
	 * layout was already handled or no instance is current.
	 */
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Copies the measured size into the layout params, fixing the root layout at the size
			// it got on its first layout pass.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-instance BA and activity wrapper, runs process globals and then the globals
	 * sub, raises activity_create with isFirst, and finally resumes; instances that are no longer
	 * current do nothing.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.dalvidex.upkey", "com.dalvidex.upkey.lockinit");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart from 0 for each created instance.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.dalvidex.upkey.lockinit", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (lockinit) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If another instance became current while activity_create ran, this one skips its resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (lockinit) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Refreshes the options menu by reflection on API 11 and later, so items added during
        // activity_create show up.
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
		// The list is created on the first added item; onCreateOptionsMenu turns its entries into
		// menu items.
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
		for (B4AMenuItem mi : menuItems) {
			android.view.MenuItem menuItem = menu.add(mi.title);
			if (mi.drawable != null) 
				menuItem.setIcon(mi.drawable);
			if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (mi.addToBar) {
				menuItem.getClass().getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(mi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Only this item id raises activity_actionbarhomeclick; every other item goes to the default
    // handling.
    if (item.getItemId() == 16908332) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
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
       super.onWindowFocusChanged(hasFocus);
       // Focus changes are forwarded only when the sub exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * One listener per menu item; it raises the item's event with the item title as sender.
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
     * Turns the activity_keypress result into key handling: null or true consumes the key; false
     * on Back finishes the activity, so a sub returning False for Back closes the screen.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
		// Stores the new intent so later getIntent calls return it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (lockinit) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (lockinit) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, the static subs lose their instance here until the next
        // onResume.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is paused but not finishing is remembered, so a later onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Drops the reference so a destroyed instance is not finished again.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // The resume event is posted rather than raised, so it runs after onResume returns; during
        // creation afterFirstLayout raises it instead.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Holds the instance weakly and raises activity_resume only if that instance is still current
      * when the message runs, so a post left over from an earlier resume is dropped.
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
            BA.LogInfo("** Activity (lockinit) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// Lets processBA deliver the result to whatever waits for it, then runs the hook with the
		// codes only.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises the globals sub, which gives mostCurrent fresh view and helper objects before the
	 * layout is loaded.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

@Override
public void onRequestPermissionsResult(int requestCode,
    String[] permissions, int[] grantResults) {
	// Raises one activity_permissionresult per permission with a granted flag; a grant result of
	// 0, the platform's granted code, gives true, so two requested permissions give two events.
	for (int i = 0;i < permissions.length;i++) {
		Object[] o;
		if (grantResults[i] == 0)
			o = new Object[] {permissions[i], true};
		else
			o = new Object[] {permissions[i], false};
		processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
	}
}
/**
 * Runs on every creation: loading the layout binds the view fields, the MySQL manager gets the
 * connection settings from login, and the list shows 80 dip rows in upload mode.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("lockinit",mostCurrent.activityBA);
mostCurrent._mysql._initialize(processBA,lockinit.getObject(),login._dbhost,login._dbname,login._dbuser,login._dbpassword,login._dbport);
mostCurrent._locklist._mode = mostCurrent._locklist._mode_upload;
mostCurrent._locklist._itemheight = Common.DipToCurrent(80);
mostCurrent._devices.Initialize();
return "";
}
/**
 * Reapplies colours and translated texts on every resume; the SDK is initialised once per
 * instance, while the scan is restarted on each resume.
 */
public static String _activity_resume() throws Exception{
mostCurrent._activity.setColor(comfuncs._c_fondo);
mostCurrent._title_pnl.setColor(comfuncs._c_cabeceras);
mostCurrent._title_lbl.setTextColor(comfuncs._c_letra_tit);
mostCurrent._back_btn.setTextColor(comfuncs._c_letra_tit);
mostCurrent._title_lbl.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Initialize locks")));
mostCurrent._info_lbl.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Touch the keypad of the new lock and select it in the list")));
if (Common.Not(mostCurrent._locksdk.IsInitialized())) { 
mostCurrent._locksdk._initialize(processBA,comfuncs.getActivityObject(mostCurrent.activityBA),lockinit.getObject(),"Callback");
 };
mostCurrent._locksdk._startscan();
return "";
}
public static String _activity_pause(boolean _userclosed) throws Exception{
// The SDK may never have been initialised if no resume ran, hence the check.
if (mostCurrent._locksdk.IsInitialized()) { 
mostCurrent._locksdk._stopscan();};
return "";
}
public static String _back_btn_click() throws Exception{
// The scan stops before leaving, so it does not keep running after the screen is finished.
if (mostCurrent._locksdk.IsInitialized()) { 
mostCurrent._locksdk._stopscan();};
comfuncs._finishactivity(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
// Nearby locks that the account does not hold yet are the ones that can be initialised.
public static String _callback_event(String _event,Object[] _values) throws Exception{
JavaObject _device = null;
String _mac = "";
switch (BA.switchObjectToInt(_event,"onFoundDevice","onLockInitialize","onError")) {
case 0: {
_device = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _values[(int) (0)]);
_mac = BA.ObjectToString(_device.RunMethod("getAddress",(Object[])(Common.Null)));
// This check uses the device name, while the list and _devices are keyed by MAC.
if (comfuncs.cachedValues.ContainsKey(_device.RunMethod("getName",(Object[])(Common.Null)))) { 
return "";};
// A MAC seen again only updates the signal strength of its row; a new one is stored and listed
// under its name.
if (mostCurrent._locklist._containslock(_mac)) { 
mostCurrent._locklist._actualizarrssi((Object)(_mac),(int)(BA.ObjectToNumber(_device.RunMethod("getRssi",(Object[])(Common.Null)))));
 }else {
mostCurrent._devices.Put((Object)(_mac),_device.getObject());
mostCurrent._locklist._additem(BA.ObjectToString(_device.RunMethod("getName",(Object[])(Common.Null))),(Object)(_mac));
 };
 break; }
case 1: {
// The SDK's first value is forwarded as init_complete to the waiting resumable sub.
Common.CallSubNew2(processBA,lockinit.getObject(),"init_complete",_values[(int) (0)]);
 break; }
case 2: {
comfuncs._show(mostCurrent.activityBA,"Error: "+BA.ObjectToString(_values[(int) (0)]),true);
// Sends an empty string as init_complete, which the waiting sub treats as a failed initialisation.
Common.CallSubNew2(processBA,lockinit.getObject(),"init_complete",(Object)(""));
 break; }
}
;
return "";
}
/**
 * These bodies are empty; the values sent with these event names reach the waiting
 * ResumableSub_locklist_Click through Common.WaitFor.
 */
public static void _init_complete(Object _lockdata) throws Exception{
}
public static void _complete(int _result) throws Exception{
}
public static void _jobdone(httpjob _job) throws Exception{
}
public static void _insertlock_finished(Object _id) throws Exception{
}
public static String _mysql_error(int _errornro,String _errormsg) throws Exception{
// Hides the progress indicator before the error message, so the screen is not left blocked.
comfuncs.hideProgress(mostCurrent.activityBA);
comfuncs._show(mostCurrent.activityBA,_errormsg,true);
return "";
}
public static String _locklist_reload() throws Exception{
if (mostCurrent._locksdk.IsInitialized()) { 
// Restarts the scan when the list raises its reload event.
mostCurrent._locksdk._startscan();};
return "";
}
public static void _locklist_click(int _action,Object _value) throws Exception{
// The clicked value is the MAC address and the action is not used; the resumable sub runs until
// its first wait.
ResumableSub_locklist_Click rsub = new ResumableSub_locklist_Click(null,BA.ObjectToString(_value));
rsub.resume(processBA, null);
}
// Name the lock, initialise it, register it with the lock API and, for an accommodation, store it
// as a room of the hotel.
public static class ResumableSub_locklist_Click extends BA.ResumableSub {
public ResumableSub_locklist_Click(lockinit parent,String _mac) {
this.parent = parent;
this._mac = _mac;
}
lockinit parent;
String _mac;
b4xdialog _dialog = null;
B4XViewWrapper _p = null;
int _result = 0;
JavaObject _device = null;
String _alias = "";
String _lockdata = "";
httpjob _j = null;
Map _m = null;
int _lockid = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case first sets state -1, so a plain return ends the sub unless a new state was set
    // before returning to wait.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// A click on a MAC no longer in _devices, such as a lock already initialised, does nothing.
if (Common.Not(mostCurrent._devices.ContainsKey((Object)(_mac)))) { 
return;};
_device = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), mostCurrent._devices.Get((Object)(_mac)));
_dialog = new b4xdialog();
_dialog._initialize(mostCurrent.activityBA,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(mostCurrent._activity.getObject())));
_dialog._title = traductor._translate(mostCurrent.activityBA,"Configure lock");
_dialog._buttonspresscolor = comfuncs._c_btn_press;
_p = B4XViewWrapper.XUI.CreatePanel(processBA,"");
// The panel is the activity width minus 20 dip and 160 dip tall; loading configurar_locks binds
// the name and room views used below.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (mostCurrent._activity.getWidth()-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (160)));
_p.LoadLayout("configurar_locks",mostCurrent.activityBA);
mostCurrent._name_lbl.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Name")));
mostCurrent._room_lbl.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Room")));
mostCurrent._name_et.setText(BA.ObjectToCharSequence(_device.RunMethod("getName",(Object[])(Common.Null))));
// The room fields are shown only for a nonzero hotel_id, the same condition that decides the room
// insert in state 3.
mostCurrent._room_et.setVisible(login._hotel_id!=0);
mostCurrent._room_lbl.setVisible(login._hotel_id!=0);
// The dialog's result comes back as the complete event, with Initialize as positive and Cancel as
// negative button.
Common.WaitFor("complete", processBA, this, _dialog._show(_p,traductor._translate(mostCurrent.activityBA,"Initialize"),"",traductor._translate(mostCurrent.activityBA,"Cancel")));
this.state = 1;
return;

case 1:
this.state = -1;
_result = (Integer) result[0];
// Anything but the positive button ends the sub; the scan was not stopped yet, so it keeps
// running.
if (_result!=_xui.DialogResponse_Positive) { 
return;};
// A name that is blank after trimming, such as three spaces, falls back to the device's advertised
// name.
_alias = mostCurrent._name_et.getText().trim();
if (_alias.length()==0) { 
_alias = BA.ObjectToString(_device.RunMethod("getName",(Object[])(Common.Null)));};
// The scan stops during initialisation; the failure paths below and the final state start it
// again.
mostCurrent._locksdk._stopscan();
comfuncs.showProgress(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Initializing")+"...");
mostCurrent._locksdk._initlock(_device);
Common.WaitFor("init_complete", processBA, this, null);
this.state = 2;
return;

case 2:
this.state = -1;
_lockdata = BA.ObjectToString(result[0]);
// Empty lock data comes from the onError path, so the setup ends here.
if (_lockdata.length()==0) { 
comfuncs.hideProgress(mostCurrent.activityBA);
mostCurrent._locksdk._startscan();
return;
 };
// Posts the client id, token, lock data, alias, MAC and advertised name to the lock/initialize
// endpoint and waits for jobdone.
_j = comfuncs.buildHttpJob(mostCurrent.activityBA,lockinit.getObject(),comfuncs._http_post,login._baseurl+"/lock/initialize",Common.createMap(new Object[] {"clientId",login._clientid,"token",login._token,"lockData",_lockdata,"lockAlias",_alias,"lockMac",_mac,"lockName",BA.ObjectToString(_device.RunMethod("getName",(Object[])(Common.Null)))}));
Common.WaitFor("jobdone", processBA, this, _j);
this.state = 3;
return;

case 3:
this.state = -1;
_j = (httpjob) result[0];
// _lockid stays 0 unless the request succeeded and the JSON has lockId; a reply {"lockId": 123}
// gives 123, while a reply with only errmsg shows that text and keeps 0.
_lockid = 0;
if (_j._success) { 
JSONParser _json = new JSONParser();
_json.Initialize(_j._getstring());
_m = _json.NextObject();
if (_m.ContainsKey((Object)("lockId"))) { 
_lockid = (int)(BA.ObjectToNumber(_m.Get((Object)("lockId"))));
 }else {
comfuncs._show(mostCurrent.activityBA,BA.ObjectToString(_m.Get((Object)("errmsg"))),true);
 };
 }else {
comfuncs._show(mostCurrent.activityBA,"Error: "+_j._errormessage,true);
 };
// The job is released before branching, so every path below frees it.
_j._release();
if (_lockid==0) { 
comfuncs.hideProgress(mostCurrent.activityBA);
mostCurrent._locksdk._startscan();
return;
 };
if (login._hotel_id!=0) { 
// Stores the lock as a room row with the typed room number, the alias as description, and the lock
// id and name, then waits for insertlock_finished.
mostCurrent._mysql._buildquery("insertLock","INSERT INTO habitacion_cld (hotel_id, numhab, descripcion, raplockid, raplockname) VALUES (:hotel_id, :numhab, :descripcion, :raplockid, :raplockname)",Common.createMap(new Object[] {"hotel_id",login._hotel_id,"numhab",mostCurrent._room_et.getText().trim(),"descripcion",_alias,"raplockid",_lockid,"raplockname",BA.ObjectToString(_device.RunMethod("getName",(Object[])(Common.Null)))}),"",mostCurrent._mysql._sql_insertid);
Common.WaitFor("insertlock_finished", processBA, this, null);
this.state = 4;
return;
 };
// Without a hotel the loop goes on into state 4 at once, with no wait.
this.state = 4;
break;

case 4:
this.state = -1;
comfuncs.hideProgress(mostCurrent.activityBA);
// Marks the work done for the main screen, logs the setup with the user, and removes the lock from
// the list and from _devices.
_initdone = true;
comfuncs.logger._insertlog("UPKEY_INIT",login._usurap,_alias);
mostCurrent._locklist._removeitem((Object)(_mac));
mostCurrent._devices.Remove((Object)(_mac));
// held from now on, so the scan that starts again doesn't offer it (the main screen reloads the account's locks)
final Object _name = _device.RunMethod("getName",(Object[])(Common.Null));
comfuncs.cachedValues.Put(_name,(Object)(comfuncs.mapToEkeyType(mostCurrent.activityBA,Common.createMap(new Object[] {"lockId",_lockid,"lockAlias",_alias,"lockMac",_mac,"lockData",_lockdata,"lockName",_name}))));
comfuncs._show(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Lock initialized")+": "+_alias,true);
mostCurrent._locksdk._startscan();
break;
            }
        }
    }
}
public static String _timer_out() throws Exception{
// Hides the progress indicator and shows a translated timeout message box.
comfuncs.hideProgress(mostCurrent.activityBA);
comfuncs._showmessagebox(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Current process timed out"),traductor._translate(mostCurrent.activityBA,"Process failed"));
return "";
}
public static String _globals() throws Exception{
// Creates fresh wrappers on mostCurrent each creation; activity_create's layout load then binds
// them to views.
mostCurrent._title_pnl = new PanelWrapper();
mostCurrent._title_lbl = new LabelWrapper();
mostCurrent._back_btn = new ButtonWrapper();
mostCurrent._info_lbl = new LabelWrapper();
mostCurrent._locklist = new listadollaves();
mostCurrent._name_lbl = new B4XViewWrapper();
mostCurrent._name_et = new B4XViewWrapper();
mostCurrent._room_lbl = new B4XViewWrapper();
mostCurrent._room_et = new B4XViewWrapper();
mostCurrent._locksdk = new omnilocksdk();
mostCurrent._mysql = new mysqlmanager();
mostCurrent._devices = new Map();
return "";
}
public static String _process_globals() throws Exception{
// Resets the done flag and creates the XUI object whose DialogResponse_Positive the resumable sub
// compares with.
_initdone = false;
_xui = new B4XViewWrapper.XUI();
return "";
}
}
