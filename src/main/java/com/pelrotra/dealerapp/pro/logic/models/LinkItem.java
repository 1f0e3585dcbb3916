package com.pelrotra.dealerapp.pro.logic.models;

public final class LinkItem {
	public String id;
	public String type;
	public String iconSource;
	public String icon;
	public String iconMid;
	public String iconHigh;
	public String manufacturerId;
	public String name;
	public String url;
}
