package com.melverio.turbo.world.sprite;

import com.melverio.game.texture.TextureRes;
import com.melverio.graphics.Sprite;
import com.melverio.graphics.screen.ScreenScale;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/** Draws a whole number, not negative, with the digits of one of ShapeCache's strips. */
public final class ShapeSet {
	private final FloatBuffer vertices = Sprite.buffer();
	private final FloatBuffer texCoords = Sprite.buffer();

	/** x and y, in design units, are the bottom left corner of the first digit. */
	public void draw(GL10 gl, int strip, int value, float x, float y) {
		TextureRes texture = ShapeCache.strips[strip];
		float w = ScreenScale.scaleX(texture.getWidth() / 10f);
		float h = ScreenScale.scaleY(texture.getHeight());
		vertices.put(new float[] { 0, 0, w, 0, 0, h, w, h }).position(0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, texture.getTextureName());
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScale.scaleX(x), ScreenScale.scaleY(y), 0);
		for (char digit : String.valueOf(value).toCharArray()) {
			texCoords.put(ShapeCache.digits[strip][digit - '0']).position(0);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			gl.glTranslatef(w, 0, 0);
		}
		gl.glPopMatrix();
	}
}
