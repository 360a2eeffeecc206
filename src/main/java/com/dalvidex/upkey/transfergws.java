/*
 * An Android activity driven by the B4A event runtime that lists the gateways the logged-in
 * account can manage and transfers a chosen selection to another account. Android lifecycle
 * callbacks are forwarded as named events such as activity_create and activity_resume through
 * processBA, which calls the static underscore-prefixed subs; those subs reach every view through
 * mostCurrent, the live instance. Each resume empties _locklist and reloads it from the server's
 * gateway/list endpoint. Continue opens a receiver picker dialog for an e-mail or a phone number
 * with a country prefix, which can come from the contacts. A positive answer sends
 * gateway/transfer through the job named sendGws, whose reply _jobdone handles.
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
import android.view.Window;
import android.widget.EditText;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class transfergws extends Activity implements B4AActivity{
	/**
	 * The live instance. onCreate and onResume set it, and onPause clears it unless dontPause is
	 * set. Posted runnables compare against it so that callbacks for a replaced instance do
	 * nothing.
	 */
	public static transfergws mostCurrent;
	/**
	 * True once WaitForLayout has measured the root layout for the current creation; onCreate
	 * resets it to false before starting the wait.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first afterFirstLayout run in the process; it is passed to activity_create as
	 * its first-time flag and cleared right after.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun;
	BALayout layout;
	/**
	 * Process-wide event runtime. The first onCreate creates it and later instances reuse it; the
	 * static subs, timers and job events are raised through it.
	 */
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Set in onPause when the activity pauses without finishing, so that the next onCreate can
     * finish that older instance if it is still alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * When true, onPause still raises activity_pause but leaves the runtime marked as running and
     * keeps mostCurrent.
     */
    public static boolean dontPause;
    /**
     * This field and the next cache whether activity_keypress and activity_keyup subs exist; each
     * is looked up on the first matching key event, and null means not yet checked.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

public Common __c = null;
public static B4XViewWrapper.XUI _xui;
public RuntimePermissions _runtimepermissions = null;
public mysqlmanager _mysqlmanager = null;
public httpjob _httpjob = null;
public listadollaves _locklist = null;
public PanelWrapper _title_pnl = null;
public ImageViewWrapper _titulo_lbl = null;
public LabelWrapper _subtitulo_lbl = null;
public ImageViewWrapper _omni_logo = null;
public ButtonWrapper _selall_btn = null;
public ButtonWrapper _delsel_btn = null;
public ButtonWrapper _continue_btn = null;
public ButtonWrapper _back_btn = null;
public static int _pendingcount;
public static String _statustext = "";
/**
 * Filled with the selected gateways' JSON once the transfer is confirmed; _jobdone writes it to
 * the log after a successful reply.
 */
public StringBuilderWrapper _idsbuilder = null;
public omdialog _dialog = null;
public LabelWrapper _user_lbl = null;
public b4xfloattextfield _user_et = null;
public B4XViewWrapper _user_dropdwn = null;
/**
 * Entries the drop-down offers: either the prefix labels or, while _contactpickmode is true, the
 * "name - number" contact labels.
 */
public List _user_dropdwn_list = null;
public customlistview _clv = null;
public b4xradiobuttonv2 _email_rb = null;
public b4xradiobuttonv2 _telf_rb = null;
public b4xradiobuttonv2 _code_rb = null;
public B4XViewWrapper _radiobtns_lbl = null;
public B4XViewWrapper _radiobtns_pnl = null;
/**
 * Maps each contact label shown in the list to its bare phone number; it is rebuilt every time the
 * contacts are opened.
 */
public Map _contactphones = null;
/**
 * True while the drop-down list holds contacts instead of prefixes; _clv_itemclick reads it to
 * decide how a picked row is used.
 */
public static boolean _contactpickmode;
public contactsutils _contacts = null;
/**
 * Parallel to _prefixlabels: _loadprefixes fills both together, so index i of each list describes
 * the same country.
 */
public List _prefixcodes = null;
public List _prefixlabels = null;
/**
 * Index into _prefixlabels of the preselected prefix. It starts at 0 and _loadprefixes moves it to
 * the +34 entry when the language is Spanish.
 */
public static int _pickedindex;
/**
 * Bordered panel kept behind the drop-down list's rows and resized with the list in
 * _user_dropdwn_click.
 */
public B4XViewWrapper _overlaypanel = null;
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
public traductor _trad = null;
public transferlocks _transferlocks = null;
public updatectmpass _updatectmpass = null;
public httputils2service _httputils2service = null;
public xuiviewsutils _xuiviewsutils = null;
/**
 * State machine for the gateway list. State 0 posts the request and suspends. State 9 receives the
 * finished job. A failed job goes to state 7 to be released and then to state 8, so the list that
 * _activity_resume cleared is reloaded empty and the progress indicator is still hidden.
 */
public static class ResumableSub_obtenerGatewaysAdmin extends BA.ResumableSub {
public ResumableSub_obtenerGatewaysAdmin(transfergws parent) {
this.parent = parent;
}
transfergws parent;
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

    // Each case sets the next state, then either breaks so the loop runs that state at once or
    // returns to suspend. The runtime calls resume again with the finished job.
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// The progress dialog opened here is closed only in state 8, which both the success path and the
// failure path reach.
comfuncs.showProgress(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Loading")+"...");
_j = new httpjob();
_j._initialize(processBA,"",getObject());
// itemsPerPage 10000 asks for every gateway in one page; no further page is requested.
_j._postform(login._serverurl+"/gateway/list",new String[]{"clientId",login._clientid,"token",login._token,"itemsPerPage",BA.NumberToString(10000)});
// Registers this object for the job's jobdone event and suspends; when the job finishes, state 9
// takes the job out of result[0].
Common.WaitFor("jobdone", processBA, this, _j);
this.state = 9;
return;
case 9:
this.state = 1;
_j = (httpjob) result[0];
break;

case 1:
// Default path: a failed job skips parsing and goes straight to release in state 7 and cleanup in
// state 8.
this.state = 7;
if (_j._success) { 
this.state = 3;
}
break;

case 3:
this.state = 4;
_json = new JSONParser();
_json.Initialize(_j._getstring());
_m = new Map();
_m = _json.NextObject();
_lista = new List();
// The response body must be a JSON object whose "list" key holds an array of objects; a missing or
// differently typed key fails here.
_lista = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _m.Get("list"));
break;

case 4:
this.state = 7;
_lock = new Map();
group11 = _lista;
index11 = 0;
// The loop over the array runs as state 10 (test and fetch), state 6 (add row) and state 11
// (advance). An empty array goes from state 10 straight to state 7.
groupLen11 = group11.getSize();
this.state = 10;
break;

case 10:
this.state = 7;
if (index11 < groupLen11) {
this.state = 6;
_lock = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) group11.Get(index11));
}
break;

case 6:
this.state = 11;
// Each gateway becomes one row, showing gatewayName and carrying gatewayId as its value.
mostCurrent._locklist._additem(BA.ObjectToString(_lock.Get("gatewayName")),_lock.Get("gatewayId"));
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
// Reorders the rows once all are added. This also runs for an empty or failed load, so the list
// cleared by _activity_resume is still laid out.
mostCurrent._locklist._reorderrows();
comfuncs.hideProgress(mostCurrent.activityBA);
break;
            }
        }
    }
}
public static class ResumableSub_telf_rb_Checked extends BA.ResumableSub {
public ResumableSub_telf_rb_Checked(transfergws parent) {
this.parent = parent;
}
transfergws parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// Suspends for 30 ms. The runtime resumes this object in state 1, so the field setup runs after
// the check event has returned rather than inside it.
Common.Sleep(mostCurrent.activityBA,this,30);
this.state = 1;
return;
case 1:
this.state = -1;
mostCurrent._user_et._getedittext().setEditTextHint(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Phone")));
mostCurrent._user_et._settext("");
// Places the prefix drop-down and shortens the number field before the prefix text is written into
// the drop-down.
_telf_visuals();
// Keeps only digits and '+' from the picked label, e.g. "(+34) Spain" becomes "+34". _pickedindex
// must be a valid index into _prefixlabels; without loaded prefixes the drop-down text is left as is.
if (mostCurrent._prefixlabels.IsInitialized()) mostCurrent._user_dropdwn.setText(BA.ObjectToCharSequence(Regex.Replace("[^0-9\\+]+",BA.ObjectToString(mostCurrent._prefixlabels.Get(_pickedindex)),"")));
// Tells the user that tapping the Receiver label, handled by _user_lbl_click, opens the contact
// list.
comfuncs._show(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Click over Receiver to open Contacts"),Common.True);
break;

            }
        }
    }
}
public static class ResumableSub_transferGws_Appear extends BA.ResumableSub {
public ResumableSub_transferGws_Appear(transfergws parent) {
this.parent = parent;
}
transfergws parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
// A 0 ms sleep yields to the message queue once; state 1 then runs the same restyle and reload as
// activity_resume.
Common.Sleep(mostCurrent.activityBA,this,0);
this.state = 1;
return;
case 1:
this.state = -1;
_activity_resume();
break;

            }
        }
    }
}
    /**
     * The class handed to helpers such as httpjob, mysqlmanager and contactsutils as the target of
     * their events.
     */
    public static Class<?> getObject() {
		return transfergws.class;
	}

    @Override
	protected void onActivityResult(int requestCode, int resultCode,
	    android.content.Intent data) {
        // Results go to processBA first, which completes any pending start-for-result call, and
        // then to the registered hook.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
        
		super.onCreate(savedInstanceState);
        mostCurrent = this;
        // The first creation in the process builds processBA and loads its sub table. Later
        // creations reuse it and finish an older paused instance that is still alive.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.dalvidex.upkey", "com.dalvidex.upkey.transfergws");
            processBA.loadHtSubs(this.getClass());
            // Device density lets layout values in dip be turned into pixels.
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (transfergws).");
				p.finish();
			}
		}
        // Stays marked paused until afterFirstLayout has raised create and resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		if (!includeTitle) {
        	this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        }
		
        // Drops the link to the previous activity runtime; afterFirstLayout stores a weak
        // reference to the new one.
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When the starter helper returns true, the layout wait is posted here after 5 ms;
        // otherwise wl was handed to the helper, which runs it.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the root layout has a non-zero width, then copies the measured size
	 * into its layout params and continues creation once. It stops quietly if the activity is gone
	 * or creation already went ahead.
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
			// Copies the measured size into the layout params so that later layout loads keep it,
			// e.g. 1080 by 1920 px.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // Only the current instance continues; an instance replaced during the layout wait stops
        // here.
        if (this != mostCurrent)
			return;
        activityBA = new BA(this, layout, processBA, "com.dalvidex.upkey", "com.dalvidex.upkey.transfergws");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the runtime's view id counter before this activity's views are created.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode the runtime is told about the creation directly and the activity wrapper
        // is rebuilt for it; the SHELL event is raised only on the first creation.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.dalvidex.upkey.transfergws", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals, found in main, run before the activity globals, and both run before
        // activity_create. _globals has therefore created every wrapper that _activity_create and
        // its layout bind.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (transfergws) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may finish or replace this activity; resume is raised only if it is
		// still the current instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (transfergws) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // The reflection call rebuilds the options menu on API 11 and later; a failure is only
        // logged.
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
		// Items collected here are turned into real menu entries in onCreateOptionsMenu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an activity_actionbarhomeclick sub exists;
            // reflection failures are logged and ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over the menu completely.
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
                    // Only items marked addToBar are asked to show on the action bar.
                    if (bmi.addToBar) {
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// A click raises "<eventname>_click" with the item title as sender; the event name is
			// lower-cased with the runtime's culture.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The item id this code treats as the action bar home button: it raises
    // activity_actionbarhomeclick and consumes the click.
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
    // Always returns true, so the menu is shown whatever the hook does.
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    return true;
    
 }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Raised only when the sub exists, so activities without it pay no event cost.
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
            // On API 18 and later, Back is consumed at once and handled on a later pass of the
            // message loop. Other keys are handled immediately and fall to the default handling
            // only when the sub returns false.
            if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                if (hk.runDirectly(keyCode))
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
        // A null or true result consumes the key. False on Back finishes the activity, and false
        // on any other key leaves it to the default handler.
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
			// Same rule as for key down: a null or true result consumes the key release.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Replaces the stored intent so that getIntent returns the latest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Nothing is raised before afterFirstLayout has built _activity, or for an instance that
        // is no longer current.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		// Closes any open message box before the pause event.
		Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (transfergws) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (transfergws) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // A paused but unfinished instance is remembered so that the next onCreate can finish it.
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
        	// The resume event is posted rather than raised, so it runs after onResume returns.
        	// ResumeMessage drops it if another instance has become current in the meantime.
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
			// Discards the message if this activity was paused or replaced before it ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (transfergws) Resume **");
		    if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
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
	public void onRequestPermissionsResult(int requestCode,
		String permissions[], int[] grantResults) {
		for (int i = 0;i < permissions.length;i++) {
			// Each permission is reported as a separate event with a boolean that is true when its
			// grant result is 0.
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
            
		}
        
	}

	private static void initializeGlobals() {
		// Raises the "globals" sub, which gives this instance fresh view and helper wrappers.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

public static void initializeProcessGlobals() {
    
    try {
                // Process globals live in the app's main class, found by package name. Any
                // failure, such as a missing class or method, is rethrown as a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
}
/**
 * Runs once per instance after _globals. It loads the transferLocks layout, which binds the view
 * fields, and prepares the helpers before the first resume.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("transferLocks",mostCurrent.activityBA);
mostCurrent._mysqlmanager._initialize(processBA,getObject(),login._dbhost,login._dbname,login._dbuser,login._dbpassword,login._dbport);
// The job name "sendGws" is the one _jobdone recognises; _continue_btn_click sends the transfer
// through this same job.
mostCurrent._httpjob._initialize(processBA,"sendGws",getObject());
// Selection mode lets several gateways be marked. Row height is 80 dip, e.g. 240 px at density 3.
mostCurrent._locklist._mode = mostCurrent._locklist._mode_selection;
mostCurrent._locklist._itemheight = Common.DipToCurrent(80);
return "";
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
// Only logs the permission name; the result is not acted on.
Common.LogImpl("683230721",_permission,0);
return "";
}
/**
 * Runs on every resume, including right after create: restyles the views, empties the list and
 * starts the reload, which returns as soon as the request is sent.
 */
public static String  _activity_resume() throws Exception{
_customvisuals();
mostCurrent._locklist._resetlayout();
_obtenergatewaysadmin();
return "";
}
// Called by comfuncs' progress timer (through reflection) when a progress dialog stays open too long.
public static String _timer_out() throws Exception{
comfuncs.hideProgress(mostCurrent.activityBA);
comfuncs._showmessagebox(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Current process timed out"),traductor._translate(mostCurrent.activityBA,"Process failed"));
return "";
}
public static String  _back_btn_click() throws Exception{
comfuncs._finishactivity(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
/**
 * Hides the drop-down list first. A picked row is then used either as a contact, putting its
 * number into the field, or as a prefix, putting the label's digits into the drop-down.
 */
public static String  _clv_itemclick(int _index,Object _value) throws Exception{
mostCurrent._clv._asview().setVisible(Common.False);
if (_contactpickmode) {
_contactpickmode = Common.False;
// Contact rows carry their label as value, so the map gives back the bare number.
final String _phone = BA.ObjectToString(mostCurrent._contactphones.Get(_value));
// back from the contacts list to the country prefixes
mostCurrent._user_dropdwn_list.Initialize2(mostCurrent._prefixlabels);
mostCurrent._user_dropdwn.setText(BA.ObjectToCharSequence(""));
mostCurrent._user_et._settext(_phone);
// A number without "+" gets the preselected prefix, e.g. "600111222" with "(+34) Spain" picked
// shows "+34" beside it; a number starting with "+" leaves the drop-down empty.
if (Common.Not(_phone.startsWith("+"))) { 
mostCurrent._user_dropdwn.setText(BA.ObjectToCharSequence(Regex.Replace("[^0-9\\+]+",BA.ObjectToString(mostCurrent._prefixlabels.Get(_pickedindex)),"")));};
_telf_visuals();
mostCurrent._user_et._view.setVisible(Common.True);
 }else {
// A prefix row's value is its label; dropping everything except digits and '+' turns "(+44) UK"
// into "+44".
mostCurrent._user_dropdwn.setText(BA.ObjectToCharSequence(Regex.Replace("[^0-9\\+]+",BA.ObjectToString(_value),"")));
 };
return "";
}
/**
 * Account-code mode: clears the field, hides the prefix drop-down and stretches the field from 120
 * dip to 5 dip before the content panel's right edge.
 */
public static String  _code_rb_checked() throws Exception{
mostCurrent._user_et._getedittext().setEditTextHint(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Username")));
mostCurrent._user_et._settext("");
((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._user_et._getedittext().getObject())).setInputType(1);
mostCurrent._user_et._view.setLeft(Common.DipToCurrent(120));
// E.g. content width 600 px at density 1 gives 600 - 120 - 5 = 475 px.
mostCurrent._user_et._view.setWidth(mostCurrent._dialog._getcontentpanel().getWidth()-mostCurrent._user_et._view.getLeft()-Common.DipToCurrent(5));
mostCurrent._user_dropdwn.setVisible(Common.False);
return "";
}
public static String  _continue_btn_click() throws Exception{
// Does nothing while no gateway is selected.
if (mostCurrent._locklist._getselectedtags().getSize()>0) {
// The receiver is picked first; the picker's Transfer button sends the request.
if (comfuncs._keyvaluestore._containskey("prefijos")) _loadprefixes();
_initreceiverviews();
// Waits for the dialog's "complete" event. The rest runs only for the positive (Transfer)
// response, and any other response returns without a request.
Common.WaitFor("complete", processBA, new BA.ResumableSub() { public void resume(BA ba, Object[] result) throws Exception {
if ((Integer) result[0] != _xui.DialogResponse_Positive) return;
// Initialize empties the builder, so it holds only this transfer's selection.
mostCurrent._idsbuilder.Initialize();
mostCurrent._idsbuilder.Append(mostCurrent._locklist._getselectedjson());
comfuncs.showProgress(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Transferring")+"...");
final String _url = login._serverurl+"/gateway/transfer";
// The picked receiver: the e-mail, or the phone number after its prefix; left empty, the account's
// own user, two stored values joined in this order, with no separator.
String _user = mostCurrent._user_et._gettext().trim();
// E.g. with "+34" in the drop-down and "600111222" typed, the user sent is "+34600111222"; an
// e-mail is sent as typed after trimming.
if (_user.length()==0) _user = BA.ObjectToString(comfuncs._keyvaluestore._get("raizusurap"))+BA.ObjectToString(comfuncs._keyvaluestore._get("usurap"));
else if (mostCurrent._telf_rb._getchecked()) _user = mostCurrent._user_dropdwn.getText()+_user;
final String _ids = mostCurrent._locklist._getselectedjson();
// The PUT form goes through the sendGws job, so the reply reaches _jobdone, which also closes the
// progress dialog shown above.
comfuncs.httpPutForm(mostCurrent.activityBA,mostCurrent._httpjob,_url,new String[]{"clientId",login._clientid,"token",login._token,"user",_user,"IDs",_ids});
}}, mostCurrent._dialog._resumablesub);
 };
return "";
}
public static String  _initreceiverviews() throws Exception{
// The receiver picker: its dialog is set up, filled with layout transfer_msg and shown before its views are set.
mostCurrent._dialog._initialize(mostCurrent.activityBA,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject()),traductor._translate(mostCurrent.activityBA,"Receiver"),0);
// The panel is the activity width minus 20 dip wide and 400 dip high, e.g. 1020 by 1200 px for a
// 1080 px wide screen at density 3.
mostCurrent._dialog._createpanel(mostCurrent._activity.getWidth()-Common.DipToCurrent(20),Common.DipToCurrent(400)).LoadLayout("transfer_msg",mostCurrent.activityBA);
mostCurrent._dialog._show(traductor._translate(mostCurrent.activityBA,"Transfer"),"",traductor._translate(mostCurrent.activityBA,"Cancel"));
// The API option is hidden, so the picker offers the e-mail and phone modes.
mostCurrent._code_rb._view.setVisible(Common.False);
mostCurrent._user_lbl.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Receiver")));
mostCurrent._radiobtns_lbl.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Account type")+":"));
mostCurrent._email_rb._settext(traductor._translate(mostCurrent.activityBA,"Email"));
mostCurrent._telf_rb._settext(traductor._translate(mostCurrent.activityBA,"Phone"));
mostCurrent._code_rb._settext(traductor._translate(mostCurrent.activityBA,"API"));
mostCurrent._email_rb._setcolor(comfuncs._c_botones);
mostCurrent._telf_rb._setcolor(comfuncs._c_botones);
mostCurrent._code_rb._setcolor(comfuncs._c_botones);
mostCurrent._user_et._view.setEnabled(Common.True);
mostCurrent._user_et._view.setVisible(Common.True);
mostCurrent._user_et._hintcolor = Common.Colors.Gray;
// bordered panel placed behind the drop-down list
mostCurrent._overlaypanel = B4XViewWrapper.XUI.CreatePanel(processBA,"");
mostCurrent._overlaypanel.SetColorAndBorder(Common.Colors.Transparent,Common.DipToCurrent(2),Common.Colors.LightGray,Common.DipToCurrent(2));
// The overlay starts at the list's top-left with the list's current size; _user_dropdwn_click
// resizes it together with the list.
mostCurrent._clv._getbase().AddView((View)(mostCurrent._overlaypanel.getObject()),0,0,mostCurrent._clv._asview().getWidth(),mostCurrent._clv._asview().getHeight());
// Sent to the back so that the list's rows draw over it and its border frames them.
mostCurrent._overlaypanel.SendToBack();
mostCurrent._radiobtns_pnl.setVisible(Common.True);
mostCurrent._user_et._getedittext().setEditTextHint(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Email")));
// Every picker opens in e-mail mode with the prefix drop-down hidden.
_email_rb_checked();
return "";
}
/**
 * Applies the comfuncs color scheme, the logos and the translated button texts; _activity_resume
 * calls it on every resume.
 */
public static String  _customvisuals() throws Exception{
mostCurrent._titulo_lbl.setBitmap(comfuncs._loadlogoforview(mostCurrent.activityBA,(B4XViewWrapper)(AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._titulo_lbl.getObject()))).getObject());
mostCurrent._title_pnl.setColor(comfuncs._c_cabeceras);
mostCurrent._activity.setColor(comfuncs._c_fondo);
mostCurrent._subtitulo_lbl.setColor(comfuncs._c_subtitulo);
mostCurrent._subtitulo_lbl.setTextColor(comfuncs._c_letra_tit);
mostCurrent._back_btn.setTextColor(comfuncs._c_letra_tit);
// The logo is loaded from the assets at the view's current size.
mostCurrent._omni_logo.setBitmap(comfuncs._loadbitmapscaled(mostCurrent.activityBA,Common.File.getDirAssets(),comfuncs._c_logo_omnitec,mostCurrent._omni_logo.getWidth(),mostCurrent._omni_logo.getHeight()).getObject());
mostCurrent._selall_btn.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Select All")));
mostCurrent._delsel_btn.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Delete Selection")));
mostCurrent._continue_btn.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Transfer").toUpperCase()));
final ColorDrawable _d = new ColorDrawable();
// One drawable is shared by three buttons: header color, 5 dip corner radius and a 1 dip light
// gray border.
_d.Initialize2(comfuncs._c_cabeceras,Common.DipToCurrent(5),Common.DipToCurrent(1),Common.Colors.LightGray);
mostCurrent._selall_btn.setBackground(_d.getObject());
mostCurrent._delsel_btn.setBackground(_d.getObject());
mostCurrent._continue_btn.setBackground(_d.getObject());
return "";
}
public static String  _delsel_btn_click() throws Exception{
mostCurrent._locklist._deleteselection();
return "";
}
public static String  _email_rb_checked() throws Exception{
mostCurrent._user_et._getedittext().setEditTextHint(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Email")));
mostCurrent._user_et._settext("");
// Switches the field to the EMAIL input setup from comfuncs.
comfuncs._setedittexttype(mostCurrent.activityBA,mostCurrent._user_et._getedittext(),"EMAIL",Common.False,Common.True);
mostCurrent._user_et._view.setLeft(Common.DipToCurrent(120));
mostCurrent._user_et._view.setWidth(mostCurrent._dialog._getcontentpanel().getWidth()-mostCurrent._user_et._view.getLeft()-Common.DipToCurrent(5));
mostCurrent._user_dropdwn.setVisible(Common.False);
return "";
}
/**
 * Reads the stored "prefijos" list, in which each entry is a map with a "pais" name and a
 * "prefijo" code. It builds labels such as "(+34) Spain" and codes such as "+34" at the same
 * index, then offers the labels in the drop-down. Callers check that the key exists first.
 */
public static String  _loadprefixes() throws Exception{
final List _countries = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) comfuncs._keyvaluestore._get("prefijos"));
// Both lists are emptied first, so repeated calls do not duplicate entries.
mostCurrent._prefixcodes.Initialize();
mostCurrent._prefixlabels.Initialize();
final int _size = _countries.getSize();
for (int _i = 0; _i < _size; _i++) {
final Map _country = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _countries.Get(_i));
final String _name = BA.ObjectToString(_country.Get("pais"));
final String _prefix = BA.ObjectToString(_country.Get("prefijo"));
final String _label = "(" + _prefix + ") " + _name;
mostCurrent._prefixlabels.Add(_label);
mostCurrent._prefixcodes.Add(_prefix);
// Spanish language preselects the Spain prefix
if (traductor._currentlanguage.equals("es") && _prefix.equals("+34")) {
// IndexOf returns the first equal label. Each +34 match reassigns the index, so the last one seen
// wins. In other languages _pickedindex keeps its earlier value, 0 after _globals.
_pickedindex = mostCurrent._prefixlabels.IndexOf(_label);
}
}
mostCurrent._user_dropdwn_list.Initialize2(mostCurrent._prefixlabels);
return "";
}
/**
 * Raised through the "globals" event on each creation. It gives every view and helper field a
 * fresh wrapper before the layout binds them and resets the shared flags and counters.
 */
public static String  _globals() throws Exception{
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
_statustext = "";
mostCurrent._idsbuilder = new StringBuilderWrapper();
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
mostCurrent._contactphones = new Map();
_contactpickmode = Common.False;
mostCurrent._contacts = new contactsutils();
mostCurrent._prefixcodes = new List();
mostCurrent._prefixlabels = new List();
_pickedindex = 0;
mostCurrent._overlaypanel = new B4XViewWrapper();
return "";
}
/**
 * Handles finished jobs that reach this activity as jobdone events. A successful body is logged
 * and parsed as a JSON object before the job name is checked.
 */
public static String  _jobdone(httpjob _j) throws Exception{
Common.LogImpl("682509825","JobName = "+_j._jobname+", Success = "+BA.ObjectToString(_j._success),0);
if (_j._success) { 
final String _s = _j._getstring();
Common.LogImpl("682509829",_s,0);
final JSONParser _parser = new JSONParser();
_parser.Initialize(_s);
final Map _resp = _parser.NextObject();
// Only the name "sendGws" maps to case 0; any other job is parsed and released without further
// action.
switch (BA.switchObjectToInt(_j._jobname,"sendGws")) {
case 0: {
comfuncs.hideProgress(mostCurrent.activityBA);
// errcode must equal the integer 0 as parsed. Any other value shows errmsg as a message and leaves
// the activity open.
if (_resp.Get("errcode").equals(0)) { 
comfuncs.logger._insertlog("UPKEY_TRNF",login._sessionkey,mostCurrent._idsbuilder.ToString());
comfuncs._showmessagebox(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Gateways transferred successfully"),"");
// Sets lockinit._initdone before this activity finishes.
lockinit._initdone = Common.True;
comfuncs._finishactivity(mostCurrent.activityBA,mostCurrent._activity);
 }else {
comfuncs._show(mostCurrent.activityBA,BA.ObjectToString(_resp.Get("errmsg")),Common.True);
 };
 break; }
}
;
 }else {
// A failed request logs the error, closes the progress dialog and shows the job's error message.
Common.LogImpl("682509850","Error: "+_j._errormessage,0);
comfuncs.hideProgress(mostCurrent.activityBA);
comfuncs._showmessagebox(mostCurrent.activityBA,_j._errormessage,traductor._translate(mostCurrent.activityBA,"Error"));
 };
// Reached on every path, so the job is released once per reply.
_j._release();
return "";
}
/**
 * Starts the state machine at state 0. It returns after sending the request, and the rest runs
 * when the job completes.
 */
public static void  _obtenergatewaysadmin() throws Exception{
ResumableSub_obtenerGatewaysAdmin rsub = new ResumableSub_obtenerGatewaysAdmin(null);
rsub.resume(processBA, null);
}
public static String  _process_globals() throws Exception{
// The XUI object supplies DialogResponse_Positive for the picker's result check.
_xui = new B4XViewWrapper.XUI();
return "";
}
public static String  _selall_btn_click() throws Exception{
mostCurrent._locklist._selectall();
return "";
}
public static void  _telf_rb_checked() throws Exception{
// Starts the delayed phone-mode setup; it returns at the 30 ms sleep.
ResumableSub_telf_rb_Checked rsub = new ResumableSub_telf_rb_Checked(null);
rsub.resume(processBA, null);
}
/**
 * Phone layout: the prefix drop-down sits 50 dip wide at 120 dip and the number field starts right
 * after it, at 170 dip. E.g. content width 600 px at density 1 leaves 600 - 170 - 5 = 425 px for
 * the field.
 */
public static String  _telf_visuals() throws Exception{
((EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(), (EditText) mostCurrent._user_et._getedittext().getObject())).setInputType(3);
mostCurrent._user_dropdwn.setLeft(Common.DipToCurrent(120));
mostCurrent._user_dropdwn.setWidth(Common.DipToCurrent(50));
mostCurrent._user_dropdwn.setVisible(Common.True);
mostCurrent._user_et._view.setLeft(mostCurrent._user_dropdwn.getLeft()+mostCurrent._user_dropdwn.getWidth());
mostCurrent._user_et._view.setWidth(mostCurrent._dialog._getcontentpanel().getWidth()-mostCurrent._user_et._view.getLeft()-Common.DipToCurrent(5));
return "";
}
public static void  _transfergws_appear() throws Exception{
// Starts the delayed reload; it returns at the 0 ms sleep.
ResumableSub_transferGws_Appear rsub = new ResumableSub_transferGws_Appear(null);
rsub.resume(processBA, null);
}
/**
 * Fills the list with the current entries, each used as both text and value, sizes it from the
 * drop-down's left edge and shows it. An empty entry list leaves everything as it is.
 */
public static String  _user_dropdwn_click() throws Exception{
if (mostCurrent._user_dropdwn_list.getSize()>0) { 
mostCurrent._clv._clear();
final List _list = mostCurrent._user_dropdwn_list;
final int limit8 = _list.getSize()-1;
for (int _i = 0; _i <= limit8; _i++) {
final String _text = BA.ObjectToString(_list.Get(_i));
mostCurrent._clv._addtextitem(_text,_text);
 }
// E.g. a 600 by 500 px content panel with the drop-down at left 120 gives a list at (120, 0) that
// is 600 - 120 - 10 = 470 px wide and 500 - 100 = 400 px high (density 1).
mostCurrent._clv._asview().SetLayoutAnimated(0,mostCurrent._user_dropdwn.getLeft(),0,mostCurrent._dialog._getcontentpanel().getWidth()-mostCurrent._user_dropdwn.getLeft()-Common.DipToCurrent(10),mostCurrent._dialog._getcontentpanel().getHeight()-Common.DipToCurrent(100));
mostCurrent._overlaypanel.SetLayoutAnimated(0,0,0,mostCurrent._clv._asview().getWidth(),mostCurrent._clv._asview().getHeight());
// Resizing the base makes the rows fit the new list size.
mostCurrent._clv._base_resize(mostCurrent._clv._asview().getWidth(),mostCurrent._clv._asview().getHeight());
mostCurrent._clv._asview().setVisible(Common.True);
 };
return "";
}
public static String  _user_et_textchanged(String _oldtext,String _newtext) throws Exception{
// a pasted international number is split into its known prefix and the rest
if (mostCurrent._telf_rb._getchecked() && _newtext.startsWith("+") && _newtext.length()>9) { 
// _bestlen keeps the longest matching prefix so far, and a prefix is applied only if it is at
// least that long. E.g. "+12345678901" with "+1" listed before "+123": "+1" is applied, then
// "+123" overrides it, leaving "45678901". With the reverse order, "+1" is skipped.
int _bestlen = 0;
final List _pref = mostCurrent._prefixcodes;
final int limit6 = _pref.getSize();
for (int _i = 0; _i < limit6; _i++) {
final String _p = BA.ObjectToString(_pref.Get(_i));
if (_newtext.startsWith(_p)) { 
_bestlen = (int) (Common.Max(_bestlen,_p.length()));
if (_bestlen==_p.length()) { 
mostCurrent._user_dropdwn.setText(BA.ObjectToCharSequence(_p));
// The new text is built from _newtext rather than from the field's current text, so each applied
// prefix starts from the pasted number.
mostCurrent._user_et._settext(_newtext.replace(_p,""));
// Moves the cursor to the end of the remaining number.
mostCurrent._user_et._getedittext().SetSelection(mostCurrent._user_et._gettext().length(),0);
 };
 };
 }
 };
return "";
}
public static String  _user_lbl_click() throws Exception{
// Only in phone mode with READ_CONTACTS already granted. Check does not ask for the permission, so
// otherwise the click does nothing.
if (mostCurrent._telf_rb._getchecked() && mostCurrent._runtimepermissions.Check("android.permission.READ_CONTACTS")) { 
_contactpickmode = Common.True;
mostCurrent._user_et._view.setVisible(Common.False);
// Centres the drop-down, e.g. content width 600 px at density 1 gives left 300 - 40 = 260 px and
// width 600 - 260 - 20 = 320 px.
final int _newleft = (int) ((mostCurrent._dialog._getcontentpanel().getWidth()/(double)2)-Common.DipToCurrent(40));
mostCurrent._user_dropdwn.SetLayoutAnimated(0,_newleft,mostCurrent._user_dropdwn.getTop(),mostCurrent._dialog._getcontentpanel().getWidth()-_newleft-Common.DipToCurrent(20),mostCurrent._user_dropdwn.getHeight());
mostCurrent._contacts = new contactsutils();
mostCurrent._contacts._initialize(processBA,getObject());
final List _list = mostCurrent._contacts._getcontactslist(Common.True);
// Sorted by DisplayName in ascending order.
_list.SortType("DisplayName",Common.True);
final Map _m = mostCurrent._contacts._getcontactphones();
final List _contactsarray = new List();
_contactsarray.Initialize();
mostCurrent._contactphones.Initialize();
final int limit26 = _list.getSize();
for (int _i = 0; _i < limit26; _i++) {
final contactsutils._cucontact _c = (contactsutils._cucontact)(_list.Get(_i));
// Contacts with no entry in the phone map give an uninitialized list and are skipped.
final List _phones = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _m.Get(_c.Id));
if (_phones.IsInitialized()) { 
final int limit31 = _phones.getSize();
for (int _j = 0; _j < limit31; _j++) {
final contactsutils._cuphone _ph = (contactsutils._cuphone)(_phones.Get(_j));
// One row per number, labelled "Name - number". Two rows with the same label share one map entry.
final String _label = _c.DisplayName+" - "+_ph.Number;
_contactsarray.Add(_label);
mostCurrent._contactphones.Put(_label,_ph.Number);
 }
 };
 }
mostCurrent._user_dropdwn_list.Initialize2(_contactsarray);
// The first contact is shown in the drop-down. With no contact numbers at all, the picker returns
// to prefix mode and shows the number field again.
if (_contactsarray.getSize()>0) mostCurrent._user_dropdwn.setText(BA.ObjectToCharSequence(mostCurrent._user_dropdwn_list.Get(0)));
else {
_contactpickmode = Common.False;
mostCurrent._user_dropdwn_list.Initialize2(mostCurrent._prefixlabels);
_telf_visuals();
mostCurrent._user_et._view.setVisible(Common.True);
}
 };
return "";
}
}
