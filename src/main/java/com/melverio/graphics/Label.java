package com.melverio.graphics;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.melverio.game.texture.ResourceList;
import com.melverio.graphics.screen.ScreenScale;
import com.melverio.touch.FontLoader;

import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * A line of white text in the game's font, drawn at the current matrix origin. Its texture is
 * made on the GL thread when it is first drawn and lives until release.
 */
public final class Label {

	private final String text;
	private final float size;
	private int textureName;

	private final FloatBuffer vertices = Sprite.buffer();
	private final FloatBuffer texCoords = Sprite.buffer();

	/** size: the text's height in design units. */
	public Label(String text, float size) {
		this.text = text;
		this.size = ScreenScale.scaleY(size);
	}

	public void draw(GL10 gl) {
		if (textureName == 0) {
			Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
			paint.setTypeface(FontLoader.load("spopa.ttf"));
			paint.setTextSize(size);
			paint.setColor(Color.WHITE);
			Paint.FontMetrics metrics = paint.getFontMetrics();
			int w = Math.max(1, (int) Math.ceil(paint.measureText(text)));
			int h = Math.max(1, (int) Math.ceil(metrics.descent - metrics.ascent));
			// The text lies in the top left corner of a texture with sides of powers of two.
			int textureWidth = Integer.highestOneBit(w * 2 - 1);
			int textureHeight = Integer.highestOneBit(h * 2 - 1);
			Bitmap bitmap = Bitmap.createBitmap(textureWidth, textureHeight, Bitmap.Config.ARGB_8888);
			new Canvas(bitmap).drawText(text, 0, -metrics.ascent, paint);
			textureName = ResourceList.upload(gl, bitmap);
			bitmap.recycle();
			float u = (float) w / textureWidth;
			float v = (float) h / textureHeight;
			vertices.put(new float[] { 0, 0, w, 0, 0, h, w, h }).position(0);
			texCoords.put(new float[] { 0, v, u, v, 0, 0, u, 0 }).position(0);
		}
		gl.glBindTexture(GL10.GL_TEXTURE_2D, textureName);
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}

	public void release(GL10 gl) {
		if (textureName != 0) {
			gl.glDeleteTextures(1, new int[] { textureName }, 0);
			textureName = 0;
		}
	}
}
