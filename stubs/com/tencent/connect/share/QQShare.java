// Stand-in for the QQ SDK (not served). The QQ app is not here: a share completes when its params
// hold what its req_type needs (1: targetUrl and title; 5: an imageLocalUrl naming a file that
// exists), else it fails. The last params shared are kept where a test can see them.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import java.io.File;

public class QQShare {
	public static volatile Bundle lastParams = null;

	private final QQToken token;

	public QQShare(Context context, QQToken token) {
		this.token = token;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		lastParams = params;
		int reqType = params.getInt("req_type");
		boolean complete;
		if (reqType == 1) {
			complete = params.getString("targetUrl") != null && params.getString("title") != null;
		} else if (reqType == 5) {
			String image = params.getString("imageLocalUrl");
			complete = image != null && new File(image).isFile();
		} else {
			complete = false;
		}
		if (complete) {
			listener.onComplete(token.appId + " req_type " + reqType);
		} else {
			listener.onError(new UiError(-1, "bad share params", "req_type " + reqType + " is missing what it needs"));
		}
	}
}
