package com.melverio.turbo.assets.art;

import com.melverio.graphics.Sprite;
import com.melverio.turbo.TurboResourceList;

/** The stars a tournament race pays, won and not won. */
public final class CoinArt {
	public static Sprite starFull;
	public static Sprite starEmpty;

	public static void load(TurboResourceList res) {
		starFull = new Sprite(res, 383);
		starEmpty = new Sprite(res, 382);
	}
}
