package com.eldalix.android.babydreambox.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import java.time.Duration;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.RippleDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.eldalix.android.babydreambox.AppStart;
import com.eldalix.android.babydreambox.component.NoiseBannerImageView;
import com.eldalix.android.babydreambox.component.NoiseItemView;
import com.eldalix.android.babydreambox.free.R;
import com.eldalix.android.babydreambox.playlist.Track;
import com.google.android.gms.analytics.Tracker;

import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	private final Application app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	private Activity relaunch() throws Exception {
		return AppStart.follow(AppStart.open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
	}

	private static GridView grid(Activity main, String firstKey) {
		ViewGroup pager = main.findViewById(R.id.noises_pager);
		for (int i = 0; ; i++) {
			GridView grid = (GridView) ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
			if (((Track) grid.getAdapter().getItem(0)).key.equals(firstKey)) {
				return grid;
			}
		}
	}

	private PopupWindow popup() {
		return shadowOf(app).getLatestPopupWindow();
	}

	private static String text(PopupWindow popup) {
		return ((TextView) popup.getContentView()).getText().toString();
	}

	private static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	private Notification notification() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(888);
	}

	@Test
	public void laterLaunchStaysOnMain() throws Exception {
		AppStart.mainScreen();
		Activity again = relaunch();
		assertTrue(again instanceof MainActivity);
		assertFalse(again.isFinishing());
	}

	@Test
	public void licence() throws Exception {
		MainActivity main = AppStart.mainScreen();
		View timer = main.findViewById(R.id.action_timer);
		assertTrue(prefs.getBoolean("has_invalid_licence", false));
		assertFalse(main.isLicensed);
		assertFalse(timer.isEnabled());
		LicenseCallback callback = new LicenseCallback(main);
		callback.dontAllow(1);
		assertFalse(main.isLicensed);
		callback.allow(0);
		idle();
		assertTrue(main.isLicensed);
		assertFalse(prefs.getBoolean("has_invalid_licence", true));
		assertTrue(main.findViewById(R.id.action_timer).isEnabled());
		callback.dontAllow(1);
		assertTrue(main.isLicensed);
		assertTrue(main.licenceChecked);
		callback.applicationError(0);
		assertTrue(main.isLicensed);
		assertFalse(main.licenceChecked);
		callback.dontAllow(292);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(main.getString(R.string.google_play_unavailable), shadowOf(dialog).getMessage().toString());
	}

	@Test
	public void tappingASoundSelectsAndPlaysIt() throws Exception {
		MainActivity main = AppStart.mainScreen();
		NoiseItemView fan = (NoiseItemView) grid(main, "fan").getChildAt(0);
		NoiseItemView item = (NoiseItemView) grid(main, "sea").getChildAt(0);
		item.performClick();
		idle();
		NoiseBannerImageView banner = main.findViewById(R.id.noisebannerImageView);
		assertEquals(R.drawable.photo_sea, resId(((TransitionDrawable) banner.getDrawable()).getDrawable(1)));
		assertEquals(R.raw.sound_sea, banner.getNoiseResId());
		assertTrue(item.selected);
		assertFalse(fan.selected);
		assertEquals(0, prefs.getInt("selected_noise_no", -1));
		assertEquals("sea", prefs.getString("selected_noise_key", null));
		assertEquals(1, prefs.getInt("selected_category", -1));
		assertTrue(main.musicService.playing);
		assertEquals("sea", main.musicService.currentSound.key);
		assertEquals("Now playing Sea", notification().extras.getString(Notification.EXTRA_TEXT));
		assertEquals(Notification.FLAG_ONGOING_EVENT, notification().flags);
	}

	private static int fill(View item) {
		return ((GradientDrawable) ((RippleDrawable) item.getBackground()).getDrawable(0)).getColor().getDefaultColor();
	}

	@Test
	public void gridItemsKeepTheirOwnTrackAndColour() throws Exception {
		MainActivity main = AppStart.mainScreen();
		GridView grid = grid(main, "sea");
		View first = grid.getChildAt(0);
		assertEquals(((Track) grid.getAdapter().getItem(0)).color, fill(first));
		assertEquals(((Track) grid.getAdapter().getItem(1)).color, fill(grid.getChildAt(1)));
		// a view scrolled off is handed back for another position
		grid.getAdapter().getView(1, first, grid).performClick();
		assertEquals("forest", prefs.getString("selected_noise_key", null));
		assertEquals(1, prefs.getInt("selected_noise_no", -1));
	}

	@Test
	public void unreadableSoundIsNotShownAsPlayingAndPlayerIsReleased() throws Exception {
		MainActivity main = AppStart.mainScreen();
		ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse("android.resource://" + app.getPackageName() + "/" + R.raw.sound_sea)), new IOException());
		grid(main, "sea").getChildAt(0).performClick();
		idle();
		assertFalse(main.musicService.playing);
		assertNull(notification());
		MediaPlayer player = ReflectionHelpers.getField(main.musicService, "mediaPlayer");
		main.musicService.onDestroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).getState());
	}

	@Test
	public void playButtonPausesAndPlays() throws Exception {
		MainActivity main = AppStart.mainScreen();
		main.playButton.performClick();
		idle();
		main.playButton.performClick();
		assertFalse(main.musicService.playing);
		assertNull(notification());
		assertEquals(R.drawable.play_button_selector, resId(main.playButton.getDrawable()));
		PopupWindow tooltip = popup();
		assertTrue(tooltip.isShowing());
		assertEquals(main.getString(R.string.tooltip_timers), text(tooltip));
		tooltip.dismiss();
		main.playButton.performClick();
		idle();
		assertTrue(main.musicService.playing);
		assertNotNull(notification());
		assertEquals(R.drawable.pause_button_selector, resId(main.playButton.getDrawable()));
		main.playButton.performClick();
		assertFalse(main.musicService.playing);
		assertSame(tooltip, popup());
		assertFalse(tooltip.isShowing());
	}

	@Test
	public void volumeBarSetsMusicVolume() throws Exception {
		MainActivity main = AppStart.mainScreen();
		SeekBar bar = main.findViewById(R.id.volume_bar);
		AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
		int volume = audio.getStreamVolume(AudioManager.STREAM_MUSIC) == 3 ? 4 : 3;
		bar.setProgress(volume);
		assertEquals(volume, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void faqOpensFromMenu() throws Exception {
		MainActivity main = AppStart.mainScreen();
		shadowOf(main).clickMenuItem(R.id.action_faq);
		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(FaqWvActivity.class.getName(), next.getComponent().getClassName());
		InstrumentationRegistry.getInstrumentation().callActivityOnPause(main);
		assertTrue(prefs.getBoolean("display_trial", false));
		assertTrue(AppStart.open(next) instanceof FaqWvActivity);
		assertFalse(prefs.getBoolean("display_trial", true));
	}

	@Test
	public void backShowsExitDialog() throws Exception {
		MainActivity main = AppStart.mainScreen();
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals(main.getString(R.string.exit_question), shadowOf(dialog).getMessage().toString());
		assertEquals(main.getString(R.string.exit), dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertEquals(main.getString(R.string.dialog_cancel), dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
	}

	@Test
	public void customPageTooltipShowsOnce() throws Exception {
		MainActivity main = AppStart.mainScreen();
		ViewPager pager = main.findViewById(R.id.noises_pager);
		pager.setCurrentItem(5);
		idle();
		PopupWindow tooltip = popup();
		assertEquals(main.getString(R.string.tooltip_add_custom_noise), text(tooltip));
		assertFalse(prefs.getBoolean("is_first_time_int_custom", true));
		pager.setCurrentItem(0);
		pager.setCurrentItem(5);
		idle();
		assertSame(tooltip, popup());
	}

	@Test
	public void recordedSlotShowsLongPressHintOnce() throws Exception {
		MainActivity main = AppStart.mainScreen();
		prefs.edit().putString("babydreambox_1.3gp", "babydreambox_1.3gp").commit();
		Intent recorded = new Intent().putExtra("new_custom_noise_no", 1);
		main.onActivityResult(2, Activity.RESULT_OK, recorded);
		idle();
		PopupWindow hint = popup();
		assertEquals(main.getString(R.string.tooltip_long_press_to_edit_noise), text(hint));
		assertFalse(prefs.getBoolean("is_first_timer_in_custom_edit", true));
		main.onActivityResult(2, Activity.RESULT_OK, recorded);
		idle();
		assertSame(hint, popup());
	}

	@Test
	public void companionAppUnlocksFullVersion() throws Exception {
		Signature[] own = {new Signature("0a0b")};
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures = own;
		PackageInfo monitor = new PackageInfo();
		monitor.packageName = "com.eldalix.android.babymonitor3g";
		monitor.signatures = own;
		shadowOf(app.getPackageManager()).installPackage(monitor);
		Activity screen = AppStart.launch();
		assertTrue(screen instanceof MainActivity);
		assertFalse(screen.isFinishing());
		assertTrue(prefs.getBoolean("has_full_version", false));
		assertEquals("unlockedByB3G", Tracker.getSentHits().get(Tracker.getSentHits().size() - 1).get("label"));
	}
}
