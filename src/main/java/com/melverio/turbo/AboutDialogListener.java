/*
 * Click handler for the About dialog's button; it dismisses the dialog whatever button index
 * arrives.
 */
package com.melverio.turbo;

import android.content.DialogInterface;

final class AboutDialogListener

implements android.content.DialogInterface.OnClickListener {

	final CrazyStartActivity activity;

	AboutDialogListener(CrazyStartActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
