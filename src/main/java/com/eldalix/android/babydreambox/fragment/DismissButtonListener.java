/*
 * Closes the dialog from its OK button; the dialog's dismiss listener then does the actual
 * cleanup.
 */
package com.eldalix.android.babydreambox.fragment;

import android.content.DialogInterface;

final class DismissButtonListener implements DialogInterface.OnClickListener {
	private final SmartTimerFragment fragment;

	DismissButtonListener(SmartTimerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
