/*
 * Runs a sound monitor's capture loop on the calling thread. It opens a session and starts a mono
 * 16-bit recorder sized to the platform's minimum buffer. It schedules the listen task for the end
 * of the first play period and starts the status ticker. Then it feeds each buffer it reads to the
 * detector until listening is cleared, and blanks the status text on exit.
 */
package com.eldalix.android.babydreambox.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Runs the recording loop of a sound monitor until it stops listening.
 */
public final class MonitorStarter implements Runnable {

  final SoundMonitor monitor;

  public MonitorStarter(SoundMonitor monitor) {
    this.monitor = monitor;
  }

  @Override
  public final void run() {
    // Session and callback are used here without null checks, so both must be set before run.
    monitor.session.onBegin();
    monitor.callback.onStarted();

    monitor.playRemaining = monitor.lastPlayTime;

    try {
      int minSize =
              AudioRecord.getMinBufferSize(monitor.sampleRate,
                      AudioFormat.CHANNEL_IN_MONO,
                      AudioFormat.ENCODING_PCM_16BIT);
      monitor.buffer
              = new short[minSize];

      monitor.recorder =
              new AudioRecord(MediaRecorder.AudioSource.VOICE_RECOGNITION,
                      monitor.sampleRate,
                      AudioFormat.CHANNEL_IN_MONO,
                      AudioFormat.ENCODING_PCM_16BIT, minSize);

      monitor.recorder.startRecording();

      monitor.handler.postDelayed(monitor.listenTask, monitor.lastPlayTime);
      monitor.handler.postDelayed(monitor.statusTask, 0);

      while (true) {
        if (!monitor.listening) {
          break;
        }

        // feed the recorded samples to the detector

        int samples = monitor.recorder.read(monitor.buffer, 0, monitor.buffer.length);
        // While ready is false during playback, buffers are still read but discarded.
        if (monitor.detector.ready) {
          monitor.detector.feed(monitor.buffer, samples);

          if (monitor.detector.shouldTrigger()) {
            monitor.state = 0;
            // reset the play timer
            monitor.playRemaining = monitor.lastPlayTime;

            monitor.session.onBegin();

            monitor.callback.onStarted();
            // Feeding stops until the listen task, posted next for after the play time, re-enables
            // the detector.
            monitor.detector.ready = false;
            monitor.handler.postDelayed(monitor.listenTask, monitor.lastPlayTime);
          }
        }
      }
    } finally {

      if (monitor.callback != null) {
        monitor.callback.showStatus("");
      }
    }
  }
}
