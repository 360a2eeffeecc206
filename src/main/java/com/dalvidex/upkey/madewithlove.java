/*
 * Builds a small view that puts a centered label reading "Made with ♥ in B4X" inside a base panel
 * and keeps that label sized to the panel. _initialize stores the tag name and caller module it is
 * given. _designercreateview wraps the supplied base object and label, tags the panel with this
 * instance and adds the styled label as a full-size child. _base_resize then relies on that child
 * being at index 0, so it needs _designercreateview to have run first.
 */
package com.dalvidex.upkey;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class madewithlove extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    /**
     * Sub lookup table shared by all instances and loaded only by the first one to initialize.
     */
    private static HashMap<String, Method> htSubs;
    private void innerInitialize(BA _ba) throws Exception {
        // The BA context is built once per instance; later calls only rerun the class_globals
        // step.
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "com.dalvidex.upkey.madewithlove");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
            
        }
        // In shell mode the globals are set up by reflection instead of an event
        if (BA.isShellModeRuntimeCheck(ba))
			this.getClass().getMethod("_class_globals", madewithlove.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

    public anywheresoftware.b4a.keywords.Common __c = null;
    public String _tagname = "";
public Object _callermodule = null;
public anywheresoftware.b4a.objects.B4XViewWrapper _basepanel = null;
public anywheresoftware.b4a.objects.B4XViewWrapper.XUI _xui = null;
public Object _designertag = null;
public b4a.example.dateutils _dateutils = null;
public com.dalvidex.upkey.main _main = null;
public com.dalvidex.upkey.comfuncs _comfuncs = null;
public com.dalvidex.upkey.lockinit _lockinit = null;
public com.dalvidex.upkey.login _login = null;
public com.dalvidex.upkey.calendario _calendario = null;
public com.dalvidex.upkey.checkin _checkin = null;
public com.dalvidex.upkey.usuarios _usuarios = null;
public com.dalvidex.upkey.about _about = null;
public com.dalvidex.upkey.constantvalues _constantvalues = null;
public com.dalvidex.upkey.crypdecryp _crypdecryp = null;
public com.dalvidex.upkey.firebasemessaging _firebasemessaging = null;
public com.dalvidex.upkey.gwlist _gwlist = null;
public com.dalvidex.upkey.invalidatecards _invalidatecards = null;
public com.dalvidex.upkey.issuecards _issuecards = null;
public com.dalvidex.upkey.starter _starter = null;
public com.dalvidex.upkey.stripeactivity _stripeactivity = null;
public com.dalvidex.upkey.superpassservice _superpassservice = null;
public com.dalvidex.upkey.traductor _traductor = null;
public com.dalvidex.upkey.transfergws _transfergws = null;
public com.dalvidex.upkey.transferlocks _transferlocks = null;
public com.dalvidex.upkey.updatectmpass _updatectmpass = null;
public com.dalvidex.upkey.httputils2service _httputils2service = null;
public com.dalvidex.upkey.xuiviewsutils _xuiviewsutils = null;
public String  _base_resize(double _width,double _height) throws Exception{
// Resizes child 0 to the new size at the origin with zero animation time. The doubles are
// truncated, so 320.7 becomes 320. This throws if the panel has no child.
_basepanel.GetView((int) (0)).SetLayoutAnimated((int) (0),(int) (0),(int) (0),(int) (_width),(int) (_height));
return "";
}
public String  _class_globals() throws Exception{
// These are placeholder values; _initialize and _designercreateview replace them with the real
// ones.
_tagname = "";
_callermodule = new Object();
_basepanel = new anywheresoftware.b4a.objects.B4XViewWrapper();
_xui = new anywheresoftware.b4a.objects.B4XViewWrapper.XUI();
_designertag = new Object();
return "";
}
public String  _designercreateview(Object _base,anywheresoftware.b4a.objects.LabelWrapper _lbl,anywheresoftware.b4a.objects.collections.Map _props) throws Exception{
anywheresoftware.b4a.objects.B4XViewWrapper _c = null;
anywheresoftware.b4a.objects.CSBuilder _b = null;
_basepanel = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _base);
// The panel's previous tag is kept in _designertag before the panel is retagged with this
// instance, so it is not lost.
_designertag = _basepanel.getTag();
_basepanel.setTag(madewithlove.this);
_c = new anywheresoftware.b4a.objects.B4XViewWrapper();
// This replaces the empty wrapper made on the line above with one that wraps the given label.
_c = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), _lbl.getObject());
_b = new anywheresoftware.b4a.objects.CSBuilder();
// "Made with <red heart> in B4X", the heart drawn with FontAwesome
_b.Initialize().Append(BA.ObjectToCharSequence("Made with ")).Typeface(__c.Typeface.getFONTAWESOME()).Color(__c.Colors.Red).Append(BA.ObjectToCharSequence(__c.Chr((int) (0xf004)))).Pop().Pop().Append(BA.ObjectToCharSequence(" in B4X")).PopAll();
_c.setText(BA.ObjectToCharSequence(_b.getObject()));
_c.SetTextAlignment("CENTER","CENTER");
// The label is added at the panel's current size. _base_resize targets this label as child 0 only
// when the panel had no earlier children.
_basepanel.AddView((android.view.View)(_c.getObject()),(int) (0),(int) (0),_basepanel.getWidth(),_basepanel.getHeight());
return "";
}
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _cm,String _tn) throws Exception{
// The context must exist before the fields are set, because innerInitialize reruns class_globals,
// which resets _tagname.
innerInitialize(_ba);
_tagname = _tn;
_callermodule = _cm;
return "";
}
@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		// The sender is recorded, but no sub is handled by name, so every call returns
		// SubNotFound.
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
