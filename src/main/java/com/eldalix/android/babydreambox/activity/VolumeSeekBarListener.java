/*
 * Sets the music stream volume straight from the seek bar's progress on every change, whether the
 * user or code moved it, and passes no flags. Progress is used as the volume index, so the bar's
 * range must fit the stream's.
 */
package com.eldalix.android.babydreambox.activity;

import android.media.AudioManager;
import android.widget.SeekBar;

final class VolumeSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    private final MainActivity activity;
    private final AudioManager audioManager;

    VolumeSeekBarListener(MainActivity activity, AudioManager audioManager) {
        this.activity = activity;
        this.audioManager = audioManager;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress, 0);
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {

    }
}
