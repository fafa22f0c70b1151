/*
 * Tests the trial gate: the waiting countdown that reveals the OK button, and the unlock that
 * follows installing the package the store intent asks for. Helpers click views by their label,
 * build the expected countdown text from the app's resources, compare the newest analytics hit,
 * and install packages with chosen signatures in the shadow package manager. Raw preference values
 * show what the screens stored.
 */
package com.eldalix.android.babydreambox.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.eldalix.android.babydreambox.AppStart;
import com.eldalix.android.babydreambox.free.R;
import com.google.android.gms.analytics.Tracker;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TrialTest {

	/**
	 * Matches views whose text contains the label's string, ignoring case; throws if no view shows
	 * it.
	 */
	private static void tap(Activity screen, int label) {
		ArrayList<View> found = new ArrayList<>();
		screen.getWindow().getDecorView().findViewsWithText(found, screen.getString(label), View.FIND_VIEWS_WITH_TEXT);
		found.get(0).performClick();
	}

	private static String waitText(Activity a, int n) {
		// The quantity string takes n twice: once to pick the plural form and once to fill in its
		// number.
		return a.getString(R.string.or_wait) + " " + a.getResources().getQuantityString(R.plurals.seconds_unlock, n, n)
				+ a.getString(R.string.three_dots);
	}

	private static void lastHit(String action, String label) {
		List<Map<String, String>> hits = Tracker.getSentHits();
		// getSentHits holds every hit of the run, oldest first, and nothing clears it here, so
		// only the newest is compared; the map must match exactly, so a hit that also carries a
		// value fails.
		assertEquals(Map.of("category", "waitingEvents", "action", action, "label", label), hits.get(hits.size() - 1));
	}

	private static String started(Activity screen) {
		// Takes the next start from the shadow's queue, so each call sees a later start.
		return shadowOf(screen).getNextStartedActivity().getComponent().getClassName();
	}

	private static Object pref(String key) {
		// Null when the key was never written, so a missing value and false can be told apart.
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).getAll().get(key);
	}

	private static void install(String name, Signature[] signatures) {
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.signatures = signatures;
		// Lets a test choose which signatures the app will find for a package.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	@Test
	public void countdownThenOkOpensMain() throws Exception {
		Activity trial = AppStart.launch();
		TextView timer = trial.findViewById(R.id.tv_timer);
		View ok = trial.findViewById(R.id.btn_ok);
		ShadowLooper looper = shadowOf(Looper.getMainLooper());
		// The countdown starts at 5 seconds, with OK hidden.
		assertEquals(waitText(trial, 5), timer.getText().toString());
		assertEquals(View.GONE, ok.getVisibility());
		looper.idleFor(Duration.ofSeconds(1));
		assertEquals(waitText(trial, 4), timer.getText().toString());
		// At 4.5 s in, the label reads 1 second.
		looper.idleFor(Duration.ofMillis(3500));
		assertEquals(waitText(trial, 1), timer.getText().toString());
		// At 5.5 s the countdown is gone and OK shows.
		looper.idleFor(Duration.ofSeconds(1));
		assertEquals(View.GONE, timer.getVisibility());
		assertEquals(View.VISIBLE, ok.getVisibility());

		// The unlock description sends a hit labelled as opened from the first screen.
		trial.findViewById(R.id.tv_unlock_desc).performClick();
		lastHit("b3gClick", "openedFromFirst");
		ok.performClick();
		assertEquals(MainActivity.class.getName(), started(trial));
		// Stored as false rather than left absent.
		assertEquals(false, pref("display_trial"));
		assertTrue(trial.isFinishing());
	}

	@Test
	public void unlockOnReturnFromStore() throws Exception {
		Activity trial = AppStart.launch();
		// Remove-waiting leads to the detail screen, whose buy label starts the store for a result
		// with request code 22.
		tap(trial, R.string.remove_waiting);
		Activity detail = AppStart.follow(trial);
		assertTrue(detail instanceof TrialDetailActivity);
		tap(detail, R.string.buy_b3g);
		ShadowActivity.IntentForResult store = shadowOf(detail).getNextStartedActivityForResult();
		assertEquals(22, store.requestCode);
		assertEquals(Intent.ACTION_VIEW, store.intent.getAction());
		assertEquals("https://play.google.com/store/apps/details?id=com.eldalix.android.babymonitor3g&referrer=utm_source%3Dbabydreambox",
				store.intent.getDataString());

		// Host's part: an installed app is signed.
		Signature[] own = {new Signature("cafe")};
		// The app's own package gets one signature, and the package from the store gets a
		// different one.
		shadowOf(detail.getPackageManager()).getInternalMutablePackageInfo(detail.getPackageName()).signatures = own;
		install("com.eldalix.android.babymonitor3g", new Signature[] {new Signature("0bad")});
		// Both returns are RESULT_CANCELED, so the unlock depends on the installed signatures and
		// not on the store's answer; with the signatures differing, the screen only asks the user
		// to install.
		shadowOf(detail).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(detail.getString(R.string.once_you_install), shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertNull(pref("has_full_version"));
		assertFalse(detail.isFinishing());

		// With the same signature as the app's own, the next return stores has_full_version,
		// closes the screen and sends the unlock hit.
		install("com.eldalix.android.babymonitor3g", own);
		shadowOf(detail).receiveResult(store.intent, Activity.RESULT_CANCELED, null);
		assertEquals(true, pref("has_full_version"));
		assertTrue(detail.isFinishing());
		lastHit("dreamboxUnlocked", "unlockedByB3G");

		// Host's part: the finished detail screen uncovers the trial screen again.
		Instrumentation host = InstrumentationRegistry.getInstrumentation();
		// Once has_full_version is stored, a pause and resume of the trial screen opens main and
		// finishes it.
		host.callActivityOnPause(trial);
		host.callActivityOnResume(trial);
		assertEquals(MainActivity.class.getName(), started(trial));
		assertTrue(trial.isFinishing());
	}
}
