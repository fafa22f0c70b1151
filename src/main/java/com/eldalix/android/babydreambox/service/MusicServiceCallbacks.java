/*
 * Turns session events into service calls: an end pauses playback, while a begin replays the
 * current track, sets playing and posts the now-playing notification again.
 */
package com.eldalix.android.babydreambox.service;

import com.eldalix.android.babydreambox.audio.SessionListener;

public final class MusicServiceCallbacks implements SessionListener
{
    final MusicService service;


    public MusicServiceCallbacks(MusicService service) {
        this.service = service;
    }

    @Override
    public final void onEnd()
    {
        service.pausePlayback();
    }

    @Override
    public final void onBegin()
    {
        service.playSound(service.currentSound);
        service.playing = true;
        service.showNotification(service.currentSound.name);
    }


}
