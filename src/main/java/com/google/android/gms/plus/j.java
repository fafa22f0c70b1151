/*
 * Callback adapter that casts a result to Status and passes the gt() value of that status to the
 * stored access-revoked listener.
 */
package com.google.android.gms.plus;

import com.google.android.gms.common.api.BaseImplementation$b;
import com.google.android.gms.common.api.Status;

final class j implements BaseImplementation$b {
	final PlusClient b;
	final PlusClient$OnAccessRevokedListener a;

	j(PlusClient plusclient, PlusClient$OnAccessRevokedListener onaccessrevokedlistener) {
		b = plusclient;
		a = onaccessrevokedlistener;
	}

	@Override
	public final void b(Object obj) {
		// A result of any other type throws ClassCastException here.
		Status status = (Status) obj;
		a.onAccessRevoked(status.getStatus().gt());
	}
	
}
