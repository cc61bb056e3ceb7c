/*
 * Runs the graphics layer under Robolectric on an 800 by 480 screen, with every texture loaded
 * through RecordingGL so that each test can read back the bindings and quads its draws produced.
 * The tests cover texture loading and atlas sharing, sprite sizes under both scale modes, frame
 * animation timing, button hit tests and image swaps, touch coordinates, and how GameView forwards
 * frames to the renderer it holds.
 */
package com.melverio.graphics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.MotionEvent;

import com.aml.bpbxy.egame.muzhiwan.R;
import com.melverio.core.EngineContext;
import com.melverio.core.GameFlags;
import com.melverio.game.texture.TextureRes;
import com.melverio.graphics.scale.ScaleMode;
import com.melverio.layout.LayoutBuilder;
import com.melverio.touch.SpriteButton;
import com.melverio.touch.TouchState;
import com.melverio.turbo.FrameAnimation;
import com.melverio.turbo.TurboResourceList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import javax.microedition.khronos.opengles.GL10;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class EngineTest {

	private Activity activity;
	private TurboResourceList list;
	private final RecordingGL recorder = new RecordingGL();

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).create().get();
		EngineContext.init(activity);
		list = new TurboResourceList();
		list.load(recorder.gl);
	}

	@Test
	public void everyTextureHasItsImageOrFrameAndIsUploaded() {
		// Each of the 698 indices must have a positive size and a non-zero GL texture name once
		// loaded.
		for (int i = 0; i < 698; i++) {
			TextureRes texture = list.get(i);
			assertTrue("texture " + i, texture.getWidth() > 0 && texture.getHeight() > 0);
			assertNotEquals("texture " + i, 0, texture.getTextureName());
		}
		// 85: button_neil.png, 173 x 64, an image of its own; 73 and 72: frames of the always atlas.
		assertEquals(173, list.get(85).getWidth());
		assertEquals(64, list.get(85).getHeight());
		// Two frames of one atlas share its texture name, while an image of its own gets a
		// different one.
		assertEquals(list.get(73).getTextureName(), list.get(72).getTextureName());
		assertNotEquals(list.get(85).getTextureName(), list.get(73).getTextureName());
	}

	@Test
	public void spriteDrawsItsTextureAtTheScaledSize() {
		Sprite sprite = new Sprite(list, 85, ScaleMode.KeepRatio);
		sprite.draw(recorder.gl);
		assertEquals(list.get(85).getTextureName(), recorder.lastBound());
		float[] quad = recorder.lastQuad();
		// The last pair of the recorded quad equals the image's 173 by 64, so on the 800 by 480
		// screen a sprite is drawn at its pixel size.
		assertEquals(173f, quad[6], 0.01f);
		assertEquals(64f, quad[7], 0.01f);
	}

	@Test
	@Config(qualifiers = "w960dp-h480dp-land-mdpi")
	public void keepRatioScalesBothSidesAlikeOnAWiderScreen() {
		// At 960 by 480 the width factor is 1.2 and the height factor 1. KeepRatio keeps 173 by 64
		// with one factor for both sides, while the plain Sprite stretches only the width, to 173
		// × 1.2 = 207.6.
		Sprite kept = new Sprite(list, 85, ScaleMode.KeepRatio);
		Sprite stretched = new Sprite(list, 85);
		assertEquals(173f, kept.getWidth(), 0.01f);
		assertEquals(64f, kept.getHeight(), 0.01f);
		assertEquals(173f * 1.2f, stretched.getWidth(), 0.01f);
		assertEquals(64f, stretched.getHeight(), 0.01f);
	}

	@Test
	public void animationStepsEveryDurationAndStopsOnTheLastFrameUnlessLooping() {
		// Three images of their own, so each frame binds another texture.
		int[] frames = { 46, 47, 50 };
		FrameAnimation once = new FrameAnimation(list, frames);
		once.setFrameDuration(2);
		once.stopLooping();
		// With two draws per frame the bindings read 46 once, 47 twice, then 50, after which a
		// non-looping animation stops.
		int[] expected = { 46, 47, 47, 50 };
		for (int texture : expected) {
			once.draw(recorder.gl);
			assertEquals(list.get(texture).getTextureName(), recorder.lastBound());
		}
		// The quad count is taken before one more draw; an unchanged count shows that the finished
		// animation issued no draw.
		int draws = recorder.quads.size();
		once.draw(recorder.gl);
		assertEquals("a finished animation draws nothing", draws, recorder.quads.size());

		FrameAnimation looping = new FrameAnimation(list, frames);
		// A duration of 1 moves on one frame per draw.
		looping.setFrameDuration(1);
		for (int i = 0; i < 4; i++) {
			looping.draw(recorder.gl);
		}
		// The third step wraps back to the first frame, the fourth shows the second again.
		assertEquals(draws + 4, recorder.quads.size());
		assertEquals(list.get(47).getTextureName(), recorder.lastBound());
	}

	@Test
	public void buttonHitTestsAndSwapsItsImage() {
		// x 40 lies inside and x 20 outside, ten pixels either side of the button's given x of 30.
		SpriteButton button = new SpriteButton(list, 73, 85, ScaleMode.KeepRatio, 30, 400);
		assertTrue(button.contains(40, 410));
		assertFalse(button.contains(20, 410));
		// press swaps in the second image, 85, and release brings back 73, as the texture bound on
		// each draw shows.
		button.press();
		button.draw(recorder.gl);
		assertEquals(list.get(85).getTextureName(), recorder.lastBound());
		button.release();
		button.draw(recorder.gl);
		assertEquals(list.get(73).getTextureName(), recorder.lastBound());
	}

	@Test
	public void touchStateTurnsYUp() {
		TouchState touch = new TouchState();
		// A touch at screen y 80 reads as 400, since y is flipped against the 480-high screen to
		// count up from the bottom.
		touch.update(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 80, 0));
		assertEquals(100f, touch.getX(0), 0.01f);
		assertEquals(400f, touch.getY(0), 0.01f);
		assertEquals(MotionEvent.ACTION_DOWN, touch.getActionMasked());
	}

	@Test
	public void gameViewPassesFramesToTheRendererThatReattachSets() {
		// The first renderer is attached with an unloaded resource list and counts one frame.
		// After reattach, the next two frames go only to the second renderer, slot 1. onResume
		// then sets GameFlags.running back to true after the test clears it.
		activity.setContentView(new LayoutBuilder(activity).build());
		GameView view = (GameView) activity.findViewById(R.id.game_view);
		int[] draws = new int[2];
		view.attach(new Counter(draws, 0), new TurboResourceList());
		view.onSurfaceCreated(recorder.gl, null);
		view.onDrawFrame(recorder.gl);
		view.reattach(new Counter(draws, 1), list);
		view.onDrawFrame(recorder.gl);
		view.onDrawFrame(recorder.gl);
		assertEquals(1, draws[0]);
		assertEquals(2, draws[1]);
		GameFlags.running = false;
		view.onResume();
		assertTrue(GameFlags.running);
	}

	private static final class Counter extends GameRenderer {
		private final int[] draws;
		private final int slot;

		Counter(int[] draws, int slot) {
			this.draws = draws;
			this.slot = slot;
		}

		@Override
		public void draw(GL10 gl) {
			draws[slot]++;
		}
	}
}
