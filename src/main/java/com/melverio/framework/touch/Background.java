package com.melverio.framework.touch;

import com.melverio.graphics.Sprite;
import com.melverio.graphics.screen.ScreenScale;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/** A plain quad of w x h design units in the current colour, used to dim what lies behind. */
public final class Background {

	private final FloatBuffer vertices;

	public Background(float w, float h) {
		float sw = ScreenScale.scaleX(w);
		float sh = ScreenScale.scaleY(h);
		vertices = Sprite.buffer();
		vertices.put(new float[] { 0, 0, sw, 0, 0, sh, sw, sh }).position(0);
	}

	public Background load() {
		return this;
	}

	public void draw(GL10 gl) {
		gl.glDisable(GL10.GL_TEXTURE_2D);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
		gl.glEnable(GL10.GL_TEXTURE_2D);
	}
}
