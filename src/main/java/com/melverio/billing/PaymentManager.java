/*
 * Routes purchases to a carrier billing SDK chosen by the static payType. detectOperator can set
 * payType from the SIM subscriber id, and initSdk stores a given type and initializes the MM or
 * EGame SDK. pay then dispatches each purchase to the matching SDK, wrapping the caller's
 * PayCallback in an adapter that reports a boolean result. All state is static and shared, so
 * initSdk must run before pay, and the static fields keep the context, callback and code of the
 * last Unipay or EGame purchase.
 */
package com.melverio.billing;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.unicom.dcLoader.Utils;

import java.util.HashMap;
import java.util.Map;

public final class PaymentManager {
	/**
	 * 支付类型
	 */
	public static PayType payType;

	public static Context context;

	public static PayCallback callback;

	public static String payCode;

	/**
	 * Leaves payType untouched when the subscriber id is null or matches none of the listed
	 * prefixes. For example, an id beginning 46001 selects Unipay. initSdk replaces payType with
	 * its own argument, so calling it afterwards discards the detected value.
	 */
	public static void detectOperator(Context context) {
		TelephonyManager tm = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		String subscriberId = tm.getSubscriberId();

		// no SIM card or no permission to read the subscriber id
		if (subscriberId == null) {
			return;
		}

		if (subscriberId.startsWith("46000") || subscriberId.startsWith("46002")) {
			payType = PayType.Pay_By_MM;
		} else if (subscriberId.startsWith("46001")) {
			payType = PayType.Pay_By_Unipay;
		} else if (subscriberId.startsWith("46003")) {
			payType = PayType.Pay_By_EGame;
		}
	}

	/**
	 * 初始化设置
	 * 
	 * @param context
	 *            应用程序上下文
	 */
	public static void initSdk(final Context context, PayType paytype) {
		// Stored before the null check, so passing null clears any earlier type. pay then matches
		// no branch and never calls the callback.
		payType = paytype;
		if (payType == null) {
			return;
		}

		// Only MM and EGame are initialized here; the other types fall to default. Both casts
		// require context to be an Activity, otherwise a ClassCastException is thrown.
		switch (payType) {
		default:
			break;
		case Pay_By_MM:
			Log.e("crazy initMM", "[initMM]");
			GameInterface.initializeApp((Activity) context);
			Log.e("crazy initMM", "[initMMfinish]");
			break;
		case Pay_By_EGame: {
			EgamePay.init((Activity) context);
			break;
		}

		}
	}

	/**
	 * 进行支付
	 * 
	 * @param context
	 *            应用程序上下文
	 * @param payCallback
	 *            支付结果回调
	 * @param payCode
	 *            商品ID
	 */
	public static void pay(final Context context,
			final PayCallback payCallback, String payCode) {
		// Pay_By_Null grants every purchase at once without contacting any SDK.
		if (payType == PayType.Pay_By_Null) {
			payCallback.onPayResult(true);
		} else if (payType == PayType.Pay_By_MM) {
			billByMm(context, payCallback, payCode);
		} else if (payType == PayType.Pay_By_CMCC) {
			// CMCC shares the MM billing path.
			billByMm(context, payCallback, payCode);
		} else if (payType == PayType.Pay_By_Unipay) {
			// Each call overwrites the previous purchase's static values.
			PaymentManager.context = context;
			PaymentManager.callback = payCallback;
			PaymentManager.payCode = payCode;

			// Codes 001 through 013 pass through unchanged, and any other payCode leaves code
			// null. A null payCode throws NullPointerException at the first equals.
			String code = null;
			if (payCode.equals("001")) {
				code = "001";
			} else if (payCode.equals("002")) {
				code = "002";
			} else if (payCode.equals("003")) {
				code = "003";
			} else if (payCode.equals("004")) {
				code = "004";
			} else if (payCode.equals("005")) {
				code = "005";
			} else if (payCode.equals("006")) {
				code = "006";
			} else if (payCode.equals("007")) {
				code = "007";
			} else if (payCode.equals("008")) {
				code = "008";
			} else if (payCode.equals("009")) {
				code = "009";
			} else if (payCode.equals("010")) {
				code = "010";
			} else if (payCode.equals("011")) {
				code = "011";
			} else if (payCode.equals("012")) {
				code = "012";
			} else if (payCode.equals("013")) {
				code = "013";
			}

			Utils.getInstances().pay(context, code, new UnipayResultCallback(payCallback));
		} else if (payType == PayType.Pay_By_EGame) {
			Map<String, String> aPayParam = new HashMap<String, String>();
			PaymentManager.context = context;
			PaymentManager.callback = payCallback;
			PaymentManager.payCode = payCode;

			// Maps 001..013 to TOOL1..TOOL13, so 005 becomes TOOL5; an unmatched code puts a null
			// toolsAlias.
			String code = null;
			if (payCode.equals("001")) {
				code = "TOOL1";
			} else if (payCode.equals("002")) {
				code = "TOOL2";
			} else if (payCode.equals("003")) {
				code = "TOOL3";
			} else if (payCode.equals("004")) {
				code = "TOOL4";
			} else if (payCode.equals("005")) {
				code = "TOOL5";
			} else if (payCode.equals("006")) {
				code = "TOOL6";
			} else if (payCode.equals("007")) {
				code = "TOOL7";
			} else if (payCode.equals("008")) {
				code = "TOOL8";
			} else if (payCode.equals("009")) {
				code = "TOOL9";
			} else if (payCode.equals("010")) {
				code = "TOOL10";
			} else if (payCode.equals("011")) {
				code = "TOOL11";
			} else if (payCode.equals("012")) {
				code = "TOOL12";
			} else if (payCode.equals("013")) {
				code = "TOOL13";
			}

			aPayParam.put("toolsAlias", code);
			aPayParam.put("priority", "sms");

			// The context must be an Activity, and the result arrives through EgamePayCallback.
			EgamePay.pay((Activity) context, aPayParam, new EgamePayCallback(payCallback));
		}
	}

	/**
	 * True only while payType is EGame; a null or any other type gives false.
	 */
	public static boolean isEgamePay() {
		if (payType == PayType.Pay_By_EGame) {
			return true;
		}

		return false;
	}

	/**
	 * 通过移动MM进行支付
	 * 
	 * @param context
	 * @param callback
	 * @param payCode
	 */
	private static void billByMm(final Context context,
			final PayCallback callback, String payCode) {
		// The result arrives asynchronously through GameBillingCallback, which forwards a boolean
		// to callback.
		GameInterface.doBilling(context, true, true, payCode, null,
				new GameBillingCallback(callback));
	}

}
