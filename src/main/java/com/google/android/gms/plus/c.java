/*
 * Factory that, given a context, looper, settings, options and callbacks, builds the client
 * object. It passes on the settings' account name and scopes, the entries of the options' alc
 * list, and the package name twice.
 */
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api$a;
import com.google.android.gms.common.api.Api$b;
import com.google.android.gms.common.api.GoogleApiClient$ConnectionCallbacks;
import com.google.android.gms.common.api.GoogleApiClient$OnConnectionFailedListener;
import com.google.android.gms.common.internal.ClientSettings;
import com.google.android.gms.plus.internal.PlusCommonExtras;

final class c implements Api$b {
	public c() {
	}

	@Override
	public final int getPriority() {
		return 2;
	}

	@Override
	public final Api$a a(Context context, Looper looper, ClientSettings clientSettings, Object options,
						GoogleApiClient$ConnectionCallbacks callbacks, GoogleApiClient$OnConnectionFailedListener listener) {
		Plus$PlusOptions plusoptions = (Plus$PlusOptions) options;
		// A null options object is replaced with new default Plus$PlusOptions rather than
		// rejected. A non-null object of any other type already failed the cast above with
		// ClassCastException.
		if (plusoptions == null) {
			plusoptions = new Plus$PlusOptions();
		}
		return new com.google.android.gms.plus.internal.e(context, looper, callbacks, listener, new com.google.android.gms.plus.internal.h(clientSettings.getAccountNameOrDefault(), clientSettings.getScopesArray(), plusoptions.alc.toArray(new String[0]), new String[0], context.getPackageName(), context.getPackageName(), null, new PlusCommonExtras()));
	}
}
