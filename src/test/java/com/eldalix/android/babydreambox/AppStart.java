package com.eldalix.android.babydreambox;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import com.eldalix.android.babydreambox.activity.MainActivity;
import com.eldalix.android.babydreambox.free.R;
import com.eldalix.android.babydreambox.service.MusicService;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowView;

/**
 * The start: Robolectric is the host, so this does the host's part (the service that binds hand
 * over, the media the player is given), starts the manifest's launcher and follows the screens it
 * opens. Run it with {@code mvn -B test -Dtest=AppStart}; it saves the first screen as
 * target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	/** Creates the music service and hands its binder to every bind, as Android would. */
	public static MusicService host() {
		Application app = RuntimeEnvironment.getApplication();
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(600000, 0));
		// as on a device, an endless view animation (the play button's pulse) advances only when drawn
		ShadowView.setUseRealViewAnimations(true);
		MusicService service = Robolectric.setupService(MusicService.class);
		shadowOf(app).setComponentNameAndServiceForBindService(
				new ComponentName(app, MusicService.class), service.onBind(null));
		return service;
	}

	/** Starts the activity an intent names and lets the main looper run what it posted. */
	public static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(type, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Follows the screens that a screen opens on its own, and returns the last one. */
	public static Activity follow(Activity screen) throws ClassNotFoundException {
		for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
			screen = open(next);
		}
		return screen;
	}

	/** Does the host's part, starts the launcher and returns the screen it leads to. */
	public static Activity launch() throws ClassNotFoundException {
		host();
		Application app = RuntimeEnvironment.getApplication();
		return follow(open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())));
	}

	/** The main screen as a new user reaches it: launch, wait out the trial screen, tap OK. */
	public static MainActivity mainScreen() throws ClassNotFoundException {
		Activity trial = launch();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		trial.findViewById(R.id.btn_ok).performClick();
		return (MainActivity) follow(trial);
	}

	public static void save(Activity screen, String name) throws Exception {
		View root = screen.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream(new File("target", name))) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	@Test
	public void start() throws Exception {
		Activity screen = launch();
		save(screen, "start.png");
		System.out.println("App started: " + screen.getClass().getSimpleName() + " shown, saved as target/start.png");
	}
}
