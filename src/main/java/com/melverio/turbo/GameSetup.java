package com.melverio.turbo;

import android.app.Activity;

/**
 * Loads the saved values into GameState at start, fills both save banks (one per character) and
 * makes bank 0 the live one.
 */
public final class GameSetup {

	public static void init(Activity activity) {
		GameState.lastStage = PreferenceStore.getValue("C");
		GameState.bonus = PreferenceStore.getValue("D");
		GameState.cursorX = PreferenceStore.getValue("UC");
		int scale = PreferenceStore.getValue("BSS");
		GameState.scale = scale == 0 ? 1.0f : scale / 100.0f;
		// "G" stays 0 until the menu has been shown once: then this is the first run.
		GameState.soundOn = PreferenceStore.getValue("G") == 0;
		GameState.coins = PreferenceStore.getValue("R");

		for (int slot = 0; slot <= 1; slot++) {
			GameState.stageScores = load(slot + "S", 60);
			GameState.stageDistances = load(slot + "F", 60);
			GameState.stageTimes = load(slot + "T", 60);
			GameState.rankScores = new int[5];
			GameState.rankTimes = new int[5];
			GameState.coinCounts = new int[21];
			GameState.stageRecords = load(slot + "L", 12);
			GameState.lives = PreferenceStore.getValue(slot + "E");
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
