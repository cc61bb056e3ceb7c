package com.melverio.turbo.progress;

/**
 * The relay's checkpoints: one each kilometre. The race starts with 60 s; the first checkpoint
 * adds 45 s and each one after it 5 s less, down to 15 s.
 */
public final class RewardTable {

	/** In km. */
	public static int getThreshold(int level) {
		return level;
	}

	/** In ms. */
	public static int getReward(int level) {
		return level == 0 ? 60000 : Math.max(15000, 50000 - 5000 * level);
	}
}
