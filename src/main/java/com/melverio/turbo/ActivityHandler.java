/*
 * Runs messages posted through ActivityHolder.postMessage: code 2 clears the pending-About flag
 * and then shows About, 4 shows Help, 7 calls onGameReady, and any other code is ignored.
 */
package com.melverio.turbo;

import android.os.Handler;
import android.os.Message;

import com.melverio.core.GameFlags;

final class ActivityHandler extends Handler {

	final CrazyStartActivity activity;

	ActivityHandler(CrazyStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		default:
			break;

		case 2:
			GameFlags.aboutPending = false;
			activity.showAboutDialog();
			break;

		case 4:
			activity.showHelpDialog();
			break;

		case 7:
			CrazyStartActivity.onGameReady();
			break;

		}
	}

}
