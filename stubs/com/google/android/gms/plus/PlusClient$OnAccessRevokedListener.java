// Stand-in for Play services' PlusClient.OnAccessRevokedListener.
package com.google.android.gms.plus;

public interface PlusClient$OnAccessRevokedListener {

	void onAccessRevoked(Object status);
}
