package com.melverio.game.texture;

import javax.microedition.khronos.opengles.GL10;

/**
 * One image the game draws: its size in pixels, the GL texture that holds it and where in that
 * texture it lies.
 */
public abstract class TextureRes {

	int width;
	int height;
	int textureName;

	/** Corners in strip order: bottom left, bottom right, top left, top right. */
	final float[] texCoords = { 0, 1, 1, 1, 0, 0, 1, 0 };

	/** Reads the size and the place in the texture; the atlases have been read. */
	abstract void resolve(PlistAtlas[] atlases);

	/** Uploads or finds the texture; the atlases have been uploaded. */
	abstract void upload(GL10 gl);

	public final int getWidth() {
		return width;
	}

	public final int getHeight() {
		return height;
	}

	public final int getTextureName() {
		return textureName;
	}

	public final float[] getTexCoords() {
		return texCoords;
	}
}
