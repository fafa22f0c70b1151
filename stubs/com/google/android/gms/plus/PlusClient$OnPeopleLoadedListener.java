// Stand-in for Play services' PlusClient.OnPeopleLoadedListener.
package com.google.android.gms.plus;

public interface PlusClient$OnPeopleLoadedListener {

	void onPeopleLoaded(Object status, Object personBuffer, String nextPageToken);
}
