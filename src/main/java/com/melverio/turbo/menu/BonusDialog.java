/*
 * Shows a purchase or reward dialog whose panel slides up from y 480 to rest at 240, moving 20
 * units per frame, and slides back down once phase becomes PHASE_CLOSE. The constructor picks the
 * reward rows, title sprite and continue-button sprite from type. In onTouch, the continue button
 * either grants TYPE_COOKIES rewards directly or starts a payment whose RewardCallback grants the
 * same rows on success; the close button reports a decline through handlePresent(false). Once
 * rewards are granted, showingResult keeps rewardPanel drawn, and onTouch swallows all input while
 * that panel is active.
 */
package com.melverio.turbo.menu;

import android.view.MotionEvent;

import com.melverio.billing.PayCallback;
import com.melverio.billing.PaymentManager;
import com.melverio.graphics.Sprite;
import com.melverio.graphics.scale.ScaleMode;
import com.melverio.graphics.screen.ScreenScale;
import com.melverio.framework.touch.Background;
import com.melverio.touch.SpriteButton;
import com.melverio.touch.TouchState;
import com.melverio.turbo.CrazyStartActivity;
import com.melverio.turbo.GameState;
import com.melverio.turbo.PreferenceStore;
import com.melverio.turbo.TurboResourceList;
import com.melverio.turbo.game.PresentHandler;

import javax.microedition.khronos.opengles.GL10;

public final class BonusDialog implements PayCallback {

	// Pay codes
	private static final String CROWN = "011";
	private static final String LUCKY_BONUS = "010";

	/**
	 * Used only by the pay-id switch in onTouch, which picks the code by type.
	 */
	private static final String EGAME_LUCKY_BONUS = "23432429";
	private static final String EGAME_CROWN = "001";

	// Dialog phase and reward types
	int phase;

	private static final int PHASE_OPEN = 1;
	/**
	 * Package-visible so RewardCallback can start the slide-down after a successful payment.
	 */
	static final int PHASE_CLOSE = 2;

	/**
	 * The type passed to the constructor selects the reward rows, sprites, pay id and the effect
	 * of handlePresent.
	 */
	private static final int TYPE_COOKIES = 1;
	private static final int TYPE_CROWN = 2;
	private static final int TYPE_LUCKY_BONUS = 3;
	private static final int TYPE_BULLET_MODEL = 4;

	// Other fields
	private PresentHandler presentScreen;

	private Sprite panelSprite;
	private boolean panelShown;
	/**
	 * Vertical centre of the panel in 800x480 design units: 480 is its hidden start and end
	 * position, 240 its resting position.
	 */
	private float panelY;
	private Background background;
	private Sprite titleSprite;

	private SpriteButton closeButton;
	private SpriteButton continueButton;

	private int type;

	/**
	 * Each row is {kind, amount}. Kind 1 adds to coins ("C"), 2 adds to rewardPoints ("D"), 3 sets
	 * cursorX ("UC"), and 4 sets scale to amount / 100 ("BSS"), so 140 gives 1.4.
	 */
	int[][] rewards;

	/**
	 * open gates the dialog's drawing and input; showingResult is separate so the reward panel can
	 * stay on screen after open goes false.
	 */
	boolean open = false;
	RewardView rewardPanel;
	boolean showingResult = false;

	public BonusDialog(TurboResourceList list, PresentHandler presentScreen,
			int type) {
		phase = PHASE_OPEN;
		this.presentScreen = presentScreen;
		panelSprite = new Sprite(
				list, 529,
				ScaleMode.KeepRatio);

		// A full-screen 800x480 quad, tinted dark in draw to dim the scene behind the dialog.
		background = new Background(800, 480).load();

		closeButton = new SpriteButton(
				list, 530,
				530, ScaleMode.KeepRatio,
				562, 350);

		this.type = type;
		panelY = 480;
		panelShown = false;

		// If type matches none of the four cases, both ids stay 0 and rewards stays null.
		int buttonID = 0;
		int titleID = 0;

		// Each reward row holds the reward kind and its amount
		switch (this.type) {
		case TYPE_COOKIES:

			rewards = new int[2][2];

			rewards[0][0] = 1;
			rewards[0][1] = 200;

			rewards[1][0] = 2;
			rewards[1][1] = 1;

			buttonID = 540;
			titleID = 522;
			break;
		case TYPE_CROWN:

			rewards = new int[3][2];

			rewards[0][0] = 1;
			rewards[0][1] = 45000;

			rewards[1][0] = 2;
			rewards[1][1] = 100;

			rewards[2][0] = 4;
			rewards[2][1] = 140;

			buttonID = 535;
			titleID = 521;
			break;
		case TYPE_LUCKY_BONUS:

			rewards = new int[3][2];

			rewards[0][0] = 1;
			rewards[0][1] = 25000;

			rewards[1][0] = 2;
			rewards[1][1] = 100;

			rewards[2][0] = 3;
			rewards[2][1] = 4;

			buttonID = 534;
			titleID = 523;
			break;
		case TYPE_BULLET_MODEL:
			rewards = new int[2][2];

			rewards[0][0] = 1;
			rewards[0][1] = 666;

			rewards[1][0] = 2;
			rewards[1][1] = 3;
			// TYPE_BULLET_MODEL uses a different continue-button sprite depending on the payment
			// backend.
			if (PaymentManager.isEgamePay()) {
				buttonID = 697;
			} else {
				buttonID = 549;
			}
			titleID = 548;
			break;
		}

		titleSprite = new Sprite(
				list, titleID, ScaleMode.KeepRatio);
		rewardPanel = new RewardView(list, this, rewards, this.type);
		continueButton = new SpriteButton(
				list, buttonID, buttonID, ScaleMode.KeepRatio, 322, 120);
	}

	public void draw(GL10 gl10) {

		if (open) {

			// draw background
			gl10.glColor4f(0.0f, 0.0f, 0.0f, 0.6f);
			background.draw(gl10);
			gl10.glColor4f(1.0f, 1.0f, 1.0f, 1.0f);

			// draw dialog
			gl10.glPushMatrix();
			// While presentScreen is not ready, the panel snaps to its rest position with no
			// animation.
			if (presentScreen.ready) {

				if (phase == PHASE_OPEN) {

					// Starting from 480, the panel takes 12 frames to rest ((480 - 240) / 20); the
					// clamp sets panelShown in the frame it lands.
					if (panelY > 240) {
						panelY -= 20;
						if (panelY <= 240) {
							panelY = 240;
							panelShown = true;
						}
					}

				} else if (phase == PHASE_CLOSE) {

					// On the way out, reaching 480 clears open, which stops this whole block from
					// drawing.
					if (panelY <= 480) {
						panelY += 20;
						if (panelY >= 480) {
							panelY = 480;
							open = false;
						}
					}
				}
			} else {
				panelY = 240;
			}

			// Moves the origin to the panel centre; each sprite is then shifted back by half its
			// size so it is centred there.
			gl10.glTranslatef(ScreenScale.scaleX(400), ScreenScale.scaleY(panelY), 0);

			gl10.glPushMatrix();
			gl10.glTranslatef(-panelSprite.getWidth() / 2,
					-panelSprite.getHeight() / 2, 0);
			panelSprite
					.draw(gl10);
			gl10.glPopMatrix();

			gl10.glPushMatrix();
			gl10.glTranslatef(-titleSprite.getWidth() / 2,
					-titleSprite.getHeight() / 2, 0);
			titleSprite
					.draw(gl10);
			gl10.glPopMatrix();

			gl10.glPopMatrix();

			// Button positions are for the rest pose, so this offset of panelY - 240 makes them
			// slide with the panel.
			gl10.glPushMatrix();
			gl10.glTranslatef(0, panelY - 240, 0);
			continueButton.draw(gl10);
			closeButton.draw(gl10);
			gl10.glPopMatrix();

		}

		// Drawn outside the open check because open is cleared as soon as rewards are granted.
		if (showingResult) {
			rewardPanel.draw(gl10);
		}
	}

	@Override
	public void onPayResult(boolean result) {

	}

	/**
	 * Returns true when the dialog consumed the touch, so callers can stop passing it on.
	 */
	public boolean onTouch(TouchState tState) {

		// Any touch is swallowed while the reward result is still showing.
		if (showingResult && rewardPanel.active) {
			return true;
		}

		if (open) {
			switch (tState.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				// A press only highlights a button; the action runs on ACTION_UP if the finger is
				// still over it, and both buttons are released on every up.
				if (continueButton.contains(tState.getX(0), tState.getY(0))) {
					continueButton.press();
				} else if (closeButton.contains(tState.getX(0), tState.getY(0))) {
					closeButton.press();
				}
				break;
			case MotionEvent.ACTION_UP:
				if (continueButton.contains(tState.getX(0), tState.getY(0))) {

					// Cookies are granted immediately with no payment, using the same row rules
					// that RewardCallback applies.
					if (this.type == TYPE_COOKIES) {

						for (int i = 0; i < rewards.length; i++) {
							switch (rewards[i][0]) {
							case 1:
								GameState.coins += rewards[i][1];
								PreferenceStore.setValue("C",
										GameState.coins);
								break;
							case 2:
								GameState.rewardPoints += rewards[i][1];
								PreferenceStore.setValue("D", GameState.rewardPoints);
								break;
							case 3:
								GameState.cursorX = rewards[i][1];
								PreferenceStore.setValue("UC",
										rewards[i][1]);
								break;
							case 4:
								GameState.scale = rewards[i][1] / 100.0f;
								PreferenceStore.setValue("BSS",
										rewards[i][1]);
								break;
							}
						}

						// This free path does not call handlePresent; only the paid path in
						// RewardCallback and the close button do.
						phase = PHASE_CLOSE;
						showingResult = true;
						rewardPanel.active = true;
						rewardPanel.alpha = 1.0f;
						open = false;
					} else {
						String payId = "000";
						switch (this.type) {
						case TYPE_COOKIES:
							payId = EGAME_LUCKY_BONUS;
							break;
						case TYPE_CROWN:
							payId = CROWN;
							break;
						case TYPE_LUCKY_BONUS:
							payId = LUCKY_BONUS;
							break;
						case TYPE_BULLET_MODEL:
							payId = EGAME_CROWN;
							break;
						}
						// Nothing is granted here; the rewards wait for
						// RewardCallback.onPayResult.
						PaymentManager.pay(CrazyStartActivity.instance,
								new RewardCallback(this), payId);
					}
				} else if (closeButton.contains(tState.getX(0), tState.getY(0))) {
					// Closing is reported as a decline, so presentScreen receives present(false)
					// for the cookies type.
					open = false;
					handlePresent(false);
				}

				continueButton.release();
				closeButton.release();
				break;
			}

			return true;
		}

		return false;
	}

	public void setOpen(boolean state) {
		this.open = state;
	}

	/**
	 * isSMS is true only from RewardCallback after a successful payment. TYPE_COOKIES forwards it
	 * to presentScreen, while the other types change GameState only when it is true.
	 */
	public void handlePresent(boolean isSMS) {
		switch (this.type) {
		case TYPE_COOKIES:
			presentScreen.present(isSMS);
			break;
		case TYPE_CROWN:
			System.out.println("crazy handlePresent_2");
			if (isSMS) {
				GameState.crownPurchased = true;
			}
			break;
		case TYPE_LUCKY_BONUS:
			System.out.println("crazy handlePresent_3");
			if (isSMS) {
				GameState.luckyBonusPurchased = true;
			}
			break;
		case TYPE_BULLET_MODEL:
			System.out.println("crazy handlePresent_4");
			if (isSMS) {
				GameState.bulletModelOffered = false;
			}
			break;
		}
	}

}
