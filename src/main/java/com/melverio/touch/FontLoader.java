/*
 * Caches a Typeface for each asset name in a static map, so a font file is read once until reset
 * empties the map.
 */
package com.melverio.touch;

import android.graphics.Typeface;

import com.melverio.core.EngineContext;

import java.util.HashMap;

/** Fonts from the assets, loaded once each until reset. */
public final class FontLoader {

	private static final HashMap<String, Typeface> fonts = new HashMap<String, Typeface>();

	public static void reset() {
		fonts.clear();
	}

	public static Typeface load(String name) {
		Typeface typeface = fonts.get(name);
		// The map never holds null, so null means not loaded yet. Loading needs EngineContext.init
		// to have run first.
		if (typeface == null) {
			typeface = Typeface.createFromAsset(EngineContext.getContext().getAssets(), name);
			fonts.put(name, typeface);
		}
		return typeface;
	}
}
