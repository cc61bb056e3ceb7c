package com.melverio.game.texture;

import android.graphics.Bitmap;

import com.melverio.turbo.ThemeNames;

import javax.microedition.khronos.opengles.GL10;

/**
 * An image file of its own, w x h pixels, in the assets folder of its theme group. It is uploaded
 * as a texW x texH texture.
 */
public final class ImageTexture extends TextureRes {

	private final String path;
	private final int textureWidth;
	private final int textureHeight;

	public ImageTexture(int group, String file, int w, int h, int texW, int texH) {
		path = ThemeNames.NAMES[group] + "/" + file;
		width = w;
		height = h;
		textureWidth = texW;
		textureHeight = texH;
	}

	@Override
	void resolve(PlistAtlas[] atlases) {
	}

	@Override
	void upload(GL10 gl) {
		Bitmap image = ResourceList.decode(path);
		Bitmap texture = Bitmap.createScaledBitmap(image, textureWidth, textureHeight, true);
		textureName = ResourceList.upload(gl, texture);
		texture.recycle();
		image.recycle();
	}
}
