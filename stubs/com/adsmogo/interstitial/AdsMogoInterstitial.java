// Stand-in for the AdsMogo ad SDK (not served): no ad network and no ad content. Showing keeps the
// view that the ad was shown over, where a test can see it.
package com.adsmogo.interstitial;

import android.app.Activity;
import android.view.View;

public class AdsMogoInterstitial {
	public final Activity activity;
	public final String appKey;
	private AdsMogoInterstitialListener listener = null;
	public View shownOver = null;

	AdsMogoInterstitial(Activity activity, String appKey) {
		this.activity = activity;
		this.appKey = appKey;
	}

	public void setAdsMogoInterstitialListener(AdsMogoInterstitialListener listener) {
		this.listener = listener;
	}

	public void interstitialShow(boolean isWait) {
		shownOver = listener.onInterstitialGetView();
		listener.onShowInterstitialScreen(appKey);
	}
}
