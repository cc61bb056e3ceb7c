/*
 * Wraps a GL10 from StandInGL in a dynamic proxy that notes the calls of interest and then passes
 * every call on to it. Bound texture names, vertex arrays and the latest texture coordinates are
 * logged as they arrive. Each glDrawArrays after a binding records the last bound name with those
 * coordinates, and drew later matches a texture or atlas frame against that set.
 */
package com.melverio.graphics;

import com.melverio.game.texture.TextureRes;
import com.melverio.host.StandInGL;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.microedition.khronos.opengles.GL10;

/** The GL10 stand-in, with a log of the textures bound, the quads drawn and what they showed. */
public final class RecordingGL {

	public final List<Integer> bound = new ArrayList<Integer>();
	public final List<float[]> quads = new ArrayList<float[]>();
	public final Set<String> drawn = new HashSet<String>();
	public final GL10 gl;
	private float[] texCoords;

	public RecordingGL() {
		GL10 host = StandInGL.create();
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					String name = method.getName();
					if (name.equals("glBindTexture")) {
						bound.add((Integer) args[1]);
					} else if (name.equals("glVertexPointer")) {
						quads.add(read(args[3]));
					} else if (name.equals("glTexCoordPointer")) {
						texCoords = read(args[3]);
					} else if (name.equals("glDrawArrays") && !bound.isEmpty()) {
						drawn.add(lastBound() + Arrays.toString(texCoords));
					}
					return method.invoke(host, args);
				});
	}

	private static float[] read(Object buffer) {
		// A duplicate is read, so the caller's buffer keeps its position. Exactly eight floats,
		// four 2D corners, are copied, so a shorter buffer throws.
		FloatBuffer b = ((FloatBuffer) buffer).duplicate();
		float[] values = new float[8];
		b.position(0);
		b.get(values);
		return values;
	}

	/** Whether this texture, or this frame of its atlas, was drawn. */
	public boolean drew(TextureRes texture) {
		// The key is built as in the proxy, texture name followed by Arrays.toString of the
		// coordinates, so only an exact coordinate match counts.
		return drawn.contains(texture.getTextureName() + Arrays.toString(texture.getTexCoords()));
	}

	public int lastBound() {
		return bound.get(bound.size() - 1);
	}

	public float[] lastQuad() {
		return quads.get(quads.size() - 1);
	}
}
