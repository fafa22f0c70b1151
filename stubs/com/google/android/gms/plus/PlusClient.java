// Stand-in for Play services' PlusClient (nothing in it is used; its listeners are beside it).
package com.google.android.gms.plus;

public class PlusClient {
}
