/*
 * Keeps the game's textures and the atlases they draw from. setResources reads every atlas and
 * then resolves every texture against them, before any GL context exists. load runs later on the
 * GL thread and uploads the atlases first, so that frame textures can copy their atlas's texture
 * name. The static helpers open assets by path and turn any I/O failure into an
 * IllegalStateException.
 */
package com.melverio.game.texture;

import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLUtils;

import com.melverio.core.EngineContext;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.khronos.opengles.GL10;

/**
 * Every texture the game draws, by index. Sizes and atlas frames are read from the assets when
 * the list is set, before any GL context exists; the textures are uploaded when the GL surface is
 * created.
 */
public class ResourceList {

	private TextureRes[] textures;
	private PlistAtlas[] atlases;

	protected final void setResources(TextureRes[] textures, PlistAtlas[] atlases) {
		this.textures = textures;
		this.atlases = atlases;
		// The atlases are read before the textures resolve, because a frame texture searches the
		// atlases' frame maps.
		for (PlistAtlas atlas : atlases) {
			atlas.read();
		}
		for (TextureRes texture : textures) {
			texture.resolve(atlases);
		}
	}

	public final TextureRes get(int index) {
		return textures[index];
	}

	/** Uploads every texture; called on the GL thread when the surface is created. */
	public final void load(GL10 gl) {
		// If the atlases were not uploaded first, every frame texture would copy a texture name of
		// 0.
		for (PlistAtlas atlas : atlases) {
			atlas.upload(gl);
		}
		for (TextureRes texture : textures) {
			texture.upload(gl);
		}
	}

	private static InputStream open(String path) {
		AssetManager assets = EngineContext.getContext().getAssets();
		try {
			return assets.open(path);
		} catch (IOException e) {
			// A missing asset fails at once and names the path, with the IOException kept as the
			// cause.
			throw new IllegalStateException("Missing asset " + path, e);
		}
	}

	static String readText(String path) {
		// The stream is closed even if reading fails, and the whole asset is read as UTF-8 text.
		try (InputStream in = open(path)) {
			return new String(in.readAllBytes(), "UTF-8");
		} catch (IOException e) {
			throw new IllegalStateException("Unreadable asset " + path, e);
		}
	}

	static int[] imageSize(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// With this option, decodeStream reads only the header and fills outWidth and outHeight
		// without making a bitmap.
		options.inJustDecodeBounds = true;
		try (InputStream in = open(path)) {
			BitmapFactory.decodeStream(in, null, options);
		} catch (IOException e) {
			throw new IllegalStateException("Unreadable asset " + path, e);
		}
		return new int[] { options.outWidth, options.outHeight };
	}

	static Bitmap decode(String path) {
		try (InputStream in = open(path)) {
			return BitmapFactory.decodeStream(in);
		} catch (IOException e) {
			throw new IllegalStateException("Unreadable asset " + path, e);
		}
	}

	public static int upload(GL10 gl, Bitmap bitmap) {
		int[] name = new int[1];
		// A new texture name is generated and bound, with linear filtering for both shrinking and
		// growing, so no mipmaps are needed. The bitmap goes to level 0, and the texture stays
		// bound after the return.
		gl.glGenTextures(1, name, 0);
		gl.glBindTexture(GL10.GL_TEXTURE_2D, name[0]);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MIN_FILTER, GL10.GL_LINEAR);
		gl.glTexParameterf(GL10.GL_TEXTURE_2D, GL10.GL_TEXTURE_MAG_FILTER, GL10.GL_LINEAR);
		GLUtils.texImage2D(GL10.GL_TEXTURE_2D, 0, bitmap, 0);
		return name[0];
	}
}
