package com.melverio.turbo;

import com.melverio.graphics.Sprite;
import com.melverio.game.texture.ResourceList;
import com.melverio.graphics.scale.ScaleMode;

import javax.microedition.khronos.opengles.GL10;

/**
 * A simple 2D texture animation
 * 
 */
public final class FrameAnimation extends Sprite {

	/**
	 * A frame advances once every frameDuration draw calls.
	 */
	public int frameDuration = 4;
	public int frameIndex = 0;
	public boolean looping = true;

	public int frameCountdown = frameDuration;

	private boolean finished = false;

	public FrameAnimation(ResourceList atlas, int[] frameRes) {
		super(atlas, frameRes, ScaleMode.KeepRatio);
	}

	/**
	 * Resets the countdown so the new duration applies from the next draw.
	 */
	public final void setFrameDuration(int duration) {
		frameDuration = duration;
		frameCountdown = frameDuration;
	}

	/**
	 * disable loop
	 */
	public final void stopLooping() {
		looping = false;
	}

	/**
	 * replay the animation
	 */
	public final void restart() {
		finished = false;
		frameIndex = 0;
		setFrame(frameIndex);
	}

	@Override
	public final void draw(GL10 gl) {
		if (!finished || looping) {
			frameCountdown--;
			if (frameCountdown <= 0) {
				// advance to the next frame
				nextFrame();
				frameCountdown = frameDuration;
				frameIndex++;
				// With 5 frames and a duration of 4, the fourth advance, on draw 16, sets
				// frameIndex to 4.
				if (frameIndex == frames.length - 1) {
					// the last frame was reached; drawing stops unless looping
					finished = true;
				}
			}
			super.draw(gl);
		}
	}
}
