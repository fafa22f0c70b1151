/*
 * Puts the main screen into its playing look, with a pause image on the play button and the play
 * animation started; MainStatusCallback posts it to the UI thread.
 */
package com.eldalix.android.babydreambox.activity;

import com.eldalix.android.babydreambox.free.R;

final class StartPlaybackRunnable implements Runnable {

    private final MainStatusCallback owner;

    StartPlaybackRunnable(MainStatusCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.playButton.setImageResource(R.drawable.pause_button_selector);
        owner.activity.animationView.startAnimation(owner.activity.playAnimation);
    }
}
