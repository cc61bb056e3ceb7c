package com.melverio.turbo.assets.art;

import com.melverio.graphics.Sprite;
import com.melverio.turbo.TurboResourceList;

/** The road tile of each season (spring, summer, autumn, winter). */
public final class BoardArt {
	public static Sprite[] roads;

	public static void load(TurboResourceList res) {
		roads = new Sprite[] { new Sprite(res, 359), new Sprite(res, 423), new Sprite(res, 30), new Sprite(res, 484) };
	}
}
