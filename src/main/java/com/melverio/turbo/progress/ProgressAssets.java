package com.melverio.turbo.progress;

import com.melverio.graphics.Sprite;
import com.melverio.turbo.assets.art.UiArt;

/** By stage, the word for what the race counts: the place, the checkpoint or the distance. */
public final class ProgressAssets {
	public static Sprite[] labels;

	public static void load() {
		labels = new Sprite[] { UiArt.wordPlace, UiArt.wordPlace, UiArt.wordCheckpoint, UiArt.wordDistance,
				UiArt.wordPlace };
	}
}
