/*
 * Keeps the latest MotionEvent and copies each pointer's position. y is flipped so it is measured
 * up from the bottom of a scaled 480-unit height.
 */
package com.melverio.touch;

import android.view.MotionEvent;

import com.melverio.graphics.screen.ScreenScale;

public final class TouchState {
	private float[] xs;
	private float[] ys;
	private MotionEvent event;
	
	public TouchState() {
		xs = new float[10];
		ys = new float[10];
	}

	public final float getX(int index) {
		return xs[index];
	}

	public final int getActionIndex() {
		return event.getActionIndex();
	}

	public final void update(final MotionEvent event) {
		this.event = event;

		int pointer = event.getPointerCount();
		for (int i = 0; i < pointer; i++) {
			xs[i] = event.getX(i);
			// If scaleY(480) is 720, a raw y of 100 becomes 620.
			ys[i] = ScreenScale.scaleY(480.0f) - event.getY(i);
		}
	}

	public final float getY(int index) {
		return ys[index];
	}

	public final int getActionMasked() {
		return event.getActionMasked();
	}

}
