package com.eldalix.android.babydreambox.activity;

import static android.app.Activity.RESULT_OK;
import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.eldalix.android.babydreambox.AppStart;
import com.eldalix.android.babydreambox.audio.PlaybackController;
import com.eldalix.android.babydreambox.fragment.NoisesFragment;
import com.eldalix.android.babydreambox.free.R;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
// the recorder reads System.currentTimeMillis; instrumenting its package puts it on the looper clock
@Config(instrumentedPackages = "com.eldalix.android.babydreambox.activity")
public class RecorderTest {

	static SharedPreferences prefs() {
		return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
	}

	static void idle(int ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** The item view of a slot on the custom (last) page of the main grid. */
	static ImageView slot(MainActivity main, int n) {
		ViewPager pager = ((NoisesFragment) main.getSupportFragmentManager().findFragmentById(R.id.noises_fragment)).pager;
		String tag = "android:switcher:" + pager.getId() + ":" + (pager.getAdapter().getCount() - 1);
		View grid = main.getSupportFragmentManager().findFragmentByTag(tag).getView().findViewById(R.id.grid);
		return (ImageView) ((ViewGroup) grid).getChildAt(n);
	}

	static int icon(ImageView v) {
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}

	static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	static void seed(int n) {
		prefs().edit().putString("babydreambox_" + n + ".3gp", RuntimeEnvironment.getApplication().getFilesDir().getPath() + "/babydreambox_" + n + ".3gp").commit();
	}

	static void answer(String message, int button) {
		AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(message, shadowOf(d).getMessage().toString());
		d.getButton(button).performClick();
		idle(10);
	}

	@Test
	public void recordsCustomSound() throws Exception {
		MainActivity main = AppStart.mainScreen();
		assertEquals(R.drawable.plus, icon(slot(main, 2)));
		slot(main, 2).performClick();
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(2, started.requestCode);
		assertEquals(2, started.intent.getIntExtra("custom_sound_number", -1));
		RecorderActivity rec = (RecorderActivity) AppStart.open(started.intent);
		View record = rec.findViewById(R.id.btn_record);
		record.performClick();
		idle(3500);
		assertEquals("Recording 00:03", text(rec, R.id.tv_record_time));
		record.performClick();
		assertEquals("Recorded 00:03", text(rec, R.id.tv_record_time));
		idle(500);
		// a second take hides play and delete again while it records
		assertEquals(-rec.buttonOffset, rec.playButton.getTranslationX(), 0);
		record.performClick();
		idle(500);
		assertEquals(0f, rec.playButton.getTranslationX(), 0);
		record.performClick();
		shadowOf(rec).clickMenuItem(android.R.id.home);
		Intent result = shadowOf(rec).getResultIntent();
		assertEquals(RESULT_OK, shadowOf(rec).getResultCode());
		assertEquals(2, result.getIntExtra("new_custom_noise_no", -1));
		assertEquals(rec.getFilesDir().getPath() + "/babydreambox_2.3gp", prefs().getString("babydreambox_2.3gp", ""));
		shadowOf(main).receiveResult(started.intent, RESULT_OK, result);
		idle(100);
		assertEquals(5, prefs().getInt("selected_category", -1));
		assertEquals(2, prefs().getInt("selected_noise_no", -1));
		assertEquals(R.drawable.custom_sound, icon(slot(main, 2)));
		assertTrue(slot(main, 2).isLongClickable());
	}

	@Test
	public void editsPlaysAndDeletesCustomSound() throws Exception {
		seed(4);
		MainActivity main = AppStart.mainScreen();
		slot(main, 4).performLongClick();
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(2, started.requestCode);
		assertEquals(4, started.intent.getIntExtra("custom_sound_number", -1));
		assertTrue(started.intent.getBooleanExtra("is_noise_edit", false));
		RecorderActivity rec = (RecorderActivity) AppStart.open(started.intent);
		assertEquals("Recorded 10:00", text(rec, R.id.tv_record_time));
		rec.findViewById(R.id.btn_play).performClick();
		idle(5000);
		assertEquals("Playing 09:55", text(rec, R.id.tv_record_time));
		rec.findViewById(R.id.btn_delete).performClick();
		answer("Really delete this sound?", BUTTON_NEGATIVE);
		assertFalse(rec.isFinishing());
		rec.findViewById(R.id.btn_delete).performClick();
		answer("Really delete this sound?", BUTTON_POSITIVE);
		assertTrue(rec.isFinishing());
		assertEquals("", prefs().getString("babydreambox_4.3gp", null));
		Intent result = shadowOf(rec).getResultIntent();
		assertTrue(result.getBooleanExtra("delete_custom_noise", false));
		shadowOf(main).receiveResult(started.intent, shadowOf(rec).getResultCode(), result);
		idle(100);
		assertEquals(R.drawable.plus, icon(slot(main, 4)));
		assertFalse(slot(main, 4).isLongClickable());
	}

	@Test
	public void editOfUnreadableSoundOpens() throws Exception {
		seed(3);
		ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.fromFile(new File(prefs().getString("babydreambox_3.3gp", "")))), new IOException());
		MainActivity main = AppStart.mainScreen();
		slot(main, 3).performLongClick();
		RecorderActivity rec = (RecorderActivity) AppStart.open(shadowOf(main).getNextStartedActivityForResult().intent);
		assertFalse(rec.isFinishing());
		assertEquals("", text(rec, R.id.tv_record_time));
	}

	static PlaybackController timer(MainActivity main) {
		shadowOf(main).clickMenuItem(R.id.action_timer);
		shadowOf(main).getNextStartedActivity();
		shadowOf(main).receiveResult(new Intent(main, TimerActivity.class), RESULT_OK, new Intent().putExtra("hour", 0).putExtra("minute", 5));
		idle(100);
		assertTrue(main.musicService.sleepTimer.running);
		return main.musicService.sleepTimer;
	}

	@Test
	public void asksToTurnOffTimerFirst() throws Exception {
		seed(4);
		MainActivity main = AppStart.mainScreen();
		new LicenseCallback(main).allow(0);
		PlaybackController timer = timer(main);
		slot(main, 4).performLongClick();
		answer("Please turn off the timer first.", BUTTON_NEGATIVE);
		assertSame(timer, main.musicService.sleepTimer);
		assertTrue(timer.running);
		assertNull(shadowOf(main).getNextStartedActivity());
		slot(main, 4).performLongClick();
		answer("Please turn off the timer first.", BUTTON_POSITIVE);
		assertNull(main.musicService.sleepTimer);
		assertFalse(timer.running);
		Intent edit = shadowOf(main).getNextStartedActivityForResult().intent;
		assertEquals(4, edit.getIntExtra("custom_sound_number", -1));
		assertTrue(edit.getBooleanExtra("is_noise_edit", false));
		timer = timer(main);
		slot(main, 2).performClick();
		answer("Please turn off the timer first.", BUTTON_POSITIVE);
		assertNull(main.musicService.sleepTimer);
		assertFalse(timer.running);
		IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(2, started.requestCode);
		assertEquals(2, started.intent.getIntExtra("custom_sound_number", -1));
		assertFalse(started.intent.hasExtra("is_noise_edit"));
	}
}
