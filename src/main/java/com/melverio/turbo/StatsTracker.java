package com.melverio.turbo;

import java.util.HashMap;

/**
 * Builds event data for stage and race results.
 * 
 */
public final class StatsTracker {

	public static void recordStage(int stage, int place) {
		HashMap data = new HashMap();
		data.put("stage", String.valueOf(stage));
		// A place of 0 is recorded as "retry"; any other value is recorded as the place.
		if (place == 0) {
			data.put("place", "retry");
		} else {
			data.put("place", String.valueOf(place));
		}
	}

	public static void recordRaceResult(int raceType, int result) {
		HashMap data = new HashMap();
		switch (raceType) {
		case 1:
			data.put("raceMode", "regular(spring)");
			data.put("result", "place " + result);
			break;
		case 2:
			data.put("raceMode", "relay(summer)");
			data.put("result", "cp " + result);
			break;
		case 3:
			data.put("raceMode", "timing(autumn)");
			// Integer division applies here, so a result of 12345 becomes "123hm".
			data.put("result", result / 100 + "hm");
			break;
		case 4:
			data.put("raceMode", "chase(winter)");
			// A result of 250 becomes "2 tenSec". An unknown raceType leaves the map empty.
			data.put("result", result / 100 + " tenSec");
			break;
		}
	}
}
