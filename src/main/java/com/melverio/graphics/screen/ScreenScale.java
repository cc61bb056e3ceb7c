package com.melverio.graphics.screen;

/** Turns design units (an 800 x 480 screen) into screen pixels. */
public final class ScreenScale {

	private static float width = 800;
	private static float height = 480;

	public static void setSize(float screenWidth, float screenHeight) {
		width = screenWidth;
		height = screenHeight;
	}

	public static float scaleX(float v) {
		return v * width / 800.0f;
	}

	public static float scaleY(float v) {
		return v * height / 480.0f;
	}
}
