/*
 * Sign-in screen of the app and the process-wide store of session, settings and database
 * connection values that other modules read. The Activity lifecycle methods drive the BA runtime:
 * onCreate builds the process BA once, WaitForLayout waits for the first layout, and
 * afterFirstLayout raises globals, activity_create and activity_resume in that order. _startlogin
 * or the fingerprint button hands the credentials to loginclass; _logincomplete then either fills
 * the session through _setsession or resets it through _clearsession. Settings come from
 * settings.properties through _loadsettings and _setting, and _applysettings and _applydb copy
 * them into the many static aliases.
 */
package com.dalvidex.upkey;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class login extends Activity implements B4AActivity{
	/**
	 * The instance currently shown; set in onCreate and onResume, cleared in onPause unless
	 * dontPause is set, and checked by the delayed runnables so they act only on the live
	 * instance.
	 */
	public static login mostCurrent;
	/**
	 * True once WaitForLayout has seen a measured layout for the current instance; onCreate resets
	 * it so each new instance waits again.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as FirstTime and cleared after the first create, so it is true
	 * only for the first instance in the process.
	 */
	static boolean isFirst = true;
	BALayout layout;
	/**
	 * Created by the first onCreate and kept for the whole process; every event and hook of this
	 * activity is raised through it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak link to an instance that paused without finishing; the next onCreate finishes it so
     * only one login screen stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When set, onPause raises the pause event but leaves the process BA marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
/**
 * Key-to-value map filled by _loadsettings; null until the first _setting or _process_globals call
 * loads it.
 */
public static Map _settings = null;
public static String _apiurl = "";
public static String _baseurl = "";
public static String baseUrl = "";
public static String _serverurl = "";
public static String _scnapiurl = "";
public static String _clientid = "";
public static String clientId = "";
public static String _clientsecret = "";
public static String _token = "";
public static String token = "";
public static String _scntkn = "";
public static String _rapcldid = "";
public static String _rapcldsecret = "";
public static String _scnclientid = "";
public static String _scnclientsecret = "";
public static String _scnuser = "";
public static String _apiuser = "";
public static String _apipassword = "";
public static String _apiclientid = "";
public static String _apiclientsecret = "";
public static String _apikey = "";
public static String _encapiuser = "";
public static String _encapipassword = "";
public static String _encapiclientid = "";
public static String _encapiclientsecret = "";
public static String _encapikey = "";
public static String _gwapi_ip = "";
public static int _gwapi_port = 0;
public static String _gwapi_cldtkn = "";
public static int _gwapi_cldport = 0;
public static String _gatewayip = "";
public static int _gatewayport = 0;
public static boolean _gatewayenabled = false;
public static String _serveraddress = "";
public static int _serverport = 0;
public static String _cldip = "";
public static String _cldport = "";
public static String _cldname = "";
public static String _cldusr = "";
public static String _cldpass = "";
public static String _dbhost = "";
public static String _dbserver = "";
public static String _dbserveraddress = "";
public static String _host = "";
public static String _mysql_ip = "";
public static String _dbname = "";
public static String _dbschema = "";
public static String _database = "";
public static String _databasename = "";
public static String _mysql_dbname = "";
public static String _dbuser = "";
public static String _username = "";
public static String _user = "";
public static String _mysql_user = "";
public static String _dbaccount = "";
public static String _dbpassword = "";
public static String _password = "";
public static String _pass = "";
public static String _mysql_pass = "";
public static String _dbport = "";
public static String _port = "";
public static String _mysql_port = "";
/**
 * True only between a successful _setsession and the next _clearsession; principal._hassession
 * also needs a stored user.
 */
public static boolean _loggedin = false;
public static String _loggedname = "";
public static String _loggeddmy = "";
/**
 * Access end time in ticks; 0 means no end, which principal._describeperiod shows as permanent
 * access.
 */
public static long _loggedto = 0L;
public static int _cldnouid = 0;
public static String _cldnopwd = "";
public static int _uid = 0;
public static int _loginid = 0;
public static String _loginpassword = "";
public static String _sessionkey = "";
public static String _usurap = "";
public static boolean _onpremise = false;
public static boolean _localserver = false;
public static boolean _locked = false;
public static boolean _doubleauth = false;
public static boolean _isowner = false;
public static boolean _subscribed = false;
public static boolean _permit_xmaster = false;
public static boolean _requiresstaff = false;
public static boolean _onetimeonly = false;
public static boolean _hasonlinelock = false;
public static int _subscriptionid = 0;
public static List _monedero = null;
public static List _singleusekeys = null;
public static String _remitente = "";
public static int _hotel_id = 0;
public static int _admin_id = 0;
public static int _adminid = 0;
public static String _hotel_name = "";
public static String _hotel_telf = "";
public static String _hotel_addr = "";
public static String _hotel_web = "";
public static String _hotel_email = "";
public static boolean _cfg_password = false;
public static boolean _cfg_osaccesslite = false;
public static boolean _cfg_forzaraudit = false;
public static boolean _cfg_auditoria = false;
/**
 * One-shot flags read by _activity_create and reset there, so each affects a single opening of
 * this screen.
 */
public static boolean _signinmode = false;
public static boolean _openlogin = false;
/**
 * Set together with _logindata by a sign-in link or a scanned code; _activity_create consumes both
 * and signs in at once.
 */
public static boolean _loginpending = false;
/**
 * Two entries: the user and the encrypted sign-in data; _process_globals fills both with empty
 * strings.
 */
public static String[] _logindata = null;
/**
 * Credentials of the attempt in progress; _logincomplete stores _signinpass encrypted and
 * _signinhotel as matricula after a success.
 */
public static String _signinuser = "";
public static String _signinpass = "";
public static String _signinhotel = "";
public B4XViewWrapper _title_lbl = null;
public B4XViewWrapper _user_et = null;
public B4XViewWrapper _pass_et = null;
public B4XViewWrapper _hotel_et = null;
public B4XViewWrapper _login_btn = null;
public B4XViewWrapper _huella_btn = null;
public B4XViewWrapper _chgpwd_lbl = null;
public loginclass _lc = null;
public Common __c = null;
public dateutils _dateutils = null;
public main _main = null;
public comfuncs _comfuncs = null;
public lockinit _lockinit = null;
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
 * Runs main's process globals by reflection through the package name; any failure to find or call
 * it is rethrown unchecked.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        // The process BA and the device scale are set up only the first time; later instances
        // reuse them.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.dalvidex.upkey", "com.dalvidex.upkey.login");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (login).");
                p.finish();
            }
        }
        // The activity counts as paused until afterFirstLayout runs, so events raised earlier are
        // not delivered to it.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        // Drops the old activity BA link; afterFirstLayout sets the new one once the views exist.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the starter service is already running, the layout check starts after 5 ms;
        // otherwise the starter helper keeps the runnable and runs it once the service is ready.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	private void afterFirstLayout() {
        // A newer instance may have taken over while this one waited for its layout; then nothing
        // is built here.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.dalvidex.upkey", "com.dalvidex.upkey.login");
        
        // Shared weakly so that services reach the current activity without holding it alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.dalvidex.upkey.login", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals before activity globals, so activity_create sees both initialized.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (login) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The create event may have caused another instance to become current; the resume then
		// belongs to that one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (login) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection so the options menu is rebuilt after the
        // create event added its items.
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
		// Items added by the create event are kept and turned into real menu entries in
		// onCreateOptionsMenu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when the program handles
            // activity_actionbarhomeclick; reflection keeps this working on older API levels.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the whole menu building.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
                    // Show-as-action value 1 places the item on the action bar when space allows.
                    if (bmi.addToBar) {
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each item raises <eventname>_click in lower case, with the item title as sender.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	} 
 

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button maps to the activity_actionbarhomeclick event; other items go to the
        // listeners set in onCreateOptionsMenu.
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
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return login.class;
	}
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		// Whether activity_keypress exists is looked up once per instance and cached.
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, back is handled on a later message loop pass and reported as
			// consumed at once; the posted handler finishes the activity if the event returns
			// False.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				// Other keys are raised directly; the key falls through to the platform only when
				// the event returns False.
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A null result (no value returned) counts as consumed, like True; only an explicit
			// False lets back close the screen.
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
	public boolean onKeyUp(int keyCode, KeyEvent event) {
            if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		// Same rule as key down: null or True consumes the key up.
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
            }
        return super.onKeyUp(keyCode, event); 
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// The new intent replaces the old one so getIntent returns the latest.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Pause before afterFirstLayout, or of an instance no longer current, raises no event.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause) 
            BA.LogInfo("** Activity (login) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (login) Pause event (activity is not paused). **");
        // mostCurrent is still this instance here, so activity_pause is raised with UserClosed
        // equal to isFinishing.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Kept only when the activity is not finishing, so the next onCreate can finish this
        // leftover instance.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance no longer needs finishing by the next onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // activityBA is null until the first layout, so the first resume event comes from
        // afterFirstLayout and later ones from ResumeMessage.
        if (activityBA != null) { 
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
        @Override
        public void run() {
            // Posted to the message loop; by then another instance may be current, in which case
            // this stale resume is dropped.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (login) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        // Results go to the process BA first, which forwards them to waiting subs; the hook sees
        // only the two codes.
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

@Override
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // Each permission raises its own activity_permissionresult; a grant result of 0 is
    // PERMISSION_GRANTED, anything else is reported as refused.
    for (int i = 0;i < permissions.length;i++) {
        Object[] o;
        if (grantResults[i] == 0)
            o = new Object[] {permissions[i], true};
        else
            o = new Object[] {permissions[i], false};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        
    }
}
public static String  _activity_create(boolean _firsttime) throws Exception{
// The layout load fills the view wrappers that _globals created, so all later lines in this sub
// need it first.
mostCurrent._activity.LoadLayout("login",mostCurrent.activityBA);
mostCurrent._activity.setColor(comfuncs._c_fondo);
mostCurrent._user_et.setEditTextHint(traductor._translate(mostCurrent.activityBA,"User or booking reference"));
mostCurrent._pass_et.setEditTextHint(traductor._translate(mostCurrent.activityBA,"Password"));
mostCurrent._hotel_et.setEditTextHint(traductor._translate(mostCurrent.activityBA,"Accommodation code (optional)"));
mostCurrent._login_btn.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Sign in")));
mostCurrent._huella_btn.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Log in with your fingerprint")));
mostCurrent._chgpwd_lbl.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Change password")));
// opened from the menu's account button while signed in: the account is shown
if ((_signinmode || _openlogin) && _loggedin) { 
mostCurrent._title_lbl.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Signed in as")+" "+_loggedname));
 }else {
mostCurrent._title_lbl.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Sign in")));
 };
// Both flags are spent on this opening; the next one shows the plain sign-in title unless they are
// set again.
_signinmode = false;
_openlogin = false;
// The last user name kept in the store is typed in for the user.
if (comfuncs._keyvaluestore._containskey("usr")) { 
mostCurrent._user_et.setText(BA.ObjectToCharSequence(comfuncs._keyvaluestore._get("usr")));};
// Fingerprint sign-in needs the encrypted password that _logincomplete keeps under data_o, so the
// button is shown only when it exists.
mostCurrent._huella_btn.setVisible(comfuncs._keyvaluestore._containskey("data_o"));
if (_loginpending) { 
// opened by a sign-in link: its data decrypts to the stored form of the password (as main keeps it in data_o), which decrypts to the password
_loginpending = false;
mostCurrent._user_et.setText(BA.ObjectToCharSequence(_logindata[(int) (0)]));
_startlogin(_logindata[(int) (0)],crypdecryp._decryptstring(mostCurrent.activityBA,crypdecryp._decryptstring(mostCurrent.activityBA,_logindata[(int) (1)],""),""),"");
 };
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_resume() throws Exception{
return "";
}
public static String  _login_btn_click() throws Exception{
String _usr = "";
String _pwd = "";
// The user name is trimmed but the password is not, so spaces in a password are kept; either left
// empty stops here with a message.
_usr = mostCurrent._user_et.getText().trim();
_pwd = mostCurrent._pass_et.getText();
if (_usr.length()==0 || _pwd.length()==0) { 
comfuncs._show(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Enter user and password"),false);
return "";
 };
// The accommodation code is trimmed; an empty one makes _startlogin try the user name as the code.
_startlogin(_usr,_pwd,mostCurrent._hotel_et.getText().trim());
return "";
}
// Fingerprint sign-in with the stored user; loginclass signs in once the fingerprint is accepted.
public static String  _huella_btn_click() throws Exception{
// Both the user and data_o must be stored; otherwise the user must first sign in with a password.
if (Common.Not(comfuncs._keyvaluestore._containskey("usr") && comfuncs._keyvaluestore._containskey("data_o"))) { 
comfuncs._show(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Sign in with your password first"),true);
return "";
 };
_signinuser = BA.ObjectToString(comfuncs._keyvaluestore._get("usr"));
// data_o is decrypted once here, giving the plain password that _logincomplete encrypted.
_signinpass = crypdecryp._decryptstring(mostCurrent.activityBA,BA.ObjectToString(comfuncs._keyvaluestore._get("data_o")),"");
// Same fallback as _startlogin: without a stored matricula the user name stands in as the code.
_signinhotel = comfuncs._keyvaluestore._containskey("matricula") ? BA.ObjectToString(comfuncs._keyvaluestore._get("matricula")) : _signinuser;
mostCurrent._lc = new loginclass();
mostCurrent._lc._initialize(mostCurrent.activityBA,login.getObject(),_signinuser,_signinpass);
// No progress is shown here; it depends on loginclass after the fingerprint prompt.
mostCurrent._lc._showfaceid();
return "";
}
// By user name or booking reference within the accommodation whose code is given, or by the accommodation code itself.
public static String  _startlogin(String _usr,String _pwd,String _hotel) throws Exception{
_signinuser = _usr;
_signinpass = _pwd;
_signinhotel = _hotel;
// Shows the progress dialog; _logincomplete or _timer_out hides it.
_enablelogintimeout();
mostCurrent._lc = new loginclass();
mostCurrent._lc._initialize(mostCurrent.activityBA,login.getObject(),_usr,_pwd);
// without a code the user name is tried as one (a hotel's own sign-in); loginclass goes on by user when no hotel has it
if (_hotel.length()==0) { 
_signinhotel = _usr;};
mostCurrent._lc._loginbymatricula(_signinhotel);
return "";
}
public static String  _enablelogintimeout() throws Exception{
// Only the progress dialog is shown here; the timeout message comes from _timer_out.
comfuncs.showProgress(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Signing in")+"...");
return "";
}
public static String  _logincomplete(boolean _success,String _tokenorerror) throws Exception{
// Hidden first so the message box or the finish below is not hidden behind it.
comfuncs.hideProgress(mostCurrent.activityBA);
if (_success) { 
// On success the second argument is the session token; on failure it is the error text.
_setsession(mostCurrent.activityBA,_tokenorerror);
// kept for signing in again: the password encrypted, as the menu's double authentication reads it
comfuncs._keyvaluestore._put("data_o",(Object)(crypdecryp._encrypt(mostCurrent.activityBA,_signinpass,"")));
// The code used for this sign-in, which may be the user name itself, is kept for the automatic
// sign-in in principal.
comfuncs._keyvaluestore._put("matricula",(Object)(_signinhotel));
// Closing this screen returns to the one that opened it with the session already set.
mostCurrent._activity.Finish();
 }else {
// A failed attempt also drops any previous session, and the message is passed through the
// translator, so known error texts appear in the user's language.
_clearsession();
comfuncs._showmessagebox(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,_tokenorerror),traductor._translate(mostCurrent.activityBA,"Sign in"));
 };
return "";
}
public static String  _timer_out() throws Exception{
comfuncs.hideProgress(mostCurrent.activityBA);
comfuncs._showmessagebox(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Current process timed out"),traductor._translate(mostCurrent.activityBA,"Process failed"));
return "";
}
// The session that loginclass has signed in: one value for every name the modules read it under.
public static String  _setsession(BA _ba,String _newtoken) throws Exception{
// The same token goes to three names, since modules read it under each of them.
_scntkn = _newtoken;
_token = _newtoken;
token = _newtoken;
_clientid = _rapcldid;
clientId = _rapcldid;
_clientsecret = _rapcldsecret;
_loggedin = true;
_uid = _cldnouid;
_loginid = _cldnouid;
_loginpassword = _cldnopwd;
// The usurap value kept in the store wins; without it the scanner user is used.
_usurap = comfuncs._keyvaluestore._containskey("usurap") ? BA.ObjectToString(comfuncs._keyvaluestore._get("usurap")) : _scnuser;
_sessionkey = _usurap;
_remitente = _loggedname;
_adminid = _admin_id;
_serveraddress = _gwapi_cldtkn;
_serverport = _gwapi_cldport;
// The gateway counts as enabled only when the signed-in account has a non-empty gateway value.
_gatewayenabled = _gwapi_cldtkn.length()>0;
// Owner covers the admin and propietario user types only.
_isowner = comfuncs._usertype==comfuncs._t_admin || comfuncs._usertype==comfuncs._t_propietario;
// The hotel id doubles as the subscription id that ResumableSub_checkSubscription sends to
// stripeclass.
_subscriptionid = _hotel_id;
// The signed-in account's database replaces the one from the settings file; _clearsession restores
// the settings one through _applysettings.
_applydb(_cldip,_cldname,_cldusr,_cldpass,_cldport);
// the activity log goes to the database of the hotel signed in to
comfuncs.logger._initialize(_ba);
// Locks cached for a previous user are dropped so the list is loaded again for this one.
comfuncs.cachedValues.Clear();
// Runs in the background; _subscribed stays false until the check answers.
_checksubscription(_ba);
// the push service hands its token on for the user now signed in
Common.StartService(_ba,firebasemessaging.getObject());
return "";
}
public static String  _clearsession() throws Exception{
// The token, identity and hotel are reset but the stored user and data_o are kept, so an automatic
// sign-in can still run later.
_loggedin = false;
_scntkn = "";
_token = "";
token = "";
_loggedname = "";
_loggedto = 0L;
_hotel_id = 0;
_uid = 0;
_loginid = 0;
_isowner = false;
_subscribed = false;
// With no session the user is treated as a guest.
comfuncs._usertype = comfuncs._t_huesped;
comfuncs.cachedValues.Clear();
// Puts the API, gateway and database values back to those of the settings file.
_applysettings();
return "";
}
public static void  _checksubscription(BA _ba) throws Exception{
// Built with a null parent because the class state it touches is static.
ResumableSub_checkSubscription rsub = new ResumableSub_checkSubscription(null,_ba);
rsub.resume(_ba, null);
}
public static class ResumableSub_checkSubscription extends BA.ResumableSub {
public ResumableSub_checkSubscription(login parent,BA _ba) {
this.parent = parent;
this._ba = _ba;
}
login parent;
BA _ba;
stripeclass _stripe = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

// Case 0 starts the check; case 1 runs when stripeclass raises complete, with its first result as
// the subscription state.
case 0:
this.state = 1;
_subscribed = false;
// No hotel means nothing to check: the wait ends with _subscribed false.
if (_hotel_id==0) { 
this.state = -1;
return;};
_stripe = new stripeclass();
_stripe._initialize(_ba,BA.NumberToString(_subscriptionid));
// The state is set to 1 before returning, so the next resume reads the check's result.
Common.WaitFor("complete", _ba, this, _stripe._checksubscription());
this.state = 1;
return;

case 1:
this.state = -1;
_subscribed = BA.ObjectToBoolean(result[(int) (0)]);
break;
            }
        }
    }
}
// Settings file: settings.properties in the assets, then the same file in the internal folder, whose keys win.
public static String  _loadsettings() throws Exception{
// A fresh map on each load, so keys removed from the files do not linger.
_settings = new Map();
_settings.Initialize();
// The assets copy is read first and the internal one second; a key present in both ends with the
// internal value because Put overwrites.
_readsettings(File.getDirAssets());
// The internal file is optional; only the assets copy is read unconditionally.
if (File.Exists(File.getDirInternal(),"settings.properties")) { 
_readsettings(File.getDirInternal());};
return "";
}
public static String  _readsettings(String _dir) throws Exception{
List _l = null;
_l = File.ReadList(_dir,"settings.properties");
for (int _i = 0; _i < _l.getSize(); _i++) {
// Lines are trimmed before testing, so an indented # line still counts as a comment.
String _line = BA.ObjectToString(_l.Get(_i)).trim();
// Comment lines and lines without = are skipped, including blank lines.
if (_line.startsWith("#") || Common.Not(_line.contains("="))) { 
continue;};
// Split at the first = only: a line a=b=c gives key a and value b=c, both trimmed; a repeated key
// keeps the last line's value.
_settings.Put((Object)(_line.substring(0,_line.indexOf("=")).trim()),(Object)(_line.substring(_line.indexOf("=")+1).trim()));
}
return "";
}
public static String  _setting(String _key,String _default) throws Exception{
// Loads the settings lazily on first use, so callers need no setup order.
if (_settings == null || Common.Not(_settings.IsInitialized())) { 
_loadsettings();};
// A key present with an empty value returns the empty string, not the default.
if (_settings.ContainsKey((Object)(_key))) { 
return BA.ObjectToString(_settings.Get((Object)(_key)));};
return _default;
}
public static String  _applysettings() throws Exception{
// All API URL aliases take the same base, so modules reading any of them agree.
_baseurl = _setting("lockapi.url","");
baseUrl = _baseurl;
_serverurl = _baseurl;
_scnapiurl = _baseurl;
_apiurl = _baseurl;
_gwapi_ip = _setting("gateway.ip","");
// Parsed as a double then truncated, so 8080.0 becomes 8080; a non-numeric value throws
// NumberFormatException.
_gwapi_port = (int)(Double.parseDouble(_setting("gateway.port","0")));
_gatewayip = _gwapi_ip;
_gatewayport = _gwapi_port;
// Until a sign-in sets them, the account gateway values equal the settings gateway.
_gwapi_cldtkn = _gwapi_ip;
_gwapi_cldport = _gwapi_port;
_serveraddress = _gwapi_ip;
_serverport = _gwapi_port;
// Database values missing from the settings come through as empty strings.
_applydb(_setting("db.host",""),_setting("db.name",""),_setting("db.user",""),_setting("db.password",""),_setting("db.port",""));
return "";
}
// Database connection under every name the modules use
public static String  _applydb(String _ip,String _name,String _usr,String _pwd,String _prt) throws Exception{
_cldip = _ip;
_dbhost = _ip;
_dbserver = _ip;
_dbserveraddress = _ip;
_host = _ip;
_mysql_ip = _ip;
_cldname = _name;
_dbname = _name;
_dbschema = _name;
_database = _name;
_databasename = _name;
_mysql_dbname = _name;
_cldusr = _usr;
_dbuser = _usr;
_username = _usr;
_user = _usr;
_mysql_user = _usr;
_cldpass = _pwd;
_dbpassword = _pwd;
_password = _pwd;
_pass = _pwd;
_mysql_pass = _pwd;
_cldport = _prt;
_dbport = _prt;
_port = _prt;
_mysql_port = _prt;
// the last argument of mysqlmanager._initialize, the port for every other caller
_dbaccount = _prt;
return "";
}
public static String  _globals() throws Exception{
// New wrappers for each activity instance; LoadLayout in _activity_create binds them to the loaded
// views.
mostCurrent._title_lbl = new B4XViewWrapper();
mostCurrent._user_et = new B4XViewWrapper();
mostCurrent._pass_et = new B4XViewWrapper();
mostCurrent._hotel_et = new B4XViewWrapper();
mostCurrent._login_btn = new B4XViewWrapper();
mostCurrent._huella_btn = new B4XViewWrapper();
mostCurrent._chgpwd_lbl = new B4XViewWrapper();
mostCurrent._lc = new loginclass();
return "";
}
public static String  _process_globals() throws Exception{
_encapiuser = "";
_encapipassword = "";
_encapiclientid = "";
_encapiclientsecret = "";
_encapikey = "";
_clientid = "";
clientId = "";
_clientsecret = "";
_token = "";
token = "";
_scntkn = "";
_rapcldid = "";
_rapcldsecret = "";
_scnuser = "";
_loggedin = false;
_loggedname = "";
_loggedto = 0L;
_hotel_id = 0;
_monedero = new List();
_monedero.Initialize();
_singleusekeys = new List();
_singleusekeys.Initialize();
// Two empty entries, so the sign-in code can index 0 and 1 before any link arrives.
_logindata = new String[(int) (2)];
java.util.Arrays.fill(_logindata,"");
_loginpending = false;
_signinmode = false;
_openlogin = false;
_locked = false;
_doubleauth = false;
// Load then apply, so every alias holds the settings values before any sign-in.
_loadsettings();
_applysettings();
return "";
}
/**
 * Polls every 5 ms until the layout has a width, then fixes its size and runs afterFirstLayout
 * once for the current instance.
 */
static class WaitForLayout implements Runnable {
    @Override
    public void run() {
        if (afterFirstLayout)
            return;
        if (mostCurrent == null)
            return;
        // A width of 0 means the layout is not measured yet, so the check is posted again.
        if (mostCurrent.layout.getWidth() == 0) {
            BA.handler.postDelayed(this, 5);
            return;
        }
        // The measured size is written into the layout params, so the size read at that point
        // stays fixed from then on.
        mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
        mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
        afterFirstLayout = true;
        mostCurrent.afterFirstLayout();
    }
}
}
