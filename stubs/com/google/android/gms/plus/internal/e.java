// Stand-in for Play services' obfuscated plus.internal.e: the plus client (it connects nowhere).
package com.google.android.gms.plus.internal;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api$a;
import com.google.android.gms.common.api.GoogleApiClient$ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient$OnConnectionFailedListener;

public class e implements Api$a {

	public e(Context context, Looper looper, GoogleApiClient$ConnectionCallbacks callbacks,
			GoogleApiClient$OnConnectionFailedListener listener, h settings) {
	}
}
