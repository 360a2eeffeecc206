package com.dalvidex.upkey;


import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.ttlock.bl.sdk.api.SimulatedDevices;

import static org.junit.Assert.*;

public class LockInitTest extends AdminTestBase {
	/** Locks → Initialize devices: the new lock is found, initialised, registered with the lock API, stored as a room and listed on the main screen. */
	@Test
	public void initializesLock() throws Exception {
		signInNew(false);
		menu("Locks", "Initialize devices");
		settle(1500);
		SimulatedDevices.Lock lock = SimulatedDevices.get().lock;
		tapTag(lock.mac);
		type(view(lockinit.mostCurrent, "name_et"), "Suite 1");
		type(view(lockinit.mostCurrent, "room_et"), "101");
		tap("Initialize");
		settle(3000);
		assertTrue(lock.initialized);
		assertEquals("Lock initialized: Suite 1", ShadowToast.getTextOfLatestToast());
		// the scan that starts again doesn't offer it a second time
		settle(1500);
		assertNull(find(top().getWindow().getDecorView(), x -> lock.mac.equals(x.getTag())));
		String list = apiGet("/lock/list");
		String id = list.replaceAll(".*\"lockId\":(\\d+).*", "$1");
		assertTrue(list, list.contains("\"lockAlias\":\"Suite 1\",\"lockMac\":\"" + lock.mac + "\""));
		assertEquals(hotelId + "|101|Suite 1|" + id + "|LK_001001",
				one("SELECT CONCAT(hotel_id,'|',numhab,'|',descripcion,'|',raplockid,'|',raplockname) FROM habitacion_cld"));
		click(view(lockinit.mostCurrent, "back_btn"));
		settle(3000);
		// the main screen reloads its locks: the new one is listed, and its lock data (with any '+' of its Base64) opens the lock
		assertTrue(top() instanceof main);
		comfuncs._ekeytype k = (comfuncs._ekeytype) comfuncs.cachedValues.Get(lock.name);
		assertEquals("Suite 1", k.lockAlias);
		assertSame(lock, SimulatedDevices.lockFor(k.lockData));
		assertNotNull(find(top().getWindow().getDecorView(), x -> x instanceof android.widget.TextView && "Suite 1".contentEquals(((android.widget.TextView) x).getText())));
	}

	/** A lock the account already holds is not offered. */
	@Test
	public void offersOnlyLocksNotHeld() throws Exception {
		signInWithLock(false);
		menu("Locks", "Initialize devices");
		settle(2500);
		assertTrue(top() instanceof lockinit);
		assertNull(find(top().getWindow().getDecorView(), x -> SimulatedDevices.get().lock.mac.equals(x.getTag())));
	}

	/** A lock the lock API refuses (registered to someone else) is stored nowhere and the main screen is not reloaded. */
	@Test
	public void stopsWhenTheApiRefuses() throws Exception {
		SimulatedDevices.Lock lock = SimulatedDevices.get().lock;
		api.addUser("bob", "bobpw");
		api.addLock("bob", 9, "Bob's door", lock.mac, "x");
		signInNew(false);
		menu("Locks", "Initialize devices");
		settle(1500);
		tapTag(lock.mac);
		tap("Initialize");
		settle(3000);
		assertEquals("the lock is already initialized", ShadowToast.getTextOfLatestToast());
		assertEquals("0", one("SELECT COUNT(*) FROM habitacion_cld"));
		assertFalse(lockinit._initdone);
		assertFalse(apiGet("/lock/list").contains(lock.mac));
	}
}
