/*
 * Applies a playback time choice: stores the value in milliseconds, shows its label, closes the
 * dialog and refreshes the fragment's description text.
 */
package com.eldalix.android.babydreambox.fragment;

import android.content.DialogInterface;

final class PlayTimeChoiceListener implements DialogInterface.OnClickListener {
	private final SmartTimerFragment fragment;

	PlayTimeChoiceListener(SmartTimerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		fragment.prefs.putInt("last_play_time", Integer.parseInt(fragment.playTimeValues[i]));
		fragment.playTimeValue.setText(fragment.playTimeLabels[i]);
		dialogInterface.dismiss();
		
		// Uses the stored contentView, because the description is built from the value just saved
		// to preferences.
		fragment.updateDescription(fragment.contentView);
	}
}
