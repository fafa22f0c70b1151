/*
 * Shows the classic and smart timer screens as two swipeable pages with a dot indicator, and
 * reopens the page shown last. onCreate builds the adapter and restores the saved page index.
 * onPause writes the current index back under the same key, using the preferences object created
 * in onResume, which always runs before onPause.
 */
package com.eldalix.android.babydreambox.activity;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;

import com.eldalix.android.babydreambox.AppPreferences;
import com.eldalix.android.babydreambox.fragment.ClassicTimerFragment;
import com.eldalix.android.babydreambox.fragment.SmartTimerFragment;
import com.eldalix.android.babydreambox.free.R;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

public class TimerActivity extends ActionBarActivity {
	
	TimerPagerAdapter pagerAdapter;
	
	ViewPager pager;

	AppPreferences timerPrefs;
	private AppPreferences pausePrefs;
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_timer);
		
		// Page order matters: index 0 is the classic timer and 1 the smart timer, and that index
		// is what gets saved and restored.
		ArrayList<Fragment> fragments = new ArrayList<Fragment>();
		fragments.add(new ClassicTimerFragment());
		fragments.add(new SmartTimerFragment());

		pagerAdapter = new TimerPagerAdapter(this, getSupportFragmentManager(), fragments );
		
		pager = (ViewPager) findViewById(R.id.pager);
		pager.setAdapter(pagerAdapter);

		CirclePageIndicator indicator = (CirclePageIndicator)findViewById(R.id.cirle_pager_indicator);
        indicator.setViewPager(pager);   
        
		timerPrefs = new AppPreferences(this);      

		// set the last opened timer fragment
		int index = timerPrefs.getInt("last_timer_fragment_number");
		pager.setCurrentItem(index);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);
		actionBar.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.timer_inner_background)));
		actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.timer_inner_background)));
		actionBar.setTitle(getString(R.string.choose_timer));
		
		actionBar.setElevation( 0 );
	
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		pausePrefs = new AppPreferences(this);
	}

	
	
	@Override
	protected void onPause() {
		super.onPause();
		
		// Saved on each pause, so the index is stored before the activity can be stopped or
		// destroyed.
		pausePrefs.putInt("last_timer_fragment_number", pager.getCurrentItem());
		
		pausePrefs.setDisplayTrial(false);
	}
		
	@Override
	protected void onDestroy() {
		super.onDestroy();				
	}

}
