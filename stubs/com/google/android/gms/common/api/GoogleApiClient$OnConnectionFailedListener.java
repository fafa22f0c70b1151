// Stand-in for Play services' GoogleApiClient.OnConnectionFailedListener (a marker here).
package com.google.android.gms.common.api;

/**
 * The real interface declares onConnectionFailed; this one declares nothing.
 */
public interface GoogleApiClient$OnConnectionFailedListener {
}
