package org.dorvevia.pay;

/**
 * One pay method. pay ends by running cbSuccess or cbFail.
 */
public interface Payer {
	void init();
	void onResume();
	void onPause();
	void pay(String playerId, String productId, String productName, String payCode, int price,
			String serverId, String orderId, Runnable cbSuccess, Runnable cbFail);
}
