/*
 * Applies a choice from the microphone sensitivity list: stores the chosen value, shows its label
 * on the settings row and reloads the threshold.
 */
package com.eldalix.android.babydreambox.fragment;

import android.content.DialogInterface;

final class MicSensitivityChoiceListener implements DialogInterface.OnClickListener {
	private final SmartTimerFragment fragment;

	MicSensitivityChoiceListener(SmartTimerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int i) {
		// Index i selects the same position in the values and labels arrays, so both arrays must
		// match the dialog entries in order.
		fragment.prefs.putInt("last_mic_sensitivity_settings",
				Integer.parseInt(fragment.micSensitivityValues[i]));
		fragment.micSensitivityValue.setText(fragment.micSensitivityLabels[i]);
		
		// SensitivityAnimator reads thresholdLevel on each tick, so the live meter reflects the
		// new choice while the dialog stays open.
		fragment.thresholdLevel = fragment.prefs.getMicSensitivity();
	}
}
