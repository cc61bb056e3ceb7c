package com.melverio.turbo;

import com.melverio.sound.SoundTrack;

/**
 * Global class containing game state.
 * 
 */
public final class GameState {

	/**
	 * Shared mutable state. The fields ending in 0 and 1 are the two save banks that GameCore
	 * swaps by reference.
	 */
	public static boolean loaded = false;

	/**
	 * Indexed by challenge, 0 to 11, matching the loops in GameCore and PreferenceStore.
	 */
	public static int[] challengeProgress = new int[12];

	public static int[] stageMedals = new int[20];

	public static int[] rankScores0;

	public static int[] rankScores = new int[5];

	public static int[] rankScores1;

	public static int[] rankTimes0;

	public static int[] rankTimes = new int[5];

	public static int[] rankTimes1;

	public static int[] equipmentLevels0;

	public static int[] equipmentLevels = new int[21];

	public static int[] equipmentLevels1;

	/**
	 * Null until an array is assigned, for example by loadState from a bank.
	 */
	public static int[] levelStarMasks;

	public static int[] levelStarMasks0;

	public static int[] levelStarMasks1;

	public static int selectedStage;

	public static int coinBonus;

	public static int[] levelRecords;

	public static int[] levelRecords0;

	public static int[] levelRecords1;

	public static int[] levelCompleted;

	public static int[] levelCompleted0;

	public static int[] levelCompleted1;

	/**
	 * racesCleared is a primitive, so banking copies the value, unlike the arrays, which are shared.
	 */
	public static int racesCleared;

	public static int racesCleared0;

	public static int racesCleared1;

	public static int coins;

	public static int[] challengeLevels = new int[12];

	public static int rewardPoints;

	public static boolean musicOn;

	public static boolean effectsOn;

	public static boolean vibrationOn;

	public static int cursorX;

	public static int cursorY;

	public static int tournamentRace;

	public static boolean hintShown;

	public static boolean tutorialDone;

	public static float scale;

	public static boolean firstRun;

	public static int saveSlot;

	public static int[] challengeProgress0;

	public static int[] challengeProgress1;

	public static SoundTrack music;

	/**
	 * Paid offers of the present screen: bought ones are not offered again. The bullet model is
	 * offered until it is bought.
	 */
	public static boolean crownPurchased;

	public static boolean luckyBonusPurchased;

	public static boolean bulletModelOffered = true;
 
}
