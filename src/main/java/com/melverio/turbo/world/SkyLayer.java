package com.melverio.turbo.world;

import com.melverio.graphics.Sprite;
import com.melverio.graphics.screen.ScreenScale;
import com.melverio.turbo.assets.art.BackgroundArt;

import javax.microedition.khronos.opengles.GL10;

/** The sky of the season and the far hills, which pass at a tenth of the road's pace. */
public final class SkyLayer {
	private Sprite sky;
	private Sprite hills;
	private float offset;

	public SkyLayer(EffectPool camera) {
	}

	public void reset() {
		sky = BackgroundArt.skies[TrackLayer.season()];
		hills = BackgroundArt.hills[TrackLayer.season()];
		offset = 0;
	}

	public void update() {
		offset = (offset + EffectPool.speed / 10) % 512;
	}

	public void draw(GL10 gl) {
		sky.draw(gl);
		gl.glPushMatrix();
		// Below 120 the hills lie behind the road wherever the camera stands.
		gl.glTranslatef(ScreenScale.scaleX(-offset), ScreenScale.scaleY(120), 0);
		for (int i = 0; i < 3; i++) {
			hills.draw(gl);
			gl.glTranslatef(ScreenScale.scaleX(512), 0, 0);
		}
		gl.glPopMatrix();
	}
}
