// Stand-in for Google Analytics' entry point: hands out trackers that send nothing anywhere
// (see Tracker for the hits they keep).
package com.google.android.gms.analytics;

import android.content.Context;

public class GoogleAnalytics {

	private static GoogleAnalytics instance;

	private GoogleAnalytics() {
	}

	public static synchronized GoogleAnalytics getInstance(Context context) {
		if (instance == null) {
			instance = new GoogleAnalytics();
		}
		return instance;
	}

	/** A tracker for the given xml configuration (there is nothing to configure). */
	public Tracker newTracker(int configResId) {
		// The resource id is ignored here; the real tracker takes its settings from that xml file.
		return new Tracker();
	}
}
