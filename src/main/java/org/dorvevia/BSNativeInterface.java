/*
 * Static bridge between the Java side and the game's native code. BSActivity.onCreate sets
 * activity, and getAppName and CallCInMainThread need it set before they are called. GetMetaData
 * works from any Context. CallCInMainThread is how Java results reach CallC.
 */
package org.dorvevia;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * What the Java side shares with the game's native code: the running activity, the manifest's
 * meta-data and the way back into native code.
 */
public class BSNativeInterface {
	// 游戏的Activity，启动时由BSActivity设置
	public static Cocos2dxActivity activity = null;

	/**
	 * The application's meta-data value of that name, or null when there is none.
	 */
	public static String GetMetaData(Context context, String name) {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// metaData is null when the manifest declares no meta-data, so an absent block, a
			// missing key and a missing package all give null. Non-string values such as integers
			// come back through toString.
			Object value = (info.metaData == null) ? null : info.metaData.get(name);
			if (value != null) {
				return value.toString();
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return null;
	}

	public static String getAppName() {
		return activity.getApplicationInfo().loadLabel(activity.getPackageManager()).toString();
	}

	/**
	 * Hands method and param to native code on the GL thread.
	 */
	public static void CallCInMainThread(final String method, final String param) {
		// CallC is posted through runOnGLThread rather than run on the caller's thread, so callers
		// on UI or SDK threads reach native code on the engine's GL thread.
		activity.runOnGLThread(new Runnable() {
			@Override
			public void run() {
				CallC(method, param);
			}
		});
	}

	/**
	 * native code
	 */
	public static native void CallC(String method, String param);
}
