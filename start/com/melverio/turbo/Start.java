package com.melverio.turbo;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;

import com.melverio.host.StandInGL;
import com.melverio.turbo.game.StageProgress;
import com.melverio.turbo.ui.popup.TutorialOverlay;

import java.lang.reflect.Field;
import java.time.Duration;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start: runs the game in Robolectric, its host here, as a player would. It sets the SIM's
 * subscriber id (system property "subscriber", China Mobile by default), starts
 * FirstStartActivity, follows its intent to CrazyStartActivity and gives the window focus; then it
 * does the GL host's part with the GL10 stand-in: the surface is created and set to 800x480, and
 * five seconds of frames are drawn with the clock advanced between them. It prints what the
 * player sees whenever that changes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public final class Start {

	private static final long FRAME_MS = 33;

	private static GL10 gl;

	@Test
	public void run() {
		launch(System.getProperty("subscriber", "460001234567890"), StandInGL.create());
		String seen = "";
		for (int frame = 0; frame < 5000 / FRAME_MS; frame++) {
			frames(1);
			String now = describe();
			if (!now.equals(seen)) {
				System.out.println(String.format("%5d ms  %s", frame * FRAME_MS, now));
				seen = now;
			}
		}
	}

	public static CrazyStartActivity launch(String subscriber, GL10 host) {
		// The host plays every sound the game has, each an hour long: a short one that loops piles up
		// the media player stand-in's messages, twice as many each time round.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(subscriber);
		app.onCreate();
		FirstStartActivity first = Robolectric.buildActivity(FirstStartActivity.class).setup().get();
		Intent next = shadowOf(first).getNextStartedActivity();
		CrazyStartActivity activity = Robolectric.buildActivity(CrazyStartActivity.class, next).setup()
				.windowFocusChanged(true).get();
		gl = host;
		CrazyStartActivity.gameView.onSurfaceCreated(gl, null);
		CrazyStartActivity.gameView.onSurfaceChanged(gl, 800, 480);
		return activity;
	}

	/** Draws frames, the clock and the main looper advanced before each. */
	public static void frames(int count) {
		for (int i = 0; i < count; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME_MS));
			CrazyStartActivity.gameView.onDrawFrame(gl);
		}
	}

	/** A touch at design coordinates (y up), as the screen delivers it. */
	public static void touch(int action, float x, float y) {
		CrazyStartActivity.instance.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, 480 - y, 0));
	}

	public static void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	public static String describe() {
		Object scene = field(CrazyStartActivity.gameCore, "scene");
		Object menu = field(scene, "menu");
		StringBuilder seen = new StringBuilder("menu, stage ").append(field(menu, "selectedStage"))
				.append(" in focus, coins ").append(GameState.coins).append(", stars ").append(GameState.rewardPoints)
				.append(", ").append(GameState.saveSlot == 0 ? "Neil" : "Winnie");
		if (((TutorialOverlay) field(menu, "tutorialOverlay")).isVisible()) {
			seen.append(", unlock offer open");
		}
		if ((Boolean) field(field(menu, "stageHud"), "visible")) {
			seen.append(", character panel open");
		}
		Object present = field(field(scene, "presents"), "dialog");
		if (present != null && (Boolean) field(present, "open")) {
			seen.append(", present ").append(field(present, "type")).append(" open");
		}
		if (StageProgress.isShowing()) {
			seen.append(", unlock picture shown");
		}
		seen.append(notice());
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog != null && dialog.isShowing()) {
			seen.append(", dialog \"").append(shadowOf(dialog).getMessage()).append('"');
		}
		return seen.toString();
	}

	private static String notice() {
		Object log = field(GameCore.class, "eventLog");
		if (field(log, "notice") != null && field(log, "name") != null) {
			return ", notice \"" + field(field(log, "name"), "text") + ": " + field(field(log, "description"), "text")
					+ '"';
		}
		return "";
	}

	/** Reads a field, static when owner is a class: what is on screen lies in private state. */
	public static Object field(Object owner, String name) {
		Class<?> type = owner instanceof Class ? (Class<?>) owner : owner.getClass();
		try {
			Field field = type.getDeclaredField(name);
			field.setAccessible(true);
			return field.get(owner instanceof Class ? null : owner);
		} catch (ReflectiveOperationException e) {
			throw new IllegalStateException(e);
		}
	}
}
