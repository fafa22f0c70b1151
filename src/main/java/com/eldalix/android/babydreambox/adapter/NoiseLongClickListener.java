/*
 * On long press of a recorded custom track, opens the recorder in edit mode, but only once no
 * timer is active. With a timer, it asks first through TimerOffDialogListener; otherwise it stops
 * playback and starts the recorder directly. Nothing happens when the activity has no music
 * service.
 */
package com.eldalix.android.babydreambox.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.eldalix.android.babydreambox.activity.RecorderActivity;
import com.eldalix.android.babydreambox.free.R;

final class NoiseLongClickListener
  implements View.OnLongClickListener
{
  final NoiseGridAdapter adapter;
  final int position;

  NoiseLongClickListener(NoiseGridAdapter paramNoiseGridAdapter, int paramInt)
  {
    this.adapter = paramNoiseGridAdapter;
    this.position = paramInt;
  }

  public final boolean onLongClick(View paramView)
  {
    if (this.adapter.activity.musicService != null)
    {
      if (this.adapter.activity.musicService.getActiveTimer() != null)
      {
        TimerOffDialogListener localTimerOffDialogListener = new TimerOffDialogListener(this);
        new AlertDialog.Builder(this.adapter.activity).setMessage(R.string.please_turn_of_timer).setPositiveButton(this.adapter.activity.getString(R.string.dialog_turn_off_timer), localTimerOffDialogListener).setNegativeButton(this.adapter.activity.getString(R.string.dialog_cancel), localTimerOffDialogListener).show();
      }
      else
      {
        this.adapter.activity.stopNoise();
        Intent localIntent = new Intent(this.adapter.activity, RecorderActivity.class);
        localIntent.putExtra("custom_sound_number", this.position);
        // is_noise_edit is the one difference from the intent NoiseClickListener builds for an
        // unrecorded slot; the position and request code 2 are the same.
        localIntent.putExtra("is_noise_edit", true);
        this.adapter.activity.startActivityForResult(localIntent, 2);
      }
    }
    return false;
  }
}
