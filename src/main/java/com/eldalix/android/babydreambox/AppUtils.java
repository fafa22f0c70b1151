package com.eldalix.android.babydreambox;

import a.a.a.a.a.f;
import a.a.a.a.a.i;
import a.a.a.a.a.j;
import a.a.a.a.a.k;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;

import com.eldalix.android.babydreambox.free.R;

import java.util.concurrent.TimeUnit;

public final class AppUtils {

	/**
	 * This returns 0 when the app's own package cannot be found.
	 */
	public static int getVersionCode(Context ctx) { // Versions Holder (versionCode)

		int version = 0;
		try {
			PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			version = pInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			return version;
		}

		return version;
	}
	
	/**
	 * This returns an empty string when the package lookup fails.
	 */
	public static String getVersionName(Context ctx) { // Versions Holder (versionName)

		String version = "";
		try {
			PackageInfo pInfo = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(), 0);
			version = pInfo.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			return version;
		}

		return version;
	}
	
	public static float getScreenWidthDp(Activity ctx) {

		final Display display = ctx.getWindowManager().getDefaultDisplay();
        final DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);  
        float density  = ctx.getResources().getDisplayMetrics().density;

    	// This converts pixels to dp. For example, 1080 px at density 3.0 gives 360 dp.
    	float scrWidth = (float) metrics.widthPixels/ density;
		
		return scrWidth;
	}

	/**
	 * This shows only the minutes within the hour and the seconds within the minute, so hours are
	 * dropped. For example, 3,725,000 ms is 1 h 2 min 5 s, which prints as "02:05". Negative
	 * durations are not guarded against.
	 */
	public static String formatDuration(long duration) {

		return String.format("%02d:%02d", 
		        TimeUnit.MILLISECONDS.toMinutes(duration) - 
		        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(duration)), 
		        TimeUnit.MILLISECONDS.toSeconds(duration) - 
		        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(duration)));
		
	}

	public static void showToolTip(View targetView, String message, int toolTipId, Activity activity) {

		// Create the ToolTip object step by step
    	float padding = AppUtils.getScreenWidthDp(activity);
    	// The width is two thirds of the screen in dp, converted back to pixels. For example, 360
    	// dp becomes 240 dp, which is 720 px at density 3.
    	padding = padding / 3;
    	padding = padding * 2;
    	float density  = activity.getResources().getDisplayMetrics().density;
    	int width = (int) (padding * density);
		
        final f tooltip = f.a(activity);
    	i toolTip = new i(tooltip, toolTipId);
    	// This defines from where the tooltip will appear
    	toolTip.i = null;
    	// The Ui element on which you want to target
    	toolTip.c_3 = targetView;
    	// The direction of the tool-tip
    	toolTip.d_2 = k.BOTTOM;

    	// The close policy
    	toolTip.g = j.b;

    	// Whether or not to auto hide the tool tip
    	toolTip.h = 0;
    	
    	// The duration of the layout animation, could be zero
    	toolTip.p = 0;
    	// Delay to show the tooltip
    	toolTip.o = 0; 

    	// Adding custom background
    	toolTip.n = R.style.ToolTipLayoutCustomStyle;
    	
    	// The text to be displayed
    	toolTip.b_3 = message;	
    	toolTip.m = width;
	
    	// These checks must run after every field above is set, because they validate the finished
    	// builder.
    	if (toolTip.g == 0) 
    		throw new IllegalStateException("ClosePolicy cannot be null");
		
    	if (toolTip.i == null && toolTip.c_3 == null)
			throw new IllegalStateException("Target point or target view must be specified");
		
		// A centred gravity switches on the flag in l before the tooltip is shown.
		if (toolTip.d_2 == k.CENTER)
			toolTip.l = true;
	
		// The manager is held only weakly by the builder. If it has already gone, the tooltip is
		// silently not shown.
		final f d = toolTip.j.get();
		if (d != null) {
			f.a(d, toolTip);
		}
	}

	 
}
