package com.eldalix.android.babydreambox.activity;

/**
 * Runnable that updates the recorder's recording time, for posting to a handler.
 */
final class RecorderRefreshRunnable implements Runnable {

    private final RecorderActivity activity;

    RecorderRefreshRunnable(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.updateRecordingTime();
    }
}
