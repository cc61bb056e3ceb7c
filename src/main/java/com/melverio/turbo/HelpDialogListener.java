/*
 * Click handler for the Help dialog's button; it dismisses the dialog whatever button index
 * arrives.
 */
package com.melverio.turbo;

import android.content.DialogInterface;

final class HelpDialogListener implements android.content.DialogInterface.OnClickListener {

	final CrazyStartActivity activity;

	HelpDialogListener(CrazyStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
