/*
 * Collects a new booking in a b4xdialog that _initialize prepares, so _initialize must run before
 * _show. _show's resumable sub builds a 420 dip panel in code: a guest-name field, labels for the
 * start date, end date and web-app flag, and a selectable room list. It then waits for the dialog;
 * on Create it copies the name and the selected lock ids into _guestname and _locknames and
 * validates them. While the dialog is open, taps on a date label start ResumableSub_pickDate,
 * which writes _startdate or _enddate and redraws both dates. A tap on the web-app label flips
 * _webapp. Callers read these fields once the returned sub completes.
 */
package com.dalvidex.upkey;

import android.graphics.Bitmap;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.dialogs2.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

// New-booking dialog: guest name, start and end dates, the rooms (locks of the account) and whether
// the guest uses the web app. _show completes with the dialog result; Cancel (-3) also when the
// name or the rooms are missing.
public class crearreserva extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.dalvidex.upkey.crearreserva");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", com.dalvidex.upkey.crearreserva.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public B4XViewWrapper.XUI _xui = null;
public b4xdialog _dialog = null;
public B4XViewWrapper _parent = null;
/**
 * Ticks in milliseconds, 0 until picked; _show does not reset them, so values from an earlier show
 * on the same instance remain.
 */
public long _startdate = 0L;
public long _enddate = 0L;
/**
 * Copied into the name field when the dialog opens, so an earlier name is offered again.
 */
public String _guestname = "";
// JSON array of the lock ids of the booked rooms
public String _locknames = "";
/**
 * Flipped by taps on its label and not reset by _show.
 */
public boolean _webapp = false;
public EditTextWrapper _guestname_et = null;
public LabelWrapper _startdate_vw = null;
public LabelWrapper _enddate_vw = null;
public LabelWrapper _webapp_lbl = null;
public listadollaves _lista_habs = null;
public String _class_globals() throws Exception{
_xui = new B4XViewWrapper.XUI();
_dialog = new b4xdialog();
_parent = new B4XViewWrapper();
_startdate = 0L;
_enddate = 0L;
_guestname = "";
_locknames = "[]";
_webapp = false;
_guestname_et = new EditTextWrapper();
_startdate_vw = new LabelWrapper();
_enddate_vw = new LabelWrapper();
_webapp_lbl = new LabelWrapper();
_lista_habs = new listadollaves();
return "";
}
public String _initialize(BA _ba,ConcreteViewWrapper _parentview) throws Exception{
innerInitialize(_ba);
_parent = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _parentview.getObject());
_dialog._initialize(ba,_parent);
_dialog._title = traductor._translate(ba,"New booking");
_dialog._backgroundcolor = Colors.Black;
_dialog._titlebartextcolor = Colors.White;
_dialog._buttonspresscolor = comfuncs._c_btn_press;
return "";
}
public Common.ResumableSubWrapper _show() throws Exception{
ResumableSub_Show rsub = new ResumableSub_Show(this);
rsub.resume(ba, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_Show extends BA.ResumableSub {
public ResumableSub_Show(crearreserva parent) {
this.parent = parent;
}
crearreserva parent;
B4XViewWrapper _p = null;
int _w = 0;
int _result = 0;
List _sel = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this,null);
return;

case 0:
this.state = 1;
// Layout in dip on a panel 20 dip narrower than the parent: name 5 to 55, start 60 to 100, end 100
// to 140, web app 140 to 180, rooms 185 to 420.
_w = (int) (parent._parent.getWidth()-Common.DipToCurrent((int) (20)));
_p = B4XViewWrapper.XUI.CreatePanel(ba,"");
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_w,Common.DipToCurrent((int) (420)));
parent._guestname_et.Initialize(ba,"guestname_et");
parent._guestname_et.setSingleLine(true);
parent._guestname_et.setTextColor(Colors.White);
parent._guestname_et.setText(BA.ObjectToCharSequence(parent._guestname));
parent._guestname_et.getObject().setHint(traductor._translate(ba,"Guest name"));
_p.AddView((android.view.View)(parent._guestname_et.getObject()),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (5)),(int) (_w-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (50)));
// The event prefixes make taps on these labels reach _startdate_vw_click, _enddate_vw_click and
// _webapp_lbl_click.
parent._startdate_vw.Initialize(ba,"startdate_vw");
parent._enddate_vw.Initialize(ba,"enddate_vw");
parent._webapp_lbl.Initialize(ba,"webapp_lbl");
_p.AddView((android.view.View)(parent._startdate_vw.getObject()),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (60)),(int) (_w-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
_p.AddView((android.view.View)(parent._enddate_vw.getObject()),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (100)),(int) (_w-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
_p.AddView((android.view.View)(parent._webapp_lbl.getObject()),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (140)),(int) (_w-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
parent._startdate_vw.setTextColor(Colors.White);
parent._enddate_vw.setTextColor(Colors.White);
parent._webapp_lbl.setTextColor(Colors.White);
// The labels get their text before the dialog is shown.
parent._showdates();
parent._showwebapp();
parent._addroomlist(_p,_w);
// Create is positive, the middle button is empty, and Cancel is cancel; state 2 handles the
// answer.
Common.WaitFor("complete", ba, this, parent._dialog._show(_p,traductor._translate(ba,"Create"),"",traductor._translate(ba,"Cancel")));
this.state = 2;
return;

case 2:
this.state = -1;
_result = (Integer) result[0];
if (_result==parent._xui.DialogResponse_Positive) { 
parent._guestname = parent._guestname_et.getText().trim();
_sel = parent._lista_habs._getselectedtags();
StringBuilder _sb = new StringBuilder("[");
for (int _i = 0; _i < _sel.getSize(); _i++) {
_sb.append(_i>0 ? "," : "").append(BA.ObjectToString(_sel.Get(_i)));
}
parent._locknames = _sb.append("]").toString();
// Rejected when the name is empty, no room is chosen, or the end is not after the start; for
// example, dates never picked are both 0 and fail. The fields above are already overwritten when
// this happens.
if (parent._guestname.length()==0 || _sel.getSize()==0 || parent._enddate<=parent._startdate) { 
comfuncs._show(ba,traductor._translate(ba,"Invalid data"),true);
_result = parent._xui.DialogResponse_Cancel;
 };
 };
// Completes with Positive, Cancel after a failed check, or whatever the dialog returned.
Common.ReturnFromResumableSub(this,(Object)(_result));
return;

case 1:
this.state = -1;
break;
            }
        }
    }
}
// The rooms: every lock of the account, by alias, tagged with its lock id.
public String _addroomlist(B4XViewWrapper _p,int _w) throws Exception{
B4XViewWrapper _holder = null;
comfuncs._ekeytype _k = null;
// The holder fills the panel from 185 dip to its 420 dip bottom.
_holder = B4XViewWrapper.XUI.CreatePanel(ba,"");
_p.AddView((android.view.View)(_holder.getObject()),0,Common.DipToCurrent((int) (185)),_w,Common.DipToCurrent((int) (235)));
// A new list replaces the old one on each call, so earlier room choices are dropped.
_lista_habs = new listadollaves();
_lista_habs._initialize(ba,this,"lista_habs");
_lista_habs._designercreateview((PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(_holder.getObject())), (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView)(Common.Null)), (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(Common.Null)));
_lista_habs._itemheight = Common.DipToCurrent((int) (60));
_lista_habs._mode = _lista_habs._mode_selection;
_lista_habs._resetlayout();
final BA.IterableList _keys = comfuncs.cachedValues.Values();
for (int _i = 0; _i < _keys.getSize(); _i++) {
_k = (comfuncs._ekeytype)(_keys.Get(_i));
// Each room shows the lock alias and carries the lock id as its tag, and those tags become
// _locknames.
_lista_habs._additem(_k.lockAlias,(Object)(_k.lockId));
}
return "";
}
public String _showdates() throws Exception{
// Both labels are rewritten together, so one call refreshes both dates whichever one changed.
_startdate_vw.setText(BA.ObjectToCharSequence(traductor._translate(ba,"Start date")+": "+dateutils._tickstostring(ba,_startdate)));
_enddate_vw.setText(BA.ObjectToCharSequence(traductor._translate(ba,"End date")+": "+dateutils._tickstostring(ba,_enddate)));
return "";
}
public String _showwebapp() throws Exception{
// For example, "[x] Web app" when set and "[ ] Web app" when not.
_webapp_lbl.setText(BA.ObjectToCharSequence((_webapp ? "[x] " : "[ ] ")+traductor._translate(ba,"Web app")));
return "";
}
public String _webapp_lbl_click() throws Exception{
// The flag is flipped first and then redrawn, so the label always matches _webapp.
_webapp = Common.Not(_webapp);
_showwebapp();
return "";
}
public String _lista_habs_click(int _action,Object _value) throws Exception{
return "";
}
public void _startdate_vw_click() throws Exception{
// Each tap starts its own resumable sub, which runs at once up to the date dialog.
ResumableSub_pickDate rsub = new ResumableSub_pickDate(this,true);
rsub.resume(ba, null);
}
public void _enddate_vw_click() throws Exception{
ResumableSub_pickDate rsub = new ResumableSub_pickDate(this,false);
rsub.resume(ba, null);
}
// A date and then a time for the start (_start true) or the end of the booking.
public static class ResumableSub_pickDate extends BA.ResumableSub {
/**
 * _start chooses which of the two dates is seeded into the dialogs and which one is written at the
 * end.
 */
public ResumableSub_pickDate(crearreserva parent,boolean _start) {
this.parent = parent;
this._start = _start;
}
crearreserva parent;
boolean _start;
InputDialog.DateDialog _dd = null;
InputDialog.TimeDialog _td = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_dd = new InputDialog.DateDialog();
// The date dialog opens on the current value of the chosen field.
_dd.setDateTicks(_start ? parent._startdate : parent._enddate);
Common.WaitFor("dialog_result", ba, this, _dd.ShowAsync("",traductor._translate(ba,_start ? "Start date" : "End date"),traductor._translate(ba,"OK"),"",traductor._translate(ba,"Cancel"),ba,(Bitmap) Common.Null,false));
this.state = 2;
return;

case 2:
this.state = -1;
_result = (Integer) result[0];
// Cancelling the date leaves both fields untouched and skips the redraw.
if (_result!=DialogResponse.POSITIVE) { 
return;};
_td = new InputDialog.TimeDialog();
// The time dialog is seeded from the same ticks and uses a 24-hour clock.
_td.setTimeTicks(_start ? parent._startdate : parent._enddate);
_td.setIs24Hours(true);
Common.WaitFor("dialog_result", ba, this, _td.ShowAsync("",traductor._translate(ba,"Select time"),traductor._translate(ba,"OK"),"",traductor._translate(ba,"Cancel"),ba,(Bitmap) Common.Null,false));
this.state = 3;
return;

case 3:
this.state = -1;
_result = (Integer) result[0];
// Cancelling the time discards the picked date as well, but the dates are still redrawn.
if (_result==DialogResponse.POSITIVE) { 
if (_start) { 
// The time is added as milliseconds: 14:30 gives (14*60+30)*60000 = 52,200,000 added to the date
// ticks.
parent._startdate = _dd.getDateTicks()+(_td.getHour()*60+_td.getMinute())*60000L;
 }else {
parent._enddate = _dd.getDateTicks()+(_td.getHour()*60+_td.getMinute())*60000L;
 };
 };
parent._showdates();
break;

case 1:
this.state = -1;
break;
            }
        }
    }
}
/**
 * Has no body.
 */
public void _complete(int _result) throws Exception{
}
/**
 * Has no body.
 */
public void _dialog_result(int _result) throws Exception{
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and reports every sub name as not found.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
