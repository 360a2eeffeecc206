package com.dalvidex.upkey;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class usuarios extends Activity implements B4AActivity{
/**
 * Set each time the new-user dialog opens, and read when the user is inserted.
 */
public static long _startticks;
public static long _lastendticks;
public static usuarios mostCurrent;
public static BA processBA;
ActivityWrapper _activity;
BA activityBA;
	public mysqlmanager dbManager = null;
	public B4XViewWrapper.XUI xui = null;
	public b4xfloattextfield _nombre_et = null;
public b4xfloattextfield _apellidos_et = null;
public LabelWrapper _tipo_lbl = null;
public b4xcombobox _tipo_spn = null;
public LabelWrapper _tiempo_lbl = null;
public LabelWrapper _startdate_lbl = null;
public LabelWrapper _enddate_lbl = null;
public LabelWrapper _startdate_vw = null;
public LabelWrapper _enddate_vw = null;
public comfuncs _comfuncs = null;
public login _login = null;
public traductor _traductor = null;

// Shows the new-user dialog and stores the user in the database when it is confirmed.
public static class  ResumableSub_newUser_btn_Click extends BA.ResumableSub {
B4XViewWrapper _p = null;
List _listanombres = null;
List _listatipo = null;
anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _rs = null;
B4XViewWrapper _ok = null;
B4XViewWrapper _cancel = null;
int _result = 0;
String _u = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
case -1:
return;

case 0:
this.state = 1;
usuarios.mostCurrent.dialog._initialize(usuarios.mostCurrent.activityBA,(B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (usuarios.mostCurrent._activity.getObject()))));
usuarios.mostCurrent.dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv7 = usuarios.mostCurrent._traductor.translate(usuarios.mostCurrent.activityBA,"New user");
usuarios.mostCurrent.dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4 = anywheresoftware.b4a.keywords.Common.Colors.Black;
usuarios.mostCurrent.dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1 = -2105377;
usuarios.mostCurrent.dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3 = -2105377;
usuarios.mostCurrent.dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4 = 0;
usuarios.mostCurrent.dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv5 = usuarios.mostCurrent._comfuncs._c_btn_press;
usuarios.mostCurrent.dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3 = 0;
_p = new B4XViewWrapper();
_p = usuarios.mostCurrent.xui.CreatePanel(usuarios.processBA,"");
// The panel is 90% of the activity width and 400 dip tall. For example, a 1080 px wide activity
// gives a 972 px panel.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (usuarios.mostCurrent._activity.getWidth()*0.9),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400)));
_p.LoadLayout("newUser",usuarios.mostCurrent.activityBA);
usuarios.mostCurrent._nombre_et._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4 = usuarios.mostCurrent._traductor.translate(usuarios.mostCurrent.activityBA,"Name")+":";
usuarios.mostCurrent._apellidos_et._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4 = usuarios.mostCurrent._traductor.translate(usuarios.mostCurrent.activityBA,"Last name")+":";
usuarios.mostCurrent._nombre_et._vvvvvvvvvvvvvvvv1();
usuarios.mostCurrent._apellidos_et._vvvvvvvvvvvvvvvv1();
usuarios.mostCurrent._startdate_lbl.setText(BA.ObjectToCharSequence(usuarios.mostCurrent._traductor.translate(usuarios.mostCurrent.activityBA,"Start date")));
usuarios.mostCurrent._enddate_lbl.setText(BA.ObjectToCharSequence(usuarios.mostCurrent._traductor.translate(usuarios.mostCurrent.activityBA,"End date")));
usuarios.mostCurrent._tipo_lbl.setText(BA.ObjectToCharSequence(usuarios.mostCurrent._traductor.translate(usuarios.mostCurrent.activityBA,"User type")));
usuarios.mostCurrent._tiempo_lbl.setText(BA.ObjectToCharSequence(usuarios.mostCurrent._traductor.translate(usuarios.mostCurrent.activityBA,"Permanent user")));
_listanombres = new List();
_listatipo = new List();
_listatipo.Initialize();
_listanombres.Initialize();
// Type codes stored in the database, in the same order as the translated names shown
_listatipo.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"S","E","G"}));
// These names must stay in the same order as the codes above. The spinner index is used directly
// as the index into _listatipo when inserting.
_listanombres.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{usuarios.mostCurrent._traductor.translate(usuarios.mostCurrent.activityBA,"Service"),usuarios.mostCurrent._traductor.translate(usuarios.mostCurrent.activityBA,"Emergency"),usuarios.mostCurrent._traductor.translate(usuarios.mostCurrent.activityBA,"Global")}));
usuarios.mostCurrent._tipo_spn._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6(_listanombres);
// The date comes from the NTP-based clock, and the time part is fixed text.
usuarios.mostCurrent._startdate_vw.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(usuarios.mostCurrent._comfuncs.ntpClient.getNow())+" - "+"12:00:00"));
usuarios.mostCurrent._enddate_vw.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(usuarios.mostCurrent._comfuncs.ntpClient.getNow(),(int) (0),(int) (0),(int) (7)))+" - "+"12:00:00"));
// These ticks, not the label text, become fecini and fecfin. They hold the current time of day,
// while the labels always show a fixed 12:00:00.
usuarios._startticks = usuarios.mostCurrent._comfuncs.ntpClient.getNow();
// The end is seven days after the start, computed as 0 years, 0 months and 7 days. Now is read
// again here, so it can differ slightly from _startticks.
usuarios._lastendticks = anywheresoftware.b4a.keywords.Common.DateTime.Add(usuarios.mostCurrent._comfuncs.ntpClient.getNow(),(int) (0),(int) (0),(int) (7));
_rs = new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper();
// The empty middle text passes no negative button, only "Create" and "Cancel".
_rs = usuarios.mostCurrent.dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3(_p,usuarios.mostCurrent._traductor.translate(usuarios.mostCurrent.activityBA,"Create"),"",usuarios.mostCurrent._traductor.translate(usuarios.mostCurrent.activityBA,"Cancel"));
_ok = new B4XViewWrapper();
_cancel = new B4XViewWrapper();
_ok = usuarios.mostCurrent.dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6(usuarios.mostCurrent.xui.DialogResponse_Positive);
_cancel = usuarios.mostCurrent.dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6(usuarios.mostCurrent.xui.DialogResponse_Cancel);
// Place both buttons at the right edge, cancel to the left of the ok button
_ok.SetLayoutAnimated((int) (0),(int) (_ok.getParent().getWidth()-_ok.getWidth()),_ok.getTop(),_ok.getWidth(),_ok.getHeight());
// For example, with a parent 300 wide, ok 80 and cancel 90, ok sits at 220 and cancel at 130.
_cancel.SetLayoutAnimated((int) (0),(int) (_cancel.getParent().getWidth()-(_ok.getWidth()+_cancel.getWidth())),_cancel.getTop(),_cancel.getWidth(),_cancel.getHeight());
// The sub suspends here. State 7 is set before returning, so the next resume reads the dialog
// response in case 7.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", usuarios.processBA, this, _rs);
this.state = 7;
return;
case 1:
this.state = 6;
// Only a positive response inserts. A negative response goes to state 5, which does nothing. Any
// other response, including cancel, stays at state 6 and ends without saving.
if (_result==usuarios.mostCurrent.xui.DialogResponse_Positive) { 
this.state = 3;
}else 
{ if (_result==usuarios.mostCurrent.xui.DialogResponse_Negative) { 
this.state = 5;
}}
if (true) break;

case 3:
// Confirmed: insert the new user
this.state = 6;
usuarios.mostCurrent._comfuncs._showprogress(usuarios.mostCurrent.activityBA,usuarios.mostCurrent._traductor.translate(usuarios.mostCurrent.activityBA,"In progress")+"...");
Common.LogImpl("633095730",usuarios.mostCurrent._apellidos_et._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6()+", "+usuarios.mostCurrent._nombre_et._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6(),0);
// Each named parameter is bound from the map. nombrecompleto is stored as "last name, first name".
// tipo is the code at the spinner's selected index, so index 1 stores "E".
usuarios.mostCurrent.dbManager.buildQuery("insertUser","INSERT INTO rap_usuario_cld(hotel_id, usuario, fecini, fecfin, nombrecompleto, tipo) VALUES (:hotel_id, :usuario, :fecini, :fecfin, :nombrecompleto, :tipo)",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {"hotel_id",usuarios.mostCurrent._login._hotel_id,"usuario","U"+_u,"fecini",usuarios.mostCurrent.dbManager.formatDateTime(usuarios._startticks),"fecfin",usuarios.mostCurrent.dbManager.formatDateTime(usuarios._lastendticks),"nombrecompleto",usuarios.mostCurrent._apellidos_et._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6()+", "+usuarios.mostCurrent._nombre_et._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6(),"tipo",_listatipo.Get(usuarios.mostCurrent._tipo_spn._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3())}),"J5y/hNoPqvWXD5r52us4D79JpjSb4RASv4L1scXNHQ/6gFJ38rcSyYZVHq6N4FSf+neiCVbkFYo7hsiX+G66FFK5gMqk8sD2eV6T+uTHR3+i3L2vzWppp2CUcW1BM1hjP+fAHnEZAJ72sywmEFDoU6EgwnNNgDTjaoEwIQNfTV0KXUHZGXZj2irQtk44GwJO2KFnbVyOFRGjHytxeqKH8bsR70vVUhcKkcl6jQ1BGa2GOzhqoRU9kHztqQ==",anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 5:
this.state = 6;
if (true) break;

case 6:
this.state = -1;
if (true) break;

case 7:
// Dialog closed: keep the response and build the new user code
this.state = 1;
// result[0] holds the integer response that the dialog's resumable sub completed with.
_result = (Integer) result[0];
// The "4.0" format pads to at least four digits with no decimals, and the replace strips grouping
// commas. For example, 41+1 gives "0042" and 12344+1 gives "12,345", which becomes "12345". The
// insert then stores "U" plus this.
Common.LogImpl("633095727",_u=""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("4.0",usuarios._lastusernumber+1)/*String*/.replace(",",""),(int) (0));
if (true) break;
            }
        }
    }
}
}
