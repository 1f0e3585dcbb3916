/*
 * Plain holder for a link entry; the three icon fields start empty, the others null.
 */
package com.pelrotra.dealerapp.pro.logic.models;

public final class LinkItem {
	public String id;
	public String type;
	public String iconSource;
	public String iconMdpi = "";
	public String iconHdpi = "";
	public String iconXhdpi = "";
	public String manufacturerId;
	public String name;
	public String url;
}
