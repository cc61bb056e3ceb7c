/*
 * load builds every panel and banner sprite from fixed indices of the resource list. No scale mode
 * is given, so each one stretches to the screen's shape, and load must run after the list's
 * resources are set.
 */
package com.melverio.turbo.assets.art;

import com.melverio.graphics.Sprite;
import com.melverio.turbo.TurboResourceList;

/** The pause and result panels, and the result's banner for each kind of race. */
public final class MenuArt {
	public static Sprite pausePanel;
	public static Sprite pauseTitle;
	public static Sprite resultPanel;
	public static Sprite resultNormal;
	public static Sprite resultRegular;
	public static Sprite resultRelay;
	public static Sprite resultTiming;
	public static Sprite resultChase;

	public static void load(TurboResourceList res) {
		pausePanel = new Sprite(res, 270);
		pauseTitle = new Sprite(res, 271);
		resultPanel = new Sprite(res, 292);
		resultNormal = new Sprite(res, 294);
		resultRegular = new Sprite(res, 295);
		resultRelay = new Sprite(res, 296);
		resultTiming = new Sprite(res, 297);
		// The chase banner takes index 293, below the other banners' 294 to 297, so the indices do
		// not follow the field order.
		resultChase = new Sprite(res, 293);
	}
}
