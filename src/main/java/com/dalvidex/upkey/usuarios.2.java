package com.dalvidex.upkey;

import android.app.Activity;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.collections.List;

public class usuarios extends Activity implements B4AActivity{
	public static usuarios mostCurrent;
	public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
    public mysqlmanager _dbmanager = null;
    public B4XViewWrapper.XUI _xui = null;
    public List _locks = null;
    public comfuncs _comfuncs = null;
    public login _login = null;
    public traductor _translator = null;
public static class _datosuser {
public boolean IsInitialized;
public String loc;
public String fecini;
public String fecfin;
public String usuario;
public String tipo;
public String nombrecompleto;
public String userapi;
public String passwordapi;
/**
 * Sets every text field to an empty string, so none is null after initialization.
 */
public void Initialize() {
IsInitialized = true;
loc = "";
fecini = "";
fecfin = "";
usuario = "";
tipo = "";
nombrecompleto = "";
userapi = "";
passwordapi = "";
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

/**
 * Fields live on this object so they keep their values across the suspension in WaitFor.
 */
public static class ResumableSub_addIC_btn_Click extends BA.ResumableSub {
public ResumableSub_addIC_btn_Click(com.dalvidex.upkey.usuarios parent) {
this.parent = parent;
}
com.dalvidex.upkey.usuarios parent;
crearaccesostaff _se = null;
int _result = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    // Each case sets the next state and breaks out of the switch, so the loop dispatches that
    // state next; state -1 ends the sub.
    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
                this.state = 1;
                // The start date is never earlier than the current time
_data_start:
mostCurrent._data.fecini = mostCurrent._dbmanager.formatDateTime((long) Common.Max(mostCurrent._dbmanager.parseDateTime(mostCurrent._data.fecini),comfuncs._ntpclient.getCurrentTime()));
if (true) break;

case 1:
this.state = 12;
if (mostCurrent._login._requiresstaff /*boolean*/ ) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
_se = new crearaccesostaff();
_se._initialize(mostCurrent.activityBA,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._activity.getObject())));
// Suspends here until the dialog raises "complete"; resume is then called again with state 13 and
// the event's arguments in result.
Common.WaitFor("complete", processBA, this, _se._show());
this.state = 13;
return;
case 13:
this.state = 4;
// The first event argument is the dialog response, read here before state 4 compares it.
_result = ((Integer) result[0]).intValue();
;
if (true) break;

case 4:
this.state = 9;
// Any response other than positive or negative falls through to state 9 and does nothing.
if (_result==mostCurrent._xui.DialogResponse_Positive /*int*/ ) { 
this.state = 6;
}else if(_result==mostCurrent._xui.DialogResponse_Negative /*int*/ ) { 
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
// The staff dialog's JSON result replaces the whole lock list before the view reloads.
mostCurrent._locks = mostCurrent._comfuncs._parsejsonarray(mostCurrent.activityBA,_se._jsonresult);
_reloadlocks();
 if (true) break;

case 8:
this.state = 9;
mostCurrent._comfuncs._show(mostCurrent.activityBA,mostCurrent._translator._translate /*String*/ (mostCurrent.activityBA,"Invalid data"),Common.True);
 if (true) break;

case 9:
this.state = 12;
;
 if (true) break;

case 11:
this.state = 12;
// Without staff access the card is inserted directly
mostCurrent._comfuncs._showprogress(mostCurrent.activityBA,mostCurrent._translator._translate /*String*/ (mostCurrent.activityBA,"Creating")+"...");
// The map keys bind values to the named placeholders, so each key must match its :name in the SQL.
mostCurrent._dbmanager.buildQuery("insertCard","INSERT INTO cards_cld(hotel_id, localizador, fecini, fecfin) VALUES (:hotel_id, :localizador, :fecini, :fecfin)",Common.createMap(new Object[] {(Object)("hotel_id"),(Object)(mostCurrent._login._hotel_id /*String*/ ),(Object)("localizador"),(Object)(mostCurrent._data.loc),(Object)("fecini"),(Object)(mostCurrent._data.fecini),(Object)("fecfin"),(Object)(mostCurrent._data.fecfin)}),"h8as4PBUP2S3jBjCgkfcKPEegzR278XyYFY9ZpO3Vs2noNGtmsrtRRaORJVU9guUy8Rig9Vm3VjNvpSOTAyQZeNcIxPd3zzqmap7ATFI2FqSmmyAQMWNkonmp6bblcqW4XMIe1N5HzD53oW+dZzKZp/qTV7MmdB8bzSN+tSHHspZGE6I6+JpbSdztLrn6yQ=",Common.True);
 if (true) break;

case 12:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
public static class ResumableSub_addPass_btn_Click extends BA.ResumableSub {
public ResumableSub_addPass_btn_Click(com.dalvidex.upkey.usuarios parent) {
this.parent = parent;
}
com.dalvidex.upkey.usuarios parent;
int _randomcode = 0;
b4xinputtemplate _input = null;
int _result = 0;
}
}
