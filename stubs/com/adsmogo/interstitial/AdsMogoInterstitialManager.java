// Stand-in for the AdsMogo ad SDK (not served): keeps the app key and activity, and makes the one
// default interstitial from them.
package com.adsmogo.interstitial;

import android.app.Activity;

public class AdsMogoInterstitialManager {
	private static String appKey = null;
	private static Activity activity = null;
	private static AdsMogoInterstitialManager instance = new AdsMogoInterstitialManager();

	private AdsMogoInterstitial defaultInterstitial = null;

	public static void setDefaultInitAppKey(String key) {
		appKey = key;
	}

	public static void setInitActivity(Activity initActivity) {
		activity = initActivity;
	}

	public static AdsMogoInterstitialManager shareInstance() {
		return instance;
	}

	public AdsMogoInterstitial defaultInterstitial() {
		if (defaultInterstitial == null) {
			defaultInterstitial = new AdsMogoInterstitial(activity, appKey);
		}
		return defaultInterstitial;
	}

	public boolean containDefaultInterstitia() {
		return defaultInterstitial != null;
	}
}
