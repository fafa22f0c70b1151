package com.eldalix.android.babydreambox.audio;

import android.content.Context;
import android.media.AudioRecord;
import android.os.Handler;

import com.eldalix.android.babydreambox.AppPreferences;

/**
 * Raw sound sampler and silence detection.
 */
public final class SoundMonitor implements MonitorControl {

  public AudioRecord recorder;
  /**
   * Used for both the recorder and the detector window. 16 000 Hz gives 1 600 samples per 100 ms
   * window.
   */
  public static int sampleRate = 16000;
  public Handler handler;

  public boolean listening;

  public SessionListener session;
  public StatusListener callback;

  public final Runnable statusTask;
  public final Runnable listenTask;

  public SoundDetector detector;

  short[] buffer;

    private boolean started;

  final int noiseThreshold;

  final int windowSize;

  int lastPlayTime;

  final Context context;

  /**
   * 0 playing, 1 listening, 2 paused, 3 noise just detected, as StatusTicker and SoundDetector
   * read and set it.
   */
  int state;

  /**
   * Remaining play and pause times, in ms.
   */
  int playRemaining;

  int pauseRemaining;

  public SoundMonitor(Context context) {
    recorder = null;
    this.handler = new Handler();
    this.started = true;

    // ends playback and re-enables detection

    this.listenTask = new ListenTask(this);

    // Regularly update the status UI text.

    this.statusTask = new StatusTicker(this);

    this.context = context;

    AppPreferences appPrefs = new AppPreferences(context);
    this.noiseThreshold = appPrefs.getMicSensitivity();
    this.lastPlayTime = appPrefs.getInt("last_play_time");
    // The preference in ms divided by 100 gives the count of 100 ms windows kept: 5 000 ms gives
    // 50 windows of history.
    this.windowSize = appPrefs.getInt("last_reactivation_time") / 100;
    this.started = true;
  }

    @Override
    public final boolean isRunning() {
    return listening;
  }

    @Override
    public final void setCallback(StatusListener c) {
    this.callback = c;
  }

    @Override
    public final int getState() {
    return state;
  }

  /**
   * Pause detection or resume playback depending on the provided direction.
   *
   * @param direction 0=pause detection for a minute, 1=resume playback
   */
    @Override
    public final void setState(int direction) {
    // pause spike detection
    if (direction == 0) {  // pause
      // Pauses for 60 000 ms. StatusTicker counts this down 1 000 per second and restarts
      // listening when it reaches zero.
      state = 2;
      pauseRemaining = 60000;

      // Drops any pending ListenTask so it cannot re-enable the detector during the pause.
      handler.removeCallbacks(listenTask);
      detector.ready = false;

      handler.removeCallbacks(statusTask);
      // Removing the status task before posting it keeps a single ticker chain, and the paused
      // text shows at once.
      handler.postDelayed(statusTask, 0);
    }
    // resume playback
    if (direction == 1) {
      if (state == 1) {
        playRemaining = lastPlayTime;

        handler.removeCallbacks(listenTask);
        // Detection stays off until the ListenTask posted below turns it back on.
        detector.ready = false;
      }

      // Acts only from paused or listening. While playing (0) or in state 3, resume does nothing.
      if (state == 2 || state == 1) {
        state = 0;  // we consider state to be 'playing'
        playRemaining = lastPlayTime;

        handler.removeCallbacks(listenTask);
        // ListenTask runs after lastPlayTime ms to end this playback and turn detection back on.
        handler.postDelayed(listenTask,
                lastPlayTime);

        // session is called without a null check, so it must be set before resuming.
        session.onBegin();

        handler.removeCallbacks(statusTask);
        handler.postDelayed(statusTask, 0);
      }
    }
  }
}
