/*
 * Static access point to the running activity, its context and its message handler, all filled by
 * CrazyStartActivity.onCreate through init. Before init the getters return null and postMessage
 * fails.
 */
package com.melverio.turbo;

import android.content.Context;
import android.os.Handler;

public final class ActivityHolder {

	private static CrazyStartActivity activity;
	private static Context context;
	private static Handler handler;

	public static CrazyStartActivity getActivity() {
		return activity;
	}

	public static void postMessage(int what, int arg1) {
		// arg1 travels as Message.arg1, and arg2 is always 0.
		handler.sendMessage(handler.obtainMessage(what, arg1, 0));
	}

	public static void init(CrazyStartActivity activity, Handler handler) {
		ActivityHolder.activity = activity;
		ActivityHolder.context = activity;
		ActivityHolder.handler = handler;
	}

	public static Context getContext() {
		return context;
	}
}
