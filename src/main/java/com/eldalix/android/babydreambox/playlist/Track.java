/*
 * Plain data holder for one track's display and source details; every field is public and keeps
 * the Java default until assigned.
 */
package com.eldalix.android.babydreambox.playlist;

/**
 * One track in a playlist.
 */
public final class Track {

  public String name;
  public int noiseResId;
  public int bannerResId;
  public boolean recorded;
  public String key;
  public int color;
  public boolean custom;
  public int iconResId;
  public String iconName;
  public boolean selected;
  public String url;
}
