/*
 * Closes the main activity on every key event the dialog receives, whatever the key or action;
 * returning true keeps the dialog from handling it.
 */
package com.eldalix.android.babydreambox.activity;

import android.content.DialogInterface;
import android.view.KeyEvent;

final class BackKeyListener implements DialogInterface.OnKeyListener {

    private final MainActivity activity;
    BackKeyListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        activity.finish();
        return true;
    }
}
