/*
 * Builds one icon and one amount label for each reward row, each row a kind from 1 to 4 and an
 * amount. While active, it draws the rows down the screen at a falling alpha. When alpha reaches
 * zero, the labels are released and the owner's showingResult is cleared.
 */
package com.melverio.turbo.menu;

import com.melverio.graphics.Label;
import com.melverio.graphics.Sprite;
import com.melverio.graphics.scale.ScaleMode;
import com.melverio.graphics.screen.ScreenScale;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.TurboResourceList;

import javax.microedition.khronos.opengles.GL10;

/**
 * The rewards just granted, a row each with its icon and amount, fading out over two seconds
 * once the owner activates it.
 */
final class RewardView {

	/** Icons by reward kind: coins, stars, the lucky item and speed. */
	private static final int[] ICONS = { 525, 526, 545, 544 };

	private final BonusDialog owner;
	private final Sprite[] icons;
	private final Label[] amounts;

	boolean active;
	float alpha;

	RewardView(TurboResourceList list, BonusDialog owner, int[][] rewards, int type) {
		this.owner = owner;
		icons = new Sprite[rewards.length];
		amounts = new Label[rewards.length];
		for (int i = 0; i < rewards.length; i++) {
			int kind = rewards[i][0];
			icons[i] = new Sprite(list, ICONS[kind - 1], ScaleMode.KeepRatio);
			// Kind 4 shows the amount in hundredths, so 150 shows as x1.5; kind 3 shows x and the
			// amount; the other kinds show a plus sign.
			amounts[i] = new Label(kind == 4 ? "x" + rewards[i][1] / 100.0f
					: (kind == 3 ? "x" : "+") + rewards[i][1], 30);
		}
	}

	void draw(GL10 gl) {
		if (!active) {
			return;
		}
		// Starting from an alpha of 1, the fade lasts 2000 ms.
		alpha -= GameCore.getDelta() / 2000;
		if (alpha <= 0) {
			active = false;
			// Clearing this lets PresentScreen.update drop the finished dialog and open the next
			// offer.
			owner.showingResult = false;
			for (Label amount : amounts) {
				amount.release(gl);
			}
			return;
		}
		gl.glColor4f(alpha, alpha, alpha, alpha);
		for (int i = 0; i < icons.length; i++) {
			gl.glPushMatrix();
			gl.glTranslatef(ScreenScale.scaleX(330), ScreenScale.scaleY(300 - 80 * i), 0);
			icons[i].draw(gl);
			gl.glTranslatef(icons[i].getWidth() + ScreenScale.scaleX(16), ScreenScale.scaleY(12), 0);
			amounts[i].draw(gl);
			gl.glPopMatrix();
		}
		gl.glColor4f(1, 1, 1, 1);
	}
}
