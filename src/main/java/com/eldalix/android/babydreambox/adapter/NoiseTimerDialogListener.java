/*
 * Answers the turn-off-timer dialog that appears when an unrecorded custom slot is tapped. The
 * negative button, or any other button, leaves everything as it is. The positive button stops the
 * noise, releases the music service's timer and noise monitor, and opens the recorder for the
 * parent listener's slot.
 */
package com.eldalix.android.babydreambox.adapter;

import android.content.DialogInterface;
import android.content.Intent;

import com.eldalix.android.babydreambox.activity.RecorderActivity;

final class NoiseTimerDialogListener
  implements DialogInterface.OnClickListener
{
  final NoiseClickListener parent;

  NoiseTimerDialogListener(NoiseClickListener paramNoiseClickListener)
  {
    this.parent = paramNoiseClickListener;
  }

  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    switch (paramInt)
    {
    default:
      return;
    case DialogInterface.BUTTON_NEGATIVE:
      return;
    // The positive button falls out of the switch into the shutdown and recorder launch below.
    case DialogInterface.BUTTON_POSITIVE:
    }
    this.parent.adapter.activity.stopNoise();
    this.parent.adapter.activity.musicService.releaseTimer();
    this.parent.adapter.activity.musicService.releaseNoiseMonitor();
    this.parent.adapter.activity.startActivityForResult(new Intent(this.parent.adapter.activity, RecorderActivity.class).putExtra("custom_sound_number", this.parent.position), 2);
  }
}
