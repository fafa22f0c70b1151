// Stand-in for Play services' GoogleApiClient.ConnectionCallbacks (a marker here).
package com.google.android.gms.common.api;

/**
 * The real interface declares onConnected and onConnectionSuspended; this one declares nothing.
 */
public interface GoogleApiClient$ConnectionCallbacks {
}
