// Stand-in for Play services' PlusClient.OnMomentsLoadedListener.
package com.google.android.gms.plus;

public interface PlusClient$OnMomentsLoadedListener {

	void onMomentsLoaded(Object status, Object momentBuffer, String nextPageToken, String updated);
}
