/*
 * Drives recording on the recorder screen, with one click starting and the next stopping, and
 * isRecording telling the two apart. Starting resets the time shown, sets the shared static file
 * path for the current sound slot and then starts the recorder. Stopping stops it, shows the
 * recorded length and moves the play and delete buttons out to their offsets.
 */
package com.eldalix.android.babydreambox.activity;

import android.animation.ObjectAnimator;
import android.view.View;

import com.eldalix.android.babydreambox.AppUtils;
import com.eldalix.android.babydreambox.free.R;

final class RecordToggleClickListener implements View.OnClickListener {

    private final RecorderActivity activity;

    RecordToggleClickListener(RecorderActivity recorderActivity) {
        this.activity = recorderActivity;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.isRecording) {
            activity.isRecording = true;
            activity.recordButton.setIconSized(R.drawable.stop, 3);
            activity.recordTicker.run();
            // recordedDuration is the gap between two clock reads a moment apart, so it starts at
            // about 0 ms.
            activity.recordStartTime = System.currentTimeMillis();
            activity.recordedDuration = (int) (System.currentTimeMillis() - activity.recordStartTime);
            activity.timeView.setText(activity.getString(R.string.recording) + " " + "00:00");
            activity.statusView.setText("");
            // The path is the app's private files directory plus a slash, and the switch then sets
            // the name for each slot: slot 4, for example, gives babydreambox_4.3gp. A slot
            // outside 0 to 5 leaves the earlier name in place.
            RecorderActivity.filePath =
                    activity.getFilesDir().getPath() + "/";
            switch (activity.customSoundNumber) {
                case 0: {
                    RecorderActivity.setFileName("babydreambox_0.3gp");
                    break;
                }
                case 1: {
                    RecorderActivity.setFileName("babydreambox_1.3gp");
                    break;
                }
                case 2: {
                    RecorderActivity.setFileName("babydreambox_2.3gp");
                    break;
                }
                case 3: {
                    RecorderActivity.setFileName("babydreambox_3.3gp");
                    break;
                }
                case 4: {
                    RecorderActivity.setFileName("babydreambox_4.3gp");
                    break;
                }
                case 5: {
                    RecorderActivity.setFileName("babydreambox_5.3gp");
                    break;
                }
            }
            activity.startRecording();
            // When an earlier recording exists or a noise sound is being edited, the play and
            // delete buttons move from their offsets to 0 over 300 ms.
            if (activity.hasRecording || activity.isNoiseEdit) {
                final ObjectAnimator play = ObjectAnimator.ofFloat(activity.playButton, "translationX", -activity.buttonOffset, 0f);
                play.setDuration(300);
                play.setInterpolator(activity.interpolator);
                play.start();
                final ObjectAnimator delete = ObjectAnimator.ofFloat(activity.deleteButton, "translationX", activity.buttonOffset, 0f);
                delete.setDuration(300);
                delete.setInterpolator(activity.interpolator);
                delete.start();
            }
            activity.initMeters();
        } else {
            activity.isRecording = false;
            activity.hasRecording = true;
            activity.statusView.setText(activity.getString(R.string.tap_on_mic_current_erased));
            // The time shown is recordedDuration as it stands at this click, formatted by
            // AppUtils.formatDuration.
            activity.timeView.setText(activity.getString(R.string.recorded) + " " + AppUtils.formatDuration(activity.recordedDuration));
            activity.recordButton.setIconSized(R.drawable.mic, 4);
            activity.stopRecording();
            // The buttons move from 0 out to their offsets over 300 ms, the reverse of the start
            // branch.
            final ObjectAnimator play = ObjectAnimator.ofFloat(activity.playButton, "translationX", 0f, -activity.buttonOffset);
            play.setDuration(300);
            play.setInterpolator(activity.interpolator);
            play.start();
            final ObjectAnimator delete = ObjectAnimator.ofFloat(activity.deleteButton, "translationX", 0f, activity.buttonOffset);
            delete.setDuration(300);
            delete.setInterpolator(activity.interpolator);
            delete.start();
        }
    }
}
