package com.dalvidex.upkey;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

import newqrcodereaderviewwrapper.newqrcodereaderviewWrapper;

//B4X module. Shows the camera preview and scans for QR codes.
public class qr_scanner extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Filled once from the first instance's class and then shared by every later instance, since
     * it is static.
     */
    private static HashMap<String, Method> htSubs;
	/**
	 * Creates ba only on the first call. Class_Globals runs on every call, so panel, nqrcrv and
	 * the other fields become fresh wrappers each time.
	 */
	private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.dalvidex.upkey.qr_scanner");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			   this.getClass().getMethod("_class_globals", qr_scanner.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _panel = null;
public Object _callersub = null;
public String _eventname = "";
public newqrcodereaderviewWrapper _nqrcrv = null;
/**
 * Compared with each decoded content in nqrcrv_Result_Found. After Initialize it is "", so an
 * empty content is never reported.
 */
public String _lastresult = "";
/**
 * Tracked here rather than read back from the view, so it keeps its value across StopScanner and
 * Show.
 */
public boolean _torch_on = false;
public anywheresoftware.b4a.objects.B4XViewWrapper _torch_btn = null;
public anywheresoftware.b4a.objects.LabelWrapper _close_btn = null;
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
public com.dalvidex.upkey.transferlocks _transferlocks = null;
public com.dalvidex.upkey.updatectmpass _updatectmpass = null;
public com.dalvidex.upkey.httputils2service _httputils2service = null;
public com.dalvidex.upkey.xuiviewsutils _xuiviewsutils = null;
public String  _class_globals() throws Exception{
 //BA.debugLineNum = 10;BA.debugLine="Sub Class_Globals";
 //BA.debugLineNum = 11;BA.debugLine="Private xui As XUI 'ignore";
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
 //BA.debugLineNum = 12;BA.debugLine="Private panel As B4XView";
_panel = new anywheresoftware.b4a.objects.B4XViewWrapper();
 //BA.debugLineNum = 13;BA.debugLine="Private callerSub As Object";
_callersub = new Object();
 //BA.debugLineNum = 14;BA.debugLine="Private eventName As String";
_eventname = "";
 //BA.debugLineNum = 18;BA.debugLine="Private nqrcrv As NewQRCodeReaderView";
_nqrcrv = new newqrcodereaderviewWrapper();
 //BA.debugLineNum = 19;BA.debugLine="Private lastResult As String";
_lastresult = "";
 //BA.debugLineNum = 20;BA.debugLine="Private torch_on As Boolean";
_torch_on = false;
 //BA.debugLineNum = 21;BA.debugLine="Private torch_btn As B4XView";
_torch_btn = new anywheresoftware.b4a.objects.B4XViewWrapper();
 //BA.debugLineNum = 22;BA.debugLine="Private close_btn As Label";
_close_btn = new anywheresoftware.b4a.objects.LabelWrapper();
 //BA.debugLineNum = 23;BA.debugLine="End Sub";
return "";
}
/**
 * Stops the camera before detaching the panel. The caller's eventName & "_closed" sub is posted
 * with CallSubDelayed, so it runs after this click handler returns.
 */
public String  _close_btn_click() throws Exception{
 //BA.debugLineNum = 139;BA.debugLine="Private Sub close_btn_Click";
 //BA.debugLineNum = 140;BA.debugLine="StopScanner";
_stopscanner();
 //BA.debugLineNum = 141;BA.debugLine="RemovePanel";
_removepanel();
 //BA.debugLineNum = 142;BA.debugLine="CallSubDelayed(callerSub, eventName & \"_closed\")";
anywheresoftware.b4a.keywords.Common.CallSubDelayed(ba,_callersub,_eventname+"_closed");
 //BA.debugLineNum = 143;BA.debugLine="End Sub";
return "";
}
/**
 * innerInitialize must run first, or its Class_Globals pass would overwrite callerSub, eventName
 * and panel set below. The panel is sized to p's current size and fills p from 0,0, so a p not yet
 * laid out gives a zero-sized panel.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _p,Object _callbackmodule,String _eventname1) throws Exception{
innerInitialize(_ba);
anywheresoftware.b4a.objects.PanelWrapper _pnl = null;
 //BA.debugLineNum = 25;BA.debugLine="Public Sub Initialize(p As B4XView, CallbackModule";
 //BA.debugLineNum = 26;BA.debugLine="callerSub = CallbackModule";
_callersub = _callbackmodule;
 //BA.debugLineNum = 27;BA.debugLine="eventName = EventName";
_eventname = _eventname1;
 //BA.debugLineNum = 28;BA.debugLine="panel = xui.CreatePanel(\"main\")";
_panel = _xui.CreatePanel(ba,"main");
 //BA.debugLineNum = 29;BA.debugLine="panel.SetLayoutAnimated(0, 0, 0, p.Width, p.Heigh";
_panel.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_p.getWidth(),_p.getHeight());
 //BA.debugLineNum = 30;BA.debugLine="panel.LoadLayout(\"qrscanner\")";
_panel.LoadLayout("qrscanner",ba);
 //BA.debugLineNum = 31;BA.debugLine="p.AddView(panel, 0, 0, p.Width, p.Height)";
_p.AddView((android.view.View)(_panel.getObject()),(int) (0),(int) (0),_p.getWidth(),_p.getHeight());
 //BA.debugLineNum = 32;BA.debugLine="lastResult = \"\"";
_lastresult = "";
 //BA.debugLineNum = 35;BA.debugLine="Dim pnl As Panel = panel";
_pnl = new anywheresoftware.b4a.objects.PanelWrapper();
// The view is wrapped as a Panel because Elevation is set through PanelWrapper here, not through
// B4XView.
_pnl = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(_pnl, (android.view.ViewGroup)(_panel.getObject()));
 //BA.debugLineNum = 36;BA.debugLine="pnl.Elevation = 3dip";
_pnl.setElevation((float) (anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))));
 //BA.debugLineNum = 77;BA.debugLine="nqrcrv.SetQRDecodingEnabled(True)";
_nqrcrv.setQRDecodingEnabled(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 79;BA.debugLine="nqrcrv.AutofocusInterval = 500";
_nqrcrv.setAutofocusInterval((long) (500));
 //BA.debugLineNum = 81;BA.debugLine="nqrcrv.ScanNow = False";
_nqrcrv.setScanNow(anywheresoftware.b4a.keywords.Common.False);
 //BA.debugLineNum = 85;BA.debugLine="nqrcrv.ResultPointColor = Colors.Yellow";
_nqrcrv.setResultPointColor(anywheresoftware.b4a.keywords.Common.Colors.Yellow);
 //BA.debugLineNum = 86;BA.debugLine="End Sub";
return "";
}
/**
 * The caller's eventName & "_result" sub receives Content through CallSubDelayed2. It runs after
 * this handler returns, so StopScanner has already been called by then.
 */
public String  _nqrcrv_result_found(String _content) throws Exception{
 //BA.debugLineNum = 92;BA.debugLine="Private Sub nqrcrv_Result_Found (Content As String";
 //BA.debugLineNum = 93;BA.debugLine="If lastResult.Equals(Content) = False Then 'silen";
if (_lastresult.equals(_content)==anywheresoftware.b4a.keywords.Common.False) { 
 //BA.debugLineNum = 97;BA.debugLine="Log(\"QR code result = \" & Content)";
anywheresoftware.b4a.keywords.Common.LogImpl("675431941","QR code result = "+_content,0);
_lastresult = _content;
 //BA.debugLineNum = 99;BA.debugLine="CallSubDelayed2(callerSub, eventName & \"_result\",";
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_callersub,_eventname+"_result",(Object)(_content));
 //BA.debugLineNum = 101;BA.debugLine="StopScanner";
_stopscanner();
 }else {
 //BA.debugLineNum = 103;BA.debugLine="lastResult = Content";
_lastresult = _content;
 };
 //BA.debugLineNum = 106;BA.debugLine="End Sub";
return "";
}
/**
 * Only detaches the panel; the camera keeps running. Call StopScanner as well, as close_btn_Click
 * does.
 */
public String  _removepanel() throws Exception{
 //BA.debugLineNum = 38;BA.debugLine="Public Sub RemovePanel 'ignore";
 //BA.debugLineNum = 39;BA.debugLine="panel.RemoveViewFromParent";
_panel.RemoveViewFromParent();
 //BA.debugLineNum = 40;BA.debugLine="End Sub";
return "";
}
/**
 * The back camera is chosen before StartCamera, and ScanNow is switched on only once the camera is
 * started. The panel must already have been added by Initialize.
 */
public String  _show() throws Exception{
 //BA.debugLineNum = 45;BA.debugLine="Public Sub Show";
 //BA.debugLineNum = 46;BA.debugLine="nqrcrv.BackCamera 'ignore";
_nqrcrv.setBackCamera();
 //BA.debugLineNum = 47;BA.debugLine="nqrcrv.StartCamera";
_nqrcrv.startCamera();
 //BA.debugLineNum = 48;BA.debugLine="nqrcrv.ScanNow = True";
_nqrcrv.setScanNow(anywheresoftware.b4a.keywords.Common.True);
 //BA.debugLineNum = 50;BA.debugLine="torch_btn.BringToFront";
_torch_btn.BringToFront();
 //BA.debugLineNum = 51;BA.debugLine="End Sub";
return "";
}
/**
 * Stops only the camera. ScanNow and torch_on are left unchanged, so Show can start scanning
 * again.
 */
public String  _stopscanner() throws Exception{
 //BA.debugLineNum = 58;BA.debugLine="Public Sub StopScanner";
 //BA.debugLineNum = 59;BA.debugLine="nqrcrv.StopCamera";
_nqrcrv.stopCamera();
 //BA.debugLineNum = 60;BA.debugLine="End Sub";
return "";
}
public String  _torch_btn_click() throws Exception{
 //BA.debugLineNum = 134;BA.debugLine="Private Sub torch_btn_Click";
 //BA.debugLineNum = 135;BA.debugLine="torch_on = Not(torch_on)";
_torch_on = anywheresoftware.b4a.keywords.Common.Not(_torch_on);
 //BA.debugLineNum = 136;BA.debugLine="nqrcrv.TorchEnabled = torch_on";
_nqrcrv.setTorchEnabled(_torch_on);
 //BA.debugLineNum = 137;BA.debugLine="End Sub";
return "";
}
/**
 * Records the sender and dispatches only Show, matched by its upper-case name. Any other name
 * returns SubNotFound.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "SHOW"))
	return _show();
return BA.SubDelegator.SubNotFound;
}
}
