/*
 * Produces text and images for twelve challenge cards, each addressed by a challenge index i from
 * 0 to 11 and a tier j from 0 to 2. Names and descriptions both load a localized string and
 * replace its "**" marker: names with the 1-based tier, and descriptions with that tier's
 * threshold from ProgressRules. Sprites live in one static grid, and initCards must fill it before
 * getCard is called.
 */
package com.melverio.turbo.progress;

import com.aml.bpbxy.egame.muzhiwan.R;
import com.melverio.graphics.Sprite;
import com.melverio.graphics.scale.ScaleMode;
import com.melverio.turbo.ActivityHolder;
import com.melverio.turbo.TurboResourceList;

public final class CardInfo {
	/**
	 * Stays null until initCards runs. In rows 10 and 11 only column 0 is ever set, so columns 1
	 * and 2 there remain null.
	 */
	private static Sprite[][] cards;

	/**
	 * An unknown i returns an empty string without touching ProgressRules. A j outside 0 to 2
	 * makes getThreshold throw ArrayIndexOutOfBoundsException, and for i 10 or 11 any j above 0
	 * yields a threshold of 0.
	 */
	public static String getDescription(int i, int j) {
		String str;
		switch (i) {
		case 0:
			str = fillTemplate(R.string.cr_wk_des, new StringBuilder(String
					.valueOf(ProgressRules.getThreshold(i, j))).toString());
			break;
		case 1:
			str = fillTemplate(R.string.cr_s_des, new StringBuilder(String
					.valueOf(ProgressRules.getThreshold(i, j))).toString());
			break;
		case 2:
			str = fillTemplate(R.string.cr_ts_des, new StringBuilder(String
					.valueOf(ProgressRules.getThreshold(i, j))).toString());
			break;
		case 3:
			str = fillTemplate(R.string.cr_nfe_des, new StringBuilder(String
					.valueOf(ProgressRules.getThreshold(i, j))).toString());
			break;
		case 4:
			str = fillTemplate(R.string.cr_gc_des, new StringBuilder(String
					.valueOf(ProgressRules.getThreshold(i, j))).toString());
			break;
		case 5:
			str = fillTemplate(R.string.cr_c_des, new StringBuilder(String
					.valueOf(ProgressRules.getThreshold(i, j))).toString());
			break;
		case 6:
			str = fillTemplate(R.string.cr_sc_des, new StringBuilder(String
					.valueOf(ProgressRules.getThreshold(i, j))).toString());
			break;
		case 7:
			str = fillTemplate(R.string.cr_cs_des, new StringBuilder(String
					.valueOf(ProgressRules.getThreshold(i, j))).toString());
			break;
		case 8:
			// Challenges 8 and 10 show the threshold in thousands using integer division: tier 1
			// of challenge 8 holds 150000, which prints as 150.
			str = fillTemplate(R.string.cr_tk_des, new StringBuilder(String
					.valueOf(ProgressRules.getThreshold(i, j) / 1000))
					.toString());
			break;
		case 9:
			str = fillTemplate(R.string.cr_bh_des, new StringBuilder(String
					.valueOf(ProgressRules.getThreshold(i, j))).toString());
			break;
		case 10:
			str = fillTemplate(R.string.cr_tkx_des, new StringBuilder(String
					.valueOf(ProgressRules.getThreshold(i, j) / 1000))
					.toString());
			break;
		case 11:
			str = fillTemplate(R.string.cr_bhx_des, new StringBuilder(String
					.valueOf(ProgressRules.getThreshold(i, j))).toString());
			break;
		default:
			str = "";
		}
		return str;
	}

	/**
	 * The int is a string resource id, resolved through the context held by ActivityHolder.
	 * String.replace swaps every "**" occurrence, and passing an empty string deletes the marker.
	 */
	private static String fillTemplate(int i, String str) {
		return ActivityHolder.getContext().getString(i).replace("**", str);
	}

	/**
	 * Each call builds a fresh 12 by 3 grid and drops the sprites from any earlier call. The ids
	 * passed to Sprite run from 126 to 157, each used once, but rows do not follow id order: row 9
	 * takes 130 to 132, while row 0 takes 149 to 151.
	 */
	public static void initCards(TurboResourceList res) {
		cards = new Sprite[12][3];

		cards[9][0] = new Sprite(res, 130, ScaleMode.KeepRatio);
		cards[9][1] = new Sprite(res, 131, ScaleMode.KeepRatio);
		cards[9][2] = new Sprite(res, 132, ScaleMode.KeepRatio);

		cards[8][0] = new Sprite(res, 134, ScaleMode.KeepRatio);
		cards[8][1] = new Sprite(res, 135, ScaleMode.KeepRatio);
		cards[8][2] = new Sprite(res, 136, ScaleMode.KeepRatio);

		cards[3][0] = new Sprite(res, 137, ScaleMode.KeepRatio);
		cards[3][1] = new Sprite(res, 138, ScaleMode.KeepRatio);
		cards[3][2] = new Sprite(res, 139, ScaleMode.KeepRatio);

		cards[4][0] = new Sprite(res, 140, ScaleMode.KeepRatio);
		cards[4][1] = new Sprite(res, 141, ScaleMode.KeepRatio);
		cards[4][2] = new Sprite(res, 142, ScaleMode.KeepRatio);

		cards[0][0] = new Sprite(res, 149, ScaleMode.KeepRatio);
		cards[0][1] = new Sprite(res, 150, ScaleMode.KeepRatio);
		cards[0][2] = new Sprite(res, 151, ScaleMode.KeepRatio);

		cards[2][0] = new Sprite(res, 126, ScaleMode.KeepRatio);
		cards[2][1] = new Sprite(res, 127, ScaleMode.KeepRatio);
		cards[2][2] = new Sprite(res, 128, ScaleMode.KeepRatio);

		cards[5][0] = new Sprite(res, 146, ScaleMode.KeepRatio);
		cards[5][1] = new Sprite(res, 147, ScaleMode.KeepRatio);
		cards[5][2] = new Sprite(res, 148, ScaleMode.KeepRatio);

		cards[6][0] = new Sprite(res, 152, ScaleMode.KeepRatio);
		cards[6][1] = new Sprite(res, 153, ScaleMode.KeepRatio);
		cards[6][2] = new Sprite(res, 154, ScaleMode.KeepRatio);

		cards[7][0] = new Sprite(res, 155, ScaleMode.KeepRatio);
		cards[7][1] = new Sprite(res, 156, ScaleMode.KeepRatio);
		cards[7][2] = new Sprite(res, 157, ScaleMode.KeepRatio);

		cards[1][0] = new Sprite(res, 143, ScaleMode.KeepRatio);
		cards[1][1] = new Sprite(res, 144, ScaleMode.KeepRatio);
		cards[1][2] = new Sprite(res, 145, ScaleMode.KeepRatio);

		// Rows 10 and 11 get only tier 0, matching ProgressRules, which gives these two a
		// threshold and a reward at index 0 alone.
		cards[10][0] = new Sprite(res, 133, ScaleMode.KeepRatio);
		cards[11][0] = new Sprite(res, 129, ScaleMode.KeepRatio);
	}

	/**
	 * There are no bounds or null checks: indices outside 12 by 3 throw, and a missing tier such
	 * as (10, 1) returns null.
	 */
	public static Sprite getCard(int i, int j) {
		return cards[i][j];
	}

	/**
	 * The tier appears 1-based, so j = 0 fills "**" with 1. Challenges 10 and 11 ignore j and fill
	 * the marker with an empty string.
	 */
	public static String getName(int i, int j) {
		String str;
		switch (i) {
		case 0:
			str = fillTemplate(R.string.cr_wk_name, new StringBuilder(String
					.valueOf(1 + j)).toString());
			break;
		case 1:
			str = fillTemplate(R.string.cr_s_name, new StringBuilder(String
					.valueOf(1 + j)).toString());
			break;
		case 2:
			str = fillTemplate(R.string.cr_ts_name, new StringBuilder(String
					.valueOf(1 + j)).toString());
			break;
		case 3:
			str = fillTemplate(R.string.cr_nfe_name, new StringBuilder(String
					.valueOf(1 + j)).toString());
			break;
		case 4:
			str = fillTemplate(R.string.cr_gc_name, new StringBuilder(String
					.valueOf(1 + j)).toString());
			break;
		case 5:
			str = fillTemplate(R.string.cr_c_name, new StringBuilder(String
					.valueOf(1 + j)).toString());
			break;
		case 6:
			str = fillTemplate(R.string.cr_sc_name, new StringBuilder(String
					.valueOf(1 + j)).toString());
			break;
		case 7:
			str = fillTemplate(R.string.cr_cs_name, new StringBuilder(String
					.valueOf(1 + j)).toString());
			break;
		case 8:
			str = fillTemplate(R.string.cr_tk_name, new StringBuilder(String
					.valueOf(1 + j)).toString());
			break;
		case 9:
			str = fillTemplate(R.string.cr_bh_name, new StringBuilder(String
					.valueOf(1 + j)).toString());
			break;
		case 10:
			str = fillTemplate(R.string.cr_tkx_name, "");
			break;
		case 11:
			str = fillTemplate(R.string.cr_bhx_name, "");
			break;
		default:
			str = "";
		}
		return str;
	}
}
