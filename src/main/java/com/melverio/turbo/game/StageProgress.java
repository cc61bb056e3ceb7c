package com.melverio.turbo.game;

import android.view.MotionEvent;

import com.melverio.graphics.Sprite;
import com.melverio.touch.TouchState;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.menu.StageAssets;

import javax.microedition.khronos.opengles.GL10;

/**
 * The unlock picture of a stage just unlocked, over everything until a touch closes it. Levels 5
 * to 8 show the pictures of stages 2, 3 and 4 and of the finished tournament.
 */
public final class StageProgress {

	private static int lastLevel;
	private static boolean showing;
	private static float alpha;
	private static Sprite picture;

	/** A new game starts from the level its races cleared have reached: that one is not new. */
	static void reset() {
		lastLevel = GameState.racesCleared / 15 + 4;
		showing = false;
	}

	/** Shows the level's picture only when the level differs from the one shown last. */
	public static void setLevel(int level) {
		if (level != lastLevel) {
			lastLevel = level;
			picture = StageAssets.unlockPictures[level - 5];
			showing = true;
			alpha = 0;
		}
	}

	public static boolean isShowing() {
		return showing;
	}

	static void close() {
		showing = false;
	}

	/** While showing, it takes every touch; a release closes it. */
	public static boolean handleTouch(TouchState touch) {
		if (!showing) {
			return false;
		}
		if (touch.getActionMasked() == MotionEvent.ACTION_UP) {
			showing = false;
		}
		return true;
	}

	/** Fades in over 300 ms. */
	public static void update() {
		if (showing && alpha < 1) {
			alpha = Math.min(1, alpha + GameCore.getDelta() / 300);
		}
	}

	public static void draw(GL10 gl) {
		if (!showing) {
			return;
		}
		StageAssets.drawOverlay(gl, picture, alpha);
	}
}
