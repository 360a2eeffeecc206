/*
 * Lets the user pick a lock by typing part of its name in a dialog, then downloads that lock's
 * cards, passcodes or both over HTTP and passes the result to a caller-supplied callback.
 * _initialize stores the callback target and event prefix, builds the lock query and lays out the
 * dialog, and _show then displays it. The rows from _listarcerraduras_finished fill _alllocks.
 * Typing filters that list into _user_dropdwn_list, which _refreshdropdown draws in _clv, and
 * clicking an item sets _selectedlock. Each button checks _selectedlock, closes the dialog, waits
 * on _listartarjetas and/or _listarcodigos, then raises <eventname>_Done with true and a map;
 * cancelling raises it with false and Null.
 */
package com.dalvidex.upkey;

import android.view.View;
import android.widget.EditText;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.text.Normalizer;

public class importdata extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Shared by all instances: the first instance to run innerInitialize fills it from this
     * class's methods, and later instances pass the cached table to their BA.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    /**
     * Creates the BA context once per instance, then resets every field through _class_globals. In
     * shell mode it calls it by reflection, otherwise it raises it as the class_globals event.
     * Because each call resets the fields, anything assigned before this call would be lost.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.dalvidex.upkey.importdata");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        if (BA.isShellModeRuntimeCheck(ba)) 
			   this.getClass().getMethod("_class_globals", importdata.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 public anywheresoftware.b4a.keywords.Common __c = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
/**
 * Object whose <_eventname>_Done sub receives the outcome; set by _initialize.
 */
public Object _callbacktarget = null;
public String _eventname = "";
public anywheresoftware.b4a.objects.B4XViewWrapper _parentview = null;
public com.dalvidex.upkey.omdialog _dialog = null;
public anywheresoftware.b4a.objects.LabelWrapper _user_lbl = null;
public com.dalvidex.upkey.b4xfloattextfield _user_et = null;
public anywheresoftware.b4a.objects.collections.List _user_dropdwn_list = null;
public b4a.example3.customlistview _clv = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _panel = null;
/**
 * Set by _clv_itemclick. While it is true, the next _user_et_textchanged call skips filtering and
 * clears it again.
 */
public boolean _itemselected = false;
/**
 * Every lock the query returned, as _idlock items sorted by descripcion; the source that each
 * keystroke filters.
 */
public anywheresoftware.b4a.objects.collections.List _alllocks = null;
/**
 * Starts as an _idlock on which Initialize was never called, so its IsInitialized is false and
 * every button refuses to import until an item has been clicked.
 */
public com.dalvidex.upkey.importdata._idlock _selectedlock = null;
public com.dalvidex.upkey.mysqlmanager _mysql = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _cards_btn = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _codes_btn = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _all_btn = null;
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
 * Gives each view, list and helper field a fresh object. The two lists are created here but only
 * initialized in _listarcerraduras_finished and _user_et_textchanged.
 */
public String  _class_globals() throws Exception{
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_callbacktarget = new Object();
_eventname = "";
_parentview = new anywheresoftware.b4a.objects.B4XViewWrapper();
_dialog = new com.dalvidex.upkey.omdialog();
_user_lbl = new anywheresoftware.b4a.objects.LabelWrapper();
_user_et = new com.dalvidex.upkey.b4xfloattextfield();
_user_dropdwn_list = new anywheresoftware.b4a.objects.collections.List();
_clv = new b4a.example3.customlistview();
_panel = new anywheresoftware.b4a.objects.B4XViewWrapper();
_itemselected = false;
_alllocks = new anywheresoftware.b4a.objects.collections.List();
_selectedlock = new com.dalvidex.upkey.importdata._idlock();
_mysql = new com.dalvidex.upkey.mysqlmanager();
_cards_btn = new anywheresoftware.b4a.objects.B4XViewWrapper();
_codes_btn = new anywheresoftware.b4a.objects.B4XViewWrapper();
_all_btn = new anywheresoftware.b4a.objects.B4XViewWrapper();
return "";
}
/**
 * Records the clicked lock and hides the list. It then writes the lock's name into the field and
 * hides the keyboard. _itemselected is set first so the text change does not reopen the list.
 */
public String  _clv_itemclick(int _index,_idlock _item) throws Exception{
__c.LogImpl("662324737","clv_ItemClick",0);
_itemselected = __c.True;
_selectedlock = _item;
_clv._asview().setVisible(__c.False);
_user_et._settext(_item.descripcion);
new Phone();
// The parent view's object is cast to BALayout to obtain the activity wrapper the keyboard call
// needs; a parent of any other view type would make this cast throw.
Phone.HideKeyboard((ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), (BALayout) _parentview.getObject()));
return "";
}
/**
 * Starts the resumable sub and returns at once; the download continues after each wait completes.
 */
public void  _codes_btn_click() throws Exception{
new ResumableSub_codes_btn_Click(this).resume(ba, null);
}
public void  _cards_btn_click() throws Exception{
new ResumableSub_cards_btn_Click(this).resume(ba, null);
}
/**
 * Rebuilds _alllocks from a list of row maps whose keys match the columns the listarCerraduras
 * query selects. Calling Initialize first discards earlier entries, so a repeated result replaces
 * the list instead of duplicating it.
 */
public String  _listarcerraduras_finished(anywheresoftware.b4a.objects.collections.List _lista) throws Exception{
_alllocks.Initialize();
new Map();
final int size = _lista.getSize();
for (int i = 0; i < size; i++) {
Map _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) _lista.Get(i));
_idlock _item = new _idlock();
_item.Initialize();
_item.descripcion = BA.ObjectToString(_m.Get("descripcion"));
_item.lockId = BA.ObjectToString(_m.Get("raplockid"));
_alllocks.Add(_item);
}
// Ascending and case-insensitive, so rows "beta" and "Alfa" end up as Alfa, beta.
_alllocks.SortTypeCaseInsensitive("descripcion",__c.True);
return "";
}
/**
 * Starts the download and returns a wrapper the caller can Wait For. Its result map has the single
 * key passwords, holding a JSON array string, or "" when the response could not be parsed into a
 * map.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _listarcodigos(int _id) throws Exception{
ResumableSub_listarCodigos rsub = new ResumableSub_listarCodigos(this,_id);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
/**
 * Keeps the sub's locals as fields so they survive each wait between calls to resume.
 */
public static class ResumableSub_listarCodigos extends BA.ResumableSub {
public ResumableSub_listarCodigos(com.dalvidex.upkey.importdata parent,int _id) {
this.parent = parent;
this._id = _id;
}
com.dalvidex.upkey.importdata parent;
int _id;
BA.IterableList entryList;
int entryCount;
int entryIndex;
String _listado = "";
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _gson = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
int _keyboardpwdtype = 0;
anywheresoftware.b4a.objects.collections.Map _wres = null;
anywheresoftware.b4a.objects.collections.List _l = null;
anywheresoftware.b4a.objects.collections.List _listfinal = null;
httpjob _j = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
comfuncs.showProgress(ba,traductor._translate(ba,"Downloading cards from lock")+" "+parent._selectedlock.descripcion);
_listado = "";
// A single GET to /lock/passwords with the session credentials from login, the lock ID and a page
// size of 10000 items; the reply arrives through the jobdone event.
Common.WaitFor("jobdone", ba, this, comfuncs.buildHttpJob(ba,parent,comfuncs._http_get,login._apiurl+"/lock/passwords",Common.createMap(new Object[] {"clientId",login._clientid,"token",login._token,"ID",_id,"itemsPerPage",10000})));
this.state = 9;
return;

case 1:
this.state = 8;
// An uninitialized map means the reply had no usable content; state 8 then returns passwords as
// the empty string set in state 0.
if (_wres.IsInitialized()) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
Common.LogImpl("662128134",BA.ObjectToString(_wres.Get("total")),0);
_gson = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_l = new anywheresoftware.b4a.objects.collections.List();
_l = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_wres.Get("list")));
_listfinal = new anywheresoftware.b4a.objects.collections.List();
_listfinal.Initialize();
continue;

case 4:
this.state = 7;
_m = new anywheresoftware.b4a.objects.collections.Map();
entryList = _l;
entryIndex = 0;
entryCount = entryList.getSize();
this.state = 10;
continue;

case 6:
this.state = 11;
// ObjectToNumber yields a double and the cast truncates it, so a type reported as 2.0 becomes 2.
_keyboardpwdtype = (int) (BA.ObjectToNumber(_m.Get("keyboardPwdType")));
// a password type of 0 is reported as type 3
_listfinal.Add(Common.createMap(new Object[] {"keyboardPwd",_m.Get("keyboardPwd"),"keyboardPwdType",(_keyboardpwdtype==0?3:_keyboardpwdtype),"startDate",_m.Get("startDate"),"endDate",_m.Get("endDate")}).getObject());
continue;

case 7:
this.state = 8;
// The generator turns the list of maps into JSON array text, so a lock with no passcodes yields
// "[]".
_gson.Initialize2(_listfinal);
_listado = _gson.ToString();
continue;

case 8:
this.state = -1;
Common.ReturnFromResumableSub(this, Common.createMap(new Object[] {"passwords",_listado}));
return;

case 9:
this.state = 1;
_j = (httpjob) result[0];
_wres = new anywheresoftware.b4a.objects.collections.Map();
_wres = comfuncs._parsehttpresponse(ba,_j);
continue;

case 10:
this.state = 7;
if (entryIndex < entryCount) {
this.state = 6;
_m = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(entryList.Get(entryIndex)));
}
continue;

case 11:
this.state = 10;
entryIndex++;
continue;

default:
continue;
            }
        }
    }
}
/**
 * Same pattern as _listarcodigos, but the result map's only key is cards, so _mergemaps can
 * combine both results without a key clash.
 */
public anywheresoftware.b4a.keywords.Common.ResumableSubWrapper  _listartarjetas(int _id) throws Exception{
ResumableSub_listarTarjetas rsub = new ResumableSub_listarTarjetas(this,_id);
rsub.resume(ba, null);
return (anywheresoftware.b4a.keywords.Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static class ResumableSub_listarTarjetas extends BA.ResumableSub {
public ResumableSub_listarTarjetas(com.dalvidex.upkey.importdata parent,int _id) {
this.parent = parent;
this._id = _id;
}
com.dalvidex.upkey.importdata parent;
int _id;
BA.IterableList entryList;
int entryCount;
int entryIndex;
String _listado = "";
anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator _gson = null;
anywheresoftware.b4a.objects.collections.Map _m = null;
long _enddate = 0L;
anywheresoftware.b4a.objects.collections.Map _wres = null;
anywheresoftware.b4a.objects.collections.List _l = null;
anywheresoftware.b4a.objects.collections.List _listfinal = null;
httpjob _j = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
Common.ReturnFromResumableSub(this, null);
return;

case 0:
this.state = 1;
comfuncs.showProgress(ba,traductor._translate(ba,"Downloading cards from lock")+" "+parent._selectedlock.descripcion);
_listado = "";
// Identical request shape to the passcode download, sent to /card/list instead.
Common.WaitFor("jobdone", ba, this, comfuncs.buildHttpJob(ba,parent,comfuncs._http_get,login._apiurl+"/card/list",Common.createMap(new Object[] {"clientId",login._clientid,"token",login._token,"ID",_id,"itemsPerPage",10000})));
this.state = 9;
return;

case 1:
this.state = 8;
if (_wres.IsInitialized()) { 
this.state = 3;
}
continue;

case 3:
this.state = 4;
Common.LogImpl("662062598",BA.ObjectToString(_wres.Get("total")),0);
_gson = new anywheresoftware.b4a.objects.collections.JSONParser.JSONGenerator();
_l = new anywheresoftware.b4a.objects.collections.List();
_l = (anywheresoftware.b4a.objects.collections.List) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.List(), (java.util.List)(_wres.Get("list")));
_listfinal = new anywheresoftware.b4a.objects.collections.List();
_listfinal.Initialize();
continue;

case 4:
this.state = 7;
_m = new anywheresoftware.b4a.objects.collections.Map();
entryList = _l;
entryIndex = 0;
entryCount = entryList.getSize();
this.state = 10;
continue;

case 6:
this.state = 11;
// Example: endDate 0 gives a startDate of 0 whatever the server sent, while endDate 5000 copies
// the server's startDate unchanged.
_enddate = BA.ObjectToLongNumber(_m.Get("endDate"));
// cards without an end date get start date 0; a missing card type defaults to 1
_listfinal.Add(Common.createMap(new Object[] {"endDate",_enddate,"cardType",(_m.ContainsKey("cardType")?_m.Get("cardType"):(Object)(1)),"cardNumber",_m.Get("cardNumber"),"startDate",(_enddate==0L?(Object)(0):_m.Get("startDate"))}).getObject());
continue;

case 7:
this.state = 8;
_gson.Initialize2(_listfinal);
_listado = _gson.ToString();
continue;

case 8:
this.state = -1;
Common.ReturnFromResumableSub(this, Common.createMap(new Object[] {"cards",_listado}));
return;

case 9:
this.state = 1;
_j = (httpjob) result[0];
_wres = new anywheresoftware.b4a.objects.collections.Map();
_wres = comfuncs._parsehttpresponse(ba,_j);
continue;

case 10:
this.state = 7;
if (entryIndex < entryCount) {
this.state = 6;
_m = (anywheresoftware.b4a.objects.collections.Map) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(entryList.Get(entryIndex)));
}
continue;

case 11:
this.state = 10;
entryIndex++;
continue;

default:
continue;
            }
        }
    }
}
// Shows the filtered locks in a list placed below the text field.
public String  _refreshdropdown() throws Exception{
// With no matches the list is emptied and hidden.
if (_user_dropdwn_list.getSize()>0) { 
// Clearing before refilling keeps earlier matches from staying in the list.
_clv._clear();
{
final anywheresoftware.b4a.BA.IterableList itemList = _user_dropdwn_list;
final int itemCount = itemList.getSize();
for (int itemIndex = 0; itemIndex < itemCount;itemIndex++){
_idlock _item = (_idlock)(itemList.Get(itemIndex));
_clv._addtextitem(_item.descripcion,_item);
 }
};
// Places the list just below the text field, starting at its left edge and ending 10dip before the
// content panel's right edge. Height is the smaller of 54dip per item and the space from the
// label's top to the codes button's top minus 60dip. Example: 3 items need 162dip, but 120dip of
// space caps the height at 120dip.
_clv._asview().SetLayoutAnimated((int) (0),_user_et._mbase.getLeft(),(int) (_user_et._mbase.getTop()+_user_et._mbase.getHeight()),(int) (_dialog._getcontentpanel().getWidth()-_user_et._mbase.getLeft()-__c.DipToCurrent((int) (10))),(int) (__c.Min(_clv._getsize()*__c.DipToCurrent((int) (54)),_codes_btn.getTop()-_user_lbl.getTop()-__c.DipToCurrent((int) (60)))));
// The bordered panel added in _show is sized to the list so its outline frames exactly the visible
// items.
_panel.SetLayoutAnimated((int) (0),(int) (0),(int) (0),_clv._asview().getWidth(),_clv._asview().getHeight());
// Tells the list its new size so it lays its items out again.
_clv._base_resize(_clv._asview().getWidth(),_clv._asview().getHeight());
_clv._asview().setVisible(__c.True);
 }else {
_clv._clear();
_clv._asview().setVisible(__c.False);
 };
return "";
}
public void  _show() throws Exception{
new ResumableSub_Show(this).resume(ba, null);
}
/**
 * Waits for the dialog to finish and reports only a non-positive outcome; the import buttons
 * report their own results.
 */
public static class ResumableSub_Show extends BA.ResumableSub {
public ResumableSub_Show(com.dalvidex.upkey.importdata parent) {
this.parent = parent;
}
com.dalvidex.upkey.importdata parent;
int _result = 0;
anywheresoftware.b4a.objects.EditTextWrapper _tf = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Only the middle button text, Cancel, is non-empty.
parent._dialog._show("",traductor._translate(ba,"Cancel"),"");
parent._user_lbl.setText(BA.ObjectToCharSequence(" "+traductor._translate(ba,"Import from")+":"));
parent._user_et._hintcolor = Colors.Gray;
parent._user_et._gettextfield().setEditTextHint(BA.ObjectToCharSequence(traductor._translate(ba,"Door name")));
_tf = new anywheresoftware.b4a.objects.EditTextWrapper();
// Reaches the underlying Android EditText inside the float text field so its input type can be set
// to plain text.
_tf = (anywheresoftware.b4a.objects.EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.EditTextWrapper(), (android.widget.EditText)(parent._user_et._gettextfield().getObject()));
_tf.setInputType(_tf.INPUT_TYPE_TEXT);
parent._cards_btn.setTextColor(comfuncs._c_letra_tit);
parent._codes_btn.setTextColor(comfuncs._c_letra_tit);
parent._all_btn.setTextColor(comfuncs._c_letra_tit);
parent._cards_btn.SetColorAndBorder(comfuncs._c_botones,(int) (0),(int) (0),Common.DipToCurrent((int) (3)));
parent._codes_btn.SetColorAndBorder(comfuncs._c_botones,(int) (0),(int) (0),Common.DipToCurrent((int) (3)));
parent._all_btn.SetColorAndBorder(comfuncs._c_botones,(int) (0),(int) (0),Common.DipToCurrent((int) (3)));
// The panel has a transparent fill and a 2dip light-gray border. It is added to the list's base at
// its current size and sent to the back, so items draw over it while the border frames them.
parent._panel = parent._xui.CreatePanel(ba,"");
parent._panel.SetColorAndBorder(Colors.Transparent,Common.DipToCurrent((int) (2)),Colors.LightGray,Common.DipToCurrent((int) (2)));
parent._clv._getbase().AddView((android.view.View)(parent._panel.getObject()),(int) (0),(int) (0),parent._clv._asview().getWidth(),parent._clv._asview().getHeight());
parent._panel.SendToBack();
parent._dialog._setalignment(parent._dialog._align_right);
parent._dialog._getcontentpanel().setTop(Common.DipToCurrent((int) (100)));
// Suspends until the dialog's resumable sub raises complete; state 5 reads the integer response
// from result[0].
Common.WaitFor("complete", ba, this, parent._dialog._resumablesub);
this.state = 5;
return;

case 1:
this.state = 4;
// The buttons close the dialog with DialogResponse_Positive and raise _Done themselves, so only
// other responses, such as Cancel, raise it here.
if (_result != parent._xui.DialogResponse_Positive) {
this.state = 3;
}
continue;

case 3:
this.state = 4;
// CallSubDelayed3 queues the callback instead of calling it now, so it runs after the current
// event has finished.
Common.CallSubDelayed3(ba,parent._callbacktarget,parent._eventname+"_Done",false,Common.Null);
continue;

case 4:
this.state = -1;
continue;

case 5:
this.state = 1;
_result = (Integer) result[0];
continue;

default:
continue;
            }
        }
    }
}
public String  _user_et_textchanged(String _old,String _new) throws Exception{
// Filters only when the text is longer than two characters and was not just set by an item click.
// Shorter text hides the list, and so does the text written by a click, which also resets the
// flag.
if (_new.length()>2 && _itemselected==__c.False) { 
_user_dropdwn_list.Initialize();
{
final anywheresoftware.b4a.BA.IterableList lockList = _alllocks;
final int lockCount = lockList.getSize();
for (int lockIndex = 0; lockIndex < lockCount;lockIndex++){
_idlock _item = (_idlock)(lockList.Get(lockIndex));
// Both sides are stripped of accents and lower-cased, so typing "rio" matches a lock named "Sala
// Río".
if (_normalizetext(_item.descripcion).toLowerCase().contains(_normalizetext(_new).toLowerCase())) { 
_user_dropdwn_list.Add(_item);
 };
 }
};
_refreshdropdown();
 }else {
_itemselected = __c.False;
_clv._asview().setVisible(__c.False);
 };
return "";
}
public void  _all_btn_click() throws Exception{
new ResumableSub_all_btn_Click(this).resume(ba, null);
}
/**
 * Downloads the cards first and then the passcodes, one after the other, and sends both results
 * merged into one map.
 */
public static class ResumableSub_all_btn_Click extends BA.ResumableSub {
public ResumableSub_all_btn_Click(com.dalvidex.upkey.importdata parent) {
this.parent = parent;
}
com.dalvidex.upkey.importdata parent;
anywheresoftware.b4a.objects.collections.Map _m = null;
anywheresoftware.b4a.objects.collections.Map _m2 = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
continue;

case 1:
this.state = 6;
if (parent._selectedlock.IsInitialized) { 
this.state = 3;
}else {
this.state = 5;
}
continue;

case 3:
this.state = 6;
parent._dialog._dialog._close(parent._xui.DialogResponse_Positive);
Common.LogImpl("661997059","import from "+parent._selectedlock.lockId,0);
// lockId holds text; it is parsed as a double and truncated, so "1234" becomes 1234, and text that
// is not a number makes parseDouble throw NumberFormatException.
Common.WaitFor("complete", ba, this, parent._listartarjetas((int)(Double.parseDouble(parent._selectedlock.lockId))));
this.state = 7;
return;

case 5:
this.state = 6;
Common.LogImpl("661997064","no valid lock selected",0);
// With no lock chosen the dialog stays open; focus and the keyboard return to the name field so
// the user can search again.
parent._user_et._requestfocusandshowkeyboard();
continue;

case 6:
this.state = -1;
continue;

case 7:
this.state = 6;
_m = (anywheresoftware.b4a.objects.collections.Map) result[0];
// Starts only after the card result has been stored in _m, so the two downloads never overlap.
Common.WaitFor("complete", ba, this, parent._listarcodigos((int)(Double.parseDouble(parent._selectedlock.lockId))));
this.state = 8;
return;

case 8:
this.state = 6;
_m2 = (anywheresoftware.b4a.objects.collections.Map) result[0];
// The merged map holds both the cards and the passwords keys.
Common.CallSubDelayed3(ba,parent._callbacktarget,parent._eventname+"_Done",true,comfuncs._mergemaps(ba,_m,_m2));
continue;

default:
continue;
            }
        }
    }
}
/**
 * Same selection check as the all button, but downloads only cards and sends that map unchanged.
 */
public static class ResumableSub_cards_btn_Click extends BA.ResumableSub {
public ResumableSub_cards_btn_Click(com.dalvidex.upkey.importdata parent) {
this.parent = parent;
}
com.dalvidex.upkey.importdata parent;
anywheresoftware.b4a.objects.collections.Map _m = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
continue;

case 1:
this.state = 6;
if (parent._selectedlock.IsInitialized) { 
this.state = 3;
}else {
this.state = 5;
}
continue;

case 3:
this.state = 6;
parent._dialog._dialog._close(parent._xui.DialogResponse_Positive);
Common.LogImpl("661865987","import from "+parent._selectedlock.lockId,0);
Common.WaitFor("complete", ba, this, parent._listartarjetas((int)(Double.parseDouble(parent._selectedlock.lockId))));
this.state = 7;
return;

case 5:
this.state = 6;
Common.LogImpl("661865991","no valid lock selected",0);
parent._user_et._requestfocusandshowkeyboard();
continue;

case 6:
this.state = -1;
continue;

case 7:
this.state = 6;
_m = (anywheresoftware.b4a.objects.collections.Map) result[0];
Common.CallSubDelayed3(ba,parent._callbacktarget,parent._eventname+"_Done",true,_m);
continue;

default:
continue;
            }
        }
    }
}
/**
 * Same selection check as the all button, but downloads only passcodes and sends that map
 * unchanged.
 */
public static class ResumableSub_codes_btn_Click extends BA.ResumableSub {
public ResumableSub_codes_btn_Click(com.dalvidex.upkey.importdata parent) {
this.parent = parent;
}
com.dalvidex.upkey.importdata parent;
anywheresoftware.b4a.objects.collections.Map _m = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
continue;

case 1:
this.state = 6;
if (parent._selectedlock.IsInitialized) { 
this.state = 3;
}else {
this.state = 5;
}
continue;

case 3:
this.state = 6;
parent._dialog._dialog._close(parent._xui.DialogResponse_Positive);
Common.LogImpl("661931523","import from "+parent._selectedlock.lockId,0);
Common.WaitFor("complete", ba, this, parent._listarcodigos((int)(Double.parseDouble(parent._selectedlock.lockId))));
this.state = 7;
return;

case 5:
this.state = 6;
Common.LogImpl("661931527","no valid lock selected",0);
parent._user_et._requestfocusandshowkeyboard();
continue;

case 6:
this.state = -1;
continue;

case 7:
this.state = 6;
_m = (anywheresoftware.b4a.objects.collections.Map) result[0];
Common.CallSubDelayed3(ba,parent._callbacktarget,parent._eventname+"_Done",true,_m);
continue;

default:
continue;
            }
        }
    }
}
public void  _complete(anywheresoftware.b4a.objects.collections.Map _result) throws Exception{
}
public void  _jobdone(httpjob _job) throws Exception{
}
/**
 * innerInitialize must come first, because it reruns _class_globals, which would reset the values
 * assigned after it. _eventname2 becomes the callback target and _eventname3 the event prefix.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,anywheresoftware.b4a.objects.B4XViewWrapper _parent,Object _eventname2,String _eventname3) throws Exception{
innerInitialize(_ba);
_callbacktarget = _eventname2;
_eventname = _eventname3;
_parentview = _parent;
_itemselected = __c.False;
// Connects the query helper with the database settings held in login, with this instance as its
// owner.
_mysql._initialize(ba,this,login._dbhost,login._dbname,login._dbuser,login._dbpassword,login._dbport);
// Registers the lock query. A room uses numhab when its descripcion is empty, rooms and areas are
// filtered by hotel_id and by a non-empty raplockname, and UNION ALL keeps any duplicate rows from
// the two tables.
_mysql._buildquery("listarCerraduras","SELECT if(descripcion='', numhab, descripcion) as descripcion, raplockid FROM habitacion_cld WHERE hotel_id = :hotel_id AND raplockname <> ''\n\t\tUNION ALL\n\t\tSELECT descripcion, raplockid FROM areas_cld WHERE hotel_id = :hotel_id AND raplockname <> ''",Common.createMap(new Object[] {"hotel_id",login._hotel_id}),"Vvl+Od9enLQ3+3ilo7l1EagVWQ8Gbwx/C2V9ILhfzRKzDbwGMda2vTK4FkSzhmYoq9eyVwbUz/hn6kmNY7S8o7hO0lH8kmo17eZLT2M1I9975Se+Ud7afwW6ujwqgV4vNugMQHZ7WXPl0Vu4oL0tJL4jZtVYAnRYKGPubf/jRoMEYbdwdN0RoZ/QMvRwEFpXVqqptNNhD/93B7fFMWNg/wN+3HgxdA3tVs14fO1gcRSoV0PBIU5DzKcDyUg7+Cpw4g2mfN8ZQhIgJQAb54gSsJq+lM32OVW2cQ34ymxmf1U4megYWywMJm9Q8vRkf/NpPXhnkOHvotivQIOAUNiGoAlRCdszWEhkq6sXyeV65p9Rg0oE/A==",_mysql._sql_query);
_dialog._initialize(ba,_parentview,traductor._translate(ba,"Select the lock you want to import from"),__c.DipToCurrent((int) (50)));
_dialog._dialog._backgroundcolor = (int) (0xffdfe0df);
_dialog._dialog._bordercolor = (int) (0xffdfe0df);
// The content panel is 90% of the parent's width and 500dip high, so a 400-pixel-wide parent gives
// a 360-pixel-wide panel, and the import_msg layout is loaded into it.
_dialog._createpanel((int) (_parentview.getWidth()*0.9),__c.DipToCurrent((int) (500))).LoadLayout("import_msg",ba);
return "";
}
/**
 * Calls the static javaNormalize through a JavaObject wrapped around this instance and returns its
 * text.
 */
public String  _normalizetext(String _texto) throws Exception{
new JavaObject();
return BA.ObjectToString(((JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), this)).RunMethod("javaNormalize",new Object[]{_texto}));
}
// Removes diacritical marks so that text can be compared without accents.
public static String javaNormalize(String _txt) {
// NFD splits a letter such as é into e plus a combining accent, and the regex then deletes those
// combining marks, so "Ñandú" becomes "Nandu".
return Normalizer.normalize(_txt, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "");
}
@Override
public Object callSub(String _sub, Object _sender, Object[] _args) throws Exception {
BA.senderHolder.set(_sender);
return BA.SubDelegator.SubNotFound;
}
/**
 * One lock entry: its display name and its lock ID as text. IsInitialized stays false until
 * Initialize sets it and empties both strings.
 */
public static class _idlock{
public boolean IsInitialized;
public String descripcion;
public String lockId;
public void Initialize() {
IsInitialized = true;
descripcion = "";
lockId = "";
}
@Override
        public String toString() {
            // Formats the fields through BA's generic type formatter.
            return BA.TypeToString(this, false);
        }}
}
