package com.melverio.turbo.assets.art;

import com.melverio.graphics.Sprite;
import com.melverio.turbo.TurboResourceList;

/** Per season (spring, summer, autumn, winter): the sky, the far hills and the strip in front of the road. */
public final class BackgroundArt {
	public static Sprite[] skies;
	public static Sprite[] hills;
	public static Sprite[] fronts;

	public static void load(TurboResourceList res) {
		skies = new Sprite[] { new Sprite(res, 364), new Sprite(res, 431), new Sprite(res, 35), new Sprite(res, 490) };
		hills = new Sprite[] { new Sprite(res, 330), new Sprite(res, 394), new Sprite(res, 3), new Sprite(res, 459) };
		fronts = new Sprite[] { new Sprite(res, 344), new Sprite(res, 403), new Sprite(res, 27), new Sprite(res, 473) };
	}
}
