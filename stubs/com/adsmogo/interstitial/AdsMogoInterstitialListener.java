// Stand-in for the AdsMogo ad SDK (not served): what the interstitial tells its owner.
package com.adsmogo.interstitial;

import android.view.View;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;

public interface AdsMogoInterstitialListener {
	void onInterstitialClickAd(String adName);
	boolean onInterstitialClickCloseButton();
	void onInterstitialCloseAd(boolean closedByUser);
	View onInterstitialGetView();
	void onInterstitialRealClickAd(String adName);
	boolean onInterstitialStaleDated(String adName);
	Class getCustomEvemtPlatformAdapterClass(AdsMogoCustomEventPlatformEnum platform);
	void onInitFinish();
	void onShowInterstitialScreen(String adName);
}
