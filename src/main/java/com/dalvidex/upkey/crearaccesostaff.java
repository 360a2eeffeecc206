/*
 * Asks for a staff member's e-mail and the locks to grant, inside the b4xdialog that _initialize
 * attaches to the parent view. _show must therefore come after _initialize. _show's resumable sub
 * first builds a panel with an e-mail field and a selection list holding one entry per cached key,
 * then waits for the dialog's complete event. After the wait it reads the answer, writes _email,
 * _locksjson and _jsonresult, and completes with the result. Callers wait on the returned wrapper
 * and then read those fields.
 */
package com.dalvidex.upkey;

import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.HashMap;

// Staff-access dialog (layout accesosstaff): the e-mail of the staff member and the locks the access
// is for. _show completes with -1 (positive), -2 (invalid e-mail or no lock) or -3 (cancel).
public class crearaccesostaff extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.dalvidex.upkey.crearaccesostaff");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", com.dalvidex.upkey.crearaccesostaff.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public B4XViewWrapper.XUI _xui = null;
/**
 * Created by _class_globals and configured in _initialize; _show reuses it each time.
 */
public b4xdialog _dialog = null;
public B4XViewWrapper _parent = null;
// JSON array of the chosen lock ids, under the two names the callers read
public String _jsonresult = "";
public String _locksjson = "";
/**
 * Trimmed text of the e-mail field; written only when the user presses OK.
 */
public String _email = "";
public EditTextWrapper _email_et = null;
public listadollaves _lista_locks = null;
public String _class_globals() throws Exception{
_xui = new B4XViewWrapper.XUI();
_dialog = new b4xdialog();
_parent = new B4XViewWrapper();
_jsonresult = "[]";
_locksjson = "[]";
_email = "";
_email_et = new EditTextWrapper();
_lista_locks = new listadollaves();
return "";
}
public String _initialize(BA _ba,ConcreteViewWrapper _parentview) throws Exception{
innerInitialize(_ba);
_parent = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _parentview.getObject());
// The dialog is bound to the parent view here, so _show relies on this call having run first.
_dialog._initialize(ba,_parent);
_dialog._title = traductor._translate(ba,"Staff access");
_dialog._backgroundcolor = Colors.Black;
_dialog._titlebartextcolor = Colors.White;
_dialog._buttonspresscolor = comfuncs._c_btn_press;
return "";
}
public Common.ResumableSubWrapper _show() throws Exception{
// Calling resume at once runs state 0 up to the WaitFor, so the panel is on screen before the
// wrapper is returned.
ResumableSub_Show rsub = new ResumableSub_Show(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Show extends BA.ResumableSub {
public ResumableSub_Show(crearaccesostaff parent) {
this.parent = parent;
}
crearaccesostaff parent;
B4XViewWrapper _p = null;
B4XViewWrapper _holder = null;
int _w = 0;
int _result = 0;
List _sel = null;
comfuncs._ekeytype _k = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
// The panel is 20 dip narrower than the parent and 360 dip tall: the e-mail field spans 5 to 55
// dip and the lock holder 60 to 360 dip.
_w = (int) (parent._parent.getWidth()-Common.DipToCurrent((int) (20)));
_p = B4XViewWrapper.XUI.CreatePanel(ba,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_w,Common.DipToCurrent((int) (360)));
_p.LoadLayout("accesosstaff",ba);
// The field is created anew on each show with event prefix "email_et", so earlier text is not
// kept.
parent._email_et.Initialize(ba,"email_et");
parent._email_et.setSingleLine(true);
parent._email_et.setTextColor(Colors.White);
parent._email_et.getObject().setHint(traductor._translate(ba,"Email"));
comfuncs._setedittexttype(ba,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), parent._email_et.getObject()),"EMAIL",false,true);
_p.AddView((android.view.View)(parent._email_et.getObject()),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (5)),(int) (_w-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (50)));
_holder = B4XViewWrapper.XUI.CreatePanel(ba,"");
_p.AddView((android.view.View)(_holder.getObject()),0,Common.DipToCurrent((int) (60)),_w,Common.DipToCurrent((int) (300)));
// A fresh list on each show, so a previous selection does not carry over.
parent._lista_locks = new listadollaves();
parent._lista_locks._initialize(ba,parent,"lista_locks");
// A null label and null map are passed, so the list is built with no designer label and no
// properties.
parent._lista_locks._designercreateview((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_holder.getObject())), (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(Common.Null)), (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(Common.Null)));
parent._lista_locks._itemheight = Common.DipToCurrent((int) (60));
parent._lista_locks._mode = parent._lista_locks._mode_selection;
// Relaid out after the item height and the selection mode are set, so both take effect.
parent._lista_locks._resetlayout();
final BA.IterableList _keys = comfuncs.cachedValues.Values();
for (int _i = 0; _i < _keys.getSize(); _i++) {
_k = (comfuncs._ekeytype)(_keys.Get(_i));
// The alias is shown and the lock id becomes the tag that the JSON is later built from.
parent._lista_locks._additem(_k.lockAlias,(Object)(_k.lockId));
}
// OK is positive, the middle button is empty, and Cancel is cancel; setting state 2 after the wait
// makes the next resume read the answer.
Common.WaitFor("complete", ba, this, parent._dialog._show(_p,traductor._translate(ba,"OK"),"",traductor._translate(ba,"Cancel")));
this.state = 2;
return;

case 2:
this.state = -1;
_result = (Integer) result[0];
if (_result==parent._xui.DialogResponse_Positive) { 
parent._email = parent._email_et.getText().trim();
_sel = parent._lista_locks._getselectedtags();
// The selected tags are joined with commas as their plain string form, e.g. tags 12 and 34 give
// "[12,34]", and no tags give "[]".
StringBuilder _sb = new StringBuilder("[");
for (int _i = 0; _i < _sel.getSize(); _i++) {
_sb.append(_i>0 ? "," : "").append(BA.ObjectToString(_sel.Get(_i)));
}
parent._locksjson = _sb.append("]").toString();
parent._jsonresult = parent._locksjson;
if (_sel.getSize()==0 || Common.Not(Regex.IsMatch("[^@\\s]+@[^@\\s]+\\.[^@\\s]+",parent._email))) { 
_result = parent._xui.DialogResponse_Negative;};
 };
// Completes with the dialog answer, or with the downgraded one.
Common.ReturnFromResumableSub(this,(Object)(_result));
return;

case 1:
this.state = -1;
break;
            }
        }
    }
}
/**
 * Has no body; selections are read only when the dialog closes.
 */
public String _lista_locks_click(int _action,Object _value) throws Exception{
return "";
}
public void _complete(int _result) throws Exception{
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and reports every sub name as not found.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
