/*
 * Shows the app's modal prompts and hands each answer back asynchronously: contact-list consent,
 * saving a Wi-Fi password, editing accommodation data, checking and setting the master passcode,
 * and confirming the user by fingerprint or password. Each public prompt method builds a
 * ResumableSub, runs it once so it reaches its first WaitFor, and returns it wrapped so the caller
 * can wait for its return value. Each sub's resume loops over a state number. A WaitFor records
 * the state to come back to and returns, and when the awaited event fires, resume runs again with
 * the event's values in result. The subs share the prefdialog field, the keyvaluestore in
 * comfuncs, and static fields in login and comfuncs, so _initialize must run before any prompt.
 */
package com.dalvidex.upkey;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.security.SecureRandom;
import java.util.HashMap;

public class comdiags extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Sub-name-to-Method table. It is filled once by reflection on this class when the first
     * instance initializes, and is then shared by every later instance, whose BA receives the
     * already loaded table.
     */
    private static HashMap<String, Method> htSubs;

    /**
     * Creates this object's BA only on the first call, so a repeat call keeps the same BA. Every
     * call still runs class_globals, which replaces _xui and _prefdialog with new objects. In
     * shell mode class_globals is invoked by reflection with a single null argument; otherwise it
     * is raised as an event through ba.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.dalvidex.upkey.comdiags");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba)) {
            this.getClass().getMethod("_class_globals", comdiags.class).invoke(this, new Object[] {null});
        } else {
            ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public Common __c = null;
    public B4XViewWrapper.XUI _xui = null;
    /**
     * Shared by hotelConfig and the _pref_ handlers. It is created in _class_globals but only set
     * up by the _initialize call inside hotelConfig, so the handlers work on the dialog from the
     * most recent hotelConfig run.
     */
    public preferencesdialog _prefdialog = null;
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
     * The preferencesdialog created here has no dialog until hotelConfig calls its _initialize, so
     * nothing may use _prefdialog._dialog before that.
     */
    public String _class_globals() throws Exception {
        _xui = new B4XViewWrapper.XUI();
        _prefdialog = new preferencesdialog();
        return "";
    }

    /**
     * Asks for consent to read contacts and resolves to a boolean. It returns false at once if the
     * contacts key already exists, true on Accept, and false on Deny or any other answer. Only
     * Deny writes the key, so after Accept or a dismissed box the question is asked again on the
     * next call.
     */
    public static class ResumableSub_contactListAlert extends BA.ResumableSub {
        public ResumableSub_contactListAlert(comdiags parent, B4XViewWrapper _base) {
            this.parent = parent;
            this._base = _base;
        }

        comdiags parent;
        B4XViewWrapper _base;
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
                        break;
                    case 1:
                        this.state = 6;
                        // Only the presence of the key is checked, not its value; the single
                        // writer here stores false.
                        if (comfuncs._keyvaluestore._containskey("contacts")) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 6;
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 6:
                        this.state = 7;
                        // WaitFor records state 13 and returns. When the message box raises
                        // complete, resume restarts in state 13, which copies the button code into
                        // _result and moves on to state 7.
                        Common.WaitFor("complete", ba, this, comfuncs._showmessageboxbuttons(ba,
                                comfuncs._getapplabel(ba) + " "
                                        + traductor._translate(ba, "reads your contact list to ease the key sharing, the app doesn't store any personal data")
                                        + ".\n\n"
                                        + traductor._translate(ba, "Do you agree the use of your contact list for this feature?"),
                                traductor._translate(ba, "Information"), traductor._translate(ba, "Accept"), "",
                                traductor._translate(ba, "Deny")));
                        this.state = 13;
                        return;
                    case 7:
                        this.state = 12;
                        // Only Positive and Negative get their own branch; any other code skips to
                        // state 12 and returns false without storing anything.
                        if (_result == B4XViewWrapper.XUI.DialogResponse_Positive) {
                            this.state = 9;
                        } else if (_result == B4XViewWrapper.XUI.DialogResponse_Negative) {
                            this.state = 11;
                        }
                        break;
                    case 9:
                        this.state = 12;
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 11:
                        this.state = 12;
                        // Stored only on Deny, so every later call takes the early false return in
                        // state 3 without showing the box.
                        comfuncs._keyvaluestore._put("contacts", false);
                        break;
                    case 12:
                        this.state = -1;
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 13:
                        this.state = 7;
                        _result = (Integer) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Offers to remember a Wi-Fi password and stores it encrypted in the key-value store, using
     * the SSID itself as the key. It resolves to true in every case, whether or not anything was
     * saved, so a caller cannot tell a refusal from a save.
     */
    public static class ResumableSub_guardarSSIDpwd extends BA.ResumableSub {
        public ResumableSub_guardarSSIDpwd(comdiags parent, String _ssid, String _pwd) {
            this.parent = parent;
            this._ssid = _ssid;
            this._pwd = _pwd;
        }

        comdiags parent;
        String _ssid;
        String _pwd;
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
                        break;
                    case 1:
                        this.state = 8;
                        // The prompt is skipped when the SSID already has an entry or the password
                        // is empty, so an existing entry is never overwritten here. Because &&
                        // short-circuits, length() runs only for an SSID not yet stored, and only
                        // then would a null _pwd throw.
                        if (!comfuncs._keyvaluestore._containskey(_ssid) && _pwd.length() > 0) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        Common.WaitFor("complete", ba, this, comfuncs._showmessageboxbuttons(ba, "",
                                traductor._translate(ba, "Do you want to save the password for this Wi-Fi?"),
                                traductor._translate(ba, "Yes"), "", traductor._translate(ba, "No")));
                        // Resumes in state 9, which copies the button code and returns to state 4
                        // for the test.
                        this.state = 9;
                        return;
                    case 4:
                        this.state = 7;
                        if (_result == B4XViewWrapper.XUI.DialogResponse_Positive) {
                            this.state = 6;
                        }
                        break;
                    case 6:
                        this.state = 7;
                        // Only the positive button saves; any other answer passes through states 7
                        // and 8 without touching the store.
                        comfuncs._keyvaluestore._put(_ssid, crypdecryp._encrypt(ba, _pwd, ""));
                        break;
                    case 7:
                        this.state = 8;
                        break;
                    case 8:
                        this.state = -1;
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 9:
                        this.state = 4;
                        _result = (Integer) result[0];
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Shows the accommodation form. On OK it copies the edited fields into login's static hotel
     * fields and writes them to the establecimientos table: it inserts a row when _firsttime is
     * set and otherwise updates the row for login._hotel_id. It resolves to true after OK and to
     * false for any other answer. On insert it first waits for inserthotel_finished and stores the
     * new id in login._hotel_id.
     */
    public static class ResumableSub_hotelConfig extends BA.ResumableSub {
        public ResumableSub_hotelConfig(comdiags parent, B4XViewWrapper _base, boolean _firsttime) {
            this.parent = parent;
            this._base = _base;
            this._firsttime = _firsttime;
        }

        comdiags parent;
        B4XViewWrapper _base;
        boolean _firsttime;
        int _height = 0;
        b4xdialog _hotelformdialog = null;
        List _pit = null;
        preferencesdialog._b4xprefitem _f = null;
        boolean _pmaster = false;
        Map _data = null;
        Common.ResumableSubWrapper _rs = null;
        int _result = 0;
        mysqlmanager _mysqlconnection = null;
        int _id = 0;
        /**
         * group13, index13 and groupLen13 hold the for-each position over _pit in fields, so the
         * loop over the items is driven by states 21, 3 and 22 like the rest of the sub.
         */
        BA.IterableList group13;
        int index13;
        int groupLen13;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        // Height is fixed at 320 dip, and the width is the base's width less 40
                        // dip. For example, on a base 360 dip wide the dialog is 320 dip wide.
                        _height = Common.DipToCurrent(320);
                        parent._prefdialog._initialize(ba, _base, traductor._translate(ba, "Accommodation data"),
                                _base.getWidth() - Common.DipToCurrent(40), _height);
                        // The styling goes on the dialog owned by prefdialog, before the JSON is
                        // loaded and the form is shown.
                        _hotelformdialog = parent._prefdialog._dialog;
                        _hotelformdialog.backgroundColor = Colors.Black;
                        _hotelformdialog.titleColor = Colors.White;
                        _hotelformdialog.buttonColor = Colors.White;
                        _hotelformdialog.borderColor = Colors.Transparent;
                        _hotelformdialog.buttonPressedColor = comfuncs._c_btn_press;
                        _hotelformdialog.buttonPadding = 0;
                        // The form items come from the hotelConf.json asset. _loadprefs receives
                        // this class and the Pref prefix, which the _pref_beforedialogdisplayed
                        // and _pref_isvalid methods below carry.
                        parent._prefdialog._setjson(File.ReadString(File.getDirAssets(), "hotelConf.json"));
                        parent._prefdialog._loadprefs(parent, "Pref");
                        // The empty List created here is replaced at once by the dialog's own
                        // preflist, so the loop below changes the titles of the dialog's own item
                        // objects.
                        _pit = new List();
                        _pit = parent._prefdialog._preflist;
                        break;
                    case 1:
                        this.state = 4;
                        group13 = _pit;
                        index13 = 0;
                        groupLen13 = group13.getSize();
                        this.state = 21;
                        break;
                    case 3:
                        this.state = 22;
                        // Each item's title is passed through the translator before the dialog is
                        // shown.
                        _f.Title = traductor._translate(ba, BA.ObjectToString(_f.Title));
                        break;
                    case 4:
                        this.state = 5;
                        // The form always opens with master false and xmaster set to the current
                        // comfuncs value. The text fields are prefilled from login, so an edit
                        // starts from the stored data.
                        _pmaster = false;
                        comfuncs.hideProgress(ba);
                        _data = new Map();
                        _data = Common.createMap(new Object[] {"hname", login._hotel_name, "htelf", login._hotel_telf,
                                "haddress", login._hotel_addr, "hweb", login._hotel_web, "hemail", login._hotel_email,
                                "master", _pmaster, "xmaster", comfuncs._xmaster});
                        _rs = new Common.ResumableSubWrapper();
                        _rs = parent._prefdialog._showdialog(_data, traductor._translate(ba, "OK"),
                                traductor._translate(ba, "Cancel"));
                        // WaitFor records state 23, where the dialog's button code is copied
                        // before state 5 tests it.
                        Common.WaitFor("complete", ba, this, _rs);
                        this.state = 23;
                        return;
                    case 23:
                        this.state = 5;
                        _result = (Integer) result[0];
                        break;
                    case 5:
                        this.state = 20;
                        if (_result == B4XViewWrapper.XUI.DialogResponse_Positive) {
                            this.state = 7;
                        }
                        break;
                    case 7:
                        this.state = 8;
                        // Only the five text fields are read back. The master and xmaster entries
                        // of _data are ignored, and comfuncs._xmaster and _pmaster are set to true
                        // no matter what the form held.
                        login._hotel_name = BA.ObjectToString(_data.Get("hname"));
                        login._hotel_telf = BA.ObjectToString(_data.Get("htelf"));
                        login._hotel_addr = BA.ObjectToString(_data.Get("haddress"));
                        login._hotel_web = BA.ObjectToString(_data.Get("hweb"));
                        login._hotel_email = BA.ObjectToString(_data.Get("hemail"));
                        comfuncs._xmaster = true;
                        _pmaster = true;
                        // A new connection is made for each save, built from the credentials
                        // stored in login.
                        _mysqlconnection = new mysqlmanager();
                        _mysqlconnection._initialize(ba, parent, login._dbhost, login._dbname, login._dbuser,
                                login._dbpassword, login._dbport);
                        break;
                    case 8:
                        this.state = 19;
                        // _firsttime alone chooses between insert and update. The update path goes
                        // straight to state 19 and returns true without waiting for the query's
                        // result.
                        if (_firsttime) {
                            this.state = 10;
                        } else {
                            this.state = 18;
                        }
                        break;
                    case 10:
                        this.state = 11;
                        break;
                    case 11:
                        this.state = 16;
                        if (_pmaster) {
                            this.state = 13;
                        } else {
                            this.state = 15;
                        }
                        break;
                    case 13:
                        this.state = 16;
                        // The insert binds admin_id from login, writes permite_xmaster from
                        // comfuncs._xmaster and tipoinstalacion from login._permit_xmaster (each
                        // as 1 or 0), and passes the connection's _sql_insertid as the last
                        // argument, where the update passes true.
                        _mysqlconnection._buildquery("insertHotel",
                                "INSERT INTO establecimientos (hname, htelf, haddress, hweb, hemail, admin_id, permite_xmaster, tipoinstalacion) VALUES (:hname, :htelf, :haddress, :hweb, :hemail, :admin_id, :permite_xmaster, :tipoinstalacion)",
                                Common.createMap(new Object[] {"hname", login._hotel_name, "htelf", login._hotel_telf,
                                        "haddress", login._hotel_addr, "hweb", login._hotel_web, "hemail",
                                        login._hotel_email, "admin_id", login._adminid, "permite_xmaster",
                                        comfuncs._xmaster ? 1 : 0, "tipoinstalacion", login._permit_xmaster ? 1 : 0}),
                                "DYk/r2Uanb5d1e/fgnSwPohnTgfqjdVziWRWcp712PJa/9HfmvVsU95mndqvwiOLJpMBUUcDlL8rWug0sCG2wnwoFa53I0+v/oysMNHELz/RUf+NR0E7RtT1abAXvmPJxwWTcLYfrnBECMYNbIsGTuXY1jbfBP1SVL887q0vYMAPVH11OD1WR7w90VpcdKs2yZJRCbJynyiIlnuYhEwEnUwGvE1Dq8JwICi93MFnkk2hFjFjwBRs2ixyYwGjnyZWZDlaum4ByZXJl1tuEYd3yepPg0z21oJhFh7aLgVFDv82eX7kih5DQqMoMiQA88S09Q==",
                                _mysqlconnection._sql_insertid);
                        break;
                    case 15:
                        this.state = 16;
                        // random 6-digit master passcode
                        comfuncs._masterpasscode = 100000 + new SecureRandom().nextInt(899999);
                        _mysqlconnection._buildquery("insertHotel",
                                "INSERT INTO establecimientos (hname, htelf, haddress, hweb, hemail, admin_id, masterpass, permite_xmaster, tipoinstalacion) VALUES (:hname, :htelf, :haddress, :hweb, :hemail, :admin_id, :masterpass, :permite_xmaster, :tipoinstalacion)",
                                Common.createMap(new Object[] {"hname", login._hotel_name, "htelf", login._hotel_telf,
                                        "haddress", login._hotel_addr, "hweb", login._hotel_web, "hemail",
                                        login._hotel_email, "admin_id", login._adminid, "masterpass",
                                        crypdecryp._encrypt(ba, BA.NumberToString(comfuncs._masterpasscode),
                                                "YOUR_ENCRYPTION_KEY"),
                                        "permite_xmaster", comfuncs._xmaster ? 1 : 0, "tipoinstalacion",
                                        login._permit_xmaster ? 1 : 0}),
                                "3wEdVvJjKAuI699U39rLDoyU/avcRWkZww7Tb4pYMGmKV8w0BepWBLa4kEIl3ifChlL7Aq8KNvwMFMPUYNxlX+7Zbgd66NFMTlGQxhGxgV8bWoxXtfPY7ezJtduerkEVynMV4iy2LMFGIbP2tjN6KG4IrbO6KKaT0cUWGM6cOqmG7ssHe6bVe0lDY5NI5z7W0+mpQGyFrq3+iRb4hsqigKKpmtZUi4tWpNUVB3tL4vUtRzMuxmmBLdPPI+vOWkmnOuXl2B3mzebPKnGPmxgb9HGeD8mkfFUXAwGID54hPqup3VVqRey0NKo6XBe+6rq07KIy/NOpJS9KTXj0e8lKROViH72oeAtT+Gg=",
                                _mysqlconnection._sql_insertid);
                        break;
                    case 16:
                        this.state = 19;
                        // The insert's outcome arrives as the inserthotel_finished event. State 24
                        // casts its first value to Integer and makes it login._hotel_id.
                        Common.WaitFor("inserthotel_finished", ba, this, null);
                        this.state = 24;
                        return;
                    case 24:
                        this.state = 19;
                        _id = (Integer) result[0];
                        login._hotel_id = _id;
                        break;
                    case 18:
                        this.state = 19;
                        // Updates only the five text columns of the row whose id is
                        // login._hotel_id; the masterpass column is left as it was.
                        _mysqlconnection._buildquery("updateHotel",
                                "UPDATE establecimientos SET hname = :hname, htelf = :htelf, haddress = :haddress, hweb = :hweb, hemail = :hemail WHERE id = :hotel_id",
                                Common.createMap(new Object[] {"hname", login._hotel_name, "htelf", login._hotel_telf,
                                        "haddress", login._hotel_addr, "hweb", login._hotel_web, "hemail",
                                        login._hotel_email, "hotel_id", login._hotel_id}),
                                "UnSvh1Oz58zl7NFhOYzrEJvgLtCOMhgSFkqmqa9BEKvXQP3LKt+xiLnJLHoayZfYrK3z6ajTKZ3gSvCrqYjlGGb7kbScLU9V35zfOy2SYapMFxEsf36eZXEvZGzxyO1FCEJ1sFsk3eBTbAfZ9Ot4wMStZdPPhwiyb2qAVIJrFW+/rvcS6FnFom5nUEPu2y5XQpCqSjNFOURY8+dHiQG4ZrMmGVlP",
                                true);
                        break;
                    case 19:
                        this.state = 20;
                        // Return for the OK path; state 20 below serves every other button.
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 20:
                        this.state = -1;
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    case 21:
                        this.state = 4;
                        // Loop test: while items remain, take the next one and go to state 3 to
                        // translate it. Once index13 reaches groupLen13, go to state 4 and show
                        // the dialog, so an empty preflist shows the form at once.
                        if (index13 < groupLen13) {
                            this.state = 3;
                            _f = (preferencesdialog._b4xprefitem) group13.Get(index13);
                        }
                        break;
                    case 22:
                        this.state = 21;
                        index13++;
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Asks for the current master passcode and resolves to the dialog's button code. The code is
     * changed to the negative one when OK was pressed but the entry does not match
     * comfuncs._masterpasscode; a cancel code comes back unchanged.
     */
    public static class ResumableSub_oldMasterDialog extends BA.ResumableSub {
        public ResumableSub_oldMasterDialog(comdiags parent, B4XViewWrapper _base) {
            this.parent = parent;
            this._base = _base;
        }

        comdiags parent;
        B4XViewWrapper _base;
        omdialog _d = null;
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
                        _d = new omdialog();
                        _d._initialize(ba, _base, traductor._translate(ba, "Enter the old master passcode"),
                                Common.DipToCurrent(65));
                        _d._build();
                        _d._show(traductor._translate(ba, "Validate"), traductor._translate(ba, "Cancel"), "");
                        _d._setbuttonalignment(_d._align_right);
                        _d._setalignment(_d._align_center);
                        Common.WaitFor("complete", ba, this, _d._resumablesub);
                        this.state = 5;
                        return;
                    case 5:
                        this.state = 1;
                        _result = (Integer) result[0];
                        break;
                    case 1:
                        this.state = 4;
                        if (_result == B4XViewWrapper.XUI.DialogResponse_Positive) {
                            // The digits-only regex runs first, and || stops there when it fails,
                            // so parseDouble never sees text such as 12a or an empty box. Matching
                            // entries compare as numbers: with a passcode of 123456, typing
                            // 0123456 parses to 123456.0 and is accepted.
                            if (!Regex.IsMatch("^[0-9]+$", _d._edittext.getText())
                                    || comfuncs._masterpasscode != Double.parseDouble(_d._edittext.getText())) {
                                this.state = 3;
                            }
                        }
                        break;
                    case 3:
                        this.state = 4;
                        // Turns the positive answer into a refusal for the caller and shows the
                        // Invalid master message.
                        _result = B4XViewWrapper.XUI.DialogResponse_Negative;
                        comfuncs._show(ba, traductor._translate(ba, "Invalid master"), true);
                        break;
                    case 4:
                        this.state = -1;
                        Common.ReturnFromResumableSub(this, _result);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Asks for a new master passcode. A valid entry is stored in comfuncs, given the largest
     * possible expiry, and saved encrypted in the hotel's row, and the call resolves to true. An
     * invalid entry shows an error, opens a new copy of this dialog, and this call then resolves
     * to false without waiting for that copy.
     */
    public static class ResumableSub_setMasterDialog extends BA.ResumableSub {
        public ResumableSub_setMasterDialog(comdiags parent, B4XViewWrapper _base) {
            this.parent = parent;
            this._base = _base;
        }

        comdiags parent;
        B4XViewWrapper _base;
        omdialog _d = null;
        int _result = 0;
        mysqlmanager _mysqlconnection = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                switch (state) {
                    case -1:
                        Common.ReturnFromResumableSub(this, null);
                        return;
                    case 0:
                        this.state = 1;
                        _d = new omdialog();
                        _d._initialize(ba, _base, traductor._translate(ba, "Enter the new master passcode"),
                                Common.DipToCurrent(65));
                        _d._build();
                        _d._edittext.setEditTextHint(BA.ObjectToCharSequence(traductor._translate(ba, "Must have 8 digits")));
                        _d._show(traductor._translate(ba, "Set"), traductor._translate(ba, "Cancel"), "");
                        _d._setbuttonalignment(_d._align_right);
                        _d._setalignment(_d._align_center);
                        Common.WaitFor("complete", ba, this, _d._resumablesub);
                        this.state = 11;
                        return;
                    case 11:
                        this.state = 1;
                        _result = (Integer) result[0];
                        break;
                    case 1:
                        this.state = 10;
                        if (_result == B4XViewWrapper.XUI.DialogResponse_Positive) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        break;
                    case 4:
                        this.state = 9;
                        // Valid means exactly eight digits with no leading zero, so the range is
                        // 10000000 to 99999999: 01234567 and 1234567 are rejected and 12345678 is
                        // accepted. The value is kept as a number, so a leading zero would drop it
                        // to seven digits.
                        if (Regex.IsMatch("^[0-9]+$", _d._edittext.getText()) && _d._edittext.getText().length() == 8
                                && Common.Not(_d._edittext.getText().startsWith("0"))) {
                            this.state = 6;
                        } else {
                            this.state = 8;
                        }
                        break;
                    case 6:
                        this.state = 9;
                        // parseDouble followed by a cast to long is exact here, because an
                        // eight-digit integer is well inside the range that a double holds
                        // exactly.
                        comfuncs._masterpasscode = (long) Double.parseDouble(_d._edittext.getText());
                        // The largest long is later than any timestamp held as a long, so an
                        // expiry check against it never finds the code expired.
                        comfuncs._masterexpiry = Long.MAX_VALUE;
                        _mysqlconnection = new mysqlmanager();
                        _mysqlconnection._initialize(ba, parent, login._dbhost, login._dbname, login._dbuser,
                                login._dbpassword, login._dbport);
                        // The update result is not awaited. The success message and the true
                        // return follow as soon as the query is built, before the database has
                        // answered.
                        _mysqlconnection._buildquery("updateHotel",
                                "UPDATE establecimientos SET masterpass = :masterpass WHERE id = :hotel_id",
                                Common.createMap(new Object[] {"masterpass",
                                        crypdecryp._encrypt(ba, BA.NumberToString(comfuncs._masterpasscode),
                                                "YOUR_ENCRYPTION_KEY"),
                                        "hotel_id", login._hotel_id}),
                                "1ESKmLR0/jmZulDwwwT00we6EU2k8+1i8u96YBPjA7AdKlEOj3hz+9BoW2mMH+DUZDm9Ap+u3VQxVDHHXYOPpZFX7yU6JjqOroRLB8rDRp8S97yoD8DHFr0/weT27dly919zJ9jJ/KVa",
                                true);
                        comfuncs._show(ba, traductor._translate(ba, "Saved successfully"), true);
                        Common.ReturnFromResumableSub(this, true);
                        return;
                    case 8:
                        this.state = 9;
                        comfuncs._showmessagebox(ba,
                                traductor._translate(ba, "The master code must be exactly 8 digits and cannot have a leading zero"),
                                traductor._translate(ba, "Invalid passcode"));
                        // Opens a new dialog without waiting on it. That dialog's answer goes only
                        // to its own wrapper, and this call goes on to return false through states
                        // 9 and 10.
                        parent._setmasterdialog(_base);
                        break;
                    case 9:
                        this.state = 10;
                        break;
                    case 10:
                        this.state = -1;
                        Common.ReturnFromResumableSub(this, false);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Confirms the user by fingerprint first and otherwise by the password stored encrypted under
     * data_o in the key-value store. It resolves to -1 on fingerprint success, the value the
     * comment in _pref_beforedialogdisplayed gives the positive button. Otherwise it resolves to
     * the password dialog's button code, changed to the negative code when the typed text differs
     * from the stored password.
     */
    public static class ResumableSub_verifyPwdDialog extends BA.ResumableSub {
        public ResumableSub_verifyPwdDialog(comdiags parent, B4XViewWrapper _base) {
            this.parent = parent;
            this._base = _base;
        }

        comdiags parent;
        B4XViewWrapper _base;
        String _temppwd = "";
        faceid _biometric = null;
        String _methodname = "";
        String _args = "";
        omdialog _d = null;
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
                        // The stored password is decrypted before the fingerprint prompt, so it is
                        // ready if the fallback dialog is needed.
                        _temppwd = crypdecryp._decrypt(ba,
                                BA.ObjectToString(comfuncs._keyvaluestore._get("data_o")), "");
                        _biometric = new faceid();
                        // With the faceid event name, the outcome arrives as faceid_event, and
                        // state 13 reads its two values as a method name and an argument string.
                        _biometric._initialize(ba, parent, "faceid");
                        _biometric._show(traductor._translate(ba, "Confirm with your fingerprint"));
                        Common.WaitFor("faceid_event", ba, this, null);
                        this.state = 13;
                        return;
                    case 13:
                        this.state = 1;
                        _methodname = (String) result[0];
                        _args = (String) result[1];
                        break;
                    case 1:
                        this.state = 4;
                        // Any method name other than onSuccess leads to the password dialog in
                        // state 4.
                        if (_methodname.equals("onSuccess")) {
                            this.state = 3;
                        }
                        break;
                    case 3:
                        this.state = 4;
                        Common.ReturnFromResumableSub(this, -1);
                        return;
                    case 4:
                        // biometric check failed: fall back to the password
                        this.state = 5;
                        _d = new omdialog();
                        _d._initialize(ba, _base, traductor._translate(ba, "Enter your password"), 0);
                        _d._buildpassword();
                        _d._show(traductor._translate(ba, "Validate"), traductor._translate(ba, "Cancel"), "");
                        _d._setbuttonalignment(_d._align_right);
                        _d._setalignment(_d._align_center);
                        Common.WaitFor("complete", ba, this, _d._resumablesub);
                        this.state = 14;
                        return;
                    case 14:
                        this.state = 5;
                        _result = (Integer) result[0];
                        break;
                    case 5:
                        this.state = 12;
                        if (_result == B4XViewWrapper.XUI.DialogResponse_Positive) {
                            this.state = 7;
                        }
                        break;
                    case 7:
                        this.state = 8;
                        break;
                    case 8:
                        this.state = 11;
                        // An exact string comparison with the decrypted value, so case and spaces
                        // count.
                        if (!_d._edittext.getText().equals(_temppwd)) {
                            this.state = 10;
                        }
                        break;
                    case 10:
                        this.state = 11;
                        comfuncs._show(ba, traductor._translate(ba, "Invalid password"), true);
                        _result = B4XViewWrapper.XUI.DialogResponse_Negative;
                        break;
                    case 11:
                        this.state = 12;
                        break;
                    case 12:
                        this.state = -1;
                        // A cancel returns its own code unchanged; only a wrong password is turned
                        // into the negative code.
                        Common.ReturnFromResumableSub(this, _result);
                        return;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Records the sender and always reports the sub as not found, so BA falls back to the
     * reflected Method table in htSubs to run the handler.
     */
    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }

    /**
     * Each prompt method follows one pattern. It builds the sub and calls resume once, so the sub
     * runs to its first WaitFor or its return, then wraps it so the caller can Wait For complete
     * and receive the value given to ReturnFromResumableSub.
     */
    public Common.ResumableSubWrapper _showcontactlistalert(B4XViewWrapper _base) throws Exception {
        ResumableSub_contactListAlert rsub = new ResumableSub_contactListAlert(this, _base);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Same pattern; the wrapper always resolves to true.
     */
    public Common.ResumableSubWrapper _setcredentials(String _ssid, String _pwd) throws Exception {
        ResumableSub_guardarSSIDpwd rsub = new ResumableSub_guardarSSIDpwd(this, _ssid, _pwd);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Same pattern; _firsttime decides between insert and update after OK.
     */
    public Common.ResumableSubWrapper _sethotelvisible(B4XViewWrapper _base, boolean _firsttime) throws Exception {
        ResumableSub_hotelConfig rsub = new ResumableSub_hotelConfig(this, _base, _firsttime);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Must run before any prompt method, since all of them pass the ba set up here to resume.
     */
    public String _initialize(BA _ba) throws Exception {
        innerInitialize(_ba);
        return "";
    }

    /**
     * Same pattern; resolves to the possibly downgraded button code from oldMasterDialog.
     */
    public Common.ResumableSubWrapper _askconfirmation(B4XViewWrapper _base) throws Exception {
        ResumableSub_oldMasterDialog rsub = new ResumableSub_oldMasterDialog(this, _base);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Right-aligns the two buttons: the positive one flush with its parent's right edge and the
     * cancel one directly to its left. With a parent 300 wide, a positive button 80 wide and a
     * cancel button 90 wide, the buttons land at left 220 and 130. Duration 0 moves them at once.
     * The content is then placed 60 dip from the top.
     */
    public String _pref_beforedialogdisplayed(Object _designerscriptbd) throws Exception {
        b4xdialog _dlg = null;
        B4XViewWrapper _btn1 = null;
        B4XViewWrapper _btn2 = null;
        _dlg = _prefdialog._dialog;
        // -1: positive button, -3: cancel button
        _btn1 = new B4XViewWrapper();
        _btn1 = _dlg.GetButton(-1);
        _btn2 = new B4XViewWrapper();
        _btn2 = _dlg.GetButton(-3);
        _btn1.SetLayoutAnimated(0, _btn1.getParent().getWidth() - _btn1.getWidth(), _btn1.getTop(),
                _btn1.getWidth(), _btn1.getHeight());
        _btn2.SetLayoutAnimated(0, _btn2.getParent().getWidth() - (_btn1.getWidth() + _btn2.getWidth()),
                _btn2.getTop(), _btn2.getWidth(), _btn2.getHeight());
        _dlg._content.setTop(Common.DipToCurrent(60));
        return "";
    }

    public boolean _pref_isvalid(Map _data) throws Exception {
        String _email = "";
        _email = BA.ObjectToString(_data.GetDefault("hemail", ""));
        if (Common.Not(Regex.IsMatch("^[\\w-\\.]+@([\\w-]+\\.)+[\\w-]{2,4}$", _email))) {
            _prefdialog._scrolltoitemwitherror("hemail");
            return false;
        }
        return true;
    }

    /**
     * Same pattern; resolves to true only when a valid passcode was saved.
     */
    public Common.ResumableSubWrapper _setmasterdialog(B4XViewWrapper _base) throws Exception {
        ResumableSub_setMasterDialog rsub = new ResumableSub_setMasterDialog(this, _base);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Gives the complete event its signature. The waiting subs receive the value through result,
     * so the body is empty.
     */
    public void _complete(int _result) throws Exception {
    }

    /**
     * Gives faceid_event its two-string signature; verifyPwdDialog reads both values from result
     * in state 13.
     */
    public void _faceid_event(String _methodname, String _args) throws Exception {
    }

    /**
     * Same pattern; resolves to -1 on fingerprint success, otherwise to the password dialog's
     * button code.
     */
    public Common.ResumableSubWrapper _showandwait(B4XViewWrapper _base) throws Exception {
        ResumableSub_verifyPwdDialog rsub = new ResumableSub_verifyPwdDialog(this, _base);
        rsub.resume(ba, null);
        return (Common.ResumableSubWrapper) AbsObjectWrapper.ConvertToWrapper(new Common.ResumableSubWrapper(), rsub);
    }

    /**
     * Gives inserthotel_finished its int signature; hotelConfig takes the id from result in state
     * 24.
     */
    public void _inserthotel_finished(int _id) throws Exception {
    }

    // Result of the "updateHotel" query; nothing waits for it.
    public void _updatehotel_finished(Object _success) throws Exception {
    }
}
