package com.melverio.graphics;

import com.melverio.host.StandInGL;

import java.lang.reflect.Proxy;
import java.nio.FloatBuffer;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

/** The GL10 stand-in, with a log of the textures bound and the quads drawn. */
final class RecordingGL {

	final List<Integer> bound = new ArrayList<Integer>();
	final List<float[]> quads = new ArrayList<float[]>();
	final GL10 gl;

	RecordingGL() {
		GL10 host = StandInGL.create();
		gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(), new Class<?>[] { GL10.class },
				(proxy, method, args) -> {
					if (method.getName().equals("glBindTexture")) {
						bound.add((Integer) args[1]);
					} else if (method.getName().equals("glVertexPointer")) {
						FloatBuffer b = ((FloatBuffer) args[3]).duplicate();
						float[] quad = new float[8];
						b.position(0);
						b.get(quad);
						quads.add(quad);
					}
					return method.invoke(host, args);
				});
	}

	int lastBound() {
		return bound.get(bound.size() - 1);
	}

	float[] lastQuad() {
		return quads.get(quads.size() - 1);
	}
}
