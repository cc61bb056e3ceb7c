/*
 * Shows the race behind a dimmed shade with two buttons. A press on the place button starts a
 * payment with this object as its callback, and a press on the close button takes the unpaid path
 * at once. Both ways end in onPayResult, which hides the offer and passes the outcome to
 * MainGame.placeAndResume. show and reset only set the visible flag, and neither onTouch nor draw
 * reads it, so callers check isVisible first.
 */
package com.melverio.turbo.world.popup;

import com.melverio.billing.PayCallback;
import com.melverio.billing.PaymentManager;
import com.melverio.framework.touch.Background;
import com.melverio.graphics.GameRenderer;
import com.melverio.graphics.scale.ScaleMode;
import com.melverio.touch.SpriteButton;
import com.melverio.touch.TouchState;
import com.melverio.turbo.CrazyStartActivity;
import com.melverio.turbo.TurboResourceList;
import com.melverio.turbo.game.MainGame;
import com.melverio.turbo.world.ScoreBoard;

import javax.microedition.khronos.opengles.GL10;

/** The place offer near the end of a race: pay to be placed and end the race there, or run on. */
public final class Popup implements PayCallback {
	/** No other offer uses this code. */
	private static final String PLACE_CODE = "013";

	private final MainGame game;
	private final SpriteButton placeButton;
	private final SpriteButton closeButton;
	private final Background shade = new Background(800, 480);
	private boolean visible;

	public Popup(TurboResourceList res, MainGame game) {
		this.game = game;
		placeButton = new SpriteButton(res, 95, 95, ScaleMode.KeepRatio, 336, 220);
		closeButton = new SpriteButton(res, 78, 77, ScaleMode.KeepRatio, 336, 130);
	}

	public boolean isVisible() {
		return visible;
	}

	public void show() {
		visible = true;
	}

	public void reset() {
		visible = false;
	}

	public void onTouch(TouchState touch) {
		// Actions that GameRenderer.isDropped reports are ignored before any hit test, so they can
		// neither start a payment nor close the offer.
		if (GameRenderer.isDropped(touch.getActionMasked())) {
			return;
		}
		if (ScoreBoard.clicked(placeButton, touch)) {
			PaymentManager.pay(CrazyStartActivity.instance, this, PLACE_CODE);
		} else if (ScoreBoard.clicked(closeButton, touch)) {
			// Closing goes through the same path as a failed payment, so the game resumes the race
			// the same way in both cases.
			onPayResult(false);
		}
	}

	@Override
	public void onPayResult(boolean paid) {
		// The flag is cleared before the game is told, so the offer is already hidden while
		// placeAndResume runs.
		visible = false;
		game.placeAndResume(paid);
	}

	public void draw(GL10 gl) {
		// The shade is drawn first so that both buttons lie over the dimmed race.
		ScoreBoard.dim(gl, shade);
		placeButton.draw(gl);
		closeButton.draw(gl);
	}
}
