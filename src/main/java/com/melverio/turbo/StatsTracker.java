package com.melverio.turbo;

import java.util.HashMap;

/**
 * Builds event data for stage and race results.
 * 
 */
public final class StatsTracker {

	public static void recordStage(int parm0, int parm1) {
		HashMap rd = new HashMap();
		rd.put("stage", String.valueOf(parm0));
		// A parm1 of 0 is recorded as "retry"; any other value is recorded as the place.
		if (parm1 == 0) {
			rd.put("place", "retry");
		} else {
			rd.put("place", String.valueOf(parm1));
		}
	}

	public static void recordRaceResult(int raceType, int result) {
		HashMap rd = new HashMap();
		switch (raceType) {
		case 1:
			rd.put("raceMode", "regular(spring)");
			rd.put("result", "place " + result);
			break;
		case 2:
			rd.put("raceMode", "relay(summer)");
			rd.put("result", "cp " + result);
			break;
		case 3:
			rd.put("raceMode", "timing(autumn)");
			// Integer division applies here, so a result of 12345 becomes "123hm".
			rd.put("result", result / 100 + "hm");
			break;
		case 4:
			rd.put("raceMode", "chase(winter)");
			// A result of 250 becomes "2 tenSec". An unknown raceType leaves the map empty.
			rd.put("result", result / 100 + " tenSec");
			break;
		}
	}
}
