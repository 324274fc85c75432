/*
 * Checks that BSActivity.pay sends each buyProduct method number to its payer and reports the
 * outcome to native code only once the main looper runs. Also checks that resume and pause reach
 * NetPayer alone. ShadowBSPay records the native onPaySuccess and onPayFail calls, and StubPayer
 * decides paid or unpaid.
 */
package org.dorvevia.pay;

import android.os.Looper;

import org.dorvevia.BSActivity;
import org.dorvevia.NativeSide;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeSide.ShadowBSPay.class)
public class BSPayTest {
	private ActivityController<BSActivity> controller;

	@Before
	public void start() {
		// The exact-list asserts below would break on calls left by an earlier test.
		NativeSide.calls.clear();
		controller = Robolectric.buildActivity(BSActivity.class).setup();
	}

	@After
	public void answerUnpaid() {
		// answerPaid is static, so a paid answer would otherwise carry into the next test.
		StubPayer.setAnswerPaid(false);
	}

	private static void buy(int method) {
		// The product id is gem plus the method, e.g. gem2 for method 2, which is what the log
		// lines are matched on.
		BSActivity.pay.buyProduct(method, "player", "gem" + method, "Gems", "code", 600, "server", "order");
	}

	@Test
	public void purchaseReportsToNativeOnTheGlThread() {
		buy(2);
		// The payer has already answered unpaid, yet nothing has reached native code. The result
		// is posted and arrives only when idle runs the looper.
		assertTrue(NativeSide.calls.isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Collections.singletonList("onPayFail"), NativeSide.calls);

		StubPayer.setAnswerPaid(true);
		buy(2);
		shadowOf(Looper.getMainLooper()).idle();
		// calls is not cleared between the buys, so the earlier failure stays first.
		assertEquals(Arrays.asList("onPayFail", "onPaySuccess"), NativeSide.calls);
	}

	@Test
	public void eachMethodReachesItsPayer() {
		String[][] cases = { { "2", "MobilePayer" }, { "3", "UnicomPayer" }, { "4", "NetPayer" },
				{ "6", "WxPayer" }, { "5", "AlipayPayer" }, { "9", "AlipayPayer" } };
		for (String[] c : cases) {
			buy(Integer.parseInt(c[0]));
			assertTrue(c[0], NativeSide.logged().contains("[" + c[1] + "] pay gem" + c[0] + " price 600 unpaid"));
		}
	}

	@Test
	public void lifecycleReachesThePayers() {
		// setup already ran create, start and resume, so pause adds the last step checked below.
		controller.pause();
		for (String payer : Arrays.asList("MobilePayer", "UnicomPayer", "NetPayer", "WxPayer")) {
			assertTrue(payer, NativeSide.logged().contains("[" + payer + "] init"));
		}
		assertFalse(NativeSide.logged().contains("[AlipayPayer] init"));
		assertTrue(NativeSide.logged().containsAll(Arrays.asList("[NetPayer] onResume", "[NetPayer] onPause")));
		assertFalse(NativeSide.logged().contains("[MobilePayer] onResume"));
		assertFalse(NativeSide.logged().contains("[WxPayer] onPause"));
	}
}
