/*
 * Toggles playback on the main screen through the music service, keeping the play button image,
 * the play animation and any active timer's state in step with it. Nothing happens until
 * isServiceReady reports the service ready.
 */
package com.eldalix.android.babydreambox.activity;

import android.view.View;

import com.eldalix.android.babydreambox.AppUtils;
import com.eldalix.android.babydreambox.MyApp;
import com.eldalix.android.babydreambox.free.R;

final class PlayPauseClickListener implements View.OnClickListener {

    private final MainActivity activity;

    PlayPauseClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (activity.isServiceReady()) {
            if (activity.musicService.playing) {
                // pri prvnim zastaveni prehravani zobraz tooltip s
                // nabidkou casovace
                if (MyApp.preferences.isFirstTimeStop()) {
                    // The tooltip is anchored to the timer action and marked as shown at once, so
                    // it appears on the first stop only.
                    AppUtils.showToolTip(activity.findViewById(R.id.action_timer),
                            activity.getString(R.string.tooltip_timers),
                            1, activity);
                    MyApp.preferences.markFirstTimeStopShown();
                }

                activity.musicService.pausePlayback();
                activity.playButton.setImageResource(R.drawable.play_button_selector);
                // cancel stops the running animation, and reset clears it so the next start begins
                // from the beginning.
                activity.playAnimation.cancel();
                activity.playAnimation.reset();
                if (activity.musicService.getActiveTimer() != null) {
                    // The timer gets state 0 on pause and 1 on play, matching the branch taken.
                    activity.musicService.getActiveTimer().setState(0);
                }
            } else {
                activity.musicService.playSound(activity.selectedSound);
                activity.playButton.setImageResource(R.drawable.pause_button_selector);
                activity.animationView.startAnimation(activity.playAnimation);
                if (activity.musicService.getActiveTimer() != null) {
                    activity.musicService.getActiveTimer().setState(1);
                }
            }
        }
    }
}
