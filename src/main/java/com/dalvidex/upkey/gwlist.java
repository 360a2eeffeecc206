/*
 * Activity that lists the account's gateways and adds new ones. Its Android lifecycle methods
 * create the process BA once, wait for the first layout, then raise activity_create and
 * activity_resume into the static subs, which work through mostCurrent. Gateways fetched from
 * login._serverurl fill both the listadollaves view and the _gateways map, keyed by gatewayId, so
 * a tap can show the stored details. Adding one asks for a name, keeps it in _gwname, can first
 * wait for the broadcastudp reply that gives the server address, and then hands the name to
 * gatewayinit, whose success event reloads the list.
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
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.ref.WeakReference;

// Gateway list (layout gwlist): the account's gateways from the lock API, and the set-up of a new
// one through the gatewayinit view, which drives gatewaysdk. With an on-premise server, broadcastudp
// first finds that server on the local network, as the gateway is pointed at it.
public class gwlist extends Activity implements B4AActivity{
	/**
	 * The instance the static subs act on; onCreate and onResume set it, and onPause clears it
	 * unless dontPause is set.
	 */
	public static gwlist mostCurrent;
	/**
	 * Set once the layout has a width, so WaitForLayout calls afterFirstLayout at most once per
	 * onCreate.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create, which receives it as its first-time flag.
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
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
/**
 * Name typed for the gateway being added; it is static so it outlasts the UDP search and the
 * gatewayinit run that use it later.
 */
public static String _gwname = "";
public anywheresoftware.b4a.keywords.Common __c = null;
public static B4XViewWrapper.XUI _xui = null;
public PanelWrapper _title_pnl = null;
public LabelWrapper _title_lbl = null;
public ButtonWrapper _back_btn = null;
public ButtonWrapper _add_btn = null;
public listadollaves _gatewaylist = null;
public gatewayinit _gwinit = null;
public broadcastudp _udp = null;
/**
 * Raw gateway maps from the last /gateway/list reply, keyed by gatewayId.
 */
public Map _gateways = null;

public static void initializeProcessGlobals() {
             try {
                // Process globals live in the main module and are reached by reflection; any
                // failure is rethrown unchecked.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
public static Class<?> getObject() {
		return gwlist.class;
	}
	@Override
	public void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mostCurrent = this; 
        // The first creation in this process builds the shared processBA and loads its sub table;
        // a later creation instead finishes a previous instance that is still alive.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "com.dalvidex.upkey", "com.dalvidex.upkey.gwlist");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
            
        }
        else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (gwlist).");
				p.finish();
			}
		}
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// includeTitle and fullScreen are final false, so the title bar is always removed and the
		// window is never made full screen.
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
        // Polling for the layout is scheduled here only when startFromActivity returns true.
        if (anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			// A zero width means the view has not been measured yet, so the check retries every 5
			// ms.
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// The measured size is fixed into the layout params before the activity BA is built on
			// it.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	private void afterFirstLayout() {
        // A newer instance may have replaced this one while it waited for layout.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.dalvidex.upkey", "com.dalvidex.upkey.gwlist");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // View ids restart at 0 for each new activity BA.
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "com.dalvidex.upkey.gwlist", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come before activity globals, and both before activity_create, so the
        // subs find their wrappers already created.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (gwlist) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have made another instance current; in that case no resume is raised
		// here.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (gwlist) Resume **");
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
            // The action-bar home button is enabled through reflection only when an
            // activity_actionbarhomeclick sub exists.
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
			// Each item raises its event name in lower case followed by _click.
			menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(mi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}   
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // Selections with this item id raise activity_actionbarhomeclick; any other item goes to the
    // default handling.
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
        // Whether activity_keypress exists is looked up once and cached.
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
            // On API 18 and above, Back is handled through a posted runnable and reported as
            // consumed at once; other keys raise the event directly.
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
            // A null or true result consumes the key. False on Back finishes the activity, and
            // false on any other key falls through to the default handling.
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
			// A null or true result from activity_keyup consumes the key.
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
        // _activity is null until afterFirstLayout, so a pause during creation raises nothing.
        if (_activity == null)
            return;
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        // With dontPause set, the pause event is still raised, but mostCurrent stays and the
        // process is not marked paused.
        if (!dontPause)
            BA.LogInfo("** Activity (gwlist) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (gwlist) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is paused but not finishing is remembered weakly so the next onCreate
        // can finish it.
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
			// The resume is dropped if another instance became current, or this one paused, before
			// the message ran.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (gwlist) Resume **");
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
		// A grant result of 0 is reported as true and anything else as false; each permission
		// raises its own event.
		if (grantResults[i] == 0)
			o = new Object[] {permissions[i], true};
		else
			o = new Object[] {permissions[i], false};
		processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
	}
}
public static String _activity_create(boolean _firsttime) throws Exception{
// Loading the layout binds the view fields created in _globals. The gateway list then switches to
// list mode with 70dip rows, and the set-up panel starts hidden.
mostCurrent._activity.LoadLayout("gwlist",mostCurrent.activityBA);
mostCurrent._gatewaylist._mode = mostCurrent._gatewaylist._mode_list;
mostCurrent._gatewaylist._itemheight = Common.DipToCurrent(70);
mostCurrent._gwinit._setpanelvisible(false);
mostCurrent._gateways.Initialize();
return "";
}
public static String _activity_resume() throws Exception{
mostCurrent._activity.setColor(comfuncs._c_fondo);
mostCurrent._title_pnl.setColor(comfuncs._c_cabeceras);
mostCurrent._title_lbl.setTextColor(comfuncs._c_letra_tit);
mostCurrent._back_btn.setTextColor(comfuncs._c_letra_tit);
mostCurrent._title_lbl.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Gateway list")));
mostCurrent._add_btn.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Add gateway")));
// While the set-up panel shows, the list is not reloaded, so a resume during gateway set-up leaves
// that panel in place.
if (Common.Not(mostCurrent._gwinit._getpanelvisible())) { 
_loadgateways();};
return "";
}
public static String _activity_pause(boolean _userclosed) throws Exception{
// The UDP socket is closed on every pause, so a server search stops when the screen is left.
if (mostCurrent._udp.IsInitialized()) { 
mostCurrent._udp._close();};
return "";
}
public static String _back_btn_click() throws Exception{
// Back first closes the set-up panel; only a second press leaves the screen.
if (mostCurrent._gwinit._getpanelvisible()) { 
mostCurrent._gwinit._setpanelvisible(false);
return "";
 };
comfuncs._finishactivity(mostCurrent.activityBA,mostCurrent._activity);
return "";
}
public static void _jobdone(httpjob _job) throws Exception{
}
public static void _complete(int _result) throws Exception{
}
public static void _loadgateways() throws Exception{
// parent is null, so the sub reads all of its state through mostCurrent.
ResumableSub_loadGateways rsub = new ResumableSub_loadGateways(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_loadGateways extends BA.ResumableSub {
public ResumableSub_loadGateways(gwlist parent) {
this.parent = parent;
}
gwlist parent;
httpjob _j = null;
Map _m = null;
List _lista = null;
Map _gw = null;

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
_j._initialize(processBA,"",gwlist.getObject());
// itemsPerPage 10000 asks for the whole list in one page.
_j._postform(login._serverurl+"/gateway/list",new String[]{"clientId",login._clientid,"token",login._token,"itemsPerPage",BA.NumberToString(10000)});
Common.WaitFor("jobdone", processBA, this, _j);
this.state = 2;
return;

case 2:
this.state = -1;
_j = (httpjob) result[0];
comfuncs.hideProgress(mostCurrent.activityBA);
// There are three outcomes: a reply with a list rebuilds the view and the map, a parsed reply
// without one shows its errmsg, and a failed request shows the job's error message.
if (_j._success) { 
JSONParser _json = new JSONParser();
_json.Initialize(_j._getstring());
_m = _json.NextObject();
if (_m.ContainsKey((Object)("list"))) { 
_lista = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List)(_m.Get((Object)("list"))));
// The view and the map are both emptied first, so gateways missing from the reply disappear from
// the screen.
mostCurrent._gatewaylist._resetlayout();
mostCurrent._gateways.Clear();
for (int _i = 0; _i < _lista.getSize(); _i++) {
_gw = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_lista.Get(_i)));
// The same gatewayId is both the map key and the item tag, which lets _gatewaylist_click find the
// map again.
mostCurrent._gateways.Put(_gw.Get((Object)("gatewayId")),_gw.getObject());
mostCurrent._gatewaylist._additem(BA.ObjectToString(_gw.Get((Object)("gatewayName"))),_gw.Get((Object)("gatewayId")));
}
 }else {
comfuncs._show(mostCurrent.activityBA,BA.ObjectToString(_m.Get((Object)("errmsg"))),true);
 };
 }else {
comfuncs._showmessagebox(mostCurrent.activityBA,_j._errormessage,traductor._translate(mostCurrent.activityBA,"Error"));
 };
// The job is released on every path, whether the request succeeded or not.
_j._release();
break;

case 1:
this.state = -1;
break;
            }
        }
    }
}
public static String _gatewaylist_click(int _action,Object _value) throws Exception{
Map _gw = null;
// _value is the tag set in _loadgateways, a gatewayId; an id missing from the map yields an
// uninitialized wrapper, and nothing is shown.
_gw = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(mostCurrent._gateways.Get(_value)));
if (Common.Not(_gw.IsInitialized())) { 
return "";};
// Shows the MAC, network name and lock count, plus Online when isOnline equals 1 and Offline for
// any other value, under the gateway's name as title.
comfuncs._showmessagebox(mostCurrent.activityBA,"MAC: "+BA.ObjectToString(_gw.Get((Object)("gatewayMac")))+"\n"+traductor._translate(mostCurrent.activityBA,"Network")+": "+BA.ObjectToString(_gw.Get((Object)("networkName")))+"\n"+traductor._translate(mostCurrent.activityBA,"Locks")+": "+BA.ObjectToString(_gw.Get((Object)("lockNum")))+"\n"+traductor._translate(mostCurrent.activityBA,(BA.ObjectToNumber(_gw.Get((Object)("isOnline")))==1) ? "Online" : "Offline"),BA.ObjectToString(_gw.Get((Object)("gatewayName"))));
return "";
}
public static void _add_btn_click() throws Exception{
ResumableSub_add_btn_Click rsub = new ResumableSub_add_btn_Click(null);
rsub.resume(processBA, null);
}
// The new gateway is named first; that name is the one it is registered under.
public static class ResumableSub_add_btn_Click extends BA.ResumableSub {
public ResumableSub_add_btn_Click(gwlist parent) {
this.parent = parent;
}
gwlist parent;
b4xdialog _dialog = null;
b4xinputtemplate _input = null;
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
_dialog._buttonspresscolor = comfuncs._c_btn_press;
_input = new b4xinputtemplate();
_input._initialize(mostCurrent.activityBA);
_input._lbltitle.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Gateway name")+":"));
Common.WaitFor("complete", processBA, this, _dialog._showtemplate(_input,traductor._translate(mostCurrent.activityBA,"OK"),"",traductor._translate(mostCurrent.activityBA,"Cancel")));
this.state = 2;
return;

case 2:
this.state = -1;
_result = (Integer) result[0];
// Cancel, or a name that is blank after trimming, ends the flow with nothing changed.
if (_result!=_xui.DialogResponse_Positive || _input._text.trim().length()==0) { 
return;};
_gwname = _input._text.trim();
// On-premise, the server address has to be found first, so set-up waits for the udp event;
// otherwise it starts at once.
if (login._onpremise) { 
comfuncs.showProgress(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Searching for the server")+"...");
// The event prefix udp routes the reply to _udp_event.
mostCurrent._udp._initialize(processBA,gwlist.getObject(),"udp");
mostCurrent._udp._sendbroadcast();
 }else {
_setupgateway();
 };
break;

case 1:
this.state = -1;
break;
            }
        }
    }
}
// The on-premise server answered the broadcast: the gateway is pointed at it.
public static String _udp_event(String _serverip) throws Exception{
mostCurrent._udp._close();
comfuncs.hideProgress(mostCurrent.activityBA);
// An empty address keeps the previous login._serveraddress, and set-up proceeds either way.
if (_serverip.length()>0) { 
login._serveraddress = _serverip;};
_setupgateway();
return "";
}
public static String _setupgateway() throws Exception{
// gatewayinit receives the activity object and the name stored in _gwname.
mostCurrent._gwinit._setjavaobject(comfuncs.getActivityObject(mostCurrent.activityBA).getObject(),_gwname);
return "";
}
// gatewayinit has finished: an empty value means the gateway was not set up.
public static String _gwinit_success(String _mac) throws Exception{
mostCurrent._gwinit._setpanelvisible(false);
if (_mac.length()>0) { 
// Logged with code UPKEY_GWIN, the current user and the gateway name; the list is then fetched
// again so the new gateway shows.
comfuncs.logger._insertlog("UPKEY_GWIN",login._usurap,_gwname);
_loadgateways();
 };
return "";
}
public static String _timer_out() throws Exception{
// while the gateway set-up shows, the timeout is gatewayinit's: it waits once, then gives up
if (mostCurrent._gwinit._getpanelvisible()) { 
mostCurrent._gwinit._timer_out();
return "";
 };
// Otherwise the timeout belongs to the server search: the socket is closed and the failure is
// shown.
if (mostCurrent._udp.IsInitialized()) { 
mostCurrent._udp._close();};
comfuncs.hideProgress(mostCurrent.activityBA);
comfuncs._showmessagebox(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Current process timed out"),traductor._translate(mostCurrent.activityBA,"Process failed"));
return "";
}
public static String _globals() throws Exception{
// Fresh wrappers are made for each activity instance; LoadLayout in _activity_create binds the
// views to them.
mostCurrent._title_pnl = new PanelWrapper();
mostCurrent._title_lbl = new LabelWrapper();
mostCurrent._back_btn = new ButtonWrapper();
mostCurrent._add_btn = new ButtonWrapper();
mostCurrent._gatewaylist = new listadollaves();
mostCurrent._gwinit = new gatewayinit();
mostCurrent._udp = new broadcastudp();
mostCurrent._gateways = new Map();
return "";
}
public static String _process_globals() throws Exception{
_gwname = "";
_xui = new B4XViewWrapper.XUI();
return "";
}
}
