/*
 * Opens a single-choice dialog of restart-after times with the stored value checked and hands the
 * selection to ReactivationChoiceListener.
 */
package com.eldalix.android.babydreambox.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.eldalix.android.babydreambox.free.R;

final class ReactivationRowListener implements View.OnClickListener {

	private final SmartTimerFragment fragment;

	ReactivationRowListener(SmartTimerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// If the stored value is not in the array, findValueIndex returns 0 and the first entry is
		// checked.
		int checkedItem = SmartTimerFragment.findValueIndex(fragment.reactivationTimeValues, fragment.prefs.getInt("last_reactivation_time"));
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		builder.setTitle(R.string.restart_after);
		// The entries must line up one-to-one with reactivationTimeValues, because the choice
		// listener uses one index for both arrays.
		builder.setSingleChoiceItems(R.array.smart_timer_reactivation_time_entries, checkedItem, new ReactivationChoiceListener(fragment));
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
