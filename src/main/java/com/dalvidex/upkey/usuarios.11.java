package com.dalvidex.upkey;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;

public class usuarios extends Activity implements B4AActivity{
	public static usuarios mostCurrent;
    public static BA processBA;
    BA activityBA;
    ActivityWrapper _activity;
	public gifviewer _enccard_img = null;
	public traductor _translator = null;

public static class ResumableSub_mostrarEncodeCardLock extends BA.ResumableSub {

public ResumableSub_mostrarEncodeCardLock(com.dalvidex.upkey.usuarios parent) {
this.parent = parent;
}
com.dalvidex.upkey.usuarios parent;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
String _gifname = "";
int _result = 0;
anywheresoftware.b4a.objects.B4XViewWrapper _v = null;
BA.IterableList group4;
int index4;
int groupLen4;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
		// Each call to resume runs states until one returns; state -1 ends the sub, and a waiting
		// state returns so a later resume continues from the state it set.
		switch (state) {
			case -1:
				return;

			case 0:
//C 00:
state = 1;
parent.mostCurrent._dialog._initialize(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), parent.mostCurrent._activity.getObject()),"",(int) (0));
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
// The panel is 80% of the screen width by 250 dip.
_p = parent.mostCurrent._dialog.CreatePanel(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (80),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (250)));
_p.LoadLayout("encodeCard",parent.mostCurrent.activityBA);
// Breaking the switch loops back to dispatch the new state; here that starts the view loop.
if (true) break;

case 1:
//for
state = 10;
_v = new anywheresoftware.b4a.objects.B4XViewWrapper();
group4 = _p.GetAllViewsRecursive();
index4 = 0;
// The view count is read once, so views added during the loop are not visited.
groupLen4 = group4.getSize();
state = 11;
if (true) break;

case 3:
//C 03:
state = 4;
if (true) break;

case 4:
//C 04:
state = 9;
// Only the view tagged "encCard_msg" gets the translated prompt; others pass straight to the next
// index.
if ((_v.getTag()).equals((Object)("encCard_msg"))) {
state = 6;
}if (true) break;

case 6:
//C 06:
state = 9;
_v.setText(BA.ObjectToCharSequence(parent.mostCurrent._translator._translate /*String*/ (parent.mostCurrent.activityBA,"Please put the card on the lock and wait for beep")));
if (true) break;

case 9:
//C 09:
state = 12;
if (true) break;

case 10:
//C 10:
state = -1;
parent.mostCurrent._dialog._show("",parent.mostCurrent._translator._translate /*String*/ (parent.mostCurrent.activityBA,"Cancel"),"");
parent.mostCurrent._dialog.setTextAlign(parent.mostCurrent._dialog._align_right);
_gifname = "GIF-EVO-Tarjeta-02.gif";
parent.mostCurrent._enccard_img.LoadGif(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),_gifname);
parent.mostCurrent._enccard_img.StartAnimation();
// resumes in state 13 once the dialog raises its Complete event
anywheresoftware.b4a.keywords.Common.WaitFor("complete", parent.processBA, this, parent.mostCurrent._dialog.ShowAsync);
// On resume the dialog's result arrives in result[0] and runs state 13.
this.state = 13;
return;
case 13:
//C 13:
this.state = -1;
_result = (Integer) result[0];
// The GIF runs only while the dialog is open.
parent.mostCurrent._enccard_img.StopAnimation();
if (true) break;

case 11:
//for
this.state = 10;
// Once every view is visited, state stays 10, so the dialog shows only after all labels are set.
if (index4 < groupLen4) {
this.state = 3;
_v = (anywheresoftware.b4a.objects.B4XViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), group4.Get(index4));}
if (true) break;

case 12:
//C 12:
this.state = 11;
index4++;
if (true) break;
}
}
}
}
public static class ResumableSub_newUser_btn_Click extends BA.ResumableSub {

public ResumableSub_newUser_btn_Click(com.dalvidex.upkey.usuarios parent) {
this.parent = parent;
}
com.dalvidex.upkey.usuarios parent;
anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
anywheresoftware.b4a.objects.collections.List _listanombres = null;
anywheresoftware.b4a.objects.collections.List _listatipo = null;
anywheresoftware.b4a.keywords.Common.ResumableSubWrapper _rs = null;
anywheresoftware.b4a.objects.B4XViewWrapper _ok = null;
anywheresoftware.b4a.objects.B4XViewWrapper _cancel = null;
int _result = 0;
String _u = "";
}
}
