// Stand-in for Play services' Plus.PlusOptions: alc holds the extra actions asked for.
package com.google.android.gms.plus;

import java.util.HashSet;
import java.util.Set;

public class Plus$PlusOptions {

	public final Set<String> alc = new HashSet<>();

	public Plus$PlusOptions() {
	}
}
