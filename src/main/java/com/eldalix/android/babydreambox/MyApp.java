/*
 * Application subclass that, when the process starts, puts one AppPreferences in a static field so
 * that other code can reach the settings without a Context.
 */
package com.eldalix.android.babydreambox;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;
import com.eldalix.android.babydreambox.free.R;

public class MyApp extends Application {

	/**
	 * Every call builds a new Tracker from the global_tracker XML, and nothing caches it.
	 */
	public final synchronized Tracker getTracker() {
		GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
		return analytics.newTracker(R.xml.global_tracker);

	}
	
	public static AppPreferences preferences;
	
	@Override
	public void onCreate() {
		super.onCreate();

		// reference to the prefs holder
		preferences = new AppPreferences(this);
	}

}
