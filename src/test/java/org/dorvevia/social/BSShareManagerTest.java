/*
 * Tests BSShareManager.NativeInvoke, through which native code drives sharing with a command name
 * and fields joined by ###. The first field is the platform. Platforms 0 and 1 send WeChat
 * requests to the session and timeline scenes, read back from WXAPI.sentReqs. Platforms 2 and 3 go
 * through QQShare, whose outcome returns to native code through the shadowed CallC.
 */
package org.dorvevia.social;

import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;

import com.tencent.connect.share.QQShare;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.dorvevia.BSActivity;
import org.dorvevia.NativeSide;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = NativeSide.ShadowBSNativeInterface.class)
public class BSShareManagerTest {
	private BSActivity activity;
	private String imageFile;

	@Before
	public void start() throws Exception {
		// Without the clear, await could find a success left by an earlier test.
		NativeSide.calls.clear();
		activity = Robolectric.buildActivity(BSActivity.class).setup().get();
		File file = new File(activity.getCacheDir(), "photo.png");
		// Image shares take a file path, so the thumb.png asset is written out to the cache dir;
		// the shares below expect it to decode to 60 by 40.
		try (InputStream in = activity.getAssets().open("thumb.png"); FileOutputStream out = new FileOutputStream(file)) {
			out.write(in.readAllBytes());
		}
		imageFile = file.getPath();
	}

	private WXAPIFactory.WXAPI registerWeixin(boolean installed) {
		if (installed) {
			PackageInfo info = new PackageInfo();
			info.packageName = "com.tencent.mm";
			// A package named com.tencent.mm is what isWXAppInstalled looks for here.
			shadowOf(activity.getPackageManager()).installPackage(info);
		}
		// The fields are platform and app id, so 0###wx_app registers wx_app for platform 0.
		BSShareManager.NativeInvoke("BSShareRegisterApp", "0###wx_app", "");
		return (WXAPIFactory.WXAPI) BSShareWeixin.getInstance().wxapi;
	}

	private static Bitmap decode(byte[] data) {
		// FF D8 opens every JPEG, so this shows the PNG file was re-encoded to JPEG rather than
		// sent as its own bytes.
		assertEquals((byte) 0xFF, data[0]); // JPEG
		assertEquals((byte) 0xD8, data[1]);
		return BitmapFactory.decodeByteArray(data, 0, data.length);
	}

	@Test
	public void weixinRegistersAndTellsWhetherItIsInstalled() {
		assertEquals("wx_app", registerWeixin(false).registeredAppId);
		assertEquals("0", BSShareManager.NativeInvoke("isWXAppInstalled", "", ""));
		registerWeixin(true);
		assertEquals("1", BSShareManager.NativeInvoke("isWXAppInstalled", "", ""));
	}

	@Test
	public void weixinSharesAnImageToFriends() {
		WXAPIFactory.WXAPI api = registerWeixin(true);
		// The fields after the platform are the thumb path, here an asset path, and the image
		// path.
		BSShareManager.NativeInvoke("BSShareShareImage", "0###assets/thumb.png###" + imageFile, "");

		SendMessageToWX.Req req = api.sentReqs.get(0);
		assertEquals(SendMessageToWX.Req.WXSceneSession, req.scene);
		assertTrue(req.transaction.startsWith("img"));
		Bitmap thumb = decode(req.message.thumbData);
		// The thumb is scaled to 150 by 150 while the image keeps its 60 by 40, so only the thumb
		// is resized.
		assertEquals(150, thumb.getWidth());
		assertEquals(150, thumb.getHeight());
		Bitmap image = decode(((WXImageObject) req.message.mediaObject).imageData);
		assertEquals(60, image.getWidth());
		assertEquals(40, image.getHeight());
	}

	@Test
	public void weixinSharesASecureImageUrlWithoutAThumbAndSkipsAMissingImage() {
		// This must be set before the shares; otherwise Robolectric returns a bitmap for any path
		// and both shares would be sent.
		ShadowBitmapFactory.setAllowInvalidImageData(false); // a missing file decodes to null, as on a device
		WXAPIFactory.WXAPI api = registerWeixin(true);
		// An https image path is passed on as imageUrl rather than read. The missing thumb leaves
		// thumbData null but does not stop the share.
		BSShareManager.NativeInvoke("BSShareShareImage", "0###missing.png###https://a.example/i.png", "");
		// Here the image file itself is missing, so nothing is sent, which is why one request in
		// all is expected.
		BSShareManager.NativeInvoke("BSShareShareImage", "0###thumb.png###missing.png", "");

		assertEquals(1, api.sentReqs.size());
		SendMessageToWX.Req req = api.sentReqs.get(0);
		assertEquals("https://a.example/i.png", ((WXImageObject) req.message.mediaObject).imageUrl);
		assertNull(req.message.thumbData);
	}

	@Test
	public void weixinSharesAUrlToMomentsWithAnEmptyLastField() {
		WXAPIFactory.WXAPI api = registerWeixin(true);
		// The trailing ### still yields a fifth field, the empty description.
		BSShareManager.NativeInvoke("BSShareShareURL", "1###http://a.example/p###thumb.png###Title###", "");

		SendMessageToWX.Req req = api.sentReqs.get(0);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene);
		assertEquals("http://a.example/p", ((WXWebpageObject) req.message.mediaObject).webpageUrl);
		assertEquals("Title", req.message.title);
		assertEquals("", req.message.description);
	}

	@Test
	public void weixinSharesAVideo() {
		WXAPIFactory.WXAPI api = registerWeixin(true);
		// The fields are platform, video url, thumb path, title and description.
		BSShareManager.NativeInvoke("BSShareShareVideo", "0###http://a.example/v.mp4###" + imageFile + "###Clip###Fun", "");

		SendMessageToWX.Req req = api.sentReqs.get(0);
		assertEquals("http://a.example/v.mp4", ((WXVideoObject) req.message.mediaObject).videoUrl);
		assertEquals("Fun", req.message.description);
	}

	@Test
	public void weixinMissingShowsTheToastAndSendsNothing() {
		WXAPIFactory.WXAPI api = registerWeixin(false);
		// Without the WeChat package, a toast is shown instead of a request being sent.
		BSShareManager.NativeInvoke("BSShareShareURL", "0###http://a.example/p###thumb.png###Title###Desc", "");

		assertEquals("出错了，您还没有安装微信哦!", ShadowToast.getTextOfLatestToast());
		assertTrue(api.sentReqs.isEmpty());
	}

	@Test
	public void qqUrlShareReachesNativeCode() throws Exception {
		// Platform 2 answers through CallC posted to the main looper, so the result is awaited
		// rather than read at once.
		BSShareManager.NativeInvoke("BSShareRegisterApp", "2###qq_app", "");
		BSShareManager.NativeInvoke("BSShareShareURL", "2###http://a.example/p###http://a.example/t.png###Title###Desc", "");

		NativeSide.await("BSShareShareSuccess()");
		assertEquals("http://a.example/t.png", QQShare.lastParams.getString("imageUrl"));
		// appName is the app's label from the test manifest.
		assertEquals("Dorvevia", QQShare.lastParams.getString("appName"));
	}

	@Test
	public void qzoneImageShareSharesTheExportedCopy() throws Exception {
		BSShareManager.NativeInvoke("BSShareRegisterApp", "3###qq_app", "");
		// For platform 3 the second field is not used. The image is first copied to
		// share_image.png in external storage, and that copy's path is what gets shared.
		BSShareManager.NativeInvoke("BSShareShareImage", "3###unused###" + imageFile, "");

		NativeSide.await("BSShareShareSuccess()");
		Bundle params = QQShare.lastParams;
		File copy = new File(Environment.getExternalStorageDirectory(), "share_image.png");
		assertEquals(copy.getPath(), params.getString("imageLocalUrl"));
		assertArrayEquals(Files.readAllBytes(new File(imageFile).toPath()), Files.readAllBytes(copy.toPath()));
		assertEquals(1, params.getInt("cflag"));
	}

	@Test
	public void qqVideoShareThrows() {
		try {
			// Platform 2 has no video share: the call throws, and fail() catches the case where it
			// returns.
			BSShareManager.NativeInvoke("BSShareShareVideo", "2###http://a.example/v.mp4###t.png###Clip###Fun", "");
			fail();
		} catch (UnsupportedOperationException expected) {
		}
	}
}
