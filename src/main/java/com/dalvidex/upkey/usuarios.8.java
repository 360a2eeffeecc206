package com.dalvidex.upkey;

import android.app.Activity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;

public class usuarios extends Activity implements B4AActivity {
	public static usuarios mostCurrent;
	public static BA processBA;
	ActivityWrapper _activity;
	BA activityBA;
	public mysqlmanager dbManager = null;
	public B4XViewWrapper.XUI xui = null;
	public B4XViewWrapper _usr_lbl = null;
	public B4XViewWrapper _add_lbl = null;
	public circularbutton _addic_btn = null;
	public circularbutton _addpass_btn = null;
	public circularbutton _delete_btn = null;
	public circularbutton _crearacceso = null;
	public circularbutton _mngpass_btn = null;
	public circularbutton _mngcards_btn = null;
	public comfuncs comFuncs = null;
	public traductor translator = null;

    // Shows the details of a user in a dialog with the user menu layout.
    public static class ResumableSub_info_dialog extends BA.ResumableSub {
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
            // Each case sets the next state before doing its work; a return suspends the sub until
            // the framework calls resume again. The steps run in the order 0, 15, 1, then 3 or 5,
            // then 6, 7, then 9, 11 or 13, then 14 and 16.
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
                        _p = mostCurrent.xui.CreatePanel(usuarios.processBA, "");
                        // The panel is the activity width minus 20 dip and the device height minus
                        // 150 dip. For example, a 360 dip wide activity gives a 340 dip wide
                        // panel.
                        _p.SetLayoutAnimated(0, 0, 0, mostCurrent._activity.getWidth() - Common.DipToCurrent(20),
                                Common.GetDeviceLayoutValues(mostCurrent.activityBA).Height - Common.DipToCurrent(150));
                        _p.LoadLayout("user_menu", mostCurrent.activityBA);
                        // This yields for 30 ms. The sub then continues in state 15, not 1, so the
                        // title, labels and dates are set only after the user_menu layout has
                        // loaded.
                        Common.Sleep(mostCurrent.activityBA, this, 30);
                        state = 15;
                        return;
                    case 1:
                        state = 6;
                        // Both dates must be non-zero to show a From/To range. A zero from either
                        // parse makes the user read as permanent.
                        if (_fecini != 0L && _fecfin != 0L) {
                            this.state = 5;
                        } else {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        state = 6;
                        _add_sb.Append("\n").Append(mostCurrent.translator.translate(mostCurrent.activityBA, "Permanent user"));
                        break;
                    case 5:
                        state = 6;
                        _add_sb.Append("\n").Append(mostCurrent.translator.translate(mostCurrent.activityBA, "From")).Append(": ").Append(anywheresoftware.b4a.keywords.Common.DateTime.Date(_fecini)).Append(" - ").Append(anywheresoftware.b4a.keywords.Common.DateTime.Time(_fecini)).Append("\n").Append(mostCurrent.translator.translate(mostCurrent.activityBA, "To")).Append(": ").Append(anywheresoftware.b4a.keywords.Common.DateTime.Date(_fecfin)).Append(" - ").Append(anywheresoftware.b4a.keywords.Common.DateTime.Time(_fecfin));
                        break;
                    case 6:
                        state = 7;
                        _tipo = "";
                        break;
                    case 7:
                        state = 14;
                        // A tipo other than S, E or G matches no case. State stays 14 and _tipo
                        // stays empty, so the line reads "Type: " with no value.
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
                        _tipo = mostCurrent.translator.translate(mostCurrent.activityBA, "Service");
                        break;
                    case 11:
                        state = 14;
                        _tipo = mostCurrent.translator.translate(mostCurrent.activityBA, "Emergency");
                        break;
                    case 13:
                        state = 14;
                        _tipo = mostCurrent.translator.translate(mostCurrent.activityBA, "Global");
                        break;
                    case 14:
                        state = -1;
                        _add_sb.Append("\n").Append(mostCurrent.translator.translate(mostCurrent.activityBA, "Type")).Append(": ").Append(_tipo);
                        mostCurrent._add_lbl.setText(BA.ObjectToCharSequence(_add_sb.ToString()));
                        // The selected user is stored before the dialog opens, so it is already
                        // set for the whole time the dialog is shown.
                        mostCurrent.selectedUser = _vdu;
                        mostCurrent._addpass_btn.setButtonText(mostCurrent.translator.translate(mostCurrent.activityBA, "Add passcode"));
                        mostCurrent._addic_btn.setButtonText(mostCurrent.translator.translate(mostCurrent.activityBA, "Add MiFare Card"));
                        mostCurrent._delete_btn.setButtonText(mostCurrent.translator.translate(mostCurrent.activityBA, "Delete user"));
                        mostCurrent._crearacceso.setButtonText(BA.ObjectToString(mostCurrent.translator.translate(mostCurrent.activityBA,
                                _vdu.tipo.equals("G") ? "Reload ekeys" : "Create ekeys")));
                        mostCurrent._mngpass_btn.setButtonText(mostCurrent.translator.translate(mostCurrent.activityBA, "Show passcodes"));
                        mostCurrent._mngcards_btn.setButtonText(mostCurrent.translator.translate(mostCurrent.activityBA, "Show MiFare Cards"));
                        // The progress indicator is hidden just before the dialog is shown, so it
                        // is not left showing behind the dialog.
                        mostCurrent.comFuncs.hideProgress(mostCurrent.activityBA);
                        this._rs = new anywheresoftware.b4a.keywords.Common.ResumableSubWrapper();
                        this._rs = mostCurrent.dialog.show(_p, mostCurrent.translator.translate(mostCurrent.activityBA, "Close"), "", "");
                        // Resumes in state 16 once the dialog's show sub raises complete. Its
                        // result arrives in result[0].
                        anywheresoftware.b4a.keywords.Common.WaitFor("complete", usuarios.processBA, this, (Object) _rs);
                        this.state = 16;
                        return;
                    case 15:
                        this.state = 1;
                        mostCurrent.dialog.title = mostCurrent.translator.translate(mostCurrent.activityBA, "User info");
                        mostCurrent.dialog.backgroundColor = anywheresoftware.b4a.keywords.Common.Colors.Black;
                        mostCurrent.dialog.textColor = anywheresoftware.b4a.keywords.Common.Colors.White;
                        mostCurrent.dialog.font = comfuncs.b4xFont;
                        mostCurrent._usr_lbl.setText(BA.ObjectToCharSequence(mostCurrent.translator.translate(mostCurrent.activityBA, "Booking reference") + ": "+ _vdu.loc));
                        _add_sb = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
                        _add_sb.Initialize();
                        _fecini = mostCurrent.dbManager.parseDateTime(_vdu.fecini);
                        _fecfin = mostCurrent.dbManager.parseDateTime(_vdu.fecfin);
                        break;
                    case 16:
                        this.state = -1;
                        // The value is unboxed from Integer, so a null result here would throw.
                        this._result = (Integer) result[0];
                        break;
                }
            }
        }
    }

}
