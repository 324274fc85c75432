/*
 * Routes an in-app purchase request to one of up to five reflectively loaded Payer implementations
 * and reports the result back to native code. The constructor loads each payer by class name. A
 * field stays null when its class cannot be loaded. init, onResume and onPause forward only to
 * payers that are present. buyProduct picks the payer on the UI thread and gives it two callbacks,
 * which post onPaySuccess or onPayFail to the GL thread.
 */
package org.dorvevia.pay;

import org.dorvevia.BSNativeInterface;

public class BSPay {
	
	/**
	 * Method codes matched in buyProduct; any code not equal to 2, 3, 4 or 6 selects the Alipay
	 * payer.
	 */
	static int kPayMethodChinaMobile  = 2;
	static int kPayMethodChinaUnicom  = 3;
	static int kPayMethodChinaTelecom = 4;
	static int kPayMethodAlipay = 5;
	static int kPayMethodWechat = 6;
	
	private Payer _alipay  = null;
	private Payer _unicomPay = null;
	private Payer _mobilePay = null;
	private Payer _netPay = null;
	private Payer _wxPay = null;
	
	/**
	 * Each getPayerClass call may return null, so a payer whose class is absent leaves its field
	 * null instead of failing construction.
	 */
	public BSPay() {
		_alipay = getPayerClass("AlipayPayer");
		_unicomPay = getPayerClass("UnicomPayer");
		_mobilePay = getPayerClass("MobilePayer");
		_netPay = getPayerClass("NetPayer");
		_wxPay = getPayerClass("WxPayer");
	}
	
	/**
	 * The null checks keep payers whose classes failed to load from being called.
	 */
	public void init() {
		if (_mobilePay != null)
			_mobilePay.init();
		if (_unicomPay != null)
			_unicomPay.init();
		if (_netPay != null)
			_netPay.init();
		if (_wxPay != null)
			_wxPay.init();
	}
	
	public void onResume() {
		// Only _netPay receives lifecycle forwarding.
		if (_netPay != null) {
			_netPay.onResume();
		}
	}
	
	public void onPause() {
		if (_netPay != null) {
			_netPay.onPause();
		}
	}
	
	/**
	 * Loads a payer by simple class name within this package, so "X" becomes
	 * "org.dorvevia.pay.X". The class needs an accessible no-arg constructor. Returns null on
	 * any reflection or cast failure.
	 */
	private static Payer getPayerClass(String payerName) {
		Payer payer = null;
		try {
			Class<?> obj = Class.forName ("org.dorvevia.pay." + payerName);
			payer = (Payer)obj.newInstance();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		} catch (ClassCastException e) {
			e.printStackTrace();
		}
		return payer;
	}
	
	public void buyProduct(final int pPayMethod, final String pPlayerId, final String pProductId, final String pProductName, 
			               final String pPayCode, final int pPrice, final String pServerId, final String pOrderId) {
		
		// Payers may invoke these callbacks from any thread; each one re-posts its native call to
		// the GL thread, so native code is always entered there.
		final Runnable cbSuccess = new Runnable(){
			@Override
			public void run() {
				BSNativeInterface.activity.runOnGLThread(new Runnable(){
					@Override
					public void run() {
						onPaySuccess();
					}
				});
			}
		};
		
		final Runnable cbFail = new Runnable(){
			@Override
			public void run() {
				BSNativeInterface.activity.runOnGLThread(new Runnable(){
					@Override
					public void run() {
						onPayFail();
					}
				});
			}
		};
		
		// Payer selection and the pay call run on the UI thread, using the parameters captured as
		// finals. For example pPayMethod 3 picks _unicomPay, while 5 or an unlisted code such as 9
		// picks _alipay.
		BSNativeInterface.activity.runOnUiThread(new Runnable(){
			@Override
			public void run() {
				Payer payer;
				if (pPayMethod == kPayMethodChinaMobile) {  //ChinaMobile
					
					payer = _mobilePay;
					
				} else if (pPayMethod == kPayMethodChinaUnicom) { //ChinaUnicom
					
					payer = _unicomPay;
					
				} else if (pPayMethod == kPayMethodChinaTelecom) { //ChinaTelecom
					payer = _netPay;
				} else if (pPayMethod == kPayMethodWechat) { //WeChat
					
					payer = _wxPay;
					
				} else { //Alipay
					
					payer = _alipay;
					
				}
				if (payer != null) {
					payer.pay(pPlayerId, pProductId, pProductName, pPayCode, pPrice, pServerId, pOrderId, cbSuccess, cbFail);
				}
				else {
					//pay method not enabled
					Thread thd = new Thread(cbFail);
					// Calling run() instead of start() runs cbFail at once on this UI thread.
					// cbFail then posts onPayFail to the GL thread, so a disabled method is
					// reported as a failed payment.
					thd.run();
				}
			}
		});
	}
	
    /**
     * native code
     */
	public static native void onPaySuccess();
	public static native void onPayFail();
}
