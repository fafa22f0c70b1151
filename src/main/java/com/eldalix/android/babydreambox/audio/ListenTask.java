package com.eldalix.android.babydreambox.audio;

/**
 * Ends the current playback and re-enables the sound detector with a fresh history.
 */
final class ListenTask implements Runnable {

  final SoundMonitor monitor;

  ListenTask(SoundMonitor monitor) {
    this.monitor = monitor;
  }

    @Override
    public final void run() {
    if (monitor.session != null) {
      monitor.session.onEnd();
    }

    if (monitor.callback != null) {
      monitor.callback.onStopped();
    }

    try {
      // short delay between
      // stopping playback and resuming detection
      Thread.sleep(500);
    } catch (InterruptedException ignore) {
      ignore.printStackTrace();
    }

    // enable the detector, but clean up the previous history
    monitor.detector.history.clear();
    // Clearing history and windowCount brings back the stricter first-10-seconds rule in
    // shouldTrigger.
    monitor.state = 1;
    monitor.detector.windowCount = 0;
    monitor.detector.holdCount = 0;
    monitor.detector.ready = true;
  }
  }
