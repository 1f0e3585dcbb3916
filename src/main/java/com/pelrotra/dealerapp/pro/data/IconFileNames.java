/*
 * Builds PNG file names for per-location action-bar icons and numbered icons.
 */
package com.pelrotra.dealerapp.pro.data;

public abstract class IconFileNames {
	public static String getLocationActionBarIconFileName(String locId){
		return "Loc" + locId + "ActionBarIcon.png";
	}

	public static String getIconFileName(int number){
		return "icon" + number + ".png";
	}
}
