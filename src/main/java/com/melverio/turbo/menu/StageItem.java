package com.melverio.turbo.menu;

import com.melverio.graphics.Sprite;
import com.melverio.graphics.scale.ScaleMode;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TurboResourceList;

import javax.microedition.khronos.opengles.GL10;

/**
 * One stage on the stage select screen, drawn centred on the current origin: its panel, its title
 * and, while locked, the lock. Every 15 tournament races cleared unlock one more stage
 * after the first two.
 */
final class StageItem {

	/** Titles of the tournament, spring, summer, autumn and winter stages. */
	private static final int[] TITLES = { 447, 445, 446, 444, 448 };

	private static Sprite panel;
	private static Sprite lock;
	private static Sprite[] titles;

	private final int index;
	private float scale;

	boolean locked;

	static void load(TurboResourceList list) {
		panel = new Sprite(list, 375, ScaleMode.KeepRatio);
		lock = new Sprite(list, 374, ScaleMode.KeepRatio);
		titles = new Sprite[TITLES.length];
		for (int i = 0; i < TITLES.length; i++) {
			titles[i] = new Sprite(list, TITLES[i], ScaleMode.KeepRatio);
		}
	}

	StageItem(int index) {
		this.index = index;
	}

	/** Reads the lock from the races cleared and starts the panel's pop-in. */
	void reset() {
		locked = index > GameState.racesCleared / 15 + 1;
		scale = 0.9f;
	}

	void update() {
		if (scale < 1) {
			scale = Math.min(1, scale + GameCore.getDelta() / 1000);
		}
	}

	void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glScalef(scale, scale, 1);
		drawCentred(gl, panel, 0);
		drawCentred(gl, titles[index], panel.getHeight() / 2 - titles[index].getHeight());
		if (locked) {
			drawCentred(gl, lock, 0);
		}
		gl.glPopMatrix();
	}

	private static void drawCentred(GL10 gl, Sprite sprite, float y) {
		gl.glPushMatrix();
		gl.glTranslatef(-sprite.getWidth() / 2, y - sprite.getHeight() / 2, 0);
		sprite.draw(gl);
		gl.glPopMatrix();
	}
}
