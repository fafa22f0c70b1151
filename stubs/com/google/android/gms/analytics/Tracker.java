// Stand-in for Google Analytics' Tracker: sends nothing; every hit given to any tracker is kept,
// in order, in one shared list that a run can read back with getSentHits().
package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Tracker {

	private static final List<Map<String, String>> sentHits = new ArrayList<>();

	Tracker() {
	}

	public void send(Map<String, String> params) {
		synchronized (sentHits) {
			// Unlike the real Tracker, no tracker-level fields such as the tracking id are added
			// to the hit.
			sentHits.add(Collections.unmodifiableMap(new HashMap<>(params)));
		}
	}

	/** A copy of every hit sent so far, oldest first. */
	public static List<Map<String, String>> getSentHits() {
		synchronized (sentHits) {
			return new ArrayList<>(sentHits);
		}
	}

	public static void clearSentHits() {
		synchronized (sentHits) {
			sentHits.clear();
		}
	}
}
