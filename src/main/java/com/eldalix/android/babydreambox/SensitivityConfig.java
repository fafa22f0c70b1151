/*
 * Mutable static tuning values. The level thresholds fall as the level number rises, from 10000 at
 * level 1 to 400 at level 5, and AppPreferences.getMicSensitivity chooses among them.
 */
package com.eldalix.android.babydreambox;

public final class SensitivityConfig {
	
	public static final byte[] keyBytes = { (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0,
		(byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0, (byte)0,
		(byte)0 };
	
	public static int defaultSensitivity = 2;
	public static int sensitivityLevel1 = 10000;
	public static int sensitivityLevel2 = 4000;
	public static int sensitivityLevel3 = 2500;
	public static int sensitivityLevel4 = 1000;
	public static int sensitivityLevel5 = 400;
}
