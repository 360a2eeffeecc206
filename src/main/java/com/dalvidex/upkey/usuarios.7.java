package com.dalvidex.upkey;

import android.app.Activity;
import android.view.View;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.Phone;

public class usuarios extends Activity implements B4AActivity{
	/**
	 * The resumable subs below reach the activity through this static field rather than through
	 * parent.
	 */
	public static usuarios mostCurrent;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
public mysqlmanager _mysqlmanager = null;
public B4XViewWrapper.XUI _xui = null;
public listadollaves _listausuarios = null;
public List _locksjstg = null;
public comfuncs _comfuncs = null;
public login _loginscreen = null;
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
public void Initialize() {
// After Initialize every string field is "", never null.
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
public static class ResumableSub_filter_btn_Click extends BA.ResumableSub {
public ResumableSub_filter_btn_Click(usuarios parent) {
this.parent = parent;
}
usuarios parent;
b4xdialog _df = null;
b4xinputtemplate _input = null;
Common.ResumableSubWrapper _rs = null;
B4XViewWrapper _ok = null;
B4XViewWrapper _cancel = null;
int _result = 0;
String _res = "";

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_df = new b4xdialog();
_df._initialize(mostCurrent.activityBA,(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject()));
// -1 is opaque white, and 0 is fully transparent.
_df._backgroundcolor = -1;
_df._bordercolor = 0;
_df._buttonscolor = comfuncs._c_btn_press;
_input = new b4xinputtemplate();
_input._initialize(mostCurrent.activityBA);
// -16777216 is opaque black (0xFF000000) in ARGB.
_input._lbltitle.setTextColor(-16777216);
_input._lbltitle.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Filter by")+":"));
_input._textfield1.setTextColor(-16777216);
_rs = new Common.ResumableSubWrapper();
_rs = _df._showtemplate(_input,traductor._translate(mostCurrent.activityBA,"OK"),"",traductor._translate(mostCurrent.activityBA,"Cancel"));
// White background with a zero-width border and square corners.
_df._base.SetColorAndBorder(-1,0,0,0);
// -1 is the positive response, -3 the cancel response
_ok = new B4XViewWrapper();
_ok = _df._getbutton(-1);
_cancel = new B4XViewWrapper();
_cancel = _df._getbutton(-3);
// place both buttons against the right edge: OK last, Cancel just before it
_ok.SetLayoutAnimated(0,_ok.getParent().getWidth()-_ok.getWidth(),_ok.getTop(),_ok.getWidth(),_ok.getHeight());
// With a parent width of 300, OK width 80 and Cancel width 90, OK starts at 220 and Cancel at
// 300-(80+90)=130.
_cancel.SetLayoutAnimated(0,_cancel.getParent().getWidth()-(_ok.getWidth()+_cancel.getWidth()),_cancel.getTop(),_cancel.getWidth(),_cancel.getHeight());
// Execution pauses here. When the dialog completes, it resumes at state 5 with the pressed button
// in result[0].
Common.WaitFor("complete", processBA, this, _rs);
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
break;

case 1:
this.state = 4;
// -1 is the positive response
if (_result==-1) {
this.state = 3;
}
break;

case 3:
this.state = 4;
comfuncs._showprogress(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Loading")+"...");
_res = _input._text;
mostCurrent._listausuarios._clear();
// An empty filter becomes the pattern "%%", which matches every name that isn't null. The list is
// cleared before the query is sent.
mostCurrent._mysqlmanager._executequery("selUsuarios","SELECT usuario, localizador, fecini, fecfin, nombrecompleto, tipo FROM rap_usuario_cld WHERE hotel_id = :hotel_id AND tipo <> 'H' AND nombrecompleto LIKE :res",Common.createMap(new Object[] {"hotel_id",login._hotel_id,"res","%"+_res+"%"}),"VNNhO1iJ68tyMQ2Rg1Dd3/tL201/0pOFysyfnEHoizywzhNhr7rWc2ubWwcItWElxZyJeUstfpaHrTYtTRTBpBOWbfiw83WLDYWwVH5UjW7tlQI4tHW+NzHeVpXaUKfHosXkw2yrfjd971744PLNJjc97I6k+hr1bWCWRRo1bAR4ZvKdZt+cQtka0THkR+s8/00u1v9Q88t2M+btw565KMsX+AAa5IHdLIDw6qABVnY3tjlIQQqZ18dlMlGx2A==",false);
break;

case 4:
this.state = -1;
break;
            }
        }
    }

}
public static class ResumableSub_grabarPassEmail extends BA.ResumableSub {
public ResumableSub_grabarPassEmail(usuarios parent) {
this.parent = parent;
}
usuarios parent;
crearaccesostaff _se = null;
int _result = 0;
boolean _grabado = false;
String _subject = "";
StringBuilderWrapper _s = null;
Phone.Email _em = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{
    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_se = new crearaccesostaff();
_se._initialize(mostCurrent.activityBA,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._activity.getObject())));
Common.WaitFor("complete", processBA, this, _se._show());
this.state = 13;
return;
case 13:
this.state = 1;
_result = (Integer) result[0];
break;

case 1:
this.state = 12;
// -1 is the positive response, -2 the negative one
if (_result==-1) {
this.state = 3;
} else if (_result==-2) {
this.state = 11;
}
break;

case 3:
this.state = 4;
// This is assigned to the current activity before the passcode step starts.
mostCurrent._locksjstg = comfuncs._parsejsonarray(mostCurrent.activityBA,_se._locksjson);
Common.WaitFor("complete", processBA, this, _generatepasscode(_passcode));
this.state = 14;
return;
case 14:
this.state = 4;
_grabado = (Boolean) result[0];
break;

case 4:
this.state = 9;
// The email below is sent whether or not the passcode was stored, because both outcome messages
// continue to state 9.
if (_grabado) { 
this.state = 6;
}else {
this.state = 8;
}
break;

case 6:
this.state = 9;
comfuncs._show(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Passcode added successfully"),Common.True);
break;

case 8:
this.state = 9;
comfuncs._show(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Couldn't add the passcode in one or more locks. Please check that all locks have a gateway connected"),Common.True);
break;

case 9:
this.state = 12;
// The subject and body are built from the current translations, so the text follows the user's
// selected language.
_subject = traductor._translate(mostCurrent.activityBA,"Your UPKEY credentials for")+" "+login._hotel_name;
_s = new StringBuilderWrapper();
_s.Initialize();
_s.Append(traductor._translate(mostCurrent.activityBA,"Passcode")+": ").Append(BA.NumberToString(_passcode)).Append("\n");
_em = new Phone.Email();
_em.To.Add(_se._email);
_em.Subject = _subject;
_em.Body = _s.ToString();
// This only opens the user's mail app with the fields filled in. Nothing is sent until the user
// confirms there.
Common.StartActivity(processBA,_em.GetIntent());
break;

case 11:
this.state = 12;
comfuncs._show(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Invalid data"),Common.True);
break;

case 12:
this.state = -1;
break;
            }
        }
    }

}
public static class ResumableSub_info_dialog extends BA.ResumableSub {
public ResumableSub_info_dialog(usuarios parent,_datosuser _userdata) {
this.parent = parent;
this._userdata = _userdata;
}
usuarios parent;
_datosuser _userdata;
B4XViewWrapper _p = null;
StringBuilderWrapper _add_sb = null;
long _fecini = 0L;
long _fecfin = 0L;
String _tipo = "";
Common.ResumableSubWrapper _rs = null;
int _result = 0;
}
}
