/*
 * Builds the tiles of one category's noise grid from a Playlist and restores the saved selection.
 * getView creates a NoiseItemView for each track, sizes it from a dimension resource and draws its
 * icon, color and highlight. It then attaches a NoiseClickListener, plus a NoiseLongClickListener
 * for recorded custom tracks; both listeners reach back into this adapter's activity, prefs,
 * noises and category fields. When the tile at the saved position of the saved category is first
 * built, getView also starts that track, sets the banner and publishes the tile through
 * NoisesFragment's static selection fields.
 */
package com.eldalix.android.babydreambox.adapter;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import com.eldalix.android.babydreambox.AppUtils;
import com.eldalix.android.babydreambox.MyApp;
import com.eldalix.android.babydreambox.activity.MainActivity;
import com.eldalix.android.babydreambox.component.NoiseBannerImageView;
import com.eldalix.android.babydreambox.component.NoiseItemView;
import com.eldalix.android.babydreambox.fragment.NoisesFragment;
import com.eldalix.android.babydreambox.fragment.PlayerFragment;
import com.eldalix.android.babydreambox.free.R;
import com.eldalix.android.babydreambox.playlist.Playlist;

public final class NoiseGridAdapter extends BaseAdapter
{
  /**
   * Index of this grid's category; it is compared with the saved selected_category and saved by
   * the click listener.
   */
  int category;
  MainActivity activity;
  /**
   * Last selection key read from preferences, refreshed both here in getView and on each click.
   */
  String selectedNoiseKey;
  /**
   * Kept per adapter instance, so a new adapter for the same category applies the saved selection
   * again.
   */
  private boolean selectionApplied;
  private int categoryCount;
  private PlayerFragment playerFragment;
  SharedPreferences prefs;
  /**
   * Track list behind the grid; a position is an index into its tracks list, and getItemId returns
   * that position unchanged.
   */
  final Playlist noises;
  private static int selectionCount = 0;

  public NoiseGridAdapter(Activity paramActivity,
      PlayerFragment paramPlayerFragment, Playlist paramPlaylist,
      int paramCategory, int paramCategoryCount)
  {
    // The cast requires the host to be a MainActivity, because the listeners use its musicService,
    // playNoise and stopNoise; any other Activity throws ClassCastException here.
    this.activity = ((MainActivity)paramActivity);
    this.playerFragment = paramPlayerFragment;
    this.categoryCount = paramCategoryCount;
    this.category = paramCategory;
    this.noises = paramPlaylist;
    this.prefs = PreferenceManager.getDefaultSharedPreferences(this.activity);
  }

  public final int getCount()
  {
    return this.noises.tracks.size();
  }

  public final Object getItem(int paramInt)
  {
    return this.noises.getTrack(paramInt);
  }

  public final long getItemId(int paramInt)
  {
    return paramInt;
  }

  public final View getView(int paramInt, View paramView,
      ViewGroup paramViewGroup)
  {
    View localView = paramView;
    // All setup happens only for fresh views; a recycled view is returned unchanged only when it
    // was built for this position's track, since its track, selection and listeners stay that one's.
    if ((paramView == null) || (paramView.getTag() != this.noises.getTrack(paramInt)))
    {
      NoiseItemView localNoiseItemView = new NoiseItemView(this.activity, this.noises.getTrack(paramInt));
      localView = localNoiseItemView;
      localNoiseItemView.setTag(this.noises.getTrack(paramInt));
      AbsListView.LayoutParams localLayoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.WRAP_CONTENT, AbsListView.LayoutParams.WRAP_CONTENT);
      // getDimension gives pixels as a float, and truncating it gives the square tile side: for
      // example, 96.7 px becomes 96 for both width and height.
      float f = this.activity.getResources().getDimension(R.dimen.noise_view_image_size);
      localLayoutParams.height = (int)f;
      localLayoutParams.width = (int)f;
      // Position and category both default to 0, so with nothing saved the first tile of category
      // 0 counts as selected. The key defaults to this playlist's first track key, which exists
      // because getView runs only when getCount is above 0.
      int i = this.prefs.getInt("selected_noise_no", 0);
      this.selectedNoiseKey = this.prefs.getString("selected_noise_key", this.noises.getTrack(0).key);
      int j = this.prefs.getInt("selected_category", 0);
      localNoiseItemView.setLayoutParams(localLayoutParams);
      localNoiseItemView.setIconResId(this.noises.getTrack(paramInt).iconResId);
      localNoiseItemView.setBackgroundColor(this.noises.getTrack(paramInt).color);
      // The track's own selected flag is drawn first; the saved-position match below can only turn
      // the highlight on, never off.
      localNoiseItemView.setImSelected(this.noises.getTrack(paramInt).selected);
      // Both category and position must match, because the same positions repeat in every category
      // grid.
      if ((j == this.category) && (paramInt == i))
      {
        localNoiseItemView.setImSelected(true);
        // the saved selection is applied to the player only once
        if (!this.selectionApplied)
        {
          // Setting the track's flag makes later rebuilds of this tile draw the highlight through
          // the line above; then the track starts with false as the second argument.
          this.noises.getTrack(i).selected = true;
          this.activity.playNoise(this.noises.getTrack(i), false);
          NoiseBannerImageView localNoiseBannerImageView = (NoiseBannerImageView)this.activity.findViewById(R.id.noisebannerImageView);
          localNoiseBannerImageView.setNoiseImage(this.noises.getTrack(i).bannerResId, this.noises.getTrack(i).color);
          localNoiseBannerImageView.setNoiseResId(this.noises.getTrack(i).noiseResId);
          NoisesFragment.selectedItem = localNoiseItemView;
          NoisesFragment.selectedNoise = this.noises.getTrack(paramInt);
          this.selectionApplied = true;
        }
      }
      if (this.noises.getTrack(paramInt).custom)
      {
        if (this.noises.getTrack(paramInt).recorded)
        {
          localNoiseItemView.setRecorded(true);
          localNoiseItemView.setIconResId(this.noises.getTrack(paramInt).iconResId);
          // The tooltip appears only while the stored flag is true, and a missing flag counts as
          // false. The flag is cleared right after, so the tooltip shows at most once.
          if (PreferenceManager.getDefaultSharedPreferences(MyApp.preferences.context).getBoolean("is_first_timer_in_custom_edit", false))
          {
            AppUtils.showToolTip(localView, this.activity.getString(R.string.tooltip_long_press_to_edit_noise), 3, this.activity);
            SharedPreferences.Editor localEditor2 = PreferenceManager.getDefaultSharedPreferences(MyApp.preferences.context).edit();
            localEditor2.putBoolean("is_first_timer_in_custom_edit", false);
            localEditor2.commit();
          }
        }
        else
        {
          localNoiseItemView.setRecorded(false);
        }
      }
      // Only recorded custom tracks get a long-press action; every tile gets a click listener
      // bound to its position and view.
      if ((this.noises.getTrack(paramInt).custom) && (this.noises.getTrack(paramInt).recorded))
        localNoiseItemView.setOnLongClickListener(new NoiseLongClickListener(this, paramInt));
      localNoiseItemView.setOnClickListener(new NoiseClickListener(this, paramInt, localNoiseItemView));
    }
    // Returns either the recycled view unchanged or the tile just built.
    return localView;
  }
}
