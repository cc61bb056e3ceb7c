package com.melverio.turbo.game;

import com.melverio.touch.TouchState;
import com.melverio.turbo.CrazyStartActivity;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.SoundEffects;
import com.melverio.turbo.TurboResourceList;
import com.melverio.turbo.menu.PresentScreen;
import com.melverio.turbo.menu.StageSelectScreen;

import javax.microedition.khronos.opengles.GL10;

/**
 * Holds the scenes: the menu, which is the stage select screen with the present screen over it,
 * and the race.
 * The activity reaches the current one through the static pause and handleBack.
 */
public final class SceneManager implements StageListener {

	private static SceneManager instance;

	private final StageSelectScreen menu;
	private final PresentScreen presents;
	private final MainGame race;
	private boolean shown;
	private boolean racing;

	public SceneManager(GameCore core, TurboResourceList resources) {
		menu = new StageSelectScreen(resources, this);
		presents = new PresentScreen(resources);
		race = new MainGame(resources);
		GameCore.flush();
		StageProgress.reset();
		instance = this;
	}

	/**
	 * The menu is shown on the first update, after GameCore has cleared the music, so its
	 * music is the one that plays when the window gains focus.
	 */
	private void showMenu() {
		GameState.music = SoundEffects.COVER;
		GameCore.sounds.play(SoundEffects.COVER);
		menu.onShow();
	}

	@Override
	public void onStageSelected(int stage) {
		GameState.selectedStage = stage;
		MainGame.restart();
		racing = true;
		GameState.music = SoundEffects.GAME_BG1;
		GameCore.sounds.play(SoundEffects.GAME_BG1);
		CrazyStartActivity.instance.registerSensors();
	}

	/** The race is paused, which saves a running one, and the menu comes back with its music. */
	private void leaveRace() {
		race.onPause();
		racing = false;
		GameCore.sounds.pauseAll();
		showMenu();
	}

	public void update() {
		if (!shown) {
			shown = true;
			showMenu();
		}
		if (racing) {
			race.onUpdate();
			return;
		}
		menu.update();
		presents.update();
	}

	public void draw(GL10 gl) {
		if (racing) {
			race.onDraw(gl);
			return;
		}
		menu.draw(gl);
		presents.draw(gl);
	}

	public void handleTouch(TouchState touch) {
		if (racing) {
			race.onTouch(touch);
		} else if (!presents.onTouch(touch)) {
			menu.onTouch(touch);
		}
	}

	/** Pauses what runs: the race, if one is shown. */
	public static void pause() {
		if (instance.racing) {
			instance.race.onPause();
		}
	}

	/**
	 * Closes what is open over the menu, or leaves the race for the menu, and returns false; on the
	 * bare menu returns true, and the activity exits.
	 */
	public static boolean handleBack() {
		if (StageProgress.isShowing()) {
			StageProgress.close();
			return false;
		}
		if (instance.racing) {
			instance.leaveRace();
			return false;
		}
		return !instance.presents.close() && !instance.menu.closeOverlay();
	}
}
