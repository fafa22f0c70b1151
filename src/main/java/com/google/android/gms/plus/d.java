/*
 * Callback adapter that casts a result to Moments$LoadMomentsResult and passes the status's gt()
 * value, the moment buffer, the next page token and the updated value to the stored listener.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.BaseImplementation$b;

final class d implements BaseImplementation$b {
	final PlusClient b;
	final PlusClient$OnMomentsLoadedListener a;

	d(PlusClient plusclient, PlusClient$OnMomentsLoadedListener onmomentsloadedlistener) {
		b = plusclient;
		a = onmomentsloadedlistener;
		
	}

	@Override
	public final void b(Object obj) {
		// A result of any other type throws ClassCastException before the listener runs.
		Moments$LoadMomentsResult loadmomentsresult = (Moments$LoadMomentsResult) obj;
		a.onMomentsLoaded(loadmomentsresult.getStatus().gt(), loadmomentsresult.getMomentBuffer(), loadmomentsresult.getNextPageToken(), loadmomentsresult.getUpdated());
	}
	
}
