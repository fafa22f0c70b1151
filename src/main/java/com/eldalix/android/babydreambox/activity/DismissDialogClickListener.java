/*
 * Dialog button handler for the trial detail screen that dismisses the dialog when the positive
 * button is pressed and ignores every other button.
 */
package com.eldalix.android.babydreambox.activity;

import android.content.DialogInterface;

final class DismissDialogClickListener implements DialogInterface.OnClickListener {
    private final TrialDetailActivity activity;

    DismissDialogClickListener(TrialDetailActivity trialDetailActivity) {
        this.activity = trialDetailActivity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {

        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                // Yes button clicked
                dialog.dismiss();
                break;
            // Negative, neutral and any other codes fall through with no action.
            default:
                break;
        }

    }

}
