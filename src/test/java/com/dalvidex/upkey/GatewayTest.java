package com.dalvidex.upkey;

import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;

import com.ttlock.bl.sdk.api.SimulatedDevices;

import static org.junit.Assert.*;

public class GatewayTest extends AdminTestBase {
	/** Gateway list, then a new gateway set up: named, tutorial, scan and connect, Wi-Fi from the gateway, password, pairing with the lock API. */
	@Test
	public void listsAndSetsUpGateways() throws Exception {
		signInWithLock(false);
		int lobby = api.addGateway("alice", "Lobby", "AA:00:00:00:00:01");
		menu("Gateways", "Gateway list");
		settle(1000);
		tapTag(lobby);
		assertTrue(alertText().startsWith("MAC: AA:00:00:00:00:01"));
		SimulatedDevices.Gateway gw = SimulatedDevices.get().gateway;
		// a wrong Wi-Fi password: the gateway is set up but never comes online, so the server can't pair it
		newGateway("Planta 1");
		pickWifi("HotelNet");
		typeShown("wrong-pass");
		anywheresoftware.b4a.Msgbox.answers.add(anywheresoftware.b4a.objects.B4XViewWrapper.XUI.DialogResponse_Positive); // save the password
		tap("Initialize");
		settle(3000);
		assertTrue(gw.initialized && !gw.online);
		assertEquals("Failed to pair with the server", alertText());
		assertFalse(apiCall("POST", "/gateway/list").contains("Planta 1"));
		// again: the password saved for HotelNet comes back when it is picked; the right one pairs the gateway
		newGateway("Planta 1");
		pickWifi("GuestNet");
		pickWifi("HotelNet");
		EditText pwd = (EditText) find(top().getWindow().getDecorView(), x -> x instanceof EditText);
		assertEquals("wrong-pass", pwd.getText().toString());
		pwd.setText("hotel2024");
		tap("Initialize");
		settle(3000);
		String list = apiCall("POST", "/gateway/list");
		assertTrue(list, list.contains("\"gatewayMac\":\"" + gw.mac + "\",\"gatewayName\":\"Planta 1\",\"networkName\":\"unknown\",\"modelNum\":\"G2\""));
		assertEquals("HotelNet", gw.config.ssid);
		assertNotNull(find(top().getWindow().getDecorView(), x -> x instanceof android.widget.TextView && "Planta 1".contentEquals(((android.widget.TextView) x).getText())));
	}

	/** A gateway that sees no Wi-Fi: after three empty scans the set-up drops the link, which before initialization counts as a timeout. The first one ends the Wi-Fi scan; the second, on the next attempt, gives up. Then a pairing that hangs runs into the progress timeout. */
	@Test
	public void setUpTimesOut() throws Exception {
		signInWithLock(false);
		menu("Gateways", "Gateway list");
		settle(1000);
		SimulatedDevices.Gateway gw = SimulatedDevices.get().gateway;
		SimulatedDevices.get().wifiNetworks.clear();
		newGateway("Planta 1");
		assertEquals("No visible Wi-Fi was found", alertText());
		newGateway("Planta 1");
		assertEquals("Connection timed out", alertText());
		assertFalse(gw.initialized);
		assertFalse(apiCall("POST", "/gateway/list").contains("Planta 1"));
		// the Wi-Fi back and a lock API that never answers: the list hands its progress timeout (wall clock, shortened) to the set-up, which waits once, then gives up
		SimulatedDevices.get().wifiNetworks.add(new com.ttlock.bl.sdk.entity.WiFi("HotelNet", -52));
		newGateway("Planta 1");
		try (java.net.ServerSocket mute = new java.net.ServerSocket(0)) {
			login._serverurl = "http://127.0.0.1:" + mute.getLocalPort();
			comfuncs.timerDuration = 2000;
			tap("Initialize");
			// each timeout passes while the looper is still (the timer checks only as the looper runs, and one check on its very millisecond misses it)
			for (int i = 0; i < 2; i++) { Thread.sleep(2200); settle(500); }
		}
		assertEquals("Connection timed out", alertText());
	}

	private void newGateway(String name) throws Exception {
		tap("Add gateway");
		typeShown(name);
		tap("OK");
		settle(1000);
		tap("Continue");
		// the strongest gateway is taken once the scan has run five seconds (clock time)
		Thread.sleep(5200);
		settle(2500);
	}

	private void pickWifi(String ssid) {
		Spinner s = (Spinner) find(top().getWindow().getDecorView(), x -> x instanceof Spinner);
		for (int i = 0; i < s.getCount(); i++) if (ssid.equals(String.valueOf(s.getItemAtPosition(i)))) s.setSelection(i);
		settle(300);
	}
}
