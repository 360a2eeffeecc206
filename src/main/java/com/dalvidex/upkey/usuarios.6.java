package com.dalvidex.upkey;

import android.app.Activity;
import android.graphics.Bitmap;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.agraham.dialogs2.InputDialog;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.objects.B4XViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class usuarios extends Activity implements B4AActivity{
	public static usuarios mostCurrent;
	BA activityBA;
	 public static BA processBA;

	// Chosen end date plus the chosen time of day, in ticks
	public static long lastEndTicks;
	public mysqlmanager _dbmanager = null;
	public B4XViewWrapper.XUI _xui = null;
	public LabelWrapper _enddate_vw = null;
	public comfuncs _comfuncs = null;
	public login _loginscreen = null;
	public traductor _translator = null;

	public static class ResumableSub_endDate_vw_Click extends BA.ResumableSub {

		public ResumableSub_endDate_vw_Click(com.dalvidex.upkey.usuarios parent) {
			this.parent = parent;
		}
		com.dalvidex.upkey.usuarios parent;
		InputDialog.DateDialog _dd = null;
		Object _sf = null;
		int _result = 0;
		InputDialog.TimeDialog _td = null;

		@Override
		public void resume(BA ba, Object[] result) throws Exception{
			// This is a resumable state machine. Each WaitFor returns from resume, and the next
			// call continues at the saved state with the dialog result in result[0]. State -1 ends
			// the sub.
			while (true) {
				switch (state) {
					case -1:
						return;

					case 0:
						this.state = 1;
						_dd = new InputDialog.DateDialog();
						// The end date defaults to seven days after the current time reported by
						// the NTP client, not the device clock.
						_dd.setDateTicks(DateTime.Add(mostCurrent._comfuncs._ntpclient._getcurrentticks(),(int) (0),(int) (0),(int) (7)));
						_sf = _dd.ShowAsync("",mostCurrent._translator._translate(mostCurrent.activityBA,"End date"),mostCurrent._translator._translate(mostCurrent.activityBA,"OK"),"",mostCurrent._translator._translate(mostCurrent.activityBA,"Cancel"),mostCurrent.activityBA,(Bitmap) Common.Null,false);
						Common.WaitFor("dialog_result", processBA, this, _sf);
						this.state = 9;
						return;
					case 9:
						this.state = 1;
						_result = (Integer) result[0];
						if (true) break;

					case 1:
						this.state = 8;
						// Any response other than POSITIVE skips to state 8, so the time dialog is
						// never shown.
						if (_result==DialogResponse.POSITIVE) { 
							this.state = 3;
						}if (true) break;

					case 3:
						this.state = 4;
						_td = new InputDialog.TimeDialog();
						_td.setTimeTicks(mostCurrent._comfuncs._ntpclient._getcurrentticks());
						_td.setIs24Hours(true);
						_sf = _td.ShowAsync("",mostCurrent._translator._translate(mostCurrent.activityBA,"Select time"),mostCurrent._translator._translate(mostCurrent.activityBA,"OK"),"","Cancel",mostCurrent.activityBA,(Bitmap) Common.Null,false);
						Common.WaitFor("dialog_result", processBA, this, _sf);
						this.state = 10;
						return;
					case 10:
						this.state = 4;
						_result = (Integer) result[0];
						if (true) break;

					case 4:
						this.state = 7;
						if (_result==DialogResponse.POSITIVE) { 
							this.state = 6;
						}if (true) break;

					case 6:
						this.state = 7;
						// This and the next line run only when both the date and the time dialog
						// were confirmed. Cancelling either one leaves the label and lastEndTicks
						// unchanged.
						mostCurrent._enddate_vw.setText(BA.ObjectToCharSequence(DateTime.Date(_dd.getDateTicks())+" - "+DateTime.Time(_td.getTimeTicks())));
						// Minutes of the chosen time are added to the date ticks, which are in
						// milliseconds. For 14:30 that is (14*60+30)*60000 = 52,200,000 ticks.
						usuarios.lastEndTicks = _dd.getDateTicks()+(_td.getHour()*60+_td.getMinute())*DateTime.TicksPerMinute;
						 if (true) break;

					case 7:
						this.state = 8;
						 if (true) break;

					case 8:
						this.state = -1;
						if (true) break;
				}
			}
		}
	}
public static class ResumableSub_delete_btn_Click extends BA.ResumableSub {

	public ResumableSub_delete_btn_Click(com.dalvidex.upkey.usuarios parent) {
		this.parent = parent;
	}
	com.dalvidex.upkey.usuarios parent;
	int _result = 0;
	httpjob _j = null;
	Map _wres = null;
	generarusuarioapi _gua = null;
	boolean _res = false;

	@Override
	public void resume(BA ba, Object[] result) throws Exception{
		while (true) {
			switch (state) {
				case -1:
					return;

				case 0:
					this.state = 1;
					// The open dialog is closed before the confirmation box is shown.
					mostCurrent._dialog._close(mostCurrent._xui.DialogResponse_Cancel);
					Common.WaitFor("complete", processBA, this, mostCurrent._comfuncs._msgbox2async(mostCurrent.activityBA,mostCurrent._translator._translate(mostCurrent.activityBA,"Are you sure you want delete this user?"),mostCurrent._translator._translate(mostCurrent.activityBA,"Information"),mostCurrent._translator._translate(mostCurrent.activityBA,"Yes"),"",mostCurrent._translator._translate(mostCurrent.activityBA,"No")));
					this.state = 17;
					return;
				case 17:
					this.state = 1;
					_result = (Integer) result[0];
					if (true) break;

				case 1:
					this.state = 16;
					// Only a Yes answer continues. Any other response goes straight to state 16
					// without a request or a query.
					if (_result==mostCurrent._xui.DialogResponse_Positive) { 
						this.state = 3;
					}if (true) break;

				case 3:
					this.state = 4;
					mostCurrent._comfuncs._showprogress(mostCurrent.activityBA,mostCurrent._translator._translate(mostCurrent.activityBA,"Deleting")+"...");
					if (true) break;

				case 4:
					this.state = 15;
					// Users whose usuario starts with "I" have their keys removed on the server by
					// reference and their local row deleted. All others are removed through
					// generarusuarioapi, and their row is only end-dated.
					if (mostCurrent._selecteduser.usuario.startsWith("I")) { 
						this.state = 6;
					}
					else {
						this.state = 14;
					}if (true) break;

				case 6:
					this.state = 7;
					Common.WaitFor("jobdone", processBA, this, mostCurrent._comfuncs._httprequest(mostCurrent.activityBA,getObject(),mostCurrent._comfuncs._http_del,mostCurrent._loginscreen._serverurl+"/key/deleteByReference",Common.createMap(new Object[] {(Object)("clientId"),(Object)(mostCurrent._loginscreen._clientid),(Object)("token"),(Object)(mostCurrent._loginscreen._token),(Object)("reference"),(Object)(mostCurrent._selecteduser.userapi)})));
					this.state = 18;
					return;
				case 18:
					this.state = 7;
					_j = (httpjob) result[0];
					_wres = new Map();
					_wres = mostCurrent._comfuncs._parsehttpresponse(mostCurrent.activityBA,_j);
					if (true) break;

				case 7:
					this.state = 12;
					// This check only decides whether "keys deleted" is logged. State 12 runs
					// whether or not the server returned errcode 0 or a parsed map.
					if (_wres.IsInitialized() && BA.ObjectToNumber(_wres.Get((Object)("errcode")))==0) { 
						this.state = 9;
					}if (true) break;

				case 9:
					this.state = 12;
					Common.LogImpl("632964616","keys deleted",0);
					if (true) break;

				case 12:
					this.state = 15;
					// The query name "deleteUser" is the tag that routes completion to
					// deleteUser_Finished, so the name must stay the same in both branches.
					mostCurrent._dbmanager._buildquery("deleteUser","DELETE FROM rap_usuario_cld WHERE localizador = :localizador",Common.createMap(new Object[] {(Object)("localizador"),(Object)(mostCurrent._selecteduser.loc)}),"GwrCLERKnoz5Wi55vx0gLzYFUPH3kgMJMjb2n9RWJVYjEzpufueFJ0wzwtxs5oM3ZuKq0Y2kqqqMCno5BX3p6b7/0WmZ5xxkM5bjkI+KlHftZvPcnlbPndBIlpQ=",true);
					if (true) break;

				case 14:
					this.state = 15;
					_gua = new generarusuarioapi();
					_gua._initialize(processBA,mostCurrent._selecteduser.userapi);
					Common.WaitFor("complete", processBA, this, _gua._deleteuser());
					this.state = 19;
					return;
				case 19:
					this.state = 15;
					_res = (Boolean) result[0];
					// Sets fecfin instead of deleting, so the row stays in rap_usuario_cld with an
					// end timestamp.
					mostCurrent._dbmanager._buildquery("deleteUser","UPDATE rap_usuario_cld SET fecfin = CURRENT_TIMESTAMP WHERE localizador = :localizador",Common.createMap(new Object[] {(Object)("localizador"),(Object)(mostCurrent._selecteduser.loc)}),"KvbCwooq9nB9NcuG6LCEF1dNnaXnXT3KOkNbEsXuPl+5Zx9ZTKhF4N9tCnXlGAMXHAyVWE/MC9C6s8SCBGEUQsWe1Rfzav2pJPbEnx1ZT6iUOdbDaFLq58s+qzwuq/LSV4FbE2pRbffo9AV4BwSdzTbfgrIigw==",true);
					 if (true) break;

				case 15:
					this.state = 16;
					 if (true) break;

				case 16:
					this.state = -1;
					if (true) break;
			}
		}
	}
}
/**
 * Handles completion of the "deleteUser" query from either branch of the delete flow.
 */
public static class ResumableSub_deleteUser_Finished extends BA.ResumableSub {

	public ResumableSub_deleteUser_Finished(com.dalvidex.upkey.usuarios parent,Object _finished) {
		this.parent = parent;
		this._finished = _finished;
	}
	com.dalvidex.upkey.usuarios parent;
	Object _finished;

	@Override
	public void resume(BA ba, Object[] result) throws Exception{
		while (true) {
			switch (state) {
				case -1:
					return;

				case 0:
					this.state = 1;
					if (true) break;

				case 1:
					this.state = 6;
					// Success requires _finished to equal the boxed Integer 1. Any other value or
					// type, such as a Long 1, takes the failure branch.
					if (_finished.equals((Object)(1))) { 
						this.state = 3;
					}
					else {
						this.state = 5;
					}if (true) break;

				case 3:
					this.state = 6;
					Common.LogImpl("633947650","User deleted",0);
					mostCurrent._comfuncs._show(mostCurrent.activityBA,mostCurrent._translator._translate(mostCurrent.activityBA,"User deleted"),true);
					// The user list reloads one second after the success message is shown.
					Common.Sleep(mostCurrent.activityBA,this,(int) (1000));
					this.state = 7;
					return;
				case 7:
					this.state = 6;
					_refreshusers();
					 if (true) break;

				case 5:
					this.state = 6;
					Common.LogImpl("633947655","User could not be deleted",0);
					mostCurrent._comfuncs._show(mostCurrent.activityBA,mostCurrent._translator._translate(mostCurrent.activityBA,"User could not be deleted"),true);
					 if (true) break;

				case 6:
					this.state = -1;
					if (true) break;
			}
		}
	}
}
}
