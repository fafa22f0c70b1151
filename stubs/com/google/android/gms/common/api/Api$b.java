// Stand-in for Play services' obfuscated Api$b: the builder of an API's client.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.internal.ClientSettings;

public interface Api$b {

	int getPriority();

	Api$a a(Context context, Looper looper, ClientSettings clientSettings, Object options,
			GoogleApiClient$ConnectionCallbacks callbacks, GoogleApiClient$OnConnectionFailedListener listener);
}
