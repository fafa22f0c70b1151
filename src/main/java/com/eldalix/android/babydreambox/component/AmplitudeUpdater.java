/*
 * Drives the scrolling amplitude display while the view's running flag is set. Each run reads a
 * peak scaled by the activity's maximum, pushes it into the view's bar list, redraws, and posts
 * itself again on the view's handler 50 ms later.
 */
package com.eldalix.android.babydreambox.component;

import com.eldalix.android.babydreambox.activity.RecorderActivity;

/**
 * Updates AmplitudeView every 50ms.
 *
 */
public final class AmplitudeUpdater implements Runnable {

    final AmplitudeView view;

    float lastAmplitude;

    public AmplitudeUpdater(AmplitudeView view) {
        super();
        this.view = view;
    }

    @Override
    public final void run() {
        if (view.running) {
            final RecorderActivity rec = view.activity;
            float peak;

            if (rec.recorder != null) {
                peak = rec.recorder.getMaxAmplitude() / RecorderActivity.maxAmplitude;
            } else {
                peak = 0;
            }

            // A zero reading, including when there is no recorder, repeats the previous peak, so
            // the newest bar holds its height instead of dropping to nothing.
            peak = (peak != 0) ? peak : lastAmplitude;

            // Dropping the oldest bar before appending keeps the list at its fixed length and
            // scrolls the bars left.
            view.bars.remove(0);
            view.bars.add(view.getHeight() / 2 * peak);
            view.invalidate();
            lastAmplitude = peak;
            view.handler.postDelayed(this, 50l);
        }
    }

}
