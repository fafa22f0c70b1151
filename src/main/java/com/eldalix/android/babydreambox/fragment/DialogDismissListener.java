/*
 * Ends a microphone sensitivity session when its dialog closes, whatever closed it: it clears the
 * listening flag, stops the level meter's recording and removes any queued animator tick.
 */
package com.eldalix.android.babydreambox.fragment;

import android.content.DialogInterface;

final class DialogDismissListener implements DialogInterface.OnDismissListener {

	private final SmartTimerFragment fragment;

	DialogDismissListener(SmartTimerFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		fragment.listening = false;
		fragment.micMeter.stopRecording();
		// Clearing the flag and removing the callback both ensure no further 50 ms repaint is
		// scheduled.
		fragment.handler.removeCallbacks(fragment.sensitivityRunnable);
	}
}
