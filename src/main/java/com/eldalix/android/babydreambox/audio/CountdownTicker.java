/*
 * Drives the playback controller's countdown. Every 100 ms it formats the time left as
 * hours:minutes:seconds and shows it through the controller's status listener, but only while a
 * listener is set. When the time runs out, it stops the controller.
 */
package com.eldalix.android.babydreambox.audio;

import android.os.CountDownTimer;

import java.util.concurrent.TimeUnit;

/**
 * Updates the readable countdown timer with time remaining estimate
 */
public final class CountdownTicker extends CountDownTimer {

  final PlaybackController controller;

  public CountdownTicker(PlaybackController controller, long remaining) {
    super(remaining, 100);
    this.controller = controller;
  }

    @Override
    public final void onTick(long millisUntilFinished) {

    if (controller.callback != null) {
      // Rounds up to the next whole second, so 61,200 ms left becomes 62,000 ms and shows as
      // 00:01:02.
      long millisRounded = (millisUntilFinished / 1000 + 1) * 1000;
      String hms = String.format("%02d:%02d:%02d",
              TimeUnit.MILLISECONDS.toHours(millisRounded),
              TimeUnit.MILLISECONDS.toMinutes(millisRounded) - TimeUnit.HOURS.toMinutes(
                      TimeUnit.MILLISECONDS.toHours(millisRounded)),
              TimeUnit.MILLISECONDS.toSeconds(millisRounded) - TimeUnit.MINUTES.toSeconds(
                      TimeUnit.MILLISECONDS.toMinutes(millisRounded)));

      controller.callback.showStatus(hms);
    }
  }

    @Override
    public final void onFinish() {
      controller.stop();
  }
}
