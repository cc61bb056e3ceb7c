package com.melverio.turbo.world;

import com.melverio.graphics.Sprite;
import com.melverio.graphics.screen.ScreenScale;
import com.melverio.turbo.assets.art.ObstacleArt;

import javax.microedition.khronos.opengles.GL10;

/** The lanes on the road and the things at its near edge, which pass in front of the runners. */
public final class Ground {
	private static final int PROPS = 4;
	private static final float GAP = 320;

	private final float[] propX = new float[PROPS];
	private Sprite[] props;

	/** Lane 0 is the nearest. */
	public float laneY(int lane) {
		return TrackLayer.ROAD_Y + 4 + 16 * lane;
	}

	public void reset() {
		props = ObstacleArt.props[TrackLayer.season()];
		for (int i = 0; i < PROPS; i++) {
			propX[i] = i * GAP;
		}
	}

	/** A thing left behind the screen's left edge is set up again ahead. */
	public void update() {
		for (int i = 0; i < PROPS; i++) {
			while (propX[i] + 100 < EffectPool.cameraX) {
				propX[i] += PROPS * GAP;
			}
		}
	}

	public void draw(GL10 gl) {
		for (int i = 0; i < PROPS; i++) {
			gl.glPushMatrix();
			gl.glTranslatef(ScreenScale.scaleX(propX[i]), ScreenScale.scaleY(TrackLayer.ROAD_Y - 56), 0);
			props[(int) (propX[i] / GAP) % props.length].draw(gl);
			gl.glPopMatrix();
		}
	}
}
