package com.melverio.turbo.progress;

/**
 * The rivals of each race, one row each; a rival's loadout is its level (see Runner). A player
 * with no equipment runs at level 0.
 */
public final class StageTable {
	/**
	 * Stages 1 to 4. The regular race has rivals on both sides of a new player's pace; the relay and
	 * the timing race have four pacers, too few for the place offer, as neither has a place; the
	 * chase has slower rivals, which start ahead.
	 */
	private static final int[][] STAGES = { {}, { -4, -2, 0, 1, 2, 3, 4 }, { -2, 0, 2, 4 }, { -2, 0, 2, 4 },
			{ -1, -1, -2, -2, -2, -3, -3, -3 } };

	/** Race r of the tournament has 6 rivals, one more every 20 races, two levels apart from r / 2 - 4 up. */
	public static int[][] getLayout(int race) {
		int[] levels = new int[6 + race / 20];
		for (int i = 0; i < levels.length; i++) {
			levels[i] = race / 2 - 4 + 2 * i;
		}
		return rows(levels);
	}

	public static int[][] getStageLayout(int stage) {
		return rows(STAGES[stage]);
	}

	private static int[][] rows(int[] levels) {
		int[][] rows = new int[levels.length][];
		for (int i = 0; i < levels.length; i++) {
			rows[i] = new int[] { levels[i] };
		}
		return rows;
	}
}
