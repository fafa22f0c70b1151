// Stand-in for Play services' People.LoadPeopleResult.
package com.google.android.gms.plus;

import com.google.android.gms.common.api.Status;

public interface People$LoadPeopleResult {

	Status getStatus();

	Object getPersonBuffer();

	String getNextPageToken();
}
