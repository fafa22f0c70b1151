/*
 * Starts playback of the current recording on the recorder screen when none is active. It animates
 * the play and delete buttons, clears the status line, prepares the player from the shared file
 * path and turns the record button into a stop button.
 */
package com.eldalix.android.babydreambox.activity;

import android.animation.ObjectAnimator;
import android.view.View;

import com.eldalix.android.babydreambox.free.R;

final class PlayRecordingClickListener implements View.OnClickListener {

    final RecorderActivity activity;
    PlayRecordingClickListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!activity.playbackActive) {
            // This slides the play and delete buttons in from buttonOffset to 0 over 300 ms.
            // StopPlayingClickListener slides them back out.
            final ObjectAnimator play = ObjectAnimator.ofFloat(activity.playButton, "translationX", -activity.buttonOffset, 0f);
            play.setDuration(300);
            play.setInterpolator(activity.interpolator);
            play.start();
            final ObjectAnimator delete = ObjectAnimator.ofFloat(activity.deleteButton, "translationX", activity.buttonOffset, 0f);
            delete.setDuration(300);
            delete.setInterpolator(activity.interpolator);
            delete.start();

            activity.statusView.setText("");
            activity.preparePlayback(RecorderActivity.filePath);
            activity.recordButton.setIconSized(R.drawable.stop, 3);
            // A new StopPlayingClickListener takes over the record button and later hands it back
            // to a RecordToggleClickListener, so the two listeners alternate.
            activity.recordButton.setOnClickListener(new StopPlayingClickListener(this));
        }
    }
}
