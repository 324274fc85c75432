// Stand-in for the WeChat SDK as the code names it (Maven Central serves only another package).
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;

public interface IWXAPI {
	boolean registerApp(String appId);
	boolean isWXAppInstalled();
	boolean sendReq(SendMessageToWX.Req req);
}
