/*
 * Runs a bound Android service that plays one looping track at a time and keeps an ongoing
 * notification about it. playSound resets the player, posts the notification, builds a file or
 * raw-resource URI and prepares asynchronously, and onPrepared then starts playback. pausePlayback
 * may send an analytics event, pauses, and then either rewrites the notification for a running
 * sleep timer or noise monitor or removes it. The public fields currentSound, playing, sleepTimer
 * and noiseMonitor are shared with bound clients and session callbacks, and getActiveTimer chooses
 * the sleep timer over the monitor when both are set.
 */
package com.eldalix.android.babydreambox.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.IBinder;
import android.os.PowerManager;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.eldalix.android.babydreambox.MyApp;
import com.eldalix.android.babydreambox.activity.MainActivity;
import com.eldalix.android.babydreambox.playlist.Track;
import com.eldalix.android.babydreambox.audio.MonitorControl;
import com.eldalix.android.babydreambox.audio.PlaybackController;
import com.eldalix.android.babydreambox.audio.SoundMonitor;
import com.eldalix.android.babydreambox.audio.VolumeMediaPlayer;
import com.eldalix.android.babydreambox.free.R;

import java.io.File;
import java.io.IOException;

public class MusicService extends Service implements MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {

    /**
     * These mode values tell updateNotification whether to show monitor-state text or timer text.
     */
    private static int MODE_MONITOR = 100;
    private static int MODE_TIMER = 200;

    // Media player
    private VolumeMediaPlayer mediaPlayer;
    /**
     * Every client gets this binder from onBind, and through it the service object and its public
     * fields.
     */
    private final IBinder binder = new MusicServiceBinder(this);

    /**
     * This is the track last passed to playSound, and the session callbacks reuse it to restart
     * playback.
     */
    public Track currentSound;
    /**
     * This is set true before preparation starts and cleared on a setDataSource failure or on
     * pause.
     */
    public boolean playing = false;
    /**
     * When both are set, getActiveTimer returns sleepTimer, so noiseMonitor only drives the
     * notification when no sleep timer exists.
     */
    public PlaybackController sleepTimer;
    public SoundMonitor noiseMonitor;


    @Override
    public void onCreate() {
        super.onCreate();

        mediaPlayer = new VolumeMediaPlayer();
        // A partial wake lock keeps the CPU running during playback while the screen is off.
        mediaPlayer.setWakeMode(getApplicationContext(), PowerManager.PARTIAL_WAKE_LOCK);
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

        // prepareAsync in playSound relies on this listener, because onPrepared is what actually
        // starts playback.
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnCompletionListener(this);
        mediaPlayer.setOnErrorListener(this);

    }


    /**
     * Tears the monitor down step by step: stops its recorder, clears listening, tells the
     * callback it stopped, ends the session, then drops the reference so getActiveTimer falls back
     * to sleepTimer or null.
     */
    public final void releaseNoiseMonitor() {
        if (noiseMonitor != null) {
            SoundMonitor monitor = noiseMonitor;
            if (monitor.recorder != null) {
                monitor.recorder.stop();
                monitor.recorder.release();
            }
            monitor.listening = false;
            if (monitor.callback != null) {
                monitor.callback.onStopped();
                monitor.callback.showStatus("");
            }
            if (monitor.session != null) {
                monitor.session.onEnd();
            }
            // Removing both queued tasks keeps them from running against a monitor that is no
            // longer referenced.
            monitor.handler.removeCallbacks(monitor.statusTask);
            monitor.handler.removeCallbacks(monitor.listenTask);
            noiseMonitor = null;
        }
    }

    /**
     * Safe to call when no timer is set; otherwise stops it and clears the field so
     * getActiveTimer falls through to the noise monitor.
     */
    public final void releaseTimer() {
        if (sleepTimer != null) {
            sleepTimer.stop();
            sleepTimer = null;
        }
    }






    @Override
    public void onDestroy() {
        // Once released, the player can't be reused, so no playback method may run after this.
        mediaPlayer.release();
        super.onDestroy();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Returning false means onRebind is not called when clients bind again.
        return false;
    }


    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {

    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        // Swiping the app away only removes the notification; the player is not paused here.
        cancelNotification();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Returning false marks the error unhandled, so the player goes on to call onCompletion,
        // which is empty.
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        mp.start();
    }


    /**
     * Precondition: sound is non-null, because its name is read right away. reset returns the
     * player to idle so setDataSource is allowed even mid-playback.
     */
    public final void playSound(Track sound) {
        currentSound = sound;
        mediaPlayer.reset();
        showNotification(currentSound.name);
        Uri path;
        // Custom tracks are read from files under the app's files directory by their url; other
        // tracks are a raw resource.
        if (sound.custom) {
            // For example, url "rain.mp3" resolves to <filesDir>/rain.mp3.
            File soundFile = new File(getFilesDir().getPath() + "/" + sound.url);
            path = Uri.fromFile(soundFile);
        } else {
            path = Uri.parse("android.resource://" + getPackageName() + "/" + currentSound.noiseResId);
        }
        try {
            // Set before the data source is known to be valid, and cleared again when
            // setDataSource throws.
            playing = true;
            mediaPlayer.setDataSource(getApplicationContext(), path);
            mediaPlayer.setLooping(true);
            // This returns at once; failures during asynchronous preparation reach onError, not
            // this catch.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            playing = false;
            cancelNotification();
        }

    }

    /**
     * Show, update and cancel all share this id, so each call replaces or removes the same single
     * notification.
     */
    private int NOTIFICATION_ID = 888;


    void showNotification(String name) {

        Intent notificationIntent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing MainActivity forward instead of stacking a
        // new one.
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);


        Intent intent = new Intent("com.eldalix.android.whitenoise.service.AudioPlaybackReceiverStop");
        PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        Notification notification;

            // build() exists from API 16, while older releases use getNotification().
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification = new Notification.Builder(getApplicationContext())
                        .setContentTitle(getString(R.string.baby_dreambox))
                        .setContentText(getString(R.string.now_playing) + " " + name)
                        .setSmallIcon(R.drawable.ic_babydreambox_notification_icon)
                        .setContentIntent(pendingIntent).build();
            } else {
                notification = new Notification.Builder(getApplicationContext())
                        .setContentTitle(getString(R.string.baby_dreambox))
                        .setContentText(getString(R.string.now_playing) + " " + name)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.ic_babydreambox_notification_icon)
                        .getNotification();
            }
            // Assigning flags keeps only ONGOING_EVENT, which makes the notification
            // non-dismissable by the user.
            notification.flags = Notification.FLAG_ONGOING_EVENT;


            notificationManager.notify(NOTIFICATION_ID, notification);

    }

    /**
     * In monitor mode value picks the text: 1 listening, 0 and 2 paused, 3 noise detected; any
     * other value gives empty text. Timer mode shows the timer title and the track name.
     */
    private void updateNotification(String name, int value, int mode) {

        Intent notificationIntent = new Intent(this, MainActivity.class);
        notificationIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, notificationIntent, 0);
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);


        Intent intent = new Intent("com.eldalix.android.whitenoise.service.AudioPlaybackReceiverStop");
        PendingIntent pIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_CANCEL_CURRENT);

        Notification notification;
        String text = "";


        // For example, value 3 gives noise_detected, value 0 or 2 gives paused, and value 5 leaves
        // the text empty.
        if (mode == MODE_MONITOR) {
            if (value == 1) {
                text = getString(R.string.listening);
            }
            if (value == 0) {
                text = getString(R.string.paused);
            }
            if (value == 3) {
                text = getString(R.string.noise_detected);
            }
            if (value == 2) {
                text = getString(R.string.paused);
            }
        }
        // Timer mode ignores value and shows the timer title followed by the track name.
        if (mode == MODE_TIMER) {
            text = getString(R.string.classic_timer_text_title) + " - " + name;
        }

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                notification = new Notification.Builder(getApplicationContext())
                        .setContentTitle(getString(R.string.baby_dreambox))
                        .setContentText(text)
                        .setSmallIcon(R.drawable.ic_babydreambox_notification_icon)
                        .setContentIntent(pendingIntent).build();
            } else {
                notification = new Notification.Builder(getApplicationContext())
                        .setContentTitle(getString(R.string.baby_dreambox))
                        .setContentText(text)
                        .setContentIntent(pendingIntent)
                        .setSmallIcon(R.drawable.ic_babydreambox_notification_icon)
                        .getNotification();
            }
            notification.flags = Notification.FLAG_ONGOING_EVENT;


            notificationManager.notify(NOTIFICATION_ID, notification);

    }


    public final void cancelNotification() {
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancel(NOTIFICATION_ID);
    }


    /**
     * Nothing happens unless the player is playing, so playing and the notification are left
     * unchanged otherwise.
     */
    public final void pausePlayback() {


        if (mediaPlayer.isPlaying()) {
            // The position is in milliseconds, so a play is counted in analytics only after more
            // than ten seconds, labelled with the track key.
            if (mediaPlayer.getCurrentPosition() > 10000) {
                Tracker t = ((MyApp) getApplication()).getTracker();
                if (currentSound != null) {
                    t.send(new HitBuilders.EventBuilder()
                        .setCategory("playerAction")
                        .setAction("playedSound")
                        .setLabel(currentSound.key)
                        .build());
                }
            }
            mediaPlayer.pause();
            playing = false;

            NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);

            // A running timer or monitor keeps the notification showing its state; if currentSound
            // is null, the existing notification is left as it was.
            if (getActiveTimer() != null && getActiveTimer().isRunning()) {
                if (currentSound != null) {
                    if (getActiveTimer() instanceof SoundMonitor) {
                        updateNotification(currentSound.name, getActiveTimer().getState(), MODE_MONITOR);
                    }
                    if (getActiveTimer() instanceof PlaybackController) {
                        updateNotification(currentSound.name, getActiveTimer().getState(), MODE_TIMER);
                    }

                }
            } else {
                // With no running timer or monitor, the notification is removed while paused.
                notificationManager.cancel(NOTIFICATION_ID);
            }
        }
    }


    /**
     * Returns the sleep timer first, then the noise monitor, and null when neither is set.
     */
    public final MonitorControl getActiveTimer() {
        if (sleepTimer != null) {
            return sleepTimer;
        } else if (noiseMonitor != null) {
            return noiseMonitor;
        } else {
            return null;
        }

    }


}
