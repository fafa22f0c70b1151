/*
 * Opens the microphone sensitivity dialog and, while it is shown, drives a live ten-oval level
 * meter. Each tap creates a new LevelMeter recording 8 kHz mono 16-bit audio, binds the dialog's
 * oval drawables into the fragment's fields, and posts a SensitivityAnimator on a new Handler. The
 * animator repaints the ovals every 50 ms while fragment.listening is true. DialogDismissListener
 * ends the session, and MicSensitivityChoiceListener updates the threshold the animator compares
 * against.
 */
package com.eldalix.android.babydreambox.fragment;

import android.app.AlertDialog;
import android.graphics.drawable.GradientDrawable;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.eldalix.android.babydreambox.audio.LevelMeter;
import com.eldalix.android.babydreambox.free.R;

import java.util.ArrayList;
import java.util.List;

final class MicSensitivityRowListener implements View.OnClickListener {
	private final SmartTimerFragment fragment;

	MicSensitivityRowListener(SmartTimerFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		// findValueIndex falls back to index 0 when the stored value is not in the array, so the
		// first entry is checked by default.
		int checkedItem = SmartTimerFragment.findValueIndex(fragment.micSensitivityValues, fragment.prefs.getInt("last_mic_sensitivity_settings"));
		
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		builder.setTitle(R.string.microphone_sensitivity);
		// The entries come from the same array as micSensitivityLabels, so the clicked position
		// also indexes micSensitivityValues.
		builder.setSingleChoiceItems(R.array.smart_timer_mic_sensitivity_entries, checkedItem, new MicSensitivityChoiceListener(fragment));
		
		// Choosing an entry does not close this dialog; only this button or another dismissal
		// does, which keeps the meter running while the user compares sensitivities.
		builder.setPositiveButton(R.string.ok, new DismissButtonListener(fragment));
		
		AlertDialog micSensitivityDialog = builder.create();
		
		// Listen to microphone
		View dialogView = fragment.getActivity().getLayoutInflater().inflate(R.layout.smart_timer_mic_sensitivity_dialog, null);
		
		// A fresh meter replaces any earlier one, and the fragment's onDestroy stops whichever
		// meter is current.
		fragment.micMeter = new LevelMeter();
		LevelMeter meter = fragment.micMeter;
		// 8 kHz, mono, 16-bit PCM from the microphone
		meter.bufferSize = AudioRecord.getMinBufferSize(8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
		// The arguments match the minimum buffer size query above.
		meter.recorder = new AudioRecord(MediaRecorder.AudioSource.MIC, 8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, meter.bufferSize);
		// Recording starts here, before the dialog is shown, and is stopped by
		// DialogDismissListener.
		meter.recorder.startRecording();

		fragment.oval0View = (ImageView) dialogView.findViewById(R.id.oval0);
		fragment.oval1View = (ImageView) dialogView.findViewById(R.id.oval1);
		fragment.oval2View = (ImageView) dialogView.findViewById(R.id.oval2);
		fragment.oval3View = (ImageView) dialogView.findViewById(R.id.oval3);
		fragment.oval4View = (ImageView) dialogView.findViewById(R.id.oval4);
		fragment.oval5View = (ImageView) dialogView.findViewById(R.id.oval5);
		fragment.oval6View = (ImageView) dialogView.findViewById(R.id.oval6);
		fragment.oval7View = (ImageView) dialogView.findViewById(R.id.oval7);
		fragment.oval8View = (ImageView) dialogView.findViewById(R.id.oval8);
		fragment.oval9View = (ImageView) dialogView.findViewById(R.id.oval9);

		// Each oval's drawable must be a GradientDrawable, because the animator recolors it with
		// setColor.
		fragment.oval0Drawable = (GradientDrawable) fragment.oval0View.getDrawable();
		fragment.oval1Drawable = (GradientDrawable) fragment.oval1View.getDrawable();
		fragment.oval2Drawable = (GradientDrawable) fragment.oval2View.getDrawable();
		fragment.oval3Drawable = (GradientDrawable) fragment.oval3View.getDrawable();
		fragment.oval4Drawable = (GradientDrawable) fragment.oval4View.getDrawable();
		fragment.oval5Drawable = (GradientDrawable) fragment.oval5View.getDrawable();
		fragment.oval6Drawable = (GradientDrawable) fragment.oval6View.getDrawable();
		fragment.oval7Drawable = (GradientDrawable) fragment.oval7View.getDrawable();
		fragment.oval8Drawable = (GradientDrawable) fragment.oval8View.getDrawable();
		fragment.oval9Drawable = (GradientDrawable) fragment.oval9View.getDrawable();

		// List position equals bar position: for a computed level of 4, the animator lights ovals
		// 0 to 3.
		List<GradientDrawable> levels = new ArrayList<GradientDrawable>();
		levels.add(fragment.oval0Drawable);
		levels.add(fragment.oval1Drawable);
		levels.add(fragment.oval2Drawable);
		levels.add(fragment.oval3Drawable);
		levels.add(fragment.oval4Drawable);
		levels.add(fragment.oval5Drawable);
		levels.add(fragment.oval6Drawable);
		levels.add(fragment.oval7Drawable);
		levels.add(fragment.oval8Drawable);
		levels.add(fragment.oval9Drawable);

		// A new history list keeps averages from an earlier session out of this one.
		fragment.levelHistory = new ArrayList<Float>();
		// The flag is set before the first tick is posted, so the animator reschedules itself from
		// the start.
		fragment.listening = true;
		fragment.handler = new Handler();
		fragment.sensitivityRunnable = new SensitivityAnimator(fragment, levels);
		// A delay of 0 queues the first tick on the handler's thread, and from then on the
		// animator reposts itself every 50 ms.
		fragment.handler.postDelayed(fragment.sensitivityRunnable, 0);
		
		// The dismiss listener runs for every way the dialog closes, so recording always stops
		// with it.
		micSensitivityDialog.setOnDismissListener(new DialogDismissListener(fragment));

		// END of listening to microphone
		
		micSensitivityDialog.setView(dialogView);

		// The meter view is attached through setView before the dialog is shown.
		micSensitivityDialog.show();
	}
}
