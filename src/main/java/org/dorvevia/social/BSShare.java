/*
 * Common contract for share backends: register an app ID, then share an image, URL or video to a
 * target chosen by shareType.
 */
package org.dorvevia.social;

public interface BSShare {
	void registerApp(String appID);
	void shareImage(int shareType, String thumbImage, String imagePath);
	void shareUrl(int shareType, String url, String thumbImage, String title, String desc);
	void shareVideo(int shareType, String videoUrl, String thumbImage, String title, String desc);
}
