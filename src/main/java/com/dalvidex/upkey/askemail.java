/*
 * Asks the user for an email address in a modal dialog and reports which button closed it. Callers
 * must run initialize with a host panel first: it builds and styles the dialog on that panel. show
 * then builds a content panel, loads the askEmail layout, opens the dialog, places its buttons
 * through customvisuals, and suspends until the dialog completes. Only then is the text field
 * copied into email, so callers read email after waiting on show; close cancels an open dialog
 * from code.
 */
package com.dalvidex.upkey;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;

public class askemail extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * The BA is built once per instance; htSubs is static, so the reflective method lookup runs
     * only for the first instance and later instances reuse it. class_globals runs on every call,
     * by reflection in shell mode or by event otherwise.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.dalvidex.upkey.askemail");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", com.dalvidex.upkey.askemail.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public com.dalvidex.upkey.b4xdialog _dialog = null;
public anywheresoftware.b4a.objects.PanelWrapper _panel = null;
public com.dalvidex.upkey.b4xfloattextfield _email_et = null;
public String _email = "";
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
/**
 * Re-creates the views and the dialog and resets email to empty, so a second initialize discards
 * the previous answer.
 */
public String  _class_globals() throws Exception{
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_dialog = new com.dalvidex.upkey.b4xdialog();
_panel = new anywheresoftware.b4a.objects.PanelWrapper();
_email_et = new com.dalvidex.upkey.b4xfloattextfield();
_email = "";
return "";
}
/**
 * Closes the dialog as if Cancel were pressed, which resumes a pending show with the Cancel
 * response.
 */
public boolean  _close() throws Exception{
return _dialog._close(_xui.DialogResponse_Cancel);
}
public void  _complete(int _result) throws Exception{
}
/**
 * Called from show only after the dialog is open and the layout is loaded, because the buttons and
 * email_et it adjusts exist only then.
 */
public String  _customvisuals() throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _b = null;
anywheresoftware.b4a.objects.B4XViewWrapper _bl_cancel = null;
_b = new anywheresoftware.b4a.objects.B4XViewWrapper();
_b = _dialog.GetButton(_xui.DialogResponse_Positive);
_bl_cancel = new anywheresoftware.b4a.objects.B4XViewWrapper();
_bl_cancel = _dialog.GetButton(_xui.DialogResponse_Cancel);
 // Cancel goes to the left edge, the positive button to the right edge
_bl_cancel.SetLayoutAnimated((int) (0),__c.DipToCurrent((int) (2)),_bl_cancel.getTop(),_bl_cancel.getWidth(),_bl_cancel.getHeight());
// Right-aligns the button with a 2 dip margin; with a parent 300 px wide, a button 80 px wide and
// 2 dip equal to 2 px, left becomes 300 - 82 = 218.
_b.SetLayoutAnimated((int) (0),(int) (_b.getParent().getWidth()-(_b.getWidth()+__c.DipToCurrent((int) (2)))),_b.getTop(),_b.getWidth(),_b.getHeight());
_email_et.getTextField().setEditTextHint(BA.ObjectToCharSequence(_traductor._translate /*String*/ (ba,"Email")));
_comfuncs._setedittexttype /*String*/ (ba,_email_et.getTextField(),"EMAIL",__c.False,__c.True);
_email_et.requestFocus();
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.ConcreteViewWrapper _panel1) throws Exception{
innerInitialize(_ba);
// The cast requires panel1 to wrap a ViewGroup; any other view fails here with a
// ClassCastException.
_panel = (anywheresoftware.b4a.objects.PanelWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_panel1.getObject()));
_dialog._initialize(ba,(anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(_panel1.getObject())));
_dialog.Title = _traductor._translate /*String*/ (ba,"Guest email");
_dialog.ShadowColor = __c.Colors.Black;
_dialog.BackgroundColor = (int) (0xffdfdfdf);
_dialog.BorderColor = (int) (0xffdfdfdf);
// ShadowColor is assigned twice, and this later Transparent value is the one kept.
_dialog.ShadowColor = __c.Colors.Transparent;
_dialog.ButtonHandler = _comfuncs._c_btn_press;
return "";
}
/**
 * Dispatches calls made by name; only CLOSE and CUSTOMVISUALS are recognised, anything else
 * returns SubNotFound.
 */
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
if (BA.fastSubCompare(sub, "CLOSE"))
	return _close();
if (BA.fastSubCompare(sub, "CUSTOMVISUALS"))
	return _customvisuals();
return BA.SubDelegator.SubNotFound;
}
 // Shows the dialog; once it closes, the typed address is stored in email
public Common.ResumableSubWrapper  _show() throws Exception{
// The first resume runs state 0 synchronously up to WaitFor, so the wrapper returned below is
// still pending when the caller gets it.
ResumableSub_Show rsub = new ResumableSub_Show(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * State 0 builds and shows the dialog, state 1 runs once it completes, and -1 ends the sub.
 */
public static class ResumableSub_Show extends BA.ResumableSub {
public ResumableSub_Show(com.dalvidex.upkey.askemail parent) {
this.parent = parent;
}
com.dalvidex.upkey.askemail parent;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _rs = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
switch (state) {
case -1:
parent.__c.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = -1;
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = parent._xui.CreatePanel(ba,"panel");
// The content is 20 dip narrower than the host panel and 100 dip tall; a host 360 dip wide gives
// 340 dip.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (parent._panel.getWidth()-parent.__c.DipToCurrent((int) (20))),
parent.__c.DipToCurrent((int) (100)));
_p.LoadLayout("askEmail",ba);
_rs = new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper();
_rs = parent._dialog.Show(_p,parent._traductor._translate /*String*/ (ba,"Send"),"",parent._traductor._translate /*String*/ (ba,"Cancel"));
// The dialog base gets the background color, no border width and 3 dip rounded corners.
parent._dialog.Base.SetColorAndBorder(parent._dialog.BackgroundColor,(int) (0),(int) (0),parent.__c.DipToCurrent((int) (3)));
parent._customvisuals();
parent.__c.WaitFor("complete", ba, this, _rs);
// Set after WaitFor so the next resume, fired by the dialog's completion, enters case 1.
this.state = 1;
return;
case 1:
this.state = -1;
_result = (Integer) result[0];
// Copied whichever button was pressed, so after Cancel email still holds the typed text; callers
// must check the returned response.
parent._email = parent._email_et.getText();
parent.__c.ReturnFromResumableSub(this, _result);
return;

}
    }
}
}
}
