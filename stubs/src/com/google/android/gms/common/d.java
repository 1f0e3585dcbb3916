// Stand-in for Google Play services' renamed connection-failed listener "d" (not served by any registry).
package com.google.android.gms.common;

public interface d {
	void a(a_2 result);
}
