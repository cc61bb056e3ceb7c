/*
 * Finds the atlas whose plist lists this frame's name, takes the frame's pixel size and texture
 * corners from it, and at upload reuses that atlas's GL texture instead of uploading its own.
 */
package com.melverio.game.texture;

import javax.microedition.khronos.opengles.GL10;

/** A named frame of one of the atlases. */
public final class FrameTexture extends TextureRes {

	private final String name;
	private PlistAtlas atlas;

	public FrameTexture(String name) {
		this.name = name;
	}

	@Override
	void resolve(PlistAtlas[] atlases) {
		for (PlistAtlas candidate : atlases) {
			int[] frame = candidate.frames.get(name);
			if (frame != null) {
				atlas = candidate;
				width = frame[2];
				height = frame[3];
				float u0 = (float) frame[0] / candidate.width;
				float v0 = (float) frame[1] / candidate.height;
				float u1 = (float) (frame[0] + frame[2]) / candidate.width;
				float v1 = (float) (frame[1] + frame[3]) / candidate.height;
				// The plist counts y from the top, so v1, the frame's lower edge, goes in the
				// bottom corners: a 32 x 32 frame at (0, 64) in a 256 x 256 atlas gives u 0 to
				// 0.125 and v 0.25 to 0.375.
				float[] corners = { u0, v1, u1, v1, u0, v0, u1, v0 };
				System.arraycopy(corners, 0, texCoords, 0, corners.length);
				return;
			}
		}
		throw new IllegalStateException("No atlas holds the frame " + name);
	}

	@Override
	void upload(GL10 gl) {
		// This reads the atlas's name as it is now, so the atlas must already be uploaded; before
		// that the field is still 0.
		textureName = atlas.textureName;
	}
}
