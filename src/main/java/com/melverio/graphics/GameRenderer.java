package com.melverio.graphics;

import android.opengl.GLSurfaceView;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.melverio.core.GameFlags;
import com.melverio.graphics.screen.ScreenScale;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

/**
 * Base of the game's renderer: sets up a 2D projection in screen pixels with y up, measures the
 * time between frames and draws one frame per call.
 */
public abstract class GameRenderer implements GLSurfaceView.Renderer {

	private long lastFrame;
	private static long frameDelta;
	private static boolean inputCleared;

	/** Measures the frame time; while paused, and on a new renderer's first frame, it is 0. */
	public void update() {
		long now = SystemClock.uptimeMillis();
		frameDelta = (lastFrame == 0 || isPaused()) ? 0 : now - lastFrame;
		lastFrame = now;
	}

	public static float getDelta() {
		return frameDelta;
	}

	public static long getFrameDelta() {
		return frameDelta;
	}

	public static boolean isPaused() {
		return !GameFlags.running;
	}

	/** Drops the touch now held: its moves and release are ignored until the next press. */
	public static void clearInput() {
		inputCleared = true;
	}

	/** Whether a touch with this action belongs to a touch that clearInput dropped. */
	public static boolean isDropped(int actionMasked) {
		if (actionMasked == MotionEvent.ACTION_DOWN) {
			inputCleared = false;
		}
		return inputCleared;
	}

	public abstract void draw(GL10 gl);

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		gl.glEnable(GL10.GL_TEXTURE_2D);
		gl.glEnable(GL10.GL_BLEND);
		gl.glBlendFunc(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		gl.glDisable(GL10.GL_DEPTH_TEST);
		gl.glEnableClientState(GL10.GL_VERTEX_ARRAY);
		gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
		gl.glClearColor(0, 0, 0, 1);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		gl.glViewport(0, 0, width, height);
		gl.glMatrixMode(GL10.GL_PROJECTION);
		gl.glLoadIdentity();
		gl.glOrthof(0, ScreenScale.scaleX(800), 0, ScreenScale.scaleY(480), -1, 1);
		gl.glMatrixMode(GL10.GL_MODELVIEW);
		gl.glLoadIdentity();
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT);
		gl.glColor4f(1, 1, 1, 1);
		draw(gl);
	}
}
