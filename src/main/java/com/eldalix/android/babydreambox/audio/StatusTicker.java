/*
 * Once per second while a status listener is set, shows the monitor's state and advances its
 * timers. In state 0 it counts play time down, state 1 shows listening, and state 3 reports noise
 * once and then returns to listening. In state 2 it counts the pause down and, at zero, runs the
 * listen task immediately. It reposts itself after every run, so ticking ends once the callback is
 * cleared.
 */
package com.eldalix.android.babydreambox.audio;

import com.eldalix.android.babydreambox.AppUtils;
import com.eldalix.android.babydreambox.free.R;

/**
 * Updates the UI status text at regular intervals.
 */
final class StatusTicker implements Runnable {

  final SoundMonitor monitor;

  StatusTicker(SoundMonitor mon) {
    monitor = mon;
  }

    @Override
    public final void run() {
    if (monitor.callback != null) {

      if (monitor.state == 0) {
        String timeString = monitor.context.getString(R.string.playing);
        timeString = timeString + " " + AppUtils.formatDuration(monitor.playRemaining);
        monitor.callback.showStatus(timeString);

        // With a play time of 3000, ticks show 3000, 2000 and 1000, and the third tick sets state
        // 1.
        monitor.playRemaining = monitor.playRemaining - 1000;

        if (monitor.playRemaining == 0) {
          monitor.state = 1;
        }
      }

      // Not an else: when play time reaches zero above, this same tick already shows listening.
      if (monitor.state == 1) {
        monitor.callback.showStatus(monitor.context.getString(R.string.listening));
      }

      if (monitor.state == 3) {
        monitor.callback.showStatus(monitor.context.getString(R.string.noise_detected));
        monitor.state = 1;
      }

      if (monitor.state == 2) {
        // paused
        String timeString = monitor.context.getString(R.string.paused_for);
        timeString = timeString + " " + AppUtils.formatDuration(monitor.pauseRemaining);
        monitor.callback.showStatus(timeString);
        monitor.pauseRemaining = monitor.pauseRemaining - 1000;

        if (monitor.pauseRemaining == 0) {
          monitor.state = 1;
          monitor.handler.removeCallbacks(monitor.listenTask);
          monitor.handler.postDelayed(monitor.listenTask, 0);
        }
      }

      monitor.handler.postDelayed(monitor.statusTask, 1000);
    }
  }
}
