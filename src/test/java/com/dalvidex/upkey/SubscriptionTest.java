package com.dalvidex.upkey;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.Msgbox;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The PRO subscription: upsell, checkout, status check and cancel through menu_rap and stripeactivity. */
public class SubscriptionTest extends AppTest {
	static final int CONTINUE = -1;

	private menu_rap menu() throws Exception {
		click(view(main.mostCurrent._principal, "menu_btn"));
		settle(800);
		return main.mostCurrent._principal._menurap;
	}

	private static String lastBox() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	private String subscriptionStatus() throws Exception {
		return new String(new URL(api.url() + "/subscription?id=" + hotelId).openStream().readAllBytes());
	}

	@Test
	public void upsellOpensCheckoutAndPaymentOpensProScreens() throws Exception {
		signInAdmin();
		assertFalse(login._subscribed);
		// Calendar, Check-in and Staff: an unsubscribed user is offered PRO and Continue opens the subscription screen
		for (String b : new String[] {"calendar_btn", "checkin_btn", "users_btn"}) {
			Msgbox.answers.add(CONTINUE);
			click(view(menu(), b));
			settle(1500);
			assertTrue(lastBox(), lastBox().startsWith("This function is only available under Rent&Pass PRO version"));
			assertSame(b, stripeactivity.mostCurrent, stack.peekLast().get());
			if (!b.equals("users_btn")) {
				click(view(stripeactivity.mostCurrent, "back_btn"));
				settle(800);
			}
		}
		// checkout with a promotion code: the page the subscription server gives opens outside the app
		type(view(stripeactivity.mostCurrent, "codigo_et"), " SPRING ");
		click(view(stripeactivity.mostCurrent, "subscribe_btn"));
		settle(1500);
		Intent page = outside.get(outside.size() - 1);
		assertEquals(Intent.ACTION_VIEW, page.getAction());
		assertEquals(api.url() + "/checkout/page?user=" + hotelId + "&cod=SPRING", page.getDataString());
		// back from the page unpaid: the screen checks and stays
		stack.peekLast().pause().resume();
		settle(1500);
		assertEquals("The subscription is not active yet", ShadowToast.getTextOfLatestToast());
		assertFalse(login._subscribed);
		assertSame(stripeactivity.mostCurrent, stack.peekLast().get());
		// only trialing, active or free opens PRO
		api.setPaid("" + hotelId, "past_due");
		click(view(stripeactivity.mostCurrent, "check_btn"));
		settle(1500);
		assertFalse(login._subscribed);
		api.setPaid("" + hotelId, "trialing");
		click(view(stripeactivity.mostCurrent, "check_btn"));
		settle(1500);
		assertTrue(login._subscribed);
		assertEquals("Thank you! Rent&Pass PRO is now active", lastBox());
		assertSame(main.mostCurrent, stack.peekLast().get());
		click(view(menu(), "calendar_btn"));
		settle(1500);
		assertSame(calendario.mostCurrent, stack.peekLast().get());
	}

	/** Cancel PRO in Settings, confirmed by the box and then by a fingerprint. */
	private void cancelPro(boolean confirm) throws Exception {
		menu_rap m = menu();
		click(view(m, "sett_btn"));
		settle(500);
		if (confirm) Msgbox.answers.add(CONTINUE);
		// the row shows its word
		assertEquals("Cancel PRO", ((android.widget.TextView) view(m, "cancelpro_btn")).getText().toString());
		click(view(m, "cancelpro_btn"));
		settle(800);
		assertTrue(lastBox().startsWith("You are going to cancel your subscription to Rent&Pass PRO"));
		if (confirm) biometricmanager.answer(true, "");
		else click(view(main.mostCurrent._principal, "menu_btn"));
		settle(1500);
	}

	@Test
	public void cancelProAsksTwiceAndFreeCannotBeCancelled() throws Exception {
		biometricmanager.deviceState = "SUCCESS";
		api.setPaid("1", "active");
		signInAdmin();
		assertTrue(login._subscribed);
		// the first question declined: nothing is asked of the server
		cancelPro(false);
		assertEquals("active", subscriptionStatus());
		assertTrue(login._subscribed);
		cancelPro(true);
		assertEquals("Subscription canceled", ShadowToast.getTextOfLatestToast());
		assertFalse(login._subscribed);
		assertEquals("canceled", subscriptionStatus());
		// subscribed again for free, from the upsell's check: the server gives no answer to cancel and PRO stays
		api.setPaid("1", "free");
		Msgbox.answers.add(CONTINUE);
		click(view(menu(), "users_btn"));
		settle(1500);
		click(view(stripeactivity.mostCurrent, "check_btn"));
		settle(1500);
		assertTrue(login._subscribed);
		cancelPro(true);
		assertEquals("Cannot cancel a free subscription", ShadowToast.getTextOfLatestToast());
		assertTrue(login._subscribed);
		assertEquals("free", subscriptionStatus());
	}

	/** Without a usable fingerprint the second question is the account's password. */
	@Test
	public void cancelProWithoutFingerprintAsksPassword() throws Exception {
		api.setPaid("1", "active");
		signInAdmin();
		menu_rap m = menu();
		click(view(m, "sett_btn"));
		settle(500);
		Msgbox.answers.add(CONTINUE);
		click(view(m, "cancelpro_btn"));
		settle(1500);
		View root = main.mostCurrent.getWindow().getDecorView();
		type(shown(root, "Password"), "pw");
		click(shown(root, "Validate"));
		settle(1500);
		assertFalse(login._subscribed);
		assertEquals("canceled", subscriptionStatus());
	}

	/** The shown view whose text or hint is t. */
	static View shown(View v, String t) {
		return find(v, f -> f instanceof TextView && (t.equals(((TextView) f).getText().toString()) || t.equals(String.valueOf(((TextView) f).getHint()))));
	}
}
