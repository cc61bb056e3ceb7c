package com.melverio.turbo.menu;

import android.view.MotionEvent;

import com.melverio.graphics.scale.ScaleMode;
import com.melverio.touch.SpriteButton;
import com.melverio.touch.TouchState;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TurboResourceList;
import com.melverio.turbo.game.PresentHandler;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * The presents over the menu: on the first run the new-player present opens by itself; the
 * show-present button opens the paid offers not yet bought (crown, lucky bonus, bullet model) one
 * after another.
 */
public final class PresentScreen extends PresentHandler {

	private static final int TYPE_NEW_PLAYER = 1;

	private final TurboResourceList list;
	private final SpriteButton showButton;
	private final ArrayList<Integer> offers = new ArrayList<Integer>();
	private BonusDialog dialog;

	public PresentScreen(TurboResourceList list) {
		this.list = list;
		showButton = new SpriteButton(list, 527, 528, ScaleMode.KeepRatio, 630, 20);
		if (GameState.firstRun) {
			open(TYPE_NEW_PLAYER);
		} else {
			ready = true;
		}
	}

	@Override
	public void present(boolean isSMS) {
		ready = true;
	}

	private void open(int type) {
		dialog = new BonusDialog(list, this, type);
		dialog.setOpen(true);
	}

	private static boolean hasOffers() {
		return !GameState.crownPurchased || !GameState.luckyBonusPurchased || GameState.bulletModelOffered;
	}

	/** A dialog is done once it is closed and the rewards it shows have faded; then the next opens. */
	public void update() {
		if (dialog != null && !dialog.open && !dialog.showingResult) {
			dialog = null;
			ready = true;
			if (!offers.isEmpty()) {
				open(offers.remove(0));
			}
		}
	}

	public boolean onTouch(TouchState touch) {
		if (dialog != null) {
			return dialog.onTouch(touch);
		}
		if (!hasOffers()) {
			return false;
		}
		boolean inside = showButton.contains(touch.getX(0), touch.getY(0));
		switch (touch.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			if (inside) {
				showButton.press();
				return true;
			}
			break;
		case MotionEvent.ACTION_UP:
			if (showButton.isPressed()) {
				showButton.release();
				if (inside) {
					openOffers();
				}
				return true;
			}
			break;
		}
		return false;
	}

	private void openOffers() {
		if (!GameState.crownPurchased) {
			offers.add(2);
		}
		if (!GameState.luckyBonusPurchased) {
			offers.add(3);
		}
		if (GameState.bulletModelOffered) {
			offers.add(4);
		}
		open(offers.remove(0));
	}

	/** Back closes an open present, as its close button does, and drops the offers that wait. */
	public boolean close() {
		if (dialog == null || !dialog.open) {
			return false;
		}
		offers.clear();
		dialog.setOpen(false);
		dialog.handlePresent(false);
		return true;
	}

	public void draw(GL10 gl) {
		if (dialog != null) {
			dialog.draw(gl);
		} else if (hasOffers()) {
			showButton.draw(gl);
		}
	}
}
