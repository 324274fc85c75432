/*
 * Dispatches share requests from native code to the Weixin or QQ share singleton chosen by a
 * platform code. NativeInvoke decodes a method name and a "###"-joined argument string into calls
 * on the static helpers. Each helper logs, resolves the BSShare for the platform and forwards the
 * call. Codes 0 and 1 map to Weixin, and 2 and 3 map to QQ. shareImage, shareVideo and shareUrl
 * also pass the code on, so the backend can pick its target.
 */
package org.dorvevia.social;

import android.util.Log;

public class BSShareManager {
	/**
	 * These codes are used in getShareInstance to pick the backend, and by the backends to choose
	 * the destination scene.
	 */
	static public final int SHARE_TO_WEIXIN_SESSION  	= 0;   //share to weixin contact
	static public final int SHARE_TO_WEIXIN_TIMELINE 	= 1;   //share to weixin moments
	static public final int SHARE_TO_QQ       			= 2;   //share to qq contact
	static public final int SHARE_TO_QZONE       	    = 3;   //share to qq space
	
	/**
	 * native invoke begin
	 */
	public static String NativeInvoke(String method, String dataStr, String data) {
		// data is only logged; the handlers below use only method and dataStr.
		Log.v("cocos2d-x debug info", "[BSShareManager] native invoked, method:" + method + ", param:" + dataStr + ", platform:" + data);
		 
		// dataStr holds the arguments joined by "###" in the order the target method takes them,
		// e.g. "0###appid" for BSShareRegisterApp. Trailing empty fields are kept, so an empty
		// last argument is passed as "".
		String splitters = "###";
		String[] params = dataStr.split(splitters, -1);
		
		// Integer.valueOf throws NumberFormatException if the first field is not numeric. Too few
		// fields throws ArrayIndexOutOfBoundsException; for example, "2###url###thumb###title" has
		// no params[4] for BSShareShareURL.
		if (method.equals("BSShareRegisterApp")) {
			registerApp(Integer.valueOf(params[0]), params[1]);
		} else if (method.equals("isWXAppInstalled")) {
			// This is the only branch that returns a value; every other method, known or unknown,
			// returns "". It queries Weixin directly, so BSShareRegisterApp with platform 0 or 1
			// must have run first.
			return BSShareWeixin.getInstance().isWXAppInstalled() ? "1" : "0";
		} else if (method.equals("BSShareShareImage")) {
			shareImage(Integer.valueOf(params[0]), params[1], params[2]);
		} else if (method.equals("BSShareShareVideo")) {
			shareVideo(Integer.valueOf(params[0]), params[1], params[2], params[3], params[4]);
		} else if (method.equals("BSShareShareURL")) {
			shareUrl(Integer.valueOf(params[0]), params[1], params[2], params[3], params[4]);
		}
		return "";
	}
	
	/**
	 * Only appID reaches the backend. Registering with code 0 also covers code 1, because both
	 * resolve to the same Weixin instance.
	 */
	public static void registerApp(int platform, String appID) {
		Log.d("cocos2d-x debug info", "[BSShareManager] registerApp:" + platform + ", appId:" + appID);
		BSShare bsShare = getShareInstance(platform);
		bsShare.registerApp(appID);
	}
	
    public static void shareImage(int platform, String thumbImage, String imagePath) {
		Log.d("cocos2d-x debug info", "[BSShareManager] shareImage:" + platform + ", thumbPath:" + thumbImage + ", imagePath:" + imagePath);
		BSShare bsShare = getShareInstance(platform);
		bsShare.shareImage(platform, thumbImage, imagePath);
	}
	
	public static void shareVideo(int platform, String videoUrl, String thumbImage, String title, String desc) {
		Log.d("cocos2d-x debug info", "[BSShareManager] shareVideo:" + platform + ", videoUrl:" + videoUrl + ", imagePath:" + thumbImage);
		BSShare bsShare = getShareInstance(platform);
		bsShare.shareVideo(platform, videoUrl, thumbImage, title, desc);
	}
	
	public static void shareUrl(int platform, String url, String thumbImage, String title, String desc) {
		Log.d("cocos2d-x debug info", "[BSShareManager] shareUrl:" + platform + ", pageUrl:" + url + ", imagePath:" + thumbImage);
		BSShare bsShare = getShareInstance(platform);
		bsShare.shareUrl(platform, url, thumbImage, title, desc);
	}


	
	private static BSShare getShareInstance(int platform) {
		BSShare ins = null;
		// Any platform outside 0–3 yields null, and every caller dereferences the result without a
		// check, so callers must pass a code from 0 to 3.
		switch (platform) {
			case BSShareManager.SHARE_TO_WEIXIN_SESSION:
			case BSShareManager.SHARE_TO_WEIXIN_TIMELINE:
				ins= BSShareWeixin.getInstance();
				break;
			
			case BSShareManager.SHARE_TO_QQ:
			case BSShareManager.SHARE_TO_QZONE:
				ins= BSShareQQ.getInstance();
				break;
		}
		return ins;
	}
    
    /**
     * native code
	 * */
	public static native void onShareSuccess();
}
