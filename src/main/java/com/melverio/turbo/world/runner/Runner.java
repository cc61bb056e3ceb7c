package com.melverio.turbo.world.runner;

import com.melverio.graphics.GameRenderer;
import com.melverio.graphics.Sprite;
import com.melverio.graphics.screen.ScreenScale;
import com.melverio.turbo.GameCore;
import com.melverio.turbo.GameState;
import com.melverio.turbo.assets.art.EffectArt;
import com.melverio.turbo.assets.art.SpriteArt;
import com.melverio.turbo.game.MainGame;
import com.melverio.turbo.world.Ground;
import com.melverio.turbo.world.TrackLayer;

import javax.microedition.khronos.opengles.GL10;

/**
 * One runner, the player or a rival. x is in world pixels, 40 to the metre. A runner's top speed is
 * 20 m/s and 0.5 m/s more per level of its loadout, times its scale; its speed eases toward that
 * with a time constant of one second. Past the finish line it eases to a stop.
 */
public final class Runner {
	public static final int LANES = 6;
	private static final float BASE_SPEED = 0.8f;
	private static final float LEVEL_SPEED = 0.02f;
	private static final float BOOST = 1.5f;
	private static final int BOOST_TIME = 3000;
	private static final int RUSH_WAIT = 13000;
	/** Pixels across per millisecond at a tilt of 1 g. */
	private static final float TILT_SPEED = 0.2f;

	public float distance;
	public float y;
	public boolean finished;
	public boolean doubleLane;
	/** Rushes taken in this race. */
	public int rushCount;

	private final TrackLayer track;
	private final Ground ground;
	private final boolean player;
	private Sprite sprite;
	private float x;
	private float speed;
	private float topSpeed;
	private float scale;
	private float boostTime;
	private float rushWait;

	public Runner(TrackLayer track, Ground ground, boolean player) {
		this.track = track;
		this.ground = ground;
		this.player = player;
	}

	/**
	 * A rival's loadout is its level alone; the player's level is the sum of the eight outfit levels
	 * of the 21 in its bank.
	 */
	public void reset(int x, int lane, int[] loadout) {
		this.x = x;
		distance = x / 40f;
		y = ground.laneY(lane);
		int level = loadout[0];
		if (player) {
			for (int i = 1; i < 8; i++) {
				level += loadout[i];
			}
		}
		topSpeed = BASE_SPEED + LEVEL_SPEED * level;
		speed = 0;
		scale = 1;
		doubleLane = false;
		finished = false;
		boostTime = 0;
		rushWait = 0;
		rushCount = 0;
		sprite = player ? SpriteArt.players[GameState.saveSlot] : SpriteArt.rivals[lane % SpriteArt.rivals.length];
	}

	/** A runner scaled up is drawn as large and takes two lanes. */
	public void setScale(float scale) {
		this.scale = scale;
		doubleLane = scale > 1;
	}

	public int getX() {
		return (int) x;
	}

	public boolean isBoosting() {
		return boostTime > 0;
	}

	public boolean hasRush() {
		return rushWait <= 0 && !finished;
	}

	/** A rush boosts for three seconds; the next one is ready ten seconds after it ends. */
	public void rush() {
		if (hasRush()) {
			boostTime = BOOST_TIME;
			rushWait = RUSH_WAIT;
			rushCount++;
		}
	}

	/** Stops the runner where it stands; it sets off again when the race goes on. */
	public void freeze() {
		speed = 0;
		boostTime = 0;
	}

	/** Puts the other runner the given metres ahead of this one. */
	public void bump(int metres, Runner other) {
		other.x = x + metres * 40;
		other.distance = other.x / 40;
	}

	/** The race ends where this runner stands, with the places as they are. */
	public void finish() {
		track.moveFinishLine((int) distance - 1);
	}

	public void update() {
		float delta = GameRenderer.getDelta();
		boostTime -= delta;
		rushWait -= delta;
		float target = finished ? 0 : topSpeed * scale * (isBoosting() ? BOOST : 1);
		speed += (target - speed) * Math.min(1, delta / 1000);
		float from = x;
		x += speed * delta;
		distance = x / 40;
		if (distance > track.getFinishLine()) {
			finished = true;
		}
		if (player) {
			y = Math.max(ground.laneY(0), Math.min(ground.laneY(LANES - 1), y + GameCore.tiltX * TILT_SPEED * delta));
			MainGame.addElapsed((int) x - (int) from);
		}
	}

	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScale.scaleX(x), ScreenScale.scaleY(y), 0);
		gl.glScalef(scale, scale, 1);
		gl.glTranslatef(-sprite.getWidth() / 2, 0, 0);
		if (isBoosting()) {
			gl.glPushMatrix();
			gl.glTranslatef(-EffectArt.fire.getWidth() / 2, ScreenScale.scaleY(24), 0);
			EffectArt.fire.draw(gl);
			gl.glPopMatrix();
		}
		// One stride every 48 pixels run.
		sprite.setFrame((int) (x / 48) % 4);
		sprite.draw(gl);
		gl.glPopMatrix();
	}
}
