/*
 * Lists the current bookings of the hotel held in login._hotel_id and lets the user inspect one,
 * cancel it or issue its card. activity_create loads layout checkin_rap, sets up the _mysql helper
 * with the login credentials and configures the booking list. Every resume recolours the header
 * and calls _loadreservations, and the rows handed to _selreservas_finished refill _lista_res. A
 * row click opens _info_dialog, which stores the booking in _selres and shows it in a b4xdialog.
 * The dialog buttons then act on _selres. The Android callbacks drive the B4A runtime in a fixed
 * order: layout polling, then globals, activity_create and activity_resume.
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
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.ref.WeakReference;

// Check-in screen (PRO): the hotel's current bookings (layout checkin_rap); a booking opens its
// details (layout reserva_info), where it can be cancelled or its card created. calendario opens
// the same details through info_dialog.
public class checkin extends Activity implements B4AActivity{
	/**
	 * Instance that the static subs and the dialog code dereference. It is null after a normal
	 * pause until the next resume.
	 */
	public static checkin mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as firsttime. It becomes false after the first creation in the
	 * process.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Shared runtime built by the first onCreate. Queries, the dialog wait and every raised event
	 * use it.
	 */
	public static BA processBA;
    /**
     * Null until afterFirstLayout, which is how onResume skips its posted resume during creation.
     */
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Lets a new instance finish one that paused without finishing, so at most one remembered
     * checkin instance survives a new creation.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    private Boolean onKeySubExist = null;
    /**
     * Cached subExists results, looked up on the first key down or key up. Null means not yet
     * looked up.
     */
    private Boolean onKeyUpSubExist = null;
public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Built in _process_globals. Only its DialogResponse_Cancel value is used, to close the dialog
 * from the buttons.
 */
public static B4XViewWrapper.XUI _xui = null;
public PanelWrapper _title_pnl = null;
public LabelWrapper _title_lbl = null;
public ButtonWrapper _back_btn = null;
/**
 * Booking list. Each row carries its calendario._reserva as the value that _lista_res_click
 * receives.
 */
public listadollaves _lista_res = null;
public B4XViewWrapper _usr_lbl = null;
public B4XViewWrapper _createcard_btn = null;
public B4XViewWrapper _cancelbook_btn = null;
/**
 * Query helper, initialized in activity_create with this class as the event target.
 */
public mysqlmanager _mysql = null;
/**
 * Replaced by a new b4xdialog on each _info_dialog. The button handlers close whichever dialog is
 * current.
 */
public b4xdialog _dialog = null;
/**
 * Booking shown in the open dialog. _info_dialog sets it and both buttons read it. _globals resets
 * it to null.
 */
public calendario._reserva _selres = null;

/**
 * Process globals for the whole app are set up through the main class, found by reflection. A
 * failure there aborts creation with a RuntimeException.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
public static Class<?> getObject() {
		return checkin.class;
	}
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this; 
        // Only the first creation in the process builds processBA. A later one finishes a
        // still-living instance remembered in previousOne.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.dalvidex.upkey", "com.dalvidex.upkey.checkin");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (checkin).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Must come before setContentView. Android rejects window features requested after content
		// is set.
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
		// Cleared so that the poller created next calls afterFirstLayout once for this instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Re-posts itself every 5 ms until the root layout has a width. It then fixes the params to
	 * the measured size and calls afterFirstLayout once.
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
	 * The order matters. The activity runtime and wrapper come first, then process globals, then
	 * _globals, which the layout load in activity_create relies on, then activity_create, and only
	 * if this is still the current instance the runtime is marked running and activity_resume is
	 * raised.
	 */
	private void afterFirstLayout() {
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.dalvidex.upkey", "com.dalvidex.upkey.checkin");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.dalvidex.upkey.checkin", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (checkin) Create " + (isFirst ? "(first time)" : "") + " **");
        // _activity_create loads checkin_rap and sets up _mysql before this instance's first
        // resume starts a query.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// The first resume is skipped if another instance became current during activity_create.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (checkin) Resume **");
        processBA.raiseEvent(null, "activity_resume");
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
		// Each collected item becomes a menu entry with its title and optional icon. Its click
		// raises the lower-cased event name plus _click.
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
    // This id raises activity_actionbarhomeclick. Every other item uses the default handling.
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
       // The hook runs first. If activity_keypress exists, Back (API 18 and later) is posted and
       // consumed immediately, and other keys are decided synchronously by runDirectly.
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
    private class HandleKeyDelayed implements Runnable {
        int kc;
        public void run() {
            runDirectly(kc);
        }
        /**
         * A null or true result consumes the key. False on Back finishes the activity and consumes
         * it. False on any other key returns false.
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
        // Returns early for an instance that never finished creation or is no longer current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (checkin) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (checkin) Pause event (activity is not paused). **");
        // activity_pause receives whether the activity is finishing. The runtime is marked paused
        // and mostCurrent cleared only when dontPause is false.
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A checkin instance that is only being hidden, not finished, is remembered for the next
        // onCreate.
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
        // On resumes after creation, activity_resume arrives through a posted ResumeMessage, so
        // _loadreservations runs again each time the screen returns.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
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
			// Does nothing if another instance became current, or this one was cleared, before the
			// message ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (checkin) Resume **");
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
	for (int i = 0;i < permissions.length;i++) {
		Object[] o;
		// A result of 0 (PERMISSION_GRANTED) maps to true and anything else to false, with one
		// event per permission.
		if (grantResults[i] == 0)
			o = new Object[] {permissions[i], true};
		else
			o = new Object[] {permissions[i], false};
		processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
	}
}
/**
 * Runs on every creation. The list switches to list mode with rows 70 dip high, for example 140
 * pixels at density 2.0.
 */
public static String _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("checkin_rap",mostCurrent.activityBA);
// Connection values come from login. checkin.getObject() is passed as the class that receives the
// helper's events.
mostCurrent._mysql._initialize(processBA,checkin.getObject(),login._dbhost,login._dbname,login._dbuser,login._dbpassword,login._dbport);
mostCurrent._lista_res._mode = mostCurrent._lista_res._mode_list;
mostCurrent._lista_res._itemheight = Common.DipToCurrent(70);
return "";
}
/**
 * Reloads the bookings on every resume, so returning from issuecards or after a cancel shows the
 * list as it is now.
 */
public static String _activity_resume() throws Exception{
mostCurrent._activity.setColor(comfuncs._c_fondo);
mostCurrent._title_pnl.setColor(comfuncs._c_cabeceras);
mostCurrent._title_lbl.setTextColor(comfuncs._c_letra_tit);
mostCurrent._back_btn.setTextColor(comfuncs._c_letra_tit);
mostCurrent._title_lbl.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Check-in")));
_loadreservations();
return "";
}
public static String _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String _back_btn_click() throws Exception{
comfuncs._finishactivity(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Shows a progress indicator and queues the query. The indicator is hidden again in
 * _selreservas_finished or in _mysql_error.
 */
public static String _loadreservations() throws Exception{
comfuncs.showProgress(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Loading")+"...");
// Only active bookings of this hotel whose end time is still in the future are selected. The hotel
// id is bound as the named parameter :hotel_id.
mostCurrent._mysql._buildquery("selReservas","SELECT * FROM reservas WHERE hotel_id = :hotel_id AND fechafin > CURRENT_TIMESTAMP AND activo = 1",Common.createMap(new Object[] {"hotel_id",login._hotel_id}),"qVlJ00sMYsfj1t1Vnf5pyuFssKep8KQwT8wxNJlxHUq6lf1GV+EXR79GhQ4g/A1iZb5HpDEPqHRo3nycvVC7rknIyg4cV8bCArZ9wl+F9fkfrChSjKbgM5ZvrxepjPgxQj4SUE0hDrgt1GmEfehnMxcnxbaaQz3c5H6a4fh7xBLN",false);
return "";
}
/**
 * Clears the list and adds one row per result, so an empty result leaves an empty list. Each row
 * shows the guest name, a line break, then start date " - " end date.
 */
public static String _selreservas_finished(List _rows) throws Exception{
calendario._reserva _r = null;
comfuncs.hideProgress(mostCurrent.activityBA);
mostCurrent._lista_res._resetlayout();
for (int _i = 0; _i < _rows.getSize(); _i++) {
// Each row arrives as a java.util.Map. It is wrapped in a B4A Map so comfuncs._maptoreservation
// can turn it into a reservation, with _mysql passed along.
_r = comfuncs._maptoreservation(mostCurrent.activityBA,(Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_rows.Get(_i))),mostCurrent._mysql);
mostCurrent._lista_res._additem(_r.guestName+"\n"+DateTime.Date(_r.startDate)+" - "+DateTime.Date(_r.endDate),(Object)(_r));
}
return "";
}
/**
 * Any query error hides the progress indicator and shows the message. The list keeps its previous
 * rows.
 */
public static String _mysql_error(int _errornro,String _errormsg) throws Exception{
comfuncs.hideProgress(mostCurrent.activityBA);
comfuncs._show(mostCurrent.activityBA,_errormsg,true);
return "";
}
/**
 * The value is the reservation stored with the row in _selreservas_finished, and only reservations
 * are added there.
 */
public static String _lista_res_click(int _action,Object _value) throws Exception{
_info_dialog((calendario._reserva)(_value));
return "";
}
// Details of one booking: guest, dates, rooms (by the names of their locks) and reference.
public static void _info_dialog(calendario._reserva _r) throws Exception{
// Started with no parent instance. It runs until the dialog is shown, then continues when the
// dialog completes.
ResumableSub_info_dialog rsub = new ResumableSub_info_dialog(null,_r);
rsub.resume(processBA, null);
}
/**
 * State 0 builds and shows the dialog, then returns while waiting for complete. Resumed in state
 * 1, it moves to -1 and ends.
 */
public static class ResumableSub_info_dialog extends BA.ResumableSub {
public ResumableSub_info_dialog(checkin parent,calendario._reserva _r) {
this.parent = parent;
this._r = _r;
}
checkin parent;
calendario._reserva _r;
B4XViewWrapper _p = null;
StringBuilder _rooms = null;
comfuncs._ekeytype _k = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Stored before the dialog opens so the cancel and card buttons know which booking to act on.
mostCurrent._selres = _r;
_rooms = new StringBuilder();
// For each room, the cached key records are scanned to swap its lock id for the lock's alias.
final BA.IterableList _keys = comfuncs.cachedValues.Values();
// A booking whose rooms list is not initialized gets an empty rooms text.
for (int _i = 0; _r.rooms.IsInitialized() && _i < _r.rooms.getSize(); _i++) {
String _name = BA.ObjectToString(_r.rooms.Get(_i));
for (int _j = 0; _j < _keys.getSize(); _j++) {
_k = (comfuncs._ekeytype)(_keys.Get(_j));
// A room whose numeric value equals a cached key's lockId shows that key's alias. Otherwise the
// raw value stays. The scan does not stop at a match, so the last matching key wins. Example:
// rooms 12 and 15, with only 12 cached under the alias Garden, give "Garden, 15".
if (_k.lockId==(int)(BA.ObjectToNumber(_r.rooms.Get(_i)))) { 
_name = _k.lockAlias;};
}
// The separator is written before every name except the first, giving "a, b, c".
_rooms.append(_i>0 ? ", " : "").append(_name);
}
mostCurrent._dialog = new b4xdialog();
mostCurrent._dialog._initialize(mostCurrent.activityBA,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(mostCurrent._activity.getObject())));
mostCurrent._dialog._title = traductor._translate(mostCurrent.activityBA,"Booking")+" "+_r.ref;
mostCurrent._dialog._buttonspresscolor = comfuncs._c_btn_press;
_p = B4XViewWrapper.XUI.CreatePanel(processBA,"");
// The content panel is the activity width minus 20 dip, by 280 dip. For example, at density 2.0 on
// a 1080-pixel-wide activity it is 1040 by 560 pixels.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (mostCurrent._activity.getWidth()-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (280)));
_p.LoadLayout("reserva_info",mostCurrent.activityBA);
// _usr_lbl and the two buttons are written only after reserva_info is loaded. The text lists the
// guest, start and end with date and time, and the rooms, plus a Web app line only when webapp is
// true.
mostCurrent._usr_lbl.setText(BA.ObjectToCharSequence(_r.guestName+"\n"+DateTime.Date(_r.startDate)+" "+DateTime.Time(_r.startDate)+" - "+DateTime.Date(_r.endDate)+" "+DateTime.Time(_r.endDate)+"\n"+traductor._translate(mostCurrent.activityBA,"Rooms")+": "+_rooms.toString()+(_r.webapp ? "\n"+traductor._translate(mostCurrent.activityBA,"Web app") : "")));
mostCurrent._cancelbook_btn.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Cancel booking")));
mostCurrent._createcard_btn.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Create card")));
// The dialog has only a Close button. Its result goes to complete, which ignores it.
Common.WaitFor("complete", processBA, this, mostCurrent._dialog._show(_p,"","",traductor._translate(mostCurrent.activityBA,"Close")));
this.state = 1;
return;

case 1:
this.state = -1;
break;
            }
        }
    }
}
/**
 * Receives the dialog result but does nothing. All actions happen in the button handlers.
 */
public static void _complete(int _result) throws Exception{
}
// The booking's card: issuecards encodes it on the locks of its rooms.
public static String _createcard_btn_click() throws Exception{
// The booking is handed over through a static field of issuecards before that activity starts. The
// dialog is closed first.
issuecards._booking = mostCurrent._selres;
mostCurrent._dialog._close(_xui.DialogResponse_Cancel);
Common.StartActivity(processBA,(Object)(issuecards.getObject()));
return "";
}
// The booking ends now: it is deactivated and its guest user end-dated.
public static String _cancelbook_btn_click() throws Exception{
// Two updates are queued in this order. The first marks the booking inactive by hotel and
// reference. The second gives the guest user with the same reference an end time of now.
mostCurrent._mysql._buildquery("cancelReserva","UPDATE reservas SET activo = 0 WHERE hotel_id = :hotel_id AND referencia = :referencia",Common.createMap(new Object[] {"hotel_id",login._hotel_id,"referencia",mostCurrent._selres.ref}),"",true);
mostCurrent._mysql._buildquery("deleteUser","UPDATE rap_usuario_cld SET fecfin = CURRENT_TIMESTAMP WHERE localizador = :localizador",Common.createMap(new Object[] {"localizador",mostCurrent._selres.ref}),"KvbCwooq9nB9NcuG6LCEF1dNnaXnXT3KOkNbEsXuPl+5Zx9ZTKhF4N9tCnXlGAMXHAyVWE/MC9C6s8SCBGEUQsWe1Rfzav2pJPbEnx1ZT6iUOdbDaFLq58s+qzwuq/LSV4FbE2pRbffo9AV4BwSdzTbfgrIigw==",true);
// The dialog closes at once, without waiting for either update.
mostCurrent._dialog._close(_xui.DialogResponse_Cancel);
return "";
}
/**
 * Completion of the first update does nothing. The message and reload wait for the second update.
 */
public static String _cancelreserva_finished(Object _res) throws Exception{
return "";
}
public static String _deleteuser_finished(Object _res) throws Exception{
// The reload drops the cancelled booking, because only active bookings are listed.
comfuncs._show(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Booking cancelled"),true);
_loadreservations();
return "";
}
public static String _globals() throws Exception{
mostCurrent._title_pnl = new PanelWrapper();
mostCurrent._title_lbl = new LabelWrapper();
mostCurrent._back_btn = new ButtonWrapper();
// Fresh wrappers and a new query helper are created for each instance, and _selres starts empty.
mostCurrent._lista_res = new listadollaves();
mostCurrent._usr_lbl = new B4XViewWrapper();
mostCurrent._createcard_btn = new B4XViewWrapper();
mostCurrent._cancelbook_btn = new B4XViewWrapper();
mostCurrent._mysql = new mysqlmanager();
mostCurrent._dialog = new b4xdialog();
mostCurrent._selres = null;
return "";
}
public static String _process_globals() throws Exception{
// Created once per process, when process globals run.
_xui = new B4XViewWrapper.XUI();
return "";
}
}
