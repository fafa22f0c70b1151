package com.eldalix.android.babydreambox.audio;

import java.util.ArrayList;
import java.util.List;

/**
 * Data is collected into windows and read off from the window as it fills up.
 */
public final class SoundDetector {

  boolean ready;
  private int bufferPos;
  short[] window;
  private double noiseRatio;
  int windowCount;
  int holdCount;
  List<Byte> history;
  final SoundMonitor monitor;

  public SoundDetector(SoundMonitor mon) {
    this.monitor = mon;

    this.ready = false;
    this.bufferPos = 0;
    // 5 is only the starting capacity. The size limit is monitor.windowSize.
    this.history = new ArrayList<Byte>(5);
    // 16 000 / 10 = 1 600 samples, so each window holds 100 ms.
    int length = monitor.sampleRate / 10;

    // buffer data every 100ms

    this.window = new short[length];
  }

  /**
   * Received data is loaded into the buffer in order to compute window sound level.
   */
  public final void feed(short[] source, int count) {
    if (count > 0) {
      int dataPos = 0;
      while (count > 0) {  // consume the input in window-sized chunks
        int available = window.length - bufferPos;
        // Too little input to fill the window: keep it buffered for the next feed.
        if (count < available) {
          System.arraycopy(source, dataPos, window, bufferPos, count);
          bufferPos += count;
          count = 0;
        } else {
          System.arraycopy(source, dataPos, window, bufferPos, available);
          bufferPos = 0;

          dataPos += available;
          count -= available;

          // window is full; compute its RMS level

          windowCount++;

          // the sum
          long sum = 0;
          for (int i = 0; i < window.length; i++) {
            // The product of two shorts fits in an int, at most 32768² ≈ 1.07e9.
            sum += window[i] * window[i];
          }

          // the average
          double average = sum / window.length;

          // RMS
          double rms = Math.sqrt(average);

          // level
          int level = LevelMeter.toLevel((int)Math.round(rms), monitor.noiseThreshold);

          boolean isNoisy;

          // Any level above 3 on the 0..10 scale counts as noise.
          isNoisy = level > 3;

          double ratio = 0;

          if (isNoisy) {
            this.monitor.state = 3;
            // keep reporting noise for the next windows

            holdCount = 15;
          }
          // A window counts as noisy for 15 windows (1.5 s) after the last loud one.
          if (holdCount > 0) {
            isNoisy = true;
            holdCount--;
          }
          // Keeps a sliding history of at most windowSize entries, dropping the oldest first.
          if (history.size() >= monitor.windowSize) {
            history.remove(0);
          }
          history.add((byte)(isNoisy ? 1 : 0));

          for (Byte burst : history) {
            ratio += burst;
          }
          // The share of noisy windows: 20 noisy out of 50 gives 0.4.
          noiseRatio = ratio / history.size();
        }
      }
    }
  }

  public final boolean shouldTrigger() {

    // No windows measured yet, so there is nothing to trigger on.
    if (this.history.size() == 0) {
      return false;
    }

    // After the first 100 windows, this triggers when history is full, over 40% of it is noisy and
    // the latest window is noisy.
    byte latestValue = this.history.get(this.history.size() - 1);

    // during the first 100 windows (10 seconds)
    if (this.windowCount < 10 * 10) {
      // only the last 10 windows are evaluated

      if (this.history.size() < 10) {
        return false;
      }
      int ratio = 0;
      // Looks only at the 10 most recent entries, about one second.
      for (int i = 1; i <= 10; i++) {
        byte value = this.history.get(this.history.size() - i);
        ratio += (value == 1) ? 1 : 0;
      }
      return ratio / 10f > 0.85f;
    }
    // the noise ratio gives the portion of the recent records that are
    // above the noise threshold, or hit
    return noiseRatio > 0.4
            && latestValue == 1
            && history.size() == monitor.windowSize;
  }
}
