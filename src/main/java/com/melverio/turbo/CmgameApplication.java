/*
 * Chooses a carrier-specific payment setup at application start from the SIM's subscriber ID
 * prefix: 46000 and 46002 load a native library, 46001 starts the Unipay SDK with a result
 * listener, and other prefixes set up nothing.
 */
package com.melverio.turbo;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.unicom.dcLoader.Utils;

public class CmgameApplication extends Application {

	@Override
	public void onCreate() {
		TelephonyManager telMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		String imsi = telMgr.getSubscriberId();
		// With no readable subscriber ID, no payment setup runs at all.
		if (null == imsi) {
			return;
		}
		if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
			//中国移动
		    try {
		    	System.loadLibrary("megjb");
			} catch (Exception e) {
				System.out.println("crazy loadlibraryerror:" + e);
			}
		} else if (imsi.startsWith("46001")) {
			//中国联通
			Utils.getInstances().initSDK(this, new UnipayResultListener(this));
		} else if (imsi.startsWith("46003")) {
			//中国电信
		}
	}
}
