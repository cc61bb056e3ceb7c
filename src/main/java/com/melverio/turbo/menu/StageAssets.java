package com.melverio.turbo.menu;

import com.melverio.framework.touch.Background;
import com.melverio.graphics.Sprite;
import com.melverio.graphics.scale.ScaleMode;
import com.melverio.graphics.screen.ScreenScale;
import com.melverio.turbo.TurboResourceList;

import javax.microedition.khronos.opengles.GL10;

/** Art the menu's overlays share: the dimming behind them and the stages' unlock pictures. */
public final class StageAssets {

	private static Background dim;

	/** unlock1 to unlock4: stages 2, 3 and 4 unlocked, and the tournament finished. */
	public static Sprite[] unlockPictures;

	/** Dims the screen and draws the sprite in its centre, both at this opacity. */
	public static void drawOverlay(GL10 gl, Sprite sprite, float alpha) {
		gl.glColor4f(0, 0, 0, 0.6f * alpha);
		dim.draw(gl);
		gl.glColor4f(alpha, alpha, alpha, alpha);
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScale.scaleX(400) - sprite.getWidth() / 2,
				ScreenScale.scaleY(240) - sprite.getHeight() / 2, 0);
		sprite.draw(gl);
		gl.glPopMatrix();
		gl.glColor4f(1, 1, 1, 1);
	}

	static void load(TurboResourceList list) {
		dim = new Background(800, 480).load();
		unlockPictures = new Sprite[4];
		for (int i = 0; i < 4; i++) {
			unlockPictures[i] = new Sprite(list, 452 + i, ScaleMode.KeepRatio);
		}
	}
}
