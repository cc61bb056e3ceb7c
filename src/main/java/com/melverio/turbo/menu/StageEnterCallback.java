/*
 * Handles the result of the stage-entry payment started by StageSelectScreen.enterStage. Success
 * saves racesCleared for the selected stage and unlocks it; either outcome hides the tutorial
 * overlay.
 */
package com.melverio.turbo.menu;

import com.melverio.billing.PayCallback;
import com.melverio.turbo.GameState;
import com.melverio.turbo.PreferenceStore;

final class StageEnterCallback implements PayCallback {
	final StageSelectScreen owner;

	StageEnterCallback(StageSelectScreen owner) {
		this.owner = owner;
	}

	@Override
	public void onPayResult(boolean result) {
		if (result) {

			this.owner.tutorialOverlay.setVisible(false);

			// For example, stage 3 gives racesCleared 30, stored under saveSlot + "E".
			GameState.racesCleared = (this.owner.selectedStage - 1)
					* 15;
			PreferenceStore.setValue(GameState.saveSlot + "E",
					GameState.racesCleared);

			// Unlocks the stage only on this in-memory item; what is saved is racesCleared.
			this.owner.stages[this.owner.selectedStage].locked = false;

		} else {
			this.owner.tutorialOverlay.setVisible(false);
		}
	}
}
