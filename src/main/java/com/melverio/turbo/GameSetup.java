package com.melverio.turbo;

import android.app.Activity;

/**
 * Loads the saved values into GameState at start, fills both save banks (one per character) and
 * makes bank 0 the live one.
 */
public final class GameSetup {

	public static void init(Activity activity) {
		GameState.coins = PreferenceStore.getValue("C");
		GameState.rewardPoints = PreferenceStore.getValue("D");
		GameState.cursorX = PreferenceStore.getValue("UC");
		int scale = PreferenceStore.getValue("BSS");
		GameState.scale = scale == 0 ? 1.0f : scale / 100.0f;
		// "G" stays 0 until the menu has been shown once: then this is the first run.
		GameState.firstRun = PreferenceStore.getValue("G") == 0;
		GameState.tournamentRace = PreferenceStore.getValue("R");

		for (int slot = 0; slot <= 1; slot++) {
			GameState.levelStarMasks = load(slot + "S", 60);
			GameState.levelCompleted = load(slot + "F", 60);
			GameState.levelRecords = load(slot + "T", 60);
			GameState.rankScores = new int[5];
			GameState.rankTimes = new int[5];
			GameState.equipmentLevels = new int[21];
			GameState.challengeProgress = load(slot + "L", 12);
			GameState.racesCleared = PreferenceStore.getValue(slot + "E");
			GameCore.switchStateBank(slot);
		}
		GameState.saveSlot = 0;
		GameCore.loadState();
	}

	private static int[] load(String prefix, int count) {
		int[] values = new int[count];
		for (int i = 0; i < count; i++) {
			values[i] = PreferenceStore.getValue(prefix + i);
		}
		return values;
	}
}
