// Stand-in for Google Play services' renamed connection callbacks "c" (not served by any registry): a() on connect, b() on disconnect.
package com.google.android.gms.common;

public interface c {
	void a();

	void b();
}
