/*
 * Handles the classic timer's start button by reading the hour and minute from the fragment's
 * TimePicker. A time of 0:00 is rejected with a short toast. Any other time sends a "timerStart"
 * analytics event and returns the time to the hosting activity as an OK result, then finishes the
 * activity.
 */
package com.eldalix.android.babydreambox.fragment;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.eldalix.android.babydreambox.MyApp;
import com.eldalix.android.babydreambox.free.R;

final class ClassicTimerStartListener implements View.OnClickListener {
	final ClassicTimerFragment fragment;

	ClassicTimerStartListener(ClassicTimerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		
		// Both values are captured before the check so the same numbers go into the intent.
		int hour = fragment.timePicker.getCurrentHour();
		int minute = fragment.timePicker.getCurrentMinute();
		
		// Zero hours and zero minutes would give an empty timer, so the user is told and the
		// activity stays open.
		if(fragment.timePicker.getCurrentHour() == 0 && fragment.timePicker.getCurrentMinute() == 0) {
			Toast.makeText(fragment.getActivity(), fragment.getString(R.string.classic_timer_wrong_time), Toast.LENGTH_SHORT).show();
		} else {
			Tracker t = ((MyApp) fragment.getActivity().getApplication()).getTracker();
			t.send(new HitBuilders.EventBuilder()
	        .setCategory("timerAction")
	        .setAction("timerStart")
	        .setLabel("classic_timer")
	        .build());
			
			Intent intent = new Intent();
			// The caller receives the "hour" and "minute" extras along with RESULT_OK.
			intent.putExtra("hour", hour);
			intent.putExtra("minute", minute);
			fragment.getActivity().setResult(Activity.RESULT_OK, intent);
			fragment.getActivity().finish();
		}
	}
}
