/*
 * Starts the smart timer. It looks up the stored sensitivity, playback and restart values through
 * findValueIndex, sends two analytics events describing them, and returns an OK result flagged
 * "is_smart_timer" to the hosting activity before finishing it.
 */
package com.eldalix.android.babydreambox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.eldalix.android.babydreambox.MyApp;

final class SmartTimerStartListener implements View.OnClickListener {
	private final SmartTimerFragment fragment;

	SmartTimerStartListener(SmartTimerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		int valueId = SmartTimerFragment.findValueIndex(fragment.micSensitivityValues,
				fragment.prefs.getInt("last_mic_sensitivity_settings"));

		int playTimeId = SmartTimerFragment.findValueIndex(fragment.playTimeValues, fragment.prefs.getInt("last_play_time"));
		// The variable is reused to hold the playback time in seconds, not an index: a stored
		// 300000 becomes 300.
		playTimeId = Integer.parseInt(fragment.playTimeValues[playTimeId]) / 1000;

		int reactivationTimeId = SmartTimerFragment.findValueIndex(fragment.reactivationTimeValues,
				fragment.prefs.getInt("last_reactivation_time"));
		// Likewise converted to seconds, so the settings label reads, for example, "300/600".
		reactivationTimeId = Integer.parseInt(fragment.reactivationTimeValues[reactivationTimeId]) / 1000;

		// The stored sensitivity value minus one becomes the value of the start event.
		int sensitivity = Integer.parseInt(fragment.micSensitivityValues[valueId]) - 1;

		Tracker t = ((MyApp) fragment.getActivity().getApplication()).getTracker();
		t.send(new HitBuilders.EventBuilder().setCategory("timerAction").setAction("timerStart").setLabel("smart_timer").setValue(sensitivity).build());
		t.send(new HitBuilders.EventBuilder().setCategory("timerAction").setAction("smartTimerSettings").setLabel(playTimeId + "/" + reactivationTimeId).build());
		
		Intent intent = new Intent();
		// Only the flag is passed back; the timer settings themselves travel through preferences.
		intent.putExtra("is_smart_timer", true);
		fragment.getActivity().setResult(Activity.RESULT_OK, intent);
		fragment.getActivity().finish();
	}
}
