// Stand-in for Google Play services' ConnectionResult (not served by any registry): only the success code the app compares against.
package com.google.android.gms.common;

public class ConnectionResult {
	public static final int SUCCESS = 0;
}
