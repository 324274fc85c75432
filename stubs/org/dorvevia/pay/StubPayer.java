// Stand-in for billing, shared by the five payers here: no purchase is made. pay answers unpaid
// and runs cbFail, unless a test's own call has set answerPaid; then it runs cbSuccess. Each call
// is logged with the payer that it reached.
package org.dorvevia.pay;

import android.util.Log;

public abstract class StubPayer implements Payer {
	private static boolean answerPaid = false;

	// for tests only
	public static void setAnswerPaid(boolean paid) {
		answerPaid = paid;
	}

	private void log(String what) {
		Log.d("cocos2d-x debug info", "[" + getClass().getSimpleName() + "] " + what);
	}

	@Override
	public void init() {
		log("init");
	}

	@Override
	public void onResume() {
		log("onResume");
	}

	@Override
	public void onPause() {
		log("onPause");
	}

	@Override
	public void pay(String playerId, String productId, String productName, String payCode, int price,
			String serverId, String orderId, Runnable cbSuccess, Runnable cbFail) {
		log("pay " + productId + " price " + price + (answerPaid ? " paid" : " unpaid"));
		if (answerPaid) {
			cbSuccess.run();
		} else {
			cbFail.run();
		}
	}
}
