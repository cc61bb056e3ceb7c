package com.melverio.turbo;

import android.content.DialogInterface;

final class AboutDialogListener

implements android.content.DialogInterface.OnClickListener {

	final CrazyStartActivity activity;

	AboutDialogListener(CrazyStartActivity crazystartactivity) {
		activity = crazystartactivity;
	}

	@Override
	public final void onClick(DialogInterface dialoginterface, int i) {
		dialoginterface.dismiss();
	}

}
