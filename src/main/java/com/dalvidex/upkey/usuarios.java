/*
 * Runs the users screen on the B4A runtime. It lists a hotel's users from rap_usuario_cld, filters
 * them and creates new ones, and for the picked user it issues passcodes, MiFare cards and eKeys,
 * lists that user's cards and passcodes, or deletes the user. Each multi-step action is a
 * BA.ResumableSub state machine, started by a static _xxx method, that runs until a WaitFor or
 * Sleep and is resumed by the framework with the awaited result. Database work goes through
 * _dbmanager._buildquery with a query name, and the rows come back later in the matching
 * _name_finished sub, so flows continue across those callbacks: selUsuarios reaches
 * _selusuarios_finished, and insertPass reaches _grabarpassemail. All steps share the current
 * instance's fields through the static mostCurrent and process-wide statics such as _passcode,
 * _startticks and _lastendticks.
 */
package com.dalvidex.upkey;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import java.lang.ref.WeakReference;
import java.security.SecureRandom;
import java.util.ArrayList;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.agraham.dialogs2.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

/**
 * Android Activity hosting this screen's B4A code. The lifecycle overrides below forward Android
 * callbacks to processBA as named events (activity_create, activity_resume, activity_pause, key,
 * menu and permission events), and the static subs further down are the handlers those events and
 * the layouts reach.
 */
public class usuarios extends Activity implements B4AActivity{
	/**
	 * The live instance, set in onCreate and onResume and cleared in onPause unless dontPause is
	 * set. Every static sub and every ResumableSub reads the UI and data fields through it, so
	 * they always act on whichever instance is current when they resume.
	 */
	public static usuarios mostCurrent;
	/**
	 * Set by WaitForLayout once the root layout has a width, and cleared again in onCreate, so
	 * afterFirstLayout runs once for each created instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process; afterFirstLayout passes it as the
	 * FirstTime argument and then clears it.
	 */
	static boolean isFirst = true;
	BALayout layout;
	/**
	 * Process-wide BA created the first time onCreate runs; it outlives single instances, so event
	 * raising, WaitFor bookkeeping and the statics survive a recreated activity.
	 */
	public static BA processBA;
	/**
	 * Per-instance BA built in afterFirstLayout on top of layout and processBA; dialogs, layouts,
	 * translations and progress calls all take it.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Weak reference to an instance that paused without finishing; a later onCreate finishes it if
     * it is still alive and is not the new instance.
     */
    public static WeakReference<Activity> previousOne;
    public static boolean dontPause;
/**
 * Start of the new user's validity in ticks (milliseconds). The new-user dialog sets it to the
 * synced current time, the start-date picker replaces it, and the insertUser query formats it into
 * fecini.
 */
public static long _startticks;
	// Chosen end date plus the chosen time of day, in ticks
public static long _lastendticks;
    /**
     * Cleared by _process_globals and when the encode-card dialog of mostrarEncodeCard closes.
     */
    public static boolean encodeCardRequested = false;
/**
 * Passcode chosen in addPass_btn_Click. It is process-wide because _grabarpassemail reads it
 * later, after the insertPass query has finished and the staff dialog has been answered.
 */
public static int _passcode = 0;
/**
 * Highest n among the user codes of the form U<n> seen by _selusuarios_finished; newUser_btn_Click
 * builds the next code from n + 1.
 */
public static int _lastusernumber = 0;
/**
 * Initialized in activity_create with the login screen's connection settings; each query's rows or
 * status arrive through a _<queryname>_finished sub, and errors through _mysql_error.
 */
public mysqlmanager _dbmanager = null;
    public B4XViewWrapper.XUI _xui = null;
/**
 * Ids of the locks a card or passcode is sent to, replaced with the parsed JSON array of the staff
 * dialog before each run of addCardsToLocks or addPassToLocks.
 */
public List _locks = null;
/**
 * lockId to lock alias, filled by _reloadlocks and read by addCardsToLocks to label the progress
 * of each gateway request.
 */
public Map _locknames = null;
/**
 * The user whose info dialog was opened last; every button of that dialog (passcode, card, eKeys,
 * delete, lists) acts on it.
 */
public _datosuser _selecteduser = null;
public _scannedlock _selectedlock = null;
/**
 * Rows of the main list, each tagged with its _datosuser so _listausuarios_click can open the
 * right user.
 */
public listadollaves _listausuarios = null;
    public listadollaves _lista_mngcards = null;
public listadollaves _lista_pass = null;
/**
 * Three dialogs are kept: dialog (b4xdialog) hosts the user info and new-user panels and is closed
 * by delete_btn_Click; _dialog (omdialog) hosts the passcode input, the card and passcode lists
 * and the lock encode prompt; encodeCardDialog is used only by mostrarEncodeCard.
 */
public b4xdialog dialog = null;
public omdialog _dialog = null;
public omdialog encodeCardDialog = null;
	/**
	 * The view fields below hold the views of designer layouts; until a layout containing them is
	 * loaded they are the empty wrappers made in _globals.
	 */
	public B4XViewWrapper _usr_lbl = null;
	public B4XViewWrapper _add_lbl = null;
	public circularbutton _addic_btn = null;
	public circularbutton _addpass_btn = null;
	public circularbutton _delete_btn = null;
	public circularbutton _crearacceso = null;
	public circularbutton _mngpass_btn = null;
	public circularbutton _mngcards_btn = null;
	public b4xfloattextfield _nombre_et = null;
public b4xfloattextfield _apellidos_et = null;
public LabelWrapper _tipo_lbl = null;
public b4xcombobox _tipo_spn = null;
public LabelWrapper _tiempo_lbl = null;
public LabelWrapper _startdate_lbl = null;
public LabelWrapper _enddate_lbl = null;
public LabelWrapper _startdate_vw = null;
public LabelWrapper _enddate_vw = null;
public gifviewer _enccard_img = null;
	/**
	 * Initialized in scanLocks with the event prefix "Omnilock", so its callbacks arrive in
	 * _omnilock_event.
	 */
	public com.dalvidex.upkey.omnilocksdk _omnilocksdk = null;
public comfuncs _comfuncs = null;
public login _loginscreen = null;
	public crypdecryp _crypto = null;
public traductor _translator = null;
/**
 * The nearest lock found by scanLocks whose key is known: its alias, name and absolute rssi.
 */
public static class _scannedlock {
public boolean IsInitialized;
public String alias;
public String lockName;
public int rssi;
/**
 * Resets every field and marks the record as filled; onFoundDevice reads IsInitialized to tell
 * whether any lock has been accepted yet before comparing rssi.
 */
public void Initialize() {
IsInitialized = true;
alias = "";
lockName = "";
rssi = 0;
}
@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
/**
 * One row of rap_usuario_cld as the screen uses it: loc is the localizador, fecini and fecfin are
 * database date strings read with _dbmanager._parsedatetime, tipo holds one of the codes "S", "E"
 * or "G", and userapi and passwordapi are the user's lock-API account.
 */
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
 * Every string starts empty, so length and equals checks made on a fresh record
 * (passwordapi.length(), tipo.equals) meet no null.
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
 * Posts one card number to every lock in _locks through the gateway endpoint /card/add, one
 * request at a time, then shows a single success or failure message and stores the card row.
 * Omnilock_Event starts it with CallSubDelayed2 after onAddICCardSuccess, passing the number the
 * lock reported.
 */
public static class ResumableSub_addCardsToLocks extends BA.ResumableSub {
/**
 * _addcardstolocks passes null for parent; parent.mostCurrent and parent.getObject() are static
 * members, so Java resolves them from the class and the null reference is never dereferenced.
 */
public ResumableSub_addCardsToLocks(usuarios parent,long _cardno) {
this.parent = parent;
this._cardno = _cardno;
}
usuarios parent;
long _cardno;
/**
 * Loop variables and results live in fields because resume returns at each WaitFor or Sleep and is
 * re-entered later; locals would be lost between requests.
 */
BA.IterableList group2;
int groupLen2;
int index2;
boolean _exito = false;
int _id = 0;
httpjob _j = null;
Map _wres = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Starts true and any lock that fails sets it false, so a single failing lock makes the whole run
// report failure while the remaining locks are still tried.
_exito = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 1:
// iterate over every lock, sending the card to each one through its gateway
this.state = 16;
group2 = parent.mostCurrent._locks;
index2 = 0;
// The length is read once here, so the loop visits exactly the first groupLen2 entries; with an
// empty _locks it goes straight to state 16 and the success message is shown.
groupLen2 = group2.getSize();
this.state = 22;
if (true) break;

case 22:
this.state = 16;
if (index2 < groupLen2) {
this.state = 3;
// ObjectToNumber accepts any numeric value parsed from the JSON and the cast truncates it to an
// int lock id.
_id = (int) BA.ObjectToNumber(group2.Get(index2));
}
if (true) break;

case 23:
this.state = 22;
index2++;
if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._comfuncs.showProgress(parent.mostCurrent.activityBA,parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Adding by gateway")+"\n"+BA.ObjectToString(parent.mostCurrent._locknames.Get(_id)));
// The body carries the login's clientId and token, the lock id, the card number, the user's full
// name, the validity dates as ticks from _parsedatetime and type 2. WaitFor registers on the job
// as sender, so resume returns in state 24 with the finished httpjob in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, parent.mostCurrent._comfuncs.buildHttpJob(parent.mostCurrent.activityBA,parent.getObject(),parent.mostCurrent._comfuncs._http_post,parent.mostCurrent._loginscreen._baseurl+"/card/add",(Map)(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("clientId"),(Object)(parent.mostCurrent._loginscreen._clientid),(Object)("token"),(Object)(parent.mostCurrent._loginscreen._token),(Object)("lockId"),(Object)(_id),(Object)("cardNumber"),(Object)(_cardno),(Object)("cardName"),(Object)(parent.mostCurrent._selecteduser.nombrecompleto),(Object)("startDate"),(Object)(parent.mostCurrent._dbmanager._parsedatetime(parent.mostCurrent._selecteduser.fecini)),(Object)("endDate"),(Object)(parent.mostCurrent._dbmanager._parsedatetime(parent.mostCurrent._selecteduser.fecfin)),(Object)("type"),(Object)(2)}))));
this.state = 24;
return;
case 24:
this.state = 4;
_j = (httpjob) result[0];
_wres = new Map();
// _parsehttpresponse yields an uninitialized Map when the reply cannot be used, which state 4
// sends to the failure branch.
_wres = parent.mostCurrent._comfuncs._parsehttpresponse(parent.mostCurrent.activityBA,_j);
 if (true) break;

case 4:
this.state = 15;
if (_wres.IsInitialized()) { 
this.state = 6;
}else {
this.state = 14;
}if (true) break;

case 6:
this.state = 7;
 if (true) break;

case 7:
this.state = 12;
// A reply counts as success only when it contains cardId; otherwise its errcode is logged and the
// run is marked failed.
if (_wres.ContainsKey((Object)("cardId"))) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("632571401","tarjeta enviada con exito",0);
 if (true) break;

case 11:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("632571403","errorcode: "+BA.ObjectToString(_wres.Get((Object)("errcode"))),0);
_exito = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 12:
this.state = 15;
 if (true) break;

case 14:
this.state = 15;
_exito = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 15:
this.state = 23;
parent.mostCurrent._comfuncs.hideProgress(parent.mostCurrent.activityBA);
// Yields to the message loop for 30 ms after hiding the progress, then state 25 leads to state 23,
// which advances index2 for the next lock.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,30);
this.state = 25;
return;
case 25:
this.state = 23;
 if (true) break;

case 16:
this.state = 21;
if (_exito) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 21;
parent.mostCurrent._comfuncs._showmessagebox(parent.mostCurrent.activityBA,parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Card issued successfully"),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Success"));
 if (true) break;

case 20:
this.state = 21;
parent.mostCurrent._comfuncs._showmessagebox(parent.mostCurrent.activityBA,parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Couldn't add the card in one or more locks. Please check that all locks have a gateway connected"),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Failure adding card"));
 if (true) break;

case 21:
this.state = -1;
// Runs after either message, so the card row with its number, the user's locator and dates is
// stored whether or not every lock accepted the card.
parent.mostCurrent._dbmanager._buildquery("insertCard2","INSERT INTO cards_cld(hotel_id, localizador, fecini, fecfin, cardno) VALUES (:hotel_id, :localizador, :fecini, :fecfin, :cardno)",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("hotel_id"),(Object)(parent.mostCurrent._loginscreen._hotel_id),(Object)("localizador"),(Object)(parent.mostCurrent._selecteduser.loc),(Object)("fecini"),(Object)(parent.mostCurrent._selecteduser.fecini),(Object)("fecfin"),(Object)(parent.mostCurrent._selecteduser.fecfin),(Object)("cardno"),(Object)(_cardno)}),"PRNxd4sCn0X8affBBk90sFZez3CADK9mS+N7k5ly4pmD53rRg5tsp3e8oPWz6/mRgxHlrBC8sK3YBdsUAjIqfLapSKB1DLDJiNfLWtUE7K5T6OcwjgL9CyVBJaAiqK1KEfiRx8GM5qQpo7HvsjxqadofHEnQ/ivutKeUQFfTXN6CFUNXl36Wyp/2qz6TjxmZ8mYcmz+yDCa5bXTC+lyPJg==",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

default:
 if (true) break;
}
}
}
}
/**
 * Issues a MiFare card for the selected user. When the login requires staff, the staff dialog
 * picks the locks and _reloadlocks starts the scan-and-encode chain; otherwise a card row without
 * a number is inserted directly.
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

    while (true) {
        switch (state) {
            case -1:
                return;
            case 0:
                this.state = 1;
                // The start date is never earlier than the current time
_data_start:
mostCurrent._selecteduser.fecini = mostCurrent._dbmanager._formatdatetime((long) Common.Max(mostCurrent._dbmanager._parsedatetime(mostCurrent._selecteduser.fecini),comfuncs.ntpClient._getsyncedtime()));
if (true) break;

case 1:
this.state = 12;
if (mostCurrent._loginscreen._requiresstaff /*boolean*/ ) { 
this.state = 3;
}else {
this.state = 11;
}if (true) break;

case 3:
this.state = 4;
_se = new crearaccesostaff();
// The staff dialog is attached to the activity's root view; its _show returns a resumable that
// completes with a DialogResponse code, received in state 13.
_se._initialize(mostCurrent.activityBA,(ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(), (View)(mostCurrent._activity.getObject())));
Common.WaitFor("complete", processBA, this, _se._show());
this.state = 13;
return;
case 13:
this.state = 4;
_result = ((Integer) result[0]).intValue();
;
if (true) break;

case 4:
this.state = 9;
// Positive loads the chosen locks and starts the scan, Negative shows "Invalid data", and any
// other response (such as cancel) reaches state 9 and ends the sub.
if (_result==mostCurrent._xui.DialogResponse_Positive /*int*/ ) { 
this.state = 6;
}else if(_result==mostCurrent._xui.DialogResponse_Negative /*int*/ ) { 
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
mostCurrent._locks = mostCurrent._comfuncs.parseJsonArray(mostCurrent.activityBA,_se._jsonresult);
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
mostCurrent._comfuncs.showProgress(mostCurrent.activityBA,mostCurrent._translator._translate /*String*/ (mostCurrent.activityBA,"Creating")+"...");
// The result of this query arrives in _insertcard_finished, which only hides the progress shown
// just above.
mostCurrent._dbmanager._buildquery("insertCard","INSERT INTO cards_cld(hotel_id, localizador, fecini, fecfin) VALUES (:hotel_id, :localizador, :fecini, :fecfin)",Common.createMap(new Object[] {(Object)("hotel_id"),(Object)(mostCurrent._loginscreen._hotel_id /*String*/ ),(Object)("localizador"),(Object)(mostCurrent._selecteduser.loc),(Object)("fecini"),(Object)(mostCurrent._selecteduser.fecini),(Object)("fecfin"),(Object)(mostCurrent._selecteduser.fecfin)}),"h8as4PBUP2S3jBjCgkfcKPEegzR278XyYFY9ZpO3Vs2noNGtmsrtRRaORJVU9guUy8Rig9Vm3VjNvpSOTAyQZeNcIxPd3zzqmap7ATFI2FqSmmyAQMWNkonmp6bblcqW4XMIe1N5HzD53oW+dZzKZp/qTV7MmdB8bzSN+tSHHspZGE6I6+JpbSdztLrn6yQ=",Common.True);
 if (true) break;

case 12:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
	/**
	 * Asks for a passcode of 4 to 9 digits or a random one, clamps the start date to now and
	 * inserts the encrypted passcode into pass_master_cld. The insertPass result reaches
	 * _insertpass_finished, which continues with _grabarpassemail to send _passcode to the locks
	 * and by e-mail.
	 */
	public static class ResumableSub_addPass_btn_Click extends BA.ResumableSub {
public ResumableSub_addPass_btn_Click(com.dalvidex.upkey.usuarios parent) {
this.parent = parent;
}
com.dalvidex.upkey.usuarios parent;
		int _randomcode = 0;
		b4xinputtemplate _input = null;
		int _result = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						break;

					case 0:
						state = 1;
						// random six-digit code offered as the default passcode
						_randomcode = 100000 + new SecureRandom().nextInt(900000);
						usuarios.mostCurrent._dialog = new omdialog();
						usuarios.mostCurrent._dialog._initialize(usuarios.mostCurrent.activityBA,
								(B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(),
										usuarios.mostCurrent._activity.getObject()), "", 0);
						_input = new b4xinputtemplate();
						_input._initialize(usuarios.mostCurrent.activityBA);
						_input._lbltitle.setTextColor(Colors.Black);
						_input._textfield1.setTextColor(Colors.Black);
						// Buttons in order: Create, Cancel and Use random; the random code is
						// shown below only as the field's hint, not as its text.
						usuarios.mostCurrent._dialog._showinputdialog(_input,
								traductor._translate(usuarios.mostCurrent.activityBA, "Create"),
								traductor._translate(usuarios.mostCurrent.activityBA, "Cancel"),
								traductor._translate(usuarios.mostCurrent.activityBA, "Use random"));
						_input._lbltitle.setText(BA.ObjectToCharSequence(traductor._translate(usuarios.mostCurrent.activityBA,
								"Enter a number between 4 and 9 digits") + ":"));
						// Restricts the field to a numeric keyboard, so the text parsed in state 5
						// holds digits only.
						comfuncs._setedittexttype(usuarios.mostCurrent.activityBA, _input._textfield1, "NUMBER", false, true);
						_input._textfield1.setEditTextHint(BA.ObjectToCharSequence(_randomcode));
						usuarios.mostCurrent._dialog._setbuttonalignment(usuarios.mostCurrent._dialog._align_right);
						usuarios.mostCurrent._dialog._setalignment(usuarios.mostCurrent._dialog._align_left);
						usuarios.mostCurrent._dialog._setfooteralignment(usuarios.mostCurrent._dialog._align_center);
						// resumes in state 15 with the pressed button
						Common.WaitFor("complete", usuarios.processBA, this, usuarios.mostCurrent._dialog._resumablesub);
						state = 15;
						break;

					case 15:
						state = 1;
						_result = (Integer) result[0];
						continue;

					case 1:
						state = 10;
						// the negative button is "Use random"
						if (_input._text.length() < 4 || _input._text.length() > 9) {
							if (_result == B4XViewWrapper.XUI.DialogResponse_Positive) {
								state = 3;
								continue;
							}
						}
						if (_result == B4XViewWrapper.XUI.DialogResponse_Positive) {
							state = 5;
							continue;
						}
						if (_result == B4XViewWrapper.XUI.DialogResponse_Negative) {
							state = 7;
							continue;
						}
						// Cancel or any other response reaches state 9, which returns without
						// inserting anything.
						state = 9;
						continue;

					case 3:
						state = 10;
						comfuncs._show(usuarios.mostCurrent.activityBA,
								traductor._translate(usuarios.mostCurrent.activityBA, "Invalid passcode"), true);
						// Returning without a pending WaitFor or Sleep ends the sub for good;
						// nothing resumes it.
						return;

					case 5:
						state = 10;
						// The digits are parsed as a number, so leading zeros are dropped: "0042"
						// becomes 42 and is later stored and e-mailed as "42".
						usuarios._passcode = (int) Double.parseDouble(_input._text);
						continue;

					case 7:
						state = 10;
						usuarios._passcode = _randomcode;
						continue;

					case 9:
						state = 10;
						return;

					case 10:
						state = 11;
						// the start date is never earlier than the current network time
						usuarios.mostCurrent._selecteduser.fecini = usuarios.mostCurrent._dbmanager._formatdatetime((long) Common.Max(
								usuarios.mostCurrent._dbmanager._parsedatetime(usuarios.mostCurrent._selecteduser.fecini),
								comfuncs.ntpClient._getsyncedtime()));
						continue;

					case 11:
						state = 14;
						// When login._loggedin is true, _openloginscreen runs and the insert in
						// state 14 still follows.
						if (login._loggedin) {
							state = 13;
						}
						continue;

					case 13:
						state = 14;
						usuarios._openloginscreen();
						continue;

					case 14:
						state = -1;
						comfuncs.showProgress(usuarios.mostCurrent.activityBA,
								traductor._translate(usuarios.mostCurrent.activityBA, "Creating") + "...");
						// The passcode is stored encrypted; mngPass_btn_Click decrypts it with the
						// same empty second argument before listing it.
						usuarios.mostCurrent._dbmanager._buildquery("insertPass",
								"INSERT INTO pass_master_cld(hotel_id, localizador, fecini, fecfin, password) VALUES (:hotel_id, :localizador, :fecini, :fecfin, :password)",
								Common.createMap(new Object[]{"hotel_id", login._hotel_id,
										"localizador", usuarios.mostCurrent._selecteduser.loc,
										"fecini", usuarios.mostCurrent._selecteduser.fecini,
										"fecfin", usuarios.mostCurrent._selecteduser.fecfin,
										"password", crypdecryp._encrypt(usuarios.mostCurrent.activityBA,
												BA.NumberToString(usuarios._passcode), "")}),
								"kPT0Vpx5uy8NWZSC0M6mjXwLDCxCOPxoFYtOKOaFUiH1Bu56LYtGO+jkvvF9NwmA/E9KixfR5Z+3lZT2ijKoCUZGHSjMf+CwNcKpGWV5Nw5e6f6agw4d4qjDYFhqyb0AlLkl7mYVFsfw4twxiyFpXvmjc2VTRDWzICHMytiaShDBmkTWDS16UHtngm1ywKK/eCv1g1wkuGRK0Q0kXiKhPcJCbX2T04SydkQ=",
								true);
						continue;

					default:
						continue;
				}
				return;
			}
		}
	}
/*
 * Users screen. Holds the resumable subs that add a password to every lock
 * and that create access for the rooms or for a staff member.
 */
    /** Sends the given password to every lock through the gateway; returns whether all succeeded. */
    public static class ResumableSub_addPassToLocks extends BA.ResumableSub {
        BA.IterableList group2;
        int groupLen2;
        int index2;
        boolean _exito = false;
        int _id = 0;
        httpjob _j = null;
        Map _wres = null;
        usuarios parent;
        /**
         * Sent as the "password" field of each request; for a code from _grabarpassemail this is
         * the process-wide _passcode.
         */
        int _pass;

        public ResumableSub_addPassToLocks(usuarios parent, int pass) {
            this.parent = parent;
            _pass = pass;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        state = 1;
                        // Any failed lock later sets it false; the remaining locks are still
                        // tried.
                        _exito = true;
                        continue;
                    case 1:
                        state = 16;
                        group2 = usuarios.mostCurrent._locks;
                        index2 = 0;
                        // Length read once; with an empty _locks the loop is skipped and state 16
                        // returns true.
                        groupLen2 = group2.getSize();
                        state = 17;
                        continue;
                    case 3:
                        state = 4;
                        comfuncs.showProgress(usuarios.mostCurrent.activityBA,
                                traductor._translate(usuarios.mostCurrent.activityBA, "Adding by gateway") + "\n"
                                + BA.ObjectToString(usuarios.mostCurrent._locknames.Get(_id)));
                        // Locks are handled one at a time. The sub returns here and continues at
                        // state 19 only once "jobdone" delivers the httpjob. The name and dates
                        // are read from _selecteduser again for each lock.
                        Common.WaitFor("jobdone", usuarios.processBA, this,
                                comfuncs.buildHttpJob(usuarios.mostCurrent.activityBA, usuarios.getObject(),
                                comfuncs._http_post, login.baseUrl + "/password",
                                Common.createMap(new Object[]{"clientId", login.clientId, "token", login.token,
                                "ID", Integer.valueOf(_id), "password", Integer.valueOf(_pass),
                                "name", usuarios.mostCurrent._selecteduser.nombrecompleto,
                                "startDate", usuarios.mostCurrent._dbmanager._parsedatetime(usuarios.mostCurrent._selecteduser.fecini),
                                "endDate", usuarios.mostCurrent._dbmanager._parsedatetime(usuarios.mostCurrent._selecteduser.fecfin),
                                "type", Integer.valueOf(2)})));
                        state = 19;
                        return;
                    case 4:
                        state = 15;
                        // An uninitialized Map from _parsehttpresponse counts as a failed lock.
                        if (_wres.IsInitialized()) {
                            state = 6;
                            continue;
                        }
                        state = 14;
                        continue;
                    case 6:
                        state = 7;
                        continue;
                    case 7:
                        state = 12;
                        // Success is decided only by the presence of keyboardPwdId in the reply;
                        // otherwise errcode is logged.
                        if (_wres.ContainsKey("keyboardPwdId")) {
                            state = 9;
                            continue;
                        }
                        state = 11;
                        continue;
                    case 9:
                        state = 12;
                        Common.LogImpl("632309257", "codigo enviado con exito", 0);
                        continue;
                    case 11:
                        state = 12;
                        Common.LogImpl("632309259", "errorcode: " + BA.ObjectToString(_wres.Get("errcode")), 0);
                        _exito = false;
                        continue;
                    case 12:
                        state = 15;
                        continue;
                    case 14:
                        state = 15;
                        _exito = false;
                        continue;
                    case 15:
                        state = 18;
                        comfuncs.hideProgress(usuarios.mostCurrent.activityBA);
                        // Yields 30 ms after hiding the progress; resume then goes through state
                        // 20 to state 18, which advances to the next lock.
                        Common.Sleep(usuarios.mostCurrent.activityBA, this, 30);
                        state = 20;
                        return;
                    case 16:
                        state = -1;
                        // Hands _exito to whoever waits on this sub's wrapper, such as
                        // grabarPassEmail in its state 14.
                        Common.ReturnFromResumableSub(this, _exito);
                        return;
                    case 17:
                        // next lock id, or finish
                        state = 16;
                        if (index2 < groupLen2) {
                            state = 3;
                            _id = (int) BA.ObjectToNumber(group2.Get(index2));
                        }
                        continue;
                    case 18:
                        state = 17;
                        index2++;
                        continue;
                    case 19:
                        state = 4;
                        _j = (httpjob) result[0];
                        _wres = new Map();
                        _wres = comfuncs._parsehttpresponse(usuarios.mostCurrent.activityBA, _j);
                        continue;
                    case 20:
                        state = 18;
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    /** Creates keys for all rooms (type "G") or asks for the staff data and creates keys for it. */
    public static class ResumableSub_crearAcceso_Click extends BA.ResumableSub {
        BA.IterableList group4;
        int groupLen4;
        int index4;
        List _habs = null;
        String _k = "";
        comfuncs._ekeytype _e = null;
        askemail _ae = null;
        int _result = 0;
        crearaccesostaff _se = null;
        usuarios parent;

        public ResumableSub_crearAcceso_Click(usuarios parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        continue;
                    case 1:
                        state = 25;
                        if (usuarios.mostCurrent._selecteduser.tipo.equals("G")) {
                            state = 3;
                            continue;
                        }
                        state = 18;
                        continue;
                    case 3:
                        state = 4;
                        _habs = new List();
                        _habs.Initialize();
                        continue;
                    case 4:
                        state = 7;
                        // One lockId is added per cached entry, so entries that share a lock add
                        // it more than once. With an empty cache, _habs stays empty and
                        // _crearyenviar still runs.
                        group4 = comfuncs.cachedValues.Keys();
                        index4 = 0;
                        groupLen4 = group4.getSize();
                        state = 26;
                        continue;
                    case 6:
                        state = 27;
                        // _k is a key of comfuncs.cachedValues and the value is its _ekeytype,
                        // whose lockId goes into _habs.
                        _e = (comfuncs._ekeytype) comfuncs.cachedValues.Get(_k);
                        _habs.Add(_e.lockId);
                        continue;
                    case 7:
                        state = 16;
                        // A non-empty passwordapi skips the email prompt, and _crearyenviar is
                        // called with false and no email.
                        if (usuarios.mostCurrent._selecteduser.passwordapi.length() > 0) {
                            state = 9;
                            continue;
                        }
                        state = 11;
                        continue;
                    case 9:
                        state = 16;
                        comfuncs.showProgress(usuarios.mostCurrent.activityBA,
                                traductor._translate(usuarios.mostCurrent.activityBA, "Creating keys for all rooms") + "...");
                        // With _new false, _crearyenviar reuses the stored userapi and builds no
                        // e-mail, so no address is needed here.
                        usuarios._crearyenviar(false, _habs, BA.ObjectToString(Common.Null));
                        continue;
                    case 11:
                        state = 12;
                        _ae = new askemail();
                        _ae._initialize(usuarios.mostCurrent.activityBA,
                                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                                (View) usuarios.mostCurrent._activity.getObject()));
                        Common.WaitFor("complete", usuarios.processBA, this, _ae._show());
                        state = 28;
                        return;
                    case 12:
                        state = 15;
                        // Only a positive answer of the email dialog creates keys; other responses
                        // end the sub without a message.
                        if (_result == B4XViewWrapper.XUI.DialogResponse_Positive) {
                            state = 14;
                        }
                        continue;
                    case 14:
                        state = 15;
                        comfuncs.showProgress(usuarios.mostCurrent.activityBA,
                                traductor._translate(usuarios.mostCurrent.activityBA, "Creating keys for all rooms") + "...");
                        // _new true makes _crearyenviar create the API user and then mail its
                        // credentials to this address.
                        usuarios._crearyenviar(true, _habs, _ae._email);
                        continue;
                    case 15:
                        state = 16;
                        continue;
                    case 16:
                        state = 25;
                        continue;
                    case 18:
                        state = 19;
                        _se = new crearaccesostaff();
                        _se._initialize(usuarios.mostCurrent.activityBA,
                                (ConcreteViewWrapper) AbsObjectWrapper.ConvertToWrapper(new ConcreteViewWrapper(),
                                (View) usuarios.mostCurrent._activity.getObject()));
                        Common.WaitFor("complete", usuarios.processBA, this, _se._show());
                        state = 29;
                        return;
                    case 19:
                        state = 24;
                        // The positive branch takes both the lock list and the address from the
                        // staff dialog.
                        if (_result == B4XViewWrapper.XUI.DialogResponse_Positive) {
                            state = 21;
                            continue;
                        }
                        // Only the negative response shows "Invalid data". Any other result ends silently.
                        if (_result == B4XViewWrapper.XUI.DialogResponse_Negative) {
                            state = 23;
                        }
                        continue;
                    case 21:
                        state = 24;
                        comfuncs.showProgress(usuarios.mostCurrent.activityBA,
                                traductor._translate(usuarios.mostCurrent.activityBA, "Creating keys") + "...");
                        // The staff dialog's locks JSON is parsed into the list of locks the keys
                        // are created for.
                        usuarios._crearyenviar(true,
                                comfuncs.parseJsonArray(usuarios.mostCurrent.activityBA, _se._locksjson),
                                _se._email);
                        continue;
                    case 23:
                        state = 24;
                        comfuncs._show(usuarios.mostCurrent.activityBA,
                                traductor._translate(usuarios.mostCurrent.activityBA, "Invalid data"), true);
                        continue;
                    case 24:
                        state = 25;
                        continue;
                    case 25:
                        state = -1;
                        continue;
                    case 26:
                        // next cached key, or leave the loop
                        state = 7;
                        if (index4 < groupLen4) {
                            state = 6;
                            _k = BA.ObjectToString(group4.Get(index4));
                        }
                        continue;
                    case 27:
                        state = 26;
                        index4++;
                        continue;
                    case 28:
                        state = 12;
                        _result = (Integer) result[0];
                        continue;
                    case 29:
                        state = 19;
                        _result = (Integer) result[0];
                        continue;
                    default:
                        continue;
                }
            }
        }
    }
    // Creates (or reuses) the API user, creates the keys and, for a new user, e-mails the credentials.
    public static class ResumableSub_crearyenviar extends BA.ResumableSub {
        public ResumableSub_crearyenviar(com.dalvidex.upkey.usuarios parent,boolean _new,anywheresoftware.b4a.objects.collections.List _habs,String _email) {
            this.parent = parent;
            this._new = _new;
            this._habs = _habs;
            this._email = _email;
        }
        com.dalvidex.upkey.usuarios parent;
        boolean _new;
        anywheresoftware.b4a.objects.collections.List _habs;
        String _email;
        com.dalvidex.upkey.generarusuarioapi _gua = null;
        String _c_aleat = "";
        boolean _res = false;
        String _subject = "";
        boolean _resb = false;
        boolean _admin = false;
        boolean _res2 = false;
        anywheresoftware.b4a.keywords.StringBuilderWrapper _s = null;
        anywheresoftware.b4a.phone.Phone.Email _em = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
                    return;

                case 0:
this.state = 1;
_gua = new com.dalvidex.upkey.generarusuarioapi();
// random six-digit password
_c_aleat = BA.NumberToString(100000 + new java.security.SecureRandom().nextInt(900000));
if (true) break;

case 1:
this.state = 10;
// A new user gets a fresh API account and password; an existing one only gets keys for the stored
// userapi in state 9.
if (_new) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
// The account name is the key-value store entry "usurap" followed by the user's code, the same
// form _selusuarios_finished derives for users without a stored userapi.
_gua._initialize(processBA,BA.ObjectToString(mostCurrent._comfuncs._keyvaluestore._get("usurap"))+mostCurrent._selecteduser.usuario);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _gua.getCompletionTarget());
this.state = 19;
return;
case 19:
this.state = 4;
_res = (Boolean) result[0];
// store the new API credentials of the user
mostCurrent._dbmanager._buildquery("addApiCredentials","UPDATE rap_usuario_cld SET passwordapi = :passwordapi, secrethash = :secrethash, secrethash = :secrethash, password = :password WHERE localizador = :localizador",anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("passwordapi"),(Object)(mostCurrent._crypto.encrypt(mostCurrent.activityBA,_gua.cryptoHelper,"")),(Object)("secrethash"),(Object)(mostCurrent._crypto.hash(mostCurrent.activityBA,_c_aleat)),(Object)("password"),(Object)(mostCurrent._crypto.encrypt(mostCurrent.activityBA,_c_aleat,"")),(Object)("localizador"),(Object)(mostCurrent._selecteduser.loc)}),"Bg/QyGTAVwhzjgYQUfLl4b3gEj1pGLBDgeTiLWPIFtPdWsksIWGF33XsNAx9MLRVOIvfvhP2fdBC4vMIC0m/6VKYgLJHNJ8VmdP7DPGOIzbr64JjlHGvDBzpKEq3Haw9GotY7iHcF/pkFXcyi93imdf0oyeeUxXRXBggU4PikrdGT3dCXq3xvXmkFuuVJmvo3FDMeEqlSyNFeZ/shcu4gN2B9lF3Qa2k2950AFjJ0DsL5pfm90Gxu+BchihEbVwx",anywheresoftware.b4a.keywords.Common.True);
_subject = mostCurrent._translator._translate(mostCurrent.activityBA,"Your UPKEY credentials for")+" "+mostCurrent._loginscreen._hotel_name;
if (true) break;

case 4:
this.state = 7;
// Only when the first wait reported false does the sub wait a second time on the same completion
// target.
if (anywheresoftware.b4a.keywords.Common.Not(_res)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _gua.getCompletionTarget());
this.state = 20;
return;
case 20:
this.state = 7;
_resb = (Boolean) result[0];
if (true) break;

case 7:
this.state = 10;
if (true) break;

case 9:
this.state = 10;
_gua._initialize(processBA,mostCurrent._selecteduser.userapi);
if (true) break;

case 10:
this.state = 11;
// Types "E" and "G" create admin keys; "S" and any other code do not.
_admin = mostCurrent._selecteduser.tipo.equals("E") || mostCurrent._selecteduser.tipo.equals("G");
// The keys run from the parsed fecini to the parsed fecfin in ticks; the Boolean result decides
// the message in state 11.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _gua.createUsers(_habs,mostCurrent._dbmanager._parsedatetime(mostCurrent._selecteduser.fecini),mostCurrent._dbmanager._parsedatetime(mostCurrent._selecteduser.fecfin),_admin,anywheresoftware.b4a.keywords.Common.True,mostCurrent._selecteduser.usuario));
this.state = 21;
return;
case 21:
this.state = 11;
_res2 = (Boolean) result[0];
// The progress shown by the caller (crearAcceso_Click) is hidden here, once the keys are created.
mostCurrent._comfuncs.hideProgress(mostCurrent.activityBA);
if (true) break;

case 11:
this.state = 18;
// Three outcomes: new user and success mails the credentials, existing user and success shows
// "Keys created successfully", and any failure shows "Something went wrong".
if (_new && _res2) { 
this.state = 13;
}else if(anywheresoftware.b4a.keywords.Common.Not(_new) && _res2) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 13:
this.state = 18;
_s = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_s.Initialize();
// The body lists the locator as user name and the six-digit password, then a sign-in link whose
// query carries the locator and password encrypted.
_s.Append(mostCurrent._translator._translate(mostCurrent.activityBA,"User")+": ").Append(mostCurrent._selecteduser.loc).Append("\n");
_s.Append(mostCurrent._translator._translate(mostCurrent.activityBA,"Password")+": ").Append(_c_aleat).Append("\n").Append("\n");
_s.Append(mostCurrent._translator._translate(mostCurrent.activityBA,"Follow this link to sign in")+": ").Append("\n");
_s.Append("https://www.keyportal.example/"+mostCurrent._comfuncs._app_id+"?p="+mostCurrent._crypto.encrypt(mostCurrent.activityBA,"loc="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent._selecteduser.loc))+"&data="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_c_aleat)),""));
_em = new anywheresoftware.b4a.phone.Phone.Email();
_em.To.Add(_email);
_em.Subject = _subject;
_em.Body = _s.ToString();
// Starts the device's mail app with recipient, subject and body filled in; the message is only
// sent if the user sends it there.
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_em.GetIntent());
if (true) break;

case 15:
this.state = 18;
mostCurrent._comfuncs._show(mostCurrent.activityBA,mostCurrent._translator._translate(mostCurrent.activityBA,"Keys created successfully"),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 17:
this.state = 18;
mostCurrent._comfuncs._show(mostCurrent.activityBA,mostCurrent._translator._translate(mostCurrent.activityBA,"Something went wrong"),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 18:
this.state = -1;
if (true) break;
            }
        }
        }
}
	/**
	 * Picks the end date and time for the new user. The date picker starts at the synced time plus
	 * seven days, the time picker at the synced time, and both must be confirmed to change the
	 * label and _lastendticks.
	 */
	public static class ResumableSub_endDate_vw_Click extends BA.ResumableSub {

		public ResumableSub_endDate_vw_Click(com.dalvidex.upkey.usuarios parent) {
			this.parent = parent;
		}
		com.dalvidex.upkey.usuarios parent;
		InputDialog.DateDialog _dd = null;
		Object _sf = null;
		int _result = 0;
		InputDialog.TimeDialog _td = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						_dd = new InputDialog.DateDialog();
						// DateTime.Add(ticks, years, months, days) with (0, 0, 7) moves the preset
						// one week ahead.
						_dd.setDateTicks(DateTime.Add(mostCurrent._comfuncs.ntpClient._getsyncedtime(),(int) (0),(int) (0),(int) (7)));
						_sf = _dd.ShowAsync("",mostCurrent._translator._translate(mostCurrent.activityBA,"End date"),mostCurrent._translator._translate(mostCurrent.activityBA,"OK"),"",mostCurrent._translator._translate(mostCurrent.activityBA,"Cancel"),mostCurrent.activityBA,(Bitmap) Common.Null,false);
						Common.WaitFor("dialog_result", processBA, this, _sf);
						this.state = 9;
						return;
					case 9:
						this.state = 1;
						_result = (Integer) result[0];
						if (true) break;

					case 1:
						this.state = 8;
						if (_result==DialogResponse.POSITIVE) { 
							this.state = 3;
						}if (true) break;

					case 3:
						this.state = 4;
						_td = new InputDialog.TimeDialog();
						_td.setTimeTicks(mostCurrent._comfuncs.ntpClient._getsyncedtime());
						_td.setIs24Hours(true);
						// The time picker uses the 24-hour format, so getHour returns 0 to 23 for
						// the tick sum below.
						_sf = _td.ShowAsync("",mostCurrent._translator._translate(mostCurrent.activityBA,"Select time"),mostCurrent._translator._translate(mostCurrent.activityBA,"OK"),"","Cancel",mostCurrent.activityBA,(Bitmap) Common.Null,false);
						Common.WaitFor("dialog_result", processBA, this, _sf);
						this.state = 10;
						return;
					case 10:
						this.state = 4;
						_result = (Integer) result[0];
						if (true) break;

					case 4:
						this.state = 7;
						if (_result==DialogResponse.POSITIVE) { 
							this.state = 6;
						}if (true) break;

					case 6:
						this.state = 7;
						// This and the next line run only when both the date and the time dialog
						// were confirmed. Cancelling either one leaves the label and _lastendticks
						// unchanged.
						mostCurrent._enddate_vw.setText(BA.ObjectToCharSequence(DateTime.Date(_dd.getDateTicks())+" - "+DateTime.Time(_td.getTimeTicks())));
						// Example: 18:45 gives (18*60+45) = 1125 minutes times TicksPerMinute
						// (60000) = 67,500,000 ms added to the date's ticks.
						usuarios._lastendticks = _dd.getDateTicks()+(_td.getHour()*60+_td.getMinute())*DateTime.TicksPerMinute;
						 if (true) break;

					case 7:
						this.state = 8;
						 if (true) break;

					case 8:
						this.state = -1;
						if (true) break;
				}
			}
		}
	}
/**
 * Deletes the selected user after a Yes/No confirmation. Users whose code starts with "I" have
 * their keys removed by reference on the server and their row deleted; any other user has the
 * lock-API account removed and the row's fecfin set to now. Both queries use the name
 * "deleteUser", so both end in _deleteuser_finished.
 */
public static class ResumableSub_delete_btn_Click extends BA.ResumableSub {

	public ResumableSub_delete_btn_Click(com.dalvidex.upkey.usuarios parent) {
		this.parent = parent;
	}
	com.dalvidex.upkey.usuarios parent;
	int _result = 0;
	httpjob _j = null;
	Map _wres = null;
	generarusuarioapi _gua = null;
	boolean _res = false;

	@Override
	public void resume(BA ba, Object[] result) throws Exception{
		while (true) {
			switch (state) {
				case -1:
					return;

				case 0:
					this.state = 1;
					// The info dialog is closed with Cancel first, so the confirmation box opens
					// with no dialog under it.
					mostCurrent.dialog._close(mostCurrent._xui.DialogResponse_Cancel);
					Common.WaitFor("complete", processBA, this, mostCurrent._comfuncs._showmessageboxbuttons(mostCurrent.activityBA,mostCurrent._translator._translate(mostCurrent.activityBA,"Are you sure you want delete this user?"),mostCurrent._translator._translate(mostCurrent.activityBA,"Information"),mostCurrent._translator._translate(mostCurrent.activityBA,"Yes"),"",mostCurrent._translator._translate(mostCurrent.activityBA,"No")));
					this.state = 17;
					return;
				case 17:
					this.state = 1;
					_result = (Integer) result[0];
					if (true) break;

				case 1:
					this.state = 16;
					// Any answer other than Yes skips straight to the end without deleting.
					if (_result==mostCurrent._xui.DialogResponse_Positive) { 
						this.state = 3;
					}if (true) break;

				case 3:
					this.state = 4;
					mostCurrent._comfuncs.showProgress(mostCurrent.activityBA,mostCurrent._translator._translate(mostCurrent.activityBA,"Deleting")+"...");
					if (true) break;

				case 4:
					this.state = 15;
					// The first letter of usuario selects the branch: "I" uses the key API by
					// reference, anything else the API-user helper.
					if (mostCurrent._selecteduser.usuario.startsWith("I")) { 
						this.state = 6;
					}
					else {
						this.state = 14;
					}if (true) break;

				case 6:
					this.state = 7;
					// HTTP DELETE to the server URL plus /key/deleteByReference, with the user's
					// userapi as reference; resume returns in state 18 with the job.
					Common.WaitFor("jobdone", processBA, this, mostCurrent._comfuncs.buildHttpJob(mostCurrent.activityBA,getObject(),mostCurrent._comfuncs._http_del,mostCurrent._loginscreen._serverurl+"/key/deleteByReference",Common.createMap(new Object[] {(Object)("clientId"),(Object)(mostCurrent._loginscreen._clientid),(Object)("token"),(Object)(mostCurrent._loginscreen._token),(Object)("reference"),(Object)(mostCurrent._selecteduser.userapi)})));
					this.state = 18;
					return;
				case 18:
					this.state = 7;
					_j = (httpjob) result[0];
					_wres = new Map();
					_wres = mostCurrent._comfuncs._parsehttpresponse(mostCurrent.activityBA,_j);
					if (true) break;

				case 7:
					this.state = 12;
					// errcode 0 only adds a log line; state 12 runs either way, so the row is
					// deleted even when the request failed.
					if (_wres.IsInitialized() && BA.ObjectToNumber(_wres.Get((Object)("errcode")))==0) { 
						this.state = 9;
					}if (true) break;

				case 9:
					this.state = 12;
					Common.LogImpl("632964616","keys deleted",0);
					if (true) break;

				case 12:
					this.state = 15;
					mostCurrent._dbmanager._buildquery("deleteUser","DELETE FROM rap_usuario_cld WHERE localizador = :localizador",Common.createMap(new Object[] {(Object)("localizador"),(Object)(mostCurrent._selecteduser.loc)}),"GwrCLERKnoz5Wi55vx0gLzYFUPH3kgMJMjb2n9RWJVYjEzpufueFJ0wzwtxs5oM3ZuKq0Y2kqqqMCno5BX3p6b7/0WmZ5xxkM5bjkI+KlHftZvPcnlbPndBIlpQ=",true);
					if (true) break;

				case 14:
					this.state = 15;
					_gua = new generarusuarioapi();
					_gua._initialize(processBA,mostCurrent._selecteduser.userapi);
					Common.WaitFor("complete", processBA, this, _gua._deleteuser());
					this.state = 19;
					return;
				case 19:
					this.state = 15;
					_res = (Boolean) result[0];
					// This branch keeps the row and ends its validity at the database's current
					// time; it runs whatever the helper returned in _res.
					mostCurrent._dbmanager._buildquery("deleteUser","UPDATE rap_usuario_cld SET fecfin = CURRENT_TIMESTAMP WHERE localizador = :localizador",Common.createMap(new Object[] {(Object)("localizador"),(Object)(mostCurrent._selecteduser.loc)}),"KvbCwooq9nB9NcuG6LCEF1dNnaXnXT3KOkNbEsXuPl+5Zx9ZTKhF4N9tCnXlGAMXHAyVWE/MC9C6s8SCBGEUQsWe1Rfzav2pJPbEnx1ZT6iUOdbDaFLq58s+qzwuq/LSV4FbE2pRbffo9AV4BwSdzTbfgrIigw==",true);
					 if (true) break;

				case 15:
					this.state = 16;
					 if (true) break;

				case 16:
					this.state = -1;
					if (true) break;
			}
		}
	}
}
public static class ResumableSub_deleteUser_Finished extends BA.ResumableSub {

	public ResumableSub_deleteUser_Finished(com.dalvidex.upkey.usuarios parent,Object _finished) {
		this.parent = parent;
		this._finished = _finished;
	}
	com.dalvidex.upkey.usuarios parent;
	Object _finished;

	@Override
	public void resume(BA ba, Object[] result) throws Exception{
		while (true) {
			switch (state) {
				case -1:
					return;

				case 0:
					this.state = 1;
					if (true) break;

				case 1:
					this.state = 6;
					// Only an Integer equal to 1 matches; any other value or type, such as a Long
					// 1 or a Boolean, takes the "could not be deleted" branch.
					if (_finished.equals((Object)(1))) { 
						this.state = 3;
					}
					else {
						this.state = 5;
					}if (true) break;

				case 3:
					this.state = 6;
					Common.LogImpl("633947650","User deleted",0);
					mostCurrent._comfuncs._show(mostCurrent.activityBA,mostCurrent._translator._translate(mostCurrent.activityBA,"User deleted"),true);
					// The list is reloaded 1000 ms after the success message, in state 7.
					Common.Sleep(mostCurrent.activityBA,this,(int) (1000));
					this.state = 7;
					return;
				case 7:
					this.state = 6;
					_refreshusers();
					 if (true) break;

				case 5:
					this.state = 6;
					Common.LogImpl("633947655","User could not be deleted",0);
					mostCurrent._comfuncs._show(mostCurrent.activityBA,mostCurrent._translator._translate(mostCurrent.activityBA,"User could not be deleted"),true);
					 if (true) break;

				case 6:
					this.state = -1;
					if (true) break;
			}
		}
	}
}
/**
 * Asks for a text and reloads the list with the users whose full name contains it. The query
 * reuses the name "selUsuarios", so its rows go to _selusuarios_finished like a full refresh,
 * which also hides the progress.
 */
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
// -1 is opaque white and 0 fully transparent as ARGB ints; the title and field text below use
// -16777216, opaque black.
_df._backgroundcolor = -1;
_df._bordercolor = 0;
_df._buttonscolor = comfuncs._c_btn_press;
_input = new b4xinputtemplate();
_input._initialize(mostCurrent.activityBA);
_input._lbltitle.setTextColor(-16777216);
_input._lbltitle.setText(BA.ObjectToCharSequence(traductor._translate(mostCurrent.activityBA,"Filter by")+":"));
_input._textfield1.setTextColor(-16777216);
_rs = new Common.ResumableSubWrapper();
_rs = _df._showtemplate(_input,traductor._translate(mostCurrent.activityBA,"OK"),"",traductor._translate(mostCurrent.activityBA,"Cancel"));
_df._base.SetColorAndBorder(-1,0,0,0);
// -1 is the positive response, -3 the cancel response
_ok = new B4XViewWrapper();
_ok = _df._getbutton(-1);
_cancel = new B4XViewWrapper();
_cancel = _df._getbutton(-3);
// place both buttons against the right edge: OK last, Cancel just before it
_ok.SetLayoutAnimated(0,_ok.getParent().getWidth()-_ok.getWidth(),_ok.getTop(),_ok.getWidth(),_ok.getHeight());
// Example: a 300 px wide parent with 80 px buttons puts OK at x 220 and Cancel at x 140.
_cancel.SetLayoutAnimated(0,_cancel.getParent().getWidth()-(_ok.getWidth()+_cancel.getWidth()),_cancel.getTop(),_cancel.getWidth(),_cancel.getHeight());
Common.WaitFor("complete", processBA, this, _rs);
this.state = 5;
return;
case 5:
this.state = 1;
_result = (Integer) result[0];
break;

case 1:
this.state = 4;
// Only OK runs the query; Cancel or dismissing leaves the list as it is.
if (_result==B4XViewWrapper.XUI.DialogResponse_Positive) {
this.state = 3;
}
break;

case 3:
this.state = 4;
comfuncs.showProgress(mostCurrent.activityBA,traductor._translate(mostCurrent.activityBA,"Loading")+"...");
_res = _input._text;
// The rows are cleared first, so the filtered result replaces the list instead of being appended.
mostCurrent._listausuarios._resetlayout();
// The text is wrapped in % wildcards: typing "ana" searches nombrecompleto LIKE "%ana%", and an
// empty text matches every name like _refreshusers. These rows carry no userapi or passwordapi
// columns.
mostCurrent._dbmanager._buildquery("selUsuarios","SELECT usuario, localizador, fecini, fecfin, nombrecompleto, tipo FROM rap_usuario_cld WHERE hotel_id = :hotel_id AND tipo <> 'H' AND nombrecompleto LIKE :res",Common.createMap(new Object[] {"hotel_id",login._hotel_id,"res","%"+_res+"%"}),"VNNhO1iJ68tyMQ2Rg1Dd3/tL201/0pOFysyfnEHoizywzhNhr7rWc2ubWwcItWElxZyJeUstfpaHrTYtTRTBpBOWbfiw83WLDYWwVH5UjW7tlQI4tHW+NzHeVpXaUKfHosXkw2yrfjd971744PLNJjc97I6k+hr1bWCWRRo1bAR4ZvKdZt+cQtka0THkR+s8/00u1v9Q88t2M+btw565KMsX+AAa5IHdLIDw6qABVnY3tjlIQQqZ18dlMlGx2A==",false);
break;

case 4:
this.state = -1;
break;
            }
        }
    }

}
/**
 * Sends the stored _passcode to the locks chosen in the staff dialog and then opens a mail with
 * it. _insertpass_finished starts it after the passcode row is inserted.
 */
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
// Positive continues, Negative shows "Invalid data", and any other response ends with nothing
// sent.
if (_result==B4XViewWrapper.XUI.DialogResponse_Positive) {
this.state = 3;
} else if (_result==B4XViewWrapper.XUI.DialogResponse_Negative) {
this.state = 11;
}
break;

case 3:
this.state = 4;
mostCurrent._locks = comfuncs.parseJsonArray(mostCurrent.activityBA,_se._locksjson);
// Waits on the wrapper from _addpasstolocks; state 14 receives its Boolean, true only if every
// chosen lock accepted the code.
Common.WaitFor("complete", processBA, this, _addpasstolocks(_passcode));
this.state = 14;
return;
case 14:
this.state = 4;
_grabado = (Boolean) result[0];
break;

case 4:
this.state = 9;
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

// The mail is prepared after either message, so the passcode is mailed even when some locks
// failed. Example: _passcode 482913 gives the body line "Passcode: 482913".
case 9:
this.state = 12;
_subject = traductor._translate(mostCurrent.activityBA,"Your UPKEY credentials for")+" "+login._hotel_name;
_s = new StringBuilderWrapper();
_s.Initialize();
_s.Append(traductor._translate(mostCurrent.activityBA,"Passcode")+": ").Append(BA.NumberToString(_passcode)).Append("\n");
_em = new Phone.Email();
_em.To.Add(_se._email);
_em.Subject = _subject;
_em.Body = _s.ToString();
// Opens the mail app with the staff dialog's address filled in; nothing is sent until the user
// sends it there.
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
    // Shows the details of a user in a dialog with the user menu layout.
    public static class ResumableSub_info_dialog extends BA.ResumableSub {
public ResumableSub_info_dialog(usuarios parent,_datosuser _userdata) {
this.parent = parent;
this._vdu = _userdata;
}
usuarios parent;
        B4XViewWrapper _p = null;
        anywheresoftware.b4a.keywords.StringBuilderWrapper _add_sb = null;
        long _fecini = 0L;
        long _fecfin = 0L;
        String _tipo = "";
        anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _rs = null;
        int _result = 0;
        usuarios._datosuser _vdu;

        @Override
        public void resume(final BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        mostCurrent.dialog._initialize(mostCurrent.activityBA,
                                (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), mostCurrent._activity.getObject()));
                        mostCurrent.dialog.borderColor = Common.Colors.Transparent;
                        mostCurrent.dialog.buttonsTextColor = Common.Colors.White;
                        mostCurrent.dialog.buttonsColor = Common.Colors.Transparent;
                        mostCurrent.dialog.pressedColor = comfuncs._c_btn_press;
                        _p = new B4XViewWrapper();
                        _p = mostCurrent._xui.CreatePanel(usuarios.processBA, "");
                        // The panel is the activity width minus 20 dip wide and the device height
                        // minus 150 dip high.
                        _p.SetLayoutAnimated(0, 0, 0, mostCurrent._activity.getWidth() - Common.DipToCurrent(20),
                                Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height - Common.DipToCurrent(150));
                        _p.LoadLayout("user_menu", mostCurrent.activityBA);
                        // The labels and buttons of the loaded layout are first written in state
                        // 15, after this 30 ms pause.
                        Common.Sleep(mostCurrent.activityBA, this, 30);
                        state = 15;
                        return;
                    case 1:
                        state = 6;
                        // Any date that parses to 0 ticks makes the user count as permanent; only
                        // two non-zero dates show the From/To period.
                        if (_fecini != 0L && _fecfin != 0L) {
                            this.state = 5;
                        } else {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        state = 6;
                        _add_sb.Append("\n").Append(mostCurrent._translator._translate(mostCurrent.activityBA, "Permanent user"));
                        break;
                    case 5:
                        state = 6;
                        _add_sb.Append("\n").Append(mostCurrent._translator._translate(mostCurrent.activityBA, "From")).Append(": ").Append(anywheresoftware.b4a.keywords.Common.DateTime.Date(_fecini)).Append(" - ").Append(anywheresoftware.b4a.keywords.Common.DateTime.Time(_fecini)).Append("\n").Append(mostCurrent._translator._translate(mostCurrent.activityBA, "To")).Append(": ").Append(anywheresoftware.b4a.keywords.Common.DateTime.Date(_fecfin)).Append(" - ").Append(anywheresoftware.b4a.keywords.Common.DateTime.Time(_fecfin));
                        break;
                    case 6:
                        state = 7;
                        _tipo = "";
                        break;
                    case 7:
                        state = 14;
                        // switchObjectToInt gives 0, 1 or 2 for "S", "E" or "G" and -1 otherwise;
                        // with -1 no case matches, the state stays 14 and the type line is left
                        // empty.
                        switch (BA.switchObjectToInt(_vdu.tipo, "S", "E", "G")) {
                            case 0:
                                state = 9;
                                break;
                            case 1:
                                state = 11;
                                break;
                            case 2:
                                state = 13;
                                break;
                        }
                        break;
                    case 9:
                        state = 14;
                        _tipo = mostCurrent._translator._translate(mostCurrent.activityBA, "Service");
                        break;
                    case 11:
                        state = 14;
                        _tipo = mostCurrent._translator._translate(mostCurrent.activityBA, "Emergency");
                        break;
                    case 13:
                        state = 14;
                        _tipo = mostCurrent._translator._translate(mostCurrent.activityBA, "Global");
                        break;
                    case 14:
                        state = -1;
                        _add_sb.Append("\n").Append(mostCurrent._translator._translate(mostCurrent.activityBA, "Type")).Append(": ").Append(_tipo);
                        mostCurrent._add_lbl.setText(BA.ObjectToCharSequence(_add_sb.ToString()));
                        // From here on every button of the dialog acts on this record.
                        mostCurrent._selecteduser = _vdu;
                        // the filter query brings no lock API account: the picked user's stored one is read
                        if (_vdu.passwordapi.length() == 0) mostCurrent._dbmanager._buildquery("selApiAccount", "SELECT userapi, passwordapi FROM rap_usuario_cld WHERE hotel_id = :hotel_id AND localizador = :localizador",
                                Common.createMap(new Object[] {"hotel_id", login._hotel_id, "localizador", _vdu.loc}), "", false);
                        mostCurrent._addpass_btn.setButtonText(mostCurrent._translator._translate(mostCurrent.activityBA, "Add passcode"));
                        mostCurrent._addic_btn.setButtonText(mostCurrent._translator._translate(mostCurrent.activityBA, "Add MiFare Card"));
                        mostCurrent._delete_btn.setButtonText(mostCurrent._translator._translate(mostCurrent.activityBA, "Delete user"));
                        // "G" users get "Reload ekeys", every other type "Create ekeys"; both run
                        // crearAcceso_Click.
                        mostCurrent._crearacceso.setButtonText(BA.ObjectToString(mostCurrent._translator._translate(mostCurrent.activityBA,
                                _vdu.tipo.equals("G") ? "Reload ekeys" : "Create ekeys")));
                        mostCurrent._mngpass_btn.setButtonText(mostCurrent._translator._translate(mostCurrent.activityBA, "Show passcodes"));
                        mostCurrent._mngcards_btn.setButtonText(mostCurrent._translator._translate(mostCurrent.activityBA, "Show MiFare Cards"));
                        mostCurrent._comfuncs.hideProgress(mostCurrent.activityBA);
                        this._rs = new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper();
                        // The dialog has only a Close button; the flows started from its buttons
                        // run on their own and some of them reopen this dialog when they end.
                        this._rs = mostCurrent.dialog.show(_p, mostCurrent._translator._translate(mostCurrent.activityBA, "Close"), "", "");
                        anywheresoftware.b4a.keywords.Common.WaitFor("complete", usuarios.processBA, this, (Object) _rs);
                        this.state = 16;
                        return;
                    case 15:
                        this.state = 1;
                        mostCurrent.dialog.title = mostCurrent._translator._translate(mostCurrent.activityBA, "User info");
                        mostCurrent.dialog.backgroundColor = anywheresoftware.b4a.keywords.Common.Colors.Black;
                        mostCurrent.dialog.textColor = anywheresoftware.b4a.keywords.Common.Colors.White;
                        mostCurrent.dialog.font = comfuncs.b4xFont;
                        mostCurrent._usr_lbl.setText(BA.ObjectToCharSequence(mostCurrent._translator._translate(mostCurrent.activityBA, "Booking reference") + ": "+ _vdu.loc));
                        _add_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
                        _add_sb.Initialize();
                        _fecini = mostCurrent._dbmanager._parsedatetime(_vdu.fecini);
                        _fecfin = mostCurrent._dbmanager._parsedatetime(_vdu.fecfin);
                        break;
                    case 16:
                        this.state = -1;
                        this._result = (Integer) result[0];
                        break;
                }
            }
        }
    }
	// Loads the cards of the current user and shows them in a dialog, or a message when there are none.
	public static class ResumableSub_mngCards_btn_Click extends BA.ResumableSub {

		public ResumableSub_mngCards_btn_Click(usuarios parent) {
			this.parent = parent;
		}
		usuarios parent;
		BA.IterableList group12;
		int groupLen12;
		int index12;
		anywheresoftware.b4a.objects.collections.List _maps = null;
		anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
		int _i = 0;
		anywheresoftware.b4a.objects.collections.Map _ps = null;
		String _cardno = "";
		int _result = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
	case -1:
return;

case 0:
this.state = 1;
// Asks for the card rows of the selected user's locator; the result is awaited just below.
parent.mostCurrent._dbmanager._buildquery("selCards","SELECT id, fecini, fecfin, cardno FROM cards_cld WHERE localizador = :loc",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("loc"),(Object)(parent.mostCurrent._selecteduser.loc)}),"/dyHPkvZP7RiY8T77/vc+uoFnJvX9RCWwsRHF8fAmqdMp+WlYIcToTgWedfXbTFv0BgeQWVbZ9EI9P3wk+tD11t9xeeBxgAGjvq4sabJCx4OrWz/6xJb+T7AUNh/iwax0Undvgef2mWm",false);
// WaitFor with a null sender resumes on the next selcards_finished event raised in the process,
// with the list of row maps in result[0].
anywheresoftware.b4a.keywords.Common.WaitFor("selcards_finished", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 1;
_maps = (anywheresoftware.b4a.objects.collections.List) result[0];
if (true) break;

case 1:
this.state = 10;
if (_maps.getSize()>0) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._dialog = new omdialog();
parent.mostCurrent._dialog._initialize(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), parent.mostCurrent._activity.getObject())),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Card list"),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
// The list panel is the activity width minus 20 dip wide and 70% of the device height high.
_p = parent.mostCurrent._dialog._createpanel((int) (parent.mostCurrent._activity.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),(int) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(parent.mostCurrent.activityBA).Height*0.7));
// "lista_mngcards" is the event prefix the list raises its events with.
parent.mostCurrent._lista_mngcards._initialize(parent.mostCurrent.activityBA,parent.getObject(),"lista_mngcards");
parent.mostCurrent._lista_mngcards._designercreateview((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_p.getObject()))),(anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Null))),(anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(anywheresoftware.b4a.keywords.Common.Null))));
parent.mostCurrent._lista_mngcards._itemheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
parent.mostCurrent._lista_mngcards._mode = parent.mostCurrent._lista_mngcards._mode_list;
// Rows are numbered from 1: three cards show as "Card 1", "Card 2" and "Card 3", each tagged with
// its row map.
_i = (int) (1);
if (true) break;

case 4:
// loop over the returned card rows
this.state = 7;
_ps = new anywheresoftware.b4a.objects.collections.Map();
group12 = _maps;
index12 = 0;
groupLen12 = group12.getSize();
this.state = 12;
if (true) break;

case 6:
this.state = 13;
_cardno = parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Card")+" "+BA.NumberToString(_i);
parent.mostCurrent._lista_mngcards._additem(_cardno,_ps.getObject());
_i = (int) (_i+1);
if (true) break;

case 7:
this.state = 10;
// Clears any row selection before the dialog is shown.
parent.mostCurrent._lista_mngcards._deleteselection();
parent.mostCurrent._comfuncs.hideProgress(parent.mostCurrent.activityBA);
parent.mostCurrent._dialog._show(parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Close"),"","");
parent.mostCurrent._dialog._setbuttonalignment(parent.mostCurrent._dialog._align_right);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, (Object)(parent.mostCurrent._dialog._resumablesub));
this.state = 14;
return;
case 14:
this.state = 10;
_result = (Integer) result[0];
if (true) break;

case 9:
// no cards found
this.state = 10;
parent.mostCurrent._comfuncs.hideProgress(parent.mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (30));
this.state = 15;
return;
case 15:
this.state = 10;
parent.mostCurrent._comfuncs._showmessagebox(parent.mostCurrent.activityBA,parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"This user doesn't have any card yet"),"");
 if (true) break;

case 10:
this.state = -1;
// After the list closes or the "no card" message, the info dialog of the same user opens again.
usuarios._info_dialog(parent.mostCurrent._selecteduser);
if (true) break;

case 12:
this.state = 7;
if (index12 < groupLen12) {
this.state = 6;
_ps = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(group12.Get(index12))));}
if (true) break;

case 13:
this.state = 12;
index12++;
if (true) break;
}
}
}
}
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
        parent.mostCurrent._dbmanager._buildquery("selPass","SELECT id, fecini, fecfin, password FROM pass_master_cld WHERE localizador = :loc",anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("loc"),(Object)(parent.mostCurrent._selecteduser.loc)}),"NLUuUP3Pt51g9ZBkbRQJSFGsRDLWTT4y2XXZfQpWzZ3GAQ51P6uqiCnx+8AW1DGsN4LfhcdK/n0NP2QOy4dVK+6vU9dWFNZKrL0vGh45hTkKKJHIvWv6WaJnBqqXf4UlHM4gL83SucS63QX1z8Tx17e=",false);
// Resumes on the next selpass_finished event of the process, with the rows as a List in result[0].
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
if (_maps.getSize()>0) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
// The existing _dialog is re-initialized here, whereas the card list creates a new omdialog first.
parent.mostCurrent._dialog._initialize(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.B4XViewWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (java.lang.Object)(parent.mostCurrent._activity.getObject()))),parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Passcodes list"),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = parent.mostCurrent._dialog._createpanel((int) (parent.mostCurrent._activity.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),(int) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(parent.mostCurrent.activityBA).Height*0.7));
// "lista_pass" is the event prefix of this list.
parent.mostCurrent._lista_pass._initialize(parent.mostCurrent.activityBA,usuarios.getObject(),"lista_pass");
parent.mostCurrent._lista_pass._designercreateview((anywheresoftware.b4a.objects.PanelWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_p.getObject()))),(anywheresoftware.b4a.objects.LabelWrapper) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Null))),(anywheresoftware.b4a.objects.collections.Map) (anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(anywheresoftware.b4a.keywords.Common.Null))));
parent.mostCurrent._lista_pass._itemheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
parent.mostCurrent._lista_pass._mode = parent.mostCurrent._lista_pass._mode_list;
 if (true) break;

case 4:
this.state = 7;
_ps = new anywheresoftware.b4a.objects.collections.Map();
group8 = _maps;
index8 = 0;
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
_password = parent.mostCurrent._crypto._decrypt(parent.mostCurrent.activityBA,BA.ObjectToString(_ps.Get((Object)("password"))),"");
// Each row shows the decrypted passcode and keeps the whole row map as its tag.
parent.mostCurrent._lista_pass._additem(_password,_ps.getObject());
 if (true) break;

case 7:
this.state = 10;
parent.mostCurrent._lista_pass._deleteselection();
parent.mostCurrent._comfuncs.hideProgress(parent.mostCurrent.activityBA);
parent.mostCurrent._dialog._show(parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Close"),"","");
parent.mostCurrent._dialog._setbuttonalignment(parent.mostCurrent._dialog._align_right);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, parent.mostCurrent._dialog._resumablesub);
this.state = 14;
return;
case 14:
this.state = 10;
_result = (Integer) result[0];
;
 if (true) break;

case 9:
this.state = 10;
parent.mostCurrent._comfuncs.hideProgress(parent.mostCurrent.activityBA);
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,30);
this.state = 15;
return;
case 15:
this.state = 10;
;
parent.mostCurrent._comfuncs._showmessagebox(parent.mostCurrent.activityBA,parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"This user doesn't have any passcode yet"),"");
 if (true) break;

case 10:
this.state = -1;
;
// Either way the flow ends by reopening the user's info dialog.
_info_dialog(parent.mostCurrent._selecteduser);
 if (true) break;

            }
        }
    }
}
/**
 * Shows the phone-side encode prompt: the "encodeCard" layout with a translated message, an
 * animated GIF from the assets and a Cancel button. When the dialog closes, encodeCardRequested is
 * cleared and the animation stops.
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
// The panel is 80% of the screen width and 250 dip high.
_p = parent.mostCurrent.encodeCardDialog._createpanel(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (250)));
_p.LoadLayout("encodeCard",usuarios.mostCurrent.activityBA);
if (true) break;

case 1:
this.state = 10;
// look for the message label among the loaded views
_v = new anywheresoftware.b4a.objects.B4XViewWrapper();
// Every view of the loaded layout is visited; each one tagged "encCard_msg" gets the translated
// instruction.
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
_v.setText(BA.ObjectToCharSequence(parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Place a Mifare card near the phone's NFC")));
if (true) break;

case 9:
this.state = 12;
;
 if (true) break;

case 10:
this.state = -1;
;
// Only the negative slot has a button, so the dialog closes through Cancel or from code.
parent.mostCurrent.encodeCardDialog._show("",parent.mostCurrent._translator._translate(parent.mostCurrent.activityBA,"Cancel"),"");
parent.mostCurrent.encodeCardDialog._setalignment(parent.mostCurrent.encodeCardDialog._align_right);
_gifname = "GIF-Movil-Tarjeta-NFC-500px.gif";
parent.mostCurrent._enccard_img._loadgif(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_gifname);
parent.mostCurrent._enccard_img._startanimation();
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, parent.mostCurrent.encodeCardDialog._resumablesub);
this.state = 13;
return;
case 13:
this.state = -1;
_result = (Integer) result[0];
;
parent.encodeCardRequested = anywheresoftware.b4a.keywords.Common.False;
parent.mostCurrent._enccard_img._stopanimation();
if (true) break;

            }
        }
    }
}
/**
 * Shows the encode prompt for a card held on the lock, in _dialog. Omnilock_Event opens it after
 * onAddICCard, and closes _dialog on onAddICCardSuccess, which resumes state 13 and stops the
 * animation.
 */
public static class ResumableSub_mostrarEncodeCardLock extends BA.ResumableSub {

public ResumableSub_mostrarEncodeCardLock(com.dalvidex.upkey.usuarios parent) {
this.parent = parent;
}
com.dalvidex.upkey.usuarios parent;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
String _gifname = "";
int _result = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _v = null;
BA.IterableList group4;
int index4;
int groupLen4;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
		switch (state) {
			case -1:
				return;

			case 0:
//C 00:
state = 1;
// _dialog is shared with the passcode input and the card and passcode lists, so this prompt
// replaces whatever _dialog held before.
parent.mostCurrent._dialog._initialize(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), parent.mostCurrent._activity.getObject()),"",(int) (0));
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
_p = parent.mostCurrent._dialog._createpanel(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (250)));
_p.LoadLayout("encodeCard",parent.mostCurrent.activityBA);
if (true) break;

case 1:
//for
state = 10;
_v = new anywheresoftware.b4a.objects.B4XViewWrapper();
group4 = _p.GetAllViewsRecursive();
index4 = 0;
groupLen4 = group4.getSize();
state = 11;
if (true) break;

case 3:
//C 03:
state = 4;
if (true) break;

case 4:
//C 04:
state = 9;
// Every view whose tag is "encCard_msg" receives the lock instruction.
if ((_v.getTag()).equals((Object)("encCard_msg"))) {
state = 6;
}if (true) break;

case 6:
//C 06:
state = 9;
_v.setText(BA.ObjectToCharSequence(parent.mostCurrent._translator._translate /*String*/ (parent.mostCurrent.activityBA,"Please put the card on the lock and wait for beep")));
if (true) break;

case 9:
//C 09:
state = 12;
if (true) break;

case 10:
//C 10:
state = -1;
parent.mostCurrent._dialog._show("",parent.mostCurrent._translator._translate /*String*/ (parent.mostCurrent.activityBA,"Cancel"),"");
parent.mostCurrent._dialog._setalignment(parent.mostCurrent._dialog._align_right);
_gifname = "GIF-EVO-Tarjeta-02.gif";
parent.mostCurrent._enccard_img.LoadGif(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_gifname);
parent.mostCurrent._enccard_img.StartAnimation();
// resumes in state 13 once the dialog raises its Complete event
anywheresoftware.b4a.keywords.Common.WaitFor("complete", parent.processBA, this, parent.mostCurrent._dialog._resumablesub);
this.state = 13;
return;
case 13:
//C 13:
this.state = -1;
_result = (Integer) result[0];
parent.mostCurrent._enccard_img.StopAnimation();
if (true) break;

case 11:
//for
this.state = 10;
if (index4 < groupLen4) {
this.state = 3;
_v = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), group4.Get(index4));}
if (true) break;

case 12:
//C 12:
this.state = 11;
index4++;
if (true) break;
}
}
}
}
// Shows the new-user dialog and stores the user in the database when it is confirmed.
public static class  ResumableSub_newUser_btn_Click extends BA.ResumableSub {

public ResumableSub_newUser_btn_Click(com.dalvidex.upkey.usuarios parent) {
this.parent = parent;
}
com.dalvidex.upkey.usuarios parent;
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
// The dialog is re-initialized on the activity's root view before its fields are set, so settings
// left by other flows on the same b4xdialog are replaced.
usuarios.mostCurrent.dialog._initialize(usuarios.mostCurrent.activityBA,(B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), (usuarios.mostCurrent._activity.getObject()))));
usuarios.mostCurrent.dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv7 = usuarios.mostCurrent._translator._translate(usuarios.mostCurrent.activityBA,"New user");
usuarios.mostCurrent.dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4 = anywheresoftware.b4a.keywords.Common.Colors.Black;
usuarios.mostCurrent.dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1 = -2105377;
usuarios.mostCurrent.dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3 = -2105377;
usuarios.mostCurrent.dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4 = 0;
usuarios.mostCurrent.dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv5 = usuarios.mostCurrent._comfuncs._c_btn_press;
usuarios.mostCurrent.dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3 = 0;
_p = new B4XViewWrapper();
_p = usuarios.mostCurrent._xui.CreatePanel(usuarios.processBA,"");
// The panel is 90% of the activity width and 400 dip high; the "newUser" layout fills it.
_p.SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (usuarios.mostCurrent._activity.getWidth()*0.9),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (400)));
_p.LoadLayout("newUser",usuarios.mostCurrent.activityBA);
usuarios.mostCurrent._nombre_et._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4 = usuarios.mostCurrent._translator._translate(usuarios.mostCurrent.activityBA,"Name")+":";
usuarios.mostCurrent._apellidos_et._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4 = usuarios.mostCurrent._translator._translate(usuarios.mostCurrent.activityBA,"Last name")+":";
usuarios.mostCurrent._nombre_et._vvvvvvvvvvvvvvvv1();
usuarios.mostCurrent._apellidos_et._vvvvvvvvvvvvvvvv1();
usuarios.mostCurrent._startdate_lbl.setText(BA.ObjectToCharSequence(usuarios.mostCurrent._translator._translate(usuarios.mostCurrent.activityBA,"Start date")));
usuarios.mostCurrent._enddate_lbl.setText(BA.ObjectToCharSequence(usuarios.mostCurrent._translator._translate(usuarios.mostCurrent.activityBA,"End date")));
usuarios.mostCurrent._tipo_lbl.setText(BA.ObjectToCharSequence(usuarios.mostCurrent._translator._translate(usuarios.mostCurrent.activityBA,"User type")));
usuarios.mostCurrent._tiempo_lbl.setText(BA.ObjectToCharSequence(usuarios.mostCurrent._translator._translate(usuarios.mostCurrent.activityBA,"Permanent user")));
_listanombres = new List();
_listatipo = new List();
_listatipo.Initialize();
_listanombres.Initialize();
// Type codes stored in the database, in the same order as the translated names shown
_listatipo.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"S","E","G"}));
_listanombres.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{usuarios.mostCurrent._translator._translate(usuarios.mostCurrent.activityBA,"Service"),usuarios.mostCurrent._translator._translate(usuarios.mostCurrent.activityBA,"Emergency"),usuarios.mostCurrent._translator._translate(usuarios.mostCurrent.activityBA,"Global")}));
// The combo shows the translated names; at insert time the selected index picks the code from
// _listatipo, so index 1 ("Emergency") stores "E".
usuarios.mostCurrent._tipo_spn._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6(_listanombres);
// The labels show a fixed 12:00:00, while _startticks and _lastendticks hold the synced current
// time and that time plus seven days until a picker changes them.
usuarios.mostCurrent._startdate_vw.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(usuarios.mostCurrent._comfuncs.ntpClient._getsyncedtime())+" - "+"12:00:00"));
usuarios.mostCurrent._enddate_vw.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.Add(usuarios.mostCurrent._comfuncs.ntpClient._getsyncedtime(),(int) (0),(int) (0),(int) (7)))+" - "+"12:00:00"));
usuarios._startticks = usuarios.mostCurrent._comfuncs.ntpClient._getsyncedtime();
usuarios._lastendticks = anywheresoftware.b4a.keywords.Common.DateTime.Add(usuarios.mostCurrent._comfuncs.ntpClient._getsyncedtime(),(int) (0),(int) (0),(int) (7));
_rs = new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper();
_rs = usuarios.mostCurrent.dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3(_p,usuarios.mostCurrent._translator._translate(usuarios.mostCurrent.activityBA,"Create"),"",usuarios.mostCurrent._translator._translate(usuarios.mostCurrent.activityBA,"Cancel"));
_ok = new B4XViewWrapper();
_cancel = new B4XViewWrapper();
// The buttons are looked up by response code so they can be placed like the filter dialog's
// buttons.
_ok = usuarios.mostCurrent.dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6(usuarios.mostCurrent._xui.DialogResponse_Positive);
_cancel = usuarios.mostCurrent.dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6(usuarios.mostCurrent._xui.DialogResponse_Cancel);
// Place both buttons at the right edge, cancel to the left of the ok button
_ok.SetLayoutAnimated((int) (0),(int) (_ok.getParent().getWidth()-_ok.getWidth()),_ok.getTop(),_ok.getWidth(),_ok.getHeight());
_cancel.SetLayoutAnimated((int) (0),(int) (_cancel.getParent().getWidth()-(_ok.getWidth()+_cancel.getWidth())),_cancel.getTop(),_cancel.getWidth(),_cancel.getHeight());
anywheresoftware.b4a.keywords.Common.WaitFor("complete", usuarios.processBA, this, _rs);
this.state = 7;
return;
case 1:
this.state = 6;
// Create inserts the user; Cancel leads to the empty state 5 and any other response ends too.
if (_result==usuarios.mostCurrent._xui.DialogResponse_Positive) { 
this.state = 3;
}else 
{ if (_result==usuarios.mostCurrent._xui.DialogResponse_Negative) { 
this.state = 5;
}}
if (true) break;

case 3:
// Confirmed: insert the new user
this.state = 6;
usuarios.mostCurrent._comfuncs.showProgress(usuarios.mostCurrent.activityBA,usuarios.mostCurrent._translator._translate(usuarios.mostCurrent.activityBA,"In progress")+"...");
Common.LogImpl("633095730",usuarios.mostCurrent._apellidos_et._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6()+", "+usuarios.mostCurrent._nombre_et._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6(),0);
// Inserts the user with code "U" + _u, the validity from _startticks to _lastendticks, the full
// name as "<last name>, <first name>" and the type code; the result reaches _insertuser_finished,
// which reloads the list.
usuarios.mostCurrent._dbmanager._buildquery("insertUser","INSERT INTO rap_usuario_cld(hotel_id, usuario, fecini, fecfin, nombrecompleto, tipo) VALUES (:hotel_id, :usuario, :fecini, :fecfin, :nombrecompleto, :tipo)",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {"hotel_id",usuarios.mostCurrent._loginscreen._hotel_id,"usuario","U"+_u,"fecini",usuarios.mostCurrent._dbmanager._formatdatetime(usuarios._startticks),"fecfin",usuarios.mostCurrent._dbmanager._formatdatetime(usuarios._lastendticks),"nombrecompleto",usuarios.mostCurrent._apellidos_et._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6()+", "+usuarios.mostCurrent._nombre_et._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6(),"tipo",_listatipo.Get(usuarios.mostCurrent._tipo_spn._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3())}),"J5y/hNoPqvWXD5r52us4D79JpjSb4RASv4L1scXNHQ/6gFJ38rcSyYZVHq6N4FSf+neiCVbkFYo7hsiX+G66FFK5gMqk8sD2eV6T+uTHR3+i3L2vzWppp2CUcW1BM1hjP+fAHnEZAJ72sywmEFDoU6EgwnNNgDTjaoEwIQNfTV0KXUHZGXZj2irQtk44GwJO2KFnbVyOFRGjHytxeqKH8bsR70vVUhcKkcl6jQ1BGa2GOzhqoRU9kHztqQ==",anywheresoftware.b4a.keywords.Common.True);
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
_result = (Integer) result[0];
// _u is built on every response, before the choice is checked. The "4.0" format keeps at least
// four integer digits and no decimals, and the comma grouping is removed: with _lastusernumber 41
// it gives "0042", so the new user becomes "U0042".
Common.LogImpl("633095727",_u=""+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("4.0",usuarios._lastusernumber+1)/*String*/.replace(",",""),(int) (0));
if (true) break;
            }
        }
    }
}
	/**
	 * Handles the lock SDK's callbacks, named by _methodname with their arguments in _args.
	 * onFoundDevice keeps the nearest known lock in _selectedlock, onAddICCard opens the lock
	 * encode prompt, onAddICCardSuccess closes it and sends the card to all locks, and onError
	 * reports and disconnects.
	 */
	public static class ResumableSub_Omnilock_Event extends BA.ResumableSub {
		public ResumableSub_Omnilock_Event(com.dalvidex.upkey.usuarios parent,
			String _methodname, Object[] _args) {
			this.parent = parent;
			this._methodname = _methodname;
			this._args = _args;
		}
		com.dalvidex.upkey.usuarios parent;
		String _methodname;
		Object[] _args;
		Object _device = null;
		String _nombre = "";
		JavaObject _paramomnilockbluetoothdevice = null;
		comfuncs._ekeytype _llave = null;
		int _rssi = 0;
		long _cardno = 0L;
		String _errormsg = "";

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
			switch (state) {
				case -1:
					return;

				case 0:
					state = 1;
					break;
				case 1:
					state = 26;
					// Callbacks with a null argument array are ignored.
					if (_args!= null) {
						state = 3;
					}
					break;
				case 3:
					state = 4;
					_device = new Object();
					_nombre = "";
					break;
				case 4:
					state = 25;
					// Any other method name passes through state 25 without action.
					if (_methodname.equals("onFoundDevice")) {
						state = 6;
					}
					else if (_methodname.equals("onAddICCard")) {
						state = 20;
					}
					else if (_methodname.equals("onAddICCardSuccess")) {
						state = 22;
					}
					else if (_methodname.equals("onError")) {
						state = 24;
					}
					break;
				case 6:
					state = 7;
					break;
				case 7:
					state = 18;
					if (_args[0]!= null) {
						state = 9;
					}
					break;
				case 9:
					state = 10;
					_device = _args[(int) (0)];
					_paramomnilockbluetoothdevice = new JavaObject();
					_paramomnilockbluetoothdevice = (JavaObject) (AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _device));
					// The device name is read by reflection and is the key the cached eKeys are
					// looked up by.
					_nombre = BA.ObjectToString(_paramomnilockbluetoothdevice.RunMethod("getName",(Object[]) (Common.Null)));
					// look up the key registered for this lock name
					_llave = (comfuncs._ekeytype) mostCurrent._comfuncs.cachedValues.Get(_nombre);
					break;
				case 10:
					state = 17;
					// A device counts only if a cached key exists for its name and that key's
					// feature value enables the feature check in comfuncs.
					if (_llave != null && mostCurrent._comfuncs._isfeatureenabled(mostCurrent.activityBA,_llave.featureValue)) {
						state = 12;
					}
					break;
				case 12:
					state = 13;
					_rssi = (int) (0);
					// The absolute value turns a reading such as -62 dBm into 62, so smaller
					// numbers mean a stronger signal.
					_rssi = (int) Common.Abs(BA.ObjectToNumber(_paramomnilockbluetoothdevice.RunMethod("getRssi",(Object[]) (Common.Null))));
					break;
				case 13:
					state = 16;
					// keep the lock with the smallest absolute rssi (strongest signal)
					if (Common.Not(mostCurrent._selectedlock.IsInitialized) || _rssi<mostCurrent._selectedlock.rssi) {
						state = 15;
					}
					break;
				case 15:
					state = 16;
					Common.LogImpl("632636955",_llave.lockAlias+" - "+BA.NumberToString(_rssi),0);
					// The first accepted device initializes _selectedlock, so every later device is
					// compared against the stored rssi.
					mostCurrent._selectedlock.Initialize();
					// Example: a lock at 62 is replaced by one reading 55, and a later one at 70
					// is ignored.
					mostCurrent._selectedlock.alias = _llave.lockAlias;
					mostCurrent._selectedlock.lockName = _nombre;
					mostCurrent._selectedlock.rssi = _rssi;
					break;
				case 16:
					state = 17;
					break;
				case 17:
					state = 18;
					break;
				case 18:
					state = 25;
					break;
				case 20:
					state = 25;
					Common.LogImpl("632636966","coloca tarjeta",0);
					mostCurrent._comfuncs.hideProgress(mostCurrent.activityBA);
					// CallSubDelayed runs mostrarEncodeCardLock after this event has returned, so
					// the prompt is built outside the SDK callback.
					Common.CallSubDelayed(processBA,getObject(),"mostrarEncodeCardLock");
					break;
				case 22:
					state = 25;
					_cardno = BA.ObjectToLongNumber(_args[(int) (0)]);
					// Closing _dialog ends the wait of mostrarEncodeCardLock, which stops its
					// animation.
					mostCurrent._dialog._close();
					Common.Sleep(mostCurrent.activityBA,this,(int) (30));
					this.state = 27;
					return;
				case 24:
					state = 25;
					_errormsg = BA.ObjectToString(_args[(int) (0)]);
					Common.LogImpl("632636980",_errormsg,0);
					mostCurrent._comfuncs.hideProgress(mostCurrent.activityBA);
					mostCurrent._comfuncs._show(mostCurrent.activityBA,"Error: "+_errormsg,true);
					// After an error the SDK connection is closed, so a new attempt needs a new
					// scan.
					mostCurrent._omnilocksdk._disconnect();
					break;
				case 25:
					state = 26;
					break;
				case 26:
					state = -1;
					if (true) break;

				case 27:
					// resumed after the short sleep following a successful card encode
					state = 25;
					mostCurrent._comfuncs._show(mostCurrent.activityBA,mostCurrent._translator._translate(mostCurrent.activityBA,"Card encoded successfully"),true);
					Common.LogImpl("632636975","tarjeta grabada",0);
					// The card number goes to _addcardstolocks through CallSubDelayed2, which also
					// runs after this event has returned.
					Common.CallSubDelayed2(processBA,getObject(),"addCardsToLocks",(Object)(_cardno));
					break;
			}
        }
		}
	}
/**
 * Finds the nearest card-reader lock and asks it to encode a card for the selected user. After
 * Scan, it scans for 5 seconds while onFoundDevice updates _selectedlock, then disconnects and
 * asks to continue with the found alias; Yes sends _addiccard to that lock.
 */
public static class ResumableSub_scanLocks extends BA.ResumableSub {
public ResumableSub_scanLocks(com.dalvidex.upkey.usuarios parent) {
this.parent = parent;
}
com.dalvidex.upkey.usuarios parent;
int _result = 0;
int _result2 = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.WaitFor("complete", processBA, this, mostCurrent._comfuncs._showmessageboxbuttons(mostCurrent.activityBA,mostCurrent._translator._translate(mostCurrent.activityBA,"Go to a card reader lock and press Scan"),mostCurrent._translator._translate(mostCurrent.activityBA,"Notice"),mostCurrent._translator._translate(mostCurrent.activityBA,"Scan"),mostCurrent._translator._translate(mostCurrent.activityBA,"Cancel"),""));
this.state = 9;
return;
case 9:
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 8;
if (_result==mostCurrent._xui.DialogResponse_Positive) { 
this.state = 3;
;}
if (true) break;

case 3:
this.state = 4;
mostCurrent._comfuncs.showProgress(mostCurrent.activityBA,mostCurrent._translator._translate(mostCurrent.activityBA,"Scanning")+"...");
// A fresh record has IsInitialized false, so the first accepted device during this scan always
// becomes the selection.
mostCurrent._selectedlock = new _scannedlock();
// The event prefix "Omnilock" routes the SDK's callbacks to _omnilock_event.
mostCurrent._omnilocksdk._initialize(processBA,usuarios._getcontext(),usuarios.getObject(),"Omnilock");
mostCurrent._omnilocksdk._startscan();
// give the scan five seconds to find a lock nearby
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (5000));
this.state = 10;
return;
case 10:
this.state = 4;
// The scan is stopped after the wait whether or not a lock was found.
mostCurrent._omnilocksdk._disconnect();
mostCurrent._comfuncs.hideProgress(mostCurrent.activityBA);
// When no device was accepted the alias is still empty and the question shows no name.
Common.WaitFor("complete", processBA, this, mostCurrent._comfuncs._showmessageboxbuttons(mostCurrent.activityBA,mostCurrent._translator._translate(mostCurrent.activityBA,"Lock detected nearby")+": "+mostCurrent._selectedlock.alias+"\n"+mostCurrent._translator._translate(mostCurrent.activityBA,"Continue?"),mostCurrent._translator._translate(mostCurrent.activityBA,"Notice"),mostCurrent._translator._translate(mostCurrent.activityBA,"Yes"),"",mostCurrent._translator._translate(mostCurrent.activityBA,"No")));
this.state = 11;
return;
case 11:
this.state = 4;
_result2 = (Integer) result[0];
;
if (true) break;

case 4:
this.state = 7;
if (_result2==mostCurrent._xui.DialogResponse_Positive) { 
this.state = 6;
;}
if (true) break;

case 6:
this.state = 7;
mostCurrent._comfuncs.showProgress(mostCurrent.activityBA,mostCurrent._translator._translate(mostCurrent.activityBA,"Connecting")+"...");
// The key passed to the lock is the cached eKey of the chosen lock name, with the user's validity
// as ticks.
mostCurrent._omnilocksdk._addiccard((comfuncs._ekeytype) mostCurrent._comfuncs.cachedValues.Get(mostCurrent._selectedlock.lockName),mostCurrent._dbmanager._parsedatetime(mostCurrent._selecteduser.fecini),mostCurrent._dbmanager._parsedatetime(mostCurrent._selecteduser.fecfin));
 if (true) break;

case 7:
this.state = 8;
;
 if (true) break;

case 8:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Pick a start date, then a 24-hour time, and store their sum in _startticks.
 */
public static class ResumableSub_startDate_vw_Click extends BA.ResumableSub {
public ResumableSub_startDate_vw_Click(com.dalvidex.upkey.usuarios parent) {
this.parent = parent;
}
com.dalvidex.upkey.usuarios parent;
InputDialog.DateDialog _dd = null;
Object _sf = null;
int _result = 0;
InputDialog.TimeDialog _td = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_dd = new InputDialog.DateDialog();
// The date picker starts on the synced current date.
_dd.setDateTicks(mostCurrent._comfuncs.ntpClient._getsyncedtime());
_sf = _dd.ShowAsync("",parent.mostCurrent._translator._translate(mostCurrent.activityBA,"Start date"),parent.mostCurrent._translator._translate(mostCurrent.activityBA,"OK"),"",parent.mostCurrent._translator._translate(mostCurrent.activityBA,"Cancel"),mostCurrent.activityBA,(Bitmap) anywheresoftware.b4a.keywords.Common.Null,false);
anywheresoftware.b4a.keywords.Common.WaitFor("dialog_result", processBA, this, _sf);
this.state = 9;
return;
case 9:
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 8;
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
;}
if (true) break;

case 3:
this.state = 4;
_td = new InputDialog.TimeDialog();
_td.setTimeTicks(mostCurrent._comfuncs.ntpClient._getsyncedtime());
_td.setIs24Hours(anywheresoftware.b4a.keywords.Common.True);
_sf = (Object)(_td.ShowAsync("",parent.mostCurrent._translator._translate(mostCurrent.activityBA,"Select time"),parent.mostCurrent._translator._translate(mostCurrent.activityBA,"OK"),"","Cancel",mostCurrent.activityBA,(Bitmap) anywheresoftware.b4a.keywords.Common.Null,false));
anywheresoftware.b4a.keywords.Common.WaitFor("dialog_result", processBA, this, _sf);
this.state = 10;
return;
case 10:
this.state = 4;
_result = (Integer) result[0];
;
if (true) break;

case 4:
this.state = 7;
// Cancelling the time dialog also discards the chosen date, leaving the label and _startticks
// unchanged.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
;}
if (true) break;

case 6:
this.state = 7;
parent.mostCurrent._startdate_vw.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_dd.getDateTicks())+" - "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_td.getTimeTicks())));
// chosen day plus the chosen hour and minute, in milliseconds
_startticks = (long) (_dd.getDateTicks()+(_td.getHour()*60+_td.getMinute())*60*1000);
 if (true) break;

case 7:
this.state = 8;
;
 if (true) break;

case 8:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Runs the process globals of the app's main class by reflection; any failure is rethrown
 * unchecked.
 */
public static void initializeProcessGlobals() {
             try {
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }
    @Override
	public void onCreate(Bundle savedInstanceState) {
        // mostCurrent is set before anything else so subs run during creation see this instance.
        super.onCreate(savedInstanceState);
		mostCurrent = this;
        // processBA exists only once per process; it is created on the first onCreate and reused
        // by later instances.
        if (processBA == null) {
		    processBA = new BA(this.getApplicationContext(), null, null, "com.dalvidex.upkey", "com.dalvidex.upkey.usuarios");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (usuarios).");
                p.finish();
            }
        }
        // The activity counts as paused until afterFirstLayout raises activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        // The title feature must be requested before setContentView, which Android requires for
        // window features.
        if (!includeTitle) {
        	this.getWindow().requestFeature(android.view.Window.FEATURE_NO_TITLE);
        }
        processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // The starter helper decides when layout work starts; only when it returns true is wl
        // posted here, 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	private void afterFirstLayout() {
        // An instance that was replaced before its first layout does nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "com.dalvidex.upkey", "com.dalvidex.upkey.usuarios");
        
        // The shared process BA holds the activity BA only weakly, so it does not keep the
        // instance alive.
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "com.dalvidex.upkey.usuarios", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals run before the instance globals, and _globals must run before
        // activity_create because activity_create uses the objects it creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (usuarios) Create " + (isFirst ? "(first time)" : "") + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create may have started another instance; then this one does not resume.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (usuarios) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				// Rebuilds the options menu through reflection so items added during
				// activity_create appear.
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	 public void addMenuItem(B4AMenuItem item) {
		// Items are collected here and turned into menu entries in onCreateOptionsMenu.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when an activity_actionbarhomeclick
            // handler exists.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that handles the menu skips the default item building.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Action value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so these items go
				        // into the action bar when it has space.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Event names are lowercased with the runtime's culture, matching how handlers are
			// looked up.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	} 
 

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button raises activity_actionbarhomeclick instead of the default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
    }
        @Override
        public boolean onPrepareOptionsMenu(Menu menu) {
            super.onPrepareOptionsMenu(menu);
            processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
            return true;
        }
    
    @Override
	protected void onStart() {
		super.onStart();
        processBA.runHook("onstart", this, null);
	}
    @Override
	protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // The focus event is raised only when a handler for it exists.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			// Raises <eventName>_click with the item's title as sender.
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * The class object used as the event target for queries, lists, SDK callbacks and
     * CallSubDelayed.
     */
    public static Class<?> getObject() {
		return usuarios.class;
	}
    /**
     * Cached answers to whether the key handlers exist, looked up on the first key event.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A hook that consumes the key stops further handling.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// Back on API 18 and later is handled in a posted Runnable and always consumed here;
			// other keys are handled at once.
			if (keyCode == anywheresoftware.b4a.keywords.constants.KeyCodes.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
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
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			// A missing (null) or true return consumes the key; false on Back finishes the
			// activity.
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
	public boolean onKeyUp(int keyCode, KeyEvent event) {
            if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// activity_keyup returning null or true consumes the key; false falls through to the
			// default.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
            }
        return super.onKeyUp(keyCode, event); 
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// The new intent replaces the stored one, so later getIntent calls see it.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Before afterFirstLayout has run there is nothing to pause.
        if (_activity == null)
            return;
        // Only the current instance raises the pause event.
        if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
        if (!dontPause) 
            BA.LogInfo("** Activity (usuarios) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        else
            BA.LogInfo("** Activity (usuarios) Pause event (activity is not paused). **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        // With dontPause set the event is raised but the instance stays current and is not marked
        // paused.
        if (!dontPause) {
            processBA.setActivityPaused(true);
            mostCurrent = null;
        }

        // An instance that is not finishing is remembered so a later onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance no longer needs to be finished by the next one.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On the first start activityBA is still null and afterFirstLayout raises the resume event
        // instead.
        if (activityBA != null) { 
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
        @Override
        public void run() {
            // A stale message for an instance that is no longer current is dropped.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (usuarios) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
        }
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// The result is forwarded to the runtime first, then to the hooks.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		// Raises the "globals" event, which runs _globals and creates this instance's objects.
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}

@Override
public void onRequestPermissionsResult(int requestCode,
    String permissions[], int[] grantResults) {
    for (int i = 0;i < permissions.length;i++) {
        Object[] o;
        // Result 0 is PackageManager.PERMISSION_GRANTED; each permission raises
        // activity_permissionresult with its name and a Boolean.
        if (grantResults[i] == 0)
            o = new Object[] {permissions[i], true};
        else
            o = new Object[] {permissions[i], false};
        processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        
    }
}
/**
 * Loads the main layout, connects the database manager with the login's settings, prepares the
 * lock collections and starts the first user query.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
mostCurrent._activity.LoadLayout("usuarios",mostCurrent.activityBA);
mostCurrent._dbmanager._initialize(processBA,usuarios.getObject(),login._dbserver,login._dbschema,login._dbuser,login._dbpassword,login._dbport);
// _locks and _locknames must be initialized before any flow reads them.
mostCurrent._locks.Initialize();
mostCurrent._locknames.Initialize();
_refreshusers();
return "";
}
/**
 * Resets the process-wide statics; it runs for this module when the process globals are
 * initialized.
 */
public static String  _process_globals() throws Exception{
_startticks = 0L;
_lastendticks = 0L;
encodeCardRequested = false;
_passcode = 0;
_lastusernumber = 0;
return "";
}
/**
 * Creates fresh objects for every instance field, so each new activity starts with empty lists,
 * dialogs and records.
 */
public static String  _globals() throws Exception{
mostCurrent._dbmanager = new mysqlmanager();
mostCurrent._xui = new B4XViewWrapper.XUI();
mostCurrent._locks = new List();
mostCurrent._locknames = new Map();
mostCurrent._selecteduser = new _datosuser();
mostCurrent._selectedlock = new _scannedlock();
mostCurrent._listausuarios = new listadollaves();
mostCurrent._lista_mngcards = new listadollaves();
mostCurrent._lista_pass = new listadollaves();
mostCurrent.dialog = new b4xdialog();
mostCurrent._dialog = new omdialog();
mostCurrent.encodeCardDialog = new omdialog();
mostCurrent._usr_lbl = new B4XViewWrapper();
mostCurrent._add_lbl = new B4XViewWrapper();
mostCurrent._addic_btn = new circularbutton();
mostCurrent._addpass_btn = new circularbutton();
mostCurrent._delete_btn = new circularbutton();
mostCurrent._crearacceso = new circularbutton();
mostCurrent._mngpass_btn = new circularbutton();
mostCurrent._mngcards_btn = new circularbutton();
mostCurrent._nombre_et = new b4xfloattextfield();
mostCurrent._apellidos_et = new b4xfloattextfield();
mostCurrent._tipo_lbl = new LabelWrapper();
mostCurrent._tipo_spn = new b4xcombobox();
mostCurrent._tiempo_lbl = new LabelWrapper();
mostCurrent._startdate_lbl = new LabelWrapper();
mostCurrent._enddate_lbl = new LabelWrapper();
mostCurrent._startdate_vw = new LabelWrapper();
mostCurrent._enddate_vw = new LabelWrapper();
mostCurrent._enccard_img = new gifviewer();
mostCurrent._omnilocksdk = new omnilocksdk();
return "";
}
/**
 * Each static entry point creates its ResumableSub with a null parent and runs it at once; it
 * proceeds synchronously until its first WaitFor or Sleep and returns while the rest continues
 * later.
 */
public static void  _addcardstolocks(long _cardno) throws Exception{
ResumableSub_addCardsToLocks rsub = new ResumableSub_addCardsToLocks(null,_cardno);
rsub.resume(processBA, null);
}
public static void  _addic_btn_click() throws Exception{
ResumableSub_addIC_btn_Click rsub = new ResumableSub_addIC_btn_Click(null);
rsub.resume(processBA, null);
}
public static void  _addpass_btn_click() throws Exception{
ResumableSub_addPass_btn_Click rsub = new ResumableSub_addPass_btn_Click(null);
rsub.resume(processBA, null);
}
/**
 * The returned wrapper lets a caller WaitFor "complete" on this sub; its value is the Boolean set
 * by ReturnFromResumableSub.
 */
public static Common.ResumableSubWrapper  _addpasstolocks(int _pass) throws Exception{
ResumableSub_addPassToLocks rsub = new ResumableSub_addPassToLocks(null,_pass);
rsub.resume(processBA, null);
return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
}
public static void  _crearacceso_click() throws Exception{
ResumableSub_crearAcceso_Click rsub = new ResumableSub_crearAcceso_Click(null);
rsub.resume(processBA, null);
}
public static void  _crearyenviar(boolean _new,List _habs,String _email) throws Exception{
ResumableSub_crearyenviar rsub = new ResumableSub_crearyenviar(null,_new,_habs,_email);
rsub.resume(processBA, null);
}
public static void  _enddate_vw_click() throws Exception{
ResumableSub_endDate_vw_Click rsub = new ResumableSub_endDate_vw_Click(null);
rsub.resume(processBA, null);
}
public static void  _delete_btn_click() throws Exception{
ResumableSub_delete_btn_Click rsub = new ResumableSub_delete_btn_Click(null);
rsub.resume(processBA, null);
}
public static void  _deleteuser_finished(Object _finished) throws Exception{
ResumableSub_deleteUser_Finished rsub = new ResumableSub_deleteUser_Finished(null,_finished);
rsub.resume(processBA, null);
}
public static void  _filter_btn_click() throws Exception{
ResumableSub_filter_btn_Click rsub = new ResumableSub_filter_btn_Click(null);
rsub.resume(processBA, null);
}
public static void  _grabarpassemail() throws Exception{
ResumableSub_grabarPassEmail rsub = new ResumableSub_grabarPassEmail(null);
rsub.resume(processBA, null);
}
public static void  _info_dialog(_datosuser _userdata) throws Exception{
ResumableSub_info_dialog rsub = new ResumableSub_info_dialog(null,_userdata);
rsub.resume(processBA, null);
}
public static void  _mngcards_btn_click() throws Exception{
ResumableSub_mngCards_btn_Click rsub = new ResumableSub_mngCards_btn_Click(null);
rsub.resume(processBA, null);
}
public static void  _mngpass_btn_click() throws Exception{
ResumableSub_mngPass_btn_Click rsub = new ResumableSub_mngPass_btn_Click(null);
rsub.resume(processBA, null);
}
public static void  _mostrarencodecard() throws Exception{
ResumableSub_mostrarEncodeCard rsub = new ResumableSub_mostrarEncodeCard(null);
rsub.resume(processBA, null);
}
public static void  _mostrarencodecardlock() throws Exception{
ResumableSub_mostrarEncodeCardLock rsub = new ResumableSub_mostrarEncodeCardLock(null);
rsub.resume(processBA, null);
}
public static void  _newuser_btn_click() throws Exception{
ResumableSub_newUser_btn_Click rsub = new ResumableSub_newUser_btn_Click(null);
rsub.resume(processBA, null);
}
public static void  _omnilock_event(String _methodname,Object[] _args) throws Exception{
ResumableSub_Omnilock_Event rsub = new ResumableSub_Omnilock_Event(null,_methodname,_args);
rsub.resume(processBA, null);
}
public static void  _scanlocks() throws Exception{
ResumableSub_scanLocks rsub = new ResumableSub_scanLocks(null);
rsub.resume(processBA, null);
}
public static void  _startdate_vw_click() throws Exception{
ResumableSub_startDate_vw_Click rsub = new ResumableSub_startDate_vw_Click(null);
rsub.resume(processBA, null);
}
public static JavaObject  _getcontext() throws Exception{
// A JavaObject wrapping the application context, passed to the lock SDK in scanLocks.
return new JavaObject().InitializeContext(processBA);
}
/**
 * A tap on a user of the list opens that user's info dialog; the row's tag is its _datosuser.
 */
public static String  _listausuarios_click(int _action,Object _tag) throws Exception{
// _action is not read; the tag must be the _datosuser that _selusuarios_finished attached to the
// row.
_info_dialog((_datosuser)(_tag));
return "";
}
/**
 * Opens the login screen, as the menu's sign-in button does.
 */
public static String  _openloginscreen() throws Exception{
// The flag is set before the login activity starts.
login._openlogin = true;
comfuncs._startactivityobject(mostCurrent.activityBA,login.getObject());
return "";
}
/**
 * Empties the user list and queries every user of the hotel again (the filter query with "%%", and the
 * users' lock-API accounts).
 */
public static String  _refreshusers() throws Exception{
// Clearing the rows first keeps a refresh from appending a second copy of every user.
mostCurrent._listausuarios._resetlayout();
// with the lock-API account of each user, which the eKey and delete buttons use
mostCurrent._dbmanager._buildquery("selUsuarios","SELECT usuario, localizador, fecini, fecfin, nombrecompleto, tipo, userapi, passwordapi FROM rap_usuario_cld WHERE hotel_id = :hotel_id AND tipo <> 'H' AND nombrecompleto LIKE :res",Common.createMap(new Object[] {"hotel_id",login._hotel_id,"res","%%"}),"",false);
return "";
}
/**
 * Names the locks chosen in the staff dialog (lockId -> alias, from the cached keys), then starts
 * the scan for the card reader lock that encodes the card.
 */
public static String  _reloadlocks() throws Exception{
comfuncs._ekeytype _e = null;
// Re-initializing drops the names of earlier runs before they are rebuilt.
mostCurrent._locknames.Initialize();
final BA.IterableList group1 = comfuncs.cachedValues.Values();
final int groupLen1 = group1.getSize();
for (int index1 = 0; index1 < groupLen1;index1++){
_e = (comfuncs._ekeytype)(group1.Get(index1));
// Every cached key is mapped, not only the locks in _locks; a later key with the same lockId
// overwrites the earlier alias.
mostCurrent._locknames.Put((Object)(_e.lockId),(Object)(_e.lockAlias));
 }
// The scan follows at once; its result leads through the Omnilock events to addCardsToLocks, which
// uses these names.
_scanlocks();
return "";
}
/**
 * Fills the user list: one row per user, tagged with its _datosuser, and keeps the highest "U"
 * number for the next new user.
 */
public static String  _selusuarios_finished(List _valores) throws Exception{
Map _m = null;
_datosuser _u = null;
// Each row becomes one list entry; both the full query and the filter query end here.
for (int _i = 0;_i < _valores.getSize();_i++) {
_m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_valores.Get(_i)));
_u = new _datosuser();
_u.Initialize();
_u.usuario = BA.ObjectToString(_m.Get("usuario"));
_u.loc = BA.ObjectToString(_m.Get("localizador"));
_u.fecini = BA.ObjectToString(_m.Get("fecini"));
_u.fecfin = BA.ObjectToString(_m.Get("fecfin"));
_u.nombrecompleto = BA.ObjectToString(_m.Get("nombrecompleto"));
_u.tipo = BA.ObjectToString(_m.Get("tipo"));
// staff are registered with the lock API as usurap + usuario (crearAcceso); the filter query brings no account
_u.userapi = BA.ObjectToString(_m.GetDefault("userapi",""));
// The derived name is used only when the row brings no userapi, as the filter query's rows do.
if (_u.userapi.length()==0) { 
_u.userapi = BA.ObjectToString(comfuncs._keyvaluestore._get("usurap"))+_u.usuario;};
_u.passwordapi = BA.ObjectToString(_m.GetDefault("passwordapi",""));
// Only codes of the form U plus digits count: "U0042" parses to 42 and raises _lastusernumber to
// 42 if it was lower, while "I7" or "Ux" are skipped.
if (_u.usuario.matches("U\\d+")) {
_lastusernumber = Math.max(_lastusernumber,Integer.parseInt(_u.usuario.substring(1)));
 }
mostCurrent._listausuarios._additem(_u.nombrecompleto,(Object)(_u));
 }
// The progress shown by the filter or other callers is hidden once the list is filled.
comfuncs.hideProgress(mostCurrent.activityBA);
return "";
}
// The stored lock API account of the picked user, when it has one.
public static String  _selapiaccount_finished(List _valores) throws Exception{
// Only the first row is read. The stored userapi replaces the record's value only when a non-empty
// passwordapi came with it.
if (_valores.getSize()>0) { 
final Map _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map)(_valores.Get(0)));
final Object _password = _m.Get("passwordapi");
final Object _user = _m.Get("userapi");
if (_password!= null && BA.ObjectToString(_password).length()>0) { 
mostCurrent._selecteduser.passwordapi = BA.ObjectToString(_password);
if (_user!= null && BA.ObjectToString(_user).length()>0) { 
mostCurrent._selecteduser.userapi = BA.ObjectToString(_user);};
 };
 };
return "";
}
/**
 * Reloads the list so the new user appears and _lastusernumber includes it.
 */
public static String  _insertuser_finished(Object _finished) throws Exception{
comfuncs.hideProgress(mostCurrent.activityBA);
_refreshusers();
return "";
}
public static String  _insertcard_finished(Object _finished) throws Exception{
comfuncs.hideProgress(mostCurrent.activityBA);
return "";
}
public static String  _insertpass_finished(Object _finished) throws Exception{
comfuncs.hideProgress(mostCurrent.activityBA);
// the stored passcode (_passcode) then goes to the locks picked in the staff dialog, and by e-mail
_grabarpassemail();
return "";
}
/**
 * Any failed query hides the progress and shows the database's error text.
 */
public static String  _mysql_error(int _errorid,String _errortext) throws Exception{
comfuncs.hideProgress(mostCurrent.activityBA);
comfuncs._show(mostCurrent.activityBA,_errortext,true);
return "";
}
/**
 * Polls every 5 ms until the root layout has a width, fixes its size in the layout params and then
 * runs afterFirstLayout once.
 */
static class WaitForLayout implements Runnable {
    @Override
    public void run() {
        if (afterFirstLayout)
            return;
        if (mostCurrent == null)
            return;
        // A zero width means the first layout pass has not happened yet.
        if (mostCurrent.layout.getWidth() == 0) {
            BA.handler.postDelayed(this, 5);
            return;
        }
        mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
        mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
        afterFirstLayout = true;
        mostCurrent.afterFirstLayout();
    }
}
}
