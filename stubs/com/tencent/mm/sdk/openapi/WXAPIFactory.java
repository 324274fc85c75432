// Stand-in for the WeChat SDK as the code names it (Maven Central serves only another package).
// The WeChat app is not here: the requests it would get are kept where a test can see them.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.pm.PackageManager;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

import java.util.ArrayList;
import java.util.List;

public class WXAPIFactory {
	public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
		// appId and checkSignature are ignored here, whereas the WeChat SDK keeps them, with
		// checkSignature deciding whether the WeChat app's signature is verified.
		return new WXAPI(context);
	}

	public static class WXAPI implements IWXAPI {
		private final Context context;
		public String registeredAppId = null;
		public final List<SendMessageToWX.Req> sentReqs = new ArrayList<SendMessageToWX.Req>();

		WXAPI(Context context) {
			this.context = context;
		}

		@Override
		public boolean registerApp(String appId) {
			registeredAppId = appId;
			return true;
		}

		@Override
		public boolean isWXAppInstalled() {
			try {
				context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
				return true;
			} catch (PackageManager.NameNotFoundException e) {
				return false;
			}
		}

		@Override
		public boolean sendReq(SendMessageToWX.Req req) {
			sentReqs.add(req);
			return true;
		}
	}
}
