/*
 * Signs in an administrator and checks the session: hotel id, a non-empty token and one cached
 * value.
 */
package com.dalvidex.upkey;

import org.junit.Test;

import static org.junit.Assert.*;

public class SignInTest extends AppTest {
	@Test
	public void adminSignsInAndSeesLocks() throws Exception {
		signInAdmin();
		assertTrue(login._loggedin);
		assertEquals(hotelId, login._hotel_id);
		assertFalse(login._token.isEmpty());
		assertEquals(1, comfuncs.cachedValues.getSize());
	}
}
