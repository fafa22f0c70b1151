/*
 * Answers the turn-off-timer dialog that appears on long press of a recorded custom track. The
 * positive button stops the noise, releases the timer and noise monitor, and opens the recorder in
 * edit mode for the parent's position with request code 2. Every other button just returns.
 */
package com.eldalix.android.babydreambox.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.eldalix.android.babydreambox.activity.RecorderActivity;

final class TimerOffDialogListener
  implements DialogInterface.OnClickListener
{
  final NoiseLongClickListener parent;

  TimerOffDialogListener(NoiseLongClickListener paramNoiseLongClickListener)
  {
    this.parent = paramNoiseLongClickListener;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    switch (paramInt)
    {
    default:
      return;
    case DialogInterface.BUTTON_NEGATIVE:
      return;
    // The positive button falls out of the switch into the code below.
    case DialogInterface.BUTTON_POSITIVE:
    }
    this.parent.adapter.activity.stopNoise();
    this.parent.adapter.activity.musicService.releaseTimer();
    this.parent.adapter.activity.musicService.releaseNoiseMonitor();
    Intent localIntent = new Intent(this.parent.adapter.activity, RecorderActivity.class);
    localIntent.putExtra("custom_sound_number", this.parent.position);
    localIntent.putExtra("is_noise_edit", true);
    this.parent.adapter.activity.startActivityForResult(localIntent, 2);
  }
}
