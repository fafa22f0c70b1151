// Stand-in for appcompat-v7's ActionBar: passes each call on to the platform action bar.
package android.support.v7.app;

import android.graphics.drawable.Drawable;

public class ActionBar {

	private final android.app.ActionBar platform;

	ActionBar(android.app.ActionBar platform) {
		this.platform = platform;
	}

	public void setDisplayHomeAsUpEnabled(boolean showHomeAsUp) {
		platform.setDisplayHomeAsUpEnabled(showHomeAsUp);
	}

	public void setDisplayShowHomeEnabled(boolean showHome) {
		platform.setDisplayShowHomeEnabled(showHome);
	}

	public void setTitle(CharSequence title) {
		platform.setTitle(title);
	}

	public void setBackgroundDrawable(Drawable d) {
		platform.setBackgroundDrawable(d);
	}

	public void setStackedBackgroundDrawable(Drawable d) {
		platform.setStackedBackgroundDrawable(d);
	}

	public void setElevation(float elevation) {
		platform.setElevation(elevation);
	}

	public void hide() {
		platform.hide();
	}
}
