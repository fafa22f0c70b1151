/*
 * Handles the delete-recording confirmation dialog built by DeleteRecordingClickListener, reaching
 * the recorder activity through that owner. The positive button forgets the current recording,
 * blanks its stored entry and leaves the recorder, while the negative button does nothing.
 */
package com.eldalix.android.babydreambox.activity;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

final class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    private final DeleteRecordingClickListener owner;

    ConfirmDeleteListener(DeleteRecordingClickListener onDeleteRecordingClickListener) {
        this.owner = onDeleteRecordingClickListener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case DialogInterface.BUTTON_POSITIVE:
                //Yes button clicked
                RecorderActivity.filePath = null;
                owner.activity.recordedDuration = 0;
                // The slot number picks which preference key is blanked: slot 2, for example,
                // writes an empty string under babydreambox_2.3gp. A slot outside 0 to 5 matches
                // no case, so nothing is written, but the commit still runs.
                final SharedPreferences.Editor editor = PreferenceManager
                        .getDefaultSharedPreferences(owner.activity).edit();
                switch (owner.activity.customSoundNumber) {
                    case 0: {
                        editor.putString("babydreambox_0.3gp", "");
                        break;
                    }
                    case 1: {
                        editor.putString("babydreambox_1.3gp", "");
                        break;
                    }
                    case 2: {
                        editor.putString("babydreambox_2.3gp", "");
                        break;
                    }
                    case 3: {
                        editor.putString("babydreambox_3.3gp", "");
                        break;
                    }
                    case 4: {
                        editor.putString("babydreambox_4.3gp", "");
                        break;
                    }
                    case 5: {
                        editor.putString("babydreambox_5.3gp", "");
                        break;
                    }
                }
                // commit writes the change synchronously, so it is stored before refreshList runs
                // and onBackPressed leaves the recorder.
                editor.commit();
                owner.activity.refreshList();
                owner.activity.onBackPressed();
                break;
            case DialogInterface.BUTTON_NEGATIVE:
                //No button clicked
                break;
        }
    }
}
