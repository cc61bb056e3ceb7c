/*
 * Stand-in for China Telecom's payment SDK, which no registry serves. It takes no payment: every
 * purchase fails unless a test has set another result.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;

import java.util.Map;

public final class EgamePay {

	public static final int PAID = 0;
	public static final int FAILED = 1;
	public static final int CANCELLED = 2;

	private static int result = FAILED;

	/** The parameters of the last purchase asked for, for tests to read. */
	public static Map lastParams;

	/** For tests only: what the next purchases answer. */
	public static void setResult(int payResult) {
		result = payResult;
	}

	public static void init(Activity activity) {
	}

	public static void pay(Activity activity, Map params, EgamePayListener listener) {
		lastParams = params;
		if (result == PAID) {
			listener.paySuccess(params);
		} else if (result == CANCELLED) {
			listener.payCancel(params);
		} else {
			listener.payFailed(params, -1);
		}
	}
}
