/*
 * Waiting screen shown before the main screen: it hides the action bar, binds its views and, on
 * resume, sends a full-version user straight to the main screen. Otherwise it shows a five-second
 * wait text and posts a countdown runnable once per instance. The handlers open either the main
 * screen or the detail screen.
 */
package com.eldalix.android.babydreambox.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBarActivity;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.eldalix.android.babydreambox.MyApp;
import com.eldalix.android.babydreambox.free.R;

public class TrialActivity extends ActionBarActivity {

	@Bind(R.id.tv_timer) TextView tv_timer;
	@Bind(R.id.btn_ok) Button btn_ok;
	@Bind(R.id.tv_unlock_desc) TextView tv_unlock_desc;

	Handler handler = new Handler();
	int secondsLeft = 5;

	private Runnable countdown;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		supportRequestWindowFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

		getSupportActionBar().hide();

		setContentView(R.layout.activity_trial);

		ButterKnife.bind(this);

		tv_unlock_desc.setMovementMethod (LinkMovementMethod.getInstance());

		tv_unlock_desc.setOnClickListener(new B3gClickListener(this));


	}

	public void openMainActivity(View view) {
		MyApp.preferences.setDisplayTrial(false);

		Intent intent = new Intent(this, MainActivity.class);
		startActivity(intent);
		finish();
	}

	public void removeWaiting(View view) {
		startActivity(new Intent(this, TrialDetailActivity.class));
	}


	@Override
	protected void onResume() {
		super.onResume();

		new StringBuilder("FULL ").append(MyApp.preferences.getBoolean("has_full_version"));

		if (MyApp.preferences.getBoolean("has_full_version")) {
			Intent intent = new Intent(this, MainActivity.class);
			startActivity(intent);
			finish();
		}

		// Only the first resume starts the countdown; coming back from the detail screen does not
		// restart it.
		if (countdown == null) {
			secondsLeft = 5;
			btn_ok.setVisibility(View.GONE);
			tv_timer.setVisibility(View.VISIBLE);

			// With secondsLeft at 5, the plural form for 5 is chosen and 5 is passed as the format
			// argument, then joined with the wait text and the three dots.
			String seconds = getResources().getQuantityString(R.plurals.seconds_unlock, secondsLeft, secondsLeft);
			tv_timer.setText(getString(R.string.or_wait) + " " + seconds + getString(R.string.three_dots));

			countdown = new CountdownRunnable(this);
			// The first tick comes one second after the screen appears.
			handler.postDelayed(countdown, 1000);
		}
	}



	@Override
	protected void onPause() {
		super.onPause();
	}
}
