// Stand-in for the cocos2d-x engine's activity: no GL surface and no native library. There is
// no GL thread here, so runOnGLThread hands the task to the main looper.
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Cocos2dxActivity extends Activity {
	public void runOnGLThread(Runnable runnable) {
		// cocos2d-x itself queues the runnable on its GL surface view, to run on the render thread
		// rather than the main one.
		new Handler(Looper.getMainLooper()).post(runnable);
	}
}
