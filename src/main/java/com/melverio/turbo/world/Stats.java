package com.melverio.turbo.world;

import java.util.Arrays;

/** Figures of the race now run, by the slots MainGame writes. */
public final class Stats {
	public static int[] values = new int[23];

	public static void reset() {
		Arrays.fill(values, 0);
	}
}
