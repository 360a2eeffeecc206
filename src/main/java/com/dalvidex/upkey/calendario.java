/*
 * Runs the bookings-calendar screen as an Android activity on the B4A runtime. The lifecycle goes
 * from onCreate through WaitForLayout and afterFirstLayout to the "globals", activity_create and
 * activity_resume events, which map to the static subs further down. Resuming calls
 * _loadreservations. Its query rows arrive in _selreservas_finished, which groups them by lock id
 * into reservasPorCerradura. Choosing locks in the lock list rebuilds reservas and draws coloured
 * ranges on the calendar. Tapping a date either lists that day's bookings in a dialog or, after
 * the add button, starts a resumable sub that creates an API user and inserts a booking row and
 * then a user row, one after the other.
 */
package com.dalvidex.upkey;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.ArrayList;

/**
 * Activity wired to the B4A runtime through BA objects. Most state is static, so it outlives a
 * single instance, and the static event subs below always act on mostCurrent.
 */
public class calendario extends Activity implements B4AActivity{
	/**
	 * Instance currently in front. onCreate and onResume set it, and onPause clears it unless
	 * dontPause is set. Static subs dereference it, so they assume a live, laid-out instance.
	 */
	public static calendario mostCurrent;
	/**
	 * Keeps WaitForLayout from running afterFirstLayout twice. onCreate resets it to false for
	 * each new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Stays true until the first activity_create has been raised in this process, and is passed to
	 * that event as its first-time flag.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun;
	BALayout layout;
	/**
	 * Process-wide BA, built by the first onCreate and reused by later instances. Its
	 * sharedProcessBA points at the current activity BA.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes that
     * instance so that only one copy stays alive.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Set by the add button and consumed by the next selected-date event, which then opens the
     * new-booking flow instead of the day's booking list.
     */
    public static boolean _addingbooking;

    /**
     * In-memory booking record. startDate and endDate are tick values, ref holds the booking
     * reference, and rooms holds the parsed lock list.
     */
    public static class _reserva {
        public boolean IsInitialized;
        public long startDate;
        public long endDate;
        public String ref;
        public String guestName;
        public List rooms;
        public boolean webapp;

        /**
         * Gives every field a non-null default, including an empty, initialized rooms list, so
         * records built by _createreserva can be read before their callers fill them.
         */
        public void Initialize() {
            IsInitialized = true;
            startDate = 0L;
            endDate = 0L;
            ref = "";
            guestName = "";
            rooms = new List();
            webapp = false;
        }
        @Override
        public String toString() {
            return BA.TypeToString(this, false);
        }
    }
    /**
     * Built in _globals and connected in activity_create with the login credentials. Query results
     * and errors come back as events on this activity.
     */
    public mysqlmanager mysqlManager = null;

public ButtonWrapper _back_btn = null;
public PanelWrapper _title_pnl = null;
public ImageViewWrapper _titulo_lbl = null;
public ImageViewWrapper _omni_logo = null;
public B4XViewWrapper _subtitulo_lbl = null;
public ButtonWrapper _anadir_btn = null;
/**
 * Calendar widget that receives the booking ranges, the holiday markers and the translated short
 * day and month names.
 */
public ascalendaradvanced _ascalendaradvanced1 = null;
/**
 * Bookings drawn on the calendar right now. _listacerraduras_click clears and rebuilds it, a new
 * booking appends to it, and _reservasfordate searches it.
 */
public List reservas = null;
public Map reservasMap = null;
public B4XViewWrapper _lista_lbl = null;
/**
 * Multi-select lock list. Each row's tag is a lock id, read back in _listacerraduras_click.
 */
public listadollaves _listacerraduras = null;
/**
 * Maps a lock id to a java.util.List of raw booking row maps. _loadreservations empties it, and
 * _selreservas_finished fills it.
 */
public Map reservasPorCerradura = null;
public dateutils _dateutils = null;
public main _main = null;
public comfuncs _comfuncs = null;
public lockinit _lockinit = null;
public login _login = null;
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
public Common __c = null;
public B4XViewWrapper.XUI _xui = null;

/**
 * Forwards to the main class's initializeProcessGlobals, found by reflection from the package
 * name. Any reflection failure is rethrown unchecked.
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
        // Only the first instance in the process builds processBA and sets the layout scale from
        // the display density. Later instances instead finish an older paused instance that is
        // still alive.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.dalvidex.upkey", "com.dalvidex.upkey.calendario");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (calendario).");
                p.finish();
            }
        }
        // Counts as paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // requestFeature has to run before setContentView below, or Android rejects it.
        if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        // Drops the link to the old activity BA until afterFirstLayout installs the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When startFromActivity returns true, the layout check is posted here after 5 ms, and
        // WaitForLayout keeps polling from then on.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Builds the activity BA and raises globals, create and resume, in that order. It runs once
	 * the layout has a real size, so the handlers can measure views.
	 */
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while the layout check was pending, and then
        // nothing is set up here.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.dalvidex.upkey", "com.dalvidex.upkey.calendario");
        
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        // Resets the view id counter before the layout creates new views.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.dalvidex.upkey.calendario", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals first, then this activity's globals, so every field exists before
        // activity_create uses it.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (calendario) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have paused this instance or replaced it as mostCurrent, and in that
		// case no resume is raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (calendario) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Calls invalidateOptionsMenu by reflection so that menu items added during create show
        // up.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	/**
	 * Only collects items here. onCreateOptionsMenu turns them into real menu entries.
	 */
	@Override
	 public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a handler for home clicks exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely.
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
                    if (bmi.addToBar) {
				        // A value of 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so the item shows in
				        // the action bar when space allows.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with BA.cul so they match the sub names the runtime has
			// registered.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	} 
 

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button is consumed and reported as its own event. Other items go to the
        // framework, where the listeners below handle them.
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
			// Raises "<eventName>_click" with the item title as the sender, and always reports the
			// click as handled.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return calendario.class;
	}
    /**
     * These cache the subExists lookups after the first key event. null means the lookup has not
     * been made yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and above, the back key is handled in a posted runnable rather than inside
			// onKeyDown. Other keys run at once.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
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
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A keypress handler that returns null or true consumes the key. If it returns false for
		 * back, the activity finishes. For any other key, false lets the framework handle it.
		 */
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
	public boolean onKeyUp(int keyCode, KeyEvent event) {
            if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// A keyup handler that returns null or true consumes the key. Otherwise the key falls
			// through to the framework.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
            }
        return super.onKeyUp(keyCode, event); 
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls see it and not the one the activity
		// started with.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Before afterFirstLayout, or for an instance that is no longer current, there is nothing
        // to pause.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause) 
            BA.LogInfo("** Activity (calendario) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (calendario) Pause event (activity is not paused). **");
        // Because of the check above, mostCurrent is never null here, so activity_pause is always
        // raised. It tells whether the activity is finishing.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the pause event fires but the runtime still treats the activity as
        // running and keeps mostCurrent.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // Remembers a non-finishing instance so the next onCreate can finish it.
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
        // The first resume comes from afterFirstLayout. Later resumes are posted, so they run
        // after the current lifecycle step.
        if (activityBA != null) { 
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises a deferred resume only if the activity it captured is still mostCurrent when it runs.
     * A stale message does nothing.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        @Override
        public void run() {
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (calendario) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// The runtime first delivers the result to any pending handlers, and then the hook sees
		// the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raising "globals" runs _globals below, which creates this instance's field objects.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

@Override
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    // A grant result of 0 is PackageManager.PERMISSION_GRANTED. One permission-result event is
    // raised for each permission, with its name and a granted flag.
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
 * Runs once per instance after globals. It loads the layout, connects the database manager,
 * localises the calendar and fills the lock list from the cached keys. Each translated name must
 * have at least three characters, or substring throws.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("calendario",mostCurrent.activityBA);
mostCurrent.mysqlManager._initialize(processBA,calendario.getObject(),login._dbserver,login._dbschema,login._dbuser,login._dbpassword,login._dbport);
mostCurrent.reservas.Initialize();
// Short (three letter) translated week day and month names
mostCurrent._ascalendaradvanced1._setweeknamesshort(mostCurrent._ascalendaradvanced1._createascalendaradvanced_weeknameshort(traductor._translate(mostCurrent.activityBA,"Monday").substring(0,3),traductor._translate(mostCurrent.activityBA,"Tuesday").substring(0,3),traductor._translate(mostCurrent.activityBA,"Wednesday").substring(0,3),traductor._translate(mostCurrent.activityBA,"Thursday").substring(0,3),traductor._translate(mostCurrent.activityBA,"Friday").substring(0,3),traductor._translate(mostCurrent.activityBA,"Saturday").substring(0,3),traductor._translate(mostCurrent.activityBA,"Sunday").substring(0,3)));
mostCurrent._ascalendaradvanced1._setmonthnamesshort(mostCurrent._ascalendaradvanced1._createascalendaradvanced_monthnameshort(traductor._translate(mostCurrent.activityBA,"January").substring(0,3),traductor._translate(mostCurrent.activityBA,"February").substring(0,3),traductor._translate(mostCurrent.activityBA,"March").substring(0,3),traductor._translate(mostCurrent.activityBA,"April").substring(0,3),traductor._translate(mostCurrent.activityBA,"May").substring(0,3),traductor._translate(mostCurrent.activityBA,"June").substring(0,3),traductor._translate(mostCurrent.activityBA,"July").substring(0,3),traductor._translate(mostCurrent.activityBA,"August").substring(0,3),traductor._translate(mostCurrent.activityBA,"September").substring(0,3),traductor._translate(mostCurrent.activityBA,"October").substring(0,3),traductor._translate(mostCurrent.activityBA,"November").substring(0,3),traductor._translate(mostCurrent.activityBA,"December").substring(0,3)));
mostCurrent._ascalendaradvanced1._getbodytextproperties().TextColor = Common.Colors.Black;
mostCurrent._ascalendaradvanced1._getextrainfostextproperties().TextColor = Common.Colors.Black;
mostCurrent._ascalendaradvanced1._setheadervisible(true);
mostCurrent._ascalendaradvanced1._updatelayout();
mostCurrent.reservasMap.Initialize();
new List().Initialize();
{
// Each cached value is a key record. The lock alias becomes the row text and the lock id becomes
// the row tag.
final BA.IterableList group21 = comfuncs.cachedValues.Keys();
final int groupLen21 = group21.getSize();
int index21 = 0;
for (; index21 < groupLen21;index21++){
String _k = BA.ObjectToString(group21.Get(index21));
comfuncs._ekeytype _key = (comfuncs._ekeytype)(comfuncs.cachedValues.Get(_k));
mostCurrent._listacerraduras._additem(_key.lockAlias,_key.lockId);
 }
};
// Rows are reordered once, after all the locks have been added, and then the colours and labels
// are applied.
mostCurrent._listacerraduras._reorderrows();
_customvisuals();
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
/**
 * Bookings are reloaded from the server every time the screen resumes, so rows changed elsewhere
 * show up.
 */
public static String  _activity_resume() throws Exception{
_loadreservations();
return "";
}
/**
 * If a date is already selected, the selected-date handler runs at once and consumes the flag. If
 * not, the flag stays set and the user's next tap on a date opens the booking dialog.
 */
public static String  _anadir_btn_click() throws Exception{
_addingbooking = true;
if (mostCurrent._ascalendaradvanced1._getselecteddate()==0L) { 
comfuncs._showmessagebox(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Select the start date"),traductor._translate(mostCurrent.activityBA,"Information"));
 }else {
_ascalendaradvanced1_selecteddatechanged(mostCurrent._ascalendaradvanced1._getselecteddate());
 };
return "";
}
/**
 * Starts the booking flow as a resumable sub. It runs until the first WaitFor and then returns to
 * the caller.
 */
public static void  _anadirreserva(long _startdate) throws Exception{
ResumableSub_anadirReserva rsub = new ResumableSub_anadirReserva(null,_startdate);
rsub.resume(processBA, null);
}
/**
 * State machine: 0 shows the dialog, 5 reads its result, 1 checks for cancel, 3 creates the API
 * user, 6 checks that it worked, 7 and 8 follow the two inserts, and 4 ends the flow.
 */
public static class ResumableSub_anadirReserva extends BA.ResumableSub {
public ResumableSub_anadirReserva(calendario parent,long _startdate) {
this.parent = parent;
this._startdate = _startdate;
}
calendario parent;
long _startdate;
crearreserva _se = null;
int _result = 0;
generarusuarioapi _gua = null;
boolean _res = false;
String _codigo = "";
String _c_aleat = "";
Object _finished = null;
int _id = 0;
_reserva _aa = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_se = new crearreserva();
_se._initialize(mostCurrent.activityBA,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View) mostCurrent._activity.getObject()));
_se._startdate = _startdate;
// The booking lasts three days by default
_se._enddate = DateTime.Add(_startdate,0,0,3);
// Waits for the dialog's "complete" event. The saved dates, locks, guest name and webapp flag are
// read back from _se afterwards.
Common.WaitFor("complete", processBA, this, _se._show());
this.state = 5;
return;

case 5:
this.state = 1;
_result = (Integer) result[0];
break;

case 1:
this.state = 4;
// Cancel goes straight to state 4 and ends the flow with nothing created.
if (_result != B4XViewWrapper.XUI.DialogResponse_Cancel) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
comfuncs.showProgress(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Creating")+"...");
_gua = new generarusuarioapi();
// The API user is seeded with the hotel id and the current ticks written together as one string.
_gua._initialize(processBA,BA.NumberToString(login._hotel_id)+BA.NumberToString(DateTime.getNow()));
Common.WaitFor("complete", processBA, this, _gua._createuser());
this.state = 6;
return;

case 6:
this.state = 4;
_res = (Boolean) result[0];
// If creating the user fails, the progress is hidden, an error is shown and the flow ends through
// state 4.
if (!_res) {
comfuncs.hideProgress(mostCurrent.activityBA);
comfuncs._showmessagebox(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"There is a problem with the server")+".\n"+traductor._translate(mostCurrent.activityBA,"Please try again later"),traductor._translate(mostCurrent.activityBA,"Process failed"));
break;
}
// This eight-character reference is both the booking's referencia and the user's usuario, which
// links the two rows.
_codigo = comfuncs._randomstring(mostCurrent.activityBA,8);
// nextInt(900000) returns 0 to 899999, so adding 100000 always gives a six-digit code from 100000
// to 999999.
_c_aleat = BA.NumberToString(new SecureRandom().nextInt(1000000 - 100000) + 100000);
// The named parameters are bound from the map, and webapp is stored as "Y" or "N". The result
// comes back as the insertreserva_finished event awaited below.
mostCurrent.mysqlManager._buildquery("insertReserva","INSERT INTO reservas (hotel_id, fechaini, fechafin, remitente, locknames, nombrecompleto, referencia, webapp) VALUES (:hotel_id, :fechaini, :fechafin, :remitente, :locknames, :nombrecompleto, :referencia, :webapp)",Common.createMap(new Object[] {"hotel_id",login._hotel_id,"fechaini",mostCurrent.mysqlManager._formatdatetime(_se._startdate),"fechafin",mostCurrent.mysqlManager._formatdatetime(_se._enddate),"remitente",login._remitente,"locknames",_se._locknames,"nombrecompleto",_se._guestname,"referencia",_codigo,"webapp",_se._webapp ? "Y" : "N"}),"429Q2FreC/Ny83J1UL3mSE8Za4NhFRA5a73W/cPoGIWanCBWs4QNY8ILDNt7EgCvgo6gb0lOwY9msac9cjQc49L062YyTnHFi/Z/QNT8zNWbGh2d5zZtmP1aPoTxjgaXo9UhgHXODdjJAPq4Qs9mCEAuzS3AfUHzCpUrNHANv6kv8a7qVYS5yM4wAHHcW3ZGOvw8RO5U/OHaMDm50neCdjtqN9fHHm4ZKhqzzKo5Bgqf6wFEWzIp/w1V36nZFsvNBAIUEN92oQDK3cUb7NN5U8WyAd8kX5wsniu0cLrAi6ApUMqUDFnLVdq2iw1hc/TBSo8OJmM=",true);
Common.WaitFor("insertreserva_finished", processBA, this, null);
this.state = 7;
return;

case 7:
this.state = 4;
_finished = result[0];
// The user row has the same dates as the booking. The code goes through crypdecryp._encrypt before
// it is stored, and the API password goes through _encryptwithkey.
mostCurrent.mysqlManager._buildquery("insertUsuario","INSERT INTO rap_usuario_cld(hotel_id, usuario, secrethash, fecini, fecfin, tipo, userapi, passwordapi) VALUES (:hotel_id, :usuario, :secrethash, :fecini, :fecfin, :tipo, :userapi, :passwordapi)",Common.createMap(new Object[] {"hotel_id",login._hotel_id,"usuario",_codigo,"secrethash",crypdecryp._encrypt(mostCurrent.activityBA,_c_aleat),"fecini",mostCurrent.mysqlManager._formatdatetime(_se._startdate),"fecfin",mostCurrent.mysqlManager._formatdatetime(_se._enddate),"tipo","H","userapi",_gua._username,"passwordapi",crypdecryp._encryptwithkey(mostCurrent.activityBA,_gua._password,"")}),"2z4wJLn39Xi8Q84YMB/wOgOCG/wT4AzHIHY87yPZCD6za5xOA6KGk7aQBZKwaEd0bH5POuVIW/Nm7VQ4pmRmsQFuORe0lCfk1G+IH81B5Bm+B478Ym1/gk/qiaVvCd33Z1xHRktsgFgA93f9x9AXuf/n9PHFXKJvwIw+SmaKjrOkZrTmfjVqE5bGqjgmY/DkgFoYBJQvfelQrnY0JSVwey4jeD6W38txJp4fYQ/ltFA7mXNU+3RNK1bh4oK52AlOQ+u9Wzt7bFF0tCR5rQ69ASBg/3IMGirNXDCFd6LR3eLh",mostCurrent.mysqlManager._sql_insertid);
Common.WaitFor("insertusuario_finished", processBA, this, null);
this.state = 8;
return;

case 8:
this.state = 4;
_id = (Integer) result[0];
// Builds the local record from the dialog values. Its rooms list is parsed from the same JSON
// locknames that was sent to the database.
_aa = _createreserva(_se._startdate,_se._enddate,_se._guestname);
_aa.ref = _codigo;
_aa.rooms = comfuncs.parseJsonArray(mostCurrent.activityBA,_se._locknames);
_aa.webapp = _se._webapp;
mostCurrent.reservas.Add(_aa);
// A new booking gets a random opaque colour. Ranges rebuilt later from the server use the colour
// derived from the reference instead.
mostCurrent._ascalendaradvanced1._addrange(_aa.startDate,_aa.endDate,B4XViewWrapper.XUI.Color_ARGB(255,Common.Rnd(0,255),Common.Rnd(0,255),Common.Rnd(0,255)));
comfuncs._show(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"New booking created"),true);
comfuncs.hideProgress(mostCurrent.activityBA);
// Reloading from the server rebuilds the per-lock map, so the new booking appears under its locks.
_loadreservations();
break;

case 4:
this.state = -1;
break;
}
}
}
}
public static String  _ascalendaradvanced1_heightchanged(float _newheight) throws Exception{
Common.LogImpl("627525121","HeightChanged: "+BA.NumberToString(_newheight),0);
return "";
}
/**
 * Called by the calendar on a tap, and directly by the add button. Runs as a resumable sub because
 * the bookings dialog is awaited.
 */
public static void  _ascalendaradvanced1_selecteddatechanged(long _date) throws Exception{
ResumableSub_ASCalendarAdvanced1_SelectedDateChanged rsub = new ResumableSub_ASCalendarAdvanced1_SelectedDateChanged(null,_date);
rsub.resume(processBA, null);
}
/**
 * State machine: 1 branches on _addingbooking, 5 collects the day's bookings, 6 skips an empty
 * day, 8 builds the dialog, states 9, 15, 11 and 16 loop over the bookings, 12 shows the dialog,
 * and 17 reads its result.
 */
public static class ResumableSub_ASCalendarAdvanced1_SelectedDateChanged extends BA.ResumableSub {
public ResumableSub_ASCalendarAdvanced1_SelectedDateChanged(calendario parent,long _date) {
this.parent = parent;
this._date = _date;
}
calendario parent;
long _date;
List _l = null;
omdialog _dialog = null;
listadollaves _lista_res = null;
B4XViewWrapper _p = null;
_reserva _r = null;
int _result = 0;
BA.IterableList group17;
int index17;
int groupLen17;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.LogImpl("627787265","SelectedDateChanged: "+dateutils._tickstostring(mostCurrent.activityBA,_date),0);
break;

case 1:
// While adding a booking the selected date starts the new booking, otherwise the bookings of that day are listed
this.state = 14;
if (_addingbooking) { 
this.state = 3;
}else {
this.state = 5;
}
break;

case 3:
this.state = 14;
// The flag is cleared before the booking flow starts, so later taps list bookings again.
_addingbooking = false;
_anadirreserva(_date);
break;

case 5:
this.state = 6;
_l = new List();
_l = _reservasfordate(_date);
break;

case 6:
this.state = 13;
if (_l.getSize()>0) { 
this.state = 8;
}
break;

case 8:
this.state = 9;
_dialog = new omdialog();
_lista_res = new listadollaves();
_dialog._initialize(mostCurrent.activityBA,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject()),traductor._translate(mostCurrent.activityBA,"Bookings"),Common.DipToCurrent(40));
_p = new B4XViewWrapper();
// The dialog panel is the activity width less 20 dip wide and 70% of the device height tall.
_p = _dialog._createpanel(mostCurrent._activity.getWidth()-Common.DipToCurrent(20),(int) (Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height*0.7));
_lista_res._initialize(mostCurrent.activityBA,calendario.getObject(),"lista_res");
_lista_res._designercreateview((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _p.getObject()),(LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) Common.Null),(Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) Common.Null));
_lista_res._itemheight = Common.DipToCurrent(80);
_lista_res._mode = _lista_res._mode_icon;
_lista_res._iconchar = Common.Chr(58391);
break;

case 9:
this.state = 12;
group17 = _l;
index17 = 0;
groupLen17 = group17.getSize();
this.state = 15;
break;

case 11:
this.state = 16;
// Each row shows the guest name on one line and the start and end dates on the next. The record
// itself is the row tag, so _lista_res_click receives it.
_lista_res._additem(Common.SmartStringFormatter("",_r.guestName)+Common.SmartStringFormatter("", "\n")+Common.SmartStringFormatter("date",_r.startDate)+" - "+Common.SmartStringFormatter("date",_r.endDate),_r);
break;

case 12:
this.state = 13;
_lista_res._reorderrows();
_dialog._show(traductor._translate(mostCurrent.activityBA,"Close"),"","");
_dialog._setbuttonalignment(_dialog._align_right);
// Waits until the dialog is closed. The button result is stored but changes nothing.
Common.WaitFor("complete", processBA, this, _dialog._resumablesub);
this.state = 17;
return;

case 13:
this.state = 14;
break;

case 14:
this.state = -1;
break;

case 15:
this.state = 12;
if (index17 < groupLen17) {
this.state = 11;
_r = (_reserva)(group17.Get(index17));}
break;

case 16:
this.state = 15;
index17++;
break;

case 17:
this.state = 13;
_result = (Integer) result[0];
break;
}
}
}
}
/**
 * Sets the month subtitle and the holiday markers for the range the calendar shows. The range can
 * begin in the month before the main month or end in the month after it.
 */
public static String  _ascalendaradvanced1_visiblerangechange(long _startdate,long _enddate) throws Exception{
BA.IterableList _holidays = null;
int _month = 0;
int _year = 0;
Common.LogImpl("627918337","ASCalendarAdvanced1_VisibleRangeChange StartDate: "+dateutils._tickstostring(mostCurrent.activityBA,_startdate)+" EndDate: "+dateutils._tickstostring(mostCurrent.activityBA,_enddate),0);
// Work out which month the visible range mainly shows
if (DateTime.GetDayOfMonth(_startdate)<7) { 
_month = DateTime.GetMonth(_startdate);
_year = DateTime.GetYear(_startdate);
 }else 
{ 
if (DateTime.GetDayOfMonth(_enddate)>7) { 
_month = DateTime.GetMonth(_enddate);
_year = DateTime.GetYear(_enddate);
 }else {
_month = DateTime.GetMonth(_startdate)+1;
_year = (int) (DateTime.GetYear(_startdate)+(_month==1 ? 1 : 0));
 }};
// A start in month 12 that falls through to the "+1" branch gives month 13. This wraps it to month
// 1 and moves on to the next year.
if (_month==13) { 
_year = _year+1;
_month = 1;
 };
// Month numbers run from 1 to 12, so month - 1 indexes the zero-based list of month names.
mostCurrent._subtitulo_lbl.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,BA.ObjectToString(dateutils._getmonthsnames(mostCurrent.activityBA).Get(_month-1)))+" "+BA.NumberToString(_year)));
new List();
// Each holiday returned for the visible range gets a red marker, and the view is then refreshed
// once.
_holidays = mostCurrent._ascalendaradvanced1._getholidays(_startdate,_enddate,1);
{
final int groupLen = _holidays.getSize();
for (int _start_ = 0;_start_ < groupLen ;_start_++) {
long _holiday = BA.ObjectToLongNumber(_holidays.Get(_start_));
mostCurrent._ascalendaradvanced1._addmarker(_holiday,Common.Colors.Red,"official_holiday");
 }
};
mostCurrent._ascalendaradvanced1._refreshview();
return "";
}
public static String  _back_btn_click() throws Exception{
comfuncs._finishactivity(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
public static String  _calendario_appear() throws Exception{
_activity_resume();
return "";
}
public static String  _calendario_disappear() throws Exception{
_activity_pause(true);
return "";
}
/**
 * Sets only the dates and the guest name. ref, rooms and webapp keep the defaults from Initialize
 * until the caller overwrites them.
 */
public static _reserva  _createreserva(long _startdate,long _enddate,String _guestname) throws Exception{
_reserva _res = new _reserva();
_res.Initialize();
_res.startDate = _startdate;
_res.endDate = _enddate;
_res.guestName = _guestname;
return _res;
}
/**
 * Applies the theme colours and logos from comfuncs and sets the subtitle to the current month. A
 * later visible-range event overwrites that subtitle.
 */
public static String  _customvisuals() throws Exception{
mostCurrent._titulo_lbl.setBitmap(comfuncs._loadlogoforview(mostCurrent.activityBA,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._titulo_lbl.getObject())).getObject());
mostCurrent._title_pnl.setColor(comfuncs._c_cabeceras);
mostCurrent._activity.setColor(comfuncs._c_fondo);
mostCurrent._subtitulo_lbl.setColor(comfuncs._c_subtitulo);
mostCurrent._subtitulo_lbl.setTextColor(comfuncs._c_letra_tit);
mostCurrent._back_btn.setTextColor(comfuncs._c_letra_tit);
mostCurrent._omni_logo.setBitmap(comfuncs._loadbitmapscaled(mostCurrent.activityBA,File.getDirAssets(),comfuncs._c_logo_omnitec,mostCurrent._omni_logo.getWidth(),mostCurrent._omni_logo.getHeight()).getObject());
mostCurrent._lista_lbl.setText(BA.ObjectToCharSequence("  "+traductor._translate(mostCurrent.activityBA,"Room")+":"));
mostCurrent._ascalendaradvanced1._setdaynamescolor(comfuncs._c_subtitulo);
mostCurrent._ascalendaradvanced1._getselecteddateproperties().IndicatorColor = comfuncs._c_btn_press;
mostCurrent._ascalendaradvanced1._applystyle();
// The month name for the current ticks is translated, and the four-digit year is added after it.
mostCurrent._subtitulo_lbl.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,dateutils._getmonthname(mostCurrent.activityBA,DateTime.getNow()))+" "+BA.NumberToString(DateTime.GetYear(DateTime.getNow()))));
mostCurrent._ascalendaradvanced1._updatelayout();
return "";
}
/**
 * Runs on every new instance through the "globals" event. It replaces all the view wrappers and
 * collections, and clears any pending add-booking flag.
 */
public static String  _globals() throws Exception{
mostCurrent.mysqlManager = new mysqlmanager();
mostCurrent._xui = new B4XViewWrapper.XUI();
mostCurrent._back_btn = new ButtonWrapper();
mostCurrent._title_pnl = new PanelWrapper();
mostCurrent._titulo_lbl = new ImageViewWrapper();
mostCurrent._omni_logo = new ImageViewWrapper();
mostCurrent._subtitulo_lbl = new B4XViewWrapper();
mostCurrent._anadir_btn = new ButtonWrapper();
mostCurrent._xui = new B4XViewWrapper.XUI();
mostCurrent._ascalendaradvanced1 = new ascalendaradvanced();
mostCurrent.reservas = new List();
_addingbooking = false;
mostCurrent.reservasMap = new Map();
mostCurrent._lista_lbl = new B4XViewWrapper();
mostCurrent._listacerraduras = new listadollaves();
mostCurrent.reservasPorCerradura = new Map();
return "";
}
/**
 * Returns a new list, so callers can change it without touching reservas.
 */
public static List  _reservasfordate(long _date) throws Exception{
List _al = null;
_reserva _reserva = null;
BA.IterableList group4;
int index4;
int groupLen4;
_al = new List();
_al.Initialize();
group4 = mostCurrent.reservas;
index4 = 0;
groupLen4 = group4.getSize();
for (; index4 < groupLen4;index4++){
_reserva = (_reserva)(group4.Get(index4));
// Bookings that start, end or are in progress on the given day
if (dateutils._issameday(mostCurrent.activityBA,_reserva.startDate,_date) || dateutils._issameday(mostCurrent.activityBA,_reserva.endDate,_date) || (_reserva.startDate<_date && _reserva.endDate>_date)) { 
_al.Add(_reserva);
 };
 }
;
return _al;
}
/**
 * Every click logs the reference. Only type 2 opens the check-in info dialog for the booking, and
 * that call is delayed until the check-in component can take it.
 */
public static String  _lista_res_click(int _typefired,_reserva _al) throws Exception{
Common.LogImpl("627852801",_al.ref,0);
if (_typefired==2) { 
Common.CallSubDelayed2(processBA,checkin.getObject(),"info_dialog",_al);
 };
return "";
}
/**
 * Redraws the calendar from scratch for the locks now selected. The reference list _al makes a
 * booking that covers several selected locks appear only once.
 */
public static String  _listacerraduras_click(int _numpulsados,int _linea) throws Exception{
List _al = null;
List _lreservas = null;
Map _mreserva = null;
String _ref = "";
int[] _c = null;
int _r = 0;
int _g = 0;
int _b = 0;
_reserva _reserva = null;
// The calendar and reservas are cleared before any range is added, so bookings of locks no longer
// selected disappear.
mostCurrent._ascalendaradvanced1._clearcalendar(true,true,true,false);
mostCurrent.reservas.Clear();
_al = new List();
_al.Initialize();
{
final BA.IterableList group3 = mostCurrent._listacerraduras._getselectedtags();
final int groupLen3 = group3.getSize();
int index3 = 0;
for (; index3 < groupLen3;index3++){
int _id = (int)(BA.ObjectToNumber(group3.Get(index3)));
new List();
// For a lock with no bookings, Get returns null, the wrapper stays uninitialized and the lock is
// skipped.
_lreservas = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(mostCurrent.reservasPorCerradura.Get(_id)));
if (_lreservas.IsInitialized()) { 
new Map();
final int limit14 = _lreservas.getSize();
for (int _i = 0;_i < limit14 ;_i++) {
_mreserva = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_lreservas.Get(_i)));
_ref = BA.ObjectToString(_mreserva.Get("referencia"));
if (_al.IndexOf(_ref)==-1) { 
_al.Add(_ref);
// The range colour is derived from the first six characters of the reference
_c = new int[6];
// The reference must have at least six characters, or charAt throws.
for (int _ii = 0;_ii <= 5 ;_ii++) {
_c[_ii] = Common.Asc(_ref.charAt(_ii));
 }
_r = (int) Common.Round((_c[0]+_c[1]-48)*1.3);
_g = (int) Common.Round((_c[2]+_c[3]-48)*1.3);
_b = (int) Common.Round((_c[4]+_c[5]-48)*1.3);
// Converts the raw row through the database manager, so the dates arrive as ticks on the record.
_reserva = comfuncs._maptoreservation(mostCurrent.activityBA,_mreserva,mostCurrent.mysqlManager);
mostCurrent.reservas.Add(_reserva);
mostCurrent._ascalendaradvanced1._addrange(_reserva.startDate,_reserva.endDate,B4XViewWrapper.XUI.Color_ARGB(255,_r,_g,_b));
 };
 }
 };
 }
};
return "";
}
/**
 * Empties the per-lock map at once and queries this hotel's active bookings that have not ended
 * yet. The rows arrive later in _selreservas_finished.
 */
public static String  _loadreservations() throws Exception{
mostCurrent.reservasPorCerradura.Initialize();
mostCurrent.mysqlManager._buildquery("selReservas","SELECT * FROM reservas WHERE hotel_id = :hotel_id AND fechafin > CURRENT_TIMESTAMP AND activo = 1",Common.createMap(new Object[] {"hotel_id",login._hotel_id}),"qVlJ00sMYsfj1t1Vnf5pyuFssKep8KQwT8wxNJlxHUq6lf1GV+EXR79GhQ4g/A1iZb5HpDEPqHRo3nycvVC7rknIyg4cV8bCArZ9wl+F9fkfrChSjKbgM5ZvrxepjPgxQj4SUE0hDrgt1GmEfehnMxcnxbaaQz3c5H6a4fh7xBLN",false);
return "";
}
/**
 * Progress is always hidden first. An unreachable server shows an error and closes the screen, an
 * undefined error is only logged, and any other error shows its text to the user.
 */
public static String  _mysql_error(int _errorid,String _errortext) throws Exception{
comfuncs.hideProgress(mostCurrent.activityBA);
if (_errorid==mostCurrent.mysqlManager._error_server_unreachable) { 
comfuncs._showmessagebox(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"There is a problem with the server")+".\n"+traductor._translate(mostCurrent.activityBA,"Please try again later"),traductor._translate(mostCurrent.activityBA,"Error"));
// Sets main's permissions-requested flag before the activity finishes.
main._permissionsrequested = true;
mostCurrent._activity.Finish();
 }else if(_errorid==mostCurrent.mysqlManager._error_undefined) { 
Common.LogImpl("628114953",BA.NumberToString(_errorid),0);
 }else {
comfuncs._show(mostCurrent.activityBA,_errortext,true);
 };
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * With no rows, the map stays empty. The lock list is still flagged and the progress is still
 * hidden.
 */
public static String  _selreservas_finished(List _valores) throws Exception{
Map _mreserva = null;
BA.IterableList _locks = null;
List _lr = null;
if (_valores.getSize()>0) { 
new Map();
final int limit4 = _valores.getSize();
for (int _i = 0;_i < limit4 ;_i++) {
_mreserva = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_valores.Get(_i)));
new List();
// locknames is a JSON array of lock ids. A booking stored under locks 3 and 5 is added to both
// lock lists.
_locks = comfuncs.parseJsonArray(mostCurrent.activityBA,BA.ObjectToString(_mreserva.Get("locknames")));
// Group the bookings by lock id
final int groupLen10 = _locks.getSize();
for (int index10 = 0; index10 < groupLen10;index10++){
int _id = (int)(BA.ObjectToNumber(_locks.Get(index10)));
_lr = new List();
if (mostCurrent.reservasPorCerradura.ContainsKey(_id)) { 
_lr = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(mostCurrent.reservasPorCerradura.Get(_id)));
 }else {
_lr.Initialize();
 };
_lr.Add(_mreserva.getObject());
// The list goes back under its key. For a new lock this is what creates the entry.
mostCurrent.reservasPorCerradura.Put(_id,_lr.getObject());
 }
 }
 };
mostCurrent._listacerraduras._setrfrsh(true);
comfuncs.hideProgress(mostCurrent.activityBA);
return "";
}
/**
 * Shown when a timed process runs out. It hides the progress and reports the timeout in a message
 * box.
 */
public static String  _timer_out() throws Exception{
comfuncs.hideProgress(mostCurrent.activityBA);
comfuncs._showmessagebox(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Current process timed out"),traductor._translate(mostCurrent.activityBA,"Process failed"));
return "";
}
/**
 * These empty subs share their names with the events awaited by WaitFor in the resumable subs
 * above.
 */
public static void  _complete(int _result) throws Exception{
}
public static void  _insertreserva_finished(Object _id) throws Exception{
}
public static void  _insertusuario_finished(int _id) throws Exception{
}
/**
 * Polls every 5 ms until the root layout has a non-zero width. It then fixes the layout params to
 * the measured size and runs afterFirstLayout once for mostCurrent.
 */
static class WaitForLayout implements Runnable {
    @Override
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
}
