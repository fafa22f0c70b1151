// Stand-in for Play services' Moments.LoadMomentsResult.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Status;

public interface Moments$LoadMomentsResult {

	Status getStatus();

	/**
	 * Typed Object here, unlike Play services, which returns a MomentBuffer.
	 */
	Object getMomentBuffer();

	String getNextPageToken();

	String getUpdated();
}
