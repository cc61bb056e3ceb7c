/*
 * Holds one frame animation built from textures 449, 450 and 451; fire stays null until load runs.
 */
package com.melverio.turbo.assets.art;

import com.melverio.turbo.FrameAnimation;
import com.melverio.turbo.TurboResourceList;

/** The flame behind a boosting runner. */
public final class EffectArt {
	public static FrameAnimation fire;

	public static void load(TurboResourceList res) {
		fire = new FrameAnimation(res, new int[] { 449, 450, 451 });
	}
}
