/*
 * Whichever dialog button is pressed, finishes the main activity and then terminates the app
 * process through System.exit(0).
 */
package com.eldalix.android.babydreambox.activity;

import android.content.DialogInterface;

final class ExitDialogClickListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;
    ExitDialogClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
        System.exit(0);
    }
}
