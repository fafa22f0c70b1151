/*
 * Links the main activity to the music service once it binds. It stores the service, hands over
 * the selected sound and the timer listener, and sets the play button and animation to match
 * playback. When the full version is not marked and nothing is playing or timed, it looks for
 * companion packages signed like this app to unlock it; if still locked, it may open the trial
 * screen and close. Disconnecting clears the bound flag, resets the animation and detaches the
 * timer callback.
 */
package com.eldalix.android.babydreambox.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.preference.PreferenceManager;

import com.google.android.gms.analytics.HitBuilders;
import com.eldalix.android.babydreambox.MyApp;
import com.eldalix.android.babydreambox.free.R;
import com.eldalix.android.babydreambox.service.MusicServiceBinder;

import java.util.List;

final class MainServiceConnection implements ServiceConnection {
    final MainActivity activity;

    MainServiceConnection(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        // The binder is expected to be a MusicServiceBinder; any other binder makes this cast
        // throw.
        activity.musicService = ((MusicServiceBinder) service).service;
        activity.isBound = true;
        activity.musicService.currentSound = activity.selectedSound;
        if (activity.musicService.getActiveTimer() != null) {
            activity.musicService.getActiveTimer().setCallback(activity.statusListener);
        }
        if (activity.musicService.playing) {
            activity.playButton.setImageResource(R.drawable.pause_button_selector);
            activity.animationView.startAnimation(activity.playAnimation);
        } else {
            activity.playButton.setImageResource(R.drawable.play_button_selector);
        }

        // The unlock check runs only when no sound is playing and no timer is active, so a session
        // already under way is not cut off by the trial screen.
        if (MyApp.preferences.getBoolean("has_full_version") == false && (activity.musicService == null || (activity.musicService != null && !activity.musicService.playing && activity.musicService.getActiveTimer() == null))) {
            // Kontrola jestli je nainstalovana BabyMonitor, unlock nebo plna verze se spravnym certifikatem
            MainActivity ma = activity;
            Context mc = activity.getApplicationContext();
            PackageManager pm = mc.getPackageManager();
            final List<PackageInfo> packages = pm.getInstalledPackages(512);
            // Every installed package is checked and the loop does not stop at a match; a package
            // counts only when its name matches and the signature check against this app returns
            // 0.
            for (PackageInfo pInfo : packages) {
                if (pInfo.packageName.equals("com.eldalix.android.babymonitor3g") && (pm.checkSignatures(mc.getPackageName(), pInfo.packageName) == 0)) {
                    MyApp.preferences.markFullVersion();
                    MyApp.preferences.markFullVersion();
                    ((MyApp) ma.getApplication()).getTracker()
                            .send(new HitBuilders.EventBuilder().setCategory("waitingEvents").setAction("dreamboxUnlocked").setLabel("unlockedByB3G").build());
                } else if (pInfo.packageName.equals("com.eldalix.android.babydreambox.unlock") && (pm.checkSignatures(mc.getPackageName(), pInfo.packageName) == 0)) {
                    MyApp.preferences.markFullVersion();
                    MyApp.preferences.markFullVersion();
                    ((MyApp) ma.getApplication()).getTracker()
                            .send(new HitBuilders.EventBuilder().setCategory("waitingEvents").setAction("dreamboxUnlocked").setLabel("unlockedByUnlock").build());
                } else if (pInfo.packageName.equals("com.eldalix.android.babydreambox.full") && (pm.checkSignatures(mc.getPackageName(), pInfo.packageName) == 0)) {
                    MyApp.preferences.markFullVersion();
                }
            }

            /*
             * show the trial screen if the full version
             * is still not unlocked
             */
            if (MyApp.preferences.getBoolean("has_full_version") == false) {
                // first_launch still holds its old value here, because it is written only after
                // this block.
                if (MyApp.preferences.getBoolean("display_trial")
                        || MyApp.preferences.getBoolean("first_launch") == false) {
                    ma.startActivity(new Intent(ma, TrialActivity.class));
                    ma.finish();
                }
            }
        }

        // Runs on every connection, including one that has just opened the trial screen and
        // finished.
        PreferenceManager.getDefaultSharedPreferences(MyApp.preferences.context).edit()
                .putBoolean("first_launch", true).commit();
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        activity.isBound = false;
        activity.playAnimation.reset();
        // Detaching the callback stops the timer from reporting to this activity's listener while
        // unbound; musicService itself is still referenced.
        if (activity.musicService.getActiveTimer() != null) {
            activity.musicService.getActiveTimer().setCallback(null);
        }
    }
}
