/*
 * Media player that keeps the left-channel volume of each setVolume call before passing both
 * channels on.
 */
package com.eldalix.android.babydreambox.audio;

import android.media.MediaPlayer;

public final class VolumeMediaPlayer extends MediaPlayer {

    private float volume = 1;

    @Override
    public final void setVolume(float leftVolume, float rightVolume) {
        volume = leftVolume;
        super.setVolume(leftVolume, rightVolume);
    }
}
