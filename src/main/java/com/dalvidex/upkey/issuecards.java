/*
 * Encodes a booking's card on the lock of each of its rooms, one lock at a time, and records each
 * card with the lock API. _activity_create fills the shared queue _keys with the user's keys whose
 * lock matches a booking room, then _nextlock asks the lock SDK to add a card on the head of that
 * queue. SDK events come back through _callback_event, and a successful add posts the card, whose
 * reply arrives in _jobdone. The head of _keys is removed only after its lock's outcome is known,
 * so _keys.Get(0) always names the lock in progress. _exito collects any failure until the queue
 * empties, and the rest of the class is the lifecycle plumbing that raises the create, resume and
 * pause events.
 */
package com.dalvidex.upkey;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.keywords.Common;

import java.lang.ref.WeakReference;

// Card issuing screen (layout encodeCard), opened by a booking's "Create card" in checkin: the card
// is encoded on the lock of each of the booking's rooms in turn, for the booking's dates, and
// recorded with the lock API.
public class issuecards extends Activity implements B4AActivity{
	/**
	 * Instance currently shown: set in onCreate and onResume, cleared in onPause unless dontPause
	 * is set. The static event handlers reach views and the SDK only through it.
	 */
	public static issuecards mostCurrent;
	/**
	 * False after each onCreate until WaitForLayout sees a measured layout, so the create and
	 * resume events are raised once per instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its first-time flag and cleared right after the first create of
	 * the process.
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
     * Holds an instance that paused without finishing, so that a later onCreate can finish it and
     * only one instance stays alive.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    /**
     * Cached subExists lookups, null until the first key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public gifviewer _enccard_img = null;
public LabelWrapper _checkbox1 = null;
public LabelWrapper _checkbox3 = null;
public B4XViewWrapper _panel1 = null;
public B4XViewWrapper _panel2 = null;
public B4XViewWrapper _enccard_msg = null;
public omnilocksdk _locksdk = null;
// the booking whose card is issued, and the locks of its rooms still to encode
public static calendario._reserva _booking = null;
public static anywheresoftware.b4a.objects.collections.List _keys = null;
// false once the lock API refuses the card of a lock
public static boolean _exito = false;

/**
 * Runs main's process-global setup by reflection; any failure there is rethrown unchecked.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
public static Class<?> getObject() {
		return issuecards.class;
	}
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this; 
        // The process-wide BA is built once; later creates reuse it and instead finish a stale
        // earlier instance.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.dalvidex.upkey", "com.dalvidex.upkey.issuecards");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (issuecards).");
				p.finish();
			}
		}
        // Stays marked paused until afterFirstLayout has raised the create and resume events.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
            this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        if (fullScreen) {
        	getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,   
        			android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
		// Drops the link to any earlier activity BA until afterFirstLayout sets this instance's
		// one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The layout poll is scheduled here only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the layout has a nonzero width, fixes its layout params to the
	 * measured size, then runs afterFirstLayout.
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
	private void afterFirstLayout() {
        // A newer instance may have been created during the layout wait; only the current one
        // raises events.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.dalvidex.upkey", "com.dalvidex.upkey.issuecards");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.dalvidex.upkey.issuecards", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Order matters: the globals event builds the view wrappers and the lock SDK object that
        // activity_create then uses.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (issuecards) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Another instance may have become current while the create event ran.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (issuecards) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu by reflection so that items added during create are shown.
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
            // The home button is enabled only when a handler for its click exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
		} catch (Exception e) {
			e.printStackTrace();
		}
        // A hook that returns true takes over building the menu.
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
			// The event name is lowercased, so a click raises "<name>_click".
			menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(mi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // This id raises the action bar home click event; any other item gets the default handling.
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
            // On API 18 and later the back key is consumed at once and the keypress event runs on
            // a later handler turn.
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
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            // A null or true result consumes the key; false on the back key finishes the activity,
            // and false on any other key falls through to the default handling.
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
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // A pause before afterFirstLayout has nothing to report.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (issuecards) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (issuecards) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set, the pause event is raised but the instance stays marked running and
        // current.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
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
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// The resume event is posted rather than raised, so it runs after the current
        	// lifecycle call returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
     /**
      * Raises activity_resume only if the instance that posted it is still current when the
      * message runs.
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
            BA.LogInfo("** Activity (issuecards) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

@Override
public void onRequestPermissionsResult(int requestCode,
    String[] permissions, int[] grantResults) {
	// A grant result of 0 is a granted permission; each permission raises its own event with its
	// name and a granted flag.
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
mostCurrent._activity.LoadLayout("encodeCard",mostCurrent.activityBA);
mostCurrent._activity.setColor(comfuncs._c_fondo);
// The queue and the success flag are reset on every create, so a previous run's state does not
// carry over.
_keys = new anywheresoftware.b4a.objects.collections.List();
_keys.Initialize();
_exito = true;
// the booking's rooms by the locks of the user's keys
final BA.IterableList _values = comfuncs.cachedValues.Values();
// Rooms are scanned in booking order: with rooms [12, 30] and cached keys for locks 30, 12 and 7,
// _keys becomes the key for 12, then the key for 30. Two keys with the same lockId would both be
// queued. With no booking the loop does not run.
for (int _i = 0; _booking != null && _i < _booking.rooms.getSize(); _i++) {
for (int _j = 0; _j < _values.getSize(); _j++) {
comfuncs._ekeytype _k = (comfuncs._ekeytype)(_values.Get(_j));
if (_k.lockId==(int)(BA.ObjectToNumber(_booking.rooms.Get(_i)))) { 
_keys.Add((Object)(_k));};
 }
 }
// Without any matching key the SDK is never initialized, which is why activity_pause checks
// IsInitialized.
if (_keys.getSize()==0) { 
comfuncs._show(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"No door in range"),true);
mostCurrent._activity.Finish();
return "";
 };
// SDK events are delivered to _callback_event; the first lock is started only after this setup.
mostCurrent._locksdk._initialize(processBA,comfuncs.getActivityObject(mostCurrent.activityBA),issuecards.getObject(),"Callback");
_nextlock();
return "";
}
public static String _activity_resume() throws Exception{
return "";
}
public static String _activity_pause(boolean _userclosed) throws Exception{
// The lock connection is closed only when the user closes the screen; other pauses leave it open.
if (_userclosed && mostCurrent._locksdk.IsInitialized()) { 
mostCurrent._locksdk._disconnect();};
return "";
}
// The next room's lock enters its add-card mode; with none left the card is issued.
public static String _nextlock() throws Exception{
// An empty queue ends the run: the screen closes on success, and it stays open with a message if
// any lock failed.
if (_keys.getSize()==0) { 
if (_exito) { 
comfuncs._show(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Card encoded successfully"),true);
mostCurrent._activity.Finish();
 }else {
comfuncs._showmessagebox(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Couldn't add the card in one or more locks. Please check that all locks have a gateway connected"),traductor._translate(mostCurrent.activityBA,"Failure adding card"));
 };
return "";
 };
// The head of the queue is read but not removed; it is removed only once its outcome is known.
comfuncs.showProgress(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Connecting")+" "+((comfuncs._ekeytype)(_keys.Get(0))).lockAlias+"...");
// The card is valid for the booking's start and end dates.
mostCurrent._locksdk._addiccard((comfuncs._ekeytype)(_keys.Get(0)),_booking.startDate,_booking.endDate);
return "";
}
public static String _callback_event(String _event,Object[] _values) throws Exception{
// The event always concerns the head of the queue, the lock passed to _addiccard.
comfuncs._ekeytype _k = (comfuncs._ekeytype)(_keys.Get(0));
// Maps the three known events to cases 0 to 2; any other event does nothing.
switch (BA.switchObjectToInt(_event,"onAddICCard","onAddICCardSuccess","onError")) {
case 0: {
comfuncs.hideProgress(mostCurrent.activityBA);
// The lock is waiting for a card, so the prompt names the lock by its alias.
mostCurrent._enccard_msg.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Please put the card on the lock and wait for beep")+"\n"+_k.lockAlias));
mostCurrent._enccard_img.LoadGif(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"GIF-EVO-Tarjeta-02.gif");
mostCurrent._enccard_img.StartAnimation();
 break; }
case 1: {
// the card, with the booking's name and dates, is recorded for this lock
mostCurrent._enccard_img.StopAnimation();
// _values[0] is taken as the card number. The reply goes to _jobdone, which removes the head and
// moves on, so nothing is removed here.
comfuncs.buildHttpJob(mostCurrent.activityBA,issuecards.getObject(),comfuncs._http_post,login._baseurl+"/card/add",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {"clientId",login._clientid,"token",login._token,"lockId",_k.lockId,"cardNumber",_values[(int) (0)],"cardName",_booking.guestName,"startDate",_booking.startDate,"endDate",_booking.endDate,"type",1}));
 break; }
case 2: {
comfuncs.hideProgress(mostCurrent.activityBA);
// On an error the connection is closed, the failure is recorded, and the lock is dropped. The run
// then goes on, so one failing lock does not stop the rest.
mostCurrent._locksdk._disconnect();
comfuncs._showmessagebox(mostCurrent.activityBA,BA.ObjectToString(_values[(int) (0)]),traductor._translate(mostCurrent.activityBA,"Error"));
_exito = false;
_keys.RemoveAt((int) (0));
_nextlock();
 break; }
}
;
return "";
}
public static void _jobdone(httpjob _job) throws Exception{
// only an answer with the card's id records it, as in the staff's card path
final Map _wres = comfuncs._parsehttpresponse(mostCurrent.activityBA,_job);
// A reply that could not be parsed, or that has no cardId, marks the run as failed.
if (Common.Not(_wres.IsInitialized() && _wres.ContainsKey((Object)("cardId")))) { 
_exito = false;};
// The head is removed whatever the reply, so the next lock starts even after a failed record.
_keys.RemoveAt((int) (0));
_nextlock();
}
/**
 * Raised before activity_create on each create, giving every instance fresh view wrappers and a
 * fresh lock SDK object.
 */
public static String _globals() throws Exception{
mostCurrent._enccard_img = new gifviewer();
mostCurrent._checkbox1 = new LabelWrapper();
mostCurrent._checkbox3 = new LabelWrapper();
mostCurrent._panel1 = new B4XViewWrapper();
mostCurrent._panel2 = new B4XViewWrapper();
mostCurrent._enccard_msg = new B4XViewWrapper();
mostCurrent._locksdk = new omnilocksdk();
return "";
}
public static String _process_globals() throws Exception{
return "";
}
}
