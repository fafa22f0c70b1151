/*
 * Performs the same people forwarding as f: it casts to People$LoadPeopleResult and hands the
 * status's gt() value, person buffer and next page token to the held listener.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.BaseImplementation$b;

final class g implements BaseImplementation$b {
	final PlusClient b;
	final PlusClient$OnPeopleLoadedListener a;

	g(PlusClient plusclient, PlusClient$OnPeopleLoadedListener onpeopleloadedlistener) {
		b = plusclient;
		a = onpeopleloadedlistener;
	}

	@Override
	public final void b(Object obj) {
		// A result of any other type throws ClassCastException here.
		People$LoadPeopleResult loadpeopleresult = (People$LoadPeopleResult) obj;
		a.onPeopleLoaded(loadpeopleresult.getStatus().gt(), loadpeopleresult.getPersonBuffer(), loadpeopleresult.getNextPageToken());
	}
}
