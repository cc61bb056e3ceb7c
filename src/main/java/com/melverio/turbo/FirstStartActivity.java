/*
 * Launch step that detects the payment operator and then starts CrazyStartActivity, finishing
 * itself so it does not stay in the back stack.
 */
package com.melverio.turbo;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.melverio.billing.PayType;
import com.melverio.billing.PaymentManager;

public class FirstStartActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PaymentManager.detectOperator(this);
		Intent intent;
		// All three branches build the same intent, so payType does not change the target
		// activity.
		if (PaymentManager.payType == PayType.Pay_By_MM) {
			intent = new Intent(this, CrazyStartActivity.class);
		} else if (PaymentManager.payType == PayType.Pay_By_Unipay) {
			intent = new Intent(this, CrazyStartActivity.class);
		} else {
			intent = new Intent(this, CrazyStartActivity.class);
		}
		startActivity(intent);
		
		finish();
	}
}
