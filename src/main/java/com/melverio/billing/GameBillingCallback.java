/*
 * Translates GameInterface billing results into PayCallback. Result code 1 reports success, while
 * 2 and every other code report failure. The billing index and extra object are unused.
 */
package com.melverio.billing;

import cn.cmgame.billing.api.GameInterface;

final class GameBillingCallback implements GameInterface.IPayCallback {
	private final PayCallback callback;

	GameBillingCallback(PayCallback inCallback) {
		callback = inCallback;
	}

	public final void onResult(int resultCode, String billingIndex,Object extra) {
		System.out.println("crazy handleMessage msg: "+resultCode);
		switch (resultCode) {
		default:
			callback.onPayResult(false);
			break;
		case 1:
			callback.onPayResult(true);
			break;
		case 2:
			callback.onPayResult(false);
			break;
		}
	}
}
