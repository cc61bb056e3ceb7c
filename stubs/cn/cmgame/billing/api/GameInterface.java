/*
 * Stand-in for China Mobile's game billing SDK, which no registry serves. It takes no payment:
 * every purchase is answered unpaid (code 2) unless a test has set another result.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.content.Context;

public final class GameInterface {

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object extra);
	}

	private static int result = 2;

	/** The billing index of the last purchase asked for, for tests to read. */
	public static String lastBillingIndex;

	/** For tests only: the result code that the next purchases answer. */
	public static void setResult(int resultCode) {
		result = resultCode;
	}

	public static void initializeApp(Activity activity) {
	}

	public static void doBilling(Context context, boolean useSms, boolean repeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		lastBillingIndex = billingIndex;
		callback.onResult(result, billingIndex, null);
	}
}
