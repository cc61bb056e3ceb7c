package com.melverio.turbo.world;

import com.melverio.graphics.Sprite;
import com.melverio.graphics.screen.ScreenScale;
import com.melverio.turbo.GameState;
import com.melverio.turbo.TurboResourceList;
import com.melverio.turbo.assets.art.BoardArt;

import javax.microedition.khronos.opengles.GL10;

/** The road, from y 96 up to 192, and the finish line of the races that have one. */
public final class TrackLayer {
	public static final int ROAD_Y = 96;
	/** Relay, timing and chase races end otherwise; their line lies out of reach. */
	private static final int NO_LINE = 1000000;

	private final Sprite finishSprite;
	private Sprite road;
	private int finishLine;
	private int firstTile;

	public TrackLayer(TurboResourceList res) {
		finishSprite = new Sprite(res, 195);
	}

	/** Stages 1 to 4 are spring to winter; the tournament's 60 races go through them, 15 each. */
	public static int season() {
		return GameState.selectedStage == 0 ? GameState.tournamentRace / 15 : GameState.selectedStage - 1;
	}

	public void reset() {
		road = BoardArt.roads[season()];
		finishLine = GameState.selectedStage <= 1 ? 1000 : NO_LINE;
	}

	/** In metres. */
	public int getFinishLine() {
		return finishLine;
	}

	/** Moves the line back to a runner, so that the race ends where that runner stands. */
	public void moveFinishLine(int metres) {
		finishLine = metres;
	}

	/** The player stands 200 right of the screen's left edge; one tile more covers a partial one. */
	public void scrollTo(int x) {
		firstTile = (int) Math.floor((x - 200) / 128f);
	}

	public void draw(GL10 gl) {
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScale.scaleX(firstTile * 128), ScreenScale.scaleY(ROAD_Y), 0);
		for (int i = 0; i <= 800 / 128 + 1; i++) {
			road.draw(gl);
			gl.glTranslatef(ScreenScale.scaleX(128), 0, 0);
		}
		gl.glPopMatrix();
		gl.glPushMatrix();
		gl.glTranslatef(ScreenScale.scaleX(finishLine * 40f), ScreenScale.scaleY(ROAD_Y), 0);
		finishSprite.draw(gl);
		gl.glPopMatrix();
	}
}
