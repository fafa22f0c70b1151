/*
 * Applies a restart-after choice: stores the value, shows its label on the row, closes the dialog
 * and rebuilds the description text.
 */
package com.eldalix.android.babydreambox.fragment;

import android.content.DialogInterface;

final class ReactivationChoiceListener implements DialogInterface.OnClickListener {
	private final SmartTimerFragment fragment;

	ReactivationChoiceListener(SmartTimerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {

		fragment.prefs.putInt("last_reactivation_time", Integer.parseInt(fragment.reactivationTimeValues[i]));
		fragment.reactivationValue.setText(fragment.reactivationTimeLabels[i]);
		dialogInterface.dismiss();
		
		// The description reads both durations back from preferences, so it has to run after the
		// putInt above.
		fragment.updateDescription(fragment.contentView);
	}
}
