/*
 * Stops playback of a recording from the record button that PlayRecordingClickListener turned into
 * a stop button. It then puts the screen back into recording mode with the mic icon and a fresh
 * RecordToggleClickListener.
 */
package com.eldalix.android.babydreambox.activity;

import android.animation.ObjectAnimator;
import android.view.View;

import com.eldalix.android.babydreambox.AppUtils;
import com.eldalix.android.babydreambox.free.R;

final class StopPlayingClickListener implements View.OnClickListener {

    private final PlayRecordingClickListener owner;

    StopPlayingClickListener(PlayRecordingClickListener playRecordingClickListener) {
        this.owner = playRecordingClickListener;
    }

    @Override
    public final void onClick(View v) {
        // With no player, the status and time texts are left as they were, but the flag, buttons
        // and listener are still restored.
        if (owner.activity.player != null) {
            owner.activity.player.stop();
            owner.activity.statusView.setText(owner.activity.getString(R.string.tap_on_mic_current_erased));
            owner.activity.timeView.setText(owner.activity.getString(R.string.recorded) + " " + AppUtils.formatDuration(owner.activity.recordedDuration));
        }
        owner.activity.playbackActive = false;
        // These animations undo the ones PlayRecordingClickListener starts, moving both buttons
        // from 0 back to their offsets.
        final ObjectAnimator play = ObjectAnimator.ofFloat(owner.activity.playButton, "translationX", 0f, -owner.activity.buttonOffset);
        play.setDuration(300);
        play.setInterpolator(owner.activity.interpolator);
        play.start();
        final ObjectAnimator delete = ObjectAnimator.ofFloat(owner.activity.deleteButton, "translationX", 0f, owner.activity.buttonOffset);
        delete.setDuration(300);
        delete.setInterpolator(owner.activity.interpolator);
        delete.start();
        owner.activity.recordButton.setOnClickListener(new RecordToggleClickListener(owner.activity));
        owner.activity.recordButton.setIconSized(R.drawable.mic, 4);
    }
}
