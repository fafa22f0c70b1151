/*
 * Offers two ways to unlock the app; each logs an analytics event and opens a store page with
 * request code 22. When that page returns, onActivityResult scans the installed packages for
 * companion packages signed like this app and marks the full version for any it finds. Two of
 * those packages also log an unlock event and finish this screen, and the confirmation dialog is
 * then shown in every case.
 */
package com.eldalix.android.babydreambox.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.view.Window;

import butterknife.ButterKnife;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.eldalix.android.babydreambox.MyApp;
import com.eldalix.android.babydreambox.free.R;

import java.util.List;

public class TrialDetailActivity extends ActionBarActivity {

	DialogInterface.OnClickListener okListener = new DismissDialogClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
		getSupportActionBar().hide();

		setContentView(R.layout.activity_trial_detail);

		ButterKnife.bind(this);
	}


	public void openMainActivity(View view) {
		MyApp.preferences.setDisplayTrial(false);

		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	public void buyBm3g(View view) {
		Tracker t = ((MyApp) getApplication()).getTracker();
		// Both buttons send the same category and label and differ only in the action.
		t.send(new HitBuilders.EventBuilder()
				.setCategory("waitingEvents")
				.setAction("b3gClick")
				.setLabel("openedFromSecond")
				.build());

		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=com.eldalix.android.babymonitor3g&referrer=utm_source%3Dbabydreambox"));
		// Request code 22 is what onActivityResult checks, so either store link leads to the
		// package scan on return; resultCode is never looked at.
		startActivityForResult(intent, 22);
	}

	public void unlockDreambox(View view) {
		Tracker t = ((MyApp) getApplication()).getTracker();
		t.send(new HitBuilders.EventBuilder()
				.setCategory("waitingEvents")
				.setAction("unlockClick")
				.setLabel("openedFromSecond")
				.build());

		Intent intent = new Intent(Intent.ACTION_VIEW,
				Uri.parse("https://play.google.com/store/apps/details?id=com.eldalix.android.babydreambox.unlock&referrer=utm_source%3Dbabydreambox"));
		startActivityForResult(intent, 22);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Other request codes go straight to the superclass.
		if (requestCode == 22) {
			PackageManager pm = getPackageManager();
			List<PackageInfo> packages = pm.getInstalledPackages(512);

			for (PackageInfo packageInfo : packages) {

				if (packageInfo.packageName.equals("com.eldalix.android.babymonitor3g")
				  && pm.checkSignatures(getPackageName(), packageInfo.packageName) == PackageManager.SIGNATURE_MATCH
				  ) {
					MyApp.preferences.markFullVersion();

					MyApp.preferences.markFullVersion();

					Tracker t = ((MyApp) getApplication()).getTracker();
					t.send(new HitBuilders.EventBuilder()
					  .setCategory("waitingEvents")
					  .setAction("dreamboxUnlocked")
					  .setLabel("unlockedByB3G")
					  .build());

					// finish() only schedules the close, so the loop goes on over the remaining
					// packages and the dialog below is still built.
					finish();
				} else if (packageInfo.packageName.equals("com.eldalix.android.babydreambox.unlock")
				  && pm.checkSignatures(getPackageName(), packageInfo.packageName) == PackageManager.SIGNATURE_MATCH) {
					MyApp.preferences.markFullVersion();

					Tracker t = ((MyApp) getApplication()).getTracker();
					t.send(new HitBuilders.EventBuilder()
								.setCategory("waitingEvents")
								.setAction("dreamboxUnlocked")
								.setLabel("unlockedByUnlock")
								.build());

					finish();
				} else if (packageInfo.packageName.equals("com.eldalix.android.babydreambox.full")
								&& pm.checkSignatures(getPackageName(), packageInfo.packageName) == PackageManager.SIGNATURE_MATCH) {
					// This third package marks the full version but neither logs an event nor
					// finishes the screen.
					MyApp.preferences.markFullVersion();
				}
			}

			// Shown after the scan whatever it found, including when a match has already called
			// finish().
			new AlertDialog.Builder(this)
					.setMessage(R.string.once_you_install)
					.setPositiveButton(getString(R.string.ok), okListener).show();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}
}
