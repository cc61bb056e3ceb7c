package com.melverio.core;

/** Flags the activity, its handler and the renderer share. */
public final class GameFlags {

	/** False while the activity is paused. */
	public static boolean running;

	public static boolean soundEnabled;

	public static boolean aboutPending;
}
