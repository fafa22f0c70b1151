/*
 * Returns the main screen to its stopped look: the play animation is cancelled and reset, the play
 * image is restored and the options menu is rebuilt through invalidateOptionsMenu.
 */
package com.eldalix.android.babydreambox.activity;

import com.eldalix.android.babydreambox.free.R;

final class StopPlaybackRunnable implements Runnable {

    private final MainStatusCallback owner;

    StopPlaybackRunnable(MainStatusCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.activity.playAnimation.cancel();
        owner.activity.playAnimation.reset();
        owner.activity.playButton.setImageResource(R.drawable.play_button_selector);
        owner.activity.invalidateOptionsMenu();
    }
}
