/*
 * Plays whole races in Robolectric and checks places, saved progress, sounds, drawn textures, and
 * the pause and purchase flows. Each test launches the game through Start with the RecordingGL's
 * GL10 and taps past the opening panels. It then selects a stage through the scene's StageListener
 * and draws COUNTDOWN frames before moving runners with reset and drawing more frames. Private
 * state such as rivals, scoreBoard, scene and soundPool is read through Start.field reflection,
 * and MainGame's static timeBudget is written the same way.
 */
package com.melverio.turbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.media.SoundPool;

import cn.cmgame.billing.api.GameInterface;

import com.aml.bpbxy.egame.muzhiwan.R;
import com.melverio.graphics.RecordingGL;
import com.melverio.turbo.game.MainGame;
import com.melverio.turbo.game.StageListener;
import com.melverio.turbo.world.runner.Runner;
import com.melverio.turbo.world.sprite.ShapeCache;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * At mdpi one dp is one pixel, so the screen is 800x480 pixels, the same size Start gives the
 * surface, and tap coordinates need no scaling.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class RaceTest {

	/** Frames of the three second countdown, and one more for the race's reset. */
	private static final int COUNTDOWN = 92;

	private final RecordingGL recorder = new RecordingGL();
	private CrazyStartActivity activity;

	@After
	public void unpaid() {
		// GameInterface keeps its answer in a static field, so the paid result (1) that one test
		// sets is put back to 2, the unpaid answer, after every test.
		GameInterface.setResult(2);
	}

	/** Starts past the first run's panels, on the menu with stage 1 in focus. */
	private void start() {
		activity = Start.launch("460001234567890", recorder.gl);
		// The first two frames draw the opening screens before the taps; Start.tap takes y-up
		// design coordinates and flips them with 480 - y.
		Start.frames(2);
		Start.tap(589, 377);
		Start.tap(400, 132);
		Start.frames(1);
	}

	private void race(int stage) {
		// The stage is chosen by calling the scene's StageListener directly rather than by
		// tapping, and the countdown is waited out so the race is running on return.
		start();
		((StageListener) Start.field(CrazyStartActivity.gameCore, "scene")).onStageSelected(stage);
		Start.frames(COUNTDOWN);
	}

	private static Runner player() {
		return MainGame.instance.player;
	}

	private static Runner rival(int index) {
		return (Runner) ((ArrayList) Start.field(MainGame.instance, "rivals")).get(index);
	}

	private static Object board(String name) {
		// Reads a private field of the score board, such as place, result or status.
		return Start.field(Start.field(MainGame.instance, "scoreBoard"), name);
	}

	/** Puts the player a quarter metre short of the given metre, from a standstill. */
	private static void putPlayer(int metres) {
		// At 40 units a metre, putPlayer(1001) gives 40030, which is 1000.75 m, so a few frames of
		// running carry the player past the mark.
		player().reset(metres * 40 - 10, 0, GameState.equipmentLevels);
	}

	private boolean drew(int texture) {
		return recorder.drew(CrazyStartActivity.resourceList.get(texture));
	}

	private static boolean played(int sound) {
		return shadowOf((SoundPool) Start.field(GameCore.sounds, "soundPool")).wasResourcePlayed(sound);
	}

	private static void setBudget(long ms) throws Exception {
		Field budget = MainGame.class.getDeclaredField("timeBudget");
		budget.setAccessible(true);
		// The owner is null because timeBudget is static; a test can shrink it so time runs out
		// within a frame or two.
		budget.set(null, ms);
	}

	/** Five rivals between 925 and 965 m, the first in the lead; the player is sixth. */
	private static void fiveRivalsNearTheEnd() {
		for (int i = 0; i < 5; i++) {
			// Rival 0 gets 38600, which is 965 m, and rival 4 gets 37000, which is 925 m.
			rival(i).reset(38600 - 400 * i, i, new int[] { 0 });
		}
		// One frame lets the game react to the new positions; the place offer tests expect its
		// popup to be open after it.
		Start.frames(1);
	}

	@Test
	public void tapOnAStageRacesItToThePlaceWithItsPicturesAndSounds() {
		start();
		// Clears the sounds played so far, so the start sounds checked below come from this tap.
		shadowOf((SoundPool) Start.field(GameCore.sounds, "soundPool")).clearPlayed();
		Start.tap(400, 200);
		Start.frames(1);
		MediaPlayer music = ((MediaPlayer[]) Start.field(GameCore.sounds, "players"))[
				SoundEffects.GAME_BG1.getStreamId()];
		assertTrue(music.isPlaying());
		assertTrue(played(R.raw.start_crowd));
		assertTrue(played(R.raw.start_voice1) || played(R.raw.start_voice2) || played(R.raw.start_voice3));
		Start.frames(COUNTDOWN);
		putPlayer(1001);
		Start.frames(20);
		assertEquals(1, GameState.selectedStage);
		assertTrue(MainGame.isFinished());
		assertEquals(1, board("place"));
		assertTrue(played(R.raw.voice_finish_good_crowd));
		assertTrue(played(R.raw.voice_finish_good1) || played(R.raw.voice_finish_good2));
		// The race music stops once the race has finished.
		assertFalse(music.isPlaying());
		// Spring's sky, hills, front strip, road and prop; the line; both runners; HUD; result.
		int[] shown = { 364, 330, 344, 359, 346, 195, 56, 278, 90, 266, 269, 263, 300, 304, 292, 295 };
		for (int texture : shown) {
			// The message names the texture index, so a failure shows which picture was not drawn.
			assertTrue("texture " + texture, drew(texture));
		}
	}

	@Test
	public void tournamentWinRecordsStarsTimeAndNextRaceAndRunsTheChallenges() {
		start();
		// The first equipment level is set to 7 so the saved best equipment level can be checked
		// against it.
		GameState.equipmentLevels[0] = 7;
		((StageListener) Start.field(CrazyStartActivity.gameCore, "scene")).onStageSelected(0);
		Start.frames(COUNTDOWN);
		putPlayer(1001);
		Start.frames(20);
		assertEquals(7, PreferenceStore.getValue("0S0"));
		assertEquals(1, PreferenceStore.getValue("0F0"));
		assertTrue(GameState.levelRecords[0] > 0);
		assertEquals(GameState.levelRecords[0], PreferenceStore.getValue("0T0"));
		assertEquals(1, PreferenceStore.getValue("R"));
		assertEquals(1, PreferenceStore.getValue("0E"));
		// refreshProgress counts the stars, updateBestScore the best equipment level.
		assertEquals(3, PreferenceStore.getValue("0L6"));
		assertEquals(7, PreferenceStore.getValue("0L4"));
	}

	@Test
	public void relayGainsTimeAtACheckpointAndEndsWhenTheTimeRunsOut() throws Exception {
		race(2);
		long budget = MainGame.getTimeBudget();
		// The relay starts with a budget of up to 60000 ms.
		assertTrue(budget > 59000 && budget <= 60000);
		putPlayer(1000);
		Start.frames(10);
		assertEquals(1, MainGame.getLevel());
		// Crossing the checkpoint raises the level to 1 and adds more than 44 s, even after the
		// ten frames' time is taken off.
		assertTrue(MainGame.getTimeBudget() > budget + 44000);
		assertTrue(played(R.raw.time_add));
		setBudget(1);
		// A 1 ms budget runs out within the next 33 ms frame; two frames are drawn so the race has
		// ended by the asserts.
		Start.frames(2);
		assertTrue(MainGame.isFinished());
		assertEquals(1, board("result"));
	}

	@Test
	public void timingRaceStopsAtZeroAndEndsWithTheDistance() throws Exception {
		race(3);
		assertTrue(MainGame.getTimeBudget() > 89000);
		Start.frames(60);
		// At 20 ms, less than one frame, the next frame clamps the budget to 0, and the race only
		// ends on the frame after that, as the asserts check.
		setBudget(20);
		Start.frames(1);
		assertEquals(0, MainGame.getTimeBudget());
		assertFalse(MainGame.isFinished());
		Start.frames(1);
		assertTrue(MainGame.isFinished());
		assertTrue(MainGame.getElapsedMetres() > 0);
		assertEquals(MainGame.getElapsedMetres(), board("result"));
	}

	@Test
	public void chaseEndsWhenThePlayerLeads() {
		race(4);
		Start.frames(1);
		assertFalse(MainGame.isFinished());
		Runner leader = rival(0);
		// Scans all eight rivals for the one furthest ahead.
		for (int i = 1; i < 8; i++) {
			leader = rival(i).distance > leader.distance ? rival(i) : leader;
		}
		leader.bump(1, player());
		Start.frames(1);
		assertTrue(MainGame.isFinished());
		assertEquals(1, board("place"));
	}

	@Test
	public void rivalsStartSeventyApartThenFiveHundredOnEverySecondLaneBesideAWidePlayer() {
		start();
		// A scale of 1.4 makes the player take two lanes.
		GameState.scale = 1.4f;
		((StageListener) Start.field(CrazyStartActivity.gameCore, "scene")).onStageSelected(4);
		Start.frames(1);
		assertTrue(player().doubleLane);
		int[] starts = { 70, 140, 210, 280, 350, 420, 490, 1000 };
		for (int i = 0; i < starts.length; i++) {
			assertEquals(starts[i], rival(i).getX());
			// Every rival's y offset from rival 0 must be an even number of 16-unit lanes: for
			// example, an offset of 32 gives 2, and 2 % 2 is 0.
			assertEquals(0, (int) (rival(i).y - rival(0).y) / 16 % 2);
		}
	}

	@Test
	public void rivalsLevelWithThePlayerShareItsPlace() {
		race(1);
		for (int ahead = 0; ahead <= 1; ahead++) {
			for (int i = 0; i < 7; i++) {
				// The player is at 4000 units, which is 100 m. Rivals at 4010 (100.25 m) are in
				// the same metre and count as level. Rival 0 at 4040 is 101 m, a full metre ahead,
				// which moves the player to second.
				rival(i).reset(i < ahead ? 4040 : 4010, 0, new int[] { 0 });
			}
			player().reset(4000, 0, GameState.equipmentLevels);
			// Clearing the record makes the check see only the next frame.
			recorder.drawn.clear();
			Start.frames(1);
			assertEquals(1 + ahead, board("status"));
			// The HUD is expected to draw texture 305's name followed by the score digit shape of
			// the player's place.
			assertTrue(recorder.drawn.contains(CrazyStartActivity.resourceList.get(305).getTextureName()
					+ Arrays.toString(ShapeCache.digits[ShapeCache.SCORE][1 + ahead])));
		}
	}

	@Test
	public void pauseResumeRushRestartSaveOnPauseAndBackToTheMenu() {
		race(1);
		Start.tap(40, 430);
		assertTrue(MainGame.isPaused());
		Start.frames(1);
		assertTrue(drew(270));
		Start.tap(200, 150);
		assertTrue(MainGame.isRunning());
		// A tap at the top right starts the player's boost.
		Start.tap(730, 50);
		assertTrue(player().isBoosting());
		Start.tap(40, 430);
		// From the pause panel, this tap restarts the race: the game stops running and the player
		// is back at x 0.
		Start.tap(400, 150);
		Start.frames(1);
		assertFalse(MainGame.isRunning());
		assertEquals(0, player().getX());
		Start.frames(COUNTDOWN);
		GameState.challengeProgress[9] = 1234;
		// Pausing the activity also pauses the race and saves challenge 9's progress.
		activity.onPause();
		assertTrue(MainGame.isPaused());
		assertEquals(1234, PreferenceStore.getValue("0L9"));
		// This tap on the pause panel leaves the race for the menu, and the menu music plays.
		Start.tap(600, 150);
		assertFalse((Boolean) Start.field(Start.field(CrazyStartActivity.gameCore, "scene"), "racing"));
		assertEquals(SoundEffects.COVER, GameState.music);
	}

	@Test
	public void placeOfferUnpaidResumesAndPaidPlacesThirdAndEnds() {
		race(1);
		fiveRivalsNearTheEnd();
		assertTrue(MainGame.instance.popupLayer.isVisible());
		assertTrue(MainGame.isPaused());
		assertTrue(drew(95));
		// With the unpaid answer, asking for purchase "013" closes the popup and resumes the race.
		Start.tap(400, 250);
		assertEquals("013", GameInterface.lastBillingIndex);
		assertFalse(MainGame.instance.popupLayer.isVisible());
		assertTrue(MainGame.isRunning());

		// With the paid answer, the same tap in a restarted race ends it with the player third,
		// ahead of three of the five rivals.
		GameInterface.setResult(1);
		MainGame.restart();
		Start.frames(COUNTDOWN);
		fiveRivalsNearTheEnd();
		Start.tap(400, 250);
		Start.frames(1);
		assertTrue(MainGame.isFinished());
		assertEquals(3, board("place"));
	}

	@Test
	public void declinedPlaceOfferDoesNotOpenAgainInTheSameRace() {
		race(1);
		fiveRivalsNearTheEnd();
		Start.tap(400, 160);
		Start.frames(2);
		assertTrue(MainGame.isRunning());
		assertFalse(MainGame.instance.popupLayer.isVisible());
		// The offer stays closed even though the player is still behind the last of the five
		// rivals.
		assertTrue((int) rival(4).distance > (int) player().distance);
	}

	@Test
	public void distanceAdvancesChallengesEightAndTenAndATierShowsItsNotice() {
		race(1);
		// Starting challenge 8 at 49999, thirty frames of running lift its level to 1.
		GameState.challengeProgress[8] = 49999;
		int repeats = GameState.challengeProgress[10];
		Start.frames(30);
		assertEquals(1, GameState.challengeLevels[8]);
		// Challenge 10 gains exactly what challenge 8 gained, measured from the value read before
		// the frames.
		assertEquals(GameState.challengeProgress[8] - 49999, GameState.challengeProgress[10] - repeats);
		assertTrue(Start.describe().contains("notice \""));
	}
}
