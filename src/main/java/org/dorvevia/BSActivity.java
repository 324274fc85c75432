/*
 * Android activity of the game. onCreate publishes it to BSNativeInterface first, then starts BSAd
 * and builds and inits the BSPay kept in pay. Later lifecycle steps go to BSAd, and resume and
 * pause also go to pay.
 */
package org.dorvevia;

import android.os.Bundle;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.dorvevia.ad.BSAd;
import org.dorvevia.pay.BSPay;

/**
 * The game's activity: sets up BSNativeInterface, BSAd and BSPay and hands its lifecycle on to them.
 */
public class BSActivity extends Cocos2dxActivity {
	// native code reaches the payments through this
	public static BSPay pay = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BSNativeInterface.activity = this;
		BSAd.onCreate();
		pay = new BSPay();
		pay.init();
	}

	@Override
	protected void onStart() {
		super.onStart();
		BSAd.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		BSAd.onResume();
		// pay is set only in onCreate, so this relies on Android running onCreate before onResume.
		pay.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		BSAd.onPause();
		pay.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
		BSAd.onStop();
	}

	@Override
	protected void onDestroy() {
		BSAd.onDestroy();
		super.onDestroy();
	}
}
