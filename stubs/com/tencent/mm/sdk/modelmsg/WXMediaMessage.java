// Stand-in for the WeChat SDK as the code names it (Maven Central serves only another package).
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {
	// a WXImageObject, WXVideoObject or WXWebpageObject
	public Object mediaObject;
	public String title;
	public String description;
	public byte[] thumbData;
}
