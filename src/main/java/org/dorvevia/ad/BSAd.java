/*
 * Static bridge that sets up and shows an AdsMogo full-screen interstitial ad for the activity
 * held in BSNativeInterface, plus lifecycle hooks that only log. initWithId must run before
 * showAd: it reads the app key from manifest meta-data, registers the activity and attaches a
 * listener to the default interstitial. showAd displays that interstitial only if the manager
 * reports one exists. Ad calls are posted to the UI thread through runOnUiThread.
 */
package org.dorvevia.ad;

import android.util.Log;
import android.view.View;

import com.adsmogo.adapters.AdsMogoCustomEventPlatformEnum;
import com.adsmogo.interstitial.AdsMogoInterstitial;
import com.adsmogo.interstitial.AdsMogoInterstitialListener;
import com.adsmogo.interstitial.AdsMogoInterstitialManager;

import org.dorvevia.BSNativeInterface;

public class BSAd {
	public final static String DEBUG_TAG = "cocos2d-x debug info"; // 输出日志的TAG。
	
	private static AdsMogoInterstitial adsmogoFull = null;
	
	public static void onCreate() {
		Log.d(DEBUG_TAG, "onCreate");
	}
	
	public static void initWithId(final String id) {
		// Work is posted to the UI thread, so this method returns before the key is set or the
		// listener attached.
		BSNativeInterface.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// 应用的Appkey取自清单的meta-data，传入的id不使用
				String pID = BSNativeInterface.GetMetaData(BSNativeInterface.activity, "ADMONGO_APPID");
				Log.d(DEBUG_TAG, "ShowAdId " + pID);

				// 设置开发者Appkey
				AdsMogoInterstitialManager.setDefaultInitAppKey(pID);

				// 设置activity
				AdsMogoInterstitialManager.setInitActivity(BSNativeInterface.activity);

				// 初始化全屏广告
				// shareInstance()为单例
				// defaultInterstitial()默认初始化
				AdsMogoInterstitialManager.shareInstance().defaultInterstitial().setAdsMogoInterstitialListener(new AdsMogoInterstitialListener() {

					@Override
					public void onInterstitialClickAd(String arg0) {
					}

					@Override
					public boolean onInterstitialClickCloseButton() {
						return false;
					}

					@Override
					public void onInterstitialCloseAd(boolean arg0) {
					}

					@Override
					public View onInterstitialGetView() {
						// When the SDK asks for a view, it gets the root of the activity window's
						// decor view.
						return BSNativeInterface.activity.getWindow().getDecorView().getRootView();
					}

					@Override
					public void onInterstitialRealClickAd(String arg0) {
					}

					@Override
					public boolean onInterstitialStaleDated(String arg0) {
						return false;
					}

					@Override
					public Class getCustomEvemtPlatformAdapterClass(
							AdsMogoCustomEventPlatformEnum arg0) {
						return null;
					}

					@Override
					public void onInitFinish() {
					}

					@Override
					public void onShowInterstitialScreen(String arg0) {
					}

				});

				
			}
		});
	}
	
	public static void showAd() {
		BSNativeInterface.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				/**
				 * 判断是否有初始化完成广告。
				 */
				boolean hasAds = AdsMogoInterstitialManager.shareInstance().containDefaultInterstitia();
				
				// If initWithId has not run, or no default interstitial exists yet, nothing is
				// shown and nothing is reported.
				if (hasAds) {
					// 显示广告
					AdsMogoInterstitialManager.shareInstance().defaultInterstitial().interstitialShow(true);
				}
			}
		});
	}
	
	/**
	 * The false result is returned right away; the posted log line runs later on the UI thread.
	 */
	public static boolean onQuit() {
		
		BSNativeInterface.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(DEBUG_TAG, "onQuit");	
			}
		}); 
		
		return false;
	}

	/**
	 * Only logs and returns false.
	 */
	public static boolean onStart() {
		Log.d(DEBUG_TAG, "onStart");
		return false;
	}

	public static void onResume() {
		Log.d(DEBUG_TAG, "onResume");
	}

	public static void onPause() {
		Log.d(DEBUG_TAG, "onPause");
	}

	public static void onStop() {
		Log.d(DEBUG_TAG, "onStop");
	}
	
	public static void onDestroy() {
		// The log is posted, so it can appear after this method has returned.
		BSNativeInterface.activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Log.d(DEBUG_TAG, "onDestroy");
			}
		}); 
		
	}
}
