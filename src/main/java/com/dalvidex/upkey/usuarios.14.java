package com.dalvidex.upkey;

import android.app.Activity;
import android.graphics.Bitmap;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.dialogs2.InputDialog;
import anywheresoftware.b4a.keywords.Common;

public class usuarios extends Activity implements B4AActivity {
	public static usuarios mostCurrent;
	public static BA processBA;
	BA activityBA;
	public com.dalvidex.upkey.mysqlmanager _dbmanager = null;
	public anywheresoftware.b4a.objects.B4XViewWrapper.XUI xui;
	public anywheresoftware.b4a.objects.LabelWrapper _startdate_vw = null;
	public static long _selectedticks = 0L;
	public com.dalvidex.upkey.omnilocksdk _omnilocksdk = null;
	public com.dalvidex.upkey.comfuncs _comfuncs = null;
	public com.dalvidex.upkey.traductor _traductor = null;

/**
 * Scan for a nearby lock, confirm it with the user, then connect with the selected user's key
 * period.
 */
public static class ResumableSub_scanLocks extends BA.ResumableSub {
public ResumableSub_scanLocks(com.dalvidex.upkey.usuarios parent) {
this.parent = parent;
}
com.dalvidex.upkey.usuarios parent;
int _result = 0;
int _result2 = 0;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
Common.WaitFor("complete", processBA, this, mostCurrent._comfuncs._showmessageboxbuttons(mostCurrent.activityBA,mostCurrent._traductor._translate(mostCurrent.activityBA,"Go to a card reader lock and press Scan"),mostCurrent._traductor._translate(mostCurrent.activityBA,"Notice"),mostCurrent._traductor._translate(mostCurrent.activityBA,"Scan"),mostCurrent._traductor._translate(mostCurrent.activityBA,"Cancel"),""));
// The next state is set before returning, so when the message box completes, resume runs again
// with the pressed button in result[0] and continues at case 9.
this.state = 9;
return;
case 9:
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 8;
// Any other button leads straight to state 8, ending without scanning.
if (_result==mostCurrent.xui.DialogResponse_Positive) { 
this.state = 3;
;}
if (true) break;

case 3:
this.state = 4;
mostCurrent._comfuncs._showprogress(mostCurrent.activityBA,mostCurrent._traductor._translate(mostCurrent.activityBA,"Scanning")+"...");
mostCurrent._omnilocksdk._initialize(processBA,usuarios._getcontext(),usuarios.getObject(),"Omnilock");
mostCurrent._omnilocksdk._startscan();
// give the scan five seconds to find a lock nearby
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (5000));
// Sleep also re-enters through resume, here at case 10.
this.state = 10;
return;
case 10:
this.state = 4;
// The scan connection is closed before asking, so the user confirms the detected lock first.
mostCurrent._omnilocksdk._disconnect();
mostCurrent._comfuncs._hideprogress(mostCurrent.activityBA);
Common.WaitFor("complete", processBA, this, mostCurrent._comfuncs._showmessageboxbuttons(mostCurrent.activityBA,mostCurrent._traductor._translate(mostCurrent.activityBA,"Lock detected nearby")+": "+mostCurrent._selectedlock.alias+"\n"+mostCurrent._traductor._translate(mostCurrent.activityBA,"Continue?"),mostCurrent._traductor._translate(mostCurrent.activityBA,"Notice"),mostCurrent._traductor._translate(mostCurrent.activityBA,"Yes"),"",mostCurrent._traductor._translate(mostCurrent.activityBA,"No")));
this.state = 11;
return;
case 11:
this.state = 4;
_result2 = (Integer) result[0];
;
if (true) break;

case 4:
this.state = 7;
// Only Yes connects; No ends the flow.
if (_result2==mostCurrent.xui.DialogResponse_Positive) { 
this.state = 6;
;}
if (true) break;

case 6:
this.state = 7;
mostCurrent._comfuncs._showprogress(mostCurrent.activityBA,mostCurrent._traductor._translate(mostCurrent.activityBA,"Connecting")+"...");
// The key type is looked up in the cached values by lock name, and the key is bounded by the
// selected user's fecini and fecfin dates.
mostCurrent._omnilocksdk._connecttolock((comfuncs._ekeytype) mostCurrent._comfuncs._cachedvalues.Get(mostCurrent._selectedlock.lockName),mostCurrent._dbmanager.parseDateTime(mostCurrent._selecteduser.fecini),mostCurrent._dbmanager.parseDateTime(mostCurrent._selecteduser.fecfin));
 if (true) break;

case 7:
this.state = 8;
;
 if (true) break;

case 8:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
/**
 * Pick a start date, then a 24-hour time, and store their sum in _selectedticks.
 */
public static class ResumableSub_startDate_vw_Click extends BA.ResumableSub {
public ResumableSub_startDate_vw_Click(com.dalvidex.upkey.usuarios parent) {
this.parent = parent;
}
com.dalvidex.upkey.usuarios parent;
InputDialog.DateDialog _dd = null;
Object _sf = null;
int _result = 0;
InputDialog.TimeDialog _td = null;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = 1;
_dd = new InputDialog.DateDialog();
// Both dialogs start at the NTP client's current time rather than the device clock.
_dd.setDateTicks(mostCurrent._comfuncs._ntpclient.getNowTicks());
_sf = _dd.ShowAsync("",parent.mostCurrent._traductor._translate(mostCurrent.activityBA,"Start date"),parent.mostCurrent._traductor._translate(mostCurrent.activityBA,"OK"),"",parent.mostCurrent._traductor._translate(mostCurrent.activityBA,"Cancel"),mostCurrent.activityBA,(Bitmap) anywheresoftware.b4a.keywords.Common.Null,false);
anywheresoftware.b4a.keywords.Common.WaitFor("dialog_result", processBA, this, _sf);
this.state = 9;
return;
case 9:
this.state = 1;
_result = (Integer) result[0];
;
if (true) break;

case 1:
this.state = 8;
// Any response other than OK ends here, so the time dialog is never shown.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 3;
;}
if (true) break;

case 3:
this.state = 4;
_td = new InputDialog.TimeDialog();
_td.setTimeTicks(mostCurrent._comfuncs._ntpclient.getNowTicks());
_td.setIs24Hours(anywheresoftware.b4a.keywords.Common.True);
_sf = (Object)(_td.ShowAsync("",parent.mostCurrent._traductor._translate(mostCurrent.activityBA,"Select time"),parent.mostCurrent._traductor._translate(mostCurrent.activityBA,"OK"),"","Cancel",mostCurrent.activityBA,(Bitmap) anywheresoftware.b4a.keywords.Common.Null,false));
anywheresoftware.b4a.keywords.Common.WaitFor("dialog_result", processBA, this, _sf);
this.state = 10;
return;
case 10:
this.state = 4;
_result = (Integer) result[0];
;
if (true) break;

case 4:
this.state = 7;
// Cancelling the time dialog also discards the chosen date, leaving the label and _selectedticks
// unchanged.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
;}
if (true) break;

case 6:
this.state = 7;
parent.mostCurrent._startdate_vw.setText(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.DateTime.Date(_dd.getDateTicks())+" - "+anywheresoftware.b4a.keywords.Common.DateTime.Time(_td.getTimeTicks())));
// chosen day plus the chosen hour and minute, in milliseconds
_selectedticks = (long) (_dd.getDateTicks()+(_td.getHour()*60+_td.getMinute())*60*1000);
 if (true) break;

case 7:
this.state = 8;
;
 if (true) break;

case 8:
this.state = -1;
;
if (true) break;

            }
        }
    }
}
}
