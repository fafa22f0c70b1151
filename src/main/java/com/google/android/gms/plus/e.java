/*
 * Performs the same moments forwarding as d: it casts the result to Moments$LoadMomentsResult and
 * hands the status's gt() value, buffer, page token and updated value to the held listener.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.BaseImplementation$b;

final class e implements BaseImplementation$b {

	final PlusClient b;
	final PlusClient$OnMomentsLoadedListener a;

	e(PlusClient plusclient, PlusClient$OnMomentsLoadedListener onmomentsloadedlistener) {
		
		b = plusclient;
		a = onmomentsloadedlistener;
	}

	@Override
	public final void b(Object obj) {
		// A result of any other type throws ClassCastException here.
		Moments$LoadMomentsResult loadmomentsresult = (Moments$LoadMomentsResult) obj;
		a.onMomentsLoaded(loadmomentsresult.getStatus().gt(), loadmomentsresult.getMomentBuffer(), loadmomentsresult.getNextPageToken(), loadmomentsresult.getUpdated());
	}
}
