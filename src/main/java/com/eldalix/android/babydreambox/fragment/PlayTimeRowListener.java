/*
 * Opens a single-choice dialog of playback times, with the stored value checked, and hands the
 * selection to PlayTimeChoiceListener.
 */
package com.eldalix.android.babydreambox.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.eldalix.android.babydreambox.free.R;

final class PlayTimeRowListener implements View.OnClickListener {
	private final SmartTimerFragment fragment;

	PlayTimeRowListener(SmartTimerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		// An unknown stored value falls back to index 0, so the first entry appears checked.
		int checkedItem = SmartTimerFragment.findValueIndex(fragment.playTimeValues, fragment.prefs.getInt("last_play_time"));
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		builder.setTitle(R.string.playback_time);
		// The entries array must list items in the same order as playTimeValues, because the
		// choice listener indexes both with one position.
		builder.setSingleChoiceItems(R.array.smart_timer_play_for_time_entries, checkedItem, new PlayTimeChoiceListener(fragment));
		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
