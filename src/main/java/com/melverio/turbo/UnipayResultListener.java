/*
 * Payment result callback that the application registers with the Unipay SDK; its callback body
 * ignores every result.
 */
package com.melverio.turbo;

import com.unicom.dcLoader.Utils;

final class UnipayResultListener implements Utils.UnipayPayResultListener {

	final CmgameApplication application;

	UnipayResultListener(CmgameApplication application) {
		this.application = application;
	}

	@Override
	public final void PayResult(String orderFormId, int resultCode, int extraResultCode, String payType) {
	}

}
