package com.melverio.sound;

public final class SoundTrack {

	private int resId;
	private int streamId;
	private boolean loop;
	private float volume;

	private boolean loaded;

	private int playCount;
	private int lastPosition;

	public SoundTrack(int resId, boolean loop, float volume) {
		this.resId = resId;
		this.loop = loop;
		this.volume = volume;
		this.playCount = 0;
		this.lastPosition = 0;
	}

	public final int getResId() {
		return resId;
	}

	public final void setStreamId(int streamId) {
		this.streamId = streamId;
		loaded = true;
	}

	public final int getStreamId() {
		return streamId;
	}

	public final boolean getLoop() {
		return loop;
	}

	public final boolean isLoaded() {
		return loaded;
	}

	public final float getVolume() {
		return volume;
	}
}
