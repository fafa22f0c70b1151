/*
 * Runs a one-second countdown on the trial screen, reposting itself on the activity's handler
 * until the count reaches 1, then replacing the timer text with the OK button.
 */
package com.eldalix.android.babydreambox.activity;

import android.view.View;

import com.eldalix.android.babydreambox.free.R;

final class CountdownRunnable implements Runnable {

    private final TrialActivity activity;

    CountdownRunnable(TrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        // countdown
        if (activity.secondsLeft > 1) {
            activity.secondsLeft--;
            String seconds = activity.getResources()
                    .getQuantityString(R.plurals.seconds_unlock, activity.secondsLeft, activity.secondsLeft);
            activity.tv_timer.setText(
                    activity.getString(R.string.or_wait) + " " + seconds + activity.getString(R.string.three_dots));

            activity.handler.postDelayed(this, 1000);
        } else {
            activity.tv_timer.setVisibility(View.GONE);
            activity.btn_ok.setVisibility(View.VISIBLE);
        }
    }
}
