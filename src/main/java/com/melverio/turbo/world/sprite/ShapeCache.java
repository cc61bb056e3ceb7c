package com.melverio.turbo.world.sprite;

import com.melverio.game.texture.TextureRes;
import com.melverio.turbo.assets.art.UiArt;

/** The digit strips cut into their ten digits, 0 to 9 from the left. */
public final class ShapeCache {
	public static final int NUMBERS = 0;
	public static final int SCORE = 1;
	public static final int PLACE = 2;

	public static TextureRes[] strips;
	/** By strip and digit: the digit's corners in the strip's texture, in strip order. */
	public static float[][][] digits;

	public static void init() {
		strips = new TextureRes[] { UiArt.numbers.frames[0], UiArt.scoreNumbers.frames[0],
				UiArt.placeNumbers.frames[0] };
		digits = new float[strips.length][10][];
		for (int s = 0; s < strips.length; s++) {
			float[] c = strips[s].getTexCoords();
			for (int d = 0; d < 10; d++) {
				float left = c[0] + (c[2] - c[0]) * d / 10;
				float right = c[0] + (c[2] - c[0]) * (d + 1) / 10;
				digits[s][d] = new float[] { left, c[1], right, c[3], left, c[5], right, c[7] };
			}
		}
	}
}
