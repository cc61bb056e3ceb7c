/*
 * Shows the character panel over the menu and, while it is visible, takes the touches. A character
 * button pressed and released in place chooses that slot, and the close button hides the panel.
 * Choosing the other slot loads that slot's state and has the stage select screen rebuild from it.
 */
package com.melverio.turbo.menu;

import android.view.MotionEvent;

import com.melverio.graphics.Sprite;
import com.melverio.graphics.scale.ScaleMode;
import com.melverio.touch.SpriteButton;
import com.melverio.touch.TouchState;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TurboResourceList;

import javax.microedition.khronos.opengles.GL10;

/**
 * The character panel: Neil (save slot 0) or Winnie (save slot 1). Each character has a save bank
 * of its own, so choosing the other one switches the bank.
 */
final class StageHud {

	private final StageSelectScreen owner;
	private final Sprite panel;
	private final SpriteButton[] characters;
	private final SpriteButton closeButton;
	private boolean visible;

	StageHud(TurboResourceList list, StageSelectScreen owner) {
		this.owner = owner;
		panel = new Sprite(list, 50, ScaleMode.KeepRatio);
		// The array index is the save slot that the button chooses.
		characters = new SpriteButton[] { new SpriteButton(list, 85, 85, ScaleMode.KeepRatio, 200, 220),
				new SpriteButton(list, 117, 117, ScaleMode.KeepRatio, 427, 220) };
		closeButton = new SpriteButton(list, 78, 77, ScaleMode.KeepRatio, 336, 100);
	}

	void setVisible(boolean visible) {
		this.visible = visible;
	}

	boolean isVisible() {
		return visible;
	}

	/** While open, the panel takes every touch. */
	boolean onTouch(TouchState touch) {
		if (!visible) {
			return false;
		}
		float x = touch.getX(0);
		float y = touch.getY(0);
		switch (touch.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			for (SpriteButton button : characters) {
				if (button.contains(x, y)) {
					button.press();
				}
			}
			if (closeButton.contains(x, y)) {
				closeButton.press();
			}
			break;
		case MotionEvent.ACTION_UP:
			// Every button is released on each finger-up, so a press that slid off a button never
			// fires later.
			for (int slot = 0; slot < characters.length; slot++) {
				if (characters[slot].isPressed() && characters[slot].contains(x, y)) {
					choose(slot);
				}
				characters[slot].release();
			}
			if (closeButton.isPressed() && closeButton.contains(x, y)) {
				visible = false;
			}
			closeButton.release();
			break;
		}
		return true;
	}

	private void choose(int slot) {
		// Choosing the slot already in use only closes the panel.
		if (slot != GameState.saveSlot) {
			// The bank is switched with the slot being left, before saveSlot changes; then
			// loadState reads the new slot and initState(false) refreshes the menu from it.
			GameCore.switchStateBank(GameState.saveSlot);
			GameState.saveSlot = slot;
			GameCore.loadState();
			owner.initState(false);
		}
		visible = false;
	}

	void draw(GL10 gl) {
		if (!visible) {
			return;
		}
		StageAssets.drawOverlay(gl, panel, 1);
		for (SpriteButton button : characters) {
			button.draw(gl);
		}
		closeButton.draw(gl);
	}
}
