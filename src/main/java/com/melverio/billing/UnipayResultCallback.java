/*
 * Converts the Unipay result listener into PayCallback. Result code 1 reports success and every
 * other code reports failure. Order id, extra code and pay type are ignored.
 */
package com.melverio.billing;

import com.unicom.dcLoader.Utils.UnipayPayResultListener;

final class UnipayResultCallback implements UnipayPayResultListener {
	private final PayCallback callback;

	UnipayResultCallback(PayCallback payCallback) {
		this.callback = payCallback;
	}

	@Override
	public final void PayResult(String orderFormId, int resultCode, int extraResultCode, String payType) {
		switch (resultCode) {
		default: {
			callback.onPayResult(false);
			break;
		}

		case 1: {
			callback.onPayResult(true);
			break;
		}

		}
	}

}
