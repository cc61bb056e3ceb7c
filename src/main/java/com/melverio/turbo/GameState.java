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
	 * Indexed by stage, 0 to 11, matching the loops in GameCore and PreferenceStore.
	 */
	public static int[] stageRecords = new int[12];

	public static int[] stageMedals = new int[20];

	public static int[] rankScores0;

	public static int[] rankScores = new int[5];

	public static int[] rankScores1;

	public static int[] rankTimes0;

	public static int[] rankTimes = new int[5];

	public static int[] rankTimes1;

	public static int[] coinCounts0;

	public static int[] coinCounts = new int[21];

	public static int[] coinCounts1;

	/**
	 * Null until an array is assigned, for example by loadState from a bank.
	 */
	public static int[] stageScores;

	public static int[] stageScores0;

	public static int[] stageScores1;

	public static int selectedStage;

	public static int coinBonus;

	public static int[] stageTimes;

	public static int[] stageTimes0;

	public static int[] stageTimes1;

	public static int[] stageDistances;

	public static int[] stageDistances0;

	public static int[] stageDistances1;

	/**
	 * lives is a primitive, so banking copies the value, unlike the arrays, which are shared.
	 */
	public static int lives;

	public static int lives0;

	public static int lives1;

	public static int lastStage;

	public static int[] stageLevels = new int[12];

	public static int bonus;

	public static boolean musicOn;

	public static boolean effectsOn;

	public static boolean vibrationOn;

	public static int cursorX;

	public static int cursorY;

	public static int coins;

	public static boolean hintShown;

	public static boolean tutorialDone;

	public static float scale;

	public static boolean soundOn;

	public static int saveSlot;

	public static int[] savedStageRecords0;

	public static int[] savedStageRecords1;

	public static SoundTrack music;

	/**
	 * Paid offers of the present screen: bought ones are not offered again. The bullet model is
	 * offered until it is bought.
	 */
	public static boolean crownPurchased;

	public static boolean luckyBonusPurchased;

	public static boolean bulletModelOffered = true;
 
}
