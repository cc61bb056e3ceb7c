/*
 * Main game activity: onCreate detects the payment operator, builds the layout, wires the message
 * handler into ActivityHolder, loads preferences and creates the GameCore that the GameView
 * renders. Static fields hold the view, resource list and core, so initGame can rebuild the core
 * later. Touches the view hierarchy does not consume go to the core, and Back asks SceneManager
 * whether to end the process. Window focus, pause and stop drive the music, the running flag and
 * the accelerometer listener.
 */
package com.melverio.turbo;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.aml.bpbxy.egame.muzhiwan.R;
import com.melverio.billing.PaymentManager;
import com.melverio.core.EngineContext;
import com.melverio.core.GameFlags;
import com.melverio.graphics.GameView;
import com.melverio.layout.LayoutBuilder;
import com.melverio.turbo.game.SceneManager;

import java.util.HashMap;

public class CrazyStartActivity extends Activity {

	/**
	 * Set in onCreate; initGame passes it to the new GameCore.
	 */
	public static CrazyStartActivity instance;

	static GameView gameView;
	static TurboResourceList resourceList;
	static GameCore gameCore;

	private static Handler messageHandler;

	/**
	 * Holds the value from the most recent onWindowFocusChanged call.
	 */
	public static boolean windowFocused = false;

	Handler uiHandler = new Handler();

	/**
	 * Builds a fresh GameCore over the existing resource list and view, so onCreate must already
	 * have set instance, resourceList and gameView.
	 */
	public static void initGame() {
		gameCore = new GameCore(instance, resourceList);
		gameView.reattach(gameCore, resourceList);
	}

	/**
	 * Called from ActivityHandler for message 4, and its OK button only dismisses the dialog.
	 */
	protected final void showHelpDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage(getString(R.string.help_message));
		alertDialog.setTitle("帮助");
		alertDialog.setPositiveButton("确定", new HelpDialogListener(this));
		alertDialog.create().show();
	}

	/**
	 * Called for message 2 after ActivityHandler has cleared GameFlags.aboutPending.
	 */
	protected final void showAboutDialog() {
		AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
		alertDialog.setMessage("  ");
		alertDialog.setTitle("关于");
		alertDialog.setPositiveButton("确定", new AboutDialogListener(this));
		alertDialog.create().show();
	}

	public static void onGameReady() {
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean handle = false;
		// Back is consumed on both down and up, and only the first non-repeated down calls
		// exitGame, so holding the key does not trigger it again.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
			if (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0) {
				exitGame();
			}
			return true;
		} else {
			handle = super.dispatchKeyEvent(event);
		}
		return handle;
	}

	/**
	 * Ends the whole process only when SceneManager.handleBack returns true; otherwise nothing
	 * more happens here.
	 */
	private static void exitGame() {
		if (SceneManager.handleBack()) {
			System.exit(0);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Views get the event first; an unconsumed touch goes to the core, or, if there is no core
		// yet, rebuilds it instead of being handled.
		boolean handle = super.dispatchTouchEvent(ev);
		if (!handle) {
			if (gameCore != null) {
				gameCore.handleTouch(ev);
			} else {
				CrazyStartActivity.initGame();
			}
		}
		return false;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handle = false;
		// In normal dispatch, Back never reaches this method, because dispatchKeyEvent returns
		// before calling super for that key.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exitGame();
		} else {
			handle = super.onKeyDown(keyCode, event);
		}
		return handle;
	}

	private boolean active = false;

	/**
	 * Set in onStart and read in onStop to measure how long the activity stayed visible.
	 */
	private long startTime;

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		windowFocused = hasFocus;
		// Music restarts on regaining focus only if a track is set and the core is not paused;
		// losing focus pauses every sound.
		if (hasFocus) {
			if (GameState.music != null && !GameCore.isPaused()) {
				GameCore.sounds.play(GameState.music);
			}
		} else {
			GameCore.sounds.pauseAll();
		}
		super.onWindowFocusChanged(hasFocus);
	}

	@Override
	protected void onStart() {
		startTime = System.currentTimeMillis();
		super.onStart();
	}

	@Override
	protected void onStop() {
		// Whole minutes since onStart; for example, 754000 ms gives 12, which lands in the
		// 10-20min bucket.
		long playedMinis = (System.currentTimeMillis() - startTime) / 60000;
		HashMap<String, String> map = new HashMap<String, String>();
		if (playedMinis < 5) {
			map.put("time", "0-5min");
		} else if (playedMinis < 10) {
			map.put("time", "5-10min");
		} else if (playedMinis < 20) {
			map.put("time", "10-20min");
		} else if (playedMinis < 30) {
			map.put("time", "20-30min");
		} else if (playedMinis < 60) {
			map.put("time", "30-60min");
		} else if (playedMinis < 120) {
			map.put("time", "60-120min");
		} else {
			map.put("time", ">120min");
		}
		// Every stop releases the accelerometer, so registerSensors has to run again before tilt
		// input returns.
		super.onStop();
		unregisterSensors();
	}

	/**
	 * Passes accelerometer readings to the static gameCore through updateTilt.
	 */
	private SensorListener sensorListener = new TiltListener(this);

	/**
	 * Read and written only under the activity's monitor, so the listener is never registered
	 * twice or removed twice.
	 */
	private boolean sensorRegistered;

	public final void registerSensors() {
		synchronized (this) {
			if (!sensorRegistered) {
				sensorRegistered = true;
				((SensorManager) getSystemService(SENSOR_SERVICE)).registerListener(sensorListener,
						SensorManager.SENSOR_ACCELEROMETER, SensorManager.SENSOR_DELAY_NORMAL);
			}
		}
	}

	public final void unregisterSensors() {
		synchronized (this) {
			if (sensorRegistered) {
				((SensorManager) getSystemService(SENSOR_SERVICE)).unregisterListener(sensorListener);
				sensorRegistered = false;
			}
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Operator detection runs first, before initSdk, which is passed PaymentManager.payType.
		PaymentManager.detectOperator(this);
		instance = this;
		System.out.println("crazy CrazyStartActivity 1");
		PaymentManager.initSdk(this, PaymentManager.payType);

		System.out.println("crazy CrazyStartActivity 2");
		// The layout has to be in place before findViewById looks up the game view further down.
		setContentView(new LayoutBuilder(this).build());
		messageHandler = new ActivityHandler(this);

		System.out.println("crazy CrazyStartActivity 3");
		EngineContext.init(this);
		// From here on, ActivityHolder.postMessage reaches ActivityHandler on this activity.
		ActivityHolder.init(this, messageHandler);
		GameFlags.running = true;

		System.out.println("crazy CrazyStartActivity 4");
		setVolumeControlStream(AudioManager.STREAM_MUSIC);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		PreferenceStore.init(this);
		GameSetup.init(this);
		// A stored N of 0, or no stored N at all, turns sound effects on.
		boolean loadSoundEffects = PreferenceStore.getValue("N") == 0;
		System.out.println("crazy CrazyStartActivity 5");
		GameFlags.soundEnabled = loadSoundEffects;

		if (Build.VERSION.SDK_INT == Build.VERSION_CODES.JELLY_BEAN) {
			GameFlags.soundEnabled = false;
		}
		System.out.println("crazy CrazyStartActivity 6");
		// This is the last write, so soundEnabled ends false whatever N or the API level gave
		// above.
		GameFlags.soundEnabled = false;
		gameView = findViewById(R.id.game_view);

		System.out.println("crazy CrazyStartActivity 7");
		resourceList = new TurboResourceList();
		// The core has to exist before attach, which takes it together with the resource list.
		gameCore = new GameCore(this, resourceList);
		System.out.println("crazy CrazyStartActivity 8");
		gameView.attach(gameCore, resourceList);
		System.out.println("crazy CrazyStartActivity 9");
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog;
		switch (id) {
		// Dialog ids 123 and 124 produce no dialog; every other id gets the default behaviour.
		case 123:
		case 124:
			dialog = null;
			break;
		default:
			dialog = super.onCreateDialog(id);
			break;
		}
		return dialog;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// gameCore is set in onCreate, so it exists here; after it, all sounds pause and the
		// running flag is cleared.
		gameCore.release();
		GameCore.sounds.pauseAll();
		GameFlags.running = false;
		if (gameView != null) {
			gameView.onPause();
		}
	}

	@Override
	protected void onResume() {
		// The view resumes before the super call, the reverse of onPause, which calls super first.
		if (gameView != null) {
			gameView.onResume();
		}
		super.onResume();
	}
}
