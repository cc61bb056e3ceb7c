/*
 * Plays SoundTrack objects through one shared instance. Short effects go through a SoundPool, and
 * every other track gets its own looping MediaPlayer. The constructor stores each music track's
 * array index as its stream id, while loadAll stores the pool's sample id the same way.
 * getStreamId therefore means an array slot for music but a sample id for effects. Playback is
 * gated by window focus and the static Settings flags.
 */
package com.melverio.sound;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import com.melverio.config.Settings;
import com.melverio.turbo.CrazyStartActivity;
import com.melverio.turbo.SoundEffects;

public final class SoundPlayer implements SoundController {

	private static SoundPlayer instance;

	protected SoundPool soundPool;

	private MediaPlayer[] players;
	private SoundTrack[] tracks;
	/**
	 * 应用程序上下文
	 */
	private Context appContext;

	/**
	 * Only the first call's context and track array are used; later calls return the same instance
	 * and ignore their arguments.
	 */
	public static SoundPlayer getInstance(Context context, SoundTrack[] sfxs) {
		if (instance == null) {
			instance = new SoundPlayer(context, sfxs);
		}
		return instance;
	}

	private SoundPlayer(Context context, SoundTrack[] sfxs) {
		tracks = sfxs;
		appContext = context.getApplicationContext();
		// Allows up to 10 effect streams playing at once on the music stream.
		soundPool = new SoundPool(10, AudioManager.STREAM_MUSIC, 0);
		int count = 0;
		for (SoundTrack track : sfxs) {
			if (!track.isEffect()) {
				count++;
			}
		}

		// The logo sound is loaded into the pool at construction, ahead of loadAll, which also
		// marks it loaded.
		SoundEffects.LOGO_SOUND.setStreamId(soundPool.load(context, SoundEffects.LOGO_SOUND.getResId(), 1));

		players = new MediaPlayer[count];
		int index = 0;
		for (SoundTrack track : sfxs) {
			if (!track.isEffect()) {
				MediaPlayer player = MediaPlayer.create(context.getApplicationContext(), track.getResId());
				// MediaPlayer.create can return null. The null is still stored and the track still
				// marked loaded, so play, rewind and pause must check for null.
				if (player != null) {
					player.setLooping(true);
					player.setVolume(track.getVolume(), track.getVolume());
					player.setAudioStreamType(AudioManager.STREAM_MUSIC);
				}

				players[index] = player;
				// The music stream id is the slot in players; the third non-effect track gets
				// index 2.
				track.setStreamId(index);
				index++;
			}
		}
	}

	/**
	 * A player in the wrong state throws IllegalStateException, which is printed and swallowed.
	 */
	private static void pausePlayer(MediaPlayer player) {
		try {
			if (player != null && player.isPlaying()) {
				player.pause();
			}
		} catch (IllegalStateException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void loadAll() {
		for (SoundTrack track : tracks) {
			// Skips tracks already loaded, so repeated calls do not reload effects.
			if (track.isEffect() && !track.isLoaded()) {
				track.setStreamId(soundPool.load(appContext, track.getResId(), 1));
			}
		}
	}

	@Override
	public void play(SoundTrack track) {
		if (track == null) {
			return;
		}

		if (!track.isLoaded()) {
			return;
		}

		// Nothing plays while the activity window lacks focus.
		if (!CrazyStartActivity.windowFocused) {
			return;
		}

		if (track.isEffect()) {
			// Effects play once at priority 0 and normal rate. Music already playing is not
			// restarted.
			if (Settings.isPreHandleMusic) {
				soundPool.play(track.getStreamId(), track.getVolume(), track.getVolume(), 0, 0, 1f);
			}
		} else if (Settings.isCanPlaySound) {
			MediaPlayer player = players[track.getStreamId()];
			if (player == null) {
				return;
			}
			try {
				if(!player.isPlaying()){
					player.start();
				}
			} catch (IllegalStateException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void pauseAll() {
		try {
			// Each player is paused in its own try, so one failure does not stop the rest.
			for (int i = players.length - 1; i >= 0; i--) {
				try {
					pausePlayer(players[i]);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
			// players not available, nothing to pause
		}
	}

	@Override
	public void rewind(SoundTrack track) {
		// Effects and unloaded tracks are ignored, and music seeks to the start without changing
		// whether it plays.
		if (!track.isEffect() && track.isLoaded()) {
			MediaPlayer player = players[track.getStreamId()];
			if (player != null) {
				try {
					player.seekTo(0);
				} catch (IllegalStateException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void pause(SoundTrack track) {
		if (!track.isEffect() && track.isLoaded()) {
			MediaPlayer player = players[track.getStreamId()];
			pausePlayer(player);
		}
	}

}
