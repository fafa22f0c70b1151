/*
 * Sends one analytics event per click through the tracker the application object exposes, with
 * category, action and label fixed; the click changes no state and opens no screen.
 */
package com.eldalix.android.babydreambox.activity;

import android.view.View;

import com.google.android.gms.analytics.HitBuilders;
import com.eldalix.android.babydreambox.MyApp;

final class B3gClickListener implements View.OnClickListener {

    private final TrialActivity activity;

    B3gClickListener(TrialActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ((MyApp) activity.getApplication()).getTracker()
                .send(new HitBuilders.EventBuilder().setCategory("waitingEvents")
                        .setAction("b3gClick").setLabel("openedFromFirst").build());
    }
}
