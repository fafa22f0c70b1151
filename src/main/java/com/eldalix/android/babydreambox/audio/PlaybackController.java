/*
 * Holds a timed playback session's listeners and countdown. Stop clears the running flag, cancels
 * the countdown, tells the status listener playback stopped and blanks its text, then ends the
 * session, skipping any that are unset.
 */
package com.eldalix.android.babydreambox.audio;

import android.os.CountDownTimer;

/**
 * Timed playback session: counts down and notifies its listeners when stopped.
 */
public final class PlaybackController implements MonitorControl {

  public boolean running;
  public SessionListener session;
  public StatusListener callback;
  public CountDownTimer countdown;

  boolean paused = false;

    @Override
    public final boolean isRunning() {
        return running;
  }
    @Override
    public final void setCallback(StatusListener l) {
    callback = l;
  }

    @Override
    public final int getState() {
    return this.state;
  }

    @Override
    public final void setState(int state) {
  }

  /**
   * Called by the countdown ticker when the time runs out.
   */
  public final void stop() {
    running = false;

    if (countdown != null) {
      countdown.cancel();
    }

    if (callback != null) {
      callback.onStopped();
      callback.showStatus("");
    }

    if (session != null) {
      session.onEnd();
    }
  }

  private int state;
}
