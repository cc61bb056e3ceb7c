package com.melverio.turbo.game;

/** The screen that hosts the present dialogs; a dialog slides in only once it is ready. */
public abstract class PresentHandler {

	public boolean ready;

	/** The new-player present was answered: isSMS is true when it was paid for. */
	public abstract void present(boolean isSMS);
}
