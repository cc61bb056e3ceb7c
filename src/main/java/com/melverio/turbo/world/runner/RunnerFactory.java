package com.melverio.turbo.world.runner;

import com.melverio.turbo.world.Ground;
import com.melverio.turbo.world.TrackLayer;

public final class RunnerFactory {
	private final TrackLayer track;
	private final Ground ground;

	public RunnerFactory(TrackLayer track, Ground ground) {
		this.track = track;
		this.ground = ground;
	}

	/**
	 * Rivals start 70 apart or more and spread over the lanes by their start; beside a player two
	 * lanes wide they keep to every second lane.
	 */
	public Runner create(int x, int laneStep, int[] loadout) {
		Runner rival = new Runner(track, ground, false);
		rival.reset(x, x / 70 * laneStep % Runner.LANES, loadout);
		return rival;
	}
}
