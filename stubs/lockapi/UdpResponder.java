// Stand-in for the hotel's local server discovery: answers IPSERVER.WAIT on UDP port 20001 of loopback with its address.
package lockapi;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

class UdpResponder {
	static final int PORT = 20001;
	private static boolean started;

	// one per process; a port already taken means another responder answers
	static synchronized void start() {
		if (started) return;
		started = true;
		try {
			DatagramSocket unicast = new DatagramSocket(new InetSocketAddress("127.0.0.1", PORT));
			DatagramSocket broadcast = new DatagramSocket(new InetSocketAddress("127.255.255.255", PORT));
			listen(unicast, unicast);
			listen(broadcast, unicast);
		} catch (IOException e) {
			System.err.println("UDP responder not started: " + e);
		}
	}

	private static void listen(DatagramSocket in, DatagramSocket out) {
		Thread t = new Thread(() -> {
			byte[] buf = new byte[512];
			byte[] reply = "127.0.0.1".getBytes(StandardCharsets.UTF_8);
			while (true) {
				DatagramPacket p = new DatagramPacket(buf, buf.length);
				try {
					in.receive(p);
					if (new String(p.getData(), 0, p.getLength(), StandardCharsets.UTF_8).equals("IPSERVER.WAIT"))
						out.send(new DatagramPacket(reply, reply.length, p.getSocketAddress()));
				} catch (IOException e) {
					return;
				}
			}
		}, "local server UDP responder");
		t.setDaemon(true);
		t.start();
	}
}
