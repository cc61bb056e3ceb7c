package com.melverio.turbo.progress;

import com.melverio.graphics.Sprite;
import com.melverio.turbo.assets.art.CoinArt;

/** By place, the row of three stars a tournament race shows: three won for first, none from fourth. */
public final class RankAssets {
	public static Sprite[][] stars;

	public static void load() {
		stars = new Sprite[5][3];
		for (int place = 1; place < 5; place++) {
			for (int i = 0; i < 3; i++) {
				stars[place][i] = i < 4 - place ? CoinArt.starFull : CoinArt.starEmpty;
			}
		}
	}
}
