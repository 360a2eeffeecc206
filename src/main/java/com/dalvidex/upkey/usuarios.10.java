package com.dalvidex.upkey;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;

/**
 * Activity whose resumable subs each run as a state machine: a case that waits returns, and resume
 * re-enters with the awaited result.
 */
public class usuarios extends Activity implements B4AActivity{
	public static usuarios mostCurrent;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Cleared once the encode-card dialog completes, whichever way it was closed.
     */
    public static boolean encodeCardRequested = false;

public mysqlmanager dbManager = null;
public listadollaves _lista_pass = null;
public gifviewer _enccard_img = null;
public omdialog dialog = null;
public comfuncs comFuncs = null;
public crypdecryp crypto = null;
public traductor translator = null;

/**
 * Both branches, list dialog or empty message, end at state 10, so the info dialog for the user
 * always reopens afterwards.
 */
public static class ResumableSub_mngPass_btn_Click extends BA.ResumableSub {
public ResumableSub_mngPass_btn_Click(com.dalvidex.upkey.usuarios parent) {
this.parent = parent;
}
com.dalvidex.upkey.usuarios parent;
anywheresoftware.b4a.objects.collections.List _maps = null;
int _result = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.collections.Map _ps = null;
String _password = "";
anywheresoftware.b4a.BA.IterableList group8;
int index8;
int groupLen8;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// query the passcodes stored for the user's locator
        parent.mostCurrent.dbManager.buildQuery("selPass","SELECT id, fecini, fecfin, password FROM pass_master_cld WHERE localizador = :loc",anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("loc"),(Object)(parent.mostCurrent.userData.loc)}),"NLUuUP3Fi36c9RVkhLLPQILpMISNSX7u3AABiVaSoI6RDN10O3habYkf+0PL0EMsY4ZwwdpY/c7VQ4TJz7fFM+3cP1kZDSQIlJ3dSx89rViHNDVJmNs6JeNnRfjWh4TkXL0jF99ApcC62UJ2w4Nm24v=",false);
// Suspends until selpass_finished fires; result[0] is then the List of row maps.
anywheresoftware.b4a.keywords.Common.WaitFor("selpass_finished", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 1;
_maps = (anywheresoftware.b4a.objects.collections.List) result[0];
;
if (true) break;

case 1:
this.state = 10;
// An empty result skips the dialog and goes to the message in state 9.
if (_maps.getSize()>0) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent.dialog._initialize(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(parent.mostCurrent._activity.getObject()))),parent.mostCurrent.translator._translate(parent.mostCurrent.activityBA,"Passcodes list"),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
// Width is the activity width less 20 dip, height 70% of the device height; e.g. 1080 px at
// density 3 gives 1020 px, and a 2400 px screen gives 1680 px.
_p = parent.mostCurrent.dialog._createview((int) (parent.mostCurrent._activity.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),(int) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(parent.mostCurrent.activityBA).Height*0.7));
// Events from the list are raised with the "lista_pass" prefix.
parent.mostCurrent._lista_pass._initialize(parent.mostCurrent.activityBA,usuarios.getObject(),"lista_pass");
parent.mostCurrent._lista_pass._designercreateview((anywheresoftware.b4a.objects.PanelWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_p.getObject()))),(anywheresoftware.b4a.objects.LabelWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Null))),(anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(anywheresoftware.b4a.keywords.Common.Null))));
parent.mostCurrent._lista_pass._itemheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
parent.mostCurrent._lista_pass._listmode = parent.mostCurrent._lista_pass._mode_list;
 if (true) break;

case 4:
this.state = 7;
_ps = new anywheresoftware.b4a.objects.collections.Map();
group8 = _maps;
index8 = 0;
// Row count is read once before the loop; states 12 and 13 form the loop and exit to state 7.
groupLen8 = group8.getSize();
this.state = 12;
if (true) break;

case 12:
this.state = 7;
if (index8 < groupLen8) {
this.state = 6;
_ps = (anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(group8.Get(index8))));}
if (true) break;

case 13:
this.state = 12;
index8++;
if (true) break;

case 6:
this.state = 13;
// stored passcodes are encrypted; decrypt before listing
_password = parent.mostCurrent.crypto._decrypt(parent.mostCurrent.activityBA,BA.ObjectToString(_ps.Get((Object)("password"))),"");
// Each entry keeps the decrypted text for display and the raw row map alongside it.
parent.mostCurrent._lista_pass._addpass(_password,_ps.getObject());
 if (true) break;

case 7:
this.state = 10;
parent.mostCurrent._lista_pass._clear();
parent.mostCurrent.comFuncs._hideprogress(parent.mostCurrent.activityBA);
// Only a Close button is shown; the empty strings leave the other buttons out.
parent.mostCurrent.dialog._show(parent.mostCurrent.translator._translate(parent.mostCurrent.activityBA,"Close"),"","");
parent.mostCurrent.dialog._setalignment(parent.mostCurrent.dialog._align_right);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, parent.mostCurrent.dialog.dialogEvents);
this.state = 14;
return;
case 14:
this.state = 10;
_result = (Integer) result[0];
;
 if (true) break;

case 9:
this.state = 10;
parent.mostCurrent.comFuncs._hideprogress(parent.mostCurrent.activityBA);
// The 30 ms pause lets the progress indicator close before the message box opens.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,30);
this.state = 15;
return;
case 15:
this.state = 10;
;
parent.mostCurrent.comFuncs._showmessagebox(parent.mostCurrent.activityBA,parent.mostCurrent.translator._translate(parent.mostCurrent.activityBA,"This user doesn't have any passcode yet"),"");
 if (true) break;

case 10:
this.state = -1;
;
// Runs after either branch, so it must stay in the common exit state.
_info_dialog(parent.mostCurrent.userData);
 if (true) break;

            }
        }
    }
}
/**
 * Shows the encode-card dialog with an animated hint and clears encodeCardRequested when it
 * closes.
 */
public static class ResumableSub_mostrarEncodeCard extends BA.ResumableSub {
public ResumableSub_mostrarEncodeCard(com.dalvidex.upkey.usuarios parent) {
this.parent = parent;
}
com.dalvidex.upkey.usuarios parent;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
int _result = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _v = null;
String _gifname = "";
anywheresoftware.b4a.BA.IterableList group1;
int index1;
int groupLen1;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent.encodeCardDialog._initialize(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(parent.mostCurrent._activity.getObject()))),"",(int) (0));
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
// 80% of the screen width by 250 dip.
_p = parent.mostCurrent.encodeCardDialog._createview(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (250)));
_p.LoadLayout("encodeCard",usuarios.mostCurrent.activityBA);
if (true) break;

case 1:
this.state = 10;
// look for the message label among the loaded views
_v = new anywheresoftware.b4a.objects.B4XViewWrapper();
// Every view in the layout is scanned, with no early exit, so each view tagged encCard_msg gets
// the text.
group1 = _p.GetAllViewsRecursive();
index1 = 0;
groupLen1 = group1.getSize();
this.state = 11;
if (true) break;

case 11:
this.state = 10;
if (index1 < groupLen1) {
this.state = 3;
_v = (anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), group1.Get(index1)));}
if (true) break;

case 12:
this.state = 11;
index1++;
if (true) break;

case 3:
this.state = 4;
if (true) break;

case 4:
this.state = 9;
if ((_v.getTag()).equals("encCard_msg")) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 9;
_v.setText(BA.ObjectToCharSequence(parent.mostCurrent.translator._translate(parent.mostCurrent.activityBA,"Place a Mifare card near the phone's NFC")));
if (true) break;

case 9:
this.state = 12;
;
 if (true) break;

case 10:
this.state = -1;
;
// Cancel is the only button.
parent.mostCurrent.encodeCardDialog._show("",parent.mostCurrent.translator._translate(parent.mostCurrent.activityBA,"Cancel"),"");
parent.mostCurrent.encodeCardDialog._setalignment(parent.mostCurrent.encodeCardDialog._align_right);
_gifname = "GIF-Movil-Tarjeta-NFC-500px.gif";
// The GIF is read from the assets folder and animated only while the dialog is open.
parent.mostCurrent._enccard_img._loadgif(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_gifname);
parent.mostCurrent._enccard_img._startanimation();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, parent.mostCurrent.encodeCardDialog.dialogEvents);
this.state = 13;
return;
case 13:
this.state = -1;
_result = (Integer) result[0];
;
// Reached for any dialog result, so the flag never stays set after the dialog closes.
parent.encodeCardRequested = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent._enccard_img._stopanimation();
if (true) break;

            }
        }
    }
}
}
