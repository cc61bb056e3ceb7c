/*
 * Draws the race's readouts and panels and turns touches into race commands according to
 * MainGame's state. setFinishLine rearms a 3000 ms countdown, and update calls MainGame.resume
 * once it runs out; the race feeds status and the relay's next target through the setters. onTouch
 * works the pause and result panels while the race is paused or finished, and the pause and rush
 * buttons while it runs. showResult picks the figure to show, records it for its stage and saves
 * all preferences.
 */
package com.melverio.turbo.world;

import android.view.MotionEvent;

import com.melverio.framework.touch.Background;
import com.melverio.graphics.GameRenderer;
import com.melverio.graphics.Sprite;
import com.melverio.graphics.scale.ScaleMode;
import com.melverio.graphics.screen.ScreenScale;
import com.melverio.touch.SpriteButton;
import com.melverio.touch.TouchState;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.PreferenceStore;
import com.melverio.turbo.SoundEffects;
import com.melverio.turbo.StatsTracker;
import com.melverio.turbo.TurboResourceList;
import com.melverio.turbo.assets.art.HudArt;
import com.melverio.turbo.assets.art.MenuArt;
import com.melverio.turbo.assets.art.UiArt;
import com.melverio.turbo.game.MainGame;
import com.melverio.turbo.game.SceneManager;
import com.melverio.turbo.progress.ProgressAssets;
import com.melverio.turbo.progress.ProgressRules;
import com.melverio.turbo.progress.RankAssets;
import com.melverio.turbo.progress.RewardTable;
import com.melverio.turbo.progress.ScoreAssets;
import com.melverio.turbo.world.runner.Runner;
import com.melverio.turbo.world.sprite.ShapeCache;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * The race's HUD and panels: the start countdown, the readouts, the pause button and panel, the
 * rush button, and the result panel, whose result it records.
 */
public final class ScoreBoard {
	private static final int COUNTDOWN = 3000;

	private final Runner player;
	private final MainGame game;
	private final SpriteButton pauseButton;
	private final SpriteButton[] rushButtons;
	private final SpriteButton resumeButton;
	private final SpriteButton retryButton;
	private final SpriteButton menuButton;
	/**
	 * Full-screen backdrop that dim draws at half black behind either panel.
	 */
	private final Background shade = new Background(800, 480);

	/** The place, the checkpoint level or, in the timing race, the metres run. */
	private int status;
	private int nextTarget;
	private int finishLine;
	private float countdown;
	private int place;
	private int result;

	public ScoreBoard(TurboResourceList res, Runner player, ArrayList<Runner> rivals, EffectPool camera, MainGame game) {
		this.player = player;
		this.game = game;
		pauseButton = new SpriteButton(res, 90, 90, ScaleMode.KeepRatio, 10, 406);
		// One rush button per save slot, both at the same spot; saveSlot picks which one is drawn
		// and hit-tested.
		rushButtons = new SpriteButton[] { new SpriteButton(res, 300, 300, ScaleMode.KeepRatio, 690, 20),
				new SpriteButton(res, 301, 301, ScaleMode.KeepRatio, 690, 20) };
		// The pause and result panels share retry and menu.
		resumeButton = new SpriteButton(res, 99, 98, ScaleMode.KeepRatio, 136, 120);
		retryButton = new SpriteButton(res, 101, 100, ScaleMode.KeepRatio, 336, 120);
		menuButton = new SpriteButton(res, 82, 81, ScaleMode.KeepRatio, 536, 120);
	}

	/** Set as each race is set up, so the countdown and the readouts start again from here. */
	public void setFinishLine(int metres) {
		finishLine = metres;
		// The first relay checkpoint, 1 km, given in metres: 1000.
		nextTarget = RewardTable.getThreshold(1) * 1000;
		status = 0;
		countdown = COUNTDOWN;
	}

	public void setStatusValue(int value) {
		status = value;
	}

	public void setElapsedMetres(int metres) {
		status = metres;
	}

	public void setNextTarget(int metres) {
		nextTarget = metres;
	}

	public void update() {
		if (countdown > 0) {
			countdown -= GameRenderer.getDelta();
			// Resume runs once, on the update that takes the countdown to zero or below; later
			// updates skip this block until setFinishLine rearms it.
			if (countdown <= 0) {
				MainGame.resume();
			}
		}
	}

	/** Presses a button under a finger going down; true when that finger comes up on it. */
	public static boolean clicked(SpriteButton button, TouchState touch) {
		float x = touch.getX(0);
		float y = touch.getY(0);
		switch (touch.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (button.contains(x, y)) {
				button.press();
			}
			break;
		case MotionEvent.ACTION_UP:
			// Read before release, so the press is judged as it stood.
			boolean hit = button.isPressed() && button.contains(x, y);
			button.release();
			if (hit) {
				GameCore.sounds.play(SoundEffects.BTN_CLICK);
			}
			return hit;
		}
		return false;
	}

	public void onTouch(TouchState touch) {
		if (GameRenderer.isDropped(touch.getActionMasked())) {
			return;
		}
		if (MainGame.isFinished() || MainGame.isPaused()) {
			// Resume answers only on the pause panel; retry and menu answer on both panels, and
			// menu goes through SceneManager.handleBack, which during a race leaves it for the
			// menu.
			if (MainGame.isPaused() && clicked(resumeButton, touch)) {
				MainGame.resume();
			} else if (clicked(retryButton, touch)) {
				MainGame.restart();
			} else if (clicked(menuButton, touch)) {
				SceneManager.handleBack();
			}
		} else if (MainGame.isRunning()) {
			if (clicked(pauseButton, touch)) {
				MainGame.pause();
			} else if (touch.getActionMasked() == MotionEvent.ACTION_DOWN && player.hasRush()
					&& rushButtons[GameState.saveSlot].contains(touch.getX(0), touch.getY(0))) {
				// Rush fires as the finger goes down on the button, without waiting for release,
				// and only while player.hasRush holds.
				player.rush();
				GameCore.sounds.play(SoundEffects.RUSH);
			}
		}
	}

	public void showResult() {
		int stage = GameState.selectedStage;
		place = game.getRank();
		// Tenths of a second left in the budget, truncated: 45670 ms gives 456.
		int tenths = (int) (MainGame.getTimeBudget() / 100);
		// The relay shows its checkpoint level, the timing race the metres run, and every other
		// stage the place.
		result = stage == 2 ? MainGame.getLevel() : stage == 3 ? MainGame.getElapsedMetres() : place;
		if (stage == 0) {
			StatsTracker.recordStage(GameState.tournamentRace, place);
			recordRace(place, tenths);
		} else {
			// Stage 4 records the tenths of time left rather than the place.
			StatsTracker.recordRaceResult(stage, stage == 4 ? tenths : result);
		}
		ProgressRules.refreshProgress();
		ProgressRules.updateBestScore();
		// Saved once the progress and best score are brought up to date.
		PreferenceStore.saveAll();
	}

	/**
	 * A tournament race keeps its stars (places 1 to 3: three, two, one), its completion and its best
	 * time in tenths of a second. A place clears it: the next race opens, and clearing the furthest
	 * race reached counts one more race cleared.
	 */
	private static void recordRace(int place, int tenths) {
		int race = GameState.tournamentRace;
		String slot = String.valueOf(GameState.saveSlot);
		if (place <= 3) {
			// Star bits by place: 1 gives 7, 2 gives 3, 3 gives 1; the OR keeps any stars won
			// before.
			GameState.levelStarMasks[race] |= (1 << (4 - place)) - 1;
		}
		GameState.levelCompleted[race] = 1;
		// A record of 0 means none yet; otherwise only a lower time replaces it.
		if (GameState.levelRecords[race] == 0 || tenths < GameState.levelRecords[race]) {
			GameState.levelRecords[race] = tenths;
		}
		// Keys are the slot, a letter and the race: slot 1 and race 12 give 1S12.
		PreferenceStore.setValue(slot + "S" + race, GameState.levelStarMasks[race]);
		PreferenceStore.setValue(slot + "F" + race, 1);
		PreferenceStore.setValue(slot + "T" + race, GameState.levelRecords[race]);
		if (place <= 3) {
			// Only clearing the furthest race reached raises racesCleared; replaying an earlier
			// race does not.
			if (race == GameState.racesCleared) {
				GameState.racesCleared++;
				PreferenceStore.setValue(slot + "E", GameState.racesCleared);
			}
			// Capped at 59; the R key carries no slot prefix.
			GameState.tournamentRace = Math.min(race + 1, 59);
			PreferenceStore.setValue("R", GameState.tournamentRace);
		}
	}

	private static void drawAt(GL10 gl, Sprite sprite, float x, float y) {
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScale.scaleX(x), ScreenScale.scaleY(y), 0);
		sprite.draw(gl);
		gl.glPopMatrix();
	}

	public static void dim(GL10 gl, Background shade) {
		gl.glColor4f(0, 0, 0, 0.5f);
		shade.draw(gl);
		// Set back to white, so later draws are not tinted.
		gl.glColor4f(1, 1, 1, 1);
	}

	public void draw(GL10 gl) {
		int stage = GameState.selectedStage;
		pauseButton.draw(gl);
		drawAt(gl, ProgressAssets.labels[stage], 90, 440);
		HudArt.shapes.draw(gl, ShapeCache.SCORE, status, 215, 442);
		drawAt(gl, UiArt.wordTime, 300, 440);
		// Whole seconds left, truncated.
		HudArt.shapes.draw(gl, ShapeCache.NUMBERS, (int) (MainGame.getTimeBudget() / 1000), 425, 443);
		// What is left to run: to the finish line, or in the relay to the next checkpoint.
		if (stage <= 2) {
			drawAt(gl, UiArt.wordDistance, 520, 440);
			HudArt.shapes.draw(gl, ShapeCache.NUMBERS,
					Math.max(0, (stage == 2 ? nextTarget : finishLine) - (int) player.distance), 645, 443);
		}
		rushButtons[GameState.saveSlot].draw(gl);
		if (player.hasRush()) {
			drawAt(gl, UiArt.rushReady, 690, 20);
		}
		if (countdown > 0) {
			// Rounded up: with 2500 ms left it shows 3, and 1 shows until the countdown ends.
			HudArt.shapes.draw(gl, ShapeCache.PLACE, (int) Math.ceil(countdown / 1000), 370, 205);
		}
		if (MainGame.isFinished()) {
			dim(gl, shade);
			drawAt(gl, MenuArt.resultPanel, 10, 35);
			drawAt(gl, ScoreAssets.banners[stage], 108, 320);
			drawAt(gl, ProgressAssets.labels[stage], 250, 255);
			HudArt.shapes.draw(gl, ShapeCache.PLACE, result, 400, 235);
			if (stage == 0) {
				for (int i = 0; i < 3; i++) {
					// Places past 4 all use row 4, which has no full stars.
					drawAt(gl, RankAssets.stars[Math.min(place, 4)][i], 340 + 45 * i, 195);
				}
			}
			retryButton.draw(gl);
			menuButton.draw(gl);
		} else if (MainGame.isPaused() && !game.popupLayer.isVisible()) {
			dim(gl, shade);
			drawAt(gl, MenuArt.pausePanel, 117, 91);
			drawAt(gl, MenuArt.pauseTitle, 292, 310);
			resumeButton.draw(gl);
			retryButton.draw(gl);
			menuButton.draw(gl);
		}
	}
}
