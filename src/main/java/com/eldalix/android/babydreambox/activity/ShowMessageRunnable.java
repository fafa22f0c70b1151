/*
 * Shows a status message on the main screen's status text and hides the view when the message is
 * empty; the message must not be null, since isEmpty is called on it.
 */
package com.eldalix.android.babydreambox.activity;

import android.view.View;

final class ShowMessageRunnable implements Runnable {

    private final MainStatusCallback owner;
    private final String message;

    ShowMessageRunnable(MainStatusCallback owner, String message) {
        this.owner = owner;
        this.message = message;
    }

    @Override
    public final void run() {
        if (message.isEmpty()) {
            owner.activity.statusText.setVisibility(View.GONE);
        } else {
            owner.activity.statusText.setVisibility(View.VISIBLE);
        }
        owner.activity.statusText.setText(message);
    }
}
