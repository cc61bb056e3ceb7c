/*
 * Static slots with no loader of their own: numbered sprites, two sprite arrays and three frame
 * animations. All of them stay null until assigned.
 */
package com.melverio.turbo.assets.art;

import com.melverio.graphics.Sprite;
import com.melverio.turbo.FrameAnimation;

/** Filled by MainGame. */
public final class LevelArt {
	/**
	 * The numbers in these field names have gaps; use the names as they stand.
	 */
	public static Sprite sprite9;
	public static Sprite sprite10;
	public static Sprite sprite11;
	public static Sprite sprite12;
	public static Sprite sprite13;
	public static Sprite sprite14;
	public static Sprite sprite15;
	public static Sprite sprite16;
	public static Sprite sprite17;
	public static Sprite sprite26;
	public static Sprite sprite27;
	public static Sprite sprite28;
	public static Sprite sprite34;
	public static Sprite sprite37;
	public static Sprite sprite38;
	public static Sprite sprite41;
	public static Sprite sprite42;
	public static Sprite sprite43;
	public static Sprite sprite44;
	public static Sprite sprite45;
	/**
	 * How many frames these arrays hold is decided wherever they are assigned; code that steps
	 * through them should use their length.
	 */
	public static Sprite[] walkFrames;
	public static Sprite[] idleFrames;
	public static FrameAnimation runAnim;
	public static FrameAnimation jumpAnim;
	public static FrameAnimation rushAnim;
}
