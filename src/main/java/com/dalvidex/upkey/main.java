package com.dalvidex.upkey;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.fragment.app.FragmentActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.byteconverter.ByteConverter;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.NFC;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import com.pendrush.rootbeer.wrap.RootBeerWrap;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class main extends FragmentActivity implements B4AActivity{
	/**
	 * Set in `onCreate` and `onResume` and cleared in `onPause` unless `dontPause` is set. Static
	 * handlers reach the live instance through it, and `isAnyActivityVisible` tests it.
	 */
	public static main mostCurrent;
	/**
	 * Reset by every `onCreate` and set once `WaitForLayout` sees a measured layout. A poll that
	 * is still queued then returns at once, so `afterFirstLayout` runs only once per creation.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to `activity_create` as its first-time flag. It stays true only until that event has
	 * been raised once in the process.
	 */
	static boolean isFirst = true;
    /**
     * Ensures `initializeProcessGlobals` runs its body only once per process, even when the
     * activity is recreated.
     */
    private static boolean processGlobalsRun = false;
    /**
     * Key cache for `decodeString`. Slots 0 to 2 are filled on the first call and reused; slot 3
     * is rebuilt from the seed on every call.
     */
    private static byte[][] decodeKeys;
	BALayout layout;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * The last instance that paused without finishing. A later `onCreate` finishes it if it is
     * still alive, and `onDestroy` clears it.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, `onPause` still raises `activity_pause` but leaves `processBA` unpaused and
     * `mostCurrent` set.
     */
    public static boolean dontPause;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	/**
	 * Created by the first `onCreate` with the application context, so it outlives activity
	 * instances. Every event of this module is raised through it.
	 */
	public static BA processBA;
    /**
     * Caches of `subExists` lookups. They stay null until the first key event, so each lookup
     * happens at most once per instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	/**
	 * Set after the user picks an option in the file-chooser dialog. The next permission result
	 * then goes to photo or camera handling instead of `principal`, and the flag is cleared on
	 * that result.
	 */
	public static boolean _rp_partee;
	public static RuntimePermissions _runtimepermissions;
	public static boolean _permissionsrequested;
	/**
	 * The starting intent already acted on. Create and resume compare against it, so the same
	 * intent is not handled again on later resumes.
	 */
	public static IntentWrapper _lastintent;
	public static boolean _error_fatal;
	public Common __c = null;
	public JavaObject _javaobject = null;
	public B4XViewWrapper.XUI _xui = null;
	public principal _principal = null;
	public NFC _nfc = null;
	public NFC.TagTechnologyWrapper _tagtechnology = null;
	/**
	 * Holds the WebView file-path callback saved by `_showfile_chooser`. Every `SendResult` call
	 * passes it, so the page's chooser always gets an answer, either a URI or null.
	 */
	public Object _pendingresult = null;
	/**
	 * The `IOnActivityResult` proxy made by `_startactivitywithresult`. Its callbacks arrive as
	 * `ion_event`.
	 */
	public Object _activityresultevent = null;
	public dateutils _dateutils = null;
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
	public traductor _translator = null;
	public transfergws _transfergws = null;
	public transferlocks _transferlocks = null;
	public updatectmpass _updatectmpass = null;
	public httputils2service _httputils2service = null;
	public xuiviewsutils _xuiviewsutils = null;
	
	
@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
        // The first creation in a process builds `processBA`, loads its subs and sets the device
        // scale. Later creations instead finish a previous, still-alive instance other than this
        // one.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.dalvidex.upkey", "com.dalvidex.upkey.main");
			processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
				p.finish();
			}
		}
        // Stays paused until `afterFirstLayout` raises `activity_resume`, so nothing is treated as
        // resumed before the layout exists.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Android requires window features to be requested before `setContentView`, otherwise it
		// throws.
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		// Dropped so that nothing reaches the previous instance's BA until `afterFirstLayout`
		// stores the new one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // `startFromActivity` may have to start the starter service first and run `wl` later. When
        // it returns true, the layout poll is posted directly after 5 ms.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the layout has a nonzero width. It then pins the layout
	 * params to the measured size and calls `afterFirstLayout`. It stops early if the layout was
	 * already handled or if no instance is current (paused).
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
			// Fixing the params to the measured pixels keeps the root layout at its first measured
			// size from then on.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have become `mostCurrent` while this one was polling; only the
        // current one goes on to create.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.dalvidex.upkey", "com.dalvidex.upkey.main");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // View ids restart from 0 for the views of the new activity.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, the SHELL and CREATE events are raised first and the activity wrapper is
        // reinitialized for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.dalvidex.upkey.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals run once per process and activity globals on every creation. Both run
        // before `activity_create` so the objects built in `_globals` exist when it runs.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (main) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Checked again because `activity_create` can lead to a pause or a newer instance, and a
		// stale instance must not raise resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // `invalidateOptionsMenu` is called by reflection so the menu is rebuilt with items added
        // during `activity_create`.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
		}
    }
	@Override
	 public void addMenuItem(B4AMenuItem item) {
		// The list is created lazily; items are turned into real menu entries in
		// `onCreateOptionsMenu`.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action-bar home button is enabled only when an `activity_actionbarhomeclick`
            // handler exists to receive it.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over menu building completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false shows no menu when no items were added.
		if (menuItems == null)
			return false;
		for (final B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // 1 is `MenuItem.SHOW_AS_ACTION_IF_ROOM`, applied only to items flagged
				        // for the bar.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // The event name is lower-cased with `BA.cul`. A click raises `<name>_click` with the
            // item title as sender.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(MenuItem item) {
    // The home button reaches this method, not the per-item listeners, so it is mapped here to
    // `activity_actionbarhomeclick`.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
 @Override
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 @Override
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Raised only when a handler exists, avoiding an event lookup on every focus change.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
 	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
     public static Class<?> getObject() {
		return main.class;
	}
    /**
     * Raises `activity_keypress` and reads its Boolean result. Null or true means the key was
     * consumed. False on the back key finishes the activity; false on any other key returns false,
     * so the system handles it.
     */
    private class HandleKeyDelayed implements Runnable {
    	int keyCode;
    	public void run() {
    		runDirectly(keyCode);
    	}
    	public boolean runDirectly(int keyCode) {
    		Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
    		// A null result, meaning the handler returned nothing, counts as consumed.
    		if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
                return true;
            }
            return false;
    	}
    	
    }
    @Override
 	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above, the back key is handled on the next handler turn, and true is
			// returned at once. The system therefore never acts on that back press; the handler's
			// result decides whether `finish` is called.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.keyCode = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				// Other keys run synchronously so the handler's result can decide whether
				// `super.onKeyDown` sees the key.
				HandleKeyDelayed hk = new HandleKeyDelayed();
				if (hk.runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
    @Override
   	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
   		if (onKeyUpSubExist == null)
   			onKeyUpSubExist = processBA.subExists("activity_keyup");
   		if (onKeyUpSubExist) {
   			// Same rule as key presses: a null or true result consumes the key-up, and false
   			// passes it to the system.
   			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
   			if (res == null || res == true)
   				return true;
   			}		
   		return super.onKeyUp(keyCode, event);
   	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stored so that `GetStartingIntent` in the next `activity_resume` sees this intent rather
		// than the one the activity started with.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause that arrives before `afterFirstLayout` built `_activity` has nothing to pause.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Open message boxes are dismissed before the activity leaves the foreground.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (main) Pause event (activity is not paused). **");
        // `activityBA.activity.isFinishing()` is passed as `UserClosed`.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Only a real pause clears `mostCurrent`. From then on, handlers that use `mostCurrent`
        // must not run until the next resume.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Remembered so that a replacement instance's `onCreate` can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is raised from a posted message, after `onResume` returns. `ResumeMessage`
        	// drops it if another instance has become current or a pause has cleared `mostCurrent`
        	// by then.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			// The weak reference lets a destroyed instance be collected. A message for a replaced
			// or paused instance raises nothing.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
	        processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// `processBA` passes the result to the listener registered through
		// `startActivityForResult`, which for camera capture ends in `ion_event`. Only the request
		// and result codes reach the hook.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

@Override
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // A grant result of 0 is `PERMISSION_GRANTED`. One `activity_permissionresult` event is raised
    // per requested permission, in array order.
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
 * True when any listed module has a current instance. The non-short-circuit `|` evaluates every
 * term.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (lockinit.mostCurrent != null);
vis = vis | (login.mostCurrent != null);
vis = vis | (calendario.mostCurrent != null);
vis = vis | (checkin.mostCurrent != null);
vis = vis | (usuarios.mostCurrent != null);
vis = vis | (about.mostCurrent != null);
vis = vis | (gwlist.mostCurrent != null);
vis = vis | (invalidatecards.mostCurrent != null);
vis = vis | (issuecards.mostCurrent != null);
vis = vis | (stripeactivity.mostCurrent != null);
vis = vis | (superpassservice.mostCurrent != null);
vis = vis | (transfergws.mostCurrent != null);
vis = vis | (transferlocks.mostCurrent != null);
vis = vis | (updatectmpass.mostCurrent != null);
return vis;}

public static String _activity_create(boolean _firsttime) throws Exception{
// Binds `_javaobject` to this activity, so `RunMethod` calls such as `checkLocation` and
// `SendResult` run on the activity's own methods.
mostCurrent._javaobject.InitializeContext(processBA);
// The root check result is only logged; creation continues either way.
Common.LogImpl("","*** Device with potential risk: "+BA.ObjectToString(_isdevicerooted()),0);
mostCurrent._principal._initialize(mostCurrent.activityBA,mostCurrent._activity.getObject(),_getcontextjava().getObject());
IntentWrapper _si = mostCurrent._activity.GetStartingIntent();
if (_si.IsInitialized()) { 
Common.LogImpl("","Action = "+_si.getAction(),0);
// Only a VIEW intent that differs from `_lastintent` is parsed, so one intent is not applied
// twice.
if (_si.getAction().equals("android.intent.action.VIEW") && _si.equals((Object)(_lastintent)) == false) { 
_lastintent = _si;
String _lockresp = _si.GetData();
try { 
Common.LogImpl("",_lockresp,0);
Map _m = mostCurrent._comfuncs.parseLockResponse(mostCurrent.activityBA,_lockresp);
if (_m.IsInitialized()) { 
// The store is emptied before the parsed values are written, so it holds only the new lock
// response and the prefixes.
mostCurrent._comfuncs._keyvaluestore._deleteall();
mostCurrent._comfuncs._storeprefixes(mostCurrent.activityBA);
mostCurrent._comfuncs._keyvaluestore._put("",_m.Get((Object)("")));
// The `data` entry is decrypted first and stored under `data_o`.
mostCurrent._comfuncs._keyvaluestore._put("data"+"_o",(Object)(mostCurrent._crypdecryp.decryptString(mostCurrent.activityBA,BA.ObjectToString(_m.Get((Object)("data"))),"")));
mostCurrent._comfuncs._keyvaluestore._put("URLScheme",(Object)(true));
 };
 } 
       catch (Exception e29) {
			// A parse or store failure is logged and creation continues to `initLayout`.
			processBA.setLastException(e29);
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
 };
 };
// Layout setup always runs, whether or not a starting intent was handled.
mostCurrent._principal.initLayout(_firsttime);
return "";
}
public static boolean _activity_keypress(int _keycode) throws Exception{
return mostCurrent._principal.handleKeyPress(_keycode);
}
public static String _activity_pause(boolean _userclosed) throws Exception{
// Foreground dispatch is turned off while pausing; `activity_resume` turns it back on.
if (mostCurrent._nfc.getIsEnabled()) { 
mostCurrent._nfc.DisableForegroundDispatch(mostCurrent.activityBA);
 };
mostCurrent._principal.onPauseActivity(_userclosed);
return "";
}
public static String _activity_permissionresult(String _permission,boolean _result) throws Exception{
// Results of requests made by the file chooser are handled here, all others go to principal.
if (_rp_partee) { 
// Cleared first, so only the first permission result after the chooser dialog takes this path.
_rp_partee = false;
if ((_permission).equals("android.permission.WRITE_EXTERNAL_STORAGE")) { 
Common.LogImpl("","PERMISSION_WRITE_EXTERNAL_STORAGE: "+BA.ObjectToString(_result),0);
if (_result) { 
_selectphoto();
 }else {
// A denial answers the pending WebView callback with null, so the page's chooser closes without a
// file.
mostCurrent._javaobject.RunMethod("SendResult",new Object[]{Common.Null,mostCurrent._pendingresult});
 };
 }else if((_permission).equals("android.permission.CAMERA")) { 
Common.LogImpl("","PERMISSION_CAMERA: "+BA.ObjectToString(_result),0);
if (_result) { 
_startcameracapture();
 }else {
mostCurrent._javaobject.RunMethod("SendResult",new Object[]{Common.Null,mostCurrent._pendingresult});
 };
 };
 }else {
mostCurrent._principal._activity_permissionresult(_permission,_result);
 };
return "";
}
public static void _activity_resume() throws Exception{
// The parent is null. `mostCurrent` is static, so the `parent.mostCurrent` calls in the sub still
// reach the current instance.
ResumableSub_Activity_Resume rsub = new ResumableSub_Activity_Resume(null);
rsub.resume(processBA, null);
}
/**
 * Restarts NFC if permissions were requested and enables foreground dispatch. It then acts on a
 * starting intent not yet handled. For a message with tag `display-text`, it shows the body in a
 * message box. For a tag discovery while `principal` accepts tags, it reads the tag id and ends.
 * For a VIEW intent that parses, it marks a login as pending and closes the activity. In the
 * remaining paths it checks location below API 31 and shows the main screen.
 */
public static class ResumableSub_Activity_Resume extends BA.ResumableSub {
public ResumableSub_Activity_Resume(main parent) {
this.parent = parent;
}
main parent;
IntentWrapper _si = null;
List _techs = null;
JavaObject _jo = null;
JavaObject _tag = null;
byte[] _rawid = null;
ByteConverter _bc = null;
Map _m = null;
Phone _p = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // The outer loop catches exceptions. A nonzero `catchState` jumps to that state after
    // recording the exception; a zero `catchState` rethrows it.
    while (true) {
        try {
            while (true) {
                switch (state) {
                    case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 4;
if (_permissionsrequested) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
parent.mostCurrent._principal.restartNfc();
break;

case 4:
this.state = 9;
if (parent.mostCurrent._nfc.getIsEnabled()) { 
this.state = 6;
}
break;

case 6:
this.state = 9;
parent.mostCurrent._nfc.EnableForegroundDispatch(parent.mostCurrent.activityBA);
break;

case 9:
this.state = 10;
_si = new IntentWrapper();
_si = parent.mostCurrent._activity.GetStartingIntent();
break;

case 10:
this.state = 38;
// Stored as `_lastintent` in state 12, so later resumes skip an intent already handled.
if (_si.IsInitialized() && _si.equals((Object)(_lastintent)) == false) { 
this.state = 12;
}
break;

case 12:
this.state = 13;
_lastintent = _si;
Common.LogImpl("","Action = "+_si.getAction(),0);
Common.LogImpl("","Extras = "+_si.ExtrasToString(),0);
break;

case 13:
this.state = 22;
// Firebase messages carry `google.message_id`. Only those with tag `display-text` produce a
// message box.
if (_si.HasExtra("google.message_id")) { 
this.state = 15;
}
break;

case 15:
this.state = 16;
break;

case 16:
this.state = 21;
if (_si.GetExtra("tag").equals((Object)("display-text"))) { 
this.state = 18;
}
break;

case 18:
this.state = 21;
parent.mostCurrent._comfuncs._showmessagebox(parent.mostCurrent.activityBA,BA.ObjectToString(_si.GetExtra("body")),BA.ObjectToString(_si.GetExtra("title")));
break;

case 21:
this.state = 22;
break;

case 22:
this.state = 37;
// Tag handling needs NFC enabled, an action ending in `TAG_DISCOVERED`, and `principal` accepting
// tags. Otherwise only a VIEW action is acted on.
if (parent.mostCurrent._nfc.getIsEnabled() && _si.getAction().endsWith("TAG_DISCOVERED") && parent.mostCurrent._principal._nfctagdiscoverable) { 
this.state = 24;
}else if(_si.getAction().equals("android.intent.action.VIEW")) { 
this.state = 26;
}
break;

case 24:
this.state = 37;
_techs = new List();
_techs = Common.ArrayToList(parent.mostCurrent._nfc.GetTechList(_si.getObject()));
Common.LogImpl("","Techs: "+Common.SmartStringFormatter("",_techs.getObject()),0);
// Asks for the MIFARE Classic technology of the intent's tag; the wrapper stays uninitialized when
// the tag lacks it.
parent.mostCurrent._tagtechnology.Initialize("TagTech","android.nfc.tech.MifareClassic",_si.getObject());
_jo = new JavaObject();
// a tag that isn't MIFARE Classic has no such technology: its id is read from the intent's own tag
_jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), parent.mostCurrent._tagtechnology.IsInitialized() ? parent.mostCurrent._tagtechnology.getObject() : null);
_tag = new JavaObject();
_tag = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _jo.IsInitialized() ? _jo.RunMethod("getTag",(Object[])(Common.Null)) : _si.GetExtra("android.nfc.extra.TAG"));
// `getId` returns the tag identifier as raw bytes. These are passed to `principal` as hex, for
// example bytes {0x04, 0x1F} give the two-byte string 041F.
_rawid = (byte[])(_tag.RunMethod("getId",(Object[])(Common.Null)));
_bc = new ByteConverter();
parent.mostCurrent._principal._nfc_read(_bc.HexFromBytes(_rawid));
// Returning without reaching state 44 means the main screen is not shown in this path.
return;

case 26:
this.state = 27;
break;

case 27:
// `catchState` 35 sends any exception from parsing or the wait into the logging state instead of
// failing the resume.
this.state = 36;
this.catchState = 35;
this.state = 29;
break;

case 29:
this.state = 30;
this.catchState = 35;
_m = new Map();
_m = parent.mostCurrent._comfuncs.parseLockResponse(parent.mostCurrent.activityBA,_si.GetData());
break;

case 30:
this.state = 33;
if (_m.IsInitialized()) { 
this.state = 32;
}
break;

case 32:
this.state = 33;
parent.mostCurrent._comfuncs.getLanguage(parent.mostCurrent.activityBA);
// Resumes in state 45 after 100 ms, once `getLanguage` has run.
Common.Sleep(parent.mostCurrent.activityBA,this,(int) (100));
this.state = 45;
return;

case 33:
this.state = 36;
break;

case 35:
this.state = 36;
this.catchState = 0;
Common.LogImpl("",BA.ObjectToString(Common.LastException(parent.mostCurrent.activityBA)),0);
break;

case 36:
this.state = 37;
this.catchState = 0;
break;

case 37:
this.state = 38;
break;

case 38:
this.state = 39;
_p = new Phone();
break;

case 39:
this.state = 44;
// The location-enabled check runs only below API 31.
if (_p.getSdkVersion()<31) { 
this.state = 41;
}
break;

case 41:
this.state = 44;
_checklocationsub();
break;

case 44:
this.state = -1;
parent.mostCurrent._principal.showMainScreen();
break;

case 45:
this.state = 33;
parent.mostCurrent._login._loginpending = true;
// Index 0 of the login data takes the map's empty-key entry and index 1 its `data` entry;
// `_loginpending` is set before closing.
parent.mostCurrent._login._logindata[(int) (0)] = BA.ObjectToString(_m.Get((Object)("")));
parent.mostCurrent._login._logindata[(int) (1)] = BA.ObjectToString(_m.Get((Object)("data")));
_closeactivity();
// After this return, no wait is pending, so the sub does not resume and the main screen is not
// shown.
return;

                    default:
                    break;
                }
            }
        }
        catch (Exception e) {
            if (this.catchState == 0)
                throw e;
            this.state = this.catchState;
            processBA.setLastException(e);
        }
    }
}
}
/**
 * After 100 ms, clears all views and reruns the create and resume handlers with the first-time
 * flag false.
 */
public static void _app_reload() throws Exception{
ResumableSub_app_reload rsub = new ResumableSub_app_reload(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_app_reload extends BA.ResumableSub {
public ResumableSub_app_reload(main parent) {
this.parent = parent;
}
main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
Common.Sleep(parent.mostCurrent.activityBA,this,(int) (100));
this.state = 1;
return;

case 1:
this.state = -1;
parent.mostCurrent._activity.RemoveAllViews();
_activity_create(false);
_activity_resume();
break;

            default:
            break;
        }
    }
}
}
/**
 * Returns a wrapper the caller can wait on. The sub yields once with a zero sleep, then completes
 * with true.
 */
public static Common.ResumableSubWrapper  _checkinternet() throws Exception{
ResumableSub_checkInternet rsub = new ResumableSub_checkInternet(null);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_checkInternet extends BA.ResumableSub {
public ResumableSub_checkInternet(main parent) {
this.parent = parent;
}
main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = -1;
Common.Sleep(parent.mostCurrent.activityBA,this,(int) (0));
this.state = 1;
return;

case 1:
this.state = -1;
Common.ReturnFromResumableSub(this,(Object)(true));
return;

            default:
            break;
        }
    }
}
}
public static void _checklocationsub() throws Exception{
ResumableSub_checkLocation rsub = new ResumableSub_checkLocation(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_checkLocation extends BA.ResumableSub {
public ResumableSub_checkLocation(main parent) {
this.parent = parent;
}
main parent;
int _result = 0;
IntentWrapper _doaction = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
break;

case 1:
this.state = 8;
// `RunMethod` calls this activity's `checkLocation`. A false result shows the location dialog;
// true ends the sub.
if ((parent.mostCurrent._javaobject.RunMethod("checkLocation",(Object[])(Common.Null))).equals((Object)(false))) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
parent.mostCurrent._xui = new B4XViewWrapper.XUI();
// The dialog's button response arrives through the `complete` event as `result[0]`, read in state
// 9.
Common.WaitFor("complete", processBA, this, parent.mostCurrent._comfuncs._showmessageboxbuttons(parent.mostCurrent.activityBA,parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"To use this app please make sure you have location enabled"),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Location disabled"),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,""),"",parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Settings")));
this.state = 9;
return;

case 9:
this.state = 4;
_result = (Integer) result[0];
break;

case 4:
this.state = 7;
// Only the negative response opens the system location settings; any other response just ends.
if (_result==parent.mostCurrent._xui.DialogResponse_Negative) { 
this.state = 6;
}
break;

case 6:
this.state = 7;
_doaction = new IntentWrapper();
_doaction.Initialize("android.settings.LOCATION_SOURCE_SETTINGS","");
Common.StartActivity(processBA,(Object)(_doaction.getObject()));
break;

case 7:
this.state = 8;
break;

case 8:
this.state = -1;
break;

            default:
            break;
        }
    }
}
}
/**
 * Runs the RootBeer checks in a fixed order and stops at the first positive, logging its name. It
 * returns false only when every check is negative.
 */
public static boolean  _isdevicerooted() throws Exception{
RootBeerWrap _rootbeer = new RootBeerWrap();
_rootbeer.Initialize(processBA);
if (_rootbeer.CheckForBusyBoxBinary()) { 
Common.LogImpl("","BusyBox Binary: True",0);
return true;
 }else 
if (_rootbeer.CheckForDangerousProps()) { 
Common.LogImpl("","Dangerous Props: True",0);
return true;
 }else 
if (_rootbeer.CheckForMagiskBinary()) { 
Common.LogImpl("","Magisk: True",0);
return true;
 }else 
if (_rootbeer.CheckForRootNative()) { 
Common.LogImpl("","Root via native check: True",0);
return true;
 }else 
if (_rootbeer.CheckForRWPaths()) { 
Common.LogImpl("","ForRWPaths: True",0);
return true;
 }else 
if (_rootbeer.CheckForSuBinary()) { 
Common.LogImpl("","SU Binary: True",0);
return true;
 }else 
if (_rootbeer.CheckSuExists()) { 
Common.LogImpl("","2nd SU Binary check: True",0);
return true;
 }else 
if (_rootbeer.DetectPotentiallyDangerousApps()) { 
Common.LogImpl("","Potentially Dangerous Apps: True",0);
return true;
 }else 
if (_rootbeer.DetectRootCloakingApps()) { 
Common.LogImpl("","Root Cloaking Apps: True",0);
return true;
 }else 
if (_rootbeer.DetectRootManagementApps()) { 
Common.LogImpl("","Root Management Apps: True",0);
return true;
 }else 
if (_rootbeer.DetectTestKeys()) { 
Common.LogImpl("","Test Keys: True",0);
return true;
 }else 
if (_rootbeer.IsSelinuxFlagInEnabled()) { 
Common.LogImpl("","Selinux Flag Is Enabled: True",0);
return true;
 }else 
if (_rootbeer.IsRooted()) { 
Common.LogImpl("","IS ROOTED: True",0);
return true;
 };
return false;
}
/**
 * Clears every view, waits 500 ms, then reruns `activity_create` with the first-time flag true.
 * Resume is not raised again.
 */
public static void  _closeactivity() throws Exception{
ResumableSub_closeActivity rsub = new ResumableSub_closeActivity(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_closeActivity extends BA.ResumableSub {
public ResumableSub_closeActivity(main parent) {
this.parent = parent;
}
main parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
parent.mostCurrent._activity.RemoveAllViews();
Common.Sleep(parent.mostCurrent.activityBA,this,(int) (500));
this.state = 1;
return;

case 1:
this.state = -1;
_activity_create(true);
break;

            default:
            break;
        }
    }
}
}
/**
 * Builds a static `JavaObject` on this class and returns its `processBA` field. For example,
 * `class com.dalvidex.upkey.main` minus its first 6 characters is `com.dalvidex.upkey.main`.
 */
public static JavaObject  _getprocessbajava() throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
// getObject() prints as "class <name>", so the prefix is cut off
_jo.InitializeStatic(BA.ObjectToString(getObject()).substring(6));
return _jo.GetFieldJO("processBA");
}
public static JavaObject  _getcontextjava() throws Exception{
// Reads the `context` field of that BA, wrapped as a `JavaObject`, for passing to
// `principal._initialize`.
return (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _getprocessbajava().GetField("context"));
}
public static String  _globals() throws Exception{
// Runs on every creation, so each activity instance gets a fresh `principal`, NFC wrappers and
// pending-result placeholders.
mostCurrent._javaobject = new JavaObject();
mostCurrent._xui = new B4XViewWrapper.XUI();
mostCurrent._principal = new principal();
mostCurrent._nfc = new NFC();
mostCurrent._tagtechnology = new NFC.TagTechnologyWrapper();
mostCurrent._pendingresult = new Object();
mostCurrent._activityresultevent = new Object();
// Resetting here drops any routing flag left over from a chooser dialog on the previous instance.
_rp_partee = false;
return "";
}
public static Object  _ion_event(String _methodname,Object[] _args) throws Exception{
// -1 is the result code of a successful camera capture
if (_args[(int) (0)].equals((Object)(-1))) { 
// The camera writes to the URI given in `_startcameracapture`. A success code without that file
// still answers the callback, with null.
if (Common.File.Exists(mostCurrent._starter._fileprovider.sharedDir,"TempImage.jpg")) { 
mostCurrent._javaobject.RunMethod("SendResult",new Object[]{mostCurrent._starter._fileprovider._getfileuri("TempImage.jpg"),mostCurrent._pendingresult});
 }else {
mostCurrent._javaobject.RunMethod("SendResult",new Object[]{Common.Null,mostCurrent._pendingresult});
 };
 }else {
mostCurrent._javaobject.RunMethod("SendResult",new Object[]{Common.Null,mostCurrent._pendingresult});
 };
return Common.Null;
}
// Target of CallSub(main, "addEkey") from menu_rap's add-code button.
public static String _addekey() throws Exception{
mostCurrent._principal._addekey();
return "";
}
public static String _lockslist() throws Exception{
mostCurrent._principal._access_btn_click();
return "";
}
public static void _cc_result(boolean _success,String _dir,String _filename) throws Exception{
}
public static void _complete(int _result) throws Exception{
}
public static String _logincomplete(boolean _success,String _errormsg) throws Exception{
mostCurrent._principal._logincomplete(_success,_errormsg);
return "";
}
public static String _enablelogintimeout() throws Exception{
mostCurrent._principal._enablelogintimeout();
return "";
}
public static void initializeProcessGlobals() {
    // The flag is set before the calls run, so a failing initializer is not retried. Its exception
    // propagates as a `RuntimeException`.
    if (!processGlobalsRun) {
        processGlobalsRun = true;
        try {
            // Each module's `_process_globals` runs once here, in this fixed order.
            dateutils._process_globals();
            _process_globals();
            comfuncs._process_globals();
            lockinit._process_globals();
            login._process_globals();
            calendario._process_globals();
            checkin._process_globals();
            usuarios._process_globals();
            about._process_globals();
            constantvalues._process_globals();
            crypdecryp._process_globals();
            firebasemessaging._process_globals();
            gwlist._process_globals();
            invalidatecards._process_globals();
            issuecards._process_globals();
            starter._process_globals();
            stripeactivity._process_globals();
            superpassservice._process_globals();
            traductor._process_globals();
            transfergws._process_globals();
            transferlocks._process_globals();
            updatectmpass._process_globals();
            httputils2service._process_globals();
            xuiviewsutils._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
/**
 * XORs the bytes in place with the package name, the version name, the version code
 * and a value derived from the seed, then reads them as UTF-8.
 */
public static String decodeString(byte[] bytes, int seed) throws Exception {
    // The anonymous class's instance initializer does the whole job as soon as it is constructed;
    // its `run` method is empty.
    new Runnable() {
        {
            // Integer division by 3 happens before the addition, so seeds 3, 4 and 5 all give the
            // same key.
            int key = seed / 3 + 771013;
            if (main.decodeKeys == null) {
                main.decodeKeys = new byte[4][];
                main.decodeKeys[0] = BA.packageName.getBytes("UTF8");
                main.decodeKeys[1] = BA.applicationContext.getPackageManager().getPackageInfo(BA.packageName, 0).versionName
                        .getBytes("UTF8");
                if (main.decodeKeys[1].length == 0) {
                    main.decodeKeys[1] = "".getBytes("UTF8");
                }
                // The cast keeps only the low 8 bits of the version code, for example 300 becomes
                // 44.
                main.decodeKeys[2] = new byte[]{(byte) BA.applicationContext.getPackageManager()
                        .getPackageInfo(BA.packageName, 0).versionCode};
            }
            // Splits the key into four bytes, most significant first.
            main.decodeKeys[3] = new byte[]{(byte) (key >>> 24), (byte) (key >>> 16), (byte) (key >>> 8), (byte) key};
            for (int part = 0; part < 4; part++) {
                try {
                    for (int pos = 0; pos < bytes.length; pos++) {
                        // `pos % length` repeats a short key across the whole input. Because XOR
                        // undoes itself, applying the same four keys again restores the original
                        // bytes.
                        bytes[pos] ^= main.decodeKeys[part][pos % main.decodeKeys[part].length];
                    }
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }

        @Override
        public void run() {}
    };
    return new String(bytes, "UTF8");
}
public static String  _process_globals() throws Exception{
_runtimepermissions = new RuntimePermissions();
// Process-wide values are set once per process, so they persist across activity recreation.
_permissionsrequested = false;
_lastintent = new IntentWrapper();
_error_fatal = false;
return "";
}
/**
 * Opens the system chooser for images and waits for `cc_result`. On success it re-encodes the
 * picked image as PNG into `TempImage.png` in the shared folder and sends its file URI to the
 * pending WebView callback. On failure it sends null.
 */
public static void  _selectphoto() throws Exception{
ResumableSub_SelectPhoto rsub = new ResumableSub_SelectPhoto(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_SelectPhoto extends BA.ResumableSub {
public ResumableSub_SelectPhoto(main parent) {
this.parent = parent;
}
main parent;
Phone.ContentChooser _cc = null;
boolean _success = false;
String _dir = "";
String _filename = "";
CanvasWrapper.BitmapWrapper _bitmap = null;
File.OutputStreamWrapper _out = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_cc = new Phone.ContentChooser();
_cc.Initialize("CC");
_cc.Show(processBA,"image/*",parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Choose Image"));
Common.WaitFor("cc_result", processBA, this, null);
this.state = 7;
return;

case 7:
this.state = 1;
_success = (Boolean) result[0];
_dir = (String) result[1];
_filename = (String) result[2];
break;

case 1:
this.state = 6;
if (_success) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
_bitmap = new CanvasWrapper.BitmapWrapper();
_bitmap.Initialize(_dir,_filename);
_out = new File.OutputStreamWrapper();
// `false` opens the file for overwriting rather than appending, so the file holds only the new
// image.
_out = Common.File.OpenOutput(parent.mostCurrent._starter._fileprovider.sharedDir,"TempImage.png",false);
// PNG is lossless, so the quality value of 100 does not change the output.
_bitmap.WriteToStream(_out.getObject(),100,BA.getEnumFromString(Bitmap.CompressFormat.class,"PNG"));
_out.Close();
parent.mostCurrent._javaobject.RunMethod("SendResult",new Object[]{parent.mostCurrent._starter._fileprovider._getfileuri("TempImage.png"),parent.mostCurrent._pendingresult});
break;

case 5:
this.state = 6;
parent.mostCurrent._javaobject.RunMethod("SendResult",new Object[]{Common.Null,parent.mostCurrent._pendingresult});
break;

case 6:
this.state = -1;
break;

            default:
            break;
        }
    }
}
}
/**
 * Stores the WebView callback in `_pendingresult` and asks the user to take a photo or pick from
 * the library. The choice becomes a permission request whose result reaches
 * `_activity_permissionresult` with `_rp_partee` set.
 */
public static void  _showfile_chooser(Object _filepathcallback,Object _filechooserparams) throws Exception{
ResumableSub_ShowFile_Chooser rsub = new ResumableSub_ShowFile_Chooser(null,_filepathcallback,_filechooserparams);
rsub.resume(processBA, null);
}
public static class ResumableSub_ShowFile_Chooser extends BA.ResumableSub {
public ResumableSub_ShowFile_Chooser(main parent,Object _filepathcallback,Object _filechooserparams) {
this.parent = parent;
this._filepathcallback = _filepathcallback;
this._filechooserparams = _filechooserparams;
}
main parent;
Object _filepathcallback;
Object _filechooserparams;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent._pendingresult = _filepathcallback;
Common.WaitFor("complete", processBA, this, parent.mostCurrent._comfuncs._showmessageboxbuttons(parent.mostCurrent.activityBA,parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Select an option"),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Upload Picture"),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Take a photo"),"",parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Load from Library")));
this.state = 7;
return;

case 7:
this.state = 1;
_result = (Integer) result[0];
// Set after the dialog closes and before any request, so only the request made next is routed to
// the chooser logic.
_rp_partee = true;
break;

case 1:
this.state = 6;
// A positive response requests the camera permission. Any other response, including dismissal,
// requests storage access for the library.
if (_result==parent.mostCurrent._xui.DialogResponse_Positive) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 6;
_runtimepermissions.CheckAndRequest(processBA,"android.permission.CAMERA");
break;

case 5:
this.state = 6;
_runtimepermissions.CheckAndRequest(processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
break;

case 6:
this.state = -1;
break;

            default:
            break;
        }
    }
}
}
public static String  _startactivitywithresult(IntentWrapper _i) throws Exception{
JavaObject _jo = null;
_jo = new JavaObject();
_jo = _getprocessbajava();
// `CreateEvent` builds a proxy implementing `IOnActivityResult`. Its calls are raised as
// `ion_event`, from the `ion` prefix.
mostCurrent._activityresultevent = _jo.CreateEvent(processBA,"anywheresoftware.b4a.IOnActivityResult","ion",Common.Null);
_jo.RunMethod("startActivityForResult",new Object[]{mostCurrent._activityresultevent,_i.getObject()});
return "";
}
public static String _resetnfcscan() throws Exception{
mostCurrent._principal.resetNfcScan();
return "";
}
public static String _stopscan_hide() throws Exception{
mostCurrent._principal._stopscan_hide();
return "";
}
public static String  _startcameracapture() throws Exception{
IntentWrapper _i = null;
_i = new IntentWrapper();
_i.Initialize("android.media.action.IMAGE_CAPTURE","");
// The old file is removed first, so the existence check in `ion_event` only passes for a new
// capture.
Common.File.Delete(mostCurrent._starter._fileprovider.sharedDir,"TempImage.jpg");
// `output` is the `MediaStore.EXTRA_OUTPUT` key, telling the camera app where to write the full
// image.
_i.PutExtra("output",(Object)(mostCurrent._starter._fileprovider._getfileuri("TempImage.jpg")));
try { 
_startactivitywithresult(_i);
 } 
       catch (Exception e15) {
			// If no activity can handle the capture, the user gets a toast and the WebView
			// callback is answered with null.
			processBA.setLastException(e15);
Common.ToastMessageShow(BA.ObjectToCharSequence("Camera is not available."),true);
mostCurrent._javaobject.RunMethod("SendResult",new Object[]{Common.Null,mostCurrent._pendingresult});
Common.LogImpl("",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String _timer_out() throws Exception{
mostCurrent._principal._timer_out();
return "";
}
/**
 * Only the GPS provider is checked. Called from `ResumableSub_checkLocation` through `RunMethod`;
 * any exception counts as disabled.
 */
public boolean checkLocation(){
    LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
    try {
        return lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    } catch (Exception ex) {
        return false;
    }
}
/**
 * Android allows `clearDeviceOwnerApp` only for the current device owner and throws a
 * `SecurityException` otherwise.
 */
public void clearDeviceOwnerApp(Context context) {
    DevicePolicyManager devicePolicyManager =
            (DevicePolicyManager) context
    .getSystemService(Context.DEVICE_POLICY_SERVICE);
    devicePolicyManager.clearDeviceOwnerApp(context.getPackageName());
}
    /**
     * Forwards WebView file-chooser requests to `showfile_chooser`. Returning true tells the
     * WebView the callback will be answered later.
     */
    public static class MyChromeClient extends WebChromeClient
    {
        @Override
        public boolean onShowFileChooser(WebView mWebView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams){
        	processBA.raiseEventFromUI(this, "showfile_chooser", filePathCallback, fileChooserParams);
            return true;
        }

    }

/**
 * A null URI is passed as null, which the WebView takes as a cancelled choice. Each chooser
 * request should get exactly one call here.
 */
public static void SendResult(Uri r, ValueCallback<Uri[]> filePathCallback) {
		if (r != null) {
      filePathCallback.onReceiveValue(new Uri[]{r});
    } else {
      filePathCallback.onReceiveValue(null);
    }
}
}
