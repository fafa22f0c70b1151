// Stand-in for Play services' ClientSettings: the account and scopes a client is built for.
package com.google.android.gms.common.internal;

public class ClientSettings {

	private final String accountName;
	private final String[] scopes;

	public ClientSettings(String accountName, String[] scopes) {
		this.accountName = accountName;
		this.scopes = scopes;
	}

	public String getAccountNameOrDefault() {
		// A missing name stays null here; the real one gives a default account name instead.
		return accountName;
	}

	public String[] getScopesArray() {
		return scopes;
	}
}
