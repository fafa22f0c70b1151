package com.eldalix.android.babydreambox.audio;

/**
 * Starts the countdown timer of a playback controller.
 */
public final class CountdownStarter implements Runnable {

  final PlaybackController controller;

  public CountdownStarter(PlaybackController controller) {
    this.controller = controller;
  }

  @Override
  public final void run() {
    // The controller's countdown must be set before this runs, or this throws
    // NullPointerException.
    controller.countdown.start();
  }
}
