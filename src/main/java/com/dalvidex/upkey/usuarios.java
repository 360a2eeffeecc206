package com.dalvidex.upkey;

import android.app.Activity;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;

/**
 * Activity that issues a booking card to every lock in _locks and then records the card locally.
 */
public class usuarios  extends Activity implements B4AActivity{
	public static usuarios mostCurrent;
	public static BA processBA;
	BA activityBA;
public mysqlmanager _dbmanager = null;
public List _locks = null;
public comfuncs _comfuncs = null;
public login _loginscreen = null;
public traductor _translator = null;

/**
 * Resumable sub: resume() is re-entered after each WaitFor or Sleep, and the state field chooses
 * where execution continues.
 */
public static class ResumableSub_addCardsToLocks extends BA.ResumableSub {
public ResumableSub_addCardsToLocks(usuarios parent,long _cardno) {
this.parent = parent;
this._cardno = _cardno;
}
usuarios parent;
long _cardno;
BA.IterableList group2;
int groupLen2;
int index2;
boolean _exito = false;
int _id = 0;
httpjob _j = null;
Map _wres = null;

@Override
public void resume(anywheresoftware.b4a.BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
// Starts true and is only cleared by a failed lock, so a single failure switches the final message
// to the failure text.
_exito = anywheresoftware.b4a.keywords.Common.True;
if (true) break;

case 1:
// iterate over every lock, sending the card to each one through its gateway
this.state = 16;
group2 = parent.mostCurrent._locks;
index2 = 0;
// The size is read once, so locks added to the list during the waits are not visited. If the list
// is empty, the success message is still shown.
groupLen2 = group2.getSize();
this.state = 22;
if (true) break;

case 22:
this.state = 16;
if (index2 < groupLen2) {
this.state = 3;
_id = (int) BA.ObjectToNumber(group2.Get(index2));
}
if (true) break;

case 23:
this.state = 22;
index2++;
if (true) break;

case 3:
this.state = 4;
parent.mostCurrent._comfuncs.showProgress(parent.mostCurrent.activityBA,parent.mostCurrent._translator.translate(parent.mostCurrent.activityBA,"Adding by gateway")+"\n"+BA.ObjectToString(parent.mostCurrent._locknames.Get(_id)));
// Suspends until the "jobdone" event arrives. The card gets the booking's name and date range on
// this lock.
anywheresoftware.b4a.keywords.Common.WaitFor("jobdone", processBA, this, parent.mostCurrent._comfuncs.buildHttpJob(parent.mostCurrent.activityBA,parent.getObject(),parent.mostCurrent._comfuncs._http_post,parent.mostCurrent._loginscreen._baseurl+"/card/add",(Map)(anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("clientId"),(Object)(parent.mostCurrent._loginscreen._clientid),(Object)("token"),(Object)(parent.mostCurrent._loginscreen._token),(Object)("lockId"),(Object)(_id),(Object)("cardNumber"),(Object)(_cardno),(Object)("cardName"),(Object)(parent.mostCurrent._booking.nombrecompleto),(Object)("startDate"),(Object)(parent.mostCurrent._dbmanager.parseDateTime(parent.mostCurrent._booking.fecini)),(Object)("endDate"),(Object)(parent.mostCurrent._dbmanager.parseDateTime(parent.mostCurrent._booking.fecfin)),(Object)("type"),(Object)(2)}))));
this.state = 24;
return;
case 24:
this.state = 4;
// On resume, result[0] holds the finished job for this request.
_j = (httpjob) result[0];
_wres = new Map();
_wres = parent.mostCurrent._comfuncs.parseHttpResponse(parent.mostCurrent.activityBA,_j);
 if (true) break;

case 4:
this.state = 15;
// An uninitialized response map counts as a failure for this lock.
if (_wres.IsInitialized()) { 
this.state = 6;
}else {
this.state = 14;
}if (true) break;

case 6:
this.state = 7;
 if (true) break;

case 7:
this.state = 12;
// Only a reply that contains cardId counts as success. Otherwise the errcode is logged.
if (_wres.ContainsKey((Object)("cardId"))) { 
this.state = 9;
}else {
this.state = 11;
}if (true) break;

case 9:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("632571401","tarjeta enviada con exito",0);
 if (true) break;

case 11:
this.state = 12;
anywheresoftware.b4a.keywords.Common.LogImpl("632571403","errorcode: "+BA.ObjectToString(_wres.Get((Object)("errcode"))),0);
_exito = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 12:
this.state = 15;
 if (true) break;

case 14:
this.state = 15;
_exito = anywheresoftware.b4a.keywords.Common.False;
 if (true) break;

case 15:
this.state = 23;
parent.mostCurrent._comfuncs.hideProgress(parent.mostCurrent.activityBA);
// A 30 ms pause after hiding the progress dialog, before the next lock shows its own.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,30);
this.state = 25;
return;
case 25:
this.state = 23;
 if (true) break;

case 16:
this.state = 21;
if (_exito) { 
this.state = 18;
}else {
this.state = 20;
}if (true) break;

case 18:
this.state = 21;
parent.mostCurrent._comfuncs.showMessageBox(parent.mostCurrent.activityBA,parent.mostCurrent._translator.translate(parent.mostCurrent.activityBA,"Card issued successfully"),parent.mostCurrent._translator.translate(parent.mostCurrent.activityBA,"Success"));
 if (true) break;

case 20:
this.state = 21;
parent.mostCurrent._comfuncs.showMessageBox(parent.mostCurrent.activityBA,parent.mostCurrent._translator.translate(parent.mostCurrent.activityBA,"Couldn't add the card in one or more locks. Please check that all locks have a gateway connected"),parent.mostCurrent._translator.translate(parent.mostCurrent.activityBA,"Failure adding card"));
 if (true) break;

case 21:
this.state = -1;
// Reached after both the success and failure messages, so the card row is inserted even when some
// locks failed.
parent.mostCurrent._dbmanager.buildQuery("insertCard2","INSERT INTO cards_cld(hotel_id, localizador, fecini, fecfin, cardno) VALUES (:hotel_id, :localizador, :fecini, :fecfin, :cardno)",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("hotel_id"),(Object)(parent.mostCurrent._loginscreen._hotel_id),(Object)("localizador"),(Object)(parent.mostCurrent._booking.loc),(Object)("fecini"),(Object)(parent.mostCurrent._booking.fecini),(Object)("fecfin"),(Object)(parent.mostCurrent._booking.fecfin),(Object)("cardno"),(Object)(_cardno)}),"PRNxd4sCn0X8affBBk90sFZez3CADK9mS+N7k5ly4pmD53rRg5tsp3e8oPWz6/mRgxHlrBC8sK3YBdsUAjIqfLapSKB1DLDJiNfLWtUE7K5T6OcwjgL9CyVBJaAiqK1KEfiRx8GM5qQpo7HvsjxqadofHEnQ/ivutKeUQFfTXN6CFUNXl36Wyp/2qz6TjxmZ8mYcmz+yDCa5bXTC+lyPJg==",anywheresoftware.b4a.keywords.Common.True);
 if (true) break;

default:
 if (true) break;
}
}
}
}
}
