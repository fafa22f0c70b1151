/*
 * Records a custom sound from the microphone into one of six numbered 3GP slot files in the app's
 * files directory, plays it back, and reports the outcome to the calling screen. onCreate reads
 * the slot number and edit flag from the intent extras; in edit mode it points the static filePath
 * at the slot file and prepares it, so onPrepared shows the sound's length instead of playing it.
 * While recording or playing, runnables posted on the shared handler refresh the time label, and
 * the amplitude view polls the live recorder. finish() stops both media objects, stores filePath
 * in the default shared preferences under the slot's key and sets the result extras.
 */
package com.eldalix.android.babydreambox.activity;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.MenuItem;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.eldalix.android.babydreambox.AppUtils;
import com.eldalix.android.babydreambox.MyApp;
import com.eldalix.android.babydreambox.component.AmplitudeUpdater;
import com.eldalix.android.babydreambox.component.AmplitudeView;
import com.eldalix.android.babydreambox.component.RecorderCircleButton;
import com.eldalix.android.babydreambox.free.R;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

public class RecorderActivity extends ActionBarActivity implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {

	/**
	 * Horizontal distance the play and delete buttons slide out from the centre; onCreate
	 * recomputes it from the layout widths before any animation uses it.
	 */
	public float buttonOffset = 400;

	final Handler handler = new Handler();

	Runnable recordTicker = new RecordingTimeRunnable(this);

	TextView timeView;
	TextView statusView;
	AnticipateOvershootInterpolator interpolator;
	RecorderCircleButton recordButton;
	RecorderCircleButton playButton;
	RecorderCircleButton deleteButton;

	boolean isRecording;
	boolean hasRecording;
	boolean playbackActive;
	boolean isNoiseEdit;
	boolean deleteRequested;

	/** Duration of the currently recorded sound. */
	int recordedDuration = 0;

	AmplitudeView amplitudeView;

	/**
	 * Non-null only while a recording is prepared or running; startRecording's failure path and
	 * stopRecording both release it and set it back to null.
	 */
	public MediaRecorder recorder = null;
	/** The number of the custom noise being played or replaced. */
	int customSoundNumber;

	public static float maxAmplitude = 0x7FFF;

	/** Path of recorded sound file, or null of not recorded */
	static String filePath;
	/**
	 * Created once in onCreate and reused for every source by calling reset(); released only in
	 * onDestroy.
	 */
	public MediaPlayer player;
	/**
	 * Wall-clock start time in milliseconds; updateRecordingTime subtracts it from the current
	 * time, so it must be set before the first tick.
	 */
	long recordStartTime;

	/**
	 * True only from an edit-mode onCreate until the first onPrepared, which then shows the stored
	 * sound's length instead of starting playback.
	 */
	private boolean pendingDurationDisplay;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_recorder);

		MyApp.preferences.setDisplayTrial(false);

		ActionBar actionBar = getSupportActionBar();
		ColorDrawable colorDrawable = new ColorDrawable(getResources().getColor(
		  R.color.noises_background_color));
		actionBar.setBackgroundDrawable(colorDrawable);
		actionBar.setStackedBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.noises_background_color)));
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setDisplayShowHomeEnabled(false);

		actionBar.setElevation( 0 );

		deleteButton = ((RecorderCircleButton) findViewById(R.id.btn_delete));
		playButton = ((RecorderCircleButton) findViewById(R.id.btn_play));
		recordButton = ((RecorderCircleButton) findViewById(R.id.btn_record));
		deleteButton.setIconSized(R.drawable.delete, 10);
		playButton.setIconSized(R.drawable.play, 10);
		recordButton.setIconSized(R.drawable.mic, 4);
		// Example: a 200 px record button and a 130 px play button give 100 + (int)(130 / 1.3) =
		// 100 + 100 = 200 px; the record half uses integer division, so a 201 px button also gives
		// 100.
		buttonOffset = (recordButton.getLayoutParams().width) / 2 +
			(int)((playButton.getLayoutParams().width)/1.3);


		recordButton.setOnClickListener(new RecordToggleClickListener(this));

		playButton.setOnClickListener(new PlayRecordingClickListener(this));

		actionBar.setTitle(getString(R.string.create_new_sound));
		// filePath is static and outlives earlier instances; clearing it here keeps a previous
		// screen's path from being saved by this screen's finish().
		filePath = null;

		player = new MediaPlayer();
		player.setOnCompletionListener(this);

		interpolator = new AnticipateOvershootInterpolator(2);
		timeView = (TextView) findViewById(R.id.tv_record_time);

		statusView = (TextView) findViewById(R.id.tv_record_status);

		Bundle arguments = getIntent().getExtras();
		// getExtras() returns null when the intent carries no extras, so callers must always pass
		// a bundle; a missing slot number falls back to slot 0.
		customSoundNumber = arguments.getInt("custom_sound_number", 0);

		amplitudeView = new AmplitudeView(this);
		LinearLayout amplitudeContainer = (LinearLayout) findViewById(R.id.amplitudeContainer);
		amplitudeContainer.addView(amplitudeView);


    isNoiseEdit = arguments.getBoolean("is_noise_edit", false);
		pendingDurationDisplay = isNoiseEdit;

		if (isNoiseEdit) {
      // A slot number outside 0 to 5 matches no case and leaves filePath as the bare directory,
      // which is what preparePlayback then receives.
      filePath = getFilesDir().getPath() + "/";
			switch (customSoundNumber) {
				case 0:
					filePath += "babydreambox_0.3gp";
					break;
				case 1:
					filePath += "babydreambox_1.3gp";
					break;
				case 2:
					filePath += "babydreambox_2.3gp";
					break;
				case 3:
					filePath += "babydreambox_3.3gp";
					break;
				case 4:
					filePath += "babydreambox_4.3gp";
					break;
				case 5:
					filePath += "babydreambox_5.3gp";
					break;
			}
			preparePlayback(filePath);
		}

		if (isNoiseEdit) {
			actionBar.setTitle(getString(R.string.edit_custom_noise));

			statusView.setText(getString(R.string.tap_on_mic_current_erased));

			ObjectAnimator playButtonPosition = ObjectAnimator.ofFloat(playButton, "translationX",
              new float[]{0, -buttonOffset});
			// A 1 ms run puts the play and delete buttons at their spread-out positions at once,
			// the same layout onCompletion animates to over 300 ms.
			playButtonPosition.setDuration(1);
			playButtonPosition.setInterpolator(interpolator);

			playButtonPosition.start();

			ObjectAnimator deleteButtonPosition = ObjectAnimator.ofFloat(deleteButton, "translationX",
              new float[]{0, buttonOffset});
			deleteButtonPosition.setDuration(1);
			deleteButtonPosition.setInterpolator(interpolator);

			deleteButtonPosition.start();
		}

		deleteButton.setOnClickListener(new DeleteRecordingClickListener(this));
	}

	/** Shows the elapsed recording time and schedules the next update while recording. */
	void updateRecordingTime() {
		if (isRecording) {
			recordedDuration = (int) (System.currentTimeMillis() - recordStartTime);
			// Minutes and seconds are taken modulo the next unit: 75 000 ms gives 1 - 0 = 1 minute
			// and 75 - 60 = 15 seconds, so "01:15"; whole hours are dropped, so 3 900 000 ms shows
			// "05:00".
			String time = String.format("%02d:%02d",
					TimeUnit.MILLISECONDS.toMinutes(recordedDuration)
					- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(recordedDuration)),
					TimeUnit.MILLISECONDS.toSeconds(recordedDuration)
					- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(recordedDuration)));
			timeView.setText(getString(R.string.recording) + " " + time);
			handler.postDelayed(recordTicker, 1000);
		}
	}

	/** Shows the remaining playback time and schedules the next update while playing. */
	void updatePlaybackTime() {
		if (player != null && player.isPlaying()) {
			// Counts down: a 10 000 ms sound at position 2 500 ms leaves 7 500 ms, shown as
			// "00:07" because seconds are truncated.
			int remaining = player.getDuration() - player.getCurrentPosition();
			String time = String.format("%02d:%02d",
					TimeUnit.MILLISECONDS.toMinutes(remaining)
					- TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(remaining)),
					TimeUnit.MILLISECONDS.toSeconds(remaining)
					- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(remaining)));
			timeView.setText(getString(R.string.playing) + " " + time);
			handler.postDelayed(playbackTicker, 900);
		}
	}

	/** Starts recording into the current file path and starts the amplitude display. */
	void startRecording() {
		recorder = new MediaRecorder();
		recorder.setAudioSamplingRate(44100);
		recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
		// MediaRecorder needs this order: audio source before output format, format before output
		// file and encoder, then prepare() before start().
		recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
		recorder.setOutputFile(filePath);
		recorder.setAudioEncoder(MediaRecorder.AudioEncoder.DEFAULT);
		try {
			recorder.prepare();
			recorder.start();
		} catch (IOException e) {
			// Nothing is recorded: the recorder is freed and the time and level displays stay off.
			recorder.release();
			recorder = null;
			isRecording = false;
			return;
		}
		// The amplitude display starts once recording runs; its refresh runnable reads the
		// recorder.
		amplitudeView.resetBars();
		amplitudeView.running = true;
		amplitudeView.handler = new Handler();
		amplitudeView.updateTask = new AmplitudeUpdater(amplitudeView);
		amplitudeView.handler.postDelayed(amplitudeView.updateTask, 0);
	}

	final void stopRecording() {
		if (recorder != null) {
			try {
				// stop() throws IllegalStateException when nothing was recorded; the recorder is
				// then released all the same and isRecording keeps its value.
				recorder.stop();
				recorder.reset();
				recorder.release();
				recorder = null;
				isRecording = false;
			} catch (IllegalStateException e) {
				recorder.release();
				recorder = null;
			}
		}
		amplitudeView.running = false;
		amplitudeView.invalidate();
	}

	/** Appends the slot's file name to the directory path in filePath. */
	static void setFileName(String fileName) {
		// filePath must already hold the directory part; plain concatenation adds no separator.
		filePath += fileName;
	}

	/** Resets the level meter's bars. */
	void initMeters() {
		amplitudeView.resetBars();
	}


	/** Starts playback of this sound. */
	public final void preparePlayback(String sound) {
		// reset() returns the player to its idle state from any earlier state, which
		// setDataSource() requires; a null sound leaves it idle, and no onPrepared follows.
		player.reset();
		if (sound != null) {
			Uri soundUri = Uri.fromFile(new File(sound));
			try {
				player.setDataSource(getApplicationContext(), soundUri);
				player.setLooping(false);
				player.setOnPreparedListener(this);
				player.prepareAsync();
			} catch (IOException e) {
      }
		}
	}

	/** Marks the caller's list for refresh, so finish() returns delete_custom_noise. */
	void refreshList() {
		deleteRequested = true;
	}

	@Override
	public void finish() {
		Intent returnIntent = new Intent();

		if (player.isPlaying()) {
			player.stop();
		}
		stopRecording();

		SharedPreferences customSounds = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor customSoundsE = customSounds.edit();

		// Edit mode always has a path here; a new sound gets here only once something has set
		// filePath after onCreate cleared it. Slot numbers outside 0 to 5 store nothing, but the
		// commit still runs.
		if (filePath != null) {
			switch (customSoundNumber) {
				case 0:
					customSoundsE.putString("babydreambox_0.3gp", filePath);
					break;
				case 1:
					customSoundsE.putString("babydreambox_1.3gp", filePath);
					break;
				case 2:
					customSoundsE.putString("babydreambox_2.3gp", filePath);
					break;
				case 3:
					customSoundsE.putString("babydreambox_3.3gp", filePath);
					break;
				case 4:
					customSoundsE.putString("babydreambox_4.3gp", filePath);
					break;
				case 5:
					customSoundsE.putString("babydreambox_5.3gp", filePath);
					break;
			}

			//set return intend
			if (recordedDuration > 0) {
				returnIntent.putExtra("new_custom_noise_no", customSoundNumber);
				setResult(RESULT_OK, returnIntent);
			}

			customSoundsE.commit();
		}

		//set return intend
		if (deleteRequested) {
			returnIntent.putExtra("delete_custom_noise", true);
			setResult(RESULT_OK, returnIntent);
		}
		super.finish();
	}

	/**
	 * Callback when this sound's player is ready.
	 */
	@Override
	public void onPrepared(MediaPlayer player) {
		// Any later preparation starts playback and runs one playbackTicker tick directly, which
		// then reposts itself.
		if (!pendingDurationDisplay) {
			player.start();

			playbackActive = true;
			playbackTicker.run();
		} else {
			timeView.setText(getString(R.string.recorded)
					+ " "
					+ AppUtils.formatDuration(player.getDuration())
			);
			pendingDurationDisplay = false;
		}
	}

	Runnable playbackTicker = new PlaybackTimeRunnable(this);

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			// Routes the up arrow through back handling, which ends in finish() and so also saves
			// the slot and sets the result.
			onBackPressed();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * Runs when the player reaches the end of the sound: it clears both flags, frees any recorder,
	 * shows the recorded length and slides the play and delete buttons out over 300 ms.
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		isRecording = false;
		playbackActive = false;

		stopRecording();

		statusView.setText(getString(R.string.tap_on_mic_current_erased));


		timeView.setText(getString(R.string.recorded) + " " + AppUtils.formatDuration(recordedDuration));

		recordButton.setIconSized(R.drawable.mic, 4);

		recordButton.setOnClickListener(new RecordToggleClickListener(this));

		playButton.setOnClickListener(new PlayRecordingClickListener(this));

		ObjectAnimator playButtonPosition = ObjectAnimator.ofFloat(playButton, "translationX",
		  new float[]{0, -buttonOffset});
		playButtonPosition.setDuration(300);
		playButtonPosition.setInterpolator(interpolator);

		playButtonPosition.start();

		ObjectAnimator deleteButtonPosition = ObjectAnimator.ofFloat(deleteButton, "translationX",
		  new float[]{0, buttonOffset});
		deleteButtonPosition.setDuration(300);
		deleteButtonPosition.setInterpolator(interpolator);

		deleteButtonPosition.start();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Removing the tickers first keeps a pending update from calling the player after
		// release() below.
		handler.removeCallbacks(playbackTicker);
		handler.removeCallbacks(recordTicker);
		// Frees the media player and any recorder still held, as on a configuration change.
		stopRecording();
		player.release();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();

		MyApp.preferences.setDisplayTrial(false);

	}

}
