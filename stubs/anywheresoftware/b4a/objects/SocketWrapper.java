// Stand-in for the B4A Network library's UDPSocket: a real DatagramSocket; UDP goes to loopback only (GetBroadcastAddress is 127.255.255.255, a send to a non-loopback address goes to 127.0.0.1).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

public class SocketWrapper {
	public static class UDPSocket {
		private DatagramSocket socket;

		/** Binds the port (0 = any) and raises {@code <event>_packetarrived(UDPPacket)} on the main thread for each datagram received. */
		public void Initialize(BA ba, String eventName, int port, int receiveBufferSize) throws IOException {
			DatagramSocket s = new DatagramSocket(port);
			s.setBroadcast(true);
			socket = s;
			String event = eventName.toLowerCase(BA.cul) + "_packetarrived";
			Thread t = new Thread(() -> {
				while (!s.isClosed()) {
					DatagramPacket p = new DatagramPacket(new byte[receiveBufferSize], receiveBufferSize);
					try {
						s.receive(p);
					} catch (IOException e) {
						break;
					}
					UDPPacket packet = new UDPPacket();
					packet.packet = p;
					ba.raiseEventFromDifferentThread(this, null, 0, event, false, new Object[] {packet});
				}
			}, "UDPSocket receiver");
			t.setDaemon(true);
			t.start();
		}
		public String GetBroadcastAddress() { return "127.255.255.255"; }
		public void Send(UDPPacket packet) throws IOException {
			DatagramPacket p = packet.packet;
			if (!p.getAddress().isLoopbackAddress()) p = new DatagramPacket(p.getData(), p.getOffset(), p.getLength(), InetAddress.getLoopbackAddress(), p.getPort());
			socket.send(p);
		}
		public void Close() {
			if (socket != null) socket.close();
		}

		public static class UDPPacket {
			DatagramPacket packet;
			public void Initialize(byte[] data, String host, int port) throws IOException {
				packet = new DatagramPacket(data, data.length, InetAddress.getByName(host), port);
			}
			public byte[] getData() { return packet.getData(); }
			public int getOffset() { return packet.getOffset(); }
			public int getLength() { return packet.getLength(); }
		}
	}
}
