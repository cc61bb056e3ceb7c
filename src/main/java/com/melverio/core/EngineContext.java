package com.melverio.core;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

import com.melverio.graphics.screen.ScreenScale;

/** The application context and the screen size, for the engine's classes. */
public final class EngineContext {

	private static Context context;

	public static void init(Activity activity) {
		context = activity.getApplicationContext();
		DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
		// The game runs in landscape: the longer side is the width.
		ScreenScale.setSize(Math.max(metrics.widthPixels, metrics.heightPixels),
				Math.min(metrics.widthPixels, metrics.heightPixels));
	}

	public static Context getContext() {
		return context;
	}
}
