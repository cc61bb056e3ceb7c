package com.melverio.graphics;

import android.content.Context;
import android.opengl.GLSurfaceView;

import com.melverio.core.GameFlags;
import com.melverio.game.texture.ResourceList;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * The GL surface. A GLSurfaceView takes its renderer once, so the view is that renderer itself and
 * passes each call on to the game's renderer, which reattach can swap; it uploads the resources
 * when the surface is created.
 */
public class GameView extends GLSurfaceView implements GLSurfaceView.Renderer {

	private GLSurfaceView.Renderer renderer;
	private ResourceList resources;

	public GameView(Context context) {
		super(context);
	}

	public void attach(GLSurfaceView.Renderer renderer, ResourceList resources) {
		reattach(renderer, resources);
		setRenderer(this);
	}

	public void reattach(GLSurfaceView.Renderer renderer, ResourceList resources) {
		this.renderer = renderer;
		this.resources = resources;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		resources.load(gl);
		renderer.onSurfaceCreated(gl, config);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		renderer.onSurfaceChanged(gl, width, height);
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		renderer.onDrawFrame(gl);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		GameFlags.running = true;
		super.onResume();
	}
}
