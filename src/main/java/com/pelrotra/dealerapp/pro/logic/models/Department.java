/*
 * Plain holder of one department's contact details, web links and image URLs; url, the three link
 * fields, messageLabel and the three image URLs start empty, and every other field starts null.
 */
package com.pelrotra.dealerapp.pro.logic.models;

public final class Department {
	public String id;
	public String type;
	public String name;
	public String hours;
	public String phone;
	public String address;
	public String email;
	public String emailFormat;
	public String url = "";
	public String websiteUrl;
	public String secondaryWebsite;
	public String tertiaryWebsite;
	public String link1 = "";
	public String link2 = "";
	public String link3 = "";
	public String phoneFieldText;
	public String messageLabel = "";
	public String serviceTypes;
	public String imageUrlMedium = "";
	public String imageUrlHigh = "";
	public String imageUrlExtraHigh = "";
	public String hideTitleOverlay;
}
