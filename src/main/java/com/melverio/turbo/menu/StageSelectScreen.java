/*
 * Runs the stage picker: five stages laid side by side, each 800 design units wide, scrolled
 * horizontally with parallax clouds and a row of markers. Touches are routed in priority order:
 * tutorial overlay, then stageHud, then the buttons, swipes and taps. A swipe longer than 100 px
 * moves selectedStage by one, sets targetScrollX and restarts a background cross-fade. update()
 * must run every frame to ease scrollX toward the target, advance the fade and resize the markers,
 * and initState() resets all of this whenever the screen is shown.
 */
package com.melverio.turbo.menu;

import android.graphics.PointF;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.melverio.billing.PaymentManager;
import com.melverio.graphics.Sprite;
import com.melverio.graphics.scale.ScaleMode;
import com.melverio.graphics.screen.ScreenScale;
import com.melverio.touch.SpriteButton;
import com.melverio.touch.TouchState;
import com.melverio.turbo.ActivityHolder;
import com.melverio.turbo.CrazyStartActivity;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.PreferenceStore;
import com.melverio.turbo.TurboResourceList;
import com.melverio.turbo.SoundEffects;
import com.melverio.turbo.game.StageListener;
import com.melverio.turbo.game.StageProgress;
import com.melverio.turbo.ui.popup.TutorialOverlay;

import javax.microedition.khronos.opengles.GL10;

public final class StageSelectScreen {

	private static final int STAGE_COUNT = 5;

	private static final float STAGE_WIDTH = 800;

	/**
	 * Tap area in screen pixels, scaled from the design rectangle 175..625 by 40..380.
	 */
	private RectF stageBounds;

	private Sprite[] stageSprites;
	private Sprite[] cloudSprites;

	/**
	 * Cloud positions in design units; update drifts them left and wraps them from -480 back to
	 * 1200.
	 */
	private PointF[] cloudPoints;

	private StageHud stageHud;

	private Sprite markerSprite;
	private Sprite shadowSprite;
	/**
	 * Per-stage marker scale, kept within 0..1.1 by update.
	 */
	private float[] stageScales;

	private int elapsedTime;

	/**
	 * selectedStage is the stage being moved to. focusIndex is the stage whose background is fully
	 * shown, and it catches up when the fade ends.
	 */
	int selectedStage;

	StageItem[] stages;

	private int focusIndex;

	/**
	 * Screen-pixel scroll: stage i is centred when scrollX equals i * scaleX(800).
	 */
	private float scrollX;
	private float touchStartX;
	private float scrollOffset;
	/**
	 * Horizontal distance of the current drag; draw subtracts it live, and it is 0 whenever no
	 * drag is in progress.
	 */
	private float dragDelta;
	/**
	 * Runs from 0 to 1 during a fade; below 1, the selected stage's background is drawn over the
	 * focused one.
	 */
	private float fadeProgress;
	private float targetScrollX;
	private SpriteButton helpButton;
	private SpriteButton playButton;

	public TutorialOverlay tutorialOverlay;

	private StageListener stageListener;

	public StageSelectScreen(TurboResourceList list, StageListener listener) {
		stageListener = listener;

		StageAssets.load(list);
		StageItem.load(list);

		stageBounds = new RectF();
		stageBounds.left = ScreenScale.scaleX(175);
		stageBounds.right = ScreenScale.scaleX(625);
		stageBounds.top = ScreenScale.scaleY(40);
		stageBounds.bottom = ScreenScale.scaleY(380);

		helpButton = new SpriteButton(list, 73,
				72, ScaleMode.KeepRatio, 30, 400);

		playButton = new SpriteButton(list,
				85,
				117, ScaleMode.KeepRatio,
				620, 400);

		stageHud = new StageHud(list, this);

		stageSprites = new Sprite[STAGE_COUNT];
		stageSprites[0] = new Sprite(list,
				490);
		stageSprites[1] = new Sprite(list, 364);
		stageSprites[2] = new Sprite(list, 490);
		stageSprites[3] = new Sprite(list, 35);
		stageSprites[4] = new Sprite(list, 431);

		stages = new StageItem[5];
		stages[0] = new StageItem(0);
		stages[1] = new StageItem(1);
		stages[2] = new StageItem(2);
		stages[3] = new StageItem(3);
		stages[4] = new StageItem(4);

		cloudSprites = new Sprite[5];
		cloudSprites[0] = new Sprite(list,
				158, ScaleMode.KeepRatio);
		cloudSprites[1] = new Sprite(list,
				159, ScaleMode.KeepRatio);
		cloudSprites[2] = new Sprite(list,
				160, ScaleMode.KeepRatio);
		cloudSprites[3] = new Sprite(list,
				158, ScaleMode.KeepRatio);
		cloudSprites[4] = new Sprite(list,
				159, ScaleMode.KeepRatio);

		cloudPoints = new PointF[5];
		cloudPoints[0] = new PointF(0, 0);
		cloudPoints[1] = new PointF(300, 300);
		cloudPoints[2] = new PointF(600, 100);
		cloudPoints[3] = new PointF(1050, 300);
		cloudPoints[4] = new PointF(1200, 100);

		markerSprite = new Sprite(list,
				306, ScaleMode.KeepRatio);
		shadowSprite = new Sprite(list,
				307, ScaleMode.KeepRatio);
		stageScales = new float[5];

		tutorialOverlay = new TutorialOverlay(list, this);

	}

	/**
	 * The newly focused marker jumps straight to full size instead of growing in.
	 */
	private void focusStage(int index) {
		stageScales[index] = 1.0F;
		focusIndex = index;
	}

	public void onShow() {
		initState(false);
		tutorialOverlay.reset();
	}

	public void onTouch(TouchState tState) {

		// While the overlay is visible it receives every touch, and nothing else reacts.
		if (tutorialOverlay.isVisible()) {
			tutorialOverlay.onTouch(tState);
			return;
		}

		if (stageHud.onTouch(tState)) {
			return;
		}
		switch (tState.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (helpButton.contains(tState.getX(0), tState.getY(0))) {
				helpButton.press();
				return;
			}

			// The play button opens the HUD on press rather than release.
			if (playButton.contains(tState.getX(0), tState.getY(0))) {
				stageHud.setVisible(true);
				return;
			}

			touchStartX = tState.getX(0);
			break;
		case MotionEvent.ACTION_MOVE:
			// Holding the help button suppresses dragging.
			if (!helpButton.isPressed()) {
				dragDelta = tState.getX(0) - touchStartX;
			}

			break;
		case MotionEvent.ACTION_UP:

			if (helpButton.isPressed()) {
				if (helpButton.contains(tState.getX(0), tState.getY(0))) {
					ActivityHolder.postMessage(4, 0);
					GameCore.sounds.play(SoundEffects.BTN_CLICK);
				}
				helpButton.release();
				return;
			}

			// A move under 10 px counts as a tap. A tap anywhere on a locked stage opens the
			// overlay, but only a tap inside stageBounds enters an unlocked one.
			if (Math.abs(dragDelta) < 10) {
				if (stageBounds.contains(tState.getX(0), tState.getY(0))) {
					if (!stages[selectedStage].locked) {
						stageListener.onStageSelected(selectedStage);
					} else {
						tutorialOverlay.setVisible(true);
					}
				} else {
					if (stages[selectedStage].locked) {
						tutorialOverlay.setVisible(true);
					}
				}
			} else {
				// Drags of 10..100 px change no selection; update then eases scrollX back to
				// targetScrollX.
				if (Math.abs(dragDelta) > 100) {

					// Steps from focusIndex, so a swipe during a fade moves from the stage still
					// fully shown. For example, dragging -150 at focus 2 selects stage 3 with
					// target 3 * scaleX(800).
					if (dragDelta > 0) {
						if (focusIndex > 0) {
							selectedStage = focusIndex - 1;
						}
					} else {
						if (dragDelta < 0) {
							if (focusIndex < STAGE_COUNT - 1) {
								selectedStage = focusIndex + 1;
							}
						}
					}

					targetScrollX = selectedStage * ScreenScale.scaleX(STAGE_WIDTH);
					fadeProgress = 0.0f;
				}

			}

			// Folds the drag into scrollX; because draw uses scrollX - dragDelta, the view does
			// not jump when dragDelta resets.
			scrollX -= dragDelta;
			dragDelta = 0;
		}
	}

	public void draw(GL10 gl) {
		gl.glPushMatrix();

		stageSprites[focusIndex].draw(gl);

		// Setting all four colour channels to fadeProgress fades the incoming background in over
		// the current one.
		if (fadeProgress < 1.0f) {
			gl.glColor4f(fadeProgress, fadeProgress, fadeProgress, fadeProgress);
			stageSprites[selectedStage].draw(gl);
			gl.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);
		}

		for (int i = 0; i < cloudPoints.length; i++) {
			gl.glPushMatrix();
			// Clouds move at one tenth of the scroll speed, giving a parallax effect.
			gl.glTranslatef(ScreenScale.scaleX(cloudPoints[i].x) - (scrollX - dragDelta) / 10,
					ScreenScale.scaleY(cloudPoints[i].y), 0);
			cloudSprites[i].draw(gl);
			gl.glPopMatrix();
		}

		// Stage 0 is centred at (400, 240) minus the scroll, and each later stage sits 800 units
		// further right.
		gl.glTranslatef(ScreenScale.scaleX(400) - scrollX + dragDelta, ScreenScale.scaleY(240), 0);
		for (int i = 0; i <= 4; i++) {
			stages[i].draw(gl);
			gl.glTranslatef(ScreenScale.scaleX(STAGE_WIDTH), 0, 0);
		}
		gl.glPopMatrix();

		gl.glPushMatrix();
		// Markers start at x 300 and are spaced 50 apart; each shadow is drawn at full size, and
		// only the marker is scaled.
		gl.glTranslatef(ScreenScale.scaleX(300), ScreenScale.scaleY(430), 0);
		for (int i = 0; i < stageScales.length; i++) {
			gl.glPushMatrix();

			gl.glPushMatrix();
			gl.glTranslatef(-shadowSprite.getWidth() / 2, -shadowSprite.getHeight() / 2, 0);
			shadowSprite.draw(gl);
			gl.glPopMatrix();

			gl.glScalef(stageScales[i], stageScales[i], 0);
			gl.glTranslatef(-markerSprite.getWidth() / 2, -markerSprite.getHeight() / 2, 0);

			markerSprite.draw(gl);
			gl.glPopMatrix();

			gl.glTranslatef(ScreenScale.scaleX(50), 0, 0);
		}

		gl.glPopMatrix();

		helpButton.draw(gl);
		playButton.draw(gl);
		stageHud.draw(gl);

		if (tutorialOverlay.isVisible()) {
			tutorialOverlay.draw(gl);
		}

	}

	public void initState(boolean mute) {
		scrollX = 0;
		touchStartX = 0;
		scrollOffset = 0;
		dragDelta = 0;
		elapsedTime = 0;

		// When mute is set or racesCleared is 60, focus goes to stage 0. Otherwise it goes to
		// racesCleared / 15 + 1; for example 30 focuses stage 3. The index stays within 0..4 only
		// while racesCleared is 0..59.
		if (mute || GameState.racesCleared == 60) {
			focusStage(0);
		} else {
			focusStage(GameState.racesCleared / 15 + 1);
		}
		// A fade of 1 and scrollX equal to targetScrollX mean the screen opens still, with no fade
		// or scroll.
		fadeProgress = 1.0f;

		selectedStage = focusIndex;
		scrollX = focusIndex * ScreenScale.scaleX(STAGE_WIDTH);
		targetScrollX = scrollX;

		resetStages();

		stageHud.setVisible(false);

		// On first run the flag is cleared and saved as "G" = 1, and the HUD opens.
		if (GameState.firstRun) {

			GameState.firstRun = false;
			PreferenceStore.setValue("G", 1);

			stageHud.setVisible(true);
		}
	}

	public void resetStages() {
		for (int i = 0; i <= 4; i++) {
			stages[i].reset();
		}

		ActivityHolder.postMessage(0, 0);
	}

	public void update() {

		// Sets only the play button's pressed look, based on saveSlot.
		if (GameState.saveSlot != 0) {
			playButton.press();
		} else {
			playButton.release();
		}

		// Milliseconds since initState, used by the 200 ms check below.
		elapsedTime += GameCore.getDelta();

		// After 200 ms on screen with racesCleared a positive multiple of 15, the level is set to
		// racesCleared / 15 + 4 (30 gives 6). This repeats every frame after that.
		if (GameState.racesCleared % 15 == 0 && GameState.racesCleared > 0) {
			int stageLevel = GameState.racesCleared / 15;
			if (elapsedTime > 200) {
				StageProgress.setLevel(stageLevel - 1 + 5);
			}
		}

		for (int i = 0; i <= 4; i++) {
			stages[i].update();
		}

		for (int i = 0; i < cloudPoints.length; i++) {
			cloudPoints[i].x -= GameCore.getDelta() / 100;

			if (cloudPoints[i].x < -480) {
				cloudPoints[i].x = 1200;
			}
		}

		// Eases only when no drag is in progress: each step covers a fifth of the remaining
		// distance, but at least 5 px, and the scroll snaps to the target inside 5 px. For
		// example, 800 away gives steps of 160, then 128.
		if (targetScrollX != scrollX && dragDelta == 0) {
			float v = Math.abs(targetScrollX - scrollX) / 5;
			if (v < 5.0f) {
				v = 5.0f;
			}

			scrollX += targetScrollX < scrollX ? -v : v;

			if ((int) Math.abs(targetScrollX - scrollX) < 5) {
				scrollX = targetScrollX;
			}
		}

		if (fadeProgress < 1.0f) {
			fadeProgress += GameCore.getDelta() / 300;

			if (fadeProgress >= 1.0f) {
				focusIndex = selectedStage;
			}
		}

		// The selected marker grows to at most 1.1, while all others shrink toward 0.
		for (int i = 0; i < stageScales.length; i++) {
			if (i == selectedStage) {
				stageScales[i] += GameCore.getDelta() / 200;
				if (stageScales[i] > 1.1f) {
					stageScales[i] = 1.1f;
				}
			} else {
				stageScales[i] -= GameCore.getDelta() / 200;
				if (stageScales[i] < 0.0f) {
					stageScales[i] = 0.0f;
				}
			}
		}
	}

	/**
	 * Back closes the tutorial overlay or the character panel; false when neither was open.
	 */
	public boolean closeOverlay() {
		if (tutorialOverlay.isVisible()) {
			tutorialOverlay.setVisible(false);
			return true;
		}
		if (stageHud.isVisible()) {
			stageHud.setVisible(false);
			return true;
		}
		return false;
	}

	/**
	 * The payment result, with pay code "012", is handled by StageEnterCallback.
	 */
	public void enterStage() {
		PaymentManager.pay(CrazyStartActivity.instance,
				new StageEnterCallback(this), "012");
	}

}
