/*
 * Finishes the main activity and then ends the whole process with System.exit, for any dialog
 * button, because the button code is not checked.
 */
package com.eldalix.android.babydreambox.activity;

import android.content.DialogInterface;

final class ExitConfirmClickListener implements DialogInterface.OnClickListener {

    private final MainActivity activity;

    ExitConfirmClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.finish();
        System.exit(0);
    }
}
