package com.dalvidex.upkey;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4j.object.JavaObject;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class fileprovider
        extends B4AClass.ImplB4AClass
        implements BA.SubDelegator {

    private static HashMap<String, Method> htSubs;


    /**
     * Absolute folder that callers must write files into before requesting their Uri; empty until
     * _initialize runs.
     */
    public String sharedDir = "";
    public boolean useFileProvider = false;
    public RuntimePermissions runtimePermissions = null;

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
        // The BA is built once per instance; the static htSubs map is loaded by the first instance
        // and reused by the rest.
        if (this.ba == null) {
            this.ba = new BA(ba, this, htSubs, "com.dalvidex.upkey.fileprovider");
            if (htSubs == null) {
                this.ba.loadHtSubs(this.getClass());
                htSubs = this.ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(this.ba)) {
            Method method = this.getClass().getMethod("_class_globals", fileprovider.class);
            method.invoke(this, new Object[]{null});
        } else {
            this.ba.raiseEvent2(null, true, "class_globals", false);
        }
    }

    public String _class_globals() throws Exception {
        sharedDir = "";
        useFileProvider = false;
        runtimePermissions = new RuntimePermissions();
        return "";
    }

    public String _initialize(BA ba) throws Exception {
        innerInitialize(ba);
        if (true) {
            // Before Android 7 plain file:// URIs on external storage are used; otherwise a FileProvider.
            if (Phone.getSdkVersion() < 24 && Common.File.getExternalWritable()) {
                useFileProvider = false;
                sharedDir = runtimePermissions.GetSafeDirDefaultExternal("shared");
            } else {
                useFileProvider = true;
                // Internal storage under a "shared" subfolder; this path must be covered by the
                // FileProvider's path configuration, or getUriForFile rejects files in it.
                sharedDir = Common.File.Combine(Common.File.getDirInternal(), "shared");
                // The folder is created here so files can be saved into it straight away.
                Common.File.MakeDir("", sharedDir);
            }
        }
        Common.LogImpl("653411850", "Using FileProvider? " + Common.SmartStringFormatter("", (Object) (useFileProvider)), 0);
        return "";
    }

    public Object _getfileuri(String FileName) throws Exception {
        if (useFileProvider == false) {
            JavaObject uriClass = new JavaObject().InitializeStatic("android.net.Uri");
            return uriClass.RunMethod("parse", new Object[]{"file://" + Common.File.Combine(sharedDir, FileName)});
        } else {
            JavaObject jo = new JavaObject();
            // The File is built from folder and name, matching the path the caller wrote the file
            // to.
            jo.InitializeNewInstance("java.io.File", new Object[]{sharedDir, FileName});
            JavaObject uri = new JavaObject();
            uri.InitializeStatic("androidx.core.content.FileProvider");
            // This local named ba wraps the context from the class's BA field, which getUriForFile
            // needs.
            JavaObject ba = new JavaObject();
            ba.InitializeContext(this.ba);
            // The authority is the app package name plus ".provider", so it must match the
            // provider authority declared for the app; a mismatch makes getUriForFile fail.
            return (Object) (uri.RunMethod("getUriForFile", new Object[]{
                    ba.getObject(), Common.Application.getPackageName() + ".provider",
                    jo.getObject()}));
        }
    }

    public String setIntentData(IntentWrapper intent,
                                String FileName) throws Exception {
        JavaObject jo = new JavaObject();
        // Wraps the Intent's underlying object, so setData changes the same Intent the caller
        // passed in.
        jo = (JavaObject) AbsObjectWrapper.ConvertToWrapper(new JavaObject(), intent.getObject());
        jo.RunMethod("setData", new Object[]{_getfileuri(FileName)});
        // 0x00000001 is FLAG_GRANT_READ_URI_PERMISSION
        intent.setFlags(Common.Bit.Or(intent.getFlags(), (int) (0x00000001)));
        return "";
    }


    @Override
    public Object callSub(String sub, Object sender, Object[] args) throws Exception {
        // Records the sender and reports SubNotFound, so this method dispatches no sub by name.
        BA.senderHolder.set(sender);
        return BA.SubDelegator.SubNotFound;
    }
}
