package com.melverio.turbo.game;

import com.melverio.framework.touch.Background;
import com.melverio.graphics.Label;
import com.melverio.graphics.Sprite;
import com.melverio.graphics.screen.ScreenScale;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.TurboResourceList;
import com.melverio.turbo.progress.CardInfo;

import java.util.ArrayList;

import javax.microedition.khronos.opengles.GL10;

/**
 * Notices of challenge tiers reached, shown one at a time for three seconds at the top of the
 * screen: the challenge's card, its name and its description.
 */
public final class EventLog {

	private static final float SHOWN_MS = 3000;

	private final ArrayList<int[]> pending = new ArrayList<int[]>();
	private final Background strip = new Background(800, 100).load();
	private int[] notice;
	private float shownTime;

	private int[] labelled;
	private Label name;
	private Label description;

	public EventLog(TurboResourceList res) {
		CardInfo.initCards(res);
	}

	public void add(int challenge, int tier) {
		pending.add(new int[] { challenge, tier });
	}

	public void update() {
		if (notice != null) {
			shownTime += GameCore.getDelta();
			if (shownTime >= SHOWN_MS) {
				notice = null;
			}
		}
		if (notice == null && !pending.isEmpty()) {
			notice = pending.remove(0);
			shownTime = 0;
		}
	}

	public void draw(GL10 gl) {
		// Labels hold GL textures, so they are made and released here, on the GL thread.
		if (labelled != notice) {
			if (name != null) {
				name.release(gl);
				description.release(gl);
				name = null;
			}
			labelled = notice;
			if (notice != null) {
				name = new Label(CardInfo.getName(notice[0], notice[1]), 26);
				description = new Label(CardInfo.getDescription(notice[0], notice[1]), 20);
			}
		}
		if (notice == null) {
			return;
		}
		gl.glPushMatrix();
		gl.glTranslatef(0, ScreenScale.scaleY(380), 0);
		gl.glColor4f(0, 0, 0, 0.6f);
		strip.draw(gl);
		gl.glColor4f(1, 1, 1, 1);
		Sprite card = CardInfo.getCard(notice[0], notice[1]);
		gl.glTranslatef(ScreenScale.scaleX(150), (ScreenScale.scaleY(100) - card.getHeight()) / 2, 0);
		card.draw(gl);
		gl.glTranslatef(card.getWidth() + ScreenScale.scaleX(20), ScreenScale.scaleY(45), 0);
		name.draw(gl);
		gl.glTranslatef(0, -ScreenScale.scaleY(35), 0);
		description.draw(gl);
		gl.glPopMatrix();
	}
}
