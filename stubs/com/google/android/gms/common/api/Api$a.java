// Stand-in for Play services' obfuscated Api$a: the client an Api$b builds (a marker here).
package com.google.android.gms.common.api;

public interface Api$a {
}
