package com.eldalix.android.babydreambox.playlist;

/**
 * One track in a playlist.
 */
public final class Track {

  /**
   * Plain data holder. The fields are public and are set without any checks.
   */
  public String name;
  public int volume;
  public int startOffset;
  public boolean looping;
  public String description;
  public int fadeSeconds;
  public boolean shuffle;
  public int durationSeconds;
  public String iconName;
  public boolean enabled;
  public String url;
}
