/*
 * Activity that invalidates stored IC cards on nearby locks. Each resume queries the hotel's cards
 * through mysqlmanager, and when the rows arrive, omnilocksdk starts scanning and the card picker
 * opens. Scan results add to the lock list only locks that have an entry in comfuncs.cachedValues.
 * Tapping one stops the scan and starts ResumableSub_conectar, which waits on invalidate_complete,
 * raised by _callback_event from the SDK's results. _cards holds every row and _selcards the
 * chosen card numbers; comparing their sizes decides between one clear of the lock and
 * card-by-card invalidation.
 */
package com.dalvidex.upkey;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

import java.lang.ref.WeakReference;

// Invalidates cards on the locks, on the model of updatectmpass: the cards stored for the hotel are
// chosen in a list, and each nearby lock that is tapped reports them lost (all of them at once when
// every card is chosen).
public class invalidatecards extends Activity implements B4AActivity{
	public static invalidatecards mostCurrent;
	static boolean afterFirstLayout;
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
public anywheresoftware.b4a.keywords.Common __c = null;
public static B4XViewWrapper.XUI _xui = null;
public PanelWrapper _title_pnl = null;
public B4XViewWrapper _subtitulo_lbl = null;
public ButtonWrapper _back_btn = null;
public ButtonWrapper _usrlist_btn = null;
public listadollaves _locklist = null;
public omnilocksdk _locksdk = null;
public mysqlmanager _mysql = null;
/**
 * Rows of the loadCards query, each a map with cardno and nombrecompleto.
 */
public List _cards = null;
/**
 * Chosen card numbers as strings; empty until the picker is saved with at least one card chosen.
 */
public List _selcards = null;

public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
public static Class<?> getObject() {
		return invalidatecards.class;
	}
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this; 
        // processBA and its sub table are built on the first creation only; a later creation
        // finishes any earlier instance that is still alive.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.dalvidex.upkey", "com.dalvidex.upkey.invalidatecards");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (invalidatecards).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Both flags are final false: the title is always removed and full screen is never set.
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
        WaitForLayout wl = new WaitForLayout();
        // Layout polling is scheduled only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// Polls every 5 ms until the view has a width.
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
        // Skips the work if a newer instance took over while this one waited for layout.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.dalvidex.upkey", "com.dalvidex.upkey.invalidatecards");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.dalvidex.upkey.invalidatecards", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // The globals must exist before activity_create, which loads the layout into them.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (invalidatecards) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// Another instance may have become current during activity_create; then no resume is
		// raised.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (invalidatecards) Resume **");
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
			// Click events are named from the item's event name in lower case plus _click.
			menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(mi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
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
            // Back on API 18 and above is deferred to the handler and reported as consumed; other
            // keys are raised directly.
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
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
            // Null or true means the key was handled; false on Back finishes the activity.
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
			// Null or true from activity_keyup consumes the key.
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
        // There is nothing to pause before afterFirstLayout has created _activity.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        if (!dontPause)
            BA.LogInfo("** Activity (invalidatecards) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (invalidatecards) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // Unless dontPause is set, the process is marked paused and mostCurrent is cleared, so the
        // static subs see no current instance.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance still alive is kept weakly so a later onCreate can finish it.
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
			// Only the instance that posted this resume gets activity_resume, and only if it is
			// still current.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (invalidatecards) Resume **");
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
		// A grant result of 0 becomes true; any other value becomes false.
		if (grantResults[i] == 0)
			o = new Object[] {permissions[i], true};
		else
			o = new Object[] {permissions[i], false};
		processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
	}
}
public static String _activity_create(boolean _firsttime) throws Exception{
// Uses the layout named updateCtmPass. The database connection takes login's settings, and the
// lock list is put in upload mode with 80dip rows.
mostCurrent._activity.LoadLayout("updateCtmPass",mostCurrent.activityBA);
mostCurrent._mysql._initialize(processBA,invalidatecards.getObject(),login._dbhost,login._dbname,login._dbuser,login._dbpassword,login._dbport);
mostCurrent._locklist._mode = mostCurrent._locklist._mode_upload;
mostCurrent._locklist._itemheight = Common.DipToCurrent(80);
mostCurrent._cards.Initialize();
mostCurrent._selcards.Initialize();
return "";
}
public static String _activity_resume() throws Exception{
mostCurrent._activity.setColor(comfuncs._c_fondo);
mostCurrent._title_pnl.setColor(comfuncs._c_cabeceras);
mostCurrent._back_btn.setTextColor(comfuncs._c_letra_tit);
mostCurrent._subtitulo_lbl.setColor(comfuncs._c_subtitulo);
mostCurrent._subtitulo_lbl.setTextColor(comfuncs._c_letra_tit);
mostCurrent._subtitulo_lbl.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Invalidate cards")));
mostCurrent._usrlist_btn.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Cards")));
// Runs on every resume. It asks for the hotel's cards with a non-zero number, each joined to its
// holder's full name through localizador. The rows come back in _loadcards_finished, so each
// resume also restarts the scan and reopens the picker.
mostCurrent._mysql._buildquery("loadCards","SELECT cards.cardno, usuarios.nombrecompleto FROM cards_cld AS cards, rap_usuario_cld AS usuarios WHERE cards.hotel_id = :hotel_id AND cards.cardno <> 0 AND usuarios.localizador = cards.localizador",Common.createMap(new Object[] {"hotel_id",login._hotel_id}),"",false);
return "";
}
public static String _activity_pause(boolean _userclosed) throws Exception{
// Scanning stops whenever the screen pauses; _loadcards_finished starts it again after the next
// resume's query.
if (mostCurrent._locksdk.IsInitialized()) { 
mostCurrent._locksdk._stopscan();};
return "";
}
public static String _back_btn_click() throws Exception{
// Back stops the scan and drops any connection before leaving.
if (mostCurrent._locksdk.IsInitialized()) { 
mostCurrent._locksdk._stopscan();
mostCurrent._locksdk._disconnect();
 };
comfuncs._finishactivity(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
// The stored cards arrive; the card list opens so the user picks which to invalidate.
public static String _loadcards_finished(List _rows) throws Exception{
// The whole list is replaced, while _selcards is kept as it was.
mostCurrent._cards = _rows;
// The SDK is created once per activity with the event prefix Callback, so its events reach
// _callback_event.
if (Common.Not(mostCurrent._locksdk.IsInitialized())) { 
mostCurrent._locksdk._initialize(processBA,comfuncs.getActivityObject(mostCurrent.activityBA),invalidatecards.getObject(),"Callback");
 };
mostCurrent._locksdk._startscan();
// The call is delayed so the picker opens after this event handler returns.
Common.CallSubDelayed(processBA,invalidatecards.getObject(),"usrlist_btn_Click");
return "";
}
public static String _mysql_error(int _errornro,String _errormsg) throws Exception{
// A query error also clears any progress shown.
comfuncs.hideProgress(mostCurrent.activityBA);
comfuncs._show(mostCurrent.activityBA,_errormsg,true);
return "";
}
public static String _callback_event(String _event,Object[] _values) throws Exception{
JavaObject _device = null;
String _mac = "";
comfuncs._ekeytype _k = null;
// onFoundDevice feeds the lock list; the other three events end the wait in ResumableSub_conectar
// through invalidate_complete.
switch (BA.switchObjectToInt(_event,"onFoundDevice","onInvalidateCard","onClearICCard","onError")) {
case 0: {
_device = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _values[(int) (0)]);
_mac = BA.ObjectToString(_device.RunMethod("getAddress",(Object[])(Common.Null)));
// The cached key is found by the device's advertised name; a device without one is ignored.
_k = (comfuncs._ekeytype)(comfuncs.cachedValues.Get(_device.RunMethod("getName",(Object[])(Common.Null))));
if (_k== null) { 
return "";};
// A lock already listed only gets its RSSI updated; a new one is added with its alias as text and
// its MAC as tag.
if (mostCurrent._locklist._containslock(_mac)) { 
mostCurrent._locklist._actualizarrssi((Object)(_mac),(int)(BA.ObjectToNumber(_device.RunMethod("getRssi",(Object[])(Common.Null)))));
 }else {
mostCurrent._locklist._additem(_k.lockAlias,(Object)(_mac));
 };
 break; }
// Invalidating one card and clearing all cards both report success.
case 1: 
case 2: {
Common.CallSubNew2(processBA,invalidatecards.getObject(),"invalidate_complete",(Object)(true));
 break; }
case 3: {
// The SDK's error text is shown, then the wait ends with false.
comfuncs._show(mostCurrent.activityBA,"Error: "+BA.ObjectToString(_values[(int) (0)]),true);
Common.CallSubNew2(processBA,invalidatecards.getObject(),"invalidate_complete",(Object)(false));
 break; }
}
;
return "";
}
/**
 * Empty bodies: invalidate_complete and complete are the events that ResumableSub_conectar and the
 * dialogs wait for.
 */
public static void _invalidate_complete(boolean _success) throws Exception{
}
public static void _complete(int _result) throws Exception{
}
public static String _locklist_click(int _action,Object _value) throws Exception{
comfuncs._ekeytype _k = null;
// _value is the MAC tag set in _callback_event; without a key for it, the tap is ignored.
_k = comfuncs.keyByMac(mostCurrent.activityBA,_value);
if (_k== null) { 
return "";};
if (mostCurrent._selcards.getSize()==0) { 
comfuncs._show(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Select the cards first"),true);
return "";
 };
// A lock whose entry text is not black is refused as already done; ResumableSub_conectar changes
// the entry with _cambiaestado after a success.
if (Common.Not(mostCurrent._locklist._istextblack(BA.ObjectToString(_k.lockMac)))) { 
comfuncs._show(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"You have already invalidated the cards in this lock"),true);
return "";
 };
// The scan stops before connecting, and ResumableSub_conectar restarts it at the end whatever the
// outcome.
mostCurrent._locksdk._stopscan();
comfuncs.showProgress(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Synchronizing")+"...");
// The call is delayed so the click returns before the connection sequence starts.
Common.CallSubDelayed2(processBA,invalidatecards.getObject(),"conectar",(Object)(_k));
return "";
}
public static String _locklist_reload() throws Exception{
// A list reload restarts the scan only once the SDK has been created.
if (mostCurrent._locksdk.IsInitialized()) { 
mostCurrent._locksdk._startscan();};
return "";
}
public static void _conectar(comfuncs._ekeytype _k) throws Exception{
ResumableSub_conectar rsub = new ResumableSub_conectar(null,_k);
rsub.resume(processBA, null);
}
// Every card chosen: one clear of the lock. Otherwise each chosen card is reported lost in turn,
// stopping at the first failure.
public static class ResumableSub_conectar extends BA.ResumableSub {
public ResumableSub_conectar(invalidatecards parent,comfuncs._ekeytype _k) {
this.parent = parent;
this._k = _k;
}
invalidatecards parent;
comfuncs._ekeytype _k;
int _i = 0;
boolean _success = false;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_success = true;
_i = 0;
// Equal sizes mean every stored card is chosen. With 5 stored and 5 chosen, one clear is sent;
// with 5 stored and 2 chosen, two single invalidations follow instead.
if (mostCurrent._selcards.getSize()==mostCurrent._cards.getSize()) { 
mostCurrent._locksdk._cleariccards(_k);
Common.WaitFor("invalidate_complete", processBA, this, null);
this.state = 2;
return;
 };
break;

case 1:
this.state = 3;
// Loop head: it stops when every chosen card has been sent or the last result was false. With 3
// cards where the second fails, the third is never sent.
if (_i<mostCurrent._selcards.getSize() && _success) { 
mostCurrent._locksdk._invalidateiccard(_k,BA.ObjectToString(mostCurrent._selcards.Get(_i)));
Common.WaitFor("invalidate_complete", processBA, this, null);
this.state = 4;
return;
 };
break;

case 4:
this.state = 1;
// The Boolean that _callback_event passed to invalidate_complete.
_success = (Boolean) result[0];
_i = (int) (_i+1);
break;

case 2:
this.state = 3;
// The clear's result goes straight to the final state.
_success = (Boolean) result[0];
break;

case 3:
this.state = -1;
// A failure shows nothing here, since onError in _callback_event has already shown the SDK's
// message.
comfuncs.hideProgress(mostCurrent.activityBA);
if (_success) { 
// Logged as UPKEY_INVC with the current user and the lock alias.
mostCurrent._locklist._cambiaestado(BA.ObjectToString(_k.lockMac),false);
comfuncs.logger._insertlog("UPKEY_INVC",login._usurap,_k.lockAlias);
comfuncs._show(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Cards invalidated successfully"),true);
 };
// Scanning resumes whether or not the lock succeeded.
mostCurrent._locksdk._startscan();
break;
            }
        }
    }
}
public static void _usrlist_btn_click() throws Exception{
ResumableSub_usrlist_btn_Click rsub = new ResumableSub_usrlist_btn_Click(null);
rsub.resume(processBA, null);
}
// Card picker: every stored card, named by its holder; all are chosen the first time. Only Save
// replaces the choice.
public static class ResumableSub_usrlist_btn_Click extends BA.ResumableSub {
public ResumableSub_usrlist_btn_Click(invalidatecards parent) {
this.parent = parent;
}
invalidatecards parent;
b4xdialog _dialog = null;
B4XViewWrapper _p = null;
listadollaves _lista_cards = null;
Map _m = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_dialog = new b4xdialog();
_dialog._initialize(mostCurrent.activityBA,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), (Object)(mostCurrent._activity.getObject())));
_dialog._title = traductor._translate(mostCurrent.activityBA,"Cards");
_dialog._buttonspresscolor = comfuncs._c_btn_press;
_p = B4XViewWrapper.XUI.CreatePanel(processBA,"");
// The panel is as wide as the activity minus 20dip, and 300dip tall.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (mostCurrent._activity.getWidth()-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (300)));
_lista_cards = new listadollaves();
_lista_cards._initialize(mostCurrent.activityBA,getObject(),"lista_cards");
// The list is built in code, with no label and no designer properties.
_lista_cards._designercreateview((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_p.getObject())), (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(Common.Null)), (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(Common.Null)));
_lista_cards._itemheight = Common.DipToCurrent((int) (70));
_lista_cards._mode = _lista_cards._mode_selection;
_lista_cards._resetlayout();
for (int _i = 0; _i < mostCurrent._cards.getSize(); _i++) {
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(mostCurrent._cards.Get(_i)));
// Each row shows the holder's name and card number; the tag is the card number as a string, the
// form kept in _selcards and passed to _invalidateiccard.
_lista_cards._additem(BA.ObjectToString(_m.Get((Object)("nombrecompleto")))+" ("+BA.ObjectToString(_m.Get((Object)("cardno")))+")",(Object)(BA.ObjectToString(_m.Get((Object)("cardno")))));
}
// With no saved choice every card is selected, so a first opening, or one after a saved empty
// selection, offers all of them again.
if (mostCurrent._selcards.getSize()==0) { 
_lista_cards._selectall();
 }else {
_lista_cards._selecttags(mostCurrent._selcards);
 };
Common.WaitFor("complete", processBA, this, _dialog._show(_p,traductor._translate(mostCurrent.activityBA,"Save"),"",traductor._translate(mostCurrent.activityBA,"Cancel")));
this.state = 2;
return;

case 2:
this.state = -1;
_result = (Integer) result[0];
// A saved empty selection leaves _selcards empty, and _locklist_click then refuses every lock
// until cards are chosen.
if (_result==_xui.DialogResponse_Positive) { 
mostCurrent._selcards = _lista_cards._getselectedtags();
 };
break;

case 1:
this.state = -1;
break;
            }
        }
    }
}
public static String _lista_cards_click(int _position,Object _value) throws Exception{
return "";
}
public static String _timer_out() throws Exception{
// A timeout clears the progress display and drops any SDK connection before reporting the failure.
comfuncs.hideProgress(mostCurrent.activityBA);
if (mostCurrent._locksdk.IsInitialized()) { 
mostCurrent._locksdk._disconnect();};
comfuncs._showmessagebox(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Current process timed out"),traductor._translate(mostCurrent.activityBA,"Process failed"));
return "";
}
public static String _globals() throws Exception{
// Wrappers are created per activity. LoadLayout in _activity_create binds the views, while the SDK
// object is only initialized later, in _loadcards_finished.
mostCurrent._title_pnl = new PanelWrapper();
mostCurrent._subtitulo_lbl = new B4XViewWrapper();
mostCurrent._back_btn = new ButtonWrapper();
mostCurrent._usrlist_btn = new ButtonWrapper();
mostCurrent._locklist = new listadollaves();
mostCurrent._locksdk = new omnilocksdk();
mostCurrent._mysql = new mysqlmanager();
mostCurrent._cards = new List();
mostCurrent._selcards = new List();
return "";
}
public static String _process_globals() throws Exception{
_xui = new B4XViewWrapper.XUI();
return "";
}
}
