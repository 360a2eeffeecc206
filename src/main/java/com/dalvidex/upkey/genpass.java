/*
 * Runs a modal passcode-generation dialog. The user picks one of three access options, a start and
 * end time or a validity length in hours, an optional custom passcode of 4 to 8 characters, and an
 * optional weekly repeat schedule. _initialize binds the dialog to a parent view. _show loads the
 * layout, styles it through _customvisuals, waits for the dialog to complete and returns the
 * response. That response becomes Negative when the chosen option lacks dates or the custom
 * passcode is empty. Click handlers on the option labels, the date labels, the hours combo box and
 * the schedule button write public fields that _show checks: _passmode, _startdateticks,
 * _enddateticks, _presetmap, _passcode and the option tags.
 */
package com.dalvidex.upkey;

import android.graphics.Bitmap;
import android.view.ViewGroup;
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
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

/**
 * Each instance owns its BA context and view wrappers. Implementing SubDelegator lets the runtime
 * call CLOSE and CUSTOMVISUALS by name through callSub. The resumable subs below keep a reference
 * to their parent instance and write its fields as they progress.
 */
public class genpass extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so it is shared by every instance. The first innerInitialize fills it through
     * loadHtSubs, and later instances reuse it without reloading.
     */
    private static HashMap<String, Method> htSubs;

    /**
     * Must run before any field is touched. The BA is created once per instance, but the class
     * globals are reset on every call, which replaces all view wrappers and zeroes the ticks, mode
     * and passcode fields.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.dalvidex.upkey.genpass");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        // Both paths end in _class_globals. Shell mode calls it by reflection with a null
        // argument, and the normal runtime raises it as the class_globals event.
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", genpass.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public Common __c = null;
    public B4XViewWrapper.XUI _xui = null;
    public b4xdialog _dialog = null;
    public PanelWrapper _rootpanel = null;
    public LabelWrapper _startdate_lbl = null;
    public LabelWrapper _enddate_lbl = null;
    public LabelWrapper _startdate_vw = null;
    public LabelWrapper _enddate_vw = null;
    public LabelWrapper _checkbox1 = null;
    public LabelWrapper _checkbox2 = null;
    public LabelWrapper _checkbox3 = null;
    public B4XViewWrapper _panel1 = null;
    public B4XViewWrapper _panel2 = null;
    public b4xcombobox _minutes_spn = null;
    /**
     * Start of validity in epoch milliseconds. A value of 0 counts as missing in _show's check for
     * the first and third option labels.
     */
    public long _startdateticks = 0L;
    /**
     * End of validity in epoch milliseconds. The second option sets it to 0, and _show does not
     * check it for that option.
     */
    public long _enddateticks = 0L;
    /**
     * Weekly schedule confirmed through the schedule form. Until then it holds a non-map
     * placeholder. After a confirmation it is a map with the keys weekdays, stime, etime and tz,
     * and only a map value prefills the form the next time it opens.
     */
    public Object _presetmap = null;
    /**
     * Option code: 3 for the first option label (the default set by _initialize), 2 for the second
     * and 1 for the third.
     */
    public int _passmode = 0;
    /**
     * Set by _initialize. It chooses whether the passcode fields are shown, which form file the
     * schedule button loads, how weekdays are encoded, and whether _show validates _passcode.
     */
    public boolean _custompasscode = false;
    /**
     * Stays empty until _codigo_txt_enterpressed sees a text of 4 to 8 characters. When custom
     * passcodes are on, an empty value turns a confirmed dialog into Negative.
     */
    public String _passcode = "";
    // Duration of the selection marker animation
    public int _limit = 0;
    public LabelWrapper _codigo_lbl = null;
    public B4XViewWrapper _codigo_txt = null;
    public LabelWrapper _codigo2_lbl = null;
    public B4XViewWrapper _ciclic_lbl = null;
    public B4XViewWrapper _ciclic_btn = null;
    /**
     * Daily start and end time of the repeat schedule. Both are replaced whenever the schedule
     * form is confirmed, and the end may be rewritten to 23:59:59.
     */
    public dateutils._period _periodstart = null;
    public dateutils._period _periodend = null;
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

    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Stores the sender first, so Common.Sender inside the dispatched sub sees the caller's
        // object.
        BA.senderHolder.set(sender);
        if (BA.fastSubCompare(sub, "CLOSE")) {
            return _close();
        }
        if (BA.fastSubCompare(sub, "CUSTOMVISUALS")) {
            return _customvisuals();
        }
        // Any name other than CLOSE or CUSTOMVISUALS is answered with SubNotFound.
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Selects the first option. The marker panel slides under the tapped label, the tags record
     * the choice for _show, both date labels become usable, and the end moves to seven days from
     * the synced clock.
     */
    public String _checkbox1_click() throws Exception {
        LabelWrapper _sel = null;
        _sel = new LabelWrapper();
        // Wraps the view that raised the click so its left edge can be read for the marker
        // position.
        _sel = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) Common.Sender(ba));
        // Only the horizontal position changes. The marker keeps its top, width and height and
        // slides for _limit milliseconds.
        _panel1.SetLayoutAnimated(_limit, _sel.getLeft(), _panel1.getTop(), _panel1.getWidth(), _panel1.getHeight());
        // After any of the three option clicks exactly one tag is true. _show reads the first and
        // third tags to choose which date fields must be non-zero.
        _checkbox1.setTag(true);
        _checkbox2.setTag(false);
        _checkbox3.setTag(false);
        _startdate_vw.setEnabled(true);
        _enddate_vw.setEnabled(true);
        // The displayed time part is the fixed text 12:00:00. The stored end ticks below keep the
        // synced clock's time of day, and the start ticks are left as they were.
        _startdate_vw.setText(BA.ObjectToCharSequence(DateTime.Date(comfuncs.ntpClient._getsyncedtime()) + " - 12:00:00"));
        // DateTime.Add takes years, months and days, so the arguments 0, 0, 7 add exactly seven
        // days to the synced time.
        _enddate_vw.setText(BA.ObjectToCharSequence(DateTime.Date(DateTime.Add(comfuncs.ntpClient._getsyncedtime(), 0, 0, 7)) + " - 12:00:00"));
        _passmode = 3;
        _enddateticks = DateTime.Add(comfuncs.ntpClient._getsyncedtime(), 0, 0, 7);
        _enddate_vw.setVisible(true);
        _startdate_vw.setVisible(true);
        _enddate_lbl.setVisible(true);
        // Hides the hours selector, which only the third option can show.
        _minutes_spn._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1.setVisible(false);
        // Restores the start label background that the third option sets to transparent.
        _startdate_lbl.setColor(Colors.White);
        _startdate_lbl.setText(BA.ObjectToCharSequence(traductor._translate(ba, "Start date")));
        _enddate_lbl.setText(BA.ObjectToCharSequence(traductor._translate(ba, "End date")));
        return "";
    }

    /**
     * Selects the second option, which has no end. The date labels are disabled and show dashes,
     * the start becomes the synced current time, and the end becomes 0.
     */
    public String _checkbox2_click() throws Exception {
        LabelWrapper _sel = null;
        _sel = new LabelWrapper();
        _sel = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) Common.Sender(ba));
        _panel1.SetLayoutAnimated(_limit, _sel.getLeft(), _panel1.getTop(), _panel1.getWidth(), _panel1.getHeight());
        _checkbox1.setTag(false);
        _checkbox2.setTag(true);
        _checkbox3.setTag(false);
        _startdate_vw.setEnabled(false);
        _enddate_vw.setEnabled(false);
        _startdate_vw.setText(BA.ObjectToCharSequence("--"));
        _enddate_vw.setText(BA.ObjectToCharSequence("--"));
        // An end of 0 marks the open-ended case. _show checks neither date when this option's tag
        // is the one set.
        _startdateticks = comfuncs.ntpClient._getsyncedtime();
        _enddateticks = 0L;
        _passmode = 2;
        _enddate_vw.setVisible(true);
        _startdate_vw.setVisible(true);
        _enddate_lbl.setVisible(true);
        _minutes_spn._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1.setVisible(false);
        _startdate_lbl.setColor(Colors.White);
        _startdate_lbl.setText(BA.ObjectToCharSequence(traductor._translate(ba, "Start date")));
        _enddate_lbl.setText(BA.ObjectToCharSequence(traductor._translate(ba, "End date")));
        return "";
    }

    /**
     * Selects the third option. The date labels are hidden and the end time is derived from the
     * clock or from the hours selector instead of being picked.
     */
    public String _checkbox3_click() throws Exception {
        LabelWrapper _sel = null;
        _sel = new LabelWrapper();
        _sel = (LabelWrapper) AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), (TextView) Common.Sender(ba));
        _panel1.SetLayoutAnimated(_limit, _sel.getLeft(), _panel1.getTop(), _panel1.getWidth(), _panel1.getHeight());
        _checkbox2.setTag(false);
        _checkbox1.setTag(false);
        _checkbox3.setTag(true);
        _startdate_vw.setEnabled(false);
        // login._onetimeonly decides which explanation is shown. When it is true, a six-hour
        // message appears with no end label and no hours selector. When it is false, a general
        // message appears with the hours selector, whose changes later overwrite _enddateticks.
        if (login._onetimeonly) {
            _startdate_lbl.setText(BA.ObjectToCharSequence(traductor._translate(ba, "The PIN code to be generated is only valid for one opening in the next 6 hours") + "."));
            _enddate_lbl.setVisible(false);
        } else {
            _startdate_lbl.setText(BA.ObjectToCharSequence(traductor._translate(ba, "The PIN code to be generated is only valid for one opening in the following period of time") + "."));
            _enddate_lbl.setText(BA.ObjectToCharSequence(traductor._translate(ba, "Validity time in hours") + ":"));
            _minutes_spn._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1.setVisible(true);
        }
        _startdate_lbl.setColor(Colors.Transparent);
        _enddate_vw.setVisible(false);
        _startdate_vw.setVisible(false);
        // Valid for one day from now
        _enddateticks = comfuncs.ntpClient._getsyncedtime() + 86400000L;
        _passmode = 1;
        return "";
    }

    /**
     * Starts the schedule form. The resumable sub runs up to its first WaitFor and then returns
     * here, and the rest runs when the form completes.
     */
    public void _ciclic_btn_click() throws Exception {
        ResumableSub_ciclic_btn_Click rsub = new ResumableSub_ciclic_btn_Click(this);
        rsub.resume(ba, null);
    }

    /**
     * State machine behind the schedule button. States 0 to 29 prefill a values map from
     * _presetmap. States 30 to 61 build, translate and show the form. States 62 to 138 validate
     * the answer and rebuild _presetmap and the button text. States 141 to 149 are the heads and
     * index increments of the four For Each loops.
     */
    public static class ResumableSub_ciclic_btn_Click extends BA.ResumableSub {
        public ResumableSub_ciclic_btn_Click(genpass parent) {
            this.parent = parent;
        }

        genpass parent;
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
        Map _m = null;
        List _l = null;
        List _l2 = null;
        String _itm = "";
        List _l3 = null;
        Common.ResumableSubWrapper _rs = null;
        B4XViewWrapper _ok = null;
        B4XViewWrapper _cancel = null;
        int _result = 0;
        List _wlist = null;
        StringBuilderWrapper _jj = null;
        int _item = 0;
        String _weekdays = "";
        BA.IterableList group7;
        int index7;
        int groupLen7;
        BA.IterableList group54;
        int index54;
        int groupLen54;
        BA.IterableList group65;
        int index65;
        int groupLen65;
        BA.IterableList group113;
        int index113;
        int groupLen113;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            // Each pass runs one state: a case sets the next state and breaks. Only a WaitFor
            // returns mid-way, and the runtime later calls resume again with the result so
            // execution continues from the saved state.
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        // Holds the form's values keyed by item key. It is passed to the form when
                        // it is shown and read back after OK.
                        _data = new Map();
                        _data = Common.createMap(new Object[0]);
                        // A second map records which preset keys exist. The custom form uses day
                        // keys and the other form uses the single key selector.
                        _g = new Map();
                        _g.Initialize();
                        break;

                    case 1:
                        this.state = 30;
                        // Without a stored map the prefill is skipped and the form opens with only
                        // its own defaults.
                        if (parent._presetmap instanceof java.util.Map) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        _preset = new List();
                        // Reads back the stored weekdays list. For the custom form it holds day
                        // numbers 1 to 7, and for the other form a single option index.
                        _preset = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                (java.util.List) comfuncs._castmap(ba, parent._presetmap).Get("weekdays"));
                        break;

                    case 4:
                        this.state = 29;
                        if (parent._custompasscode) {
                            this.state = 6;
                        } else {
                            this.state = 28;
                        }
                        break;

                    case 6:
                        this.state = 7;
                        break;

                    case 7:
                        this.state = 26;
                        // Starts a loop over the stored day numbers. State 141 tests the index,
                        // state 10 maps each number to a key, and state 142 advances.
                        group7 = _preset;
                        index7 = 0;
                        groupLen7 = group7.getSize();
                        this.state = 141;
                        break;

                    case 9:
                        this.state = 10;
                        break;

                    case 10:
                        // Weekday numbers 1 to 7 map to the form's day keys
                        this.state = 25;
                        switch (BA.switchObjectToInt(_j, 1, 2, 3, 4, 5, 6, 7)) {
                            case 0:
                                this.state = 12;
                                break;
                            case 1:
                                this.state = 14;
                                break;
                            case 2:
                                this.state = 16;
                                break;
                            case 3:
                                this.state = 18;
                                break;
                            case 4:
                                this.state = 20;
                                break;
                            case 5:
                                this.state = 22;
                                break;
                            case 6:
                                this.state = 24;
                                break;
                        }
                        break;

                    case 12:
                        this.state = 25;
                        // Only the key's presence is used later by ContainsKey in state 43; the
                        // stored 0 is never read back for day keys.
                        _g.Put("lun", 0);
                        break;

                    case 14:
                        this.state = 25;
                        _g.Put("mar", 0);
                        break;

                    case 16:
                        this.state = 25;
                        _g.Put("mie", 0);
                        break;

                    case 18:
                        this.state = 25;
                        _g.Put("jue", 0);
                        break;

                    case 20:
                        this.state = 25;
                        _g.Put("vie", 0);
                        break;

                    case 22:
                        this.state = 25;
                        _g.Put("sab", 0);
                        break;

                    case 24:
                        this.state = 25;
                        _g.Put("dom", 0);
                        break;

                    case 25:
                        this.state = 142;
                        break;

                    case 26:
                        this.state = 29;
                        break;

                    case 28:
                        this.state = 29;
                        // The non-custom preset keeps one option index as weekdays[0]. It is held
                        // under selector and turned back into option text in state 58.
                        _g.Put("selector", _preset.Get(0));
                        break;

                    case 29:
                        this.state = 30;
                        _pini = new dateutils._period();
                        _pend = new dateutils._period();
                        // Times are stored as HH:MM:SS text and only the first two parts are
                        // parsed. For example, 17:00:00 gives Hours 17 and Minutes 0, and a stored
                        // 23:59:59 comes back as 23:59 because the seconds are ignored.
                        _t1 = Regex.Split(":", BA.ObjectToString(comfuncs._castmap(ba, parent._presetmap).Get("stime")));
                        _pini.Hours = (int) Double.parseDouble(_t1[0]);
                        _pini.Minutes = (int) Double.parseDouble(_t1[1]);
                        // Stored under tini and tend, the keys that state 64 reads back after the
                        // form completes.
                        _data.Put("tini", _pini);
                        _t2 = Regex.Split(":", BA.ObjectToString(comfuncs._castmap(ba, parent._presetmap).Get("etime")));
                        _pend.Hours = (int) Double.parseDouble(_t2[0]);
                        _pend.Minutes = (int) Double.parseDouble(_t2[1]);
                        _data.Put("tend", _pend);
                        break;

                    // Builds the form inside the main dialog's base view, 20 dip narrower and 150
                    // dip shorter than the root panel.
                    case 30:
                        this.state = 31;
                        _passageform = new preferencesdialog();
                        _passageform._initialize(ba,
                                parent._dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3,
                                traductor._translate(ba, "Set schedule"),
                                parent._rootpanel.getWidth() - Common.DipToCurrent(20),
                                parent._rootpanel.getHeight() - Common.DipToCurrent(150));
                        // The form's own dialog object is styled before anything is shown, so the
                        // colors take effect on its first display.
                        _passageformdialog = _passageform._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0;
                        _passageformdialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4 = Colors.Black;
                        _passageformdialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1 = Colors.White;
                        _passageformdialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3 = Colors.White;
                        _passageformdialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4 = Colors.Transparent;
                        _passageformdialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv5 = comfuncs._c_btn_press;
                        _passageformdialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3 = 0;
                        break;

                    case 31:
                        this.state = 36;
                        // The two form files differ. The custom one is read through boolean day
                        // keys lun to dom, and the other through a selector item with an options
                        // list.
                        if (parent._custompasscode) {
                            this.state = 33;
                        } else {
                            this.state = 35;
                        }
                        break;

                    case 33:
                        this.state = 36;
                        _passageform._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv2(
                                File.ReadString(File.getDirAssets(), "Form_passageMode.json"));
                        break;

                    case 35:
                        this.state = 36;
                        _passageform._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv2(
                                File.ReadString(File.getDirAssets(), "pass_ciclic.json"));
                        break;

                    case 36:
                        this.state = 37;
                        _passageform._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6(parent, "");
                        _pit = new List();
                        // The form's items are walked once to translate titles and option texts
                        // and to copy preset values into the values map.
                        _pit = _passageform._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv0;
                        break;

                    case 37:
                        this.state = 61;
                        group54 = _pit;
                        index54 = 0;
                        groupLen54 = group54.getSize();
                        this.state = 143;
                        break;

                    case 39:
                        this.state = 40;
                        // Titles from the JSON file are replaced by their translations before the
                        // form is shown.
                        _f.Title = traductor._translate(ba, BA.ObjectToString(_f.Title));
                        break;

                    case 40:
                        this.state = 60;
                        if (parent._custompasscode) {
                            this.state = 42;
                        } else {
                            this.state = 48;
                        }
                        break;

                    case 42:
                        this.state = 43;
                        break;

                    case 43:
                        this.state = 46;
                        // A day found in the preset is pre-checked by setting its key to true in
                        // the values map.
                        if (_g.ContainsKey(_f.Key)) {
                            this.state = 45;
                        }
                        break;

                    case 45:
                        this.state = 46;
                        _data.Put(_f.Key, true);
                        break;

                    case 46:
                        this.state = 60;
                        break;

                    case 48:
                        this.state = 49;
                        _m = new Map();
                        // The Extra map is the item's own map, so putting the translated list back
                        // under options replaces the item's original option texts.
                        _m = _f.Extra;
                        break;

                    case 49:
                        this.state = 56;
                        // Items without an initialized Extra map or without an options entry keep
                        // their texts unchanged.
                        if (_m.IsInitialized() && _m.ContainsKey("options")) {
                            this.state = 51;
                        }
                        break;

                    case 51:
                        this.state = 52;
                        _l = new List();
                        _l = (List) AbsObjectWrapper.ConvertToWrapper(new List(), (java.util.List) _m.Get("options"));
                        _l2 = new List();
                        _l2.Initialize();
                        break;

                    case 52:
                        this.state = 55;
                        group65 = _l;
                        index65 = 0;
                        groupLen65 = group65.getSize();
                        this.state = 145;
                        break;

                    case 54:
                        this.state = 146;
                        // Translating each option in order keeps the positions the same, so stored
                        // indexes still select the same entry.
                        _l2.Add(traductor._translate(ba, _itm));
                        break;

                    case 55:
                        this.state = 56;
                        _m.Put("options", _l2.getObject());
                        break;

                    case 56:
                        this.state = 59;
                        if (_g.ContainsKey(_f.Key)) {
                            this.state = 58;
                        }
                        break;

                    case 58:
                        this.state = 59;
                        _l3 = new List();
                        _l3 = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                (java.util.List) _passageform._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3("selector").Extra
                                        .Get("options"));
                        // Converts the stored index back into option text, taken from the selector
                        // item's options after they were translated in states 49 to 55. For
                        // example, a stored 2 selects the third option.
                        _data.Put(_f.Key, _l3.Get((int) BA.ObjectToNumber(_g.Get(_f.Key))));
                        break;

                    case 59:
                        this.state = 60;
                        break;

                    case 60:
                        this.state = 144;
                        break;

                    case 61:
                        this.state = 62;
                        // Hides the progress indicator just before the form is shown.
                        comfuncs.hideProgress(ba);
                        _rs = new Common.ResumableSubWrapper();
                        _rs = _passageform._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4(_data,
                                traductor._translate(ba, "OK"), traductor._translate(ba, "Cancel"));
                        _ok = new B4XViewWrapper();
                        _ok = _passageformdialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6(parent._xui.DialogResponse_Positive);
                        _cancel = new B4XViewWrapper();
                        _cancel = _passageformdialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6(parent._xui.DialogResponse_Cancel);
                        // Puts OK flush against the right edge and Cancel directly to its left. A
                        // zero duration makes the moves immediate.
                        _ok.SetLayoutAnimated(0, _ok.getParent().getWidth() - _ok.getWidth(), _ok.getTop(), _ok.getWidth(), _ok.getHeight());
                        _cancel.SetLayoutAnimated(0, _cancel.getParent().getWidth() - (_ok.getWidth() + _cancel.getWidth()),
                                _cancel.getTop(), _cancel.getWidth(), _cancel.getHeight());
                        // Center the form vertically on the screen
                        _passageformdialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3.setTop(
                                (int) (Common.GetDeviceLayoutValues(ba).Height / 2.0
                                        - (_passageformdialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3.getHeight()
                                        + Common.DipToCurrent(50)) / 2.0));
                        // Suspends until the form raises complete. The response arrives in
                        // result[0] at state 147.
                        Common.WaitFor("complete", ba, this, _rs);
                        this.state = 147;
                        return;

                    case 147:
                        this.state = 62;
                        _result = (Integer) result[0];
                        break;

                    case 62:
                        this.state = 140;
                        // Any response other than OK, such as Cancel, ends at state 140 and leaves
                        // _presetmap and the button text untouched.
                        if (_result == parent._xui.DialogResponse_Positive) {
                            this.state = 64;
                        }
                        break;

                    case 64:
                        this.state = 65;
                        // Both periods are written to the parent before the time check. A rejected
                        // pair therefore still replaces them, while _presetmap keeps its previous
                        // value.
                        parent._periodstart = (dateutils._period) _data.Get("tini");
                        parent._periodend = (dateutils._period) _data.Get("tend");
                        break;

                    case 65:
                        this.state = 139;
                        // Both times are compared as minutes of the day and the start must be
                        // strictly earlier. For example, 08:30 gives 510 and 17:00 gives 1020, so
                        // that pair passes; equal times fall through to "Invalid date" and leave
                        // _presetmap unchanged. An end of 00:00 is midnight at the end of the day
                        // (1440), as state 117 makes it 23:59:59.
                        if (parent._periodstart.Hours * 60 + parent._periodstart.Minutes
                                < (parent._periodend.Hours == 0 && parent._periodend.Minutes == 0 ? 24 * 60
                                : parent._periodend.Hours * 60 + parent._periodend.Minutes)) {
                            this.state = 67;
                        } else {
                            this.state = 138;
                        }
                        break;

                    case 67:
                        this.state = 68;
                        // Collects the weekday encoding that is stored under weekdays.
                        _wlist = new List();
                        _wlist.Initialize();
                        break;

                    case 68:
                        this.state = 115;
                        if (parent._custompasscode) {
                            this.state = 70;
                        } else {
                            this.state = 114;
                        }
                        break;

                    case 70:
                        this.state = 71;
                        break;

                    case 71:
                        this.state = 76;
                        // Checked days are added in the fixed order lun to dom, so the list is
                        // ascending. For example, lun, mie and vie give [1, 3, 5].
                        if (BA.ObjectToBoolean(_data.Get("lun"))) {
                            this.state = 73;
                        }
                        break;

                    case 73:
                        this.state = 76;
                        _wlist.Add(1);
                        break;

                    case 76:
                        this.state = 77;
                        break;

                    case 77:
                        this.state = 82;
                        if (BA.ObjectToBoolean(_data.Get("mar"))) {
                            this.state = 79;
                        }
                        break;

                    case 79:
                        this.state = 82;
                        _wlist.Add(2);
                        break;

                    case 82:
                        this.state = 83;
                        break;

                    case 83:
                        this.state = 88;
                        if (BA.ObjectToBoolean(_data.Get("mie"))) {
                            this.state = 85;
                        }
                        break;

                    case 85:
                        this.state = 88;
                        _wlist.Add(3);
                        break;

                    case 88:
                        this.state = 89;
                        break;

                    case 89:
                        this.state = 94;
                        if (BA.ObjectToBoolean(_data.Get("jue"))) {
                            this.state = 91;
                        }
                        break;

                    case 91:
                        this.state = 94;
                        _wlist.Add(4);
                        break;

                    case 94:
                        this.state = 95;
                        break;

                    case 95:
                        this.state = 100;
                        if (BA.ObjectToBoolean(_data.Get("vie"))) {
                            this.state = 97;
                        }
                        break;

                    case 97:
                        this.state = 100;
                        _wlist.Add(5);
                        break;

                    case 100:
                        this.state = 101;
                        break;

                    case 101:
                        this.state = 106;
                        if (BA.ObjectToBoolean(_data.Get("sab"))) {
                            this.state = 103;
                        }
                        break;

                    case 103:
                        this.state = 106;
                        _wlist.Add(6);
                        break;

                    case 106:
                        this.state = 107;
                        break;

                    case 107:
                        this.state = 112;
                        if (BA.ObjectToBoolean(_data.Get("dom"))) {
                            this.state = 109;
                        }
                        break;

                    case 109:
                        this.state = 112;
                        _wlist.Add(7);
                        break;

                    case 112:
                        this.state = 115;
                        break;

                    case 114:
                        this.state = 115;
                        _l3 = new List();
                        _l3 = (List) AbsObjectWrapper.ConvertToWrapper(new List(),
                                (java.util.List) _passageform._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3("selector").Extra
                                        .Get("options"));
                        // Stores the position of the chosen option rather than its text. For
                        // example, choosing the first option stores [0], and state 58 reverses
                        // this on the next opening.
                        _wlist.Add(_l3.IndexOf(_data.Get("selector")));
                        break;

                    case 115:
                        this.state = 120;
                        if (parent._periodend.Hours == 0 && parent._periodend.Minutes == 0) {
                            this.state = 117;
                        } else {
                            this.state = 119;
                        }
                        break;

                    case 117:
                        // An end time of 00:00 means the end of the day
                        this.state = 120;
                        parent._periodend.Hours = 23;
                        parent._periodend.Minutes = 59;
                        parent._periodend.Seconds = 59;
                        break;

                    case 119:
                        this.state = 120;
                        // A non-midnight end gets zero seconds, replacing any seconds the period
                        // held from an earlier 23:59:59.
                        parent._periodend.Seconds = 0;
                        break;

                    case 120:
                        this.state = 121;
                        // Each part is zero-padded to two digits. For example, 8:30 to 17:00 is
                        // stored as 08:30:00 and 17:00:00, and a 00:00 end as 23:59:59. tz records
                        // DateTime's current time zone offset.
                        parent._presetmap = Common.createMap(new Object[] {
                                "weekdays", _wlist.getObject(),
                                "stime", Common.SmartStringFormatter("2.0", parent._periodstart.Hours) + ":"
                                        + Common.SmartStringFormatter("2.0", parent._periodstart.Minutes) + ":00",
                                "etime", Common.SmartStringFormatter("2.0", parent._periodend.Hours) + ":"
                                        + Common.SmartStringFormatter("2.0", parent._periodend.Minutes) + ":"
                                        + Common.SmartStringFormatter("2.0", parent._periodend.Seconds),
                                "tz", DateTime.getTimeZoneOffset()}).getObject();
                        break;

                    case 121:
                        this.state = 136;
                        // The custom form summarizes the chosen days as a text list, and the other
                        // form uses the chosen option's text.
                        if (parent._custompasscode) {
                            this.state = 123;
                        } else {
                            this.state = 135;
                        }
                        break;

                    case 123:
                        this.state = 124;
                        _jj = new StringBuilderWrapper();
                        _jj.Initialize();
                        break;

                    case 124:
                        this.state = 133;
                        group113 = _wlist;
                        index113 = 0;
                        groupLen113 = group113.getSize();
                        this.state = 148;
                        break;

                    case 126:
                        this.state = 127;
                        break;

                    case 127:
                        this.state = 132;
                        // A comma goes before every number except the first, so [1, 3, 5] becomes
                        // 1,3,5.
                        if (_jj.getLength() > 0) {
                            this.state = 129;
                        }
                        break;

                    case 129:
                        this.state = 132;
                        _jj.Append(",");
                        break;

                    case 132:
                        this.state = 149;
                        _jj.Append(BA.NumberToString(_item));
                        break;

                    case 133:
                        this.state = 136;
                        // The comma-separated day numbers are logged and passed to
                        // comfuncs._describerepeatschedule together with both periods to produce
                        // the button text.
                        _weekdays = _jj.ToString();
                        Common.LogImpl("658720380", _weekdays, 0);
                        parent._ciclic_btn.setText(BA.ObjectToCharSequence(comfuncs._describerepeatschedule(ba, _weekdays,
                                parent._periodstart, parent._periodend, false, false)));
                        break;

                    case 135:
                        this.state = 136;
                        // The option text is followed by the time description, which is built with
                        // an empty weekdays string.
                        parent._ciclic_btn.setText(BA.ObjectToCharSequence(BA.ObjectToString(_data.Get("selector"))
                                + comfuncs._describerepeatschedule(ba, "", parent._periodstart, parent._periodend, false, false)));
                        break;

                    case 136:
                        this.state = 139;
                        break;

                    case 138:
                        this.state = 139;
                        // Reached when the start is not strictly before the end, as decided in
                        // state 65.
                        comfuncs._show(ba, traductor._translate(ba, "Invalid date"), true);
                        break;

                    case 139:
                        this.state = 140;
                        break;

                    case 140:
                        this.state = -1;
                        break;

                    // Loop head over the stored day numbers. Each entry goes through the switch at
                    // state 10, and an exhausted list continues at state 26.
                    case 141:
                        this.state = 26;
                        if (index7 < groupLen7) {
                            this.state = 9;
                            _j = group7.Get(index7);
                        }
                        break;

                    case 142:
                        this.state = 141;
                        index7++;
                        break;

                    // Loop head over the form items. Each item enters state 39, and the end of the
                    // list moves on to showing the form at state 61.
                    case 143:
                        this.state = 61;
                        if (index54 < groupLen54) {
                            this.state = 39;
                            _f = (preferencesdialog._b4xprefitem) group54.Get(index54);
                        }
                        break;

                    case 144:
                        this.state = 143;
                        index54++;
                        break;

                    // Loop head over one item's option texts. After the last one, state 55 stores
                    // the translated list.
                    case 145:
                        this.state = 55;
                        if (index65 < groupLen65) {
                            this.state = 54;
                            _itm = BA.ObjectToString(group65.Get(index65));
                        }
                        break;

                    case 146:
                        this.state = 145;
                        index65++;
                        break;

                    // Loop head over the collected weekday numbers. After the last one, state 133
                    // builds the summary text.
                    case 148:
                        this.state = 133;
                        if (index113 < groupLen113) {
                            this.state = 126;
                            _item = (int) BA.ObjectToNumber(group113.Get(index113));
                        }
                        break;

                    case 149:
                        this.state = 148;
                        index113++;
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Starts the dialog and hands back a wrapper around the resumable sub, so a caller can Wait
     * For it. The dialog response is delivered through ReturnFromResumableSub.
     */
    public Common.ResumableSubWrapper _show() throws Exception {
        ResumableSub_Show rsub = new ResumableSub_Show(this);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * State 0 builds and shows the dialog and suspends. States 8, 1 and 3 capture the response and
     * the typed passcode, states 4 and 6 apply the validation, and state 7 returns the result.
     */
    public static class ResumableSub_Show extends BA.ResumableSub {
        public ResumableSub_Show(genpass parent) {
            this.parent = parent;
        }

        genpass parent;
        B4XViewWrapper _p = null;
        Common.ResumableSubWrapper _rs = null;
        int _result = 0;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;

                    case 0:
                        this.state = 1;
                        _p = new B4XViewWrapper();
                        // Content panel as wide as the root panel and 100 dip shorter than the
                        // device screen height.
                        _p = B4XViewWrapper.XUI.CreatePanel(ba, "panel");
                        _p.SetLayoutAnimated(0, 0, 0, parent._rootpanel.getWidth(),
                                Common.GetDeviceLayoutValues(ba).Height - Common.DipToCurrent(100));
                        _p.LoadLayout("passcode_msg", ba);
                        _rs = new Common.ResumableSubWrapper();
                        // Shows the content with Generate and Cancel labels; the second button
                        // label is passed as empty text.
                        _rs = parent._dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3(_p,
                                traductor._translate(ba, "Generate"), "", traductor._translate(ba, "Cancel"));
                        parent._dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3.SetColorAndBorder(
                                parent._dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1,
                                0, 0, Common.DipToCurrent(3));
                        // Runs after the layout is loaded because it positions, labels and fills
                        // the views that the layout provides.
                        parent._customvisuals();
                        // The first option starts selected, matching the marker placed under the
                        // first label by _customvisuals.
                        parent._checkbox1.setTag(true);
                        parent._checkbox2.setTag(false);
                        parent._checkbox3.setTag(false);
                        Common.WaitFor("complete", ba, this, _rs);
                        this.state = 8;
                        return;

                    case 8:
                        this.state = 1;
                        _result = (Integer) result[0];
                        break;

                    case 1:
                        this.state = 4;
                        // With custom passcodes the typed text is validated and stored whatever
                        // the response was, Cancel included.
                        if (parent._custompasscode) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        parent._codigo_txt_enterpressed();
                        break;

                    case 4:
                        // Reject a confirmation with missing dates or an empty custom passcode
                        this.state = 7;
                        if (_result == parent._xui.DialogResponse_Positive
                                && (BA.ObjectToBoolean(parent._checkbox1.getTag())
                                        && (parent._startdateticks == 0L || parent._enddateticks == 0L)
                                        || BA.ObjectToBoolean(parent._checkbox3.getTag()) && parent._startdateticks == 0L
                                        || parent._custompasscode && parent._passcode.equals(""))) {
                            this.state = 6;
                        }
                        break;

                    case 6:
                        this.state = 7;
                        // The response becomes Negative. For example, with custom passcodes on,
                        // typing 123 on first use leaves _passcode empty, so a Generate tap is
                        // returned as Negative.
                        _result = parent._xui.DialogResponse_Negative;
                        break;

                    case 7:
                        this.state = -1;
                        // Completes the wrapper returned by _show with the final response.
                        Common.ReturnFromResumableSub(this, _result);
                        return;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Lets the user pick the end date and then the end time of day. The label is refreshed
     * whichever dialog is cancelled.
     */
    public void _enddate_vw_click() throws Exception {
        ResumableSub_endDate_vw_Click rsub = new ResumableSub_endDate_vw_Click(this);
        rsub.resume(ba, null);
    }

    public static class ResumableSub_endDate_vw_Click extends BA.ResumableSub {
        public ResumableSub_endDate_vw_Click(genpass parent) {
            this.parent = parent;
        }

        genpass parent;
        InputDialog.DateDialog _dd = null;
        Object _sf = null;
        int _result = 0;
        InputDialog.TimeDialog _td = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        _dd = new InputDialog.DateDialog();
                        // The date dialog opens at the current end ticks.
                        _dd.setDateTicks(parent._enddateticks);
                        _sf = _dd.ShowAsync("", traductor._translate(ba, "End date"), traductor._translate(ba, "OK"), "",
                                traductor._translate(ba, "Cancel"), ba, (Bitmap) Common.Null, false);
                        Common.WaitFor("dialog_result", ba, this, _sf);
                        this.state = 9;
                        return;

                    case 9:
                        this.state = 1;
                        _result = (Integer) result[0];
                        break;

                    case 1:
                        this.state = 8;
                        // Cancelling the date dialog skips the time dialog and leaves the end
                        // ticks as they were.
                        if (_result == DialogResponse.POSITIVE) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        _td = new InputDialog.TimeDialog();
                        // The time dialog starts at the synced current time, not at the stored end
                        // time.
                        _td.setTimeTicks(comfuncs.ntpClient._getsyncedtime());
                        _td.setIs24Hours(true);
                        _sf = _td.ShowAsync("", traductor._translate(ba, "Select time"), traductor._translate(ba, "OK"), "",
                                "Cancel", ba, (Bitmap) Common.Null, false);
                        Common.WaitFor("dialog_result", ba, this, _sf);
                        this.state = 10;
                        return;

                    case 10:
                        this.state = 4;
                        _result = (Integer) result[0];
                        break;

                    case 4:
                        this.state = 7;
                        if (_result == DialogResponse.POSITIVE) {
                            this.state = 6;
                        }
                        break;

                    case 6:
                        this.state = 7;
                        // Adds the chosen time of day to the date dialog's ticks. For example,
                        // 14:30 adds (14 × 60 + 30) × 60000 = 52,200,000 ms. The int product stays
                        // in range because the largest value is 1439 × 60000 = 86,340,000.
                        parent._enddateticks = _dd.getDateTicks() + (_td.getHour() * 60 + _td.getMinute()) * 60000;
                        break;

                    case 7:
                        this.state = 8;
                        break;

                    case 8:
                        this.state = -1;
                        // Runs on every path, so the label always reflects the stored end ticks,
                        // even after a cancel.
                        parent._enddate_vw.setText(BA.ObjectToCharSequence(dateutils._tickstostring(ba, parent._enddateticks)));
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Named after the WaitFor events complete and dialog_result. The waiting resumable subs
     * receive the results, so these bodies have nothing to do.
     */
    public void _complete(int _result) throws Exception {
    }

    public void _dialog_result(int _result) throws Exception {
    }

    /**
     * Closes the main dialog with the Cancel response and returns what the dialog's close returns.
     * callSub exposes this as CLOSE.
     */
    public boolean _close() throws Exception {
        return _dialog._close(_xui.DialogResponse_Cancel);
    }

    public String _codigo_txt_enterpressed() throws Exception {
        // Only the length is checked, inclusive from 4 to 8. A rejected entry turns red, shows
        // Invalid length and leaves _passcode at its previous value. For example, 123 is rejected,
        // while 1234 and 12345678 are accepted.
        if (_codigo_txt.getText().length() > 8 || _codigo_txt.getText().length() < 4) {
            _codigo_txt.setTextColor(Colors.Red);
            comfuncs._show(ba, traductor._translate(ba, "Invalid length"), true);
        } else {
            _passcode = _codigo_txt.getText();
        }
        return "";
    }

    public String _codigo_txt_textchanged(String _old, String _new) throws Exception {
        // The first edit after a rejection turns the text from red back to black.
        if (_codigo_txt.getTextColor() == Colors.Red) {
            _codigo_txt.setTextColor(Colors.Black);
        }
        return "";
    }

    /**
     * Prepares the dialog contents once the layout is loaded: it places the buttons, sets the
     * texts, shows or rearranges the passcode and schedule rows, resets both dates and fills the
     * hours selector. callSub exposes it as CUSTOMVISUALS.
     */
    public String _customvisuals() throws Exception {
        B4XViewWrapper _ok = null;
        B4XViewWrapper _cancel = null;
        List _l = null;
        _ok = new B4XViewWrapper();
        _ok = _dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6(_xui.DialogResponse_Positive);
        _cancel = new B4XViewWrapper();
        _cancel = _dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6(_xui.DialogResponse_Cancel);
        // Cancel goes 2 dip from the left edge and OK 2 dip from the right edge.
        _cancel.SetLayoutAnimated(0, Common.DipToCurrent(2), _cancel.getTop(), _cancel.getWidth(), _cancel.getHeight());
        _ok.SetLayoutAnimated(0, _ok.getParent().getWidth() - (_ok.getWidth() + Common.DipToCurrent(2)), _ok.getTop(),
                _ok.getWidth(), _ok.getHeight());
        // The marker starts under the first label, in line with the first option's tag being set
        // by _show.
        _panel1.setLeft(_checkbox1.getLeft());
        _panel2.setColor(comfuncs._c_botones);
        _checkbox1.setText(BA.ObjectToCharSequence(traductor._translate(ba, "Guest")));
        _checkbox3.setText(BA.ObjectToCharSequence(traductor._translate(ba, "Emergency")));
        // Only the custom mode shows the passcode label, field and length hint.
        if (_custompasscode) {
            _codigo_lbl.setVisible(true);
            _codigo_txt.setVisible(true);
            _codigo2_lbl.setVisible(true);
            _codigo_lbl.setText(BA.ObjectToCharSequence(traductor._translate(ba, "Passcode") + ":"));
            _codigo_txt.setEditTextHint(BA.ObjectToCharSequence(traductor._translate(ba, "Enter your passcode")));
            _codigo2_lbl.setText(BA.ObjectToCharSequence(traductor._translate(ba, "The custom passcode must have between 4 to 8 digits") + "."));
        } else {
            // Without custom passcodes, the schedule label and button move up to the passcode
            // row's top.
            _ciclic_lbl.setTop(_codigo_lbl.getTop());
            _ciclic_btn.setTop(_ciclic_lbl.getTop());
        }
        _startdate_lbl.setText(BA.ObjectToCharSequence(traductor._translate(ba, "Start date")));
        _enddate_lbl.setText(BA.ObjectToCharSequence(traductor._translate(ba, "End date")));
        _ciclic_lbl.setText(BA.ObjectToCharSequence(traductor._translate(ba, "Add periodicity")));
        _ciclic_btn.setText(BA.ObjectToCharSequence(traductor._translate(ba, "Disabled")));
        // Defaults are start now and end seven days later by the synced clock. Both labels then
        // show these ticks.
        _startdateticks = comfuncs.ntpClient._getsyncedtime();
        _enddateticks = DateTime.Add(comfuncs.ntpClient._getsyncedtime(), 0, 0, 7);
        _startdate_vw.setText(BA.ObjectToCharSequence(dateutils._tickstostring(ba, _startdateticks)));
        _enddate_vw.setText(BA.ObjectToCharSequence(dateutils._tickstostring(ba, _enddateticks)));
        _l = new List();
        _l.Initialize();
        // Hour choices 1, 2, 6, 12 and 24. _minutes_spn_selectedindexchanged parses the selected
        // text as a number of hours.
        _l.AddAll(Common.ArrayToList(new String[] {BA.NumberToString(1), BA.NumberToString(2), BA.NumberToString(6),
                BA.NumberToString(12), BA.NumberToString(24)}));
        _minutes_spn._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv6(_l);
        return "";
    }

    /**
     * Entry point for a new dialog. It must be called before _show, because it creates the BA,
     * resets the globals and prepares the wrapped dialog on _parent.
     */
    public String _initialize(BA _ba, ConcreteViewWrapper _parent, boolean _iscustompasscode) throws Exception {
        innerInitialize(_ba);
        // The parent's view becomes the root panel whose size later sets the width and height of
        // the content and of the schedule form.
        _rootpanel = (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) _parent.getObject());
        // Matches the first option, which _show marks as selected.
        _passmode = 3;
        _custompasscode = _iscustompasscode;
        _passcode = "";
        // Common.Null is not a java.util.Map, so the schedule form opens without prefill until a
        // schedule is confirmed.
        _presetmap = Common.Null;
        // The dialog is attached to the same parent view, and its title and colors are set
        // immediately afterwards.
        _dialog._initialize(ba, (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _parent.getObject()));
        _dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv7 = traductor._translate(ba, "Generate passcode");
        _dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4 = Colors.Black;
        _dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv1 = -2105377;
        _dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3 = -2105377;
        _dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv4 = Colors.Transparent;
        _dialog._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv5 = comfuncs._c_btn_press;
        return "";
    }

    /**
     * Parses the selected text as hours and sets the end to the synced current time plus that
     * period. For example, choosing 6 makes the end six hours from now. The new end is also
     * logged.
     */
    public String _minutes_spn_selectedindexchanged(int _index) throws Exception {
        dateutils._period _period = null;
        _period = new dateutils._period();
        _period.Initialize();
        _period.Hours = (int) Double.parseDouble(_minutes_spn._vvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv5(
                _minutes_spn._getvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvvv3()));
        Common.LogImpl("658458118", BA.NumberToString(_enddateticks = dateutils._addperiod(ba, comfuncs.ntpClient._getsyncedtime(), _period)), 0);
        return "";
    }

    /**
     * Handles taps on the panel area.
     */
    public String _panel_click() throws Exception {
        // Only when the passcode field accepts focus are the keyboard hidden and the typed text
        // validated.
        if (_codigo_txt.RequestFocus()) {
            new Phone();
            Phone.HideKeyboard((ActivityWrapper) AbsObjectWrapper.ConvertToWrapper(new ActivityWrapper(), (BALayout) _rootpanel.getObject()));
            _codigo_txt_enterpressed();
        }
        return "";
    }

    public void _startdate_vw_click() throws Exception {
        ResumableSub_startDate_vw_Click rsub = new ResumableSub_startDate_vw_Click(this);
        rsub.resume(ba, null);
    }

    /**
     * Mirrors the end date picker for the start date. It writes _startdateticks and refreshes the
     * start label on every path.
     */
    public static class ResumableSub_startDate_vw_Click extends BA.ResumableSub {
        public ResumableSub_startDate_vw_Click(genpass parent) {
            this.parent = parent;
        }

        genpass parent;
        InputDialog.DateDialog _dd = null;
        Object _sf = null;
        int _result = 0;
        InputDialog.TimeDialog _td = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        this.state = 1;
                        _dd = new InputDialog.DateDialog();
                        // The date dialog opens at the current start ticks, and the time dialog
                        // opens at the synced current time.
                        _dd.setDateTicks(parent._startdateticks);
                        _sf = _dd.ShowAsync("", traductor._translate(ba, "Start date"), traductor._translate(ba, "OK"), "",
                                traductor._translate(ba, "Cancel"), ba, (Bitmap) Common.Null, false);
                        Common.WaitFor("dialog_result", ba, this, _sf);
                        this.state = 9;
                        return;

                    case 9:
                        this.state = 1;
                        _result = (Integer) result[0];
                        break;

                    case 1:
                        this.state = 8;
                        if (_result == DialogResponse.POSITIVE) {
                            this.state = 3;
                        }
                        break;

                    case 3:
                        this.state = 4;
                        _td = new InputDialog.TimeDialog();
                        _td.setTimeTicks(comfuncs.ntpClient._getsyncedtime());
                        _td.setIs24Hours(true);
                        _sf = _td.ShowAsync("", traductor._translate(ba, "Select time"), traductor._translate(ba, "OK"), "",
                                "Cancel", ba, (Bitmap) Common.Null, false);
                        Common.WaitFor("dialog_result", ba, this, _sf);
                        this.state = 10;
                        return;

                    case 10:
                        this.state = 4;
                        _result = (Integer) result[0];
                        break;

                    case 4:
                        this.state = 7;
                        if (_result == DialogResponse.POSITIVE) {
                            this.state = 6;
                        }
                        break;

                    case 6:
                        this.state = 7;
                        // Same arithmetic as the end picker. For example, 09:15 adds (9 × 60 + 15)
                        // × 60000 = 33,300,000 ms to the date ticks.
                        parent._startdateticks = _dd.getDateTicks() + (_td.getHour() * 60 + _td.getMinute()) * 60000;
                        break;

                    case 7:
                        this.state = 8;
                        break;

                    case 8:
                        this.state = -1;
                        // Runs even after a cancel, showing the unchanged start ticks.
                        parent._startdate_vw.setText(BA.ObjectToCharSequence(dateutils._tickstostring(ba, parent._startdateticks)));
                        break;

                    default:
                        break;
                }
            }
        }
    }

    /**
     * Runs from innerInitialize on each initialization. It replaces every view wrapper with a
     * fresh one and zeroes the ticks, mode and passcode.
     */
    public String _class_globals() throws Exception {
        _xui = new B4XViewWrapper.XUI();
        _dialog = new b4xdialog();
        _rootpanel = new PanelWrapper();
        _startdate_lbl = new LabelWrapper();
        _enddate_lbl = new LabelWrapper();
        _startdate_vw = new LabelWrapper();
        _enddate_vw = new LabelWrapper();
        _checkbox1 = new LabelWrapper();
        _checkbox2 = new LabelWrapper();
        _checkbox3 = new LabelWrapper();
        _panel1 = new B4XViewWrapper();
        _panel2 = new B4XViewWrapper();
        _minutes_spn = new b4xcombobox();
        _startdateticks = 0L;
        _enddateticks = 0L;
        // A plain Object rather than a map, so nothing is prefilled; _initialize then replaces it
        // with Common.Null.
        _presetmap = new Object();
        _passmode = 0;
        _custompasscode = false;
        _passcode = "";
        _limit = 200;
        _codigo_lbl = new LabelWrapper();
        _codigo_txt = new B4XViewWrapper();
        _codigo2_lbl = new LabelWrapper();
        _ciclic_lbl = new B4XViewWrapper();
        _ciclic_btn = new B4XViewWrapper();
        _periodstart = new dateutils._period();
        _periodend = new dateutils._period();
        return "";
    }
}
