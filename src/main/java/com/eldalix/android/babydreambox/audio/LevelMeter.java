package com.eldalix.android.babydreambox.audio;

import android.media.AudioRecord;

/**
 * Ultra simple sound level meter.
 */
public final class LevelMeter {
  public int bufferSize;
  public AudioRecord recorder;

  public LevelMeter() {
    recorder = null;
  }

  public final void stopRecording() {
    if (recorder != null) {
      recorder.stop();
    }
  }

  /**
   * Blocking read of one buffer; returns its RMS level.
   */
  public final float readLevel() {
    // Needs recorder set and a positive bufferSize. This blocks until the buffer is read.
    short[] buffer = new short[bufferSize];
    recorder.read(buffer, 0, buffer.length);

    long sum = 0;
    for (int i = 0; i < buffer.length; i++) {
      sum += buffer[i] * buffer[i];
    }

    // the average
    double average = sum / buffer.length;

    // RMS:
    return (int)Math.round(Math.sqrt(average));
  }

  private static float fullScale = 32767.0f;

  /**
   * Example with sensitivity 900: x below 45 gives 0, x of 900 or more gives 10. Between those it
   * is x/100 rounded, so 450 gives 5.
   */
  public static int toLevel(float x, int sensitivity) {
    // maps the level onto a 0..10 scale relative to the sensitivity

    if (x < sensitivity / 20) {
      return 0;
    }

    if (x >= sensitivity) {

      return 10;
    }

    return Math.round(x / (sensitivity / 9));
  }
}
