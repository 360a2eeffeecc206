package com.dalvidex.upkey;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;

public class usuarios
        extends android.app.Activity
        implements B4AActivity
{
    public static usuarios mostCurrent;

    public static BA processBA;
    BA activityBA;
    public mysqlmanager dbManager = null;
    public comfuncs comFuncs = null;
    public login loginScreen = null;
    public crypdecryp crypto = null;
    public traductor translator = null;

    // Creates (or reuses) the API user, creates the keys and, for a new user, e-mails the credentials.
    public static class ResumableSub_crearyenviar extends BA.ResumableSub {
        public ResumableSub_crearyenviar(com.dalvidex.upkey.usuarios parent,boolean _new,anywheresoftware.b4a.objects.collections.List _habs,String _email) {
            this.parent = parent;
            this._new = _new;
            this._habs = _habs;
            this._email = _email;
        }
        com.dalvidex.upkey.usuarios parent;
        boolean _new;
        anywheresoftware.b4a.objects.collections.List _habs;
        String _email;
        com.dalvidex.upkey.generarusuarioapi _gua = null;
        String _c_aleat = "";
        boolean _res = false;
        String _subject = "";
        boolean _resb = false;
        boolean _admin = false;
        boolean _res2 = false;
        anywheresoftware.b4a.keywords.StringBuilderWrapper _s = null;
        anywheresoftware.b4a.phone.Phone.Email _em = null;

        @Override
        public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
            switch (state) {
                case -1:
                    return;

                case 0:
this.state = 1;
_gua = new com.dalvidex.upkey.generarusuarioapi();
// random six-digit password
_c_aleat = BA.NumberToString(100000 + new java.security.SecureRandom().nextInt(900000));
if (true) break;

case 1:
this.state = 10;
if (_new) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
_gua._initialize(processBA,BA.ObjectToString(mostCurrent.comFuncs.settings.getValue("usurap"))+mostCurrent.userData.usuario);
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _gua.getCompletionTarget());
this.state = 19;
return;
case 19:
this.state = 4;
_res = (Boolean) result[0];
// store the new API credentials of the user
mostCurrent.dbManager.buildQuery("addApiCredentials","UPDATE rap_usuario_cld SET passwordapi = :passwordapi, secrethash = :secrethash, secrethash = :secrethash, password = :password WHERE localizador = :localizador",anywheresoftware.b4a.keywords.Common.createMap(new Object[]{(Object)("passwordapi"),(Object)(mostCurrent.crypto.encrypt(mostCurrent.activityBA,_gua.cryptoHelper,"")),(Object)("secrethash"),(Object)(mostCurrent.crypto.hash(mostCurrent.activityBA,_c_aleat)),(Object)("password"),(Object)(mostCurrent.crypto.encrypt(mostCurrent.activityBA,_c_aleat,"")),(Object)("localizador"),(Object)(mostCurrent.userData.loc)}),"Bg/QyGTAVwhziaUXLiMx5p1zHo1wVWCGrsDfAMZWQqRkBigzBSQZ16AaEGn7VDCBSNtqhtR9dnNM4aOKU0b/5UAAjVOADM0SgdK7ZGTPQkcw21BbvSKwXUcdOLm8Sda9KisB8bFoL/hlCIgkn97wnur2tqpzYzDCXAyjL6KdqipSN2iJJu4ftRzbGczFCklc8IPAzVokDnTHpY/vmkg5lX1H5qD3Ux3k6425CNuU0BvF6qwj59Kbc+DgfucEdIqe",anywheresoftware.b4a.keywords.Common.True);
_subject = mostCurrent.translator.translate(mostCurrent.activityBA,"Your UPKEY credentials for")+" "+mostCurrent.loginScreen._hotel_name;
if (true) break;

case 4:
this.state = 7;
if (anywheresoftware.b4a.keywords.Common.Not(_res)) { 
this.state = 6;
}if (true) break;

case 6:
this.state = 7;
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _gua.getCompletionTarget());
this.state = 20;
return;
case 20:
this.state = 7;
_resb = (Boolean) result[0];
if (true) break;

case 7:
this.state = 10;
if (true) break;

case 9:
this.state = 10;
_gua._initialize(processBA,mostCurrent.userData.userapi);
if (true) break;

case 10:
this.state = 11;
_admin = mostCurrent.userData.tipo.equals("E") || mostCurrent.userData.tipo.equals("G");
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, _gua.createUsers(_habs,mostCurrent.dbManager.parseDateTime(mostCurrent.userData.fecini),mostCurrent.dbManager.parseDateTime(mostCurrent.userData.fecfin),_admin,anywheresoftware.b4a.keywords.Common.True,mostCurrent.userData.usuario));
this.state = 21;
return;
case 21:
this.state = 11;
_res2 = (Boolean) result[0];
mostCurrent.comFuncs.hideProgress(mostCurrent.activityBA);
if (true) break;

case 11:
this.state = 18;
if (_new && _res2) { 
this.state = 13;
}else if(anywheresoftware.b4a.keywords.Common.Not(_new)) { 
this.state = 15;
}else {
this.state = 17;
}if (true) break;

case 13:
this.state = 18;
_s = new anywheresoftware.b4a.keywords.StringBuilderWrapper();
_s.Initialize();
_s.Append(mostCurrent.translator.translate(mostCurrent.activityBA,"User")+": ").Append(mostCurrent.userData.loc).Append("\n");
_s.Append(mostCurrent.translator.translate(mostCurrent.activityBA,"Password")+": ").Append(_c_aleat).Append("\n").Append("\n");
_s.Append(mostCurrent.translator.translate(mostCurrent.activityBA,"Follow this link to sign in")+": ").Append("\n");
_s.Append("https://www.keyportal.example/"+mostCurrent.comFuncs._app_id+"?p="+mostCurrent.crypto.encrypt(mostCurrent.activityBA,"loc="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(mostCurrent.userData.loc))+"&data="+anywheresoftware.b4a.keywords.Common.SmartStringFormatter("",(Object)(_c_aleat)),""));
_em = new anywheresoftware.b4a.phone.Phone.Email();
_em.To.Add(_email);
_em.Subject = _subject;
_em.Body = _s.ToString();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,_em.GetIntent());
if (true) break;

case 15:
this.state = 18;
mostCurrent.comFuncs._show(mostCurrent.activityBA,mostCurrent.translator.translate(mostCurrent.activityBA,"Keys created successfully"),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 17:
this.state = 18;
mostCurrent.comFuncs._show(mostCurrent.activityBA,mostCurrent.translator.translate(mostCurrent.activityBA,"Something went wrong"),anywheresoftware.b4a.keywords.Common.True);
if (true) break;

case 18:
this.state = -1;
if (true) break;
            }
        }
        }
}
}
