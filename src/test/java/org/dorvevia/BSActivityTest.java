/*
 * Robolectric test of a launch: the launched BSActivity must be the one BSNativeInterface holds,
 * its create and resume steps must be logged, and manifest meta-data must be readable.
 */
package org.dorvevia;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BSActivityTest {
	@Test
	public void launchSetsUpTheGame() {
		ShadowLog.stream = System.out;
		BSActivity activity = Robolectric.buildActivity(BSActivity.class).setup().get();

		assertSame(activity, BSNativeInterface.activity);
		assertTrue(NativeSide.logged().contains("onCreate"));
		assertTrue(NativeSide.logged().contains("onResume"));
		// The expected value is what the test manifest declares under ADMONGO_APPID.
		assertEquals("your_adsmogo_app_key", BSNativeInterface.GetMetaData(activity, "ADMONGO_APPID"));
	}
}
