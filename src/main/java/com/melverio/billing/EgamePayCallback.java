/*
 * Adapts the EgamePay SDK listener to PayCallback. Cancel and failure both report false, and
 * success reports true. The SDK's params map and error code are ignored.
 */
package com.melverio.billing;

import cn.egame.terminal.paysdk.EgamePayListener;

import java.util.Map;

final class EgamePayCallback implements EgamePayListener {
	private final PayCallback callback;

	EgamePayCallback(PayCallback payCallback) {
		callback = payCallback;
	}

	@Override
	public final void payCancel(Map params) {
		callback.onPayResult(false);
	}

	@Override
	public final void payFailed(Map params, int errorCode) {
		callback.onPayResult(false);
	}

	@Override
	public final void paySuccess(Map params) {
		callback.onPayResult(true);
	}
}
