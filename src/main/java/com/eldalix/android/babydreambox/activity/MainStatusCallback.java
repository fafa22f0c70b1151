/*
 * Forwards music-service status events to the main activity, wrapping each one in a runnable
 * passed to runOnUiThread, so the view changes run on the UI thread whatever thread reports the
 * event.
 */
package com.eldalix.android.babydreambox.activity;

import com.eldalix.android.babydreambox.audio.StatusListener;

final class MainStatusCallback implements StatusListener {

    final MainActivity activity;

    MainStatusCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void showStatus(String message) {
        activity.runOnUiThread(new ShowMessageRunnable(this, message));
    }

    @Override
    public final void onStopped() {
        activity.runOnUiThread(new StopPlaybackRunnable(this));
    }

    @Override
    public final void onStarted() {
        activity.runOnUiThread(new StartPlaybackRunnable(this));
    }
}
