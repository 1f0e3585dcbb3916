/*
 * A public-field record of one toolkit entry: the four icon fields start empty and the other
 * fields start null.
 */
package com.pelrotra.dealerapp.pro.logic.models;

public final class ToolkitItem {
	public String type;
	public String position;
	public String name;
	public String iconAndroid = "";
	public String iconAndroidMid = "";
	public String iconAndroidHigh = "";
	public String iconAndroidXhigh = "";
	public String url;
}
