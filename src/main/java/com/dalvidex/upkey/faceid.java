/*
 * Wraps a biometric prompt for a caller that registers a callback object and an event prefix
 * through _initialize. _show starts a resumable flow that initializes biometricManager, checks its
 * availability result, shows a translated sign-in prompt and waits for the authenticate_complete
 * event. The outcome goes to the callback's sub named eventName + "_Event" as a kind string
 * (onSuccess, onFail or onNoAvailable) plus a message. _initialize must run before _show, since it
 * creates the BA used to resume the flow and to deliver the calls.
 */
package com.dalvidex.upkey;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class faceid
        extends B4AClass.ImplB4AClass
        implements BA.SubDelegator {

    /**
     * Sub lookup table shared by every instance; the first instance to initialize fills it by
     * reflection and later ones reuse it.
     */
    private static HashMap<String, Method> htSubs;


    /**
     * Prefix of the callback sub: with eventName "Face", every result is delivered to Face_Event
     * on callback.
     */
    public String eventName = "";
    public Object callback = null;

    public B4XViewWrapper.XUI xui = null;
    public biometricmanager biometricManager = null;

    public Common __c = null;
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


    private void innerInitialize(BA ba) throws Exception {
        // The BA is created once per instance, so calling _initialize again keeps the existing one
        // but still reruns the class globals below.
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "com.dalvidex.upkey.faceid");
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
        }
        // In shell mode the globals sub is invoked by reflection; otherwise the class_globals
        // event is raised through the BA. Both paths end in _class_globals.
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            Method method = this.getClass().getMethod("_class_globals", faceid.class);
            method.invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public String _class_globals() throws Exception {
        eventName = "";
        callback = new Object();
        xui = new B4XViewWrapper.XUI();
        biometricManager = new biometricmanager();
        return "";
    }

    public String _initialize(BA ba, Object callback, String eventName) throws Exception {
        innerInitialize(ba);
        // These assignments must follow innerInitialize, because _class_globals resets callback to
        // a blank object and eventName to an empty prefix.
        this.callback = callback;
        this.eventName = eventName;
        return "";
    }

    public void _show(String text) throws Exception {
        // Returns as soon as the flow reaches its first wait; the result arrives later through the
        // callback sub, not as a return value.
        new ResumableSub_Show(this, text).resume(ba, null);
    }


    // State machine: checks biometric availability, shows the prompt and waits for authenticate_complete.
    public static class ResumableSub_Show extends BA.ResumableSub {
        public ResumableSub_Show(com.dalvidex.upkey.faceid parent,
                                 String text) {
            this.parent = parent;
            this.text = text;
        }

        faceid parent;
        String text;
        String result = "";
        /**
         * Filled from the authenticate_complete event arguments: values[0] is the success flag and
         * values[1] is the error text.
         */
        boolean success = false;
        String errorMessage = "";

        @Override
        public void resume(BA ba, Object[] values) throws Exception {

            // Each case sets the next state before breaking, so the loop runs on until a wait
            // returns out of resume or state -1 ends it. The paths are 0,1,3 then wait, then
            // 13,4,6 or 8,9,12; or 0,1,11,12.
            while (true) {
                switch (state) {
                    case -1:
                        return;

                    case 0:
                        state = 1;
                        // Passes this faceid to the manager as its event target under the
                        // Authenticate prefix; the wait below listens for authenticate_complete on
                        // the same BA.
                        parent.biometricManager._initialize(ba, parent, "Authenticate");
                        result = parent.biometricManager.getResult();
                        if (true) break;

                    case 1:
                        state = 12;
                        // Any availability value other than exactly "SUCCESS" skips the prompt and
                        // reports onNoAvailable instead.
                        if ((result).equals("SUCCESS")) {
                            state = 3;
                        } else {
                            state = 11;
                        }
                        if (true) break;

                    case 3:
                        state = 4;
                        parent.biometricManager._show(traductor._translate(parent.getActivityBA(), "Sign in"));
                        // State is set to 13 before returning, so the resume triggered by the
                        // event continues by reading its arguments.
                        Common.WaitFor("authenticate_complete", ba, this, null);
                        state = 13;
                        return;
                    case 13:
                        state = 4;
                        // The casts expect the event to supply a Boolean and then a String; other
                        // types would throw a ClassCastException.
                        success = (Boolean) values[0];
                        errorMessage = (String) values[1];
                        ;
                        if (true) break;

                    case 4:
                        state = 9;
                        if (success) {
                            state = 6;
                        } else {
                            state = 8;
                        }
                        if (true) break;

                    case 6:
                        state = 9;
                        parent.onApproved();
                        if (true) break;

                    case 8:
                        state = 9;
                        parent.onFailure(errorMessage);
                        if (true) break;

                    case 9:
                        state = 12;
                        ;
                        if (true) break;

                    case 11:
                        state = 12;
                        Common.LogImpl("653149711", "No hay huellas", 0);
                        // Uses the delayed call, so the callback runs after the current message is
                        // processed, unlike the direct CallSubNew3 calls in onApproved and
                        // onFailure.
                        Common.CallSubDelayed3(ba, parent.callback, parent.eventName + "_Event", "onNoAvailable", "No registered fingerprints");
                        if (true) break;

                    case 12:
                        state = -1;
                        ;
                        if (true) break;
                }
            }
        }
    }

    /**
     * Left empty: the wait in ResumableSub_Show receives this event's arguments and does the
     * handling.
     */
    public void _authenticate_complete(boolean success,
                                       String error) throws Exception {
    }

    /**
     * Maps a failed authentication to onFail, or to onNoAvailable for the passcode case, and
     * passes the error text on unchanged.
     */
    public String onFailure(String error) throws Exception {
        Common.LogImpl("653280769", error, 0);
        // A device without a passcode cannot use biometric authentication, so it is reported as not available.
        if (error.contains("Passcode not set")) {
            Common.CallSubNew3(ba, callback, eventName + "_Event", "onNoAvailable", error);
        } else {
            Common.CallSubNew3(ba, callback, eventName + "_Event", "onFail", error);
        }
        return "";
    }

    public String onApproved() throws Exception {
        Common.LogImpl("653215233", "Touch Approved", 0);
        // The success call carries Null as its message, so the callback's second parameter must
        // accept null.
        Common.CallSubNew3(ba, callback, eventName + "_Event", "onSuccess", Common.Null);
        return "";
    }


    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
