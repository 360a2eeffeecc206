/*
 * Runs a screen that lists the account's locks, lets the user select some, asks for a receiver and
 * posts a transfer request to the server. The Android lifecycle methods build a process-wide BA
 * and a per-activity BA. They then raise the named events (globals, activity_create,
 * activity_resume and others) that reach the static underscore methods further down. Those methods
 * share the static mostCurrent instance, whose fields hold every view and helper. So they only
 * work while an instance is current and after _globals and LoadLayout have filled those fields.
 * Data flows from the lock list download into the list view, through the receiver dialog, into the
 * "sendLocks" job, and its reply is handled in _jobdone.
 */
package com.dalvidex.upkey;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example3.customlistview;

import java.lang.ref.WeakReference;

/**
 * The Activity shell forwards lifecycle, menu, key and permission callbacks to events on
 * processBA, and holds the screen's views and helpers as instance fields.
 */
public class transferlocks extends Activity implements B4AActivity{
	/**
	 * Static handle that every underscore method reads its views through; set in onCreate and
	 * onResume, and cleared in onPause unless dontPause is set.
	 */
	public static transferlocks mostCurrent;
	/**
	 * Set by WaitForLayout once the root layout has a non-zero width; reset to false in each
	 * onCreate so that creation runs once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has been raised in this process; it is passed to that
	 * event as its firsttime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing, so that the next onCreate can
     * finish it instead of leaving two copies alive.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    /**
     * Reset to 0 in _globals on each creation.
     */
    public static int _pendingcount = 0;
    public static anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
    /**
     * The JSON of the selected locks sent in the last confirmed transfer; set in
     * _continue_btn_click and reset to empty in _globals.
     */
    public static String _lastselection = "";

		
public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.RuntimePermissions _runtimepermissions = null;
public com.dalvidex.upkey.mysqlmanager _mysqlmanager = null;
public com.dalvidex.upkey.httpjob _httpjob = null;
public com.dalvidex.upkey.listadollaves _locklist = null;
public anywheresoftware.b4a.objects.PanelWrapper _title_pnl = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _titulo_lbl = null;
public anywheresoftware.b4a.objects.LabelWrapper _subtitulo_lbl = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _omni_logo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _selall_btn = null;
public anywheresoftware.b4a.objects.ButtonWrapper _delsel_btn = null;
public anywheresoftware.b4a.objects.ButtonWrapper _continue_btn = null;
public anywheresoftware.b4a.objects.ButtonWrapper _back_btn = null;
/**
 * Copy of the selected-locks JSON for the last transfer; _jobdone writes it to the log after a
 * successful reply.
 */
public anywheresoftware.b4a.keywords.StringBuilderWrapper _ids = null;
public com.dalvidex.upkey.omdialog _dialog = null;
public anywheresoftware.b4a.objects.LabelWrapper _user_lbl = null;
public com.dalvidex.upkey.b4xfloattextfield _user_et = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _user_dropdwn = null;
/**
 * Items shown by _user_dropdwn_click: country labels from _loadprefixes, or contact labels from
 * _user_lbl_click.
 */
public anywheresoftware.b4a.objects.collections.List _user_dropdwn_list = null;
public b4a.example3.customlistview _clv = null;
public com.dalvidex.upkey.b4xradiobuttonv2 _email_rb = null;
public com.dalvidex.upkey.b4xradiobuttonv2 _telf_rb = null;
public com.dalvidex.upkey.b4xradiobuttonv2 _code_rb = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _radiobtns_lbl = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _radiobtns_pnl = null;
/**
 * Maps each contact label ("name - number") to its bare phone number, so that _clv_itemclick can
 * turn a picked label back into a number.
 */
public anywheresoftware.b4a.objects.collections.Map _contactnumbers = null;
/**
 * True while the dropdown list shows contacts rather than country prefixes; _clv_itemclick reads
 * it to decide what a picked item means and then clears it.
 */
public static boolean _usingcontacts = false;
public com.dalvidex.upkey.contactsutils _contactsutils = null;
/**
 * Prefix strings, in the same order as _countrylabels, that _user_et_textchanged matches against a
 * typed number.
 */
public anywheresoftware.b4a.objects.collections.List _prefixcodes = null;
public anywheresoftware.b4a.objects.collections.List _countrylabels = null;
/**
 * Index in _countrylabels of the "+34" label when the language is "es"; stays 0 otherwise, so the
 * first label becomes the default prefix.
 */
public static int _spainprefixindex = 0;
public anywheresoftware.b4a.objects.B4XViewWrapper _overlaypanel = null;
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
public com.dalvidex.upkey.updatectmpass _updatectmpass = null;
public com.dalvidex.upkey.httputils2service _httputils2service = null;
public com.dalvidex.upkey.xuiviewsutils _xuiviewsutils = null;

/**
 * Delegates through reflection to the main class's method of the same name; any failure there is
 * rethrown unchecked and stops creation.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
public static Class<?> getObject() {
		return transferlocks.class;
	}
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
        // On the first creation in a process, builds processBA and records the display density.
        // Later creations reuse processBA and finish any earlier instance that is still alive.
        super.onCreate(savedInstanceState);
        mostCurrent = this; 
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.dalvidex.upkey", "com.dalvidex.upkey.transferlocks");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (transferlocks).");
				p.finish();
			}
		}
        // Events are held as paused until afterFirstLayout has run, because the views do not exist
        // yet.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
            this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        // startFromActivity decides whether the layout poll can start now; when it returns true,
        // the first check runs 5 ms later.
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a width. It then pins the layout params to the
	 * measured size and runs the creation sequence once; it stops early if creation already ran or
	 * no instance is current.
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
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Runs the creation sequence in a fixed order: activity BA, view id counter reset, globals,
	 * activity_create, then resume. The order matters because activity_create loads the layout
	 * into the fields that _globals has just created.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.dalvidex.upkey", "com.dalvidex.upkey.transferlocks");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Restarting the id counter gives views loaded by this instance ids from zero again.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.dalvidex.upkey.transferlocks", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (transferlocks) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started another instance; if so, this one skips the resume
		// step.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (transferlocks) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called through reflection so that the code also loads on API
        // levels below 11, which lack the method.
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
		// Items are kept until onCreateOptionsMenu turns them into real menu entries; the list is
		// created lazily on the first add.
		if (menuItems == null)
			menuItems = new java.util.ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when a handler for activity_actionbarhomeclick
            // exists; reflection keeps older API levels working.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over the menu, and the stored items are then not added.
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
				// Flag value 1 is the platform's show-as-action-if-room setting, so bar items
				// appear in the action bar when there is space.
				menuItem.getClass().getMethod("setShowAsAction", int.class).invoke(menuItem, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lower-cased, so a click raises "<name>_click" for the lower-cased
			// name.
			menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(mi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This item id is the one the action bar's home button reports; it raises the home-click event
    // and is consumed.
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Turns a menu click into the item's named click event, with the item's title as the sender;
	 * it always reports the click as handled.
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
       // A hook returning true consumes the key before any event is raised.
       if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
           return true;
        // Whether an activity_keypress handler exists is looked up once and cached for later key
        // presses.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and above, the back key is handled in a later message and consumed at
            // once. The event handler therefore runs after onKeyDown has returned.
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
     * Raises activity_keypress and maps its result. A null or true result consumes the key; false
     * on the back key finishes the activity; false on any other key lets the system handle it.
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
		// A keyup handler returning null or true consumes the event; false passes it to the
		// system.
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
		// Stores the new intent so that later getIntent calls see it rather than the one that
		// started the activity.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing is raised if pause arrives before creation has built _activity, or for an
        // instance that is no longer current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (transferlocks) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (transferlocks) Pause event (activity is not paused). **");
        // The pause event receives isFinishing as its userClosed flag.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the pause event is raised, but the activity stays marked as running
        // and remains current.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that pauses without finishing is remembered, so that the next onCreate
        // finishes it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Dropping the reference stops a later onCreate from finishing an instance that is already
		// destroyed.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        // Resume is posted rather than raised here, so it runs after the system finishes its own
        // resume work.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Raises activity_resume only if the instance it was posted for is still the current one; a
      * newer instance replacing it in the meantime cancels the event.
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
            BA.LogInfo("** Activity (transferlocks) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		// The result goes to processBA first, then to any onactivityresult hook with only the two
		// codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

/**
 * Raises one activity_permissionresult event per requested permission. A grant value of 0 is the
 * platform's granted constant and maps to true; any other value maps to false.
 */
@Override
public void onRequestPermissionsResult(int requestCode,
    String[] permissions, int[] grantResults) {
	for (int i = 0;i < permissions.length;i++) {
		Object[] o;
		if (grantResults[i] == 0)
			o = new Object[] {permissions[i], true};
		else
			o = new Object[] {permissions[i], false};
		processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
	}
	
}
public static String _activity_create(boolean _firsttime) throws Exception{
// Loads the layout that fills the view fields, then prepares the helpers. The transfer job is
// named "sendLocks", which is the name _jobdone switches on.
mostCurrent._activity.LoadLayout("transferLocks",mostCurrent.activityBA);
mostCurrent._mysqlmanager._initialize(processBA,getObject(),login._dbhost,login._dbname,login._dbuser,login._dbpassword,login._dbport);
mostCurrent._httpjob._initialize(processBA,"sendLocks",getObject());
// The lock list is switched to selection mode with 80 dip rows; rows are added later by
// _obtenercerradurasadmin.
mostCurrent._locklist._mode = mostCurrent._locklist._mode_selection;
mostCurrent._locklist._itemheight = Common.DipToCurrent(80);
return "";
}
public static String _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String _activity_permissionresult(String _permission,boolean _result) throws Exception{
// Only logs the permission name; the granted flag is not used.
Common.LogImpl("684869121",_permission,0);
return "";
}
public static String _activity_resume() throws Exception{
// Each resume recolours the screen, clears the list and fetches the locks again, showing a
// progress dialog every time.
_customvisuals();
// The list is emptied before the reload, so rows from an earlier resume are not kept as
// duplicates.
mostCurrent._locklist._resetlayout();
_obtenercerradurasadmin();
return "";
}
// Called by comfuncs' progress timer (through reflection) when a progress dialog stays open too long.
public static String _timer_out() throws Exception{
// Closes the open progress dialog before showing the timeout message.
comfuncs.hideProgress(mostCurrent.activityBA);
comfuncs._showmessagebox(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Current process timed out"),traductor._translate(mostCurrent.activityBA,"Process failed"));
return "";
}
public static String _back_btn_click() throws Exception{
// Closes the screen through comfuncs without sending anything.
comfuncs._finishactivity(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * A picked item either fills in a contact's number or sets the country prefix; in both cases the
 * list closes first.
 */
public static String _clv_itemclick(int _position,Object _value) throws Exception{
mostCurrent._clv._asview().setVisible(false);
if (_usingcontacts) {
_usingcontacts = false;
// The picked value is a contact label, which _contactnumbers maps to the bare number.
_value = mostCurrent._contactnumbers.Get(_value);
final String _number = BA.ObjectToString(_value);
// After a contact is picked, the dropdown goes back to listing country prefixes.
mostCurrent._user_dropdwn_list.Initialize2(mostCurrent._countrylabels);
mostCurrent._user_dropdwn.setText(BA.ObjectToCharSequence(""));
mostCurrent._user_et._settext(_number);
// A number without a leading "+" gets the default country prefix. For example, "600111222" with a
// label "(+34) España" at _spainprefixindex puts "+34" in the dropdown.
if (Common.Not(_number.startsWith("+"))) {
mostCurrent._user_dropdwn.setText(BA.ObjectToCharSequence(Regex.Replace("[^0-9\\+]+",BA.ObjectToString(mostCurrent._countrylabels.Get(_spainprefixindex)),"")));
}
_telf_visuals();
mostCurrent._user_et._mbase.setVisible(true);
} else {
// Every character other than a digit or "+" is stripped from the picked label, so "(+44) United
// Kingdom" becomes "+44".
mostCurrent._user_dropdwn.setText(BA.ObjectToCharSequence(Regex.Replace("[^0-9\\+]+",BA.ObjectToString(_value),"")));
}
return "";
}
public static String _code_rb_checked() throws Exception{
// API mode: username hint, empty text and plain-text input. The field runs from 120 dip to 5 dip
// short of the panel's right edge, and the prefix dropdown is hidden.
mostCurrent._user_et._gettextfield().setEditTextHint(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Username")));
mostCurrent._user_et._settext("");
new EditTextWrapper();
// input type 1: plain text
((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._user_et._gettextfield().getObject())).setInputType(1);
mostCurrent._user_et._mbase.setLeft(Common.DipToCurrent(120));
// At density 2 on a 700 px panel: left is 240 px, so the width is 700 - 240 - 10 = 450 px.
mostCurrent._user_et._mbase.setWidth(mostCurrent._dialog._getcontentpanel().getWidth()-mostCurrent._user_et._mbase.getLeft()-Common.DipToCurrent(5));
mostCurrent._user_dropdwn.setVisible(false);
return "";
}
public static String _continue_btn_click() throws Exception{
// With nothing selected, the button does nothing.
if (mostCurrent._locklist._getselectedtags().getSize()>0) { 
// The receiver is picked first; the picker's Transfer button sends the request.
if (comfuncs._keyvaluestore._containskey("prefijos")) _loadprefixes();
_showradiobuttons();
Common.WaitFor("complete", processBA, new BA.ResumableSub() { public void resume(BA ba, Object[] result) throws Exception {
// Only the dialog's positive (Transfer) response continues; Cancel or dismissal ends the sub with
// no request.
if ((Integer) result[0] != _xui.DialogResponse_Positive) return;
mostCurrent._ids.Initialize();
// The selected JSON is read here, stored in _lastselection and _ids, and read again for the
// request body.
_lastselection = mostCurrent._locklist._getselectedjson();
mostCurrent._ids.Append(_lastselection);
comfuncs.showProgress(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Transferring")+"...");
// The request is handled by _jobdone under the job name "sendLocks".
comfuncs.httpPostForm(mostCurrent.activityBA,mostCurrent._httpjob,login._baseurl+"/lock/transfer",new String[]{"clientId",login._clientid,"token",login._token,"user",_receiver(),"IDs",mostCurrent._locklist._getselectedjson()});
}}, mostCurrent._dialog._resumablesub);
}
return "";
}
// The picked receiver: the e-mail, or the phone number after its prefix; left empty, the account's own
// user, two stored values joined with no separator.
public static String _receiver() throws Exception{
// Surrounding spaces are trimmed, so input made only of spaces counts as empty.
final String _typed = mostCurrent._user_et._gettext().trim();
if (_typed.length()==0) return BA.ObjectToString(comfuncs._keyvaluestore._get("raizusurap"))+BA.ObjectToString(comfuncs._keyvaluestore._get("usurap"));
// In phone mode, the dropdown prefix and the typed digits are joined: "+34" and "600111222" give
// "+34600111222". Any other mode sends the typed text unchanged.
return mostCurrent._telf_rb._getchecked() ? mostCurrent._user_dropdwn.getText()+_typed : _typed;
}
public static String _showradiobuttons() throws Exception{
// The receiver picker: its dialog is set up, filled with layout transfer_msg and shown before its views are set.
mostCurrent._dialog._initialize(mostCurrent.activityBA,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject()),traductor._translate(mostCurrent.activityBA,"Receiver"),0);
// The content panel is 20 dip narrower than the activity and 400 dip high; the receiver widgets
// used below come from layout transfer_msg.
mostCurrent._dialog._createpanel(mostCurrent._activity.getWidth()-Common.DipToCurrent(20),Common.DipToCurrent(400)).LoadLayout("transfer_msg",mostCurrent.activityBA);
mostCurrent._dialog._show(traductor._translate(mostCurrent.activityBA,"Transfer"),"",traductor._translate(mostCurrent.activityBA,"Cancel"));
// Only Email and Phone are offered, because the API choice is hidden even though it is labelled.
mostCurrent._code_rb._mbase.setVisible(false);
mostCurrent._user_lbl.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Receiver")));
mostCurrent._radiobtns_lbl.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Account type")+":"));
mostCurrent._email_rb._settext(traductor._translate(mostCurrent.activityBA,"Email"));
mostCurrent._telf_rb._settext(traductor._translate(mostCurrent.activityBA,"Phone"));
mostCurrent._code_rb._settext(traductor._translate(mostCurrent.activityBA,"API"));
mostCurrent._email_rb._setbuttoncolor(comfuncs._c_botones);
mostCurrent._telf_rb._setbuttoncolor(comfuncs._c_botones);
mostCurrent._code_rb._setbuttoncolor(comfuncs._c_botones);
mostCurrent._user_et._mbase.setEnabled(true);
mostCurrent._user_et._mbase.setVisible(true);
mostCurrent._user_et._hintcolor = Colors.Gray;
// The overlay is transparent with a 2 dip light-gray border and 2 dip corners. Added to the list's
// base at full size and sent to the back, it draws a frame behind the items.
mostCurrent._overlaypanel = B4XViewWrapper.XUI.CreatePanel(processBA,"");
mostCurrent._overlaypanel.SetColorAndBorder(Colors.Transparent,Common.DipToCurrent(2),Colors.LightGray,Common.DipToCurrent(2));
mostCurrent._clv._getbase().AddView((View) mostCurrent._overlaypanel.getObject(),0,0,mostCurrent._clv._asview().getWidth(),mostCurrent._clv._asview().getHeight());
mostCurrent._overlaypanel.SendToBack();
mostCurrent._radiobtns_pnl.setVisible(true);
mostCurrent._user_et._gettextfield().setEditTextHint(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Email")));
// Email mode is applied last, so every opening of the picker starts in it with an empty field.
_email_rb_checked();
return "";
}
public static String _customvisuals() throws Exception{
// Recolours the screen with the theme colours held in comfuncs and loads the logos scaled to their
// current view sizes.
mostCurrent._titulo_lbl.setBitmap(comfuncs._loadlogoforview(mostCurrent.activityBA,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._titulo_lbl.getObject())).getObject());
mostCurrent._title_pnl.setColor(comfuncs._c_cabeceras);
mostCurrent._activity.setColor(comfuncs._c_fondo);
mostCurrent._subtitulo_lbl.setColor(comfuncs._c_subtitulo);
mostCurrent._subtitulo_lbl.setTextColor(comfuncs._c_letra_tit);
mostCurrent._back_btn.setTextColor(comfuncs._c_letra_tit);
mostCurrent._omni_logo.setBitmap(comfuncs._loadbitmapscaled(mostCurrent.activityBA,File.getDirAssets(),comfuncs._c_logo_omnitec,mostCurrent._omni_logo.getWidth(),mostCurrent._omni_logo.getHeight()).getObject());
mostCurrent._selall_btn.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Select All")));
mostCurrent._delsel_btn.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Delete Selection")));
mostCurrent._continue_btn.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Transfer").toUpperCase()));
// One drawable, with the header colour, 5 dip corners and a 1 dip light-gray border, is used as
// the background of all three buttons.
ColorDrawable _btnbg = new ColorDrawable();
_btnbg.Initialize2(comfuncs._c_cabeceras,Common.DipToCurrent(5),Common.DipToCurrent(1),Colors.LightGray);
mostCurrent._selall_btn.setBackground(_btnbg.getObject());
mostCurrent._delsel_btn.setBackground(_btnbg.getObject());
mostCurrent._continue_btn.setBackground(_btnbg.getObject());
return "";
}
public static String _delsel_btn_click() throws Exception{
// Selection state lives in the lock list; this and _selall_btn_click only forward the request to
// it.
mostCurrent._locklist._deleteselection();
return "";
}
public static String _email_rb_checked() throws Exception{
mostCurrent._user_et._gettextfield().setEditTextHint(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Email")));
mostCurrent._user_et._settext("");
// The field is set to e-mail input through comfuncs. It spans from 120 dip to 5 dip short of the
// panel edge, and the prefix dropdown is hidden.
comfuncs._setedittexttype(mostCurrent.activityBA,mostCurrent._user_et._gettextfield(),"EMAIL",false,true);
mostCurrent._user_et._mbase.setLeft(Common.DipToCurrent(120));
mostCurrent._user_et._mbase.setWidth(mostCurrent._dialog._getcontentpanel().getWidth()-mostCurrent._user_et._mbase.getLeft()-Common.DipToCurrent(5));
mostCurrent._user_dropdwn.setVisible(false);
return "";
}
/**
 * Rebuilds two parallel lists from the stored "prefijos" entries, each a map with "pais" and
 * "prefijo". Index j in _prefixcodes always matches index j in _countrylabels.
 */
public static String _loadprefixes() throws Exception{
new List();
final BA.IterableList _data = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) comfuncs._keyvaluestore._get("prefijos"));
mostCurrent._prefixcodes.Initialize();
mostCurrent._countrylabels.Initialize();
new Map();
final int size = _data.getSize();
for (int _j = 0; _j < size; _j++) {
final Map _item = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _data.Get(_j));
final String _country = BA.ObjectToString(_item.Get("pais"));
final String _prefix = BA.ObjectToString(_item.Get("prefijo"));
// Example: prefijo "+34" and pais "España" give the label "(+34) España".
final String _label = "("+_prefix+") "+_country;
mostCurrent._countrylabels.Add(_label);
mostCurrent._prefixcodes.Add(_prefix);
// The default index changes only for the "+34" entry when the language is "es". IndexOf returns
// the first equal label, so a repeated label points at its first copy.
if (traductor._currentlanguage.equals("es") && _prefix.equals("+34")) {
_spainprefixindex = mostCurrent._countrylabels.IndexOf(_label);
}
}
// The dropdown starts with the country labels; contact mode replaces them, and picking a contact
// restores them.
mostCurrent._user_dropdwn_list.Initialize2(mostCurrent._countrylabels);
return "";
}
/**
 * Raised from afterFirstLayout on every creation; it gives the new instance fresh, empty views and
 * helpers and resets the shared statics.
 */
public static String _globals() throws Exception{
mostCurrent._runtimepermissions = new RuntimePermissions();
mostCurrent._mysqlmanager = new mysqlmanager();
mostCurrent._httpjob = new httpjob();
mostCurrent._locklist = new listadollaves();
mostCurrent._title_pnl = new PanelWrapper();
mostCurrent._titulo_lbl = new ImageViewWrapper();
mostCurrent._subtitulo_lbl = new LabelWrapper();
mostCurrent._omni_logo = new ImageViewWrapper();
mostCurrent._selall_btn = new ButtonWrapper();
mostCurrent._delsel_btn = new ButtonWrapper();
mostCurrent._continue_btn = new ButtonWrapper();
mostCurrent._back_btn = new ButtonWrapper();
_pendingcount = 0;
_lastselection = "";
mostCurrent._ids = new StringBuilderWrapper();
mostCurrent._dialog = new omdialog();
mostCurrent._user_lbl = new LabelWrapper();
mostCurrent._user_et = new b4xfloattextfield();
mostCurrent._user_dropdwn = new B4XViewWrapper();
mostCurrent._user_dropdwn_list = new List();
mostCurrent._clv = new customlistview();
mostCurrent._email_rb = new b4xradiobuttonv2();
mostCurrent._telf_rb = new b4xradiobuttonv2();
mostCurrent._code_rb = new b4xradiobuttonv2();
mostCurrent._radiobtns_lbl = new B4XViewWrapper();
mostCurrent._radiobtns_pnl = new B4XViewWrapper();
mostCurrent._contactnumbers = new Map();
_usingcontacts = false;
mostCurrent._contactsutils = new contactsutils();
mostCurrent._prefixcodes = new List();
mostCurrent._countrylabels = new List();
_spainprefixindex = 0;
mostCurrent._overlaypanel = new B4XViewWrapper();
return "";
}
/**
 * Handles the reply of the "sendLocks" job. Any job that succeeds has its body parsed as a JSON
 * object before its name is checked. Only "sendLocks" acts on the result, and every job is
 * released at the end.
 */
public static String _jobdone(httpjob _job) throws Exception{
Common.LogImpl("684148225","JobName = "+_job._jobname+", Success = "+BA.ObjectToString(_job._success),0);
if (_job._success) { 
final String _result = _job._getstring();
Common.LogImpl("684148229",_result,0);
JSONParser _json = new JSONParser();
_json.Initialize(_result);
new Map();
Map _resultmap = _json.NextObject();
// switchObjectToInt gives 0 for "sendLocks"; any other name falls through with no action.
switch (BA.switchObjectToInt(_job._jobname,"sendLocks")) {
case 0: {
comfuncs.hideProgress(mostCurrent.activityBA);
// An errcode equal to 0 counts as success. The selected JSON from _ids is logged under
// "UPKEY_TRNF", lockinit._initdone is set and the screen closes.
if (_resultmap.Get("errcode").equals(0)) { 
comfuncs.logger._insertlog("UPKEY_TRNF",login._usurap,mostCurrent._ids.ToString());
comfuncs._showmessagebox(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"eKeys transferred successfully"),"");
lockinit._initdone = true;
comfuncs._finishactivity(mostCurrent.activityBA,mostCurrent._activity);
 }else {
// A non-zero errcode shows the server's errmsg and leaves the screen open, so the user can try
// again.
comfuncs._show(mostCurrent.activityBA,BA.ObjectToString(_resultmap.Get("errmsg")),true);
 }
 break; }
}
 }else {
// A failed request shows the job's error text; the progress dialog is hidden on both the success
// and failure paths.
Common.LogImpl("684148254","Error: "+_job._errormessage,0);
comfuncs.hideProgress(mostCurrent.activityBA);
comfuncs._showmessagebox(mostCurrent.activityBA,_job._errormessage,traductor._translate(mostCurrent.activityBA,"Error"));
 }
_job._release();
return "";
}
/**
 * The sub starts at state 0 and runs until its first wait, then returns; the rest runs when the
 * job completes.
 */
public static void _obtenercerradurasadmin() throws Exception{
ResumableSub_obtenerCerradurasAdmin rsub = new ResumableSub_obtenerCerradurasAdmin(null);
rsub.resume(processBA, null);
}
/**
 * Downloads up to 10000 locks and adds each lock's alias and id to the list. The states run in
 * this order: 0 sends, 9 takes the finished job, 1 branches on success, 3 parses, 4, 10, 6 and 11
 * loop over the locks, 7 releases the job and 8 sorts the rows.
 */
public static class ResumableSub_obtenerCerradurasAdmin extends BA.ResumableSub {
public ResumableSub_obtenerCerradurasAdmin(com.dalvidex.upkey.transferlocks parent) {
this.parent = parent;
}
com.dalvidex.upkey.transferlocks parent;
httpjob _j = null;
JSONParser _json = null;
Map _m = null;
List _lista = null;
Map _lock = null;
BA.IterableList group11;
int index11;
int groupLen11;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
comfuncs.showProgress(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Loading")+"...");
_j = new httpjob();
_j._initialize(processBA,"",transferlocks.getObject());
// The list request carries the saved client id and token and asks for one page of 10000 items.
_j._download2(login._baseurl+"/lock/list",new String[]{"clientId",login._clientid,"token",login._token,"itemsPerPage",BA.NumberToString(10000)});
// The sub waits on the "jobdone" event for this job; the finished job comes back as result[0] in
// state 9.
Common.WaitFor("jobdone", processBA, this, _j);
this.state = 9;
return;
case 9:
this.state = 1;
_j = (httpjob) result[0];
break;

case 1:
this.state = 7;
// On failure, the parse and loop are skipped and execution goes straight to state 7.
if (_j._success) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
_json = new JSONParser();
_json.Initialize(_j._getstring());
_m = new Map();
// The reply must be a JSON object whose "list" entry is an array of lock maps.
_m = _json.NextObject();
_lista = new List();
_lista = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _m.Get("list"));
break;

case 4:
this.state = 7;
_lock = new Map();
group11 = _lista;
index11 = 0;
groupLen11 = group11.getSize();
this.state = 10;
break;

case 10:
this.state = 7;
// The loop ends in state 7 once index11 reaches the list size; an empty list goes straight there.
if (index11 < groupLen11) {
this.state = 6;
_lock = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group11.Get(index11));
}
break;

case 6:
this.state = 11;
// Each row shows lockAlias and carries lockId as its value, which the selection JSON is later
// built from.
mostCurrent._locklist._additem(BA.ObjectToString(_lock.Get("lockAlias")),_lock.Get("lockId"));
break;

case 11:
this.state = 10;
index11++;
break;

case 7:
this.state = 8;
_j._release();
break;

case 8:
this.state = -1;
// After a failed request the rows are still reordered and the progress hidden, but no message is
// shown.
mostCurrent._locklist._reorderrows();
comfuncs.hideProgress(mostCurrent.activityBA);
break;

default:
break;
            }
        }
    }
}
public static String _process_globals() throws Exception{
// The XUI created here supplies DialogResponse_Positive, which _continue_btn_click compares the
// dialog result against.
_xui = new B4XViewWrapper.XUI();
return "";
}
public static String _selall_btn_click() throws Exception{
mostCurrent._locklist._selectall();
return "";
}
/**
 * Phone mode is applied in a sub, because its first step sleeps 30 ms before changing the field.
 */
public static void  _telf_rb_checked() throws Exception{
ResumableSub_telf_rb_Checked rsub = new ResumableSub_telf_rb_Checked(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_telf_rb_Checked extends BA.ResumableSub {
public ResumableSub_telf_rb_Checked(com.dalvidex.upkey.transferlocks parent) {
this.parent = parent;
}
com.dalvidex.upkey.transferlocks parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// Sleep returns control here; state 1 runs after the delay.
Common.Sleep(mostCurrent.activityBA,this,30);
this.state = 1;
return;
case 1:
this.state = -1;
mostCurrent._user_et._gettextfield().setEditTextHint(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Phone")));
mostCurrent._user_et._settext("");
_telf_visuals();
// The default prefix is filled in only when country labels were loaded; otherwise the dropdown
// keeps its text.
if (mostCurrent._countrylabels.IsInitialized() && mostCurrent._countrylabels.getSize()>0) {
mostCurrent._user_dropdwn.setText(BA.ObjectToCharSequence(Regex.Replace("[^0-9\\+]+",BA.ObjectToString(mostCurrent._countrylabels.Get(_spainprefixindex)),"")));
}
// A hint that tapping the Receiver label opens the phone's contacts (see _user_lbl_click).
comfuncs._show(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Click over Receiver to open Contacts"),true);
break;

default:
break;
            }
        }
    }

}
public static String _telf_visuals() throws Exception{
new EditTextWrapper();
// input type 3: phone number
((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._user_et._gettextfield().getObject())).setInputType(3);
// Phone layout: a 50 dip prefix dropdown at 120 dip, then the field from its right edge to 5 dip
// short of the panel edge. At density 1 the field starts at 170 px.
mostCurrent._user_dropdwn.setLeft(Common.DipToCurrent(120));
mostCurrent._user_dropdwn.setWidth(Common.DipToCurrent(50));
mostCurrent._user_dropdwn.setVisible(true);
mostCurrent._user_et._mbase.setLeft(mostCurrent._user_dropdwn.getLeft()+mostCurrent._user_dropdwn.getWidth());
mostCurrent._user_et._mbase.setWidth(mostCurrent._dialog._getcontentpanel().getWidth()-mostCurrent._user_et._mbase.getLeft()-Common.DipToCurrent(5));
return "";
}
/**
 * Yields once through a zero-length Sleep, then reruns _activity_resume, which recolours the
 * screen and reloads the lock list.
 */
public static void  _transferlocks_appear() throws Exception{
ResumableSub_transferLocks_Appear rsub = new ResumableSub_transferLocks_Appear(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_transferLocks_Appear extends BA.ResumableSub {
public ResumableSub_transferLocks_Appear(com.dalvidex.upkey.transferlocks parent) {
this.parent = parent;
}
com.dalvidex.upkey.transferlocks parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 1;
return;
case 1:
this.state = -1;
_activity_resume();
break;

default:
break;
            }
        }
    }

}
public static String _user_dropdwn_click() throws Exception{
// An empty item list leaves the dropdown closed.
if (mostCurrent._user_dropdwn_list.getSize()>0) { 
mostCurrent._clv._clear();
final BA.IterableList group3 = mostCurrent._user_dropdwn_list;
final int groupLen3 = group3.getSize();
for (int index3 = 0; index3 < groupLen3;index3++){
String _label = BA.ObjectToString(group3.Get(index3));
// Each label is both the shown text and the item value, so _clv_itemclick receives the label
// itself.
mostCurrent._clv._addtextitem(_label,_label);
 }
// The list opens at the dropdown's left edge and top 0. It is 10 dip narrower than the space to
// the panel's right edge and 100 dip shorter than the panel; the overlay is then sized to match.
mostCurrent._clv._asview().SetLayoutAnimated(0,mostCurrent._user_dropdwn.getLeft(),0,mostCurrent._dialog._getcontentpanel().getWidth()-mostCurrent._user_dropdwn.getLeft()-Common.DipToCurrent(10),mostCurrent._dialog._getcontentpanel().getHeight()-Common.DipToCurrent(100));
mostCurrent._overlaypanel.SetLayoutAnimated(0,0,0,mostCurrent._clv._asview().getWidth(),mostCurrent._clv._asview().getHeight());
mostCurrent._clv._base_resize(mostCurrent._clv._asview().getWidth(),mostCurrent._clv._asview().getHeight());
mostCurrent._clv._asview().setVisible(true);
 }
return "";
}
public static String _user_et_textchanged(String _oldtext,String _newtext) throws Exception{
// The prefix is split off only in phone mode, for text that starts with "+" and is longer than 9
// characters.
if (mostCurrent._telf_rb._getchecked() && _newtext.startsWith("+") && _newtext.length()>9) { 
// find the longest known prefix at the start of the number and move it to the dropdown
final BA.IterableList _codes = mostCurrent._prefixcodes;
final int size = _codes.getSize();
// Codes are checked in list order, and a code is applied only if its length reaches the longest
// match so far. With ["+3", "+34"] and "+34600111222", "+3" is applied first, then "+34" replaces
// it, leaving "+34" and "600111222". With ["+34", "+3"], "+3" is skipped because 2 is less than 3.
int _maxmach = 0;
for (int _j = 0; _j < size; _j++) {
String _code = BA.ObjectToString(_codes.Get(_j));
if (_newtext.startsWith(_code)) { 
_maxmach = (int) Common.Max(_maxmach,_code.length());
if (_maxmach==_code.length()) { 
mostCurrent._user_dropdwn.setText(BA.ObjectToCharSequence(_code));
mostCurrent._user_et._settext(_newtext.replace(_code,""));
// Puts the cursor after the remaining digits.
mostCurrent._user_et._gettextfield().SetSelection(mostCurrent._user_et._gettext().length(),0);
 }
 }
 }
 }
return "";
}
public static String _user_lbl_click() throws Exception{
// Contacts open only in phone mode and only if READ_CONTACTS is already granted; otherwise the tap
// does nothing.
if (mostCurrent._telf_rb._getchecked() && mostCurrent._runtimepermissions.Check("android.permission.READ_CONTACTS")) { 
_usingcontacts = true;
mostCurrent._user_et._mbase.setVisible(false);
double _panelwidth = mostCurrent._dialog._getcontentpanel().getWidth();
double _offset = Common.DipToCurrent(40);
// The dropdown is widened to show contact labels. It starts 40 dip left of the panel centre and
// stops 20 dip short of the right edge: at density 1 on a 600 px panel, left is 260 px and width
// is 320 px.
int _left = (int) (_panelwidth / 2.0 - _offset);
mostCurrent._user_dropdwn.SetLayoutAnimated(0,_left,mostCurrent._user_dropdwn.getTop(),mostCurrent._dialog._getcontentpanel().getWidth()-_left-Common.DipToCurrent(20),mostCurrent._user_dropdwn.getHeight());
mostCurrent._contactsutils = new contactsutils();
mostCurrent._contactsutils._initialize(processBA,getObject());
new List();
List _contacts = mostCurrent._contactsutils._getcontacts(true);
// Contacts are sorted by display name in ascending order, so the labels follow that order.
_contacts.SortType("DisplayName",true);
new Map();
Map _allphones = mostCurrent._contactsutils._getcontactphones();
List _labels = new List();
_labels.Initialize();
mostCurrent._contactnumbers.Initialize();
final int size = _contacts.getSize();
for (int _i = 0; _i < size; _i++) {
contactsutils._cucontact _contact = (contactsutils._cucontact) _contacts.Get(_i);
new List();
List _phones = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _allphones.Get(_contact.Id));
// Contacts with no phone list are skipped. A contact with several numbers gives one label per
// number, and equal labels keep only the last number in _contactnumbers.
if (_phones.IsInitialized()) { 
final int size1 = _phones.getSize();
for (int _k = 0; _k < size1; _k++) {
contactsutils._cuphone _phone = (contactsutils._cuphone) _phones.Get(_k);
String _label = _contact.DisplayName+" - "+_phone.Number;
_labels.Add(_label);
mostCurrent._contactnumbers.Put(_label,_phone.Number);
 }
 }
 }
mostCurrent._user_dropdwn_list.Initialize2(_labels);
// With no labels, the dropdown keeps its previous text.
if (mostCurrent._user_dropdwn_list.getSize()>0) {
mostCurrent._user_dropdwn.setText(BA.ObjectToCharSequence(mostCurrent._user_dropdwn_list.Get(0)));
}
 }
return "";
}
}
