/*
 * Drives the whole game through Start, which launches CrazyStartActivity with a subscriber ID on
 * RecordingGL, taps and swipes at screen points, runs frames, and reads private state by field
 * name. The tests cover the stage menu's scrolling and locks, paid unlocks and offers through
 * GameInterface, the character panel's save banks, help and about dialogs, back handling,
 * challenge rewards, and values restored at start-up. startPastFirstRun closes the two panels a
 * first run opens, and the @After method sets billing back to unpaid.
 */
package com.melverio.turbo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.KeyEvent;
import android.view.MotionEvent;

import cn.cmgame.billing.api.GameInterface;

import com.aml.bpbxy.egame.muzhiwan.R;
import com.melverio.billing.PaymentManager;
import com.melverio.graphics.RecordingGL;
import com.melverio.turbo.game.SceneManager;
import com.melverio.turbo.game.StageProgress;
import com.melverio.turbo.progress.ProgressRules;
import com.melverio.turbo.ui.popup.TutorialOverlay;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class MenuTest {

	private final RecordingGL recorder = new RecordingGL();
	private CrazyStartActivity activity;
	/**
	 * This is the default subscriber ID; the test for another operator's SIM swaps in one for
	 * which no pay type is detected.
	 */
	private String subscriber = "460001234567890";

	private void start() {
		activity = Start.launch(subscriber, recorder.gl);
		// Two frames run after launch so that the menu has drawn before a test reads the log or
		// taps.
		Start.frames(2);
	}

	/** The first run opens the new-player present over the character panel: close both. */
	private void startPastFirstRun() {
		start();
		Start.tap(589, 377);
		Start.tap(400, 132);
		Start.frames(1);
	}

	@After
	public void unpaid() {
		GameInterface.setResult(2);
	}

	private static Object menu() {
		// The menu is reached by field names, scene and then menu, on the running GameCore.
		return Start.field(Start.field(CrazyStartActivity.gameCore, "scene"), "menu");
	}

	private static boolean locked(int stage) {
		return (Boolean) Start.field(((Object[]) Start.field(menu(), "stages"))[stage], "locked");
	}

	/**
	 * Each swipe is a drag at y 200 followed by 15 frames, so the scroll settles before the test
	 * reads the stage.
	 */
	private static void swipe(float fromX, float toX) {
		Start.touch(MotionEvent.ACTION_DOWN, fromX, 200);
		Start.touch(MotionEvent.ACTION_MOVE, toX, 200);
		Start.touch(MotionEvent.ACTION_UP, toX, 200);
		Start.frames(15);
	}

	private boolean drew(int texture) {
		return recorder.drew(CrazyStartActivity.resourceList.get(texture));
	}

	@Test
	public void menuDrawsStagesMarkersCloudsAndButtons() {
		start();
		int[] shown = { 364, 375, 447, 445, 446, 444, 448, 306, 307, 158, 159, 160, 73, 85 };
		for (int texture : shown) {
			assertTrue("texture " + texture, drew(texture));
		}
	}

	@Test
	public void longSwipeMovesOneStageShortOneSnapsBack() {
		startPastFirstRun();
		assertEquals(1, Start.field(menu(), "selectedStage"));
		// A 150-pixel drag left moves on one stage. A 50-pixel drag right snaps back, leaving
		// stage 2 selected with scrollX at 1600.
		swipe(400, 250);
		assertEquals(2, Start.field(menu(), "selectedStage"));
		swipe(400, 350);
		assertEquals(2, Start.field(menu(), "selectedStage"));
		assertEquals(1600f, (Float) Start.field(menu(), "scrollX"), 0.01f);
	}

	@Test
	public void lockedStageSellsItsUnlockAndShowsTheUnlockPictureOnce() {
		startPastFirstRun();
		swipe(400, 250);
		TutorialOverlay overlay = (TutorialOverlay) Start.field(menu(), "tutorialOverlay");
		// Tapping the locked stage opens the unlock offer. The first buy is unpaid, so the overlay
		// closes with billing index "012" and the stage stays locked. The second buy, with the
		// result set to paid, unlocks it and stores 15 under "0E".
		Start.tap(400, 200);
		assertTrue(overlay.isVisible());
		Start.tap(314, 132);
		assertEquals("012", GameInterface.lastBillingIndex);
		assertFalse(overlay.isVisible());
		assertTrue(locked(2));

		Start.tap(400, 200);
		GameInterface.setResult(1);
		Start.tap(314, 132);
		assertFalse(locked(2));
		assertEquals(15, PreferenceStore.getValue("0E"));
		// The unlock picture appears within five frames, and one tap puts it away.
		Start.frames(5);
		assertTrue(StageProgress.isShowing());
		Start.tap(400, 240);
		Start.frames(5);
		assertFalse(StageProgress.isShowing());
	}

	@Test
	public void anotherOperatorsSimStartsTheMenuAndBuysNoUnlock() {
		PaymentManager.payType = null; // a new process: no operator detected yet
		subscriber = "310260000000000";
		startPastFirstRun();
		swipe(400, 250);
		Start.tap(400, 200);
		assertTrue(((TutorialOverlay) Start.field(menu(), "tutorialOverlay")).isVisible());
		// Even with billing set to paid the stage stays locked, and no pay type is ever detected.
		GameInterface.setResult(1);
		Start.tap(314, 132);
		assertTrue(locked(2));
		assertNull(PaymentManager.payType);
	}

	@Test
	public void characterPanelSwitchesTheSaveBankAndThePlayButtonsFace() {
		start();
		assertTrue(Start.describe().contains("character panel open"));
		Start.tap(589, 377);
		// racesCleared is set to 30 in bank 0 before switching. Bank 1 reads 0, and switching back
		// restores 30, so each bank keeps its own count.
		GameState.racesCleared = 30;
		Start.tap(513, 252);
		assertEquals(1, GameState.saveSlot);
		assertEquals(0, GameState.racesCleared);
		// The log is cleared so that texture 117 must come from the frame drawn after the switch
		// to bank 1.
		recorder.drawn.clear();
		Start.frames(1);
		assertTrue(drew(117));
		Start.tap(700, 430);
		Start.tap(286, 252);
		assertEquals(0, GameState.saveSlot);
		assertEquals(30, GameState.racesCleared);
	}

	@Test
	public void helpButtonShowsHelpAndMessageTwoTheAbout() {
		startPastFirstRun();
		Start.tap(90, 430);
		Start.frames(1);
		assertEquals(activity.getString(R.string.help_message),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
		// Message 2 posted through ActivityHolder opens the about dialog, whose title is checked
		// after one frame.
		ActivityHolder.postMessage(2, 0);
		Start.frames(1);
		assertEquals("关于", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
	}

	@Test
	public void newPlayerPresentPaysOutAndPaidOffersFollowInTurn() {
		start();
		// Taking the free present stores 200 under "C" and 1 under "D". After 70 frames and a
		// close, the tap at 704,47 opens present 2; paid but unanswered, it records billing index
		// "011" and leaves coins at 200.
		Start.tap(400, 140);
		assertEquals(200, PreferenceStore.getValue("C"));
		assertEquals(1, PreferenceStore.getValue("D"));
		Start.frames(70);
		Start.tap(400, 132);
		Start.tap(704, 47);
		Start.frames(15);
		assertTrue(Start.describe().contains("present 2 open"));
		Start.tap(400, 140);
		assertEquals("011", GameInterface.lastBillingIndex);
		assertEquals(200, GameState.coins);
		// Closing the character panel then brings the third present up.
		Start.tap(589, 377);
		Start.frames(1);
		assertTrue(Start.describe().contains("present 3 open"));
	}

	@Test
	public void challengeTierPaysStarsAndTheLogShowsIt() {
		startPastFirstRun();
		// A progress of 60 on challenge 0 reaches its first tier, raising "D" to 2 and putting up
		// the notice that the log later shows.
		GameState.challengeProgress[0] = 60;
		ProgressRules.tryUnlock(0);
		assertEquals(2, PreferenceStore.getValue("D"));
		Start.frames(2);
		assertTrue(drew(149));
		assertTrue(Start.describe().contains("notice \"Speedster 1: Reach a speed of 60 mph\""));
	}

	@Test
	public void backClosesWhatIsOpenThenLeavesTheBareMenu() {
		start();
		// Each back press closes one layer, the present first and then the character panel; with
		// nothing left open, handleBack answers true.
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		activity.dispatchKeyEvent(back);
		assertFalse(Start.describe().contains("present"));
		activity.dispatchKeyEvent(back);
		assertFalse(Start.describe().contains("character panel"));
		assertTrue(SceneManager.handleBack());
	}

	@Test
	public void savedValuesComeBackAndFocusLossPausesTheMusic() {
		startPastFirstRun();
		// Values written straight to the store before a second launch come back at start-up: "1E"
		// fills racesCleared1, and "0L0" at 150 gives challenge 0 level 2.
		PreferenceStore.setValue("1E", 30);
		PreferenceStore.setValue("0L0", 150);
		start();
		assertFalse(Start.describe().contains("present"));
		assertEquals(2, GameState.challengeLevels[0]);
		assertEquals(30, GameState.racesCleared1);
		MediaPlayer music = ((MediaPlayer[]) Start.field(GameCore.sounds, "players"))[
				SoundEffects.COVER.getStreamId()];
		assertTrue(music.isPlaying());
		// The cover music is read from the sound player at its stream ID, and losing window focus
		// pauses it.
		activity.onWindowFocusChanged(false);
		assertFalse(music.isPlaying());
	}

	@Test
	public void tiersPayOncePerCallAndRepeatsKeepTheRest() {
		startPastFirstRun();
		// Three calls at progress 900 leave challenge 1 at level 2, having added 2 and then 5
		// stars, one tier per call.
		GameState.challengeProgress[1] = 900;
		int stars = GameState.rewardPoints;
		for (int call = 0; call < 3; call++) {
			ProgressRules.tryUnlock(1);
		}
		assertEquals(2, GameState.challengeLevels[1]);
		assertEquals(stars + 2 + 5, GameState.rewardPoints);
		// For challenge 10, progress 65000 stores 35000 under "0L10" while its level stays 0, and
		// the stored "D" ends 8 above the starting stars.
		GameState.challengeProgress[10] = 65000;
		ProgressRules.tryUnlock(10);
		assertEquals(35000, PreferenceStore.getValue("0L10"));
		assertEquals(0, GameState.challengeLevels[10]);
		assertEquals(stars + 8, PreferenceStore.getValue("D"));
	}

	@Test
	public void refreshCountsStarsPlacesAndFastTimes() {
		startPastFirstRun();
		// Star masks 7 and 5 have three and two bits set, which matches the 5 stored under "0L6".
		// The two completed levels and the three records feed the counts of 2 read from challenges
		// 5 and 7.
		GameState.levelStarMasks[0] = 7;
		GameState.levelStarMasks[1] = 5;
		GameState.levelCompleted[0] = 1;
		GameState.levelCompleted[3] = 1;
		GameState.levelRecords[0] = 300;
		GameState.levelRecords[1] = 600;
		GameState.levelRecords[2] = 500;
		ProgressRules.refreshProgress();
		assertEquals(2, GameState.challengeProgress[5]);
		assertEquals(5, PreferenceStore.getValue("0L6"));
		assertEquals(2, GameState.challengeProgress[7]);
	}

	@Test
	public void paidOffersGrantTheirRows() {
		startPastFirstRun();
		GameInterface.setResult(1);
		// With billing set to paid, the offer at 704,47 grants its row at once: 45000 coins, 100
		// stars, scale 1.4 and the crown. After 85 frames, the next offer grants "UC" 4, "BSS" 140
		// and the lucky bonus.
		Start.tap(704, 47);
		Start.frames(15);
		Start.tap(400, 140);
		assertEquals(45000, GameState.coins);
		assertEquals(100, GameState.rewardPoints);
		assertEquals(1.4f, GameState.scale, 0.001f);
		assertTrue(GameState.crownPurchased);
		Start.frames(85);
		Start.tap(400, 140);
		assertEquals(4, PreferenceStore.getValue("UC"));
		assertEquals(140, PreferenceStore.getValue("BSS"));
		assertTrue(GameState.luckyBonusPurchased);
	}

	@Test
	public void everyFifteenRacesUnlockAStage() {
		startPastFirstRun();
		// onShow reads racesCleared again: 14 races leave stage 2 locked, while 15 open it and
		// keep stage 3 locked, one stage per 15 races.
		GameState.racesCleared = 14;
		((com.melverio.turbo.menu.StageSelectScreen) menu()).onShow();
		assertTrue(locked(2));
		GameState.racesCleared = 15;
		((com.melverio.turbo.menu.StageSelectScreen) menu()).onShow();
		assertFalse(locked(2));
		assertTrue(locked(3));
	}
}
