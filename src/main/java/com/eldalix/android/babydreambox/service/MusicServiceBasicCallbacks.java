/*
 * Turns session events into service calls: a begin replays the service's current track, and an end
 * pauses playback.
 */
package com.eldalix.android.babydreambox.service;

import com.eldalix.android.babydreambox.audio.SessionListener;

public final class MusicServiceBasicCallbacks implements SessionListener
{
    final MusicService service;


    public MusicServiceBasicCallbacks(MusicService service) {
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
    }


}
