package com.dalvidex.upkey;

import android.app.Activity;

import java.security.SecureRandom;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class usuarios extends Activity implements B4AActivity {

	public static usuarios mostCurrent;
	public static BA processBA;
	ActivityWrapper _activity;
	BA activityBA;
	public mysqlmanager _dbmanager = null;
	public B4XViewWrapper.XUI _xui = null;
	public comfuncs _comfuncs = null;
	public login _loginscreen = null;
	public crypdecryp _crypto = null;
	public traductor _traductor = null;

	public static class _datosuser {
		public boolean IsInitialized;
		public String fecfin;
		public String fecini;
		public String loc;
		public String nombrecompleto;
		public String passwordapi;
		public String tipo;
		public String userapi;
		public String usuario;

		/**
		 * Every string field starts as "" rather than null, so later reads and query parameters
		 * never see null.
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
		}
	}

	/**
	 * Resumable body of the add-pass button handler. The field state records where execution
	 * continues on each resume() call, and -1 ends it. Locals live in fields so that they survive
	 * the wait for the dialog.
	 */
	public static class ResumableSub_addPass_btn_Click extends BA.ResumableSub {
		int _randomcode = 0;
		b4xinputtemplate _input = null;
		int _result = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			// Each continue re-enters the switch with the new state. A break leaves the loop and
			// returns, either when the handler is finished or after WaitFor has suspended it.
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
						// The third label is the negative button, which the -2 branch in state 1
						// maps to the random code.
						usuarios.mostCurrent._dialog._showinputdialog(_input,
								traductor._translate(usuarios.mostCurrent.activityBA, "Create"),
								traductor._translate(usuarios.mostCurrent.activityBA, "Cancel"),
								traductor._translate(usuarios.mostCurrent.activityBA, "Use random"));
						_input._lbltitle.setText(BA.ObjectToCharSequence(traductor._translate(usuarios.mostCurrent.activityBA,
								"Enter a number between 4 and 9 digits") + ":"));
						comfuncs._setedittexttype(usuarios.mostCurrent.activityBA, _input._textfield1, "NUMBER", false, true);
						_input._textfield1.setEditTextHint(BA.ObjectToCharSequence(_randomcode));
						usuarios.mostCurrent._dialog._setalignmentright(usuarios.mostCurrent._dialog._align_right);
						usuarios.mostCurrent._dialog._setalignmentleft(usuarios.mostCurrent._dialog._align_left);
						usuarios.mostCurrent._dialog._setalignmentcenter(usuarios.mostCurrent._dialog._align_center);
						// resumes in state 15 with the pressed button
						Common.WaitFor("complete", usuarios.processBA, this, usuarios.mostCurrent._dialog._pendingdialog);
						state = 15;
						break;

					case 15:
						state = 1;
						_result = (Integer) result[0];
						continue;

					case 1:
						state = 10;
						// -1: positive button, -2: negative button ("Use random")
						if (_input._text.length() < 4 || _input._text.length() > 9) {
							if (_result == -1) {
								state = 3;
								continue;
							}
						}
						if (_result == -1) {
							state = 5;
							continue;
						}
						if (_result == -2) {
							state = 7;
							continue;
						}
						// Any other result means the dialog was dismissed, and nothing is saved.
						state = 9;
						continue;

					case 3:
						state = 10;
						comfuncs._show(usuarios.mostCurrent.activityBA,
								traductor._translate(usuarios.mostCurrent.activityBA, "Invalid passcode"), true);
						return;

					case 5:
						state = 10;
						// Length 4–9 keeps the value inside int. For example, 999999999 is below
						// 2147483647.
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
						usuarios.mostCurrent._userdata.fecini = usuarios.mostCurrent._dbmanager._formatdatetime((long) Common.Max(
								usuarios.mostCurrent._dbmanager._parsedatetime(usuarios.mostCurrent._userdata.fecini),
								comfuncs._ntpclient._gettime()));
						continue;

					case 11:
						state = 14;
						// When logged in, the login screen is opened before the insert below runs.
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
						comfuncs._showprogress(usuarios.mostCurrent.activityBA,
								traductor._translate(usuarios.mostCurrent.activityBA, "Creating") + "...");
						// The passcode is stored only in encrypted form, never as the plain
						// number.
						usuarios.mostCurrent._dbmanager._buildquery("insertPass",
								"INSERT INTO pass_master_cld(hotel_id, localizador, fecini, fecfin, password) VALUES (:hotel_id, :localizador, :fecini, :fecfin, :password)",
								Common.createMap(new Object[]{"hotel_id", login._hotel_id,
										"localizador", usuarios.mostCurrent._userdata.loc,
										"fecini", usuarios.mostCurrent._userdata.fecini,
										"fecfin", usuarios.mostCurrent._userdata.fecfin,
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
}
