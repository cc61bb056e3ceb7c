package com.melverio.turbo.assets.art;

import com.melverio.graphics.Sprite;
import com.melverio.turbo.TurboResourceList;

/** The runners' strides: the player in blue by save slot (Neil, Winnie), the rivals in red. */
public final class SpriteArt {
	public static Sprite[] players;
	public static Sprite[] rivals;

	public static void load(TurboResourceList res) {
		players = new Sprite[] { new Sprite(res, new int[] { 56, 57, 58, 59 }, null),
				new Sprite(res, new int[] { 66, 67, 68, 69 }, null) };
		rivals = new Sprite[] { new Sprite(res, new int[] { 278, 279, 280, 281 }, null),
				new Sprite(res, new int[] { 283, 284, 285, 286 }, null),
				new Sprite(res, new int[] { 288, 289, 290, 291 }, null) };
	}
}
