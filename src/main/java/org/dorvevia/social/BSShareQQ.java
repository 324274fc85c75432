/*
 * Shares images and web links to QQ or QZone through the QQShare API. registerApp builds the
 * QQShare object asynchronously on the UI thread. Each share path builds a parameter Bundle, adds
 * the app name and an optional QZone flag, then calls doShare, which starts shareToQQ on a new
 * thread. Local images are first copied to a fixed file in external storage. Only a completed
 * share notifies native code; cancellation and errors are only logged.
 */
package org.dorvevia.social;

import android.os.Bundle;
import android.os.Environment;
import android.util.Log;

import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;
import java.io.IOException;

import org.dorvevia.BSNativeInterface;
import org.dorvevia.utils.MiscUtil;

public class BSShareQQ implements BSShare {
	private QQShare _share;
	//单例模式
	private static BSShareQQ _instance = new BSShareQQ();
	/**
	 * _instance is created eagerly when the class loads, so the synchronized accessor only returns
	 * the one shared object.
	 */
	public static synchronized BSShareQQ getInstance() {
		return _instance;
	}
	
	@Override
	public void registerApp(final String appID) {
		
		// _share is assigned later on the UI thread, so a share issued before this Runnable runs
		// still finds _share null.
		BSNativeInterface.activity.runOnUiThread(new Runnable() {
			@Override 
			public void run() {
				QQAuth qqAuth = QQAuth.createInstance(appID, BSNativeInterface.activity);
				_share = new QQShare(BSNativeInterface.activity, qqAuth.getQQToken());
			}
		});
	}

	@Override
	public void shareImage(int _shareType, String _thumbImage, String _imagePath) {
		Bundle params = new Bundle();
		params.putInt("req_type", 5);
		// The thumbnail argument is not used; only the full image is exported and sent as a local
		// path.
		params.putString("imageLocalUrl", exportImage(_imagePath));
		addCommonParams(_shareType, params);
		doShare(params);
	}

	@Override
	public void shareVideo(int _shareType, String _videoUrl, String _thumbImage, String _title, String _desc) {
		// This is reached for either QQ code, so the exception propagates out through
		// BSShareManager.NativeInvoke to its native caller.
		throw new UnsupportedOperationException("QQ不支持分享视频");
	}
	

	@Override
	public void shareUrl(int _shareType, String _url, String _thumbImage, String _title, String _desc) {
		Bundle params = new Bundle();
		params.putInt("req_type", 1);
		params.putString("title", _title);
		params.putString("targetUrl", _url);
		params.putString("summary", _desc);
		if (_thumbImage.startsWith("http")) {
			params.putString("imageUrl", _thumbImage);
		} else {
			params.putString("imageLocalUrl", exportImage(_thumbImage));
		}
		addCommonParams(_shareType, params);
		doShare(params);
	}
	
	private void addCommonParams(int shareType, Bundle params) {
		params.putString("appName", BSNativeInterface.getAppName());
		//额外功能描述
		if (shareType == BSShareManager.SHARE_TO_QZONE) {
			int extraFlag = 1;
			params.putInt("cflag", extraFlag);//分享类型
		}
	}
	
	private String exportImage(String _path) {
        File externalDir = Environment.getExternalStorageDirectory();
        // Every export writes the same file name, so each share overwrites the previously exported
        // image.
        File imageFile = new File(externalDir, "share_image.png");
        String filePath = imageFile.getPath();
        try {
			MiscUtil.copyFile(_path, filePath);
		} catch (IOException e) {
			e.printStackTrace();
			// If the copy fails, the source path is returned unchanged and the share goes ahead
			// with it.
			return _path;
		}
        Log.d("cocos2d-x debug info", "[BSShareQQ] export:" + _path + " to:" + filePath);
        return filePath;
    }
	
	private void doShare(final Bundle params) {
		Thread thd = new Thread(new Runnable() {
			@Override
			public void run() {
				// shareToQQ runs on this new thread, not on the caller's thread; registerApp's
				// UI-thread task must already have set _share.
				_share.shareToQQ(BSNativeInterface.activity, params, new IUiListener(){

					@Override
					public void onCancel() {
						Log.d("cocos2d-x debug info", "[BSShareQQ] share canceled");
					}

					@Override
					public void onComplete(Object response) {
						Log.d("cocos2d-x debug info", "[BSShareQQ] share success: " + response.toString());
						// Only success reaches native code, through BSNativeInterface under the
						// "BSShareShareSuccess" name; onCancel and onError send nothing back.
						BSNativeInterface.CallCInMainThread("BSShareShareSuccess", "");
					}

					@Override
					public void onError(UiError uiError) {
						Log.d("cocos2d-x debug info", "[BSShareQQ] share error:" + uiError.errorDetail);
					}
					
				});
			}
		});
		thd.start();
	}
}
