/*
 * Builds and runs the "Send eKey" dialog, which collects a receiver, a validity mode, remote and
 * admin flags and an optional weekly schedule. The receiver comes from a user list loaded by a
 * MySQL query, from a typed email or phone number, or from the device contacts. _initialize must
 * run first: it binds the parent panel, sets up the dialog and builds the selUsuarios query, whose
 * rows _selusuarios_finished turns into _constants and the dropdown list. _show then loads the
 * layout, waits for the dialog, resolves the chosen user into _userpath and _lockloator, registers
 * an API user when one is needed, and returns the dialog result. The handlers share the checkbox
 * tags, _startticks/_endticks, _recurrencemode and _scheduledata, and these values stay in public
 * fields afterwards.
 */
package com.dalvidex.upkey;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.agraham.dialogs2.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.StringBuilderWrapper;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;
import b4a.example3.customlistview;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.HashMap;

public class sendekey extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so every instance shares one sub table. innerInitialize fills it through loadHtSubs
     * the first time any instance is initialized, and later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public B4XViewWrapper.XUI _xui = null;
    public b4xdialog _dialog = null;
    public boolean _keepopen = false;
    public PanelWrapper _parentpanel = null;
    public LabelWrapper _user_lbl = null;
    public b4xfloattextfield _user_et = null;
    public LabelWrapper _startdate_lbl = null;
    public LabelWrapper _enddate_lbl = null;
    public LabelWrapper _remote_lbl = null;
    public LabelWrapper _startdate_vw = null;
    public LabelWrapper _enddate_vw = null;
    public b4xswitch _remote_sw = null;
    /**
     * Each checkbox Tag holds a Boolean marking the selected validity mode. After any of the three
     * click handlers runs, exactly one tag is true; _show sets checkbox1 as the starting choice.
     */
    public B4XViewWrapper _checkbox1 = null;
    public B4XViewWrapper _checkbox2 = null;
    public B4XViewWrapper _checkbox3 = null;
    public B4XViewWrapper _panel1 = null;
    public B4XViewWrapper _panel2 = null;
    public B4XViewWrapper _user_dropdwn = null;
    public List _user_dropdwn_list = null;
    public customlistview _clv = null;
    public B4XViewWrapper _clvholder = null;
    /**
     * Tick values from the NTP-synced clock. 0 means no date; _checkbox2_click sets both to 0 and
     * _show accepts that only in permanent mode.
     */
    public long _startticks = 0L;
    public long _endticks = 0L;
    /**
     * Built in _show from two key-value-store entries plus the selected user's "usuario" column. A
     * length under 2 makes _show turn an accepted dialog into Negative.
     */
    public String _userpath = "";
    public String _lockloator = "";
    /**
     * Starts as "FALSE" from _initialize and becomes "true" or "false" only when the remote switch
     * changes.
     */
    public String _remotevalue = "";
    /**
     * Either Common.Null or a map with keys weekdays, stime, etime and tz, written by the
     * periodicity dialog's state 101. The periodicity dialog preloads its form only when this is a
     * java.util.Map.
     */
    public Object _scheduledata = null;
    /**
     * 0 for temporary, 1 for permanent and 2 for single use, as set by the three checkbox click
     * handlers.
     */
    public int _recurrencemode = 0;
    public String _adminvalue = "";
    public List _listausuarios = null;
    /**
     * Set to 200 in _class_globals. In the shown code it is read only as the SetLayoutAnimated
     * duration in milliseconds when panel1 slides under a checkbox.
     */
    public int _maxrows = 0;
    public mysqlmanager _mysqlmanager = null;
    /**
     * Maps each display name from the user query to a map holding usuario, loc and an API Boolean.
     * _show looks up the dropdown's current text here.
     */
    public Map _constants = null;
    public B4XViewWrapper _gtwunlock_btn = null;
    public B4XViewWrapper _ciclic_lbl = null;
    public B4XViewWrapper _ciclic_btn = null;
    public dateutils._period _periodstart = null;
    public dateutils._period _periodend = null;
    public b4xradiobuttonv2 _email_rb = null;
    public b4xradiobuttonv2 _telf_rb = null;
    public b4xradiobuttonv2 _code_rb = null;
    public B4XViewWrapper _radiobtns_lbl = null;
    public B4XViewWrapper _radiobtns_pnl = null;
    /**
     * Maps each "Name - number" contact label built by _user_lbl_click to the bare phone number.
     */
    public Map _optionsmap = null;
    public boolean _contactson = false;
    public contactsutils _contacts = null;
    /**
     * _phonecodes and _phonelabels are parallel lists: the same index holds a prefix and its
     * "(prefix) country" label.
     */
    public List _phonecodes = null;
    public List _phonelabels = null;
    /**
     * Index into _phonelabels of the "+34" label when the current language is "es"; otherwise it
     * stays 0, so the first label is used.
     */
    public int _pos = 0;
    public B4XViewWrapper _admin_lbl = null;
    public b4xswitch _admin_sw = null;
    public B4XViewWrapper _tipoekey_lbl = null;
    public b4xcombobox _tipoekey_cmb = null;
    public int _seltipo = 0;
    public dateutils _dateutils = null;
    public main _main = null;
    public comfuncs _comfuncs = null;
    public lockinit _lockinit = null;
    public login _login = null;
    public calendario _calendario = null;
    public checkin _checkin = null;
    public usuarios _usuarios = null;
    public about _about = null;
    public constantvalues _constantvalues = null;
    public crypdecryp _crypdecryp = null;
    public firebasemessaging _firebasemessaging = null;
    public gwlist _gwlist = null;
    public invalidatecards _invalidatecards = null;
    public issuecards _issuecards = null;
    public starter _starter = null;
    public stripeactivity _stripeactivity = null;
    public superpassservice _superpassservice = null;
    public traductor _traductor = null;
    public transfergws _transfergws = null;
    public transferlocks _transferlocks = null;
    public updatectmpass _updatectmpass = null;
    public httputils2service _httputils2service = null;
    public xuiviewsutils _xuiviewsutils = null;

    /**
     * Creates the BA context only once per instance. It then runs _class_globals, directly by
     * reflection in shell mode or as the class_globals event otherwise, so every wrapper field is
     * created before _initialize assigns anything.
     */
    private void innerInitialize(BA ba) throws Exception {
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "com.dalvidex.upkey.sendekey");
            // Only the first instance loads the method table; later instances pick up the static
            // copy in the BA constructor above.
            if (htSubs == null) {
                this.ba.loadHtSubs(getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            getClass().getMethod("_class_globals", sendekey.class).invoke(this, new Object[]{null});
            return;
        }
        this.ba.raiseEvent2(null, true, "class_globals", false);
    }

    /**
     * Stores the switch state as the lowercase text "true" or "false". _adminvalue stays "" until
     * the switch is changed at least once.
     */
    public String _admin_sw_valuechanged(boolean value) throws Exception {
        Common.LogImpl("677987841", BA.ObjectToString(value), 0);
        if (value) {
            _adminvalue = "true";
        } else {
            _adminvalue = "false";
        }
        return "";
    }

    /**
     * Selects temporary mode. It slides the panel1 marker under this checkbox, enables both date
     * labels and resets the range to now through now plus 7 days. Example: a start of 10:00 on day
     * D gives an end of 10:00 on day D+7.
     */
    public String _checkbox1_click() throws Exception {
        LabelWrapper tb = new LabelWrapper();
        // The checkbox view is rewrapped as a label only to read its left edge for the marker
        // position.
        tb = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _checkbox1.getObject());
        // Only the marker's left edge moves; top, width and height stay the same, and the move is
        // animated over _maxrows (200) ms.
        _panel1.SetLayoutAnimated(_maxrows, tb.getLeft(), _panel1.getTop(), _panel1.getWidth(), _panel1.getHeight());
        _checkbox1.setTag(true);
        _checkbox2.setTag(false);
        _checkbox3.setTag(false);
        _startdate_vw.setEnabled(true);
        _enddate_vw.setEnabled(true);
        _startticks = comfuncs.ntpClient._getsyncedtime();
        // DateTime.Add takes years, months and days, so 0, 0, 7 adds seven calendar days. The
        // synced clock is read a second time here, so the end may lie a few milliseconds past
        // exactly seven days after _startticks.
        _endticks = DateTime.Add(comfuncs.ntpClient._getsyncedtime(), 0, 0, 7);
        _startdate_vw.setText(BA.ObjectToCharSequence(dateutils._tickstostring(ba, _startticks)));
        _enddate_vw.setText(BA.ObjectToCharSequence(dateutils._tickstostring(ba, _endticks)));
        _recurrencemode = 0;
        return "";
    }

    /**
     * Selects permanent mode. It disables the date labels, shows "--" and zeroes both tick values;
     * _show's date check applies only to checkbox1 and checkbox3, so zeros are accepted here.
     */
    public String _checkbox2_click() throws Exception {
        LabelWrapper tb = new LabelWrapper();
        tb = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _checkbox2.getObject());
        _panel1.SetLayoutAnimated(_maxrows, tb.getLeft(), _panel1.getTop(), _panel1.getWidth(), _panel1.getHeight());
        _checkbox1.setTag(false);
        _checkbox2.setTag(true);
        _checkbox3.setTag(false);
        _startdate_vw.setEnabled(false);
        _enddate_vw.setEnabled(false);
        _startdate_vw.setText(BA.ObjectToCharSequence("--"));
        _enddate_vw.setText(BA.ObjectToCharSequence("--"));
        _startticks = 0L;
        _endticks = 0L;
        _recurrencemode = 1;
        return "";
    }

    /**
     * Selects single-use mode. It also hides the periodicity label and button, since recurrence is
     * not offered for a single use, and sets a one-hour window.
     */
    public String _checkbox3_click() throws Exception {
        LabelWrapper tb = new LabelWrapper();
        tb = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) _checkbox3.getObject());
        _panel1.SetLayoutAnimated(_maxrows, tb.getLeft(), _panel1.getTop(), _panel1.getWidth(), _panel1.getHeight());
        // Tags are set in the same final state as the other handlers, with only checkbox3 true.
        // The email and phone handlers read that tag to decide whether periodicity may be shown
        // again.
        _checkbox2.setTag(false);
        _checkbox1.setTag(false);
        _checkbox3.setTag(true);
        _ciclic_lbl.setVisible(false);
        _ciclic_btn.setVisible(false);
        _startdate_vw.setEnabled(true);
        _enddate_vw.setEnabled(true);
        _startticks = comfuncs.ntpClient._getsyncedtime();
        // TicksPerHour is 3,600,000 ms. Example: a start of 09:15 gives an end of 10:15 on the
        // same date.
        _endticks = comfuncs.ntpClient._getsyncedtime() + DateTime.TicksPerHour;
        _startdate_vw.setText(BA.ObjectToCharSequence(dateutils._tickstostring(ba, _startticks)));
        _enddate_vw.setText(BA.ObjectToCharSequence(dateutils._tickstostring(ba, _endticks)));
        _recurrencemode = 2;
        return "";
    }

    /**
     * Starts the periodicity state machine. The call returns as soon as that machine reaches its
     * first wait, which is when the schedule dialog opens.
     */
    public void _ciclic_btn_click() throws Exception {
        ResumableSub_ciclic_btn_Click rsub = new ResumableSub_ciclic_btn_Click(this);
        rsub.resume(ba, null);
    }

    /**
     * Recreates every field as an empty wrapper or default value. innerInitialize runs it before
     * _initialize, which then overrides _parentpanel, _recurrencemode, _seltipo, _remotevalue and
     * _scheduledata.
     */
    public String _class_globals() throws Exception {
        _xui = new B4XViewWrapper.XUI();
        _dialog = new b4xdialog();
        _keepopen = false;
        _parentpanel = new PanelWrapper();
        _user_lbl = new LabelWrapper();
        _user_et = new b4xfloattextfield();
        _startdate_lbl = new LabelWrapper();
        _enddate_lbl = new LabelWrapper();
        _remote_lbl = new LabelWrapper();
        _startdate_vw = new LabelWrapper();
        _enddate_vw = new LabelWrapper();
        _remote_sw = new b4xswitch();
        _checkbox1 = new B4XViewWrapper();
        _checkbox2 = new B4XViewWrapper();
        _checkbox3 = new B4XViewWrapper();
        _panel1 = new B4XViewWrapper();
        _panel2 = new B4XViewWrapper();
        _user_dropdwn = new B4XViewWrapper();
        _user_dropdwn_list = new List();
        _clv = new customlistview();
        _clvholder = new B4XViewWrapper();
        _startticks = 0L;
        _endticks = 0L;
        _userpath = "";
        _lockloator = "";
        _remotevalue = "";
        _scheduledata = new Object();
        _recurrencemode = 0;
        _adminvalue = "";
        _listausuarios = new List();
        _maxrows = 200;
        _mysqlmanager = new mysqlmanager();
        _constants = new Map();
        _gtwunlock_btn = new B4XViewWrapper();
        _ciclic_lbl = new B4XViewWrapper();
        _ciclic_btn = new B4XViewWrapper();
        _periodstart = new dateutils._period();
        _periodend = new dateutils._period();
        _email_rb = new b4xradiobuttonv2();
        _telf_rb = new b4xradiobuttonv2();
        _code_rb = new b4xradiobuttonv2();
        _radiobtns_lbl = new B4XViewWrapper();
        _radiobtns_pnl = new B4XViewWrapper();
        _optionsmap = new Map();
        _contactson = false;
        _contacts = new contactsutils();
        _phonecodes = new List();
        _phonelabels = new List();
        _pos = 0;
        _admin_lbl = new B4XViewWrapper();
        _admin_sw = new b4xswitch();
        _tipoekey_lbl = new B4XViewWrapper();
        _tipoekey_cmb = new b4xcombobox();
        _seltipo = 0;
        return "";
    }

    /**
     * Closes the dialog with the Cancel response and returns the Boolean that b4xdialog._close
     * gives back.
     */
    public boolean _close() throws Exception {
        return _dialog._close(B4XViewWrapper.XUI.DialogResponse_Cancel);
    }

    /**
     * Hides the list and copies the chosen value into the dropdown. With the user list, that value
     * is the display name _show later uses as the _constants key; for prefix or contact entries
     * the logged lookup finds no entry.
     */
    public String _clv_itemclick(int index, Object value) throws Exception {
        Common.LogImpl("677070337", "click", 0);
        _clv._asview().setVisible(false);
        _user_dropdwn.setText(BA.ObjectToCharSequence(value));
        Common.LogImpl("677070353", BA.ObjectToString(_constants.Get(value)), 0);
        return "";
    }

    /**
     * Switches to share mode, where no receiver text is needed. It greys the label, disables and
     * clears the text field, and stretches the field from 150dip to 25dip short of the right edge.
     * Example: a 400dip panel gives a 225dip field.
     */
    public String _code_rb_checked() throws Exception {
        _user_lbl.setTextColor(Colors.Gray);
        _user_et._gettextfield().setEnabled(false);
        _user_et._gettextfield().setEditTextHint(BA.ObjectToCharSequence(traductor._translate(ba, "Unknown")));
        _user_et._settext("");
        _user_et._mbase.setLeft(Common.DipToCurrent(150));
        _user_et._mbase.setWidth(_parentpanel.getWidth() - _user_et._mbase.getLeft() - Common.DipToCurrent(25));
        _user_dropdwn.setVisible(false);
        _ciclic_lbl.setVisible(false);
        _ciclic_btn.setVisible(false);
        // Moves focus into the now-disabled field and hides the soft keyboard if that succeeds.
        _panel_click();
        return "";
    }

    /**
     * Restyles the dialog after _show has created it, so the buttons returned by _getbutton exist.
     * It translates all captions, adds a bordered holder behind the dropdown list and resets the
     * dates to the temporary-mode defaults.
     */
    public String _customvisuals() throws Exception {
        B4XViewWrapper okbtn = new B4XViewWrapper();
        okbtn = _dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Positive);
        B4XViewWrapper cancelbtn = new B4XViewWrapper();
        cancelbtn = _dialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Cancel);
        // Cancel is pinned 2dip from the left and OK 2dip from the right edge of the button row.
        // Example: a 300dip row and an 80dip OK button put OK at left 218dip.
        cancelbtn.SetLayoutAnimated(0, Common.DipToCurrent(2), cancelbtn.getTop(), cancelbtn.getWidth(), cancelbtn.getHeight());
        okbtn.SetLayoutAnimated(0, okbtn.getParent().getWidth() - (okbtn.getWidth() + Common.DipToCurrent(2)),
                okbtn.getTop(), okbtn.getWidth(), okbtn.getHeight());
        _panel2.setColor(comfuncs._c_botones);
        _checkbox1.setText(BA.ObjectToCharSequence(traductor._translate(ba, "Temporary")));
        _checkbox2.setText(BA.ObjectToCharSequence(traductor._translate(ba, "Permanent")));
        _checkbox3.setText(BA.ObjectToCharSequence(traductor._translate(ba, "Single use")));
        _user_lbl.setText(BA.ObjectToCharSequence(traductor._translate(ba, "Receiver")));
        _startdate_lbl.setText(BA.ObjectToCharSequence(traductor._translate(ba, "Start date")));
        _enddate_lbl.setText(BA.ObjectToCharSequence(traductor._translate(ba, "End date")));
        _remote_lbl.setText(BA.ObjectToCharSequence(traductor._translate(ba, "Allow remote")));
        _gtwunlock_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba, "Create online unlock link")));
        _ciclic_lbl.setText(BA.ObjectToCharSequence(traductor._translate(ba, "Add periodicity")));
        _ciclic_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba, "Disabled")));
        _admin_lbl.setText(BA.ObjectToCharSequence(traductor._translate(ba, "Admin privileges")));
        _radiobtns_lbl.setText(BA.ObjectToCharSequence(traductor._translate(ba, "Send to") + ":"));
        _email_rb._settext(traductor._translate(ba, "Email"));
        _telf_rb._settext(traductor._translate(ba, "Phone"));
        _code_rb._settext(traductor._translate(ba, "Share"));
        _email_rb._setcolor(comfuncs._c_botones);
        _telf_rb._setcolor(comfuncs._c_botones);
        _code_rb._setcolor(comfuncs._c_botones);
        // A transparent panel with a light-grey 2dip border is sized to the list and sent to the
        // back of the list's base, so the border frames the items without covering them.
        _clvholder = B4XViewWrapper.XUI.CreatePanel(ba, "");
        _clvholder.SetColorAndBorder(Colors.Transparent, Common.DipToCurrent(2), Colors.LightGray, Common.DipToCurrent(2));
        _clv._getbase().AddView((View) _clvholder.getObject(), 0, 0, _clv._asview().getWidth(), _clv._asview().getHeight());
        _clvholder.SendToBack();
        _gtwunlock_btn.setTextColor(comfuncs._c_letra_tit);
        _gtwunlock_btn.SetColorAndBorder(comfuncs._c_botones, 0, 0, Common.DipToCurrent(3));
        // The dropdown now shows the translated "Username" placeholder. This replaces any first
        // name set by _selusuarios_finished, and _show looks up whatever text is here in
        // _constants.
        _user_dropdwn.setVisible(true);
        _user_dropdwn.setText(BA.ObjectToCharSequence(traductor._translate(ba, "Username")));
        // Same defaults as _checkbox1_click, matching checkbox1 being the tagged mode when _show
        // opens the dialog.
        _startticks = comfuncs.ntpClient._getsyncedtime();
        _endticks = DateTime.Add(comfuncs.ntpClient._getsyncedtime(), 0, 0, 7);
        _startdate_vw.setText(BA.ObjectToCharSequence(dateutils._tickstostring(ba, _startticks)));
        _enddate_vw.setText(BA.ObjectToCharSequence(dateutils._tickstostring(ba, _endticks)));
        return "";
    }

    /**
     * Switches to email mode. It enables an email-typed field at the same 150dip offset as share
     * mode and hides the dropdown and the gateway-link button.
     */
    public String _email_rb_checked() throws Exception {
        _user_lbl.setTextColor(Colors.Black);
        _user_et._gettextfield().setEnabled(true);
        _user_et._gettextfield().setEditTextHint(BA.ObjectToCharSequence(traductor._translate(ba, "Email")));
        _user_et._settext("");
        comfuncs._setedittexttype(ba, _user_et._gettextfield(), "EMAIL", false, false);
        _user_et._mbase.setLeft(Common.DipToCurrent(150));
        _user_et._mbase.setWidth(_parentpanel.getWidth() - _user_et._mbase.getLeft() - Common.DipToCurrent(25));
        _user_dropdwn.setVisible(false);
        // Periodicity returns only when single use is not selected. The tag must already hold a
        // Boolean, which _show sets before the user can reach this radio button.
        if (_checkbox3.getTag().equals(false)) {
            _ciclic_lbl.setVisible(true);
            _ciclic_btn.setVisible(true);
        }
        _gtwunlock_btn.setVisible(false);
        _panel_click();
        return "";
    }

    /**
     * Starts the end-date picker state machine, which returns at the first dialog.
     */
    public void _enddate_vw_click() throws Exception {
        ResumableSub_endDate_vw_Click rsub = new ResumableSub_endDate_vw_Click(this);
        rsub.resume(ba, null);
    }

    // Fills the phone prefix lists from the stored country list.
    public String _loadphoneprefixes() throws Exception {
        // Each element of the stored "prefijos" list is read as a map with the keys "pais" and
        // "prefijo".
        List listamap = new List();
        listamap = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                (java.util.List) comfuncs._keyvaluestore._get("prefijos"));
        // Both lists are reinitialized, so repeated calls rebuild them instead of appending
        // duplicates.
        _phonecodes.Initialize();
        _phonelabels.Initialize();
        Map prefijo = new Map();
        int size = listamap.getSize();
        for (int i = 0; i < size; i++) {
            prefijo = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) listamap.Get(i));
            String pais = BA.ObjectToString(prefijo.Get("pais"));
            String p1 = BA.ObjectToString(prefijo.Get("prefijo"));
            // Example: prefijo "+34" and pais "Spain" give the label "(+34) Spain". The telf
            // handler later strips everything except digits and "+" to turn this back into "+34".
            String p2 = "(" + p1 + ") " + pais;
            _phonelabels.Add(p2);
            _phonecodes.Add(p1);
            if (traductor._currentlanguage.equals("es") && p1.equals("+34")) {
                // IndexOf returns the first matching label. Unless an identical label appeared
                // earlier, this equals the loop index.
                _pos = _phonelabels.IndexOf(p2);
            }
        }
        // The dropdown list now holds the prefix labels in place of any user list.
        // _telf_rb_checked reads _phonelabels at _pos, so this method has to run before phone mode
        // is chosen.
        _user_dropdwn_list.Initialize2(_phonelabels);
        return "";
    }

    /**
     * Starts the confirmation flow for the online unlock link.
     */
    public void _gtwunlock_btn_click() throws Exception {
        ResumableSub_gtwUnlock_btn_Click rsub = new ResumableSub_gtwUnlock_btn_Click(this);
        rsub.resume(ba, null);
    }

    /**
     * vw must wrap a ViewGroup, because it becomes both the parent panel and the dialog's host
     * view. innerInitialize runs first so _class_globals does not later overwrite the values set
     * here.
     */
    public String _initialize(BA ba, ConcreteViewWrapper vw, boolean keepOpen) throws Exception {
        innerInitialize(ba);
        _parentpanel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) vw.getObject());
        _keepopen = keepOpen;
        _recurrencemode = 0;
        // _seltipo starts at -1; the other shown methods never change it.
        _seltipo = -1;
        _remotevalue = "FALSE";
        _listausuarios.Initialize();
        // Common.Null means no schedule, so the periodicity dialog opens without preset days or
        // times.
        _scheduledata = Common.Null;
        // The manager is built with this instance as its callback target and the connection
        // settings held by login.
        _mysqlmanager._initialize(this.ba, this, login._dbserver, login._dbname, login._dbuser, login._dbpassword,
                login._dbport);
        _dialog._initialize(this.ba, (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), vw.getObject()));
        _dialog._title = traductor._translate(this.ba, "Send eKey");
        _dialog._backgroundcolor = Colors.Black;
        // Border and title bar share one ARGB value.
        _dialog._bordercolor = -2105377;
        _dialog._titlebarcolor = -2105377;
        _dialog._buttonscolor = Colors.Transparent;
        _dialog._buttonstextcolor = comfuncs._c_btn_press;
        // Lists the hotel's other users. It excludes type 'H' and the logged-in user's own
        // locator, and keeps only rows whose fecini–fecfin range contains the current time or
        // whose fecfin is 0. The parameter map binds :hotel_id and :usr.
        _mysqlmanager._buildquery("selUsuarios",
                "SELECT usuario, localizador, nombrecompleto, passwordapi FROM rap_usuario_cld WHERE hotel_id = :hotel_id AND tipo <> 'H' AND localizador <> :usr AND (CURRENT_TIMESTAMP() BETWEEN fecini AND fecfin OR fecfin = 0)",
                Common.createMap(new Object[]{"hotel_id", login._hotel_id, "usr", comfuncs._keyvaluestore._get("usr")}),
                "IFUjpWZpHgk1vcCVEFDEvu6N9YGCXxyUm3Cm7598OnQbZE54NeH6k4Ctn2muczn4vvlAo1vD4k5G1/6IeK/CsPoLmF9SULz1mbmjvf4IHiHqkLN7Jbh5V2XRSwWenyBsB+avo09vkVlK29bwVEd5es2Tak4b2Pm03lxbwjcTLNKdwdaS6c8Xc7wtZ0RTXAm0ameXGR4/nsmLeen9UR12APmEikNbBpoFRjB/4jrkaIptJe1rAB/0DubyrFTBmzbuZYOu8QoRjrtoDo5Qk4/M0z/zW8+fcOs41KqcFoaPlcI8lyxBGfSkwP22jtNF85u5Xco=",
                false);
        return "";
    }

    /**
     * An unreachable server gets a translated message box that points the user to the hotel admin.
     * Any other error code shows the driver's description as a toast.
     */
    public String _mysql_error(int errorcode, String description) throws Exception {
        if (errorcode == _mysqlmanager._error_server_unreachable) {
            String msg = traductor._translate(ba, "Please contact the hotel admin");
            comfuncs._showmessagebox(ba,
                    traductor._translate(ba, "There is a problem with the server") + ".\n" + msg,
                    traductor._translate(ba, "Error"));
        } else {
            comfuncs._show(ba, description, true);
        }
        return "";
    }

    // Hides the soft keyboard once the text field takes the focus.
    public String _panel_click() throws Exception {
        // RequestFocus returns whether the field took focus. The keyboard is hidden only in that
        // case, using the parent panel as the activity.
        if (_user_et._gettextfield().RequestFocus()) {
            Phone phone = new Phone();
            Phone.HideKeyboard((ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(),
                    (BALayout) _parentpanel.getObject()));
        }
        return "";
    }

    /**
     * Stores the switch as "true" or "false" in lowercase, unlike the "FALSE" set in _initialize.
     */
    public String _remote_sw_valuechanged(boolean value) throws Exception {
        Common.LogImpl("676546049", BA.ObjectToString(value), 0);
        if (value) {
            _remotevalue = "true";
        } else {
            _remotevalue = "false";
        }
        return "";
    }

    /**
     * Takes the rows of the user query, each a map with the selected columns, and keys them by
     * display name. _listausuarios is not cleared here, so a second result would append to the
     * names already listed.
     */
    public String _selusuarios_finished(List success) throws Exception {
        _constants.Initialize();
        Map m = new Map();
        int size = success.getSize();
        for (int i = 0; i < size; i++) {
            m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(), (java.util.Map) success.Get(i));
            String name = BA.ObjectToString(m.Get("nombrecompleto"));
            // An empty full name falls back to the login name. Example: nombrecompleto "" with
            // usuario "u1" lists the user as "u1".
            if (name.length() == 0) {
                name = BA.ObjectToString(m.Get("usuario"));
            }
            // API is true when passwordapi is an empty string, which makes _show register a remote
            // user. Names that repeat keep only the last row's entry in _constants but appear once
            // per row in the list.
            _constants.Put(name, Common.createMap(new Object[]{"usuario", m.Get("usuario"), "loc", m.Get("localizador"),
                    "API", m.Get("passwordapi").equals("")}).getObject());
            _listausuarios.Add(name);
        }
        Common.LogImpl("677135882", BA.ObjectToString(_constants), 0);
        // Ascending, case-sensitive sort. The dropdown shows the first name, or the translated
        // "Empty" when the query returned no rows.
        _listausuarios.Sort(true);
        _user_dropdwn_list.Initialize2(_listausuarios);
        _user_dropdwn.setText(BA.ObjectToCharSequence(_user_dropdwn_list.getSize() > 0 ? _user_dropdwn_list.Get(0)
                : traductor._translate(ba, "Empty")));
        return "";
    }

    /**
     * Runs the dialog flow and returns a wrapper around the state machine, so a caller can Wait
     * For the dialog result that ResumableSub_Show passes to ReturnFromResumableSub.
     */
    public Common.ResumableSubWrapper _show() throws Exception {
        ResumableSub_Show rsub = new ResumableSub_Show(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    public void _startdate_vw_click() throws Exception {
        ResumableSub_startDate_vw_Click rsub = new ResumableSub_startDate_vw_Click(this);
        rsub.resume(ba, null);
    }

    public void _telf_rb_checked() throws Exception {
        ResumableSub_telf_rb_Checked rsub = new ResumableSub_telf_rb_Checked(this);
        rsub.resume(ba, null);
    }

    /**
     * Lays out phone mode: the field gets phone input and starts at 200dip, and the dropdown
     * becomes a 50dip prefix box at 150dip. Example: a 400dip panel gives a 175dip number field.
     */
    public String _telf_visuals() throws Exception {
        EditTextWrapper et = new EditTextWrapper();
        et = (EditTextWrapper) AbsObjectWrapper.ConvertToWrapper(new EditTextWrapper(),
                (EditText) _user_et._gettextfield().getObject());
        et.setInputType(EditTextWrapper.INPUT_TYPE_PHONE);
        _user_et._mbase.setLeft(Common.DipToCurrent(200));
        _user_et._mbase.setWidth(_parentpanel.getWidth() - _user_et._mbase.getLeft() - Common.DipToCurrent(25));
        _user_dropdwn.setLeft(Common.DipToCurrent(150));
        _user_dropdwn.setWidth(Common.DipToCurrent(50));
        _user_dropdwn.setVisible(true);
        return "";
    }

    /**
     * Any index above 0 forces temporary mode through _checkbox1_click, hides remote, admin and
     * periodicity, locks out permanent and single use, and drops any schedule. Index 0 or below
     * restores all of them but leaves _scheduledata as it is.
     */
    public String _tipoekey_cmb_selectedindexchanged(int index) throws Exception {
        if (index > 0) {
            _checkbox1_click();
            _remote_lbl.setVisible(false);
            _remote_sw._mbase.setVisible(false);
            _admin_lbl.setVisible(false);
            _admin_sw._mbase.setVisible(false);
            _ciclic_lbl.setVisible(false);
            _ciclic_btn.setVisible(false);
            _checkbox2.setEnabled(false);
            _checkbox3.setEnabled(false);
            _scheduledata = Common.Null;
        } else {
            _remote_lbl.setVisible(true);
            _remote_sw._mbase.setVisible(true);
            _admin_lbl.setVisible(true);
            _admin_sw._mbase.setVisible(true);
            _ciclic_lbl.setVisible(true);
            _ciclic_btn.setVisible(true);
            _checkbox2.setEnabled(true);
            _checkbox3.setEnabled(true);
        }
        return "";
    }

    /**
     * equals(1) matches only an Integer of 1, so a Long or any other value logs the failure
     * message.
     */
    public String _update_finished(Object success) throws Exception {
        if (success.equals(1)) {
            Common.LogImpl("677201410", "api pwd added", 0);
        } else {
            Common.LogImpl("677201412", "api pwd couldn't be added", 0);
        }
        return "";
    }

    /**
     * Rebuilds the list from whatever _user_dropdwn_list holds at the time (user names, prefix
     * labels or contact labels) and opens it under the dropdown. An empty list does nothing.
     */
    public String _user_dropdwn_click() throws Exception {
        if (_user_dropdwn_list.getSize() > 0) {
            _clv._clear();
            BA.IterableList group = _user_dropdwn_list;
            int size = group.getSize();
            for (int index = 0; index < size; index++) {
                String item = BA.ObjectToString(group.Get(index));
                _clv._addtextitem(item, item);
            }
            // The list runs from the dropdown's top-left corner to 10dip short of the dialog's
            // right edge and 100dip short of its bottom. Example: a 360x600 dialog with the
            // dropdown at left 150 and top 80 gives a 200x420 list.
            _clv._asview().SetLayoutAnimated(0, _user_dropdwn.getLeft(), _user_dropdwn.getTop(),
                    _dialog._base.getWidth() - _user_dropdwn.getLeft() - Common.DipToCurrent(10),
                    _dialog._base.getHeight() - _user_dropdwn.getTop() - Common.DipToCurrent(100));
            _clvholder.SetLayoutAnimated(0, 0, 0, _clv._asview().getWidth(), _clv._asview().getHeight());
            // The border holder and the list's internal layout are resized to the new size, so the
            // items fill the visible area.
            _clv._base_resize(_clv._asview().getWidth(), _clv._asview().getHeight());
            _clv._asview().setVisible(true);
        }
        return "";
    }

    public String _user_et_textchanged(String oldtext, String newtext) throws Exception {
        // Acts only in phone mode on a number that starts with "+" and has more than 9 characters,
        // for example a pasted "+34600112233".
        if (_telf_rb._getchecked() && newtext.startsWith("+") && newtext.length() > 9) {
            BA.IterableList group = _phonecodes;
            int size = group.getSize();
            int longest = 0;
            for (int index = 0; index < size; index++) {
                String j = BA.ObjectToString(group.Get(index));
                if (newtext.startsWith(j)) {
                    // longest keeps the longest prefix matched so far. A match is applied only
                    // when it is at least that long, so a shorter code listed after a longer one
                    // is ignored. Example: "+1" then "+1268" on "+12685551234" ends with the
                    // dropdown at "+1268" and the field at "5551234".
                    longest = (int) Common.Max(longest, j.length());
                    if (longest == j.length()) {
                        _user_dropdwn.setText(BA.ObjectToCharSequence(j));
                        // The prefix is removed from newtext, not from the field's current text,
                        // so every applied match starts from the original input. The cursor is
                        // then moved to the end.
                        _user_et._settext(newtext.replace(j, ""));
                        _user_et._gettextfield().SetSelection(_user_et._gettext().length(), 0);
                    }
                }
            }
        }
        return "";
    }

    /**
     * In phone mode, and only if READ_CONTACTS is already granted (Check does not ask), the
     * free-text field is replaced by a dropdown of every contact phone number. Without both
     * conditions nothing changes.
     */
    public String _user_lbl_click() throws Exception {
        RuntimePermissions per = new RuntimePermissions();
        if (_telf_rb._getchecked() && per.Check("android.permission.READ_CONTACTS")) {
            _contactson = true;
            _user_et._mbase.setVisible(false);
            // The dropdown starts 40dip left of the panel's centre and ends 20dip from its right
            // edge. Example: a 400dip panel gives left 160dip and width 220dip.
            int left = (int) (_parentpanel.getWidth() / 2.0 - Common.DipToCurrent(40));
            _user_dropdwn.SetLayoutAnimated(0, left, _user_dropdwn.getTop(),
                    _parentpanel.getWidth() - left - Common.DipToCurrent(20), _user_dropdwn.getHeight());
            _contacts = new contactsutils();
            _contacts._initialize(ba, this);
            List result = new List();
            result = _contacts._findallcontacts(true);
            result.SortType("DisplayName", true);
            Map dict = new Map();
            dict = _contacts._getallphones();
            List names = new List();
            names.Initialize();
            _optionsmap.Initialize();
            int size = result.getSize();
            for (int i = 0; i < size; i++) {
                contactsutils._cucontact cucontact = (contactsutils._cucontact) result.Get(i);
                List phonemap = new List();
                // Phones are looked up by contact Id. A contact with no entry yields an
                // uninitialized list and is skipped by the check below.
                phonemap = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) dict.Get(cucontact.Id));
                if (phonemap.IsInitialized()) {
                    int phonecount = phonemap.getSize();
                    for (int j = 0; j < phonecount; j++) {
                        contactsutils._cuphone proxy = (contactsutils._cuphone) phonemap.Get(j);
                        // Each number becomes its own entry, for example "Ana - 600112233". An
                        // identical label from two entries keeps the last number in _optionsmap
                        // but is listed twice.
                        String name = cucontact.DisplayName + " - " + proxy.Number;
                        names.Add(name);
                        _optionsmap.Put(name, proxy.Number);
                    }
                }
            }
            _user_dropdwn_list.Initialize2(names);
            // Labels are re-sorted case-insensitively, since the contacts were sorted by
            // DisplayName before their numbers were expanded.
            _user_dropdwn_list.SortCaseInsensitive(true);
            _user_dropdwn.setText(BA.ObjectToCharSequence(_user_dropdwn_list.getSize() > 0 ? _user_dropdwn_list.Get(0)
                    : traductor._translate(ba, "Empty")));
        }
        return "";
    }

    /**
     * Dispatches three subs by name without reflection. Any other name returns SubNotFound, which
     * leaves the lookup to the method table loaded in innerInitialize.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "CLOSE")) {
            return _close();
        }
        if (BA.fastSubCompare(sub, "CUSTOMVISUALS")) {
            return _customvisuals();
        }
        if (BA.fastSubCompare(sub, "MYSQL_ERROR")) {
            return _mysql_error(((Number) args[0]).intValue(), (String) args[1]);
        }
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Draws 16 characters uniformly from a 57-character alphabet that omits I, O, l, 0 and 1. That
     * gives 57^16 possible passwords, about 93 bits.
     */
    private static String newApiPassword() {
        final String alphabet = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz23456789";
        SecureRandom random = new SecureRandom();
        StringBuilder sb = new StringBuilder(16);
        for (int i = 0; i < 16; i++) {
            sb.append(alphabet.charAt(random.nextInt(alphabet.length())));
        }
        return sb.toString();
    }

    /**
     * Empty subs whose names match the "complete", "dialog_result" and "jobdone" events that the
     * state machines below wait for.
     */
    public void _complete(int result) throws Exception {}

    public void _dialog_result(int result) throws Exception {}

    public void _jobdone(httpjob job) throws Exception {}

    // Lets the user pick the weekdays and hours of a recurring eKey.
    public static class ResumableSub_ciclic_btn_Click extends BA.ResumableSub {
        /**
         * Cursor fields for three loops: group6 walks the preset weekdays, group46 the form's pref
         * items and group82 the chosen weekday numbers.
         */
        BA.IterableList group46;
        BA.IterableList group6;
        BA.IterableList group82;
        int groupLen46;
        int groupLen6;
        int groupLen82;
        int index46;
        int index6;
        int index82;
        Map _data = null;
        Map _g = null;
        List _preset = null;
        Object _j = null;
        dateutils._period _pini = null;
        dateutils._period _pend = null;
        String[] _t1 = null;
        String[] _t2 = null;
        preferencesdialog _passageform = null;
        b4xdialog _passageformdialog = null;
        List _pit = null;
        preferencesdialog._b4xprefitem _f = null;
        Common.ResumableSubWrapper _rs = null;
        B4XViewWrapper _ok = null;
        B4XViewWrapper _cancel = null;
        int _result = 0;
        List _wlist = null;
        StringBuilderWrapper _jj = null;
        int _item = 0;
        String _weekdays = "";
        sendekey parent;

        public ResumableSub_ciclic_btn_Click(sendekey parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Each case sets the next state and breaks to run it at once. Returning after WaitFor
            // suspends the machine, and it resumes at state 111 with the dialog result.
            while (true) {
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = 1;
                        _data = new Map();
                        _data = Common.createMap(new Object[0]);
                        _g = new Map();
                        _g.Initialize();
                        break;
                    case 1:
                        state = 24;
                        // A schedule saved by an earlier run is a map, so its days and times are
                        // preloaded. With Common.Null the form opens empty.
                        if (parent._scheduledata instanceof java.util.Map) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        _preset = new List();
                        _preset = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                (java.util.List) comfuncs._castmap(ba, parent._scheduledata).Get("weekdays"));
                        break;
                    case 4:
                        state = 23;
                        group6 = _preset;
                        index6 = 0;
                        groupLen6 = group6.getSize();
                        state = 107;
                        break;
                    case 6:
                        state = 7;
                        break;
                    case 7:
                        state = 22;
                        // Weekday numbers 1 to 7 map to indexes 0 to 6, that is lun to dom. Any
                        // other value matches no case and goes straight to state 22 without
                        // marking a day.
                        switch (BA.switchObjectToInt(_j, 1, 2, 3, 4, 5, 6, 7)) {
                            case 0:
                                state = 9;
                                break;
                            case 1:
                                state = 11;
                                break;
                            case 2:
                                state = 13;
                                break;
                            case 3:
                                state = 15;
                                break;
                            case 4:
                                state = 17;
                                break;
                            case 5:
                                state = 19;
                                break;
                            case 6:
                                state = 21;
                                break;
                        }
                        break;
                    case 9:
                        state = 22;
                        // The 0 value is never read; state 28 checks only whether the key is
                        // present.
                        _g.Put("lun", 0);
                        break;
                    case 11:
                        state = 22;
                        _g.Put("mar", 0);
                        break;
                    case 13:
                        state = 22;
                        _g.Put("mie", 0);
                        break;
                    case 15:
                        state = 22;
                        _g.Put("jue", 0);
                        break;
                    case 17:
                        state = 22;
                        _g.Put("vie", 0);
                        break;
                    case 19:
                        state = 22;
                        _g.Put("sab", 0);
                        break;
                    case 21:
                        state = 22;
                        _g.Put("dom", 0);
                        break;
                    case 22:
                        state = 108;
                        break;
                    case 23:
                        state = 24;
                        _pini = new dateutils._period();
                        _pend = new dateutils._period();
                        // Times are stored as "HH:MM:SS". Splitting on ":" and parsing the first
                        // two parts turns "08:30:00" into hours 8 and minutes 30; the seconds are
                        // ignored.
                        _t1 = Regex.Split(":",
                                BA.ObjectToString(comfuncs._castmap(ba, parent._scheduledata).Get("stime")));
                        _pini.Hours = (int) Double.parseDouble(_t1[0]);
                        _pini.Minutes = (int) Double.parseDouble(_t1[1]);
                        _data.Put("tini", _pini);
                        _t2 = Regex.Split(":",
                                BA.ObjectToString(comfuncs._castmap(ba, parent._scheduledata).Get("etime")));
                        _pend.Hours = (int) Double.parseDouble(_t2[0]);
                        _pend.Minutes = (int) Double.parseDouble(_t2[1]);
                        _data.Put("tend", _pend);
                        break;
                    case 24:
                        state = 25;
                        _passageform = new preferencesdialog();
                        // The schedule form fills the main dialog's base, 20dip narrower and
                        // 150dip shorter than the parent panel, and takes its fields from the
                        // asset Form_passageMode.json.
                        _passageform._initialize(ba, parent._dialog._base, traductor._translate(ba, "Set schedule"),
                                parent._parentpanel.getWidth() - Common.DipToCurrent(20),
                                parent._parentpanel.getHeight() - Common.DipToCurrent(150));
                        _passageformdialog = _passageform._dialog;
                        _passageformdialog._backgroundcolor = Colors.Black;
                        _passageformdialog._bordercolor = Colors.White;
                        _passageformdialog._titlebarcolor = Colors.White;
                        _passageformdialog._buttonscolor = Colors.Transparent;
                        _passageformdialog._buttonstextcolor = comfuncs._c_btn_press;
                        _passageformdialog._bordercornersradius = 0;
                        _passageform._loadfromjson(File.ReadString(File.getDirAssets(), "Form_passageMode.json"));
                        _passageform._seteventslistener(parent, "");
                        _pit = new List();
                        _pit = _passageform._prefitems;
                        break;
                    case 25:
                        state = 32;
                        group46 = _pit;
                        index46 = 0;
                        groupLen46 = group46.getSize();
                        state = 109;
                        break;
                    case 27:
                        state = 28;
                        _f.Title = traductor._translate(ba, BA.ObjectToString(_f.Title));
                        break;
                    case 28:
                        state = 31;
                        // A weekday that was in the saved schedule is preset to true under the
                        // form item's own key, so the form opens with the earlier days ticked.
                        if (_g.ContainsKey(_f.Key)) {
                            state = 30;
                        }
                        break;
                    case 30:
                        state = 31;
                        _data.Put(_f.Key, true);
                        break;
                    case 31:
                        state = 110;
                        break;
                    case 32:
                        state = 33;
                        comfuncs.hideProgress(ba);
                        _rs = new Common.ResumableSubWrapper();
                        // _data supplies the form's starting values; the same map is read back in
                        // state 35 once the user confirms.
                        _rs = _passageform._showdialog(_data, traductor._translate(ba, "OK"),
                                traductor._translate(ba, "Cancel"));
                        _ok = new B4XViewWrapper();
                        _ok = _passageformdialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Positive);
                        _cancel = new B4XViewWrapper();
                        _cancel = _passageformdialog._getbutton(B4XViewWrapper.XUI.DialogResponse_Cancel);
                        // OK is pinned to the right edge of its row and Cancel sits directly to
                        // its left.
                        _ok.SetLayoutAnimated(0, _ok.getParent().getWidth() - _ok.getWidth(), _ok.getTop(),
                                _ok.getWidth(), _ok.getHeight());
                        _cancel.SetLayoutAnimated(0, _cancel.getParent().getWidth() - (_ok.getWidth() + _cancel.getWidth()),
                                _cancel.getTop(), _cancel.getWidth(), _cancel.getHeight());
                        // Vertically centres the form with 50dip added to its height. Example: an
                        // 800-unit screen and a 500-unit form give a top of (800 − 550) / 2 = 125.
                        _passageformdialog._base.setTop((int) (Common.GetDeviceLayoutValues(ba).Height / 2.0
                                - (_passageformdialog._base.getHeight() + Common.DipToCurrent(50)) / 2.0));
                        Common.WaitFor("complete", ba, this, _rs);
                        state = 111;
                        return;
                    case 33:
                        state = 106;
                        // Anything but Positive skips every remaining step, so cancelling leaves
                        // the button text and _scheduledata unchanged.
                        if (_result == B4XViewWrapper.XUI.DialogResponse_Positive) {
                            state = 35;
                        }
                        break;
                    case 35:
                        state = 36;
                        // Both times are stored in the parent's fields, so the checks below and
                        // the summary text use them directly.
                        parent._periodstart = (dateutils._period) _data.Get("tini");
                        parent._periodend = (dateutils._period) _data.Get("tend");
                        break;
                    case 36:
                        // Compares the two times in minutes since midnight. Example: 08:00 is 480
                        // and 17:30 is 1050, so the period is accepted. Equal times are rejected.
                        // An end of 00:00 is midnight at the end of the day (1440), as state 81
                        // makes it 23:59:59.
                        if (parent._periodstart.Hours * 60 + parent._periodstart.Minutes
                                < (parent._periodend.Hours == 0 && parent._periodend.Minutes == 0 ? 24 * 60
                                : parent._periodend.Hours * 60 + parent._periodend.Minutes)) {
                            state = 38;
                        } else {
                            state = 104;
                        }
                        break;
                    case 38:
                        state = 39;
                        _wlist = new List();
                        _wlist.Initialize();
                        break;
                    case 39:
                        state = 44;
                        // Days are collected in fixed order as numbers 1 (lun) to 7 (dom).
                        // Example: lun and vie ticked give [1, 5].
                        if (BA.ObjectToBoolean(_data.Get("lun"))) {
                            state = 41;
                        }
                        break;
                    case 41:
                        state = 44;
                        _wlist.Add(1);
                        break;
                    case 44:
                        state = 45;
                        break;
                    case 45:
                        state = 50;
                        if (BA.ObjectToBoolean(_data.Get("mar"))) {
                            state = 47;
                        }
                        break;
                    case 47:
                        state = 50;
                        _wlist.Add(2);
                        break;
                    case 50:
                        state = 51;
                        break;
                    case 51:
                        state = 56;
                        if (BA.ObjectToBoolean(_data.Get("mie"))) {
                            state = 53;
                        }
                        break;
                    case 53:
                        state = 56;
                        _wlist.Add(3);
                        break;
                    case 56:
                        state = 57;
                        break;
                    case 57:
                        state = 62;
                        if (BA.ObjectToBoolean(_data.Get("jue"))) {
                            state = 59;
                        }
                        break;
                    case 59:
                        state = 62;
                        _wlist.Add(4);
                        break;
                    case 62:
                        state = 63;
                        break;
                    case 63:
                        state = 68;
                        if (BA.ObjectToBoolean(_data.Get("vie"))) {
                            state = 65;
                        }
                        break;
                    case 65:
                        state = 68;
                        _wlist.Add(5);
                        break;
                    case 68:
                        state = 69;
                        break;
                    case 69:
                        state = 74;
                        if (BA.ObjectToBoolean(_data.Get("sab"))) {
                            state = 71;
                        }
                        break;
                    case 71:
                        state = 74;
                        _wlist.Add(6);
                        break;
                    case 74:
                        state = 75;
                        break;
                    case 75:
                        state = 80;
                        if (BA.ObjectToBoolean(_data.Get("dom"))) {
                            state = 77;
                        }
                        break;
                    case 77:
                        state = 80;
                        _wlist.Add(7);
                        break;
                    case 80:
                        state = 81;
                        break;
                    case 81:
                        // An end of 00:00 (midnight) is widened to 23:59:59. Every other end time
                        // gets 0 seconds.
                        if (parent._periodend.Hours == 0 && parent._periodend.Minutes == 0) {
                            state = 83;
                        } else {
                            state = 85;
                        }
                        break;
                    case 83:
                        state = 86;
                        parent._periodend.Hours = 23;
                        parent._periodend.Minutes = 59;
                        parent._periodend.Seconds = 59;
                        break;
                    case 85:
                        state = 86;
                        parent._periodend.Seconds = 0;
                        break;
                    case 86:
                        state = 87;
                        _jj = new StringBuilderWrapper();
                        _jj.Initialize();
                        break;
                    case 87:
                        state = 96;
                        group82 = _wlist;
                        index82 = 0;
                        groupLen82 = group82.getSize();
                        state = 112;
                        break;
                    case 89:
                        state = 90;
                        break;
                    case 90:
                        state = 95;
                        // A comma goes before every number except the first, so [1, 5] becomes
                        // "1,5".
                        if (_jj.getLength() > 0) {
                            state = 92;
                        }
                        break;
                    case 92:
                        state = 95;
                        _jj.Append(",");
                        break;
                    case 95:
                        state = 113;
                        _jj.Append(BA.NumberToString(_item));
                        break;
                    case 96:
                        state = 97;
                        _weekdays = _jj.ToString();
                        Common.LogImpl("677398111", _weekdays, 0);
                        break;
                    case 97:
                        // With no days chosen the button reads "Disabled", but _scheduledata keeps
                        // whatever it held before.
                        if (_weekdays.equals("")) {
                            state = 99;
                        } else {
                            state = 101;
                        }
                        break;
                    case 99:
                        state = 102;
                        parent._ciclic_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba, "Disabled")));
                        break;
                    case 101:
                        state = 102;
                        // The button shows a summary of the chosen days and times built by
                        // comfuncs from the comma list and both periods.
                        parent._ciclic_btn.setText(BA.ObjectToCharSequence(comfuncs._describerepeatschedule(ba, _weekdays,
                                parent._periodstart, parent._periodend, false, false)));
                        // SmartStringFormatter with "2.0" pads to two digits without decimals, so
                        // start 8:30 becomes "08:30:00" and a midnight end becomes "23:59:59". tz
                        // holds the device's current offset from UTC in hours.
                        parent._scheduledata = Common.createMap(new Object[]{"weekdays", _wlist.getObject(),
                                "stime", Common.SmartStringFormatter("2.0", parent._periodstart.Hours) + ":"
                                + Common.SmartStringFormatter("2.0", parent._periodstart.Minutes) + ":00",
                                "etime", Common.SmartStringFormatter("2.0", parent._periodend.Hours) + ":"
                                + Common.SmartStringFormatter("2.0", parent._periodend.Minutes) + ":"
                                + Common.SmartStringFormatter("2.0", parent._periodend.Seconds),
                                "tz", DateTime.getTimeZoneOffset()}).getObject();
                        break;
                    case 102:
                        state = 105;
                        break;
                    case 104:
                        state = 105;
                        // Reached when the start is not before the end, for example 18:00 to 09:00
                        // or equal times. Nothing is saved.
                        comfuncs._show(ba, traductor._translate(ba, "Invalid date"), true);
                        break;
                    case 105:
                        state = 106;
                        break;
                    case 106:
                        state = -1;
                        break;
                    case 107:
                        state = 23;
                        if (index6 < groupLen6) {
                            state = 6;
                            _j = group6.Get(index6);
                        }
                        break;
                    case 108:
                        state = 107;
                        index6++;
                        break;
                    case 109:
                        state = 32;
                        if (index46 < groupLen46) {
                            state = 27;
                            _f = (preferencesdialog._b4xprefitem) group46.Get(index46);
                        }
                        break;
                    case 110:
                        state = 109;
                        index46++;
                        break;
                    case 111:
                        state = 33;
                        _result = (Integer) result[0];
                        break;
                    case 112:
                        state = 96;
                        if (index82 < groupLen82) {
                            state = 89;
                            _item = (int) BA.ObjectToNumber(group82.Get(index82));
                        }
                        break;
                    case 113:
                        state = 112;
                        index82++;
                        break;
                }
            }
        }
    }

    /**
     * Asks for an end date and then a time, and combines them into _endticks. Cancelling either
     * dialog leaves _endticks unchanged, but the label is always redrawn in state 8.
     */
    public static class ResumableSub_endDate_vw_Click extends BA.ResumableSub {
        InputDialog.DateDialog _dd = null;
        Object _sf = null;
        int _result = 0;
        InputDialog.TimeDialog _td = null;
        sendekey parent;

        public ResumableSub_endDate_vw_Click(sendekey parent) {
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
                        _dd = new InputDialog.DateDialog();
                        // The date picker opens on the current end. In permanent mode that would
                        // be 0, but the label is disabled there.
                        _dd.setDateTicks(parent._endticks);
                        _sf = _dd.ShowAsync("", traductor._translate(ba, "End date"), traductor._translate(ba, "OK"), "",
                                traductor._translate(ba, "Cancel"), ba, (Bitmap) Common.Null, false);
                        Common.WaitFor("dialog_result", ba, this, _sf);
                        state = 9;
                        return;
                    case 1:
                        state = 8;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        _td = new InputDialog.TimeDialog();
                        // The time picker opens on the current synced time, not on the time of day
                        // in _endticks.
                        _td.setTimeTicks(comfuncs.ntpClient._getsyncedtime());
                        _td.setIs24Hours(true);
                        _sf = _td.ShowAsync("", traductor._translate(ba, "Select time"), traductor._translate(ba, "OK"), "",
                                "Cancel", ba, (Bitmap) Common.Null, false);
                        Common.WaitFor("dialog_result", ba, this, _sf);
                        state = 10;
                        return;
                    case 4:
                        state = 7;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 6;
                        }
                        break;
                    case 6:
                        state = 7;
                        // The chosen time is added as milliseconds to the date dialog's ticks.
                        // Example: 14:30 is 870 minutes, or 52,200,000 ms. The largest value,
                        // 23:59, is 86,340,000 and still fits in an int.
                        parent._endticks = _dd.getDateTicks() + (_td.getHour() * 60 + _td.getMinute()) * 60000;
                        break;
                    case 7:
                        state = 8;
                        break;
                    case 8:
                        state = -1;
                        parent._enddate_vw.setText(BA.ObjectToCharSequence(dateutils._tickstostring(ba, parent._endticks)));
                        break;
                    case 9:
                        state = 1;
                        _result = (Integer) result[0];
                        break;
                    case 10:
                        state = 4;
                        _result = (Integer) result[0];
                        break;
                }
            }
        }
    }

    /**
     * Asks the user to confirm creating an online unlock link and closes the main dialog on Yes.
     */
    public static class ResumableSub_gtwUnlock_btn_Click extends BA.ResumableSub {
        int _result = 0;
        sendekey parent;

        public ResumableSub_gtwUnlock_btn_Click(sendekey parent) {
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
                        String msg = traductor._translate(ba,
                                "A new link is going to be created to open the lock without using the app. The guest only needs internet access.")
                                + "\n" + traductor._translate(ba, "Do you want to continue?");
                        // The message box title is the button's current caption, so it matches the
                        // translated "Create online unlock link".
                        Common.WaitFor("complete", ba, this, comfuncs._showmessageboxbuttons(ba, msg,
                                parent._gtwunlock_btn.getText(), traductor._translate(ba, "Yes"), "",
                                traductor._translate(ba, "No")));
                        state = 5;
                        return;
                    case 1:
                        state = 4;
                        if (_result == B4XViewWrapper.XUI.DialogResponse_Positive) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        // Closes the main dialog with the value 1, which ends the wait in
                        // ResumableSub_Show's state 0. A No answer leaves the dialog open.
                        parent._dialog._close(1);
                        break;
                    case 4:
                        state = -1;
                        break;
                    case 5:
                        state = 1;
                        _result = (Integer) result[0];
                        break;
                }
            }
        }
    }

    /**
     * Runs the main dialog and post-processes its result. Errors in the user lookup turn the
     * result into Negative instead of propagating, because catchState is 17 for those states.
     */
    public static class ResumableSub_Show extends BA.ResumableSub {
        B4XViewWrapper _p = null;
        Common.ResumableSubWrapper _rs = null;
        int _result = 0;
        Map _m = null;
        httpjob _j = null;
        String _apipassword = "";
        sendekey parent;

        public ResumableSub_Show(sendekey parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                try {
                    while (true) {
                        switch (state) {
                            case -1:
                                Common.ReturnFromResumableSub(this, null);
                                return;
                            case 0:
                                state = 1;
                                _p = new B4XViewWrapper();
                                _p = B4XViewWrapper.XUI.CreatePanel(ba, "panel");
                                // The content panel is as wide as the parent panel and 100dip
                                // shorter than the screen. Loading "sendEkey_msg" into it fills
                                // this instance's view fields.
                                _p.SetLayoutAnimated(0, 0, 0, parent._parentpanel.getWidth(),
                                        Common.GetDeviceLayoutValues(ba).Height - Common.DipToCurrent(100));
                                _p.LoadLayout("sendEkey_msg", ba);
                                _rs = new Common.ResumableSubWrapper();
                                _rs = parent._dialog._showcustom(_p, traductor._translate(ba, "Send"), "",
                                        traductor._translate(ba, "Cancel"));
                                parent._dialog._base.SetColorAndBorder(parent._dialog._bordercolor, 0, 0,
                                        Common.DipToCurrent(3));
                                // Called after _showcustom so the dialog buttons exist. The tags
                                // are set after it, so checkbox1 is the starting mode to match the
                                // dates _customvisuals sets.
                                parent._customvisuals();
                                parent._checkbox1.setTag(true);
                                parent._checkbox2.setTag(false);
                                parent._checkbox3.setTag(false);
                                Common.WaitFor("complete", ba, this, _rs);
                                state = 19;
                                return;
                            case 1:
                                state = 18;
                                catchState = 17;
                                state = 3;
                                break;
                            case 3:
                                state = 4;
                                catchState = 17;
                                _m = new Map();
                                // The lookup also runs when the dialog was cancelled. If the
                                // dropdown text is not a key in _constants, the wrapped map is
                                // empty and reading it throws, which jumps to state 17.
                                _m = (Map) AbsObjectWrapper.ConvertToWrapper(new Map(),
                                        (java.util.Map) parent._constants.Get(parent._user_dropdwn.getText()));
                                // The path joins the "raizusurap" and "usurap" store entries and
                                // the user's login name in that order.
                                parent._userpath = BA.ObjectToString(comfuncs._keyvaluestore._get("raizusurap"))
                                        + BA.ObjectToString(comfuncs._keyvaluestore._get("usurap"))
                                        + BA.ObjectToString(_m.Get("usuario"));
                                parent._lockloator = BA.ObjectToString(_m.Get("loc"));
                                break;
                            case 4:
                                state = 11;
                                // API is true for users whose stored passwordapi was empty, so
                                // they are first registered with the remote service using a fresh
                                // password.
                                if (BA.ObjectToBoolean(_m.Get("API"))) {
                                    state = 6;
                                }
                                break;
                            case 6:
                                state = 7;
                                Common.LogImpl("676414994", "se debe crear usuario API", 0);
                                _j = new httpjob();
                                _j._initialize(ba, "", parent);
                                String username = BA.ObjectToString(comfuncs._keyvaluestore._get("usurap"))
                                        + BA.ObjectToString(_m.Get("usuario"));
                                _apipassword = newApiPassword();
                                // The username uses the same "usurap" prefix as _userpath but
                                // without the root part. The machine waits for the job and resumes
                                // at state 20.
                                comfuncs.httpPostForm(ba, _j, login._baseurl + "/user/register",
                                        new String[]{"clientId", login._clientid, "clientSecret", login._clientsecret,
                                        "username", username, "password", _apipassword});
                                Common.WaitFor("jobdone", ba, this, _j);
                                state = 20;
                                return;
                            case 7:
                                state = 10;
                                if (_j._success) {
                                    state = 9;
                                }
                                break;
                            case 9:
                                state = 10;
                                Common.LogImpl("676415000", _j._getstring(), 0);
                                // Only after a successful registration is the new password saved,
                                // encrypted by crypdecryp, on the row with this user's locator. A
                                // failed job skips the save.
                                parent._mysqlmanager._buildquery("update",
                                        "UPDATE rap_usuario_cld SET passwordapi = :passwordapi WHERE localizador = :localizador",
                                        Common.createMap(new Object[]{"passwordapi", crypdecryp._encrypt(ba, _apipassword, ""),
                                        "localizador", parent._lockloator}),
                                        "idZr+gnjYlYkpm5+7k07AAT5IVp64vbj+m7sfoiQCLeWFVTVeYrYfm+G9wTXCPglVQGR7vrDIb5AY1z4BBhIIki1pUHnLzdSg6yhX0fG+v36mt+rrPNFzfphKzJU89OmMhs4zW9sEZ6WOjbGYKIyWCN1unL7kg==",
                                        true);
                                break;
                            case 10:
                                state = 11;
                                // The job is released whether or not it succeeded.
                                _j._release();
                                break;
                            case 11:
                                state = 12;
                                Common.LogImpl("676415011", parent._userpath + " | " + parent._lockloator, 0);
                                break;
                            case 12:
                                state = 15;
                                // Reject the result when the chosen mode lacks dates or no receiver was resolved
                                if (Common.Not(_result == B4XViewWrapper.XUI.DialogResponse_Cancel)
                                        && (BA.ObjectToBoolean(parent._checkbox1.getTag())
                                        && (parent._startticks == 0L || parent._endticks == 0L)
                                        || BA.ObjectToBoolean(parent._checkbox3.getTag()) && parent._startticks == 0L
                                        || parent._userpath.length() < 2)) {
                                    state = 14;
                                }
                                break;
                            case 14:
                                state = 15;
                                // Negative marks an accepted dialog whose input is incomplete. A
                                // Cancel result is never changed by this check.
                                _result = B4XViewWrapper.XUI.DialogResponse_Negative;
                                break;
                            case 15:
                                state = 18;
                                break;
                            case 17:
                                state = 18;
                                catchState = 0;
                                Common.LogImpl("676415016", "no hay users", 0);
                                // The lookup failed, for example when no users were loaded or the
                                // placeholder text is still shown, so the flow reports Negative.
                                _result = B4XViewWrapper.XUI.DialogResponse_Negative;
                                break;
                            case 18:
                                state = -1;
                                catchState = 0;
                                // The final value goes to whoever waits on _show's wrapper. It is
                                // Positive only if nothing above downgraded it.
                                Common.ReturnFromResumableSub(this, _result);
                                return;
                            case 19:
                                state = 1;
                                _result = (Integer) result[0];
                                break;
                            case 20:
                                state = 7;
                                _j = (httpjob) result[0];
                                break;
                        }
                    }
                } catch (Exception e) {
                    // catchState 0 means no handler is active, so the exception propagates.
                    // Otherwise the machine jumps to the handler state and records the exception
                    // for the BA context.
                    if (catchState == 0) {
                        throw e;
                    }
                    state = catchState;
                    ba.setLastException(e);
                }
            }
        }
    }

    /**
     * Works like the end-date picker, but writes _startticks and redraws the start label.
     */
    public static class ResumableSub_startDate_vw_Click extends BA.ResumableSub {
        InputDialog.DateDialog _dd = null;
        Object _sf = null;
        int _result = 0;
        InputDialog.TimeDialog _td = null;
        sendekey parent;

        public ResumableSub_startDate_vw_Click(sendekey parent) {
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
                        _dd = new InputDialog.DateDialog();
                        // Opens on the current start, which the checkbox handlers or
                        // _customvisuals set to the synced current time.
                        _dd.setDateTicks(parent._startticks);
                        _sf = _dd.ShowAsync("", traductor._translate(ba, "Start date"), traductor._translate(ba, "OK"), "",
                                traductor._translate(ba, "Cancel"), ba, (Bitmap) Common.Null, false);
                        Common.WaitFor("dialog_result", ba, this, _sf);
                        state = 9;
                        return;
                    case 1:
                        state = 8;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        _td = new InputDialog.TimeDialog();
                        _td.setTimeTicks(comfuncs.ntpClient._getsyncedtime());
                        _td.setIs24Hours(true);
                        _sf = _td.ShowAsync("", traductor._translate(ba, "Select time"), traductor._translate(ba, "OK"), "",
                                "Cancel", ba, (Bitmap) Common.Null, false);
                        Common.WaitFor("dialog_result", ba, this, _sf);
                        state = 10;
                        return;
                    case 4:
                        state = 7;
                        if (_result == DialogResponse.POSITIVE) {
                            state = 6;
                        }
                        break;
                    case 6:
                        state = 7;
                        // Same arithmetic as the end picker. Example: picking 07:05 adds 425 ×
                        // 60000 = 25,500,000 ms to the date ticks.
                        parent._startticks = _dd.getDateTicks() + (_td.getHour() * 60 + _td.getMinute()) * 60000;
                        break;
                    case 7:
                        state = 8;
                        break;
                    case 8:
                        state = -1;
                        parent._startdate_vw.setText(BA.ObjectToCharSequence(dateutils._tickstostring(ba, parent._startticks)));
                        break;
                    case 9:
                        state = 1;
                        _result = (Integer) result[0];
                        break;
                    case 10:
                        state = 4;
                        _result = (Integer) result[0];
                        break;
                }
            }
        }
    }

    /**
     * Enters phone mode. After a 30 ms Sleep it sets up the number field and prefix box, restores
     * periodicity unless single use is selected, hides the gateway-link button and points the user
     * to the contacts picker.
     */
    public static class ResumableSub_telf_rb_Checked extends BA.ResumableSub {
        sendekey parent;

        public ResumableSub_telf_rb_Checked(sendekey parent) {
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
                        Common.Sleep(ba, this, 30);
                        state = 5;
                        return;
                    case 1:
                        state = 4;
                        // Same single-use rule as _email_rb_checked. The tag must already be a
                        // Boolean.
                        if (parent._checkbox3.getTag().equals(false)) {
                            state = 3;
                        }
                        break;
                    case 3:
                        state = 4;
                        parent._ciclic_lbl.setVisible(true);
                        parent._ciclic_btn.setVisible(true);
                        break;
                    case 4:
                        state = -1;
                        parent._gtwunlock_btn.setVisible(false);
                        // A toast tells the user that tapping the Receiver label opens contacts,
                        // which _user_lbl_click handles.
                        comfuncs._show(ba, traductor._translate(ba, "Click over Receiver to open Contacts"), true);
                        parent._panel_click();
                        break;
                    case 5:
                        state = 1;
                        parent._user_lbl.setTextColor(Colors.Black);
                        parent._user_et._gettextfield().setEnabled(true);
                        parent._user_et._gettextfield().setEditTextHint(BA.ObjectToCharSequence(traductor._translate(ba,
                                "Phone")));
                        parent._user_et._settext("");
                        parent._telf_visuals();
                        // Shows only the prefix of the default label by removing everything except
                        // digits and "+". Example: "(+34) Spain" becomes "+34". _phonelabels must
                        // already hold an element at _pos.
                        parent._user_dropdwn.setText(BA.ObjectToCharSequence(Regex.Replace("[^0-9\\+]+",
                                BA.ObjectToString(parent._phonelabels.Get(parent._pos)), "")));
                        break;
                }
            }
        }
    }
}
