/*
 * A titled, ordered list of tracks; addTrack appends, and getTrack reads by zero-based index and
 * throws if the index is out of range.
 */
package com.eldalix.android.babydreambox.playlist;

import java.util.ArrayList;

/**
 * A titled list of tracks.
 */
public final class Playlist {
  public String title;
  public ArrayList<Track> tracks;

  public Playlist() {
    tracks = new ArrayList<Track>();
  }

  public final void addTrack(Track track) {
    tracks.add(track);
  }
  public final Track getTrack(int index) {
    return tracks.get(index);
  }
}
