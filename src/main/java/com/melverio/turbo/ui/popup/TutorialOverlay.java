/*
 * Draws the locked-stage panel with its unlock and close buttons and handles touches on them. A
 * finger that goes down and comes up on the unlock button calls the stage select screen's
 * enterStage; one on the close button hides the panel.
 */
package com.melverio.turbo.ui.popup;

import android.view.MotionEvent;

import com.melverio.graphics.Sprite;
import com.melverio.graphics.scale.ScaleMode;
import com.melverio.touch.SpriteButton;
import com.melverio.touch.TouchState;
import com.melverio.turbo.TurboResourceList;
import com.melverio.turbo.menu.StageAssets;
import com.melverio.turbo.menu.StageSelectScreen;

import javax.microedition.khronos.opengles.GL10;

/** Shown over a locked stage: the unlock button buys the stage, the close button hides it. */
public final class TutorialOverlay {

	private final StageSelectScreen owner;
	private final Sprite panel;
	private final SpriteButton unlockButton;
	private final SpriteButton closeButton;
	private boolean visible;

	public TutorialOverlay(TurboResourceList list, StageSelectScreen owner) {
		this.owner = owner;
		panel = new Sprite(list, 53, ScaleMode.KeepRatio);
		unlockButton = new SpriteButton(list, 114, 113, ScaleMode.KeepRatio, 250, 100);
		closeButton = new SpriteButton(list, 78, 77, ScaleMode.KeepRatio, 422, 100);
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public boolean isVisible() {
		return visible;
	}

	public void reset() {
		visible = false;
	}

	/**
	 * Any touch given here is handled whether or not the overlay is visible.
	 */
	public void onTouch(TouchState touch) {
		float x = touch.getX(0);
		float y = touch.getY(0);
		switch (touch.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			// Where both buttons hold the point, the unlock button takes the press.
			if (unlockButton.contains(x, y)) {
				unlockButton.press();
			} else if (closeButton.contains(x, y)) {
				closeButton.press();
			}
			break;
		case MotionEvent.ACTION_UP:
			if (unlockButton.isPressed() && unlockButton.contains(x, y)) {
				owner.enterStage();
			} else if (closeButton.isPressed() && closeButton.contains(x, y)) {
				visible = false;
			}
			// Both buttons are released on every finger-up, so a stale press cannot fire later.
			unlockButton.release();
			closeButton.release();
			break;
		}
	}

	public void draw(GL10 gl) {
		// Drawn at full opacity, whatever visible says.
		StageAssets.drawOverlay(gl, panel, 1);
		unlockButton.draw(gl);
		closeButton.draw(gl);
	}
}
