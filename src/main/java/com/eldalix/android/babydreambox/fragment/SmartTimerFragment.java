/*
 * Builds the smart timer settings screen: three rows for microphone sensitivity, playback time and
 * restart time, each showing the label for the value stored in AppPreferences, plus a description
 * sentence and a start button. Each label array lines up by index with its value array, and
 * findValueIndex turns a stored value into that index. Its package-visible fields are shared state
 * for the listener classes in this package. The row listeners open dialogs, the choice listeners
 * write preferences and call updateDescription, and the microphone dialog fills the oval, handler,
 * history and listening fields used by SensitivityAnimator and DialogDismissListener. onDestroy
 * stops any meter left recording.
 */
package com.eldalix.android.babydreambox.fragment;

import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldalix.android.babydreambox.AppPreferences;
import com.eldalix.android.babydreambox.audio.LevelMeter;
import com.eldalix.android.babydreambox.free.R;

import java.util.ArrayList;

public final class SmartTimerFragment extends Fragment {

	AppPreferences prefs;
	LevelMeter micMeter;
	Button startButton;
	TextView micSensitivityValue;
	TextView playTimeValue;
	TextView reactivationValue;

	/**
	 * Each label array pairs by index with the matching values array further down, and the code
	 * indexes both with one position.
	 */
	String[] micSensitivityLabels;
	String[] playTimeLabels;
	String[] reactivationTimeLabels;
	String[] micSensitivityValues;
	String[] playTimeValues;
	String[] reactivationTimeValues;

	ImageView oval0View;
	ImageView oval1View;
	ImageView oval2View;
	ImageView oval3View;
	ImageView oval4View;
	ImageView oval5View;
	ImageView oval6View;
	ImageView oval7View;
	ImageView oval8View;
	ImageView oval9View;

	/**
	 * Rolling window of recent microphone readings, created anew each time the sensitivity dialog
	 * opens.
	 */
	ArrayList<Float> levelHistory;

	/**
	 * Kept so the choice listeners can rebuild the description after the view is created.
	 */
	View contentView;

	GradientDrawable oval0Drawable;
	GradientDrawable oval1Drawable;
	GradientDrawable oval2Drawable;
	GradientDrawable oval3Drawable;
	GradientDrawable oval4Drawable;
	GradientDrawable oval5Drawable;
	GradientDrawable oval6Drawable;
	GradientDrawable oval7Drawable;
	GradientDrawable oval8Drawable;
	GradientDrawable oval9Drawable;

	/**
	 * Rounded mean of levelHistory, compared with thresholdLevel by LevelMeter.toLevel.
	 */
	int averageLevel;
	int thresholdLevel;
	/**
	 * Running total reused on each average; it is reset to 0 before each sum.
	 */
	float levelSum;

	Handler handler;
	Runnable sensitivityRunnable;

	/**
	 * True while the sensitivity dialog is open; the animator keeps rescheduling only while it is
	 * set.
	 */
	boolean listening;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.smart_timer_fragment,
				container, false);

		
		micSensitivityLabels = getResources().getStringArray(R.array.smart_timer_mic_sensitivity_entries);
		reactivationTimeLabels = getResources().getStringArray(R.array.smart_timer_reactivation_time_entries);
		playTimeLabels = getResources().getStringArray(R.array.smart_timer_play_for_time_entries);
		micSensitivityValues = getResources().getStringArray(R.array.smart_timer_mic_sensitivity_values);
		playTimeValues = getResources().getStringArray(R.array.smart_timer_play_for_time_values);
		reactivationTimeValues = getResources().getStringArray(R.array.smart_timer_reaction_time_values);

		startButton = (Button) contentView.findViewById(R.id.startSmartTimer);

		prefs = new AppPreferences(getActivity());

		startButton.setOnClickListener(new SmartTimerStartListener(this));

		prefs = new AppPreferences(getActivity());
		LayoutInflater inflaterScroller = LayoutInflater.from(getActivity());
		LinearLayout middlePartLayout = (LinearLayout) contentView
				.findViewById(R.id.middlePart);

		// Microphone sensitivity row
		View micSensitivityRow = inflaterScroller.inflate(
				R.layout.smart_timer_settings_row, null);
		TextView micSensitivityTitleText = (TextView) micSensitivityRow
				.findViewById(R.id.title);
		micSensitivityValue = (TextView) micSensitivityRow
				.findViewById(R.id.value);
		micSensitivityTitleText.setText(R.string.mic_sensitivity);
		int micSensitivityIndex = findValueIndex(micSensitivityValues,
				prefs.getInt("last_mic_sensitivity_settings"));
		// The threshold is loaded here so the meter has a value before the dialog is first opened.
		thresholdLevel = prefs.getMicSensitivity();
		// A value that matches no entry gives index 0, so the first label is shown rather than an
		// exception.
		micSensitivityValue.setText(micSensitivityLabels[micSensitivityIndex]);
		micSensitivityRow.setOnClickListener(new MicSensitivityRowListener(this));
		middlePartLayout.addView(micSensitivityRow);

		// Play time row
		View playTimeRow = inflaterScroller.inflate(
				R.layout.smart_timer_settings_row, null);
		TextView playTimeTitleText = (TextView) playTimeRow
				.findViewById(R.id.title);
		playTimeValue = (TextView) playTimeRow.findViewById(R.id.value);
		playTimeTitleText.setText(R.string.playback_time);
		int playTimeIndex = findValueIndex(playTimeValues,
				prefs.getInt("last_play_time"));
		playTimeValue.setText(playTimeLabels[playTimeIndex]);
		playTimeRow.setOnClickListener(new PlayTimeRowListener(this));
		middlePartLayout.addView(playTimeRow);

		// Restart time row
		View restartTimeRow = inflaterScroller.inflate(
				R.layout.smart_timer_settings_row, null);
		TextView restartTimeTitleText = (TextView) restartTimeRow
				.findViewById(R.id.title);
		reactivationValue = (TextView) restartTimeRow
				.findViewById(R.id.value);
		restartTimeTitleText.setText(R.string.restart_after);
		int restartTimeIndex = findValueIndex(reactivationTimeValues,
				prefs.getInt("last_reactivation_time"));
		reactivationValue.setText(reactivationTimeLabels[restartTimeIndex]);
		restartTimeRow.setOnClickListener(new ReactivationRowListener(this));
		middlePartLayout.addView(restartTimeRow);

		// The field is set before updateDescription so later calls from the choice listeners find
		// the same view.
		this.contentView = contentView;
		updateDescription(this.contentView);

		return contentView;
	}

	/**
	 * Reads both durations back from preferences rather than from the rows, so it shows whatever
	 * the choice listeners last stored.
	 */
	void updateDescription(View contentView) {
		int playTimeIndex = findValueIndex(playTimeValues,
				prefs.getInt("last_play_time"));
		int restartTimeIndex = findValueIndex(reactivationTimeValues,
				prefs.getInt("last_reactivation_time"));
		
		String playTimeText = formatDuration(playTimeValues[playTimeIndex]);
		String reactivationTimeText = formatDuration(reactivationTimeValues[restartTimeIndex]);

		// The format string takes two arguments in order: playback time first, then restart time.
		String unformattedText = getResources().getString(R.string.smart_timer_text_desc);
		String text = String.format(unformattedText,
				playTimeText, reactivationTimeText);
		final TextView textDesc = (TextView) contentView.findViewById(R.id.textDesc_smart);
		// Html.fromHtml turns the font tags added by formatDuration into colored spans.
		textDesc.setText(Html.fromHtml(text), TextView.BufferType.SPANNABLE);
	}
	
	/**
	 * Turns a millisecond string into a plural-aware phrase: up to 60000 ms counts in seconds,
	 * longer counts in whole minutes with integer division. For example, 30000 becomes 30 seconds,
	 * 60000 becomes 60 seconds, and 90000 becomes 1 minute.
	 */
	private String formatDuration(String durationInMs) {
		String text = "";
		int duration = Integer.parseInt(durationInMs);
		if (duration <= 60 * 1000) {
			int seconds = duration / 1000;
			text = getResources().getQuantityString(R.plurals.seconds,
					seconds, seconds);
		}

		if (duration > 60 * 1000) {
			int minutes = duration / 1000 / 60;
			text = getResources().getQuantityString(R.plurals.minutes,
					minutes, minutes);
		}
		return "<font color=\"#ffffff\">" + text + "</font>";
	}
	
	/**
	 * Returns the index of the last entry equal to selectedValue, or 0 when none match: for
	 * {"5","10"} and 10 it returns 1, and for 7 it returns 0. Every entry must parse as an int.
	 */
	static int findValueIndex(String[] array, int selectedValue) {
		int i = 0;
		for (int j = 0; j < array.length; j++) {
			if (selectedValue == Integer.parseInt(array[j])) {
				i = j;
			}
		}
		return i;
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The meter exists only after the sensitivity dialog has been opened at least once.
		if (micMeter != null) {
			micMeter.stopRecording();
		}
	}

}
