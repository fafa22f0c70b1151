package com.eldalix.android.babydreambox.activity;

import android.preference.PreferenceManager;

import com.google.android.vending.licensing.LicenseCheckerCallback;
import com.eldalix.android.babydreambox.MyApp;

/**
 * Each callback returns early when the activity is finishing, so views are not touched after
 * teardown.
 */
final class LicenseCallback implements LicenseCheckerCallback {
    final MainActivity activity;

    LicenseCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void allow(final int reason) {
        if (activity.isFinishing()) {
            return;
        }
        // Should allow user access.
        MyApp.preferences.setHasInvalidLicence(false);
        activity.isLicensed = true;
        activity.updateOptionsMenu();
        activity.licenceChecked = true;
    }

    @Override
    public final void dontAllow(final int reason) {
        if (activity.isFinishing()) {
            return;
        }
        // Should not allow access. In most cases, the app should assume
        // the user has access unless it encounters this. If it does,
        // the app should inform the user of their unlicensed ways
        // and then either shut down the app or limit the user
        // to a predetermined set of "try before you buy"
        // functionality.

        if (reason == 561) {
            MyApp.preferences.setHasInvalidLicence(true);

            activity.isLicensed = false;
            activity.updateOptionsMenu();
            activity.licenceChecked = true;

        } else if (reason == 292) {
            activity.showGooglePlayUnavailableDialog();
        } else {
            // Any other reason falls back to the saved has_invalid_licence flag, which defaults to
            // false, meaning licensed.
            activity.updateOptionsMenu();
            activity.licenceChecked = true;
            if (PreferenceManager.getDefaultSharedPreferences(MyApp.preferences.context).getBoolean("has_invalid_licence", false)) {
                activity.isLicensed = false;
            } else {
                activity.isLicensed = true;
            }
        }
    }

    @Override
    public final void applicationError(final int errorCode) {
        if (activity.isFinishing()) {
            return;
        }
        // This is a polite way of saying the developer made a mistake
        // while setting up or calling the license checker library.
        // Please examine the error code and fix the error.
        activity.isLicensed = true;
        activity.updateOptionsMenu();
        activity.licenceChecked = false;
    }
}
