/*
 * Builds the fixed catalogue of sound categories and shows one category as a grid. newInstance
 * must run first: it fills the static playlists list that getTitle, getCount and onCreateView all
 * read, and it records the requested page both in the fragment's arguments and in the static
 * selectedPosition. Each call rebuilds the whole catalogue from string, drawable and raw resources
 * plus the default shared preferences, and replaces the list that every existing instance sees.
 * onCreateView then picks the playlist for its own argument position and hands it to a
 * NoiseGridAdapter, together with the player fragment found in the same FragmentManager.
 */
package com.eldalix.android.babydreambox.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.eldalix.android.babydreambox.adapter.NoiseGridAdapter;
import com.eldalix.android.babydreambox.playlist.Playlist;
import com.eldalix.android.babydreambox.playlist.Track;
import com.eldalix.android.babydreambox.free.R;

import java.util.ArrayList;
import java.util.List;

public final class NoiseCategoryFragment extends Fragment {
	/**
	 * Saved in onSaveInstanceState and read back in onCreate under "CategoryFragment:Content"; no
	 * other code in the class changes it from its initial value.
	 */
	private String content = "???";
    private GridView grid; 
    private NoiseGridAdapter adapter;
    
    /**
     * Static, so all instances share one catalogue. It is null until newInstance first runs, and
     * calling getTitle, getCount or onCreateView before that throws NullPointerException.
     */
    private static List<Playlist> playlists;
    /**
     * Holds the most recently created fragment; each newInstance call replaces it.
     */
    static NoiseCategoryFragment instance;
    /**
     * Shared across instances and written by newInstance and by every onCreateView, so it holds
     * whichever position was set last, not one value per fragment.
     */
    private static int selectedPosition;
    
	/**
	 * Playlists are added in a fixed order, and the list index is the position that getTitle and
	 * key_position use: 0 household, 1 nature, 2 traveling, 3 colored noises, 4 lullabies, 5 own
	 * sounds. getCount therefore returns 6 after this call, and reordering the blocks changes
	 * which page each position shows.
	 */
	static public NoiseCategoryFragment newInstance(Context context, int pos) {
		instance = new NoiseCategoryFragment();
        Bundle b = new Bundle();
        // onCreateView reads this key back and overwrites the static selectedPosition set below,
        // so this argument decides which category is shown.
        b.putInt("key_position", pos);
        instance.setArguments(b);
        selectedPosition = pos;

        List<Playlist> playlistList = new ArrayList<Playlist>();
        
		// Used only to decide whether each custom slot already has a recording; the built-in
		// tracks don't depend on it.
		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context); 
        
        // Section 0	---------------- HOUSEHOLD SOUNDS -----------------
        Playlist pl = new Playlist();
        // Titles and names come from string resources through the given context, so they follow
        // that context's locale at the time of this call and stay as they are until newInstance
        // runs again.
        pl.title = context.getString(R.string.section_household_sounds);
        
        Track t;
        t = new Track();
        // key is a plain string, not localized.
        t.color = Color.parseColor("#91979d");
        t.bannerResId = R.drawable.photo_fan;
        t.name = context.getString(R.string.fan);
        t.iconResId = R.drawable.icon_fan;
        t.noiseResId = R.raw.sound_fan;
        t.key = "fan";
        pl.addTrack(t);

        t = new Track();
        t.color = Color.parseColor("#ab7256");
        t.bannerResId = R.drawable.photo_vacuum_cleaner;
        t.name = context.getString(R.string.vacuum_cleaner);
        t.iconResId = R.drawable.icon_vacuum_cleaner;
        t.noiseResId = R.raw.sound_vacuum_cleaner;
        t.key = "vacuum_cleaner";
        pl.addTrack(t);
        
        t = new Track();
        t.color = Color.parseColor("#f4cf5f");
        t.bannerResId = R.drawable.photo_clock;
        t.name = context.getString(R.string.clock);
        t.iconResId = R.drawable.icon_clock;
        t.noiseResId = R.raw.sound_clock;
        t.key = "clock";
        pl.addTrack(t);

        t = new Track();
        t.color = Color.parseColor("#f66346");
        t.bannerResId = R.drawable.photo_fireplace;
        t.name = context.getString(R.string.fireplace);
        t.iconResId = R.drawable.icon_fireplace;
        t.noiseResId = R.raw.sound_fireplace;
        t.key = "fireplace";
        pl.addTrack(t);

        t = new Track();
        t.color = Color.parseColor("#549fea");
        t.bannerResId = R.drawable.photo_washing_machine;
        t.name = context.getString(R.string.washing_machine);
        t.iconResId = R.drawable.icon_washing_machine;
        t.noiseResId = R.raw.sound_washing_machine;
        t.key = "washing_machine";
        pl.addTrack(t);

        t = new Track();
        t.color = Color.parseColor("#49a1eb");
        t.bannerResId = R.drawable.photo_shower;
        t.name = context.getString(R.string.shower);
        t.iconResId = R.drawable.icon_shower;
        t.noiseResId = R.raw.sound_shower;
        t.key = "shower";
        pl.addTrack(t);
        // Each section is added to the list only after all of its tracks; this one holds six.
        playlistList.add(pl);
        
        // Section 1	---------------- NATURE SOUNDS -----------------
        pl = new Playlist();
        pl.title = context.getString(R.string.section_nature_sounds);
        
        t = new Track();
        t.color = Color.parseColor("#59d4e6");
        t.bannerResId = R.drawable.photo_sea;
        t.name = context.getString(R.string.sea);
        t.iconResId = R.drawable.icon_sea;
        t.noiseResId = R.raw.sound_sea;
        t.key = "sea";
        pl.addTrack(t);
        
        t = new Track();
        t.color = Color.parseColor("#7cc868");
        t.bannerResId = R.drawable.photo_forest;
        t.name = context.getString(R.string.forest);
        t.iconResId = R.drawable.icon_forest;
        t.noiseResId = R.raw.sound_forest;
        t.key = "forest";
        pl.addTrack(t);

        t = new Track();
        t.color = Color.parseColor("#ab7256");
        t.bannerResId = R.drawable.photo_crickets;
        t.name = context.getString(R.string.crickets);
        t.iconResId = R.drawable.icon_crickets;
        t.noiseResId = R.raw.sound_crickets;
        t.key = "crickets";
        pl.addTrack(t);

        t = new Track();
        t.color = Color.parseColor("#49a1eb");
        t.bannerResId = R.drawable.photo_river;
        t.name = context.getString(R.string.river);
        t.iconResId = R.drawable.icon_river;
        t.noiseResId = R.raw.sound_river;
        t.key = "river";
        pl.addTrack(t);

        t = new Track();
        t.color = Color.parseColor("#5c75e5");
        t.bannerResId = R.drawable.photo_rain;
        t.name = context.getString(R.string.rain);
        t.iconResId = R.drawable.icon_rain;
        t.noiseResId = R.raw.sound_rain;
        t.key = "rain";
        pl.addTrack(t);

        t = new Track();
        t.color = Color.parseColor("#8e61c6");
        t.bannerResId = R.drawable.photo_whales;
        t.name = context.getString(R.string.whales);
        t.iconResId = R.drawable.icon_whales;
        t.noiseResId = R.raw.sound_whales;
        t.key = "whales";
        pl.addTrack(t);

        t = new Track();
        t.color = Color.parseColor("#f55454");
        t.bannerResId = R.drawable.photo_heartbeat;
        t.name = context.getString(R.string.heartbeat);
        t.iconResId = R.drawable.icon_heartbeat;
        t.noiseResId = R.raw.sound_heartbeat;
        t.key = "heartbeat";
        pl.addTrack(t);

        t = new Track();
        t.color = Color.parseColor("#7cc868");
        t.bannerResId = R.drawable.photo_rainforest;
        t.name = context.getString(R.string.rainforest);
        t.iconResId = R.drawable.icon_rainforest;
        t.noiseResId = R.raw.sound_rainforest;
        t.key = "rainforest";
        pl.addTrack(t);

        t = new Track();
        t.color = Color.parseColor("#5c75e5");
        t.bannerResId = R.drawable.photo_storm;
        t.name = context.getString(R.string.storm);
        t.iconResId = R.drawable.icon_storm;
        t.noiseResId = R.raw.sound_storm;
        t.key = "storm";
        pl.addTrack(t);
        // Nature holds nine tracks, the largest section.
        playlistList.add(pl);

        // Section 2	---------------- TRAVELING SOUNDS -----------------
        pl = new Playlist();
        pl.title = context.getString(R.string.section_travelling_sounds);
        
        t = new Track();
        t.color = Color.parseColor("#f55454");
        t.bannerResId = R.drawable.photo_car;
        t.name = context.getString(R.string.car);
        t.iconResId = R.drawable.icon_car;
        t.noiseResId = R.raw.sound_car;
        t.key = "car";
        pl.addTrack(t);
        
        t = new Track();
        t.color = Color.parseColor("#f4cf5f");
        t.bannerResId = R.drawable.photo_train;
        t.name = context.getString(R.string.train);
        t.iconResId = R.drawable.icon_train;
        t.noiseResId = R.raw.sound_train;
        t.key = "train";
        pl.addTrack(t);

        t = new Track();
        t.color = Color.parseColor("#549fea");
        t.bannerResId = R.drawable.photo_plane;
        t.name = context.getString(R.string.plane);
        t.iconResId = R.drawable.icon_plane;
        t.noiseResId = R.raw.sound_plane;
        t.key = "plane";
        pl.addTrack(t);
        playlistList.add(pl);
        
        // Section 3	---------------- COLORED NOISES -----------------
        pl = new Playlist();
        pl.title = context.getString(R.string.section_colored_noises);
        
        t = new Track();
        t.color = Color.parseColor("#cccccc");
        // All three colored noises share the white-noise banner and differ only in color, name,
        // icon, sound and key.
        t.bannerResId = R.drawable.photo_white_noise;
        t.name = context.getString(R.string.white_noise);
        t.iconResId = R.drawable.icon_white_noise;
        t.noiseResId = R.raw.sound_white_noise;
        t.key = "white_noise";
        pl.addTrack(t);

        t = new Track();
        t.color = Color.parseColor("#f982ce");
        t.bannerResId = R.drawable.photo_white_noise;
        t.name = context.getString(R.string.pink_noise);
        t.iconResId = R.drawable.icon_pink_noise;
        t.noiseResId = R.raw.sound_pink_noise;
        t.key = "pink_noise";
        pl.addTrack(t);

        t = new Track();
        t.color = Color.parseColor("#ab7256");
        t.bannerResId = R.drawable.photo_white_noise;
        t.name = context.getString(R.string.brown_noise);
        t.iconResId = R.drawable.icon_brown_noise;
        t.noiseResId = R.raw.sound_brown_noise;
        t.key = "brown_noise";
        pl.addTrack(t);
        playlistList.add(pl);
        
        // Section 4	---------------- LULLABIES -----------------
        pl = new Playlist();
        pl.title = context.getString(R.string.section_lullabies);
        
        t = new Track();
        t.color = Color.parseColor("#f982ce");
        // The three lullabies likewise share one banner image.
        t.bannerResId = R.drawable.photo_twinkle_twinkle;
        t.name = context.getString(R.string.twinkle_twinkle);
        t.iconResId = R.drawable.icon_twinkle_twinkle;
        t.noiseResId = R.raw.sound_twinkle_twinkle;
        t.key = "twinkle_twinkle";
        pl.addTrack(t);
        
        t = new Track();
        t.color = Color.parseColor("#ab7256");
        t.bannerResId = R.drawable.photo_twinkle_twinkle;
        t.name = context.getString(R.string.warm_kitty);
        t.iconResId = R.drawable.icon_warm_kitty;
        t.noiseResId = R.raw.sound_warm_kitty;
        t.key = "warm_kitty";
        pl.addTrack(t);
        
        t = new Track();
        t.color = Color.parseColor("#49a1eb");
        t.bannerResId = R.drawable.photo_twinkle_twinkle;
        t.name = context.getString(R.string.brahmss_lullaby);
        t.iconResId = R.drawable.icon_brahmss_lullaby;
        t.noiseResId = R.raw.sound_brahmss_lullaby;
        t.key = "brahmss_lullaby";
        pl.addTrack(t);
        playlistList.add(pl);
        
        // Section 5	---------------- OWN SOUNDS -----------------
        pl = new Playlist();
        pl.title = context.getString(R.string.section_own_sounds);

        // The custom slots have no noiseResId, so no bundled sound. Each starts with the plus icon
        // and no url.
        t = new Track();
        t.color = Color.parseColor("#f55454");
        t.bannerResId = R.drawable.photo_custom_sound;
        t.iconResId = R.drawable.plus;
        t.name = context.getString(R.string.custom_noise_label);
        // custom is set whether or not a recording exists; recorded is set separately by the check
        // below.
        t.custom = true;
        // The slot counts as recorded only when the preference named after the file holds a
        // non-empty string. A missing key reads as "" and leaves the slot empty. In that case
        // recorded stays unset and url stays null. The same string serves as the preference key and
        // as the url.
        if(!settings.getString("babydreambox_0.3gp", "").equals(""))
        {
        	t.recorded = true;
        	t.url = "babydreambox_0.3gp";
        	t.iconResId = R.drawable.custom_sound;
        }
        // Keys count from 1 while file names count from 0: custom_1 checks babydreambox_0.3gp, and
        // custom_6 checks babydreambox_5.3gp.
        t.key = "custom_1";
        pl.addTrack(t);

        t = new Track();
        t.color = Color.parseColor("#fb9942");
        t.bannerResId = R.drawable.photo_custom_sound;
        t.iconResId = R.drawable.plus;
        t.name = context.getString(R.string.custom_noise_label);
        t.custom = true;
        // Same check as the first slot. Only the file index, color and key differ among the six
        // blocks.
        if(!settings.getString("babydreambox_1.3gp", "").equals(""))
        {
        	t.recorded = true;
        	t.url = "babydreambox_1.3gp";
        	t.iconResId = R.drawable.custom_sound;
        }
        t.key = "custom_2";
        pl.addTrack(t);

        t = new Track();
        t.color = Color.parseColor("#f4cf5f");
        t.bannerResId = R.drawable.photo_custom_sound;
        t.iconResId = R.drawable.plus;
        t.name = context.getString(R.string.custom_noise_label);
        t.custom = true;
        if(!settings.getString("babydreambox_2.3gp", "").equals(""))
        {
        	t.recorded = true;
        	t.url = "babydreambox_2.3gp";
        	t.iconResId = R.drawable.custom_sound;
        }
        t.key = "custom_3";
        pl.addTrack(t);

        t = new Track();
        t.color = Color.parseColor("#59d4e6");
        t.bannerResId = R.drawable.photo_custom_sound;
        t.iconResId = R.drawable.plus;
        t.name = context.getString(R.string.custom_noise_label);
        t.custom = true;
        if(!settings.getString("babydreambox_3.3gp", "").equals(""))
        {
        	t.recorded = true;
        	t.url = "babydreambox_3.3gp";
        	t.iconResId = R.drawable.custom_sound;
        }
        t.key = "custom_4";
        pl.addTrack(t);

        t = new Track();
        t.color = Color.parseColor("#5c75e5");
        t.bannerResId = R.drawable.photo_custom_sound;
        t.iconResId = R.drawable.plus;
        t.name = context.getString(R.string.custom_noise_label);
        t.custom = true;
        if(!settings.getString("babydreambox_4.3gp", "").equals(""))
        {
        	t.recorded = true;
        	t.url = "babydreambox_4.3gp";
        	t.iconResId = R.drawable.custom_sound;
        }
        t.key = "custom_5";
        pl.addTrack(t);

        t = new Track();
        t.color = Color.parseColor("#7cc868");
        t.bannerResId = R.drawable.photo_custom_sound;
        t.iconResId = R.drawable.plus;
        t.name = context.getString(R.string.custom_noise_label);
        t.custom = true;
        if(!settings.getString("babydreambox_5.3gp", "").equals(""))
        {
        	t.recorded = true;
        	t.url = "babydreambox_5.3gp";
        	t.iconResId = R.drawable.custom_sound;
        }
        t.key = "custom_6";
        pl.addTrack(t);
        // This section is added last, so it sits at index getCount() - 1, the position
        // NoisesFragment treats as the custom-sounds page when it shows its tooltip.
        playlistList.add(pl);
        
        // The field is replaced only after the full list is built. If an exception is thrown
        // above, getTitle and getCount keep seeing the previous catalogue.
        playlists = playlistList;
    	return instance;
    }
	
	/**
	 * pos must lie in 0 to getCount() - 1; any other value throws IndexOutOfBoundsException from
	 * the list.
	 */
	static public String getTitle(int pos) {
		return playlists.get(pos).title;
	}
	
	static public int getCount() {
		return playlists.size();
	}
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Restores the saved value only when the bundle exists and has the key, so a fresh
        // fragment keeps its initial value.
        if ((savedInstanceState != null) && savedInstanceState.containsKey("CategoryFragment:Content")) {
            content = savedInstanceState.getString("CategoryFragment:Content");
        }
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	// Inflates without attaching to the container, then uses the GridView found by id in that
    	// layout as the fragment's view.
    	grid = (GridView) inflater.inflate(R.layout.noises_grid, container, false).findViewById(R.id.grid);
    	// Falls back to the last playlist, index 5 with the current catalogue, and is used only
    	// when the fragment has no arguments.
    	selectedPosition = playlists.size()-1;
    	
    	if (getArguments() != null) {
    		// getInt yields -1 when the key is absent, and playlists.get(-1) below would then
    		// throw, so any arguments bundle must carry key_position.
    		selectedPosition = getArguments().getInt("key_position", -1);
    	}
    	
   	 	// findFragmentById returns null when no fragment with that id is in this FragmentManager;
   	 	// the result is passed to the adapter as is.
   	 	PlayerFragment playerFragment = (PlayerFragment)getFragmentManager().findFragmentById(R.id.player_fragment);   	 	
   	 	// The adapter gets the chosen playlist, its position and the total count, all read from
   	 	// the static catalogue at this moment.
   	 	adapter = new NoiseGridAdapter(getActivity(), playerFragment, playlists.get(selectedPosition), selectedPosition, playlists.size());
    	grid.setAdapter(adapter);
    	
        return grid;
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Pairs with onCreate, which reads this key back after recreation.
        outState.putString("CategoryFragment:Content", content);
    }
}
