/*
 * Describes one sound resource: its resource id, whether it is a short effect, its volume, and the
 * stream id assigned once loaded.
 */
package com.melverio.sound;

public final class SoundTrack {

	private int resId;
	private int streamId;
	private boolean effect;
	private float volume;

	private boolean loaded;

	private int playCount;
	private int lastPosition;

	public SoundTrack(int resId, boolean effect, float volume) {
		this.resId = resId;
		this.effect = effect;
		this.volume = volume;
		this.playCount = 0;
		this.lastPosition = 0;
	}

	public final int getResId() {
		return resId;
	}

	/**
	 * Setting any stream id marks the track loaded, and nothing clears that flag.
	 */
	public final void setStreamId(int streamId) {
		this.streamId = streamId;
		loaded = true;
	}

	public final int getStreamId() {
		return streamId;
	}

	public final boolean isEffect() {
		return effect;
	}

	public final boolean isLoaded() {
		return loaded;
	}

	public final float getVolume() {
		return volume;
	}
}
