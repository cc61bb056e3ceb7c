package com.melverio.ui;

/** Where a button's position lies on it: Left is its bottom left corner, otherwise its centre. */
public enum Align {
	Left
}
