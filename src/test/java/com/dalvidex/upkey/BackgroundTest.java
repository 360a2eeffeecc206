package com.dalvidex.upkey;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.sql.PreparedStatement;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

import static org.junit.Assert.*;

/** The server time offset and the local server discovery. */
public class BackgroundTest extends AppTest {
	static final long DAY = 86400000L;

	@Test
	public void serverTimeDecidesTheValidityWindowAndAFailedUpdateKeepsIt() throws Exception {
		// the server's clock is 5 days ahead; the account is valid from 2 days ahead
		api.setTimeOffset(5 * DAY);
		api.addUser("alice", "apipw");
		seedHotel("HOTEL1", "alice");
		SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		f.setTimeZone(TimeZone.getTimeZone("UTC"));
		long now = System.currentTimeMillis();
		PreparedStatement ps = db.prepareStatement("INSERT INTO rap_usuario_cld (hotel_id, usuario, localizador, secrethash, tipo, passwordapi, fecini, fecfin) VALUES (?,?,?,?,?,?,?,?)");
		Object[] v = {hotelId, "alice", "alice", crypdecryp._hashsecret(null, "pw"), "A", enc("apipw"), f.format(new Date(now + 2 * DAY)), f.format(new Date(now + 10 * DAY))};
		for (int i = 0; i < v.length; i++) ps.setObject(i + 1, v[i]);
		ps.executeUpdate();
		start();
		signIn("alice", "pw", "HOTEL1");
		assertTrue(login._loggedin);
		sntp ntp = comfuncs.ntpClient;
		assertEquals(5 * DAY, ntp._ntpoffset, 60000);
		assertEquals(now + 5 * DAY, ntp._getsyncedtime(), 60000);
		// the server can't be reached: the last offset stays (nothing in the app asks again, so the update is called here)
		api.stop();
		ntp._updateoffset();
		settle(3000);
		assertFalse(ntp._isupdated);
		assertEquals(5 * DAY, ntp._ntpoffset, 60000);
	}

	@Test
	public void onPremiseGatewaySetupFindsTheLocalServer() throws Exception {
		// the hotel has its own API server (the /api side of the stand-in), whose token has no refresh token
		api.addUser("alice", "apipw");
		seedHotel("HOTEL1", "alice");
		db.createStatement().execute("UPDATE establecimientos SET hotel_id_local = " + hotelId + ", apirapaddress = '" + enc(api.tlsAddress()) + "'");
		seedUser("alice", "pw", "A", "apipw");
		start();
		signIn("alice", "pw", "HOTEL1");
		assertTrue(login._onpremise);
		assertEquals("", login._serveraddress);
		click(view(main.mostCurrent._principal, "menu_btn"));
		settle(800);
		click(view(main.mostCurrent._principal._menu, "gateway_btn"));
		settle(1500);
		View root = gwlist.mostCurrent.getWindow().getDecorView();
		click(view(gwlist.mostCurrent, "add_btn"));
		settle(800);
		type(find(root, x -> x instanceof EditText), "Lobby");
		find(root, x -> x instanceof TextView && "OK".contentEquals(((TextView) x).getText())).performClick();
		settle(3000);
		// IPSERVER.WAIT went to the broadcast address and the server's answer points the gateway at it
		assertEquals("127.0.0.1", login._serveraddress);
	}
}
