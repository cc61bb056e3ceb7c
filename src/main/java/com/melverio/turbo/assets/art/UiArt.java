package com.melverio.turbo.assets.art;

import com.melverio.graphics.Sprite;
import com.melverio.turbo.TurboResourceList;

/** The race's readouts: the three digit strips, the words that name what a readout counts, the rush light. */
public final class UiArt {
	public static Sprite numbers;
	public static Sprite scoreNumbers;
	public static Sprite placeNumbers;
	public static Sprite wordPlace;
	public static Sprite wordCheckpoint;
	public static Sprite wordDistance;
	public static Sprite wordTime;
	public static Sprite rushReady;

	public static void load(TurboResourceList res) {
		numbers = new Sprite(res, 252);
		scoreNumbers = new Sprite(res, 305);
		placeNumbers = new Sprite(res, 272);
		wordPlace = new Sprite(res, 266);
		wordCheckpoint = new Sprite(res, 262);
		wordDistance = new Sprite(res, 263);
		wordTime = new Sprite(res, 269);
		rushReady = new Sprite(res, 304);
	}
}
