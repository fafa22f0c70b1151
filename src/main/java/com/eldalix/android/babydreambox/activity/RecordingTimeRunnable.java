package com.eldalix.android.babydreambox.activity;

/**
 * Runnable that updates the recorder's recording time, for posting to a handler.
 */
final class RecordingTimeRunnable implements Runnable {

    private final RecorderActivity activity;

    RecordingTimeRunnable(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.updateRecordingTime();
    }
}
