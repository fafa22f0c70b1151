/*
 * Returned from onBind, this binder hands bound clients the service instance itself.
 */
package com.eldalix.android.babydreambox.service;

import android.os.Binder;

public final class MusicServiceBinder extends Binder
{
    public final MusicService service;

    public MusicServiceBinder(MusicService service) {
        this.service = service;
    }
}
