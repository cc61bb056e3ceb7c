/*
 * Operations a sound backend offers for loading, playing, pausing and rewinding SoundTrack
 * objects.
 */
package com.melverio.sound;

public interface SoundController {

	void loadAll();

	void play(SoundTrack track);

	void pauseAll();

	void rewind(SoundTrack track);

	void pause(SoundTrack track);
}
