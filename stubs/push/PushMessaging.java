// Stand-in for the push-message provider: gives this device a token and delivers to the subscribed service the messages that a run or test sends.
package push;

import anywheresoftware.b4a.BA;

import java.util.Map;
import java.util.UUID;

public class PushMessaging {
	private static BA target;
	private static String eventName = "";
	private static String token;

	/** Subscribes the service behind {@code ba}: it gets {@code <event>_TokenRefresh(token)} now and {@code <event>_MessageArrived(id, data)} per message. */
	public static synchronized void Initialize(BA ba, String event) {
		target = ba;
		eventName = event.toLowerCase(BA.cul);
		final String t = getToken(), ev = eventName;
		BA.handler.post(() -> ba.raiseEvent(null, ev + "_tokenrefresh", t));
	}

	public static synchronized String getToken() {
		if (token == null) token = UUID.randomUUID().toString().replace("-", "");
		return token;
	}

	/** Delivers a message (data such as title, body, tag) on the main thread; returns its message id, or null with no subscriber. */
	public static synchronized String send(Map<String, String> data) {
		if (target == null) return null;
		final BA t = target;
		final String ev = eventName, id = "0:" + System.currentTimeMillis() + "%" + UUID.randomUUID().toString().substring(0, 8);
		BA.handler.post(() -> t.raiseEvent(null, ev + "_messagearrived", id, data));
		return id;
	}
}
