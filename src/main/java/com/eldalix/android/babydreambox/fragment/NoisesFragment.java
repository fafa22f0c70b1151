/*
 * Hosts the category pages in a ViewPager with a title indicator and shows a tooltip when the last
 * page is selected. onCreateView binds the pager to a CategoryPagerAdapter and registers this
 * fragment as the indicator's page listener. selectPage lets callers rebuild the adapter and jump
 * to a section.
 */
package com.eldalix.android.babydreambox.fragment;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.eldalix.android.babydreambox.AppUtils;
import com.eldalix.android.babydreambox.MyApp;
import com.eldalix.android.babydreambox.adapter.CategoryPagerAdapter;
import com.eldalix.android.babydreambox.playlist.Track;
import com.eldalix.android.babydreambox.component.NoiseItemView;
import com.eldalix.android.babydreambox.free.R;
import com.viewpagerindicator.TitlePageIndicator;

public class NoisesFragment extends Fragment implements OnPageChangeListener {
	View rootView;
	public ViewPager pager;
	/**
	 * Static, so shared by all instances; nothing in this class writes them.
	 */
	public static NoiseItemView selectedItem;
	public static Track selectedNoise = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.noises_fragment, container, false);
		
		pager = (ViewPager) rootView.findViewById(R.id.noises_pager);

		CategoryPagerAdapter data = new CategoryPagerAdapter(getActivity(), getFragmentManager());
		// The limit equals the page count, so the pager keeps every category page alive rather
		// than destroying off-screen ones. A separate adapter instance is built only to read that
		// count.
		pager.setOffscreenPageLimit(data.getCount());

		pager.setAdapter(new CategoryPagerAdapter(getActivity(), getFragmentManager()));
		
		TitlePageIndicator indicator = (TitlePageIndicator)rootView.findViewById(R.id.titles);
		indicator.setViewPager(pager);
		indicator.setOnPageChangeListener(this);

		return rootView;
	}
	
	public final void selectPage(int selectedSectionNumber) {
		
		// Setting a new adapter makes the pager discard its current pages and build them again
		// from the fresh adapter before setCurrentItem moves to the section.
		pager.setAdapter(new CategoryPagerAdapter(getActivity(), getFragmentManager()));
		pager.getAdapter().notifyDataSetChanged();
		pager.setCurrentItem(selectedSectionNumber);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset,
			int positionOffsetPixels) {
		
	}

	@Override
	public void onPageSelected(int position) {
		// on the last (custom sounds) page, show the tooltip once
		if (position==pager.getAdapter().getCount()-1) {
			final SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(MyApp.preferences.context);

			// Defaults to false, so the tooltip appears only after true has been stored under this
			// key elsewhere; clearing the flag right after showing the tooltip limits it to once
			// per setting.
			boolean isFirstTime = sp.getBoolean("is_first_time_int_custom", false);
			if (isFirstTime) {
				AppUtils.showToolTip(pager, getString(R.string.tooltip_add_custom_noise), 2, getActivity());
				SharedPreferences.Editor edit = PreferenceManager.getDefaultSharedPreferences(MyApp.preferences.context).edit();
				edit.putBoolean("is_first_time_int_custom", false);
				edit.commit();
			}

		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}
	

}
