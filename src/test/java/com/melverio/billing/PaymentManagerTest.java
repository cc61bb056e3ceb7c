/*
 * Checks PaymentManager against the three billing SDK classes, which take a preset result and
 * record the last request they received. buy reinitialises the manager for one pay type, pays, and
 * returns what the callback stored. The @After method sets every SDK back to an unpaid result, so
 * a paid setting cannot carry over into the next test.
 */
package com.melverio.billing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.telephony.TelephonyManager;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.unicom.dcLoader.Utils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PaymentManagerTest {

	private final Activity activity = Robolectric.buildActivity(Activity.class).create().get();
	private Boolean answer;

	@After
	public void unpaid() {
		GameInterface.setResult(2);
		Utils.getInstances().setResult(2);
		EgamePay.setResult(EgamePay.FAILED);
	}

	/**
	 * answer is cleared first, so if the callback never ran, unboxing null on return throws
	 * instead of reporting a stale result.
	 */
	private boolean buy(PayType type, String code) {
		answer = null;
		PaymentManager.initSdk(activity, type);
		PaymentManager.pay(activity, result -> answer = result, code);
		return answer;
	}

	@Test
	public void operatorComesFromTheSubscriberId() {
		TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.TELEPHONY_SERVICE);
		String[][] cases = { { "460021234", "Pay_By_MM" }, { "460011234", "Pay_By_Unipay" },
				{ "460031234", "Pay_By_EGame" } };
		for (String[] c : cases) {
			// Each case sets a new subscriber ID and detects again, so the asserted pay type comes
			// from that ID alone.
			Shadows.shadowOf(tm).setSubscriberId(c[0]);
			PaymentManager.detectOperator(activity);
			assertEquals(c[1], PaymentManager.payType.name());
		}
	}

	@Test
	public void eachOperatorReachesItsSdkAndUnpaidAnswersFalse() {
		assertFalse(buy(PayType.Pay_By_MM, "012"));
		assertEquals("012", GameInterface.lastBillingIndex);
		// Pay_By_CMCC goes through GameInterface like Pay_By_MM, and its billing index is recorded
		// in the same field.
		assertFalse(buy(PayType.Pay_By_CMCC, "011"));
		assertEquals("011", GameInterface.lastBillingIndex);
		assertFalse(buy(PayType.Pay_By_Unipay, "010"));
		assertEquals("010", Utils.getInstances().lastPayCode);
		// For EGame the code becomes a tools alias, "013" turning into "TOOL13", and sms is sent
		// as the priority.
		assertFalse(buy(PayType.Pay_By_EGame, "013"));
		assertEquals("TOOL13", EgamePay.lastParams.get("toolsAlias"));
		assertEquals("sms", EgamePay.lastParams.get("priority"));
	}

	@Test
	public void paidOnOneSdkPaysOnlyThroughIt() {
		// Only the Unipay SDK is set to paid, so buying through MM or EGame with the same code
		// answers false.
		Utils.getInstances().setResult(1);
		assertTrue(buy(PayType.Pay_By_Unipay, "001"));
		assertFalse(buy(PayType.Pay_By_MM, "001"));
		assertFalse(buy(PayType.Pay_By_EGame, "001"));
	}

	@Test
	public void resultCodesMapToPaid() {
		GameInterface.setResult(1);
		assertTrue(buy(PayType.Pay_By_MM, "001"));
		// A result of 1 and EgamePay.PAID count as paid; 3 for MM, 7 for Unipay and CANCELLED for
		// EGame count as unpaid.
		GameInterface.setResult(3);
		assertFalse(buy(PayType.Pay_By_MM, "001"));
		Utils.getInstances().setResult(7);
		assertFalse(buy(PayType.Pay_By_Unipay, "001"));
		EgamePay.setResult(EgamePay.PAID);
		assertTrue(buy(PayType.Pay_By_EGame, "001"));
		EgamePay.setResult(EgamePay.CANCELLED);
		assertFalse(buy(PayType.Pay_By_EGame, "001"));
	}
}
