package com.melverio.turbo.progress;

import com.melverio.graphics.Sprite;
import com.melverio.turbo.assets.art.MenuArt;

/** By stage, the banner of the result panel. */
public final class ScoreAssets {
	public static Sprite[] banners;

	public static void load() {
		banners = new Sprite[] { MenuArt.resultNormal, MenuArt.resultRegular, MenuArt.resultRelay,
				MenuArt.resultTiming, MenuArt.resultChase };
	}
}
