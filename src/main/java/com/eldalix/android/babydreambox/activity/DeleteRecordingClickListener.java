/*
 * Asks for confirmation before a recording is deleted, showing a dialog whose remove and cancel
 * buttons both go to one ConfirmDeleteListener, which tells them apart by the button code it
 * receives.
 */
package com.eldalix.android.babydreambox.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.eldalix.android.babydreambox.free.R;

final class DeleteRecordingClickListener implements View.OnClickListener {

    /**
     * Package-visible because ConfirmDeleteListener reaches the recorder through this field.
     */
    final RecorderActivity activity;
    DeleteRecordingClickListener(RecorderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        DialogInterface.OnClickListener dialogClickListener =
                new ConfirmDeleteListener(this);
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.really_delete)
                .setPositiveButton(activity.getString(R.string.dialog_remove),
                        dialogClickListener)
                .setNegativeButton(activity.getString(R.string.dialog_cancel),
                        dialogClickListener).show();
    }
}
