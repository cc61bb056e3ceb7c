package com.melverio.turbo.world;

import com.melverio.graphics.Sprite;
import com.melverio.graphics.screen.ScreenScale;
import com.melverio.turbo.assets.art.BackgroundArt;

import javax.microedition.khronos.opengles.GL10;

/**
 * The strip nearest the eye, below the road: it passes half as fast again as the road, which
 * gives the depth.
 */
public final class Backdrop {
	private Sprite front;
	private float offset;

	public void reset() {
		front = BackgroundArt.fronts[TrackLayer.season()];
		offset = 0;
	}

	public void scroll(float speed) {
		offset += speed * 1.5f;
	}

	public void draw(GL10 gl) {
		float width = front.getWidth();
		float height = front.getHeight();
		// Two rows reach from the road's near edge to below the lowest the camera goes.
		gl.glTranslatef(-ScreenScale.scaleX(offset) % width, ScreenScale.scaleY(TrackLayer.ROAD_Y) - 2 * height, 0);
		for (int row = 0; row < 2; row++) {
			gl.glPushMatrix();
			for (float x = 0; x < ScreenScale.scaleX(800) + width; x += width) {
				front.draw(gl);
				gl.glTranslatef(width, 0, 0);
			}
			gl.glPopMatrix();
			gl.glTranslatef(0, height, 0);
		}
	}
}
