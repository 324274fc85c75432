/*
 * Plays the native side for tests. Robolectric shadows replace the native methods of BSPay and
 * BSNativeInterface and record each call in calls, and await waits for a call while running the
 * main looper. A shadow takes effect only in a test that lists it in @Config.
 */
package org.dorvevia;

import android.os.Looper;

import org.dorvevia.pay.BSPay;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game's native side, played by shadows of the native methods: each call is kept in calls.
 */
public class NativeSide {
	/**
	 * Static and shared by all tests, so each test clears it at start; entries read as
	 * onPaySuccess, onPayFail or method(param).
	 */
	public static final List<String> calls = new ArrayList<String>();

	@Implements(BSPay.class)
	public static class ShadowBSPay {
		@Implementation
		protected static void onPaySuccess() {
			calls.add("onPaySuccess");
		}

		@Implementation
		protected static void onPayFail() {
			calls.add("onPayFail");
		}
	}

	@Implements(BSNativeInterface.class)
	public static class ShadowBSNativeInterface {
		@Implementation
		protected static void CallC(String method, String param) {
			// For example, CallC("BSShareShareSuccess", "") is kept as BSShareShareSuccess().
			calls.add(method + "(" + param + ")");
		}
	}

	/**
	 * Runs the main looper, which stands for the GL thread, until native code gets call; fails
	 * when it does not within 5 s.
	 */
	public static void await(String call) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 5000;
		while (!calls.contains(call) && System.currentTimeMillis() < deadline) {
			// The sleep lets other threads get on, and idle then runs what they posted to the main
			// looper, which is where runOnGLThread sends work in these tests.
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(call, calls.contains(call));
	}

	/**
	 * The messages logged under the game's tag.
	 */
	public static List<String> logged() {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("cocos2d-x debug info")) {
			messages.add(item.msg);
		}
		return messages;
	}
}
