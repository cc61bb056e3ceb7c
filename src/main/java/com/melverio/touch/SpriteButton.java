/*
 * A two-image touch button drawn with OpenGL ES. The constructor scales the given position to the
 * screen once. It computes a fixed hit rectangle from the normal image's size, using the position
 * as either the top-left corner or the center. press and release swap the shown image and the
 * pressed flag, and contains tests a point against that rectangle.
 */
package com.melverio.touch;

import android.graphics.RectF;

import com.melverio.graphics.Sprite;
import com.melverio.graphics.scale.ScaleMode;
import com.melverio.graphics.screen.ScreenScale;
import com.melverio.turbo.TurboResourceList;
import com.melverio.ui.Align;

import javax.microedition.khronos.opengles.GL10;

public final class SpriteButton {

	private RectF bounds;

	private float width;
	private float height;

	private Sprite normalImage;
	private Sprite pressedImage;
	private Sprite currentImage;

	private boolean pressed;
	private boolean enabled;

	private float x;
	private float y;

	private float scale;
	private Align align;

	public SpriteButton(TurboResourceList resources, int buttonNormalIconId, int buttonPressedIconId, ScaleMode mode, float x, float y) {
		this(resources, buttonNormalIconId, buttonPressedIconId, mode, Align.Left, x, y);
	}

	public SpriteButton(TurboResourceList resources, int normalId, int pressedId, ScaleMode mode, Align align, float x, float y) {
		pressed = false;
		enabled = true;
		bounds = new RectF();
		this.align = align;

		normalImage = new Sprite(resources, normalId, mode);
		pressedImage = new Sprite(resources, pressedId, mode);

		currentImage = normalImage;

		// Position is given in design coordinates and converted once; bounds keep these converted
		// values.
		this.x = ScreenScale.scaleX(x);
		this.y = ScreenScale.scaleY(y);

		width = normalImage.getWidth();
		height = normalImage.getHeight();

		scale = 1f;
		// Any alignment other than Left is treated as centered. A 100 by 40 image centered at
		// (300, 200) spans 250..350 horizontally and 180..220 vertically.
		if (this.align == Align.Left) {
			bounds.left = this.x;
			bounds.right = this.x + width;
			bounds.top = this.y;
			bounds.bottom = this.y + height;
		} else {
			bounds.left = this.x - width / 2;
			bounds.right = this.x + width / 2;
			bounds.top = this.y - height / 2;
			bounds.bottom = this.y + height / 2;
		}
	}

	public SpriteButton(TurboResourceList resources, ScaleMode mode) {
		// The same id 90 serves both images, so pressing shows no visual change.
		this(resources, 90, 90, mode, 720.0f, 420.0f);
	}

	public final void draw(GL10 gl) {
		if (!enabled) {
			return;
		}

		// Translates to the image center, scales there, then shifts back by half the size, so
		// scaling happens around the center; scale stays 1.
		gl.glPushMatrix();
		if (align == Align.Left) {
			gl.glTranslatef(x + currentImage.getWidth() / 2.0f, y
					+ currentImage.getHeight() / 2.0f, 0);
		} else {
			gl.glTranslatef(x, y, 0);
		}
		gl.glScalef(scale, scale, 1.0f);

		gl.glTranslatef(-currentImage.getWidth() / 2.0f, -currentImage.getHeight() / 2.0f, 0);
		currentImage.draw(gl);
		gl.glPopMatrix();
	}

	public final boolean isPressed() {
		return pressed;
	}

	/**
	 * Tests the rectangle from construction, not the current image's size.
	 */
	public final boolean contains(float positionX, float positionY) {
		if (!enabled) {
			return false;
		}

		return bounds.contains(positionX, positionY);
	}

	public final void press() {
		if (!enabled) {
			return;
		}

		pressed = true;
		currentImage = pressedImage;
	}

	public final void release() {
		if (!enabled) {
			return;
		}
		pressed = false;
		currentImage = normalImage;
	}

}
