package com.dalvidex.upkey;

import android.app.Activity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4j.object.JavaObject;

public class usuarios extends Activity implements B4AActivity{
	public static usuarios mostCurrent;
	public static BA processBA;
	BA activityBA;
	public omnilocksdk omnilockSdk = null;
	public comfuncs comFuncs = null;
	public traductor translator = null;

	/**
	 * Handles each SDK callback as a state machine keyed by the callback's method name; state -1
	 * ends it, and unknown names or null arguments fall through to the end without doing anything.
	 */
	public static class ResumableSub_Omnilock_Event extends BA.ResumableSub {
		public ResumableSub_Omnilock_Event(com.dalvidex.upkey.usuarios parent,
			String _methodname, Object[] _args) {
			this.parent = parent;
			this._methodname = _methodname;
			this._args = _args;
		}
		com.dalvidex.upkey.usuarios parent;
		String _methodname;
		Object[] _args;
		Object _device = null;
		String _nombre = "";
		JavaObject _paramomnilockbluetoothdevice = null;
		comfuncs._ekeytype _llave = null;
		int _rssi = 0;
		long _cardno = 0L;
		String _errormsg = "";

		@Override
		public void resume(BA ba, Object[] result) throws Exception{

        while (true) {
			switch (state) {
				case -1:
					return;

				case 0:
					state = 1;
					break;
				case 1:
					state = 26;
					if (_args!= null) {
						state = 3;
					}
					break;
				case 3:
					state = 4;
					_device = new Object();
					_nombre = "";
					break;
				case 4:
					state = 25;
					if (_methodname.equals("onFoundDevice")) {
						state = 6;
					}
					else if (_methodname.equals("onAddICCard")) {
						state = 20;
					}
					else if (_methodname.equals("onAddICCardSuccess")) {
						state = 22;
					}
					else if (_methodname.equals("onError")) {
						state = 24;
					}
					break;
				case 6:
					state = 7;
					break;
				case 7:
					state = 18;
					// A null device in onFoundDevice is ignored.
					if (_args[0]!= null) {
						state = 9;
					}
					break;
				case 9:
					state = 10;
					_device = _args[(int) (0)];
					_paramomnilockbluetoothdevice = new JavaObject();
					_paramomnilockbluetoothdevice = (JavaObject) (AbsObjectWrapper.ConvertToWrapper(new JavaObject(), _device));
					_nombre = BA.ObjectToString(_paramomnilockbluetoothdevice.RunMethod("getName",(Object[]) (Common.Null)));
					// look up the key registered for this lock name
					_llave = (comfuncs._ekeytype) mostCurrent.comFuncs._lockmap.Get(_nombre);
					break;
				case 10:
					state = 17;
					// Only devices whose name is in the lock map and whose key feature is enabled
					// can become the selected lock.
					if (_llave != null && mostCurrent.comFuncs._isfeatureenabled(mostCurrent.activityBA,_llave.featureValue)) {
						state = 12;
					}
					break;
				case 12:
					state = 13;
					_rssi = (int) (0);
					// Abs turns the negative dBm reading into a positive distance, so -60 becomes
					// 60 and beats -75, which becomes 75.
					_rssi = (int) Common.Abs(BA.ObjectToNumber(_paramomnilockbluetoothdevice.RunMethod("getRssi",(Object[]) (Common.Null))));
					break;
				case 13:
					state = 16;
					// keep the lock with the smallest absolute rssi (strongest signal)
					if (Common.Not(mostCurrent.lockData.IsInitialized) || _rssi<mostCurrent.lockData.rssi) {
						state = 15;
					}
					break;
				case 15:
					state = 16;
					Common.LogImpl("632636955",_llave.lockAlias+" - "+BA.NumberToString(_rssi),0);
					// The first accepted device initializes lockData, so every later device is
					// compared against the stored rssi.
					mostCurrent.lockData.Initialize();
					mostCurrent.lockData.alias = _llave.lockAlias;
					mostCurrent.lockData.lockName = _nombre;
					mostCurrent.lockData.rssi = _rssi;
					break;
				case 16:
					state = 17;
					break;
				case 17:
					state = 18;
					break;
				case 18:
					state = 25;
					break;
				case 20:
					state = 25;
					Common.LogImpl("632636966","coloca tarjeta",0);
					mostCurrent.comFuncs._hideprogress(mostCurrent.activityBA);
					// Queued rather than called directly, so the card screen opens after this
					// event returns.
					Common.CallSubDelayed(processBA,getObject(),"mostrarEncodeCardLock");
					break;
				case 22:
					state = 25;
					_cardno = BA.ObjectToLongNumber(_args[(int) (0)]);
					mostCurrent.scanner._close();
					// Sleep schedules this object to resume later; setting state 27 and returning
					// makes the next resume() call continue at case 27, not at the top.
					Common.Sleep(mostCurrent.activityBA,this,(int) (30));
					this.state = 27;
					return;
				case 24:
					state = 25;
					_errormsg = BA.ObjectToString(_args[(int) (0)]);
					Common.LogImpl("632636980",_errormsg,0);
					mostCurrent.comFuncs._hideprogress(mostCurrent.activityBA);
					mostCurrent.comFuncs._show(mostCurrent.activityBA,"Error: "+_errormsg,true);
					// Any SDK error also drops the current lock connection.
					mostCurrent.omnilockSdk.disconnect();
					break;
				case 25:
					state = 26;
					break;
				case 26:
					state = -1;
					if (true) break;

				case 27:
					// resumed after the short sleep following a successful card encode
					state = 25;
					mostCurrent.comFuncs._show(mostCurrent.activityBA,mostCurrent.translator.translate(mostCurrent.activityBA,"Card encoded successfully"),true);
					Common.LogImpl("632636975","tarjeta grabada",0);
					Common.CallSubDelayed2(processBA,getObject(),"addCardsToLocks",(Object)(_cardno));
					break;
			}
        }
		}
	}
}
