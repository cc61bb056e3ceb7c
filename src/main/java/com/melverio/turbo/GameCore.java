/*
 * Game renderer that owns the scene, the touch state and the event log and ties them into one
 * frame: draw runs update, then draws the scene, the event log and the stage progress overlay on
 * top. While the overlay shows, scene updates are skipped, and touches reach the scene only when
 * the overlay does not take them. Static helpers move save data between the live GameState fields
 * and two banks: switchStateBank points bank 0 or 1 at the live values, and loadState copies back
 * the bank chosen by saveSlot, then recomputes challenge levels. Accelerometer readings are
 * smoothed into the static tiltX and tiltY.
 */
package com.melverio.turbo;

import android.view.MotionEvent;

import com.melverio.graphics.GameRenderer;
import com.melverio.sound.SoundController;
import com.melverio.sound.SoundPlayer;
import com.melverio.touch.FontLoader;
import com.melverio.touch.TouchState;
import com.melverio.turbo.game.EventLog;
import com.melverio.turbo.game.SceneManager;
import com.melverio.turbo.game.StageProgress;
import com.melverio.turbo.progress.ProgressRules;

import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

/**
 * Central game logic class. Manages user interface, sound and updates to /
 * drawing of game model.
 * 
 */
public final class GameCore extends GameRenderer {

	/**
	 * Static so sendEvent can reach it; each new GameCore replaces it.
	 */
	private static EventLog eventLog;
	public static SoundController sounds;

	/**
	 * Single generator shared through getRandom.
	 */
	private static Random random = new Random();

	private SceneManager scene;

	private TouchState input;

	/**
	 * Latest reading in g, the target that tiltX approaches.
	 */
	private float gravityX;

	private float gravityY;

	/**
	 * Smoothed tilt values, kept static so they can be read without a core reference.
	 */
	public static float tiltX;
	public static float tiltY;

	/**
	 * Each construction resets fonts, rebinds the shared sound controller and event log, and
	 * clears the music, replacing the previous global state.
	 */
	public GameCore(CrazyStartActivity mainActivity, TurboResourceList resources) {
		System.out.println("++++++++++++++++++++++++++create game core++++++++++++++ ");
		FontLoader.reset();
		FontLoader.load("spopa.ttf");
		sounds = SoundPlayer.getInstance(mainActivity, SoundEffects.ALL);
		input = new TouchState();
		scene = new SceneManager(this, resources);
		eventLog = new EventLog(resources);
		GameState.music = null;

	}

	/**
	 * Arrays are assigned by reference, so afterwards the bank field and the live field are the
	 * same array, and a later change to one shows in the other.
	 */
	public static void switchStateBank(int bank) {
		if (bank == 0) {
			GameState.levelStarMasks0 = GameState.levelStarMasks;
			GameState.levelRecords0 = GameState.levelRecords;
			GameState.levelCompleted0 = GameState.levelCompleted;
			GameState.racesCleared0 = GameState.racesCleared;
			GameState.rankScores0 = GameState.rankScores;
			GameState.rankTimes0 = GameState.rankTimes;
			GameState.equipmentLevels0 = GameState.equipmentLevels;
			GameState.challengeProgress0 = GameState.challengeProgress;
		} else {
			GameState.levelStarMasks1 = GameState.levelStarMasks;
			GameState.levelRecords1 = GameState.levelRecords;
			GameState.levelCompleted1 = GameState.levelCompleted;
			GameState.racesCleared1 = GameState.racesCleared;
			GameState.rankScores1 = GameState.rankScores;
			GameState.rankTimes1 = GameState.rankTimes;
			GameState.equipmentLevels1 = GameState.equipmentLevels;
			GameState.challengeProgress1 = GameState.challengeProgress;
		}
	}

	/**
	 * Fails if no GameCore has been built yet, because only the constructor sets eventLog.
	 */
	public static void sendEvent(int event, int value) {
		eventLog.add(event, value);
	}

	public static Random getRandom() {
		return random;
	}

	/**
	 * A null bank field makes the matching live field null, and challengeProgress must be non-null
	 * for the level loop below.
	 */
	public static void loadState() {
		if (GameState.saveSlot == 0) {
			GameState.levelStarMasks = GameState.levelStarMasks0;
			GameState.levelRecords = GameState.levelRecords0;
			GameState.levelCompleted = GameState.levelCompleted0;
			GameState.racesCleared = GameState.racesCleared0;
			GameState.rankScores = GameState.rankScores0;
			GameState.rankTimes = GameState.rankTimes0;
			GameState.equipmentLevels = GameState.equipmentLevels0;
			GameState.challengeProgress = GameState.challengeProgress0;
		} else {
			GameState.levelStarMasks = GameState.levelStarMasks1;
			GameState.levelRecords = GameState.levelRecords1;
			GameState.levelCompleted = GameState.levelCompleted1;
			GameState.racesCleared = GameState.racesCleared1;
			GameState.rankScores = GameState.rankScores1;
			GameState.rankTimes = GameState.rankTimes1;
			GameState.equipmentLevels = GameState.equipmentLevels1;
			GameState.challengeProgress = GameState.challengeProgress1;
		}

		// Challenges 10 and 11 keep their level. Otherwise the level is the first j (0..2) whose
		// threshold exceeds the record, or 3; for example, thresholds 100, 200 and 300 with a
		// record of 250 give 2.
		for (int i = 0; i < 12; i++) {
			switch (i) {
			case 10:
			case 11:
				break;
			default:
				GameState.challengeLevels[i] = 3;
				for (int j = 0; j < 3; j++) {
					if (ProgressRules.getThreshold(i, j) > GameState.challengeProgress[i]) {
						GameState.challengeLevels[i] = j;
						break;
					}
				}
				break;
			}
		}
	}

	/**
	 * Needs a constructed GameCore, because only the constructor sets sounds.
	 */
	public static void flush() {
		sounds.loadAll();
	}

	public final void updateTilt(float gravityX, float gravityY) {
		// Dividing by 9.8 turns m/s² into g, and each call moves tilt a tenth of the way toward
		// it; for example, tilt 0 with a reading of 9.8 gives 0.1, then 0.19.
		this.gravityX = gravityX / 9.8F;
		this.gravityY = gravityY / 9.8F;
		if (tiltX != this.gravityX) {
			tiltX += (this.gravityX - tiltX) / 10F;
		}
		if (tiltY != this.gravityY) {
			tiltY += (this.gravityY - tiltY) / 10F;
		}
	}

	public final void handleTouch(MotionEvent ev) {
		input.update(ev);
		// StageProgress sees the touch first, and the scene gets it only when StageProgress
		// returns false.
		if (!StageProgress.handleTouch(input)) {
			scene.handleTouch(input);
		}
	}

	@Override
	public final void draw(GL10 gl) {
		// Game state advances once for each frame drawn.
		update();
		scene.draw(gl);
		// The drawing order puts the event log over the scene and stage progress over both.
		eventLog.draw(gl);
		StageProgress.draw(gl);
	}

	public final void release() {
		SceneManager.pause();
	}

	@Override
	public final void update() {
		super.update();
		StageProgress.update();
		// While the overlay is showing, the scene stays frozen but the event log keeps updating.
		if (!StageProgress.isShowing()) {
			scene.update();
		}
		eventLog.update();
	}
}
