/*
 * Stand-in for China Unicom's payment SDK, which no registry serves. It takes no payment: every
 * purchase is answered unpaid (code 2) unless a test has set another result.
 */
package com.unicom.dcLoader;

import android.content.Context;

public final class Utils {

	public interface UnipayPayResultListener {
		void PayResult(String payCode, int resultCode, int extraResultCode, String payType);
	}

	private static final Utils INSTANCE = new Utils();

	private int result = 2;

	/** The pay code of the last purchase asked for, for tests to read. */
	public String lastPayCode;

	public static Utils getInstances() {
		return INSTANCE;
	}

	/** For tests only: the result code that the next purchases answer. */
	public void setResult(int resultCode) {
		result = resultCode;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
	}

	public void pay(Context context, String payCode, UnipayPayResultListener listener) {
		lastPayCode = payCode;
		listener.PayResult(payCode, result, 0, null);
	}
}
