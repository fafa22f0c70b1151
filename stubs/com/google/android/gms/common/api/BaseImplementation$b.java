// Stand-in for Play services' obfuscated BaseImplementation$b: receives a call's result.
package com.google.android.gms.common.api;

public interface BaseImplementation$b {

	void b(Object result);
}
