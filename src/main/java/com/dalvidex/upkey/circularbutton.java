/*
 * Builds a round button by loading the circularbutton layout into the base view the designer
 * supplies, and hands taps back to the module given to _initialize. _initialize must run before
 * _designercreateview because it creates the BA context and resets the view fields. It also stores
 * the callback and event name that _fondo_click later joins into the sub name it calls.
 */
package com.dalvidex.upkey;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

import java.lang.reflect.Method;
import java.util.HashMap;

// Round button custom view (layout circularbutton: a round background, an icon and a caption below);
// a tap raises <EventName>_Click on the module that holds it.
public class circularbutton extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Static, so it is shared by every instance; the first instance to initialize fills it and
     * later ones reuse it.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is built once per instance, so a second _initialize call reuses it but
        // still resets the globals below.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.dalvidex.upkey.circularbutton");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", com.dalvidex.upkey.circularbutton.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

public Common __c = null;
public String _eventname = "";
public Object _callback = null;
public B4XViewWrapper _mbase = null;
public B4XViewWrapper _fondo = null;
public B4XViewWrapper _disabled = null;
public B4XViewWrapper _icono = null;
public B4XViewWrapper _texto = null;
public String _class_globals() throws Exception{
_eventname = "";
_callback = new Object();
_mbase = new B4XViewWrapper();
_fondo = new B4XViewWrapper();
_disabled = new B4XViewWrapper();
_icono = new B4XViewWrapper();
_texto = new B4XViewWrapper();
return "";
}
public String _initialize(BA _ba,Object _cb,String _ev) throws Exception{
innerInitialize(_ba);
_callback = _cb;
_eventname = _ev;
return "";
}
// The designer label gives the icon (its text) and the caption colour.
public String _designercreateview(Object _base,LabelWrapper _lbl,Map _props) throws Exception{
// The disabled view is hidden only after the layout is loaded into the base.
_mbase = (B4XViewWrapper) AbsObjectWrapper.ConvertToWrapper(new B4XViewWrapper(), _base);
_mbase.LoadLayout("circularbutton",ba);
_disabled.setVisible(false);
// The caption starts in comfuncs._c_botones and takes the label's colour only when a designer
// label is present.
_texto.setTextColor(comfuncs._c_botones);
if (_lbl.IsInitialized()) { 
_icono.setText(BA.ObjectToCharSequence(_lbl.getText()));
_texto.setTextColor(_lbl.getTextColor());};
return "";
}
public String setButtonText(String _text) throws Exception{
_texto.setText(BA.ObjectToCharSequence(_text));
return "";
}
public String _fondo_click() throws Exception{
// The call is queued, not made now, so the owner's handler runs after this method returns; event
// name "Open" calls "Open_Click".
Common.CallSubDelayed(ba,_callback,_eventname+"_Click");
return "";
}
public String _icono_click() throws Exception{
// An icon tap behaves exactly like a tap on the round background.
return _fondo_click();
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
// Records the sender and reports every sub name as not found.
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
