package com.dalvidex.upkey;

import android.app.Activity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ActivityWrapper;

public class usuarios extends Activity implements B4AActivity{

    public static usuarios mostCurrent;
    public static BA processBA;
    ActivityWrapper _activity;
    BA activityBA;
    public mysqlmanager dbManager = null;
    public listadollaves _lista_mngcards = null;
    public omdialog dialog = null;
    public comfuncs comFuncs = null;
    public traductor translator = null;

	// Loads the cards of the current user and shows them in a dialog, or a message when there are none.
	public static class ResumableSub_mngCards_btn_Click extends BA.ResumableSub {

		public ResumableSub_mngCards_btn_Click(usuarios parent) {
			this.parent = parent;
		}
		usuarios parent;
		BA.IterableList group12;
		int groupLen12;
		int index12;
		anywheresoftware.b4a.objects.collections.List _maps = null;
		anywheresoftware.b4a.objects.B4XViewWrapper _p = null;
		int _i = 0;
		anywheresoftware.b4a.objects.collections.Map _ps = null;
		String _cardno = "";
		int _result = 0;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
while (true) {
switch (state) {
	case -1:
return;

case 0:
this.state = 1;
parent.mostCurrent.dbManager.buildQuery("selCards","SELECT id, fecini, fecfin, cardno FROM cards_cld WHERE localizador = :loc",anywheresoftware.b4a.keywords.Common.createMap(new Object[] {(Object)("loc"),(Object)(parent.mostCurrent.userData.loc)}),"/dyHPkvZP7RiY8T77/vc+uoFnJvX9RCWwsRHF8fAmqdMp+WlYIcToTgWedfXbTFv0BgeQWVbZ9EI9P3wk+tD11t9xeeBxgAGjvq4sabJCx4OrWz/6xJb+T7AUNh/iwax0Undvgef2mWm",false);
// Execution returns here and resumes at state 11 when selcards_finished fires. Its first argument
// is the list of row maps.
anywheresoftware.b4a.keywords.Common.WaitFor("selcards_finished", processBA, this, null);
this.state = 11;
return;
case 11:
this.state = 1;
_maps = (anywheresoftware.b4a.objects.collections.List) result[0];
// Breaking out of the switch re-enters the while loop, which dispatches on the new state.
if (true) break;

case 1:
this.state = 10;
// An empty result goes to state 9 and shows a message instead of the dialog.
if (_maps.getSize()>0) { 
this.state = 3;
}else {
this.state = 9;
}if (true) break;

case 3:
this.state = 4;
parent.mostCurrent.dialog = new omdialog();
parent.mostCurrent.dialog._initialize(parent.mostCurrent.activityBA,(anywheresoftware.b4a.objects.B4XViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.B4XViewWrapper(), parent.mostCurrent._activity.getObject())),parent.mostCurrent.translator.translate(parent.mostCurrent.activityBA,"Card list"),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
_p = new anywheresoftware.b4a.objects.B4XViewWrapper();
// The dialog content is the activity width minus 20 dip and 70% of the layout height, e.g. 700 px
// on a 1000 px screen.
_p = parent.mostCurrent.dialog.CreateView((int) (parent.mostCurrent._activity.getWidth()-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),(int) (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(parent.mostCurrent.activityBA).Height*0.7));
parent.mostCurrent._lista_mngcards._initialize(parent.mostCurrent.activityBA,parent.getObject(),"lista_mngcards");
parent.mostCurrent._lista_mngcards._designercreateview((anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(_p.getObject()))),(anywheresoftware.b4a.objects.LabelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.LabelWrapper(), (android.widget.TextView)(anywheresoftware.b4a.keywords.Common.Null))),(anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(anywheresoftware.b4a.keywords.Common.Null))));
parent.mostCurrent._lista_mngcards.RowHeight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (70));
parent.mostCurrent._lista_mngcards.ListMode = parent.mostCurrent._lista_mngcards._mode_list;
// Card labels are numbered from 1, so three rows give "Card 1", "Card 2" and "Card 3".
_i = (int) (1);
if (true) break;

case 4:
// loop over the returned card rows
this.state = 7;
_ps = new anywheresoftware.b4a.objects.collections.Map();
group12 = _maps;
index12 = 0;
groupLen12 = group12.getSize();
this.state = 12;
if (true) break;

case 6:
this.state = 13;
_cardno = parent.mostCurrent.translator.translate(parent.mostCurrent.activityBA,"Card")+" "+BA.NumberToString(_i);
parent.mostCurrent._lista_mngcards.AddCard(_cardno,_ps.getObject());
_i = (int) (_i+1);
if (true) break;

case 7:
this.state = 10;
parent.mostCurrent._lista_mngcards.Clear();
parent.mostCurrent.comFuncs.hideProgress(parent.mostCurrent.activityBA);
parent.mostCurrent.dialog._show(parent.mostCurrent.translator.translate(parent.mostCurrent.activityBA,"Close"),"","");
parent.mostCurrent.dialog.SetAlignment(parent.mostCurrent.dialog._align_right);
// Resumes at state 14 once the dialog completes, with the dialog result as the first argument.
anywheresoftware.b4a.keywords.Common.WaitFor("complete", processBA, this, (Object)(parent.mostCurrent.dialog.DialogResult));
this.state = 14;
return;
case 14:
this.state = 10;
_result = (Integer) result[0];
if (true) break;

case 9:
// no cards found
this.state = 10;
parent.mostCurrent.comFuncs.hideProgress(parent.mostCurrent.activityBA);
// Sleep yields to the message loop for 30 ms, so the progress hide is processed before the message
// box appears.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (30));
this.state = 15;
return;
case 15:
this.state = 10;
parent.mostCurrent.comFuncs.showMessageBox(parent.mostCurrent.activityBA,parent.mostCurrent.translator.translate(parent.mostCurrent.activityBA,"This user doesn't have any card yet"),"");
 if (true) break;

case 10:
this.state = -1;
// Both branches, with cards or without, end here and reopen the user info dialog. State is set to
// -1 first, so the next pass returns.
usuarios._info_dialog(parent.mostCurrent.userData);
if (true) break;

case 12:
this.state = 7;
// Loop test: while rows remain, load the next row into _ps and go to state 6; otherwise fall
// through to state 7 to show the dialog.
if (index12 < groupLen12) {
this.state = 6;
_ps = (anywheresoftware.b4a.objects.collections.Map)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.collections.Map(), (java.util.Map)(group12.Get(index12))));}
if (true) break;

case 13:
this.state = 12;
index12++;
if (true) break;
}
}
}
}
}
