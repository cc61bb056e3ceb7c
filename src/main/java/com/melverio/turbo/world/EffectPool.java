package com.melverio.turbo.world;

/**
 * The camera over the world. It keeps the player 200 to the right of the screen's left edge and
 * eases up and down after it, so a lane change does not jolt the picture.
 */
public final class EffectPool {
	public static float cameraX;
	public static float cameraY;
	/** How far the camera moved right in the last update; the parallax layers scroll by it. */
	public static float speed;

	private float targetX;
	private float targetY;

	public void follow(int x, int y) {
		targetX = x - 200;
		targetY = y;
	}

	public void update() {
		speed = targetX - cameraX;
		cameraX = targetX;
		cameraY += (targetY - cameraY) / 10;
	}

	public void refresh() {
		cameraY = targetY;
	}

	public void reset() {
		cameraX = -200;
		speed = 0;
	}
}
