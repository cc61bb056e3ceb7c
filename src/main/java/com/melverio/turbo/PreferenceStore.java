/*
 * Static wrapper over the "save" shared preferences, which hold integer values. init must run
 * first: before it, getValue fails and setValue silently does nothing. saveAll writes the twelve
 * challenge progress values under keys prefixed by the save slot.
 */
package com.melverio.turbo;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public final class PreferenceStore {

	private static SharedPreferences prefs;

	private static Context context;

	private static HashMap cache;

	public static int getValue(String name) {
		if (cache == null) {
			cache = new HashMap();
		}
		// Nothing is ever put into the cache, so the fallback is always 0.
		Integer defaultValue = (Integer) cache.get(name);
		if (defaultValue == null) {
			defaultValue = Integer.valueOf(0);
		}
		int value = prefs.getInt(name, defaultValue.intValue());
		return value;
	}

	public static void saveAll() {
		for (int i = 0; i < 12; i++) {
			// Keys are the slot, then "L", then the challenge; slot 1 challenge 3 gives "1L3".
			setValue(GameState.saveSlot + "L" + i, GameState.challengeProgress[i]);
		}
	}

	public static void setValue(String key, int value) {
		if (prefs == null) {
			return;
		} else {
			SharedPreferences.Editor preferenceEditor = prefs.edit();
			preferenceEditor.putInt(key, value);
			// commit writes synchronously, so each setValue call, including each of saveAll's
			// twelve, waits on storage.
			preferenceEditor.commit();
			return;
		}
	}

	public static void init(Context c) {
		context = c;
		prefs = context.getSharedPreferences("save", Context.MODE_PRIVATE);
	}

}
