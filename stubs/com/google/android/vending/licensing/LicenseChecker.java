// Stand-in for the Play licensing library's checker and the licence server behind it:
// it always refuses, answering dontAllow(561) (not licensed). No key is made; nothing passes.
package com.google.android.vending.licensing;

import android.content.Context;

public class LicenseChecker {

	public static final int NOT_LICENSED = 561;

	public LicenseChecker(Context context) {
	}

	public void checkAccess(LicenseCheckerCallback callback) {
		// This answers at once on the caller's thread; the real checker answers later, after
		// asking the licensing service.
		callback.dontAllow(NOT_LICENSED);
	}
}
