// Stand-in for the WeChat SDK as the code names it (Maven Central serves only another package).
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject {
	public String webpageUrl;
}
