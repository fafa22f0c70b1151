// Stand-in for appcompat-v7's ActionBarActivity: a support-v4 FragmentActivity whose
// "support" action bar is the platform action bar of the activity's theme.
package android.support.v7.app;

import android.support.v4.app.FragmentActivity;

public class ActionBarActivity extends FragmentActivity {

	private ActionBar supportActionBar;

	/** The platform action bar, wrapped; null when the theme has none. */
	public ActionBar getSupportActionBar() {
		if (supportActionBar == null) {
			android.app.ActionBar platform = getActionBar();
			if (platform != null) {
				supportActionBar = new ActionBar(platform);
			}
		}
		return supportActionBar;
	}

	/** Must be called before setContentView, as requestWindowFeature. */
	public boolean supportRequestWindowFeature(int featureId) {
		return requestWindowFeature(featureId);
	}
}
