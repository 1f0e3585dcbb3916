/*
 * Plain holder of a manufacturer's name, sized images and logos, and arrays of location ids,
 * roadside contacts and feeds, all null until assigned.
 */
package com.pelrotra.dealerapp.pro.logic.models;

public final class Manufacturer {
	public String id;
	public String name;
	public String smallImageUrl;
	public String mediumImageUrl;
	public String largeImageUrl;
	public String logoMdpi;
	public String logoHdpi;
	public String logoXhdpi;
	public String logoXxhdpi;
	public String[] locationIds;
	public DealerContact[] roadsideNumbers;
	public SocialMediaFeed[] feeds;
}
