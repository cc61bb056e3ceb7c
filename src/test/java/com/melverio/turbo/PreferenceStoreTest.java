/*
 * Checks that values saved under a key survive a second init, and that keys never written read as
 * 0.
 */
package com.melverio.turbo;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PreferenceStoreTest {

	@Test
	public void keepsValuesAcrossInitAndReadsZeroWhenUnset() {
		Context context = RuntimeEnvironment.getApplication();
		PreferenceStore.init(context);
		PreferenceStore.setValue("C", 250);
		// With saveSlot 1, saveAll writes challengeProgress[3] under "1L3", the bank number
		// leading the key, so bank 0's "0L3" stays 0.
		GameState.saveSlot = 1;
		GameState.challengeProgress[3] = 42;
		PreferenceStore.saveAll();

		PreferenceStore.init(context);
		assertEquals(250, PreferenceStore.getValue("C"));
		assertEquals(42, PreferenceStore.getValue("1L3"));
		assertEquals(0, PreferenceStore.getValue("0L3"));
		assertEquals(0, PreferenceStore.getValue("D"));
	}
}
