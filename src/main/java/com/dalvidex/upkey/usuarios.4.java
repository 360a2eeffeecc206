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
import anywheresoftware.b4a.objects.collections.Map;

/*
 * Users screen. Holds the resumable subs that add a password to every lock
 * and that create access for the rooms or for a staff member.
 */
public class usuarios extends Activity implements B4AActivity {
    /**
     * Both subs read their state through mostCurrent at each step, not through parent. After each
     * wait they see whichever usuarios instance is current.
     */
    public static usuarios mostCurrent;
    public static BA processBA;
    ActivityWrapper _activity;
    BA activityBA;
    public mysqlmanager dbManager = null;
    public B4XViewWrapper.XUI xui = null;
    public List locks = null;
    public comfuncs comFuncs = null;
    public login loginScreen = null;
    public traductor translator = null;

    /** Sends the given password to every lock through the gateway; returns whether all succeeded. */
    public static class ResumableSub_addPassToLocks extends BA.ResumableSub {
        BA.IterableList group2;
        int groupLen2;
        int index2;
        /**
         * Starts true and only ever turns false. One failed lock makes the whole result false, but
         * the loop still tries every remaining lock.
         */
        boolean _exito = false;
        int _id = 0;
        httpjob _j = null;
        Map _wres = null;
        usuarios parent;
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
                        _exito = true;
                        continue;
                    case 1:
                        // With an empty locks list the loop ends at once, and the sub returns true
                        // without sending any request.
                        state = 16;
                        group2 = usuarios.mostCurrent.locks;
                        index2 = 0;
                        // The size is read once here, so locks added to or removed from the list
                        // during the waits are not seen by this run.
                        groupLen2 = group2.getSize();
                        state = 17;
                        continue;
                    case 3:
                        state = 4;
                        comfuncs.showProgress(usuarios.mostCurrent.activityBA,
                                traductor.translate(usuarios.mostCurrent.activityBA, "Adding by gateway") + "\n"
                                + BA.ObjectToString(usuarios.mostCurrent.lockNames.Get(_id)));
                        // Locks are handled one at a time. The sub returns here and continues at
                        // state 19 only once "jobdone" delivers the httpjob. The name and dates
                        // are read from selectedUser again for each lock.
                        Common.WaitFor("jobdone", usuarios.processBA, this,
                                comfuncs.sendRequest(usuarios.mostCurrent.activityBA, usuarios.getObject(),
                                comfuncs._http_post, login.baseUrl + "/password",
                                Common.createMap(new Object[]{"clientId", login.clientId, "token", login.token,
                                "ID", Integer.valueOf(_id), "password", Integer.valueOf(_pass),
                                "name", usuarios.mostCurrent.selectedUser.nombrecompleto,
                                "startDate", usuarios.mostCurrent.dbManager.parseDateTime(usuarios.mostCurrent.selectedUser.fecini),
                                "endDate", usuarios.mostCurrent.dbManager.parseDateTime(usuarios.mostCurrent.selectedUser.fecfin),
                                "type", Integer.valueOf(2)})));
                        // The state has to be set before returning so that the resume lands on the
                        // response handling and not back on the request.
                        state = 19;
                        return;
                    case 4:
                        state = 15;
                        // An uninitialized map from parseHttpResponse counts as a failure, and no
                        // error code is logged for it.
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
                        // Success depends only on keyboardPwdId being in the reply. Any other
                        // reply logs errcode and marks the run as failed.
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
                        // The progress dialog is hidden after every lock, whether it succeeded or
                        // not, and shown again with the next lock's name. The 30 ms Sleep yields
                        // before the next request.
                        comfuncs.hideProgress(usuarios.mostCurrent.activityBA);
                        Common.Sleep(usuarios.mostCurrent.activityBA, this, 30);
                        state = 20;
                        return;
                    case 16:
                        state = -1;
                        Common.ReturnFromResumableSub(this, _exito);
                        return;
                    case 17:
                        // next lock id, or finish
                        state = 16;
                        if (index2 < groupLen2) {
                            state = 3;
                            // The lock id goes through a number conversion and is truncated to
                            // int.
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
                        _wres = comfuncs.parseHttpResponse(usuarios.mostCurrent.activityBA, _j);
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
                        // Only the exact value "G" takes the all-rooms path. Any other tipo opens
                        // the staff dialog.
                        if (usuarios.mostCurrent.selectedUser.tipo.equals("G")) {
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
                        // setLockAccess still runs.
                        group4 = comfuncs.cachedValues.Keys();
                        index4 = 0;
                        groupLen4 = group4.getSize();
                        state = 26;
                        continue;
                    case 6:
                        state = 27;
                        _e = (comfuncs._ekeytype) comfuncs.cachedValues.Get(_k);
                        _habs.Add(_e.lockId);
                        continue;
                    case 7:
                        state = 16;
                        // A non-empty passwordapi skips the email prompt, and setLockAccess is
                        // called with false and no email.
                        if (usuarios.mostCurrent.selectedUser.passwordapi.length() > 0) {
                            state = 9;
                            continue;
                        }
                        state = 11;
                        continue;
                    case 9:
                        state = 16;
                        comfuncs.showProgress(usuarios.mostCurrent.activityBA,
                                traductor.translate(usuarios.mostCurrent.activityBA, "Creating keys for all rooms") + "...");
                        usuarios.setLockAccess(false, _habs, BA.ObjectToString(Common.Null));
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
                    // Any result other than -1 ends the sub with no keys created and no message
                    // shown.
                    case 12:
                        state = 15;
                        // -1: positive dialog response
                        if (_result == -1) {
                            state = 14;
                        }
                        continue;
                    case 14:
                        state = 15;
                        comfuncs.showProgress(usuarios.mostCurrent.activityBA,
                                traductor.translate(usuarios.mostCurrent.activityBA, "Creating keys for all rooms") + "...");
                        usuarios.setLockAccess(true, _habs, _ae.email);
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
                        // -1: positive dialog response, -2: negative
                        if (_result == -1) {
                            state = 21;
                            continue;
                        }
                        // Only -2 shows "Invalid data". Any other result ends silently.
                        if (_result == -2) {
                            state = 23;
                        }
                        continue;
                    case 21:
                        state = 24;
                        comfuncs.showProgress(usuarios.mostCurrent.activityBA,
                                traductor.translate(usuarios.mostCurrent.activityBA, "Creating keys") + "...");
                        // Rooms here come from the staff dialog, converted to a list, not from the
                        // cache used by the all-rooms path.
                        usuarios.setLockAccess(true,
                                comfuncs.toList(usuarios.mostCurrent.activityBA, _se.rooms),
                                _se.email);
                        continue;
                    case 23:
                        state = 24;
                        comfuncs._show(usuarios.mostCurrent.activityBA,
                                traductor.translate(usuarios.mostCurrent.activityBA, "Invalid data"), true);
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
}
