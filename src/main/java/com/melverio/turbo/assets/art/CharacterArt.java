/*
 * Static sprite slots for the HUD pieces, the medals, the portrait, the pointer and a frame array.
 * No code here assigns them, so they stay null until set.
 */
package com.melverio.turbo.assets.art;

import com.melverio.graphics.Sprite;

/** Filled by MainGame. */
public final class CharacterArt {
	public static Sprite hudBackground;
	public static Sprite hudFrame;
	public static Sprite hudBar;
	public static Sprite medalGold;
	public static Sprite medalSilver;
	public static Sprite medalBronze;
	public static Sprite portrait;
	public static Sprite pointer;
	public static Sprite[] frames;
}
