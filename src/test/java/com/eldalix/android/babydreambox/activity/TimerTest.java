/*
 * Drives the timer feature end to end under Robolectric, with a fake microphone whose amplitude
 * the test sets through level. start() opens the main screen, installs the audio source and
 * licenses the timer. openTimer() then clicks the timer action, launches the TimerActivity that
 * main asked for and keeps that request, so receive() or receiveResult can hand the screen's
 * answer back to main. The main looper runs on a paused clock moved by idle(), while the sound
 * monitor reads the microphone on its own thread. So await() polls in real time and tracks
 * progress through reads, and release() stops that thread and clears the source after each test.
 */
package com.eldalix.android.babydreambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TimePicker;

import com.eldalix.android.babydreambox.AppStart;
import com.eldalix.android.babydreambox.audio.PlaybackController;
import com.eldalix.android.babydreambox.audio.SoundMonitor;
import com.eldalix.android.babydreambox.free.R;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TimerTest {

	/** Amplitude of the microphone signal, and the count of reads from it. */
	static volatile int level;
	/**
	 * Both are volatile because the monitor thread reads level and bumps reads while the test
	 * thread sets and polls them.
	 */
	static volatile int reads;
	MainActivity main;
	/**
	 * The last for-result request that main started for TimerActivity; answering with its own
	 * intent lets main match the result to it.
	 */
	IntentForResult request;
	/**
	 * Kept so a test can pause, stop and destroy the timer screen and then open a fresh one.
	 */
	ActivityController<TimerActivity> timerScreen;

	@After
	public void release() throws InterruptedException {
		// Static, so without this reset a loud level would carry into the next test's monitor.
		level = 0;
		if (main != null && main.musicService != null) {
			main.musicService.releaseNoiseMonitor();
		}
		// Real-time pause so that a monitor thread still inside a read can return before its
		// source is cleared.
		Thread.sleep(100);
		ShadowAudioRecord.clearSource();
	}

	/**
	 * Moves the paused main-looper clock forward by ms and runs the tasks that fall due; idle(0)
	 * runs only what is already due.
	 */
	static void idle(long ms) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
	}

	/** Waits in short real-time sleeps until the monitor thread made it true and read the microphone again. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// Up to 1000 sleeps of 10 ms, about 10 s, for the condition to hold.
		for (int i = 0; i < 1000 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
		}
		// Counted after the condition holds, so the second loop, bounded the same way, needs at
		// least one further read.
		int read = reads;
		for (int i = 0; i < 1000 && reads == read; i++) {
			Thread.sleep(10);
		}
		// Fails if either bound ran out, or if the condition no longer holds after that read.
		assertTrue(done.getAsBoolean() && reads > read);
	}

	/** The main screen with the host's microphone, licensed by the test's own call. */
	void start() throws Exception {
		main = AppStart.mainScreen();
		// Each read fills the requested range with the current level and reports it full, so the
		// monitor sees a steady amplitude that the test can change between reads.
		ShadowAudioRecord.setSourceProvider(r -> new ShadowAudioRecord.AudioRecordSource() {
			@Override
			public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
				reads++;
				Arrays.fill(data, offset, offset + size, (short) level);
				return size;
			}
		});
		while (shadowOf(main).getNextStartedActivityForResult() != null) ;
		main.findViewById(R.id.action_timer).performClick();
		// Before the license call below, the timer click starts nothing.
		assertNull(shadowOf(main).getNextStartedActivityForResult());
		// From here on the timer action opens TimerActivity, which openTimer() depends on.
		new LicenseCallback(main).allow(0);
		idle(0);
	}

	TimerActivity openTimer() {
		main.findViewById(R.id.action_timer).performClick();
		request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(TimerActivity.class.getName(), request.intent.getComponent().getClassName());
		// setup() takes the screen through create, start and resume with the intent main sent.
		timerScreen = Robolectric.buildActivity(TimerActivity.class, request.intent).setup();
		idle(0);
		return timerScreen.get();
	}

	void receive(Intent data) {
		// Always RESULT_OK, with data shaped like TimerActivity's answer: hour and minute extras
		// for a classic timer, or is_smart_timer for a smart one.
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, data);
	}

	String status() {
		// Null when the status line is hidden, so a test can tell a hidden line from an empty one.
		return main.statusText.getVisibility() == View.VISIBLE ? main.statusText.getText().toString() : null;
	}

	int icon() {
		// Compared by the drawable resource the button image was built from, the play or the pause
		// selector.
		return shadowOf(main.playButton.getDrawable()).getCreatedFromResId();
	}

	String notification() {
		List<Notification> all = shadowOf((NotificationManager) main.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
		// Null when nothing is posted; otherwise only the first notification's text is read.
		return all.isEmpty() ? null : all.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString();
	}

	static String text(View row) {
		return ((TextView) row.findViewById(R.id.value)).getText().toString();
	}

	static int colour(AlertDialog dialog, int oval) {
		return ((GradientDrawable) ((ImageView) dialog.findViewById(oval)).getDrawable()).getColor().getDefaultColor();
	}

	@Test
	public void classicTimerCountsDownAndPauses() throws Exception {
		start();
		main.playButton.performClick();
		TimerActivity timer = openTimer();
		TimePicker picker = timer.findViewById(R.id.timePicker);
		picker.setHour(0);
		picker.setMinute(0);
		timer.findViewById(R.id.startClassicTimer).performClick();
		// A 0:00 time is refused with a toast, and the screen stays open.
		assertEquals("Choose a time longer than 0:00.", ShadowToast.getTextOfLatestToast());
		assertFalse(timer.isFinishing());
		picker.setHour(1);
		picker.setMinute(2);
		timer.findViewById(R.id.startClassicTimer).performClick();
		// The picked time comes back as hour and minute extras.
		assertTrue(timer.isFinishing());
		Intent result = shadowOf(timer).getResultIntent();
		assertEquals(1, result.getIntExtra("hour", -1));
		assertEquals(2, result.getIntExtra("minute", -1));

		// Passes main the screen's own result code and intent.
		shadowOf(main).receiveResult(request.intent, shadowOf(timer).getResultCode(), result);
		idle(1000);
		assertEquals("01:02:00", status());
		main.playButton.performClick();
		// The classic timer's notification names the current sound.
		assertEquals("Classic timer - " + main.musicService.currentSound.name, notification());
		main.playButton.performClick();
		// 62 minutes cover the whole 1 h 2 min chosen, so the timer has run out: playback stops,
		// the play icon returns, and the status and notification are gone.
		idle(62 * 60000);
		assertFalse(main.musicService.playing);
		assertEquals(R.drawable.play_button_selector, icon());
		assertNull(status());
		assertNull(notification());
	}

	@Test
	public void smartTimerSettingsAreChosenInDialogs() throws Exception {
		start();
		TimerActivity timer = openTimer();
		ViewGroup rows = timer.findViewById(R.id.middlePart);
		TextView desc = timer.findViewById(R.id.textDesc_smart);
		// Built from the default play and reactivation times of a fresh install.
		assertEquals("When the baby makes a noise, the sound plays for 30 seconds. Then the timer listens again after 10 seconds.", desc.getText().toString());

		// Row 1 sets the play time and row 2 the reactivation time; in their lists, item 3 is 5
		// minutes and item 1 is 30 seconds.
		rows.getChildAt(1).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(3);
		rows.getChildAt(2).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertEquals("5 minutes", text(rows.getChildAt(1)));
		assertEquals("30 seconds", text(rows.getChildAt(2)));
		assertEquals("When the baby makes a noise, the sound plays for 5 minutes. Then the timer listens again after 30 seconds.", desc.getText().toString());

		rows.getChildAt(0).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// While the sensitivity dialog is open it reads the microphone; at 1500 after 1 s, oval 0
		// and oval 3 differ in colour.
		level = 1500;
		idle(1000);
		assertEquals(0xff43a047, colour(dialog, R.id.oval0));
		assertEquals(0xff9e9e9e, colour(dialog, R.id.oval3));
		// Item 4 raises the sensitivity, and the same 1500 amplitude now changes oval 3's colour,
		// so the ovals' scale follows the chosen item.
		shadowOf(dialog).clickOnItem(4);
		idle(1000);
		assertEquals(0xffe53935, colour(dialog, R.id.oval3));
		assertEquals("Very high", text(rows.getChildAt(0)));
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle(0);
		assertFalse(dialog.isShowing());
		// Once the dialog is closed, another second of looper time adds no microphone reads.
		int read = reads;
		idle(1000);
		assertEquals(read, reads);

		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(timer);
		// Item 4 is saved as 5, and both times in milliseconds: 5 minutes is 300000 and 30 seconds
		// is 30000.
		assertEquals(5, prefs.getInt("last_mic_sensitivity_settings", 0));
		assertEquals(300000, prefs.getInt("last_play_time", 0));
		assertEquals(30000, prefs.getInt("last_reactivation_time", 0));
	}

	@Test
	public void smartTimerPlaysListensAndPauses() throws Exception {
		start();
		TimerActivity timer = openTimer();
		// Starts the smart timer with the defaults shown above, 30 s of play and 10 s of
		// reactivation.
		timer.findViewById(R.id.startSmartTimer).performClick();
		assertTrue(timer.isFinishing());
		shadowOf(main).receiveResult(request.intent, shadowOf(timer).getResultCode(), shadowOf(timer).getResultIntent());
		// It plays at once, before any noise.
		await(() -> main.musicService.playing);
		idle(1000);
		assertEquals("Playing 00:29", status());

		// After the 30 s of play the player stops and the monitor listens.
		idle(29000);
		assertEquals("Listening…", status());
		assertFalse(main.musicService.playing);
		assertEquals("Listening…", notification());

		// 12000 counts as noise; the level is dropped again once playing, so no noise is left for
		// the later steps.
		level = 12000;
		await(() -> main.musicService.playing);
		level = 0;
		idle(1000);
		assertEquals("Playing 00:30", status());
		assertEquals(R.drawable.pause_button_selector, icon());

		// Pausing stops playback and puts the monitor in state 2 for one minute, shown as 01:00.
		main.playButton.performClick();
		idle(0);
		assertFalse(main.musicService.playing);
		assertEquals(2, main.musicService.noiseMonitor.getState());
		assertEquals("Paused for 01:00", status());
		assertEquals("Paused", notification());
		// Loud input during the pause: after more than 20 further reads it still does not play, so
		// noise is ignored while paused.
		level = 12000;
		int read = reads;
		await(() -> reads > read + 20);
		assertFalse(main.musicService.playing);
		level = 0;
		// When the minute is over the monitor listens again, and noise starts playback.
		idle(60000);
		assertEquals("Listening…", status());
		level = 12000;
		await(() -> main.musicService.playing);
	}

	@Test
	public void timerScreenReopensOnLastPageAndTime() throws Exception {
		start();
		TimerActivity timer = openTimer();
		TimePicker picker = timer.findViewById(R.id.timePicker);
		picker.setHour(3);
		picker.setMinute(45);
		timer.pager.setCurrentItem(1);
		// The first screen is destroyed and a new one is opened, so page 1 and 3:45 can only come
		// back from what the first screen stored.
		timerScreen.pause().stop().destroy();
		timer = openTimer();
		assertEquals(1, timer.pager.getCurrentItem());
		picker = timer.findViewById(R.id.timePicker);
		assertEquals(3, picker.getHour());
		assertEquals(45, picker.getMinute());
	}

	@Test
	public void startingOneTimerReleasesTheOther() throws Exception {
		start();
		openTimer();
		// Starts a 5-minute classic timer through a result alone, without the timer screen's
		// controls.
		receive(new Intent().putExtra("hour", 0).putExtra("minute", 5));
		PlaybackController classic = main.musicService.sleepTimer;
		// A smart timer replaces it: main drops sleepTimer and the old controller stops running.
		receive(new Intent().putExtra("is_smart_timer", true));
		await(() -> main.musicService.playing);
		assertNull(main.musicService.sleepTimer);
		assertFalse(classic.running);
		SoundMonitor smart = main.musicService.noiseMonitor;
		// The reverse also holds: a classic timer drops noiseMonitor and the old monitor stops
		// listening.
		receive(new Intent().putExtra("hour", 0).putExtra("minute", 5));
		assertNull(main.musicService.noiseMonitor);
		assertFalse(smart.listening);
	}
}
