/*
 * Runs one tick of the sensitivity meter: it reads a microphone level into a rolling history,
 * averages it once enough samples exist, and colors the ten ovals from that average and the
 * fragment's threshold.
 */
package com.eldalix.android.babydreambox.fragment;

import android.graphics.drawable.GradientDrawable;

import com.eldalix.android.babydreambox.audio.LevelMeter;
import com.eldalix.android.babydreambox.free.R;

import java.util.List;

final class SensitivityAnimator implements Runnable {
	private final SmartTimerFragment fragment;
	private final List<GradientDrawable> levels;

	SensitivityAnimator(SmartTimerFragment fragment, List<GradientDrawable> levels) {
		this.fragment = fragment;
		this.levels = levels;
	}

	@Override
	public void run() {
		// The history grows to 11 entries, then drops the oldest for each new reading, so it stays
		// at 11.
		if (fragment.levelHistory.size() <= 10) {
			fragment.levelHistory.add(fragment.micMeter.readLevel());
		} else {
			fragment.levelHistory.remove(0);
			fragment.levelHistory.add(fragment.micMeter.readLevel());
		}

		// The average is recomputed only from the tenth sample on; before that averageLevel keeps
		// its previous value, which is 0 on a new fragment.
		if (fragment.levelHistory.size() > 9) {
			fragment.levelSum = 0;
			for (int i = 0; i < fragment.levelHistory.size(); i++) {
				fragment.levelSum = fragment.levelSum + fragment.levelHistory.get(i);
			}
			// The float division is rounded to an int: readings summing to 23.4 over 11 samples
			// give 2.13, stored as 2.
			fragment.averageLevel = Math.round(fragment.levelSum / fragment.levelHistory.size());
		}

		if (fragment.listening) {
			int level = LevelMeter.toLevel(fragment.averageLevel, fragment.thresholdLevel);
			for (int i = 0; i < levels.size(); i++) {
				if (i < level) {
					// Lit ovals 0 to 2 are green and lit ovals from 3 up are red; ovals at or
					// above the level are grey.
					if (i < 3) {
						levels.get(i).setColor(fragment.getResources().getColor(R.color.mic_sensitivity_green));
					} else {
						levels.get(i).setColor(fragment.getResources().getColor(R.color.mic_sensitivity_red));
					}
				} else {
					levels.get(i).setColor(fragment.getResources().getColor(R.color.grey_sensitivity_oval));
				}
			}

			// Reposts itself only while listening, so clearing the flag or removing the callback
			// ends the loop.
			fragment.handler.postDelayed(this, 50);
		}
	}
}
