/*
 * Builds a fixed table of SoundTrack objects during static initialization and exposes each as a
 * public constant, plus one array, ALL, for code that walks every track. Each constructor call
 * pairs a raw resource id with a boolean and a float, and nothing in the class holds state or runs
 * after initialization.
 */
package com.melverio.turbo;

import com.aml.bpbxy.egame.muzhiwan.R;
import com.melverio.sound.SoundTrack;

/**
 * Shared SoundTrack instances, one per raw sound resource, created once when this class
 * initializes. All are effects but COVER, GAME_BG1 and TURBO_CTN, the music, which loops. The third
 * argument runs from 0.6 to 1.0 across this file.
 */
public final class SoundEffects {
	/**
	 * The boolean is true here and in every field except COVER, GAME_BG1 and TURBO_CTN, so a new
	 * effect should follow that split.
	 */
	public final static SoundTrack BEHIT_FREEZE = new SoundTrack(R.raw.behit_freeze, true, 1.0f);
	/**
	 * BEHIT_EXCHANGE and the three START_VOICE tracks are the only fields created at 0.8.
	 */
	public final static SoundTrack BEHIT_EXCHANGE = new SoundTrack(R.raw.behit_exchange, true, 0.8f);
	public final static SoundTrack EAT_BULLETS = new SoundTrack(R.raw.eat_bullets, true, 1.0f);
	public final static SoundTrack BTN_CLICK = new SoundTrack(R.raw.btn_click, true, 1.0f);
	/**
	 * COVER and GAME_BG1 share the false flag and 0.7, and they are the only two fields at that
	 * value.
	 */
	public final static SoundTrack COVER = new SoundTrack(R.raw.cover, false, 0.7f);
	public final static SoundTrack DEATH = new SoundTrack(R.raw.death, true, 1.0f);
	public final static SoundTrack VOICE_FINISH_BAD1 = new SoundTrack(R.raw.voice_finish_bad1, true, 1.0f);
	public final static SoundTrack VOICE_FINISH_BAD2 = new SoundTrack(R.raw.voice_finish_bad2, true, 1.0f);
	public final static SoundTrack VOICE_FINISH_BEST1 = new SoundTrack(R.raw.voice_finish_best1, true, 1.0f);
	public final static SoundTrack VOICE_FINISH_BEST2 = new SoundTrack(R.raw.voice_finish_best2, true, 1.0f);
	public final static SoundTrack VOICE_FINISH_BAD_CROWD = new SoundTrack(R.raw.voice_finish_bad_crowd, true, 1.0f);
	public final static SoundTrack VOICE_FINISH_GOOD_CROWD = new SoundTrack(R.raw.voice_finish_good_crowd, true, 1.0f);
	public final static SoundTrack VOICE_FINISH_NORMAL_CROWD = new SoundTrack(R.raw.voice_finish_normal_crowd, true, 1.0f);
	public final static SoundTrack VOICE_FINISH_GOOD1 = new SoundTrack(R.raw.voice_finish_good1, true, 1.0f);
	public final static SoundTrack VOICE_FINISH_GOOD2 = new SoundTrack(R.raw.voice_finish_good2, true, 1.0f);
	public final static SoundTrack VOICE_FINISH_NORM1 = new SoundTrack(R.raw.voice_finish_norm1, true, 1.0f);
	public final static SoundTrack VOICE_FINISH_NORM2 = new SoundTrack(R.raw.voice_finish_norm2, true, 1.0f);
	public final static SoundTrack JUMP = new SoundTrack(R.raw.jump, true, 1.0f);
	public final static SoundTrack LANDING = new SoundTrack(R.raw.landing, true, 1.0f);
	public final static SoundTrack LOGO_SOUND = new SoundTrack(R.raw.melverio_logo_sound, true, 1.0f);
	public final static SoundTrack MEGA_JUMP = new SoundTrack(R.raw.mega_jump, true, 1.0f);
	public final static SoundTrack PHOTO = new SoundTrack(R.raw.photo, true, 1.0f);
	/**
	 * The four numbered RUN variants all use 0.9, one step below the 1.0 that most fields use.
	 */
	public final static SoundTrack RUN1 = new SoundTrack(R.raw.run1, true, 0.9f);
	public final static SoundTrack RUN2 = new SoundTrack(R.raw.run2, true, 0.9f);
	public final static SoundTrack RUN3 = new SoundTrack(R.raw.run3, true, 0.9f);
	public final static SoundTrack RUN4 = new SoundTrack(R.raw.run4, true, 0.9f);
	/**
	 * RUSH alone uses 0.6, the lowest third argument in the file.
	 */
	public final static SoundTrack RUSH = new SoundTrack(R.raw.rush, true, 0.6f);
	public final static SoundTrack RUSH_READY = new SoundTrack(R.raw.rush_ready, true, 0.9f);
	public final static SoundTrack SHOOT = new SoundTrack(R.raw.shoot, true, 1.0f);
	/**
	 * SHOOT1 to SHOOT4 use 0.9, whereas the separate SHOOT constant uses 1.0; RUSH_READY is the
	 * only other 0.9 field outside the numbered groups.
	 */
	public final static SoundTrack SHOOT1 = new SoundTrack(R.raw.shoot1, true, 0.9f);
	public final static SoundTrack SHOOT2 = new SoundTrack(R.raw.shoot2, true, 0.9f);
	public final static SoundTrack SHOOT3 = new SoundTrack(R.raw.shoot3, true, 0.9f);
	public final static SoundTrack SHOOT4 = new SoundTrack(R.raw.shoot4, true, 0.9f);
	public final static SoundTrack SHOOT_TRAP = new SoundTrack(R.raw.shoot_trap, true, 1.0f);
	public final static SoundTrack SLOWDOWN = new SoundTrack(R.raw.slowdown, true, 1.0f);
	public final static SoundTrack SPEED_UP = new SoundTrack(R.raw.speed_up, true, 1.0f);
	public final static SoundTrack GAME_BG1 = new SoundTrack(R.raw.game_bg1, false, 0.7f);
	public final static SoundTrack START = new SoundTrack(R.raw.start, true, 1.0f);
	public final static SoundTrack START_CROWD = new SoundTrack(R.raw.start_crowd, true, 1.0f);
	public final static SoundTrack START_VOICE1 = new SoundTrack(R.raw.start_voice1, true, 0.8f);
	public final static SoundTrack START_VOICE2 = new SoundTrack(R.raw.start_voice2, true, 0.8f);
	public final static SoundTrack START_VOICE3 = new SoundTrack(R.raw.start_voice3, true, 0.8f);
	public final static SoundTrack TIME_ADD = new SoundTrack(R.raw.time_add, true, 1.0f);
	public final static SoundTrack TURBO = new SoundTrack(R.raw.turbo, true, 1.0f);
	/**
	 * TURBO_CTN is the one false-flag track at 1.0, while the other two sit at 0.7.
	 */
	public final static SoundTrack TURBO_CTN = new SoundTrack(R.raw.turbo_ctn, false, 1.0f);
	public final static SoundTrack BUTTON_UPGRADE = new SoundTrack(R.raw.button_upgrade, true, 1.0f);

	/**
	 * ALL holds each of the 46 fields above exactly once, in an order unlike the declarations, so
	 * a new track appears here only if it is added by hand. It must stay below the fields: static
	 * initializers run in source order, and naming a later field by its simple name in an
	 * initializer does not compile.
	 */
	public final static SoundTrack[] ALL = { COVER, GAME_BG1, JUMP, SHOOT, SHOOT1, SHOOT2, SHOOT3, SHOOT4, DEATH,	EAT_BULLETS, 
		MEGA_JUMP, SPEED_UP, SLOWDOWN, LANDING, PHOTO, RUSH, RUN1, RUN2, RUN3, RUN4, SHOOT_TRAP, BEHIT_EXCHANGE, START_VOICE1, START_VOICE2, START_VOICE3, START, START_CROWD, BEHIT_FREEZE, RUSH_READY, BTN_CLICK, TURBO, TURBO_CTN,VOICE_FINISH_BAD1, VOICE_FINISH_BAD2, 
		VOICE_FINISH_NORM1, VOICE_FINISH_NORM2, VOICE_FINISH_GOOD1, VOICE_FINISH_GOOD2, VOICE_FINISH_BEST1, VOICE_FINISH_BEST2, VOICE_FINISH_BAD_CROWD, VOICE_FINISH_NORMAL_CROWD, VOICE_FINISH_GOOD_CROWD, BUTTON_UPGRADE, TIME_ADD, LOGO_SOUND };
}
