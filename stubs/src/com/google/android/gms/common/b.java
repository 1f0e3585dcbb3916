// Stand-in for Google Play services' renamed client interface "b" (not served by any registry): a() connects, b() disconnects.
package com.google.android.gms.common;

public interface b {
	void a();

	void b();
}
