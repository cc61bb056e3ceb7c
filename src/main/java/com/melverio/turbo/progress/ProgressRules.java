/*
 * Holds the tier tables for twelve challenges and advances a tier once progress in
 * GameState.challengeProgress reaches its threshold. GameState.challengeLevels holds the tier,
 * where 0 to 2 are open and 3 means finished. refreshProgress derives challenges 5 to 7 from
 * per-level arrays, updateBestScore handles 4, and tryUnlock handles the rest; each pays out
 * through applyReward.
 */
package com.melverio.turbo.progress;

import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.PreferenceStore;

public final class ProgressRules {

	/**
	 * Each call fills a fresh three-slot array, so unset slots read 0: challenges 10 and 11, and
	 * any unknown i, return 0 for tiers 1 and 2. A j outside 0 to 2 throws.
	 */
	public static int getThreshold(int i, int j) {
		int[] b = new int[3];
		switch (i) {
		case 0:
			b[0] = 60;
			b[1] = 120;
			b[2] = 180;
			break;
		case 1:
			b[0] = 200;
			b[1] = 800;
			b[2] = 3000;
			break;
		case 2:
			b[0] = 20;
			b[1] = 100;
			b[2] = 500;
			break;
		case 3:
			b[0] = 500;
			b[1] = 5000;
			b[2] = 50000;
			break;
		case 4:
			b[0] = 6;
			b[1] = 15;
			b[2] = 30;
			break;
		case 5:
			b[0] = 20;
			b[1] = 40;
			b[2] = 60;
			break;
		case 6:
			b[0] = 60;
			b[1] = 120;
			b[2] = 180;
			break;
		case 7:
			b[0] = 20;
			b[1] = 40;
			b[2] = 60;
			break;
		case 8:
			b[0] = 50000;
			b[1] = 150000;
			b[2] = 500000;
			break;
		case 9:
			b[0] = 15000;
			b[1] = 50000;
			b[2] = 200000;
			break;
		case 10:
			b[0] = 30000;
			break;
		case 11:
			b[0] = 8000;
			break;
		default:
			break;
		}
		return b[j];
	}

	public static void refreshProgress() {
		int fastTimes = 0;
		int completed = 0;
		int starTotal = 0;
		for (int l = 0; l < 60; ++l) {
			// count the set bits of this level's mask
			int bits = GameState.levelStarMasks[l];
			int stars = 0;
			// Only positive masks count, so a mask of 0 or below gives 0 stars, and a mask of 5,
			// binary 101, gives 2.
			while (bits > 0){
				int bit = bits % 2;
				if (bit == 1) {
					++stars;
				}
				bits /= 2;
			}
			starTotal += stars;
			completed = (GameState.levelCompleted[l] == 1) ? (completed + 1) : completed;
			// Counts records from 1 to 500: a record of 480 counts, while 0 or 600 does not.
			fastTimes = (GameState.levelRecords[l] > 500 || GameState.levelRecords[l] <= 0) ? fastTimes
					: (fastTimes + 1);
		}
		GameState.challengeProgress[6] = starTotal;
		PreferenceStore.setValue(GameState.saveSlot + "L6", starTotal);
		GameState.challengeProgress[7] = fastTimes;
		PreferenceStore.setValue(GameState.saveSlot + "L7", fastTimes);
		GameState.challengeProgress[5] = completed;
		PreferenceStore.setValue(GameState.saveSlot + "L5", completed);
		// Each challenge advances at most one tier per call. With 130 stars at tier 0, the 60
		// threshold pays and the tier becomes 1, but 120 is only checked on the next call.
		for (int l = 5; l <= 7; ++l) {
			if ((GameState.challengeLevels[l] <= 2)
					&& (GameState.challengeProgress[l] >= getThreshold(l, GameState.challengeLevels[l]))) {
				applyReward(l);
			}
		}
	}

	/**
	 * Only challenges 0 to 3 and 8 to 11 act here. Challenges 10 and 11 repeat: the threshold is
	 * subtracted and the remainder kept, so 65000 on challenge 10 pays once and leaves 35000.
	 */
	public static void tryUnlock(int i) {
		if (GameState.challengeLevels[i] <= 2) {
			switch (i) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 8:
			case 9:
				if (GameState.challengeProgress[i] >= getThreshold(i, GameState.challengeLevels[i])) {
					PreferenceStore.setValue(GameState.saveSlot + "L" + i, GameState.challengeProgress[i]);
					applyReward(i);
				}
				return;
			case 10:
			case 11:
				if (GameState.challengeProgress[i] >= getThreshold(i, 0)) {
					GameState.challengeProgress[i] = GameState.challengeProgress[i] - getThreshold(i, 0);
					PreferenceStore.setValue(GameState.saveSlot + "L" + i, GameState.challengeProgress[i]);

					applyReward(i);
				}
				break;
			}
		}
	}

	/**
	 * Follows the same layout as getThreshold, and challenges 10 and 11 pay only at index 0.
	 */
	public static int getReward(int i, int j) {
		int[] a = new int[3];
		switch (i) {
		case 0:
			a[0] = 2;
			a[1] = 5;
			a[2] = 8;
			break;
		case 1:
			a[0] = 2;
			a[1] = 5;
			a[2] = 8;
			break;
		case 2:
			a[0] = 2;
			a[1] = 5;
			a[2] = 8;
			break;
		case 3:
			a[0] = 2;
			a[1] = 4;
			a[2] = 6;
			break;
		case 4:
			a[0] = 3;
			a[1] = 7;
			a[2] = 20;
			break;
		case 5:
			a[0] = 2;
			a[1] = 5;
			a[2] = 8;
			break;
		case 6:
			a[0] = 2;
			a[1] = 5;
			a[2] = 8;
			break;
		case 7:
			a[0] = 2;
			a[1] = 4;
			a[2] = 6;
			break;
		case 8:
			a[0] = 2;
			a[1] = 5;
			a[2] = 8;
			break;
		case 9:
			a[0] = 2;
			a[1] = 5;
			a[2] = 8;
			break;
		case 10:
			a[0] = 1;
			break;
		case 11:
			a[0] = 1;
			break;
		default:
			break;
		}
		return a[j];
	}

	public static void updateBestScore() {
		int best = 0;
		if (GameState.challengeLevels[4] != 3) {
			// Takes the best equipment level of 0 to 7, starting from 0, so negative ones never count.
			for (int j = 0; j <= 7; ++j){
				if (GameState.equipmentLevels[j] > best) {
					best = GameState.equipmentLevels[j];
				}
			}
			// Here progress only rises; a lower best leaves it unchanged.
			if (GameState.challengeProgress[4] < best) {
				GameState.challengeProgress[4] = best;
				PreferenceStore.setValue(GameState.saveSlot + "L4", best);
			}
			// With a best equipment level of 7 at tier 0, progress rises to 7, which meets the
			// threshold of 6 and pays one tier.
			if (GameState.challengeProgress[4] >= getThreshold(4, GameState.challengeLevels[4])) {
				applyReward(4);
			}
		}
	}

	/**
	 * The reward and the event use the tier being completed, read before the increment. Challenges
	 * 10 and 11 never raise their tier, which keeps them repeatable.
	 */
	private static void applyReward(int i) {
		switch (i) {
		case 10:
		case 11:
			GameState.rewardPoints = GameState.rewardPoints + getReward(i, 0);
			PreferenceStore.setValue("D", GameState.rewardPoints);
			GameCore.sendEvent(i, 0);
			break;
		default:
			GameState.rewardPoints = GameState.rewardPoints + getReward(i, GameState.challengeLevels[i]);
			PreferenceStore.setValue("D", GameState.rewardPoints);
			GameCore.sendEvent(i, GameState.challengeLevels[i]);
			GameState.challengeLevels[i]++;
		}
	}
}
