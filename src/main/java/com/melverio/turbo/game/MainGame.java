/*
 * Runs one race scene. The constructor loads every sprite set into static art holders, builds the
 * world layers, the player, a rival list shared with the scoreboard, and the popup, then publishes
 * itself in instance. onReset rebuilds a round from GameState and sets the static gameState to 0;
 * codes 1, 2 and 3 mean running, paused and finished, as the is* accessors show. Each onUpdate
 * handles a reset queued by restart, plays queued start sounds and checks the stage's finish rule,
 * but moves time and runners only while running. Static counters for distance, level and time
 * budget are exposed to other classes through static methods.
 */
package com.melverio.turbo.game;

import com.melverio.graphics.Sprite;
import com.melverio.graphics.scale.ScaleMode;
import com.melverio.graphics.screen.ScreenScale;
import com.melverio.touch.TouchState;
import com.melverio.sound.SoundTrack;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.ActivityHolder;
import com.melverio.turbo.FrameAnimation;
import com.melverio.turbo.PreferenceStore;
import com.melverio.turbo.SoundEffects;
import com.melverio.turbo.TurboResourceList;
import com.melverio.turbo.assets.art.BackgroundArt;
import com.melverio.turbo.assets.art.BoardArt;
import com.melverio.turbo.assets.art.CharacterArt;
import com.melverio.turbo.assets.art.CoinArt;
import com.melverio.turbo.assets.art.EffectArt;
import com.melverio.turbo.assets.art.HudArt;
import com.melverio.turbo.assets.art.LevelArt;
import com.melverio.turbo.assets.art.MenuArt;
import com.melverio.turbo.assets.art.ObstacleArt;
import com.melverio.turbo.assets.art.SpriteArt;
import com.melverio.turbo.assets.art.UiArt;
import com.melverio.turbo.progress.ProgressAssets;
import com.melverio.turbo.progress.ProgressRules;
import com.melverio.turbo.progress.RankAssets;
import com.melverio.turbo.progress.RewardTable;
import com.melverio.turbo.progress.ScoreAssets;
import com.melverio.turbo.progress.StageTable;
import com.melverio.turbo.world.Backdrop;
import com.melverio.turbo.world.EffectPool;
import com.melverio.turbo.world.Ground;
import com.melverio.turbo.world.ScoreBoard;
import com.melverio.turbo.world.SkyLayer;
import com.melverio.turbo.world.Stats;
import com.melverio.turbo.world.TrackLayer;
import com.melverio.turbo.world.popup.Popup;
import com.melverio.turbo.world.runner.Runner;
import com.melverio.turbo.world.runner.RunnerFactory;
import com.melverio.turbo.world.sprite.ShapeCache;
import com.melverio.turbo.world.sprite.ShapeSet;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

public final class MainGame extends GameScene {
	/**
	 * Only this instance is reset, refreshed and told to follow the player, while onDraw and
	 * onUpdate read the static cameraX, cameraY and speed on EffectPool.
	 */
	private EffectPool camera;
	private Ground ground;
	private SkyLayer sky;
	private Backdrop backdrop;
	private TrackLayer track;
	public Runner player;
	/**
	 * This same list object is handed to the ScoreBoard, so onReset clears and refills it in place
	 * rather than replacing it.
	 */
	private ArrayList<Runner> rivals;
	private ScoreBoard scoreBoard;
	public Popup popupLayer;
	/**
	 * Set by requestRebuild and consumed by the next onUpdate; onReset drops any request still
	 * pending.
	 */
	private static boolean refreshPending;
	/**
	 * Limits the catch-up popup to one showing per round; only onReset clears it.
	 */
	private boolean offerShown;
	/**
	 * Counts thresholds reached in RewardTable; it starts at 0 each round and checkLevelUp raises
	 * it by at most one per call.
	 */
	private static int level;
	/**
	 * Raw distance counter fed by addElapsed; every 40 units make one metre.
	 */
	private static int elapsedUnits;
	/**
	 * In stages 2 and 3 this counts down to 0, and reaching 0 ends the round; in the other stages
	 * it counts up by the frame delta.
	 */
	private static long timeBudget;
	/**
	 * Whole metres already credited to challenges 8 and 10, so addElapsed credits only the
	 * difference.
	 */
	private static int lastElapsedMetres;
	/**
	 * Set by restart so the reset runs at the start of the next onUpdate rather than on the
	 * caller's thread.
	 */
	private static boolean resetPending;
	/**
	 * Set by onReset so the start crowd and one of three start voices play exactly once, on the
	 * following onUpdate.
	 */
	private static boolean startMusicPending;
	/**
	 * 0 after onReset, 1 running, 2 paused, 3 finished; only resume and placeAndResume set it to
	 * 1.
	 */
	private static int gameState;
	/**
	 * Points at the most recently constructed scene, assigned as the constructor's last step.
	 */
	public static MainGame instance;

	public MainGame(TurboResourceList res) {
		UiArt.load(res);
		SpriteArt.load(res);
		BackgroundArt.load(res);
		BoardArt.load(res);
		MenuArt.load(res);

		// Each number is a resource index handed to Sprite; all sprites here keep their aspect
		// ratio.
		LevelArt.sprite11 = new Sprite(res, 11, ScaleMode.KeepRatio);
		LevelArt.sprite12 = new Sprite(res, 12, ScaleMode.KeepRatio);
		LevelArt.sprite13 = new Sprite(res, 13, ScaleMode.KeepRatio);
		// The frame arrays hold the Sprite objects created just above, so each array must be built
		// after its members.
		LevelArt.walkFrames = new Sprite[] { LevelArt.sprite11,
				LevelArt.sprite12, LevelArt.sprite13 };
		LevelArt.sprite9 = new Sprite(res, 9, ScaleMode.KeepRatio);
		LevelArt.sprite10 = new Sprite(res, 10, ScaleMode.KeepRatio);
		LevelArt.sprite14 = new Sprite(res, 14, ScaleMode.KeepRatio);
		LevelArt.sprite15 = new Sprite(res, 15, ScaleMode.KeepRatio);
		LevelArt.sprite16 = new Sprite(res, 16, ScaleMode.KeepRatio);
		LevelArt.sprite17 = new Sprite(res, 17, ScaleMode.KeepRatio);
		LevelArt.sprite26 = new Sprite(res, 26, ScaleMode.KeepRatio);
		LevelArt.sprite27 = new Sprite(res, 27, ScaleMode.KeepRatio);
		LevelArt.sprite28 = new Sprite(res, 28, ScaleMode.KeepRatio);
		LevelArt.sprite34 = new Sprite(res, 34, ScaleMode.KeepRatio);
		LevelArt.sprite37 = new Sprite(res, 37, ScaleMode.KeepRatio);
		LevelArt.sprite38 = new Sprite(res, 38, ScaleMode.KeepRatio);
		LevelArt.sprite41 = new Sprite(res, 41, ScaleMode.KeepRatio);
		LevelArt.sprite42 = new Sprite(res, 42, ScaleMode.KeepRatio);
		LevelArt.sprite43 = new Sprite(res, 43, ScaleMode.KeepRatio);
		LevelArt.idleFrames = new Sprite[] { LevelArt.sprite41,
				LevelArt.sprite42, LevelArt.sprite43 };
		LevelArt.sprite44 = new Sprite(res, 44, ScaleMode.KeepRatio);
		LevelArt.sprite45 = new Sprite(res, 45, ScaleMode.KeepRatio);
		LevelArt.runAnim = new FrameAnimation(res, new int[] { 18,
		        19, 20, 21 });
		LevelArt.jumpAnim = new FrameAnimation(res, new int[] {
		        22, 23, 24, 25 });
		LevelArt.rushAnim = new FrameAnimation(res, new int[] {
		        39, 40 });

		HudArt.pauseButton = new Sprite(res, 480, ScaleMode.KeepRatio);
		HudArt.restartButton = new Sprite(res, 462, ScaleMode.KeepRatio);
		HudArt.menuButton = new Sprite(res, 463, ScaleMode.KeepRatio);
		HudArt.soundOnIcon = new Sprite(res, 464, ScaleMode.KeepRatio);
		HudArt.soundOffIcon = new Sprite(res, 465, ScaleMode.KeepRatio);
		HudArt.rankIcon = new Sprite(res, 466, ScaleMode.KeepRatio);
		HudArt.storeButton = new Sprite(res, 481, ScaleMode.KeepRatio);
		HudArt.shareButton = new Sprite(res, 482, ScaleMode.KeepRatio);
		HudArt.ribbon1 = new Sprite(res, 470, ScaleMode.KeepRatio);
		HudArt.ribbon2 = new Sprite(res, 471, ScaleMode.KeepRatio);
		HudArt.ribbon3 = new Sprite(res, 472, ScaleMode.KeepRatio);
		HudArt.star = new Sprite(res, 475, ScaleMode.KeepRatio);
		HudArt.starEmpty = new Sprite(res, 476, ScaleMode.KeepRatio);
		HudArt.coinIcon = new Sprite(res, 477, ScaleMode.KeepRatio);
		HudArt.coinSmall = new Sprite(res, 478, ScaleMode.KeepRatio);
		HudArt.coinBig = new Sprite(res, 479, ScaleMode.KeepRatio);
		HudArt.tutorialHand = new Sprite(res, 489, ScaleMode.KeepRatio);
		HudArt.nextButton = new Sprite(res, 492, ScaleMode.KeepRatio);
		HudArt.number1 = new Sprite(res, 499, ScaleMode.KeepRatio);
		HudArt.number2 = new Sprite(res, 500, ScaleMode.KeepRatio);
		HudArt.number3 = new Sprite(res, 501, ScaleMode.KeepRatio);
		HudArt.number4 = new Sprite(res, 502, ScaleMode.KeepRatio);
		HudArt.medal = new Sprite(res, 474, ScaleMode.KeepRatio);
		HudArt.numbers = new Sprite[] { HudArt.number1, HudArt.number2,
		        HudArt.number3, HudArt.number4 };
		HudArt.ribbons = new Sprite[] { HudArt.ribbon1, HudArt.ribbon2,
		        HudArt.ribbon3 };
		HudArt.lockIcon = new Sprite(res, 503, ScaleMode.KeepRatio);
		HudArt.unlockIcon = new Sprite(res, 504, ScaleMode.KeepRatio);
		HudArt.stageLabel1 = new FrameAnimation(res, new int[] {
		        493, 494 });
		HudArt.stageLabel2 = new FrameAnimation(res, new int[] {
		        495, 496 });
		HudArt.stageLabel3 = new FrameAnimation(res, new int[] {
		        497, 498 });
		HudArt.stageLabels = new FrameAnimation[] { HudArt.stageLabel1,
		        HudArt.stageLabel2, HudArt.stageLabel3 };
		HudArt.shapes = new ShapeSet();

		EffectArt.load(res);
		ObstacleArt.load(res);
		ShapeCache.init();

		CharacterArt.hudBackground = new Sprite(res, 257, ScaleMode.KeepRatio);
		CharacterArt.hudFrame = new Sprite(res, 256, ScaleMode.KeepRatio);
		CharacterArt.hudBar = new Sprite(res, 258, ScaleMode.KeepRatio);
		CharacterArt.medalGold = new Sprite(res, 260, ScaleMode.KeepRatio);
		CharacterArt.medalSilver = new Sprite(res, 259, ScaleMode.KeepRatio);
		CharacterArt.medalBronze = new Sprite(res, 261, ScaleMode.KeepRatio);
		CharacterArt.portrait = new Sprite(res, 205, ScaleMode.KeepRatio);
		CharacterArt.pointer = new Sprite(res, 216, ScaleMode.KeepRatio);
		// Fifty slots are allocated but only 0 to 27 are filled, each slot with its own resource
		// index, so slot order does not follow resource order and higher slots stay null.
		CharacterArt.frames = new Sprite[50];
		CharacterArt.frames[2] = new Sprite(res, 206, ScaleMode.KeepRatio);
		CharacterArt.frames[1] = new Sprite(res, 207, ScaleMode.KeepRatio);
		CharacterArt.frames[0] = new Sprite(res, 208, ScaleMode.KeepRatio);
		CharacterArt.frames[3] = new Sprite(res, 209, ScaleMode.KeepRatio);
		CharacterArt.frames[6] = new Sprite(res, 212, ScaleMode.KeepRatio);
		CharacterArt.frames[5] = new Sprite(res, 213, ScaleMode.KeepRatio);
		CharacterArt.frames[4] = new Sprite(res, 214, ScaleMode.KeepRatio);
		CharacterArt.frames[7] = new Sprite(res, 215, ScaleMode.KeepRatio);
		CharacterArt.frames[8] = new Sprite(res, 227, ScaleMode.KeepRatio);
		CharacterArt.frames[9] = new Sprite(res, 228, ScaleMode.KeepRatio);
		CharacterArt.frames[10] = new Sprite(res, 226, ScaleMode.KeepRatio);
		CharacterArt.frames[12] = new Sprite(res, 219, ScaleMode.KeepRatio);
		CharacterArt.frames[11] = new Sprite(res, 218, ScaleMode.KeepRatio);
		CharacterArt.frames[13] = new Sprite(res, 217, ScaleMode.KeepRatio);
		CharacterArt.frames[15] = new Sprite(res, 220, ScaleMode.KeepRatio);
		CharacterArt.frames[16] = new Sprite(res, 221, ScaleMode.KeepRatio);
		CharacterArt.frames[17] = new Sprite(res, 224, ScaleMode.KeepRatio);
		CharacterArt.frames[14] = new Sprite(res, 210, ScaleMode.KeepRatio);
		CharacterArt.frames[18] = new Sprite(res, 229, ScaleMode.KeepRatio);
		CharacterArt.frames[19] = new Sprite(res, 231, ScaleMode.KeepRatio);
		CharacterArt.frames[20] = new Sprite(res, 233, ScaleMode.KeepRatio);
		CharacterArt.frames[22] = new Sprite(res, 223, ScaleMode.KeepRatio);
		CharacterArt.frames[23] = new Sprite(res, 222, ScaleMode.KeepRatio);
		CharacterArt.frames[24] = new Sprite(res, 225, ScaleMode.KeepRatio);
		CharacterArt.frames[21] = new Sprite(res, 211, ScaleMode.KeepRatio);
		CharacterArt.frames[25] = new Sprite(res, 230, ScaleMode.KeepRatio);
		CharacterArt.frames[26] = new Sprite(res, 232, ScaleMode.KeepRatio);
		CharacterArt.frames[27] = new Sprite(res, 234, ScaleMode.KeepRatio);

		CoinArt.load(res);
		ProgressAssets.load();
		ScoreAssets.load();
		RankAssets.load();

		// The world objects share references: the sky gets the camera, every runner gets the track
		// and ground, and the scoreboard gets the player, the rival list, the camera and this
		// scene.
		this.camera = new EffectPool();
		this.ground = new Ground();
		this.sky = new SkyLayer(this.camera);
		this.backdrop = new Backdrop();
		this.track = new TrackLayer(res);
		this.player = new Runner(this.track, this.ground, true);
		this.rivals = new ArrayList<Runner>();
		this.scoreBoard = new ScoreBoard(res, this.player, this.rivals,
		        this.camera, this);
		this.popupLayer = new Popup(res, this);

		instance = this;
	}

	/**
	 * The argument is added to a counter where every 40 units make one metre. Each new whole metre
	 * is added once to the progress of challenges 8 and 10. For example, with lastElapsedMetres at
	 * 1 and 75 units stored, adding 10 gives 85, so metres is 2 and each progress gains 1.
	 */
	public static void addElapsed(int units) {
		elapsedUnits += units;
		int metres = elapsedUnits / 40;

		// Calls that do not cross a metre boundary leave the progress alone, so a metre is never
		// counted twice.
		if (lastElapsedMetres < metres) {
			GameState.challengeProgress[8] += metres - lastElapsedMetres;
			GameState.challengeProgress[10] += metres - lastElapsedMetres;

			ProgressRules.tryUnlock(8);
			ProgressRules.tryUnlock(10);

			lastElapsedMetres = metres;
		}

		// Stat slot 22 is rewritten on every call with the whole metres, even when no new metre
		// was credited.
		Stats.values[22] = elapsedUnits / 40;
	}

	public static int getLevel() {
		return level;
	}

	/**
	 * Integer division truncates, so 79 stored units read as 1 metre.
	 */
	public static int getElapsedMetres() {
		return elapsedUnits / 40;
	}

	public static long getTimeBudget() {
		return timeBudget;
	}

	public static boolean isFinished() {
		return gameState == 3;
	}

	public static boolean isPaused() {
		return gameState == 2;
	}

	public static boolean isRunning() {
		return gameState == 1;
	}

	/**
	 * Unlike onPause, this pauses from any state and saves nothing.
	 */
	public static void pause() {
		gameState = 2;
	}

	public static void resume() {
		gameState = 1;
	}

	/**
	 * Only queues the reset for the next onUpdate and posts message (0, 0) through ActivityHolder.
	 */
	public static void restart() {
		resetPending = true;
		ActivityHolder.postMessage(0, 0);
	}

	public static void requestRebuild() {
		// The camera refresh happens on the next onUpdate, and only once per request.
		refreshPending = true;
	}

	/**
	 * Records rush stats, plays the photo sound and pauses the first background track, then picks
	 * a voice and crowd pair by stage and rank before showing the result. Setting gameState to 3
	 * last makes the finish check in onUpdate skip later frames, so this runs once per round.
	 */
	private void finishRound() {
		if (this.player.hasRush()) {
			Stats.values[11] = 1;
		}
		Stats.values[12] = this.player.rushCount;
		GameCore.sounds.play(SoundEffects.PHOTO);
		GameCore.sounds.pause(SoundEffects.GAME_BG1);
		// A 0 or 1 that picks the first or second variant of whichever voice pair applies.
		int pick = GameCore.getRandom().nextInt(2);
		SoundTrack crowdSound = null;
		SoundTrack voiceSound = null;
		switch (GameState.selectedStage) {
		case 0:
		case 1:
			// Ranks 1, 2 to 3, 4 to 5 and 6 to 8 each map to their own voice and crowd constants;
			// any other rank leaves both null, so neither sound plays.
			switch (this.getRank()) {
			case 1:
				voiceSound = (pick == 0) ? SoundEffects.VOICE_FINISH_GOOD1
				        : SoundEffects.VOICE_FINISH_GOOD2;
				crowdSound = SoundEffects.VOICE_FINISH_GOOD_CROWD;
				break;
			case 2:
			case 3:
				voiceSound = (pick == 0) ? SoundEffects.VOICE_FINISH_NORM1
				        : SoundEffects.VOICE_FINISH_NORM2;
				crowdSound = SoundEffects.VOICE_FINISH_GOOD_CROWD;
				break;
			case 4:
			case 5:
				voiceSound = (pick == 0) ? SoundEffects.VOICE_FINISH_BAD1
				        : SoundEffects.VOICE_FINISH_BAD2;
				crowdSound = SoundEffects.VOICE_FINISH_NORMAL_CROWD;
				break;
			case 6:
			case 7:
			case 8:
				voiceSound = (pick == 0) ? SoundEffects.VOICE_FINISH_BEST1
				        : SoundEffects.VOICE_FINISH_BEST2;
				crowdSound = SoundEffects.VOICE_FINISH_BAD_CROWD;
				break;
			}
			break;
		// Stages 2, 3 and 4 use the same pair whatever the rank; unlisted stage values play
		// nothing.
		case 2:
		case 3:
		case 4:
			voiceSound = (pick == 0) ? SoundEffects.VOICE_FINISH_BAD1
			        : SoundEffects.VOICE_FINISH_BAD2;
			crowdSound = SoundEffects.VOICE_FINISH_NORMAL_CROWD;
			break;
		}
		if (voiceSound != null && crowdSound != null) {
			GameCore.sounds.play(crowdSound);
			GameCore.sounds.play(voiceSound);
		}
		this.scoreBoard.showResult();
		gameState = 3;
	}

	/**
	 * Rank is 1 plus the number of rivals strictly ahead, with every distance truncated to int.
	 * For example, a player at 120.9 reads as 120, so a rival at 120.5 does not count but one at
	 * 121 does, giving rank 2.
	 */
	public int getRank() {
		float distance = (int) this.player.distance;
		int rank = 1;
		for (int index = 0; index < this.rivals.size(); ++index) {
			if ((int) this.rivals.get(index).distance > distance) {
				++rank;
			}
		}
		return rank;
	}

	/**
	 * Compares the player's truncated distance with the next threshold times 1000; on reaching it,
	 * adds that level's reward to the time budget, raises level and shows the new level and the
	 * next target. Passing several thresholds at once takes one call per threshold. Stat slot 21
	 * is written on every call.
	 */
	private void checkLevelUp() {
		int threshold = RewardTable.getThreshold(level + 1) * 1000;
		if ((int) this.player.distance >= threshold) {
			timeBudget += RewardTable.getReward(level + 1);
			this.scoreBoard.setStatusValue(++level);
			this.scoreBoard.setNextTarget(RewardTable.getThreshold(level + 1) * 1000);
			GameCore.sounds.play(SoundEffects.TIME_ADD);
		}
		Stats.values[21] = level;
	}

	@Override
	public final void onPause() {
		if (gameState == 1) {
			gameState = 2;
			PreferenceStore.saveAll();
		}
	}

	@Override
	public final void onTouch(TouchState touch) {
		// While the popup is up it takes every touch and the scoreboard gets none.
		if (this.popupLayer.isVisible()) {
			this.popupLayer.onTouch(touch);
		} else {
			this.scoreBoard.onTouch(touch);
		}
	}

	@Override
	public final void onDraw(GL10 gl) {
		// The sky is drawn without the camera offset, before any push.
		this.sky.draw(gl);
		gl.glPushMatrix();
		// Track, rivals, player and ground are shifted by the full camera offset, and the pop
		// restores the matrix for the next group.
		gl.glTranslatef(ScreenScale.scaleX(-EffectPool.cameraX),
		        ScreenScale.scaleY(-EffectPool.cameraY), 0);
		this.track.draw(gl);
		for (int index = 0; index < this.rivals.size(); ++index) {
			this.rivals.get(index).draw(gl);
		}
		this.player.draw(gl);
		this.ground.draw(gl);
		gl.glPopMatrix();
		gl.glPushMatrix();
		// The backdrop follows only the camera's vertical offset and is drawn after the world
		// layers.
		gl.glTranslatef(0.0F, ScreenScale.scaleY(-EffectPool.cameraY), 0.0F);
		this.backdrop.draw(gl);
		gl.glPopMatrix();
		// Scoreboard and popup are drawn last with no translation, so they stay fixed on screen.
		this.scoreBoard.draw(gl);
		if (this.popupLayer.isVisible()) {
			this.popupLayer.draw(gl);
		}

	}

	/**
	 * When paid, finds the three rivals furthest ahead by truncated distance, then bumps the third
	 * of them against the player and marks the player finished. The paid branch needs at least
	 * three rivals, because third is dereferenced.
	 */
	public final void placeAndResume(boolean paid) {
		if (paid) {
			System.out.println("crazy MainGame place>6");
			// find the leading rival, then the best of the rest, then the third-placed one
			int leaderIndex = 0;
			Runner leader = null;
			for (int i = 0; i < this.rivals.size(); i++) {
				Runner rival = this.rivals.get(i);
				// The strict comparison keeps the earliest rival among equal distances, which the
				// second and third searches then skip by index.
				if ((leader == null) || ((int) leader.distance < (int) rival.distance)) {
					leader = rival;
					leaderIndex = i;
				}

			}
			int secondIndex = 0;
			Runner second = null;
			for (int i = 0; i < this.rivals.size(); i++) {

				Runner rival = this.rivals.get(i);
				if ((i != leaderIndex) && ((second == null) || ((int) second.distance < (int) rival.distance))) {
					second = rival;
					secondIndex = i;
				}

			}
			Runner third = null;
			for (int i = 0; i < this.rivals.size(); i++) {

				Runner rival = this.rivals.get(i);
				if ((i != secondIndex) && (i != leaderIndex) && ((third == null) || ((int) third.distance < (int) rival.distance))) {
					third = rival;
				}

			}
			third.bump(2, this.player);
			this.player.finished = true;
			this.player.finish();
		}
		// Play resumes whether or not the place was paid for.
		gameState = 1;
	}

	@Override
	public final void onReset() {
		GameCore.clearInput();
		Stats.reset();
		this.popupLayer.reset();
		resetPending = false;
		startMusicPending = true;
		refreshPending = false;
		gameState = 0;
		this.offerShown = false;
		System.out.println("crazy MainGame reset gameMode:"
		        + GameState.selectedStage);
		// Stages 0, 1 and 4 start the budget at 0 and count up, stage 2 starts with reward 0, and
		// stage 3 starts at 90000; any other stage keeps the previous value.
		switch (GameState.selectedStage) {
		case 0:
		case 1:
		case 4: {
			timeBudget = 0;
			break;
		}
		case 2: {
			timeBudget = RewardTable.getReward(0);
			break;
		}
		case 3: {
			timeBudget = 90000;
			break;
		}
		}

		elapsedUnits = 0;
		lastElapsedMetres = 0;
		level = 0;
		this.sky.reset();
		this.backdrop.reset();
		this.track.reset();
		this.ground.reset();
		int laneIndex = 0;
		// Save slot 0 starts the player in lane 4, slot 1 in lane 2, and any other slot in lane 0.
		switch (GameState.saveSlot) {
		case 0: {
			laneIndex = 4;
			break;
		}
		case 1: {
			laneIndex = 2;
			break;
		}
		}

		this.player.reset(0, laneIndex, GameState.equipmentLevels);
		this.player.setScale(GameState.scale);
		this.camera.reset();
		this.rivals.clear();
		int[][] loadout;
		// Stage 0 takes its layout from the current tournament race; other stages use the stage's
		// own layout, and each row becomes one rival.
		if (GameState.selectedStage == 0) {
			loadout = StageTable.getLayout(GameState.tournamentRace);
		} else {
			loadout = StageTable.getStageLayout(GameState.selectedStage);
		}
		for (int index = 0; index < loadout.length; ++index) {
			switch (GameState.saveSlot) {
			case 0: {
				GameCore.getRandom().nextInt(3);
				break;
			}
			case 1: {
				GameCore.getRandom().nextInt(3);
				break;
			}
			}
			// The first seven rivals get 70, 140 and so on up to 490 as the first factory
			// argument; later ones get 1000, 1500 and upward in steps of 500. The lane-mode
			// argument is 2 when the player uses double lanes, otherwise 1.
			if (index < 7) {
				if (this.player.doubleLane) {
					this.rivals.add(new RunnerFactory(this.track, this.ground)
					        .create((index + 1) * 70, 2, loadout[index]));
				} else {
					this.rivals.add(new RunnerFactory(this.track, this.ground)
					        .create((index + 1) * 70, 1, loadout[index]));
				}
				continue;
			}
			if (this.player.doubleLane) {
				this.rivals.add(new RunnerFactory(this.track, this.ground)
				        .create((index - 6) * 500 + 500, 2, loadout[index]));
				continue;
			}
			this.rivals.add(new RunnerFactory(this.track, this.ground).create((index - 6) * 500 + 500, 1,
			        loadout[index]));
		}

		// Read after track.reset so the scoreboard gets the new round's finish line.
		this.scoreBoard.setFinishLine(this.track.getFinishLine());
		GameCore.sounds.pauseAll();
		GameCore.sounds.play(GameState.music);
		// Writes stat slot 21 for the new round, and raises the level at once if the first
		// threshold is already within the player's distance.
		this.checkLevelUp();
	}

	@Override
	public final void onUpdate() {

		// A queued reset runs first, so the rest of this frame works on the fresh round.
		if (resetPending) {
			this.onReset();
		}
		if (startMusicPending) {
			startMusicPending = false;
			GameCore.sounds.play(SoundEffects.START_CROWD);
			switch (GameCore.getRandom().nextInt(3)) {
			case 0: {
				GameCore.sounds.play(SoundEffects.START_VOICE1);
				break;
			}
			case 1: {
				GameCore.sounds.play(SoundEffects.START_VOICE2);
				break;
			}
			case 2: {
				GameCore.sounds.play(SoundEffects.START_VOICE3);
				break;
			}
			}
		}
		// The finish check runs in every state except finished: stages 0 and 1 end once the player
		// is strictly past the finish line, stages 2 and 3 when the budget reaches 0, and stage 4
		// when the player ranks first.
		if (!isFinished()) {
			switch (GameState.selectedStage) {
			case 0:
			case 1: {
				if ((int) this.player.distance > this.track.getFinishLine()) {
					this.finishRound();
				}
				break;
			}
			case 2:
			case 3: {
				if (timeBudget <= 0L) {
					this.finishRound();
				}
				break;
			}
			case 4: {
				if (this.getRank() == 1) {
					this.finishRound();
				}
				break;
			}
			}
		}
		// The scoreboard freezes only while paused. Stage 2 sets no value here because
		// checkLevelUp shows its level.
		if (gameState != 2) {
			switch (GameState.selectedStage) {
			case 0:
			case 1:
			case 4: {
				this.scoreBoard.setStatusValue(this.getRank());
				break;
			}
			case 3: {
				this.scoreBoard.setElapsedMetres(elapsedUnits / 40);
				break;
			}
			}
			this.scoreBoard.update();
		}
		// Sky, backdrop and track scroll every frame, even while paused or finished.
		this.sky.update();
		this.backdrop.scroll(EffectPool.speed);
		this.track.scrollTo(this.player.getX());

		if (gameState == 1) {
			switch (GameState.selectedStage) {
			// There is no break, so stage 2 runs the level check and then also counts its budget
			// down with stage 3.
			case 2: {
				this.checkLevelUp();
			}
			case 3: {
				timeBudget -= GameCore.getFrameDelta();
				// Clamping at 0 keeps the budget from going negative, and the finish check's <= 0
				// still ends the round on the next frame.
				if (timeBudget < 0) {
					timeBudget = 0;
				}
				break;
			}
			default: {
				timeBudget += GameCore.getFrameDelta();
			}
			}
			this.player.update();
			this.ground.update();
			// Rivals are updated before being compared; among equal truncated distances the
			// earliest rival stays leader.
			Runner leader = null;
			for (int index = 0; index < this.rivals.size(); ++index) {
				this.rivals.get(index).update();
				if (leader == null) {
					leader = this.rivals.get(index);
				} else if ((int) this.rivals.get(index).distance <= (int) leader.distance) {
					continue;
				}
				leader = this.rivals.get(index);

			}
			// leader is read only after getRank() >= 6 holds, which needs at least five rivals, so
			// it is not null there. Integer division sets the trigger point: a finish line of 1005
			// gives 100 * 9 = 900.
			if (!this.player.isBoosting() && !this.offerShown && this.getRank() >= 6
			        && (int) leader.distance > this.track.getFinishLine() / 10 * 9) {
				this.offerShown = true;
				this.player.freeze();
				this.popupLayer.show();
				gameState = 2;
			}
		}
		// One camera refresh serves any number of requests made since the last frame.
		if (refreshPending) {
			refreshPending = false;
			this.camera.refresh();
		}
		// The camera aims 130 units above the player's y and updates every frame, whatever the
		// game state.
		this.camera.follow(this.player.getX(), (int) (this.player.y - 130.0f));
		this.camera.update();
	}
}
