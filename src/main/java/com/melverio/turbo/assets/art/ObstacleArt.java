package com.melverio.turbo.assets.art;

import com.melverio.graphics.Sprite;
import com.melverio.turbo.TurboResourceList;

/** The things by the road, three per season (spring, summer, autumn, winter). */
public final class ObstacleArt {
	public static Sprite[][] props;

	public static void load(TurboResourceList res) {
		int[][] ids = { { 346, 348, 342 }, { 398, 437, 438 }, { 16, 34, 44 }, { 464, 462, 491 } };
		props = new Sprite[ids.length][3];
		for (int season = 0; season < ids.length; season++) {
			for (int i = 0; i < 3; i++) {
				props[season][i] = new Sprite(res, ids[season][i]);
			}
		}
	}
}
