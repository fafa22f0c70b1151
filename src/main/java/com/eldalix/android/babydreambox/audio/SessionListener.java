/*
 * Callbacks marking the beginning and end of a playback session.
 */
package com.eldalix.android.babydreambox.audio;

public interface SessionListener {

  void onBegin();

  void onEnd();
}
