/*
 * Content observer that, on each change notification delivered through the given handler, reads
 * the current music stream volume from the audio manager and moves the seek bar to that value.
 */
package com.eldalix.android.babydreambox.audio;

import android.content.Context;
import android.database.ContentObserver;
import android.media.AudioManager;
import android.os.Handler;
import android.widget.SeekBar;

/**
 * Monitors system volume changes and updates the UI slider that tracks the system volume
 */

public final class VolumeObserver extends ContentObserver {

  SeekBar volumeBar;
  Context context;

  public VolumeObserver(SeekBar volumeBar, Context c, Handler handler) {
    super(handler);
    this.context = c;
    this.volumeBar = volumeBar;
  }

  @Override
  public final boolean deliverSelfNotifications() {
    return super.deliverSelfNotifications();
  }

  @Override
  public final void onChange(boolean selfChange) {
    super.onChange(selfChange);
    int currentVolume =
        ((AudioManager)context.getSystemService(Context.AUDIO_SERVICE)).getStreamVolume(
                AudioManager.STREAM_MUSIC);

    // The raw stream volume index is passed, not a percentage; SeekBar clamps it to the bar's
    // maximum.
    volumeBar.setProgress(currentVolume);
  }
}
