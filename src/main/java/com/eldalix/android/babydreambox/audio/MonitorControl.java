/*
 * Control surface implemented by both the sound monitor and the playback controller.
 */
package com.eldalix.android.babydreambox.audio;

public interface MonitorControl {

  boolean isRunning();

  void setCallback(StatusListener l);

int getState();

  void setState(int state);
  }
