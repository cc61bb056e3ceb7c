/*
 * Static slots for the HUD's buttons, icons, coins, ribbons, numbers, stage labels and shape set.
 * Nothing here assigns them, so each stays null until set, and drawing code must run only after
 * that.
 */
package com.melverio.turbo.assets.art;

import com.melverio.graphics.Sprite;
import com.melverio.turbo.FrameAnimation;
import com.melverio.turbo.world.sprite.ShapeSet;

/** Filled by MainGame; the score board draws its numbers with shapes. */
public final class HudArt {
	public static Sprite pauseButton;
	public static Sprite restartButton;
	public static Sprite menuButton;
	public static Sprite soundOnIcon;
	public static Sprite soundOffIcon;
	public static Sprite rankIcon;
	public static Sprite storeButton;
	public static Sprite shareButton;
	public static Sprite ribbon1;
	public static Sprite ribbon2;
	public static Sprite ribbon3;
	public static Sprite star;
	public static Sprite starEmpty;
	public static Sprite coinIcon;
	public static Sprite coinSmall;
	public static Sprite coinBig;
	public static Sprite tutorialHand;
	public static Sprite nextButton;
	/**
	 * These four single number sprites are fields apart from the numbers array; no code here ties
	 * them to it.
	 */
	public static Sprite number1;
	public static Sprite number2;
	public static Sprite number3;
	public static Sprite number4;
	public static Sprite medal;
	public static Sprite[] numbers;
	/**
	 * The arrays' lengths are fixed wherever they are assigned, so readers should not assume a
	 * count.
	 */
	public static Sprite[] ribbons;
	public static Sprite lockIcon;
	public static Sprite unlockIcon;
	public static FrameAnimation stageLabel1;
	public static FrameAnimation stageLabel2;
	public static FrameAnimation stageLabel3;
	public static FrameAnimation[] stageLabels;
	public static ShapeSet shapes;
}
