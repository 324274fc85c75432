/*
 * BSAd must make the default interstitial only in initWithId, giving it the ADMONGO_APPID
 * meta-data as app key and the activity. It must show that interstitial over the window's decor
 * view and log every lifecycle step.
 */
package org.dorvevia.ad;

import com.adsmogo.interstitial.AdsMogoInterstitial;
import com.adsmogo.interstitial.AdsMogoInterstitialManager;

import org.dorvevia.BSActivity;
import org.dorvevia.NativeSide;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BSAdTest {
	@Test
	public void initWithIdSetsUpTheInterstitialAndShowAdShowsIt() {
		BSActivity activity = Robolectric.buildActivity(BSActivity.class).setup().get();
		AdsMogoInterstitialManager manager = AdsMogoInterstitialManager.shareInstance();

		BSAd.showAd();
		// showAd before initWithId must neither fail nor create the default interstitial.
		assertFalse(manager.containDefaultInterstitia());

		BSAd.initWithId("any");
		AdsMogoInterstitial ad = manager.defaultInterstitial();
		// The key comes from meta-data, not from the id passed to initWithId.
		assertEquals("your_adsmogo_app_key", ad.appKey);
		assertSame(activity, ad.activity);
		assertNull(ad.shownOver);

		BSAd.showAd();
		assertSame(activity.getWindow().getDecorView(), ad.shownOver);
	}

	@Test
	public void lifecycleAndQuitLog() {
		ActivityController<BSActivity> controller = Robolectric.buildActivity(BSActivity.class).setup();
		controller.pause().stop().destroy();

		assertFalse(BSAd.onStart());
		assertFalse(BSAd.onQuit());
		// logged keeps every message of the test, so one check covers all lifecycle steps and
		// onQuit.
		assertTrue(NativeSide.logged().containsAll(Arrays.asList("onStart", "onResume", "onPause", "onStop", "onDestroy", "onQuit")));
	}
}
