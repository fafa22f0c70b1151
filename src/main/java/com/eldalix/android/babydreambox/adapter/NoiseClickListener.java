/*
 * Handles a tap on one noise tile of the grid. It saves the tapped track as the selection, then
 * starts, stops or adjusts playback through the adapter's MainActivity, and moves the highlight
 * from the previously selected tile to this one. It reads and writes the adapter's preferences and
 * the activity's music service. The current tile and track are shared through the static
 * NoisesFragment.selectedItem and selectedNoise fields. An unrecorded custom slot leads to the
 * recorder screen instead; when a timer is active, that goes through NoiseTimerDialogListener.
 */
package com.eldalix.android.babydreambox.adapter;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.eldalix.android.babydreambox.activity.RecorderActivity;
import com.eldalix.android.babydreambox.component.NoiseBannerImageView;
import com.eldalix.android.babydreambox.component.NoiseItemView;
import com.eldalix.android.babydreambox.fragment.NoisesFragment;
import com.eldalix.android.babydreambox.free.R;
import com.eldalix.android.babydreambox.audio.SoundMonitor;

final class NoiseClickListener
  implements View.OnClickListener
{
  final NoiseItemView itemView;
  final NoiseGridAdapter adapter;
  final int position;

  NoiseClickListener(NoiseGridAdapter paramNoiseGridAdapter, int paramInt, NoiseItemView paramNoiseItemView)
  {
    this.adapter = paramNoiseGridAdapter;
    this.position = paramInt;
    this.itemView = paramNoiseItemView;
  }

  public final void onClick(View paramView)
  {
    // The saved key is read again on every tap, because the listeners of other tiles and other
    // category grids write the same preferences.
    this.adapter.selectedNoiseKey = this.adapter.prefs.getString("selected_noise_key", "");
    // Only playable tiles become the saved selection: built-in tracks, or custom slots that are
    // already recorded. An unrecorded custom slot leaves the saved position, key and category
    // untouched.
    if ((!this.adapter.noises.getTrack(this.position).custom) || (this.adapter.noises.getTrack(this.position).recorded))
    {
      // The banner is reloaded only when the tapped track differs from the saved one, so tapping
      // the selected tile again does not redraw it.
      if (!this.adapter.selectedNoiseKey.equals(this.adapter.noises.getTrack(this.position).key))
      {
        NoiseBannerImageView localNoiseBannerImageView = (NoiseBannerImageView)this.adapter.activity.findViewById(R.id.noisebannerImageView);
        localNoiseBannerImageView.setNoiseImage(this.adapter.noises.getTrack(this.position).bannerResId, this.adapter.noises.getTrack(this.position).color);
        localNoiseBannerImageView.setNoiseResId(this.adapter.noises.getTrack(this.position).noiseResId);
      }
      // Position, key and category are saved together, because NoiseGridAdapter.getView needs both
      // position and category to restore the selection. commit writes them synchronously, before
      // playback changes below.
      SharedPreferences.Editor localEditor = this.adapter.prefs.edit();
      localEditor.putInt("selected_noise_no", this.position);
      localEditor.putString("selected_noise_key", this.adapter.noises.getTrack(this.position).key);
      localEditor.putInt("selected_category", this.adapter.category);
      localEditor.commit();
    }
    Animation localAnimation = AnimationUtils.loadAnimation(this.adapter.activity, R.anim.pulse);
    // The pulse animation runs only below Lollipop; on newer versions this listener does not
    // animate the tile.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
      this.itemView.startAnimation(localAnimation);
    if (this.adapter.noises.getTrack(this.position).custom)
    {
      if (this.adapter.noises.getTrack(this.position).recorded)
      {
        // For a recorded custom track, a tap on the selected tile while the service plays stops
        // playback. With a running SoundMonitor timer in state 1, the track is played with false
        // as the second argument; in every other case it is played with true.
        if ((this.adapter.activity.musicService != null) && (this.adapter.activity.musicService.playing) && (this.itemView.selected))
          this.adapter.activity.stopNoise();
        else if ((this.adapter.activity.musicService != null) && (this.adapter.activity.musicService.getActiveTimer() != null) && ((this.adapter.activity.musicService.getActiveTimer() instanceof SoundMonitor)) && (this.adapter.activity.musicService.getActiveTimer().isRunning()) && (this.adapter.activity.musicService.getActiveTimer().getState() == 1))
          this.adapter.activity.playNoise(this.adapter.noises.getTrack(this.position), false);
        else
          this.adapter.activity.playNoise(this.adapter.noises.getTrack(this.position), true);
      }
      else if (this.adapter.activity.musicService != null)
      {
        // an unrecorded custom slot opens the recorder, after the timer is turned off
        if (this.adapter.activity.musicService.getActiveTimer() != null)
        {
          // With a timer active, the user must first confirm turning it off. Cancel does nothing,
          // and the positive button is handled by NoiseTimerDialogListener. When the activity has
          // no music service, the tap only animates and highlights the tile.
          NoiseTimerDialogListener localNoiseTimerDialogListener = new NoiseTimerDialogListener(this);
          new AlertDialog.Builder(this.adapter.activity).setMessage(R.string.please_turn_of_timer).setPositiveButton(this.adapter.activity.getString(R.string.dialog_turn_off_timer), localNoiseTimerDialogListener).setNegativeButton(this.adapter.activity.getString(R.string.dialog_cancel), localNoiseTimerDialogListener).show();
        }
        else
        {
          // Playback stops before the recorder opens. The slot position travels as
          // custom_sound_number, and request code 2 lets the activity tell this result apart from
          // others.
          this.adapter.activity.stopNoise();
          this.adapter.activity.startActivityForResult(new Intent(this.adapter.activity, RecorderActivity.class).putExtra("custom_sound_number", this.position), 2);
        }
      }
    }
    else if ((this.adapter.activity.musicService != null) && (this.adapter.activity.musicService.playing) && (this.itemView.selected))
    {
      // A tap on the tile that is playing and selected stops playback. The service is checked for
      // null again after stopNoise, before a running SoundMonitor is set to state 0.
      this.adapter.activity.stopNoise();
      if ((this.adapter.activity.musicService != null) && (this.adapter.activity.musicService.getActiveTimer() != null) && ((this.adapter.activity.musicService.getActiveTimer() instanceof SoundMonitor)) && (this.adapter.activity.musicService.getActiveTimer().isRunning()))
        this.adapter.activity.musicService.getActiveTimer().setState(0);
    }
    else if ((this.adapter.activity.musicService != null) && (this.adapter.activity.musicService.getActiveTimer() != null) && ((this.adapter.activity.musicService.getActiveTimer() instanceof SoundMonitor)) && (this.adapter.activity.musicService.getActiveTimer().isRunning()) && (this.adapter.activity.musicService.getActiveTimer().getState() == 1))
    {
      // These conditions are tried in order, so state 1 is checked only when the tile is not the
      // one playing. The track then starts with false, not the true of the default case.
      this.adapter.activity.playNoise(this.adapter.noises.getTrack(this.position), false);
    }
    else if ((this.adapter.activity.musicService != null) && (this.adapter.activity.musicService.getActiveTimer() != null) && ((this.adapter.activity.musicService.getActiveTimer() instanceof SoundMonitor)) && (this.adapter.activity.musicService.getActiveTimer().isRunning()) && (this.adapter.activity.musicService.getActiveTimer().getState() == 2))
    {
      // In state 2 the tap only moves the monitor to state 1 and starts no playback here.
      this.adapter.activity.musicService.getActiveTimer().setState(1);
    }
    else
    {
      // This is the default case: no service, no running SoundMonitor, or a monitor in another
      // state. The track is played with true.
      this.adapter.activity.playNoise(this.adapter.noises.getTrack(this.position), true);
    }
    // Clears the previous tile's highlight with the method that matches how that tile is drawn:
    // setCustomSelected for unrecorded custom slots, setImSelected for all others. If the same
    // tile was tapped again, it is cleared here and set again just below.
    if (NoisesFragment.selectedItem != null)
    {
      if ((NoisesFragment.selectedNoise.custom) && (!NoisesFragment.selectedNoise.recorded))
        NoisesFragment.selectedItem.setCustomSelected(false);
      else
        NoisesFragment.selectedItem.setImSelected(false);
    }
    if ((this.adapter.noises.getTrack(this.position).custom) && (!this.adapter.noises.getTrack(this.position).recorded))
      this.itemView.setCustomSelected(true);
    else
      this.itemView.setImSelected(true);
    // The static fields now point at this tile and track, so the next tap in any grid clears this
    // tile's highlight.
    NoisesFragment.selectedItem = this.itemView;
    NoisesFragment.selectedNoise = this.adapter.noises.getTrack(this.position);
  }
}
