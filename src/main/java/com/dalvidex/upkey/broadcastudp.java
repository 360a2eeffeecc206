/*
 * Finds a server on the local network over UDP by broadcasting a fixed text request to port 20001.
 * Each reply is reduced to an IP address and passed back to the caller. Initialize must run before
 * SendBroadcast, because it builds the socket through class_globals and records which module and
 * sub receive the result. Replies reach udp_packetarrived because the socket is opened with the
 * event prefix "UDP". Close releases the socket.
 */
package com.dalvidex.upkey;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.objects.SocketWrapper;

import b4a.example.dateutils;

import java.lang.reflect.Method;
import java.util.HashMap;

public class broadcastudp extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    
    /**
     * Static, so every instance shares it; it is filled once, on the first initialization, from
     * this class's own methods.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public SocketWrapper.UDPSocket _udpsocket = null;
    public String _callbackname = "";
    public Object _callbackmodule = null;
    public int _port = 0;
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

    /**
     * The BA context is created only once per instance; the shell-mode check chooses between
     * reflection and event dispatch to run class_globals.
     */
    private void innerInitialize(BA _ba) throws Exception {
      if (ba == null) {
        ba = new BA(_ba, this, htSubs, "com.dalvidex.upkey.broadcastudp");
        if (htSubs == null) {
            ba.loadHtSubs(this.getClass());
            htSubs = ba.htSubs;
        }
        
      }
      if (BA.isShellModeRuntimeCheck(ba)) 
              this.getClass().getMethod("_class_globals", broadcastudp.class).invoke(this, new Object[] {null});
      else
            ba.raiseEvent2(null, true, "class_globals", false);
    }

 
    public java.lang.String  _class_globals() throws Exception{
_udpsocket = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket();
_callbackname = "";
_callbackmodule = new Object();
 // UDP port the broadcast is sent to
_port = 20001;
return "";
}
/**
 * SendBroadcast does not reopen the socket; calling initialize again builds a new one through
 * class_globals.
 */
public java.lang.String  _close() throws Exception{
_udpsocket.Close();
return "";
}
/**
 * _m receives the result and _callback is the prefix of its sub name, so a callback of "Lock"
 * calls Lock_Event.
 */
public java.lang.String  _initialize(BA _ba,Object _m,java.lang.String _callback) throws Exception{
innerInitialize(_ba);
_callbackmodule = _m;
_callbackname = _callback;
 // local port 0 lets the system pick one; 512 is the receive buffer size
_udpsocket.Initialize(ba,"UDP",(int) (0),(int) (512));
return "";
}
public java.lang.String  _sendbroadcast() throws Exception{
byte[] _bytes = null;
String _lanip = "";
anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _p = null;
anywheresoftware.b4a.keywords.Common.LogImpl("644957697","---SENDING PACKET---",0);
_bytes = "IPSERVER.WAIT".getBytes("UTF8");
// Sending to the subnet broadcast address lets any listening host answer without its address being
// known in advance.
_lanip = _udpsocket.GetBroadcastAddress();
anywheresoftware.b4a.keywords.Common.LogImpl("644957701",_lanip,0);
_p = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket();
_p.Initialize(_bytes,_lanip,_port);
_udpsocket.Send(_p);
return "";
}
public java.lang.String  _udp_packetarrived(anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _ps) throws Exception{
String _serverip = "";
 // keep only digits and dots of the reply
_serverip = Regex.Replace("[^0-9.]+",anywheresoftware.b4a.keywords.Common.BytesToString(_ps.getData(),_ps.getOffset(),_ps.getLength(),"UTF8"),"");
anywheresoftware.b4a.keywords.Common.LogImpl("645023235",">> Server IP received: "+_serverip,0);
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(ba,_callbackmodule,_callbackname+"_Event",_serverip);
return "";
}

/**
 * Records the sender and reports every sub name as not found, so no sub is dispatched through this
 * method.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
