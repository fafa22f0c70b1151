// Stand-in for Play services' PlusCommonExtras (nothing in it is used).
package com.google.android.gms.plus.internal;

public class PlusCommonExtras {
}
