/*
 * Checks that the application Robolectric builds is CmgameApplication and that it reads a string,
 * a raw sound and the first theme's plist asset. The second test checks that onCreate completes
 * once a subscriber id is set.
 */
package com.melverio.turbo;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import com.aml.bpbxy.egame.muzhiwan.R;

import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

	@Test
	public void applicationReadsStringsSoundsAndAssets() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		assertTrue(app instanceof CmgameApplication);
		assertTrue(app.getString(R.string.cr_wk_des).contains("**"));
		try (InputStream sound = app.getResources().openRawResource(R.raw.btn_click)) {
			assertTrue(sound.read() >= 0);
		}
		// The asset lives in the folder named by the first theme, and it must hold a frames key.
		try (InputStream plist = app.getAssets().open(ThemeNames.NAMES[0] + "/always.plist")) {
			assertTrue(new String(plist.readAllBytes()).contains("<key>frames</key>"));
		}
	}

	@Test
	public void chinaMobileStartLoadsItsNativeLibrary() {
		CmgameApplication app = (CmgameApplication) RuntimeEnvironment.getApplication();
		TelephonyManager tm = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);
		// The subscriber id is set before onCreate runs, since onCreate reads it.
		Shadows.shadowOf(tm).setSubscriberId("460001234");
		// An UnsatisfiedLinkError would escape onCreate's catch of Exception.
		app.onCreate();
	}
}
