/*
 * Wraps the app's default SharedPreferences, looked up again through PreferenceManager on every
 * call using the held Context, so that Context must be set before any getter or setter runs.
 * Getters fall back to an empty string, 0 or false when a key was never written. Every writer
 * calls commit(), which writes synchronously, so a read straight after sees the new value.
 * getMicSensitivity builds on getInt and maps the stored level onto the SensitivityConfig
 * thresholds.
 */
package com.eldalix.android.babydreambox;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class AppPreferences {

    public static final CharSequence fadeOutTimeKey = "fadeouttime_name";

	/**
	 * Public and not final, so it can be swapped after construction; each accessor uses whatever
	 * Context it holds at call time.
	 */
	public Context context;
    
    public AppPreferences(Context context) {
		this.context = context;
	}
    
    // GETTERS ___________
    
    public final String getString(String key) {
        // A key stored under another type makes SharedPreferences throw ClassCastException here
        // instead of returning the fallback.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }

    public final int getInt(String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, 0);
    }
    
    public final boolean getBoolean(String key) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, false);
    }

// SETTERS ____________	
    
    public final void putInt(String key, int i) {
		SharedPreferences.Editor e = PreferenceManager.getDefaultSharedPreferences(context).edit();
		e.putInt(key, i);
		// The boolean that commit() returns to report success is ignored, so a failed write goes
		// unnoticed.
		e.commit();
    }
	
	/**
	 * Each value goes through putInt, so these are two separate commits, category first.
	 */
	public final void saveSelection(int noiseNo, int category) {
		putInt("selected_category", category);
		putInt("selected_noise_no", noiseNo);
	}

	public final boolean isFirstTimeStop() {
		// Returns false when the key has never been written.
		return getBoolean("is_first_time_stop");
	}

	public final void markFirstTimeStopShown() {
    	SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
    	editor.putBoolean("is_first_time_stop", false);
 		editor.commit();
	}

	public final void setHasInvalidLicence(boolean b) {
    	SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
    	editor.putBoolean("has_invalid_licence", b);
 		editor.commit();
	} 
	
	
	/**
	 * Stored level 3 gives 2500, and level 5 gives 400. Any level outside 1 to 5 leaves
	 * sensitivity at 0, including the 0 that getInt returns when nothing is saved.
	 */
	public final int getMicSensitivity() { // maps the stored level (1-5) to its sensitivity value

		int sensitivity = 0;
		int level = getInt("last_mic_sensitivity_settings");

		switch (level) {
		case 1:
			sensitivity = SensitivityConfig.sensitivityLevel1;
		    break;
		case 2:
			sensitivity = SensitivityConfig.sensitivityLevel2;
		    break;
		case 3:
			sensitivity = SensitivityConfig.sensitivityLevel3;
		    break;
		case 4:
			sensitivity = SensitivityConfig.sensitivityLevel4;
		    break;
		case 5:
			sensitivity = SensitivityConfig.sensitivityLevel5;
		    break;
		}
		
		if (level == 1) sensitivity = SensitivityConfig.sensitivityLevel1;
		if (level == 2) sensitivity = SensitivityConfig.sensitivityLevel2;
		if (level == 3) sensitivity = SensitivityConfig.sensitivityLevel3;
		if (level == 4) sensitivity = SensitivityConfig.sensitivityLevel4;
		if (level == 5) sensitivity = SensitivityConfig.sensitivityLevel5;
		
		return sensitivity;
	} 


	/**
	 * Only ever writes true.
	 */
	public final void markFullVersion() {
    	SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
    	editor.putBoolean("has_full_version", true);
 		editor.commit();
	} 

	
	public final void setDisplayTrial(boolean b) {
    	SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
    	editor.putBoolean("display_trial", b);
 		editor.commit();
	} 

}
