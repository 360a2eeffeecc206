// Stand-in for the PRO subscription server (billing): every user is unpaid unless a test calls setPaid.
package lockapi;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

class Billing {
	private final Map<String, String> status = new HashMap<>();

	synchronized void setPaid(String user, String s) { status.put(user, s); }

	// answers in plain text, as stripeclass reads it
	synchronized Object handle(String path, Map<String, String> p, String base) {
		String user = p.getOrDefault(path.equals("/checkout") ? "user" : "id", "");
		String s = status.getOrDefault(user, "incomplete");
		switch (path) {
			case "/subscription": return s;
			case "/checkout": {
				String url = base + "/checkout/page?user=" + URLEncoder.encode(user, StandardCharsets.UTF_8);
				String cod = p.getOrDefault("cod", "");
				return cod.isEmpty() ? url : url + "&cod=" + URLEncoder.encode(cod, StandardCharsets.UTF_8);
			}
			case "/checkout/page": return "This checkout is a stand-in: it takes no payment.";
			default: // /cancel: an empty answer means a free subscription, which cannot be cancelled
				if (s.equals("free")) return "";
				if (!s.equals("active") && !s.equals("trialing")) return "No active subscription";
				status.put(user, "canceled");
				return "Subscription canceled";
		}
	}
}
