package com.melverio.graphics.scale;

/**
 * How a sprite follows the screen's size. Without a mode it stretches to the screen's shape;
 * KeepRatio scales both sides by the same factor, the smaller of the two.
 */
public enum ScaleMode {
	KeepRatio
}
