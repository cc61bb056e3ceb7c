/*
 * Completes a paid BonusDialog purchase. On a successful payment it applies each reward row to
 * GameState and saves it, then puts the dialog into its closing state with the reward panel
 * showing, and calls handlePresent(true). A failed payment changes nothing, so the dialog stays
 * open.
 */
package com.melverio.turbo.menu;

import com.melverio.billing.PayCallback;
import com.melverio.turbo.GameState;
import com.melverio.turbo.PreferenceStore;

final class RewardCallback implements PayCallback {
	final BonusDialog owner;

	RewardCallback(BonusDialog owner) {
		this.owner = owner;
	}

	@Override
	public void onPayResult(boolean result) {
		if (result) {

			// For the crown rows this adds 45000 coins and 100 rewardPoints, and sets scale to
			// 1.4, stored as 140.
			for (int i = 0; i < this.owner.rewards.length; i++) {
				switch (this.owner.rewards[i][0]) {
				case 1:
					GameState.coins += this.owner.rewards[i][1];
					PreferenceStore.setValue("C",
							GameState.coins);
					break;
				case 2:
					GameState.rewardPoints += this.owner.rewards[i][1];
					PreferenceStore.setValue("D", GameState.rewardPoints);
					break;
				case 3:
					GameState.cursorX = this.owner.rewards[i][1];
					PreferenceStore.setValue("UC",
							this.owner.rewards[i][1]);
					break;
				case 4:
					GameState.scale = this.owner.rewards[i][1] / 100.0f;
					PreferenceStore.setValue("BSS",
							this.owner.rewards[i][1]);
					break;
				}
			}

			this.owner.phase = BonusDialog.PHASE_CLOSE;
			this.owner.showingResult = true;
			this.owner.rewardPanel.active = true;
			this.owner.rewardPanel.alpha = 1.0f;
			this.owner.open = false;

			this.owner.setOpen(false);
			this.owner.handlePresent(true);
		}
	}
}
