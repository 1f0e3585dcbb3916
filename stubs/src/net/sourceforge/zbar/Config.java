// Stand-in for ZBar's Config (not served by any registry): the scan-density settings the app sets.
package net.sourceforge.zbar;

public final class Config {
	public static final int X_DENSITY = 1;
	public static final int Y_DENSITY = 2;
}
