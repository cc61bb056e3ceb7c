package com.melverio.turbo.game;

/** Told which stage the player entered on the stage select screen. */
public interface StageListener {

	void onStageSelected(int stage);
}
