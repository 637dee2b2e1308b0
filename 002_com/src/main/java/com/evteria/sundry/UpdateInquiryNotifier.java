package com.evteria.sundry;

/**
 * The host app's callback for the asynchronous points calls: the points left, or whether
 * spending them succeeded.
 */
public interface UpdateInquiryNotifier {
	/**
	 * Called on the main thread with the points left.
	 */
	void onInquiryResult(int integral);

	/**
	 * True only when the server answered exactly "success".
	 */
	void onCostResult(boolean success);
}
