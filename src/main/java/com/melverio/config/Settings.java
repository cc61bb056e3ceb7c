package com.melverio.config;

/** Build switches for sound: effects through the sound pool, music through the media players. */
public final class Settings {

	public static boolean isPreHandleMusic = true;

	public static boolean isCanPlaySound = true;
}
