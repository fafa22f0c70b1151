// Stand-in for Play services' obfuscated plus.internal.h: the settings of a plus client.
package com.google.android.gms.plus.internal;

public class h {

	public final String accountName;
	public final String[] scopes;
	public final String[] actions;
	public final String[] extras;
	public final String packageName;
	public final String callingPackageName;
	public final String other;
	public final PlusCommonExtras commonExtras;

	public h(String accountName, String[] scopes, String[] actions, String[] extras, String packageName,
			String callingPackageName, String other, PlusCommonExtras commonExtras) {
		this.accountName = accountName;
		this.scopes = scopes;
		this.actions = actions;
		this.extras = extras;
		this.packageName = packageName;
		this.callingPackageName = callingPackageName;
		this.other = other;
		this.commonExtras = commonExtras;
	}
}
