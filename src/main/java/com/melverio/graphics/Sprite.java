package com.melverio.graphics;

import com.melverio.game.texture.ResourceList;
import com.melverio.game.texture.TextureRes;
import com.melverio.graphics.scale.ScaleMode;
import com.melverio.graphics.screen.ScreenScale;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One or more textures of the resource list, drawn one at a time as a quad whose bottom left
 * corner is the current matrix origin, sized in screen pixels.
 */
public class Sprite {

	public TextureRes[] frames;

	private int frame;
	private final float scaleX;
	private final float scaleY;

	private final FloatBuffer vertices = buffer();
	private final FloatBuffer texCoords = buffer();

	/** Stretched to the screen's shape. */
	public Sprite(ResourceList resources, int index) {
		this(resources, new int[] { index }, null);
	}

	public Sprite(ResourceList resources, int index, ScaleMode mode) {
		this(resources, new int[] { index }, mode);
	}

	public Sprite(ResourceList resources, int[] indices, ScaleMode mode) {
		frames = new TextureRes[indices.length];
		for (int i = 0; i < indices.length; i++) {
			frames[i] = resources.get(indices[i]);
		}
		if (mode == ScaleMode.KeepRatio) {
			scaleX = scaleY = Math.min(ScreenScale.scaleX(1), ScreenScale.scaleY(1));
		} else {
			scaleX = ScreenScale.scaleX(1);
			scaleY = ScreenScale.scaleY(1);
		}
	}

	/** A direct buffer for the four corners of a quad. */
	public static FloatBuffer buffer() {
		return ByteBuffer.allocateDirect(8 * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
	}

	public final float getWidth() {
		return frames[frame].getWidth() * scaleX;
	}

	public final float getHeight() {
		return frames[frame].getHeight() * scaleY;
	}

	public final void setFrame(int index) {
		frame = index;
	}

	/** Steps to the next frame, from the last back to the first. */
	public final void nextFrame() {
		frame = (frame + 1) % frames.length;
	}

	public void draw(GL10 gl) {
		float w = getWidth();
		float h = getHeight();
		vertices.put(new float[] { 0, 0, w, 0, 0, h, w, h }).position(0);
		texCoords.put(frames[frame].getTexCoords()).position(0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, frames[frame].getTextureName());
		gl.glVertexPointer(2, GL10.GL_FLOAT, 0, vertices);
		gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
		gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
	}
}
