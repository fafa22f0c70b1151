/*
 * Receives start, stop and status-text updates from the monitor or controller.
 */
package com.eldalix.android.babydreambox.audio;

public interface StatusListener {

  void onStarted();

  void showStatus(String string);

  void onStopped();
}
