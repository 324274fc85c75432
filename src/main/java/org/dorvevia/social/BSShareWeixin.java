/*
 * Sends images, videos and web pages to a Weixin chat or the timeline through the Weixin open SDK.
 * registerApp creates and registers the shared IWXAPI that every other method uses, so it must run
 * before any share or install check. Each share first confirms Weixin is installed; if not, it
 * shows a toast and stops. It then builds a WXMediaMessage around a media object, attaches an
 * optional 150x150 JPEG thumbnail, and sends a SendMessageToWX request. The scene is a chat for
 * SHARE_TO_WEIXIN_SESSION and the timeline for any other code. Images are loaded from app assets
 * first and from the file system second.
 */
package org.dorvevia.social;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXVideoObject;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.dorvevia.BSNativeInterface;

public class BSShareWeixin implements BSShare {
	//单例模式
	private static BSShareWeixin _instance = new BSShareWeixin();
	/**
	 * The instance is built eagerly when the class loads; synchronization only guards returning
	 * it.
	 */
	public static synchronized BSShareWeixin getInstance() {
		return _instance;
	}
	
	/**
	 * This stays null until registerApp runs, and isWXAppInstalled and checkWeixinInstall
	 * dereference it directly.
	 */
	public IWXAPI wxapi = null;
	
	@Override
	public void registerApp(String appID) {
		// If createWXAPI returns null, the failure is only logged and wxapi stays null.
		wxapi = WXAPIFactory.createWXAPI(BSNativeInterface.activity, appID, true);
		if(wxapi != null){
			Log.d("cocos2d-x debug info", "[BSShareWexin] create wxapi success");
			wxapi.registerApp(appID);
		} else {
			Log.e("cocos2d-x debug info", "[BSShareWexin] create wxapi failed");
		}
	}
	
	public boolean isWXAppInstalled() {
		// BSShareManager.NativeInvoke uses this to answer "isWXAppInstalled" with "1" or "0".
		return wxapi.isWXAppInstalled();
	}
	
	@Override
	public void shareImage(int shareType, String _thumbImage, String _imagePath) {
		// The thumbnail is optional. The full image is required, either as a URL or as a local
		// image that can be loaded.
		if (checkWeixinInstall()) {
			//初始化一个WXImageObject对象
			WXImageObject imgObj = new WXImageObject();

			//初始化一个WXMediaMessage对象
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = imgObj;

			//设置缩略图
			Bitmap bmp = getBitmapFromPath(_thumbImage);
			// createScaledBitmap forces 150x150 whatever the aspect ratio, so non-square images
			// are stretched. A thumbnail that cannot be loaded is left out.
			if (bmp != null) {
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
				msg.thumbData = bmpToByteArray(thumbBmp, false);
				Log.d("cocos2d-x debug info", "[BSShareWeixin] thumb data size:" + msg.thumbData.length);
			}

			//设置大图
			if (_imagePath.startsWith("http://") || _imagePath.startsWith("https://")) {
				imgObj.imageUrl = _imagePath;
			} else {
				Bitmap bmp2 = getBitmapFromPath(_imagePath);
				if (bmp2 == null) {
					// Nothing to share: the image could not be loaded.
					return;
				}
				// Local images are re-encoded as JPEG at quality 100 with no resizing, so a large
				// source image gives large imageData.
				byte[] img2Data = bmpToByteArray(bmp2, false);
				imgObj.imageData = img2Data;
			}

			//构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("img");
			req.message = msg;
			// SHARE_TO_WEIXIN_SESSION sends to a chat; any other code, including
			// SHARE_TO_WEIXIN_TIMELINE, sends to the timeline.
			req.scene = (shareType == BSShareManager.SHARE_TO_WEIXIN_SESSION) ? 
					SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;
			//调用api接口发送数据到微信
			wxapi.sendReq(req);
		}
	}
	
	@Override
	public void shareVideo(int shareType, String url, String _thumbImage, String _title, String _desc) {
		if (checkWeixinInstall()) {
			//初始化一个WXVideoObject，填写url
			WXVideoObject video = new WXVideoObject();
			// The video URL is passed as given and only the thumbnail is loaded locally. Unlike
			// shareImage, nothing here stops the share when a file cannot be loaded.
			video.videoUrl = url;

			//用 WXVideoObject 初始化一个 WXMediaMessage 对象
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = video;
			msg.title = _title;
			msg.description = _desc;
			
			//设置缩略图
			Bitmap bmp = getBitmapFromPath(_thumbImage);
			if (bmp != null) {
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
				msg.thumbData = bmpToByteArray(thumbBmp, false);
				Log.d("cocos2d-x debug info", "[BSShareWeixin] thumb data size:" + msg.thumbData.length);
			}
			
			//构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("video");
			req.message = msg;
			req.scene = (shareType == BSShareManager.SHARE_TO_WEIXIN_SESSION) ? 
					SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

			//调用api接口发送数据到微信
			wxapi.sendReq(req);
		}
	}

	@Override
	public void shareUrl(int shareType, String url, String _thumbImage, String _title, String _desc) {
		if (checkWeixinInstall()) {
			//初始化一个 WXWebpageObject ，填写url
			WXWebpageObject webpage = new WXWebpageObject();
			// Title and description go on the message, and the thumbnail follows the same optional
			// 150x150 path as the other shares.
			webpage.webpageUrl = url;

			//用 WXWebpageObject 对象初始化一个 WXMediaMessage 对象
			WXMediaMessage msg = new WXMediaMessage();
			msg.mediaObject = webpage;
			msg.title = _title;
			msg.description = _desc;
			
			//设置缩略图
			Bitmap bmp = getBitmapFromPath(_thumbImage);
			if (bmp != null) {
				Bitmap thumbBmp = Bitmap.createScaledBitmap(bmp, 150, 150, true);
				msg.thumbData = bmpToByteArray(thumbBmp, false);
				
				Log.d("cocos2d-x debug info", "[BSShareWeixin] thumb data size:" + msg.thumbData.length);
			}
			
			//构造一个Req
			SendMessageToWX.Req req = new SendMessageToWX.Req();
			req.transaction = buildTransaction("url");
			req.message = msg;
			req.scene = (shareType == BSShareManager.SHARE_TO_WEIXIN_SESSION) ?
					SendMessageToWX.Req.WXSceneSession : SendMessageToWX.Req.WXSceneTimeline;

			//调用api接口发送数据到微信
			wxapi.sendReq(req);
		}
	}
	
	private boolean checkWeixinInstall() {
		// The toast is posted to the UI thread, so it shows whichever thread calls this. Returning
		// false makes each share method return without sending and without notifying native code.
		if (!wxapi.isWXAppInstalled()) {
			BSNativeInterface.activity.runOnUiThread(new Runnable(){
				@Override 
				public void run() {
		        	Toast toast = Toast.makeText(BSNativeInterface.activity, "出错了，您还没有安装微信哦!", Toast.LENGTH_SHORT);
		        	toast.show();
				}
			});
			return false;
		} else {
			return true;
		}
	}

	// 构造一个唯一的标识符
	private static String buildTransaction(final String type) {
		// Appends the current millisecond time to the type; for example, type "img" at 12345 ms
		// gives "img12345". Two requests of the same type in the same millisecond get equal
		// strings.
		return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis(); 
	}
	
	private static Bitmap getImgFromAssets(String _path) {
		// Strips the 7-character "assets/" prefix, so "assets/ui/share.png" opens "ui/share.png";
		// any other path is opened as an asset name as given.
		if (_path.startsWith("assets/")) {
			_path = _path.substring(7);
		}
		AssetManager assetManager = BSNativeInterface.activity.getResources().getAssets();
		Bitmap  bmp = null;
	    // try-with-resources closes the stream. Any open or decode exception is logged and yields
	    // null, and decodeStream can also return null for data it cannot decode.
	    try (InputStream is = assetManager.open(_path)) {
	        bmp  = BitmapFactory.decodeStream(is);
	    } catch (Exception ex) {
	    	Log.e("cocos2d-x debug info", "errmsg1 = " + ex.getMessage());
	    }
	    return bmp ;
	}
	
	private static Bitmap getBitmapFromPath(String _path) {
		Bitmap bmp = null;
		// Assets are tried first, so an asset name wins over a file of the same name; only a null
		// asset result falls back to the file system.
		bmp = getImgFromAssets(_path);
		if (bmp == null) {
			try {
				BitmapFactory.Options opt = new BitmapFactory.Options();
				// ARGB_8888 asks for full color depth. decodeFile returns null for a missing or
				// unreadable file, which leaves bmp null.
				opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
				bmp = BitmapFactory.decodeFile(_path, opt);
			} catch (Exception ex) {
				Log.e("cocos2d-x debug info", "errmsg2 = " + ex.getMessage());
			}
		}
		return bmp;
	}
    // 获取bitmap的byte[]数据，并且进行必要的清理工作
    private static byte[] bmpToByteArray(final Bitmap bmp, final boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // JPEG has no alpha channel, so transparent pixels lose their transparency. Quality 100
        // keeps the most detail at the cost of size.
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, output);
        // Every caller here passes false, so this method never recycles the source bitmaps.
        if (needRecycle) {
        	bmp.recycle();
        }
        byte[] result = output.toByteArray();
        // Closing a ByteArrayOutputStream does not affect the bytes already taken by toByteArray.
        try {
			output.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
        return result;
    }
}
