package com.dalvidex.upkey;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.sql.ResultSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import static com.dalvidex.upkey.BookingTest.findAll;
import static com.dalvidex.upkey.BookingTest.texts;
import static com.dalvidex.upkey.BookingTest.withText;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Transfers of the account's locks and gateways to another lock-API account, from the Rent&Pass menu. */
public class TransferTest extends AppTest {
	/** Opens a sub-menu of the Rent&Pass menu and one of its entries. */
	void openFromMenu(String subMenu, String button) throws Exception {
		click(view(main.mostCurrent._principal, "menu_btn"));
		settle(1000);
		click(view(main.mostCurrent._principal._menurap, subMenu));
		settle(300);
		click(view(main.mostCurrent._principal._menurap, button));
		settle(2000);
	}

	/** The names of the devices that user holds on the lock API (lock list or gateway list). */
	String held(String user, String password, boolean gateways) throws Exception {
		HttpClient http = HttpClient.newHttpClient();
		String body = http.send(HttpRequest.newBuilder(URI.create(api.url() + "/signin/token?clientId=cid&username=" + java.net.URLEncoder.encode(user, "UTF-8") + "&password=" + password)).build(),
				HttpResponse.BodyHandlers.ofString()).body();
		String token = body.replaceAll(".*\"access_token\":\"([^\"]+)\".*", "$1");
		HttpRequest.Builder r = HttpRequest.newBuilder(URI.create(api.url() + (gateways ? "/gateway/list" : "/lock/list?clientId=cid&token=" + token)));
		if (gateways) r.POST(HttpRequest.BodyPublishers.ofString("clientId=cid&token=" + token)).header("Content-Type", "application/x-www-form-urlencoded");
		java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"(lockAlias|gatewayName)\":\"([^\"]+)\"").matcher(http.send(r.build(), HttpResponse.BodyHandlers.ofString()).body());
		java.util.TreeSet<String> names = new java.util.TreeSet<>();
		while (m.find()) names.add(m.group(2));
		return String.join(" ", names);
	}

	View screen() {
		return stack.peekLast().get().getWindow().getDecorView();
	}

	/** Types the receiver in the picker's field (shown with that hint) and presses the picker's Transfer. */
	void pick(String hint, String receiver) {
		type(findAll(screen(), v -> v instanceof EditText && hint.equals(String.valueOf(((EditText) v).getHint()))).get(0), receiver);
		click(withText(screen(), "Transfer").get(0));
	}

	static boolean shown(String message) {
		for (android.app.Dialog d : org.robolectric.shadows.ShadowDialog.getShownDialogs())
			if (d instanceof AlertDialog && message.equals(String.valueOf(shadowOf((AlertDialog) d).getMessage()))) return true;
		return false;
	}

	/** The IDs logged by the transfers, or null when none is logged. */
	String logs() throws Exception {
		ResultSet rs = db.createStatement().executeQuery("SELECT GROUP_CONCAT(cadena) FROM log_cld WHERE Tipo = 'UPKEY_TRNF'");
		rs.next();
		return rs.getString(1);
	}

	@Test
	public void transferLocksToTheReceiverPicked() throws Exception {
		api.addUser("bob@example.com", "bobpw");
		api.addLock("alice", 8, "Room 102", "AA:BB:CC:DD:EE:08", "data8");
		signInAdmin();
		assertEquals(2, comfuncs.cachedValues.getSize());
		openFromMenu("locks_btn", "transfer_btn");
		assertNotNull(transferlocks.mostCurrent);
		assertEquals(2, transferlocks.mostCurrent._locklist._getitemcount());
		// nothing selected: TRANSFER does nothing
		click(view(transferlocks.mostCurrent, "selall_btn"));
		click(view(transferlocks.mostCurrent, "delsel_btn"));
		click(view(transferlocks.mostCurrent, "continue_btn"));
		settle(500);
		assertTrue(withText(screen(), "Receiver:").isEmpty());
		// all selected, the receiver picked by e-mail
		click(view(transferlocks.mostCurrent, "selall_btn"));
		click(view(transferlocks.mostCurrent, "continue_btn"));
		settle(500);
		pick("Email", "bob@example.com");
		settle(3000);
		assertTrue(shown("eKeys transferred successfully"));
		assertEquals("Room 101 Room 102", held("bob@example.com", "bobpw", false));
		assertEquals("", held("alice", "apipw", false));
		assertTrue(logs(), logs().matches("\\[(7,8|8,7)\\]"));
		// the transfer screen is closed and the main list reloaded: alice holds no locks now
		assertTrue(transferlocks.mostCurrent == null);
		assertEquals(0, comfuncs.cachedValues.getSize());
	}

	@Test
	public void transferRefusedByServerOrCancelledKeepsLocksAndPhoneReceiverTakesPrefix() throws Exception {
		api.addUser("+34600111222", "phonepw");
		signInAdmin();
		openFromMenu("locks_btn", "transfer_btn");
		click(view(transferlocks.mostCurrent, "selall_btn"));
		// an unknown receiver: the server's message shows, nothing moves and nothing is logged
		click(view(transferlocks.mostCurrent, "continue_btn"));
		settle(500);
		pick("Email", "nobody@example.com");
		settle(2000);
		assertEquals("receiver does not exist", ShadowToast.getTextOfLatestToast());
		assertNotNull(transferlocks.mostCurrent);
		// the picker cancelled: nothing is sent
		click(view(transferlocks.mostCurrent, "continue_btn"));
		settle(500);
		click(withText(screen(), "Cancel").get(0));
		settle(1000);
		assertEquals("Room 101", held("alice", "apipw", false));
		assertNull(logs());
		// a phone receiver: the prefix picked beside the number goes in front of it
		click(view(transferlocks.mostCurrent, "continue_btn"));
		settle(500);
		click(withText(screen(), "Phone").get(0));
		settle(300);
		assertEquals("+34", texts(screen()).replaceAll(".*\\|(\\+3[34])\\|.*", "$1"));
		pick("Phone", "600111222");
		settle(3000);
		assertTrue(shown("eKeys transferred successfully"));
		assertEquals("Room 101", held("+34600111222", "phonepw", false));
	}

	@Test
	public void transferGatewaysToTheReceiverPicked() throws Exception {
		api.addUser("bob@example.com", "bobpw");
		api.addGateway("alice", "GW1", "11:22:33:44:55:01");
		api.addGateway("alice", "GW2", "11:22:33:44:55:02");
		signInAdmin();
		openFromMenu("gateway_btn", "transfergw_btn");
		assertEquals(2, transfergws.mostCurrent._locklist._getitemcount());
		click(view(transfergws.mostCurrent, "continue_btn"));
		settle(500);
		assertTrue(withText(screen(), "Receiver:").isEmpty());
		click(view(transfergws.mostCurrent, "selall_btn"));
		click(view(transfergws.mostCurrent, "continue_btn"));
		settle(500);
		pick("Email", "bob@example.com");
		settle(3000);
		assertTrue(shown("Gateways transferred successfully"));
		assertEquals("GW1 GW2", held("bob@example.com", "bobpw", true));
		assertEquals("", held("alice", "apipw", true));
		assertTrue(logs(), logs().matches("\\[\\d+,\\d+\\]"));
		assertNull(transfergws.mostCurrent);
	}
}
