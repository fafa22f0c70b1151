package com.eldalix.android.babydreambox.activity;

/**
 * Runnable that runs updatePlaybackTime on the recorder, for posting to a handler.
 */
final class PlaybackTimeRunnable implements Runnable {

    private final RecorderActivity activity;

    PlaybackTimeRunnable(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.updatePlaybackTime();
    }
}
