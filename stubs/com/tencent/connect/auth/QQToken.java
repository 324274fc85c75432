// Stand-in for the QQ SDK (not served): the app id that a share is made for.
package com.tencent.connect.auth;

public class QQToken {
	public final String appId;

	public QQToken(String appId) {
		this.appId = appId;
	}
}
