package com.pelrotra.dealerapp.pro.logic.models;

public final class Department {
	public String departmentId;
	public String type;
	public String name;
	public String hours;
	public String phoneNumber;
	public String address;
	public String emailAddress;
	public String emailFormat;
	public String formUrl;
	public String websiteUrl;
	public String phoneFieldText;
	public String messageFieldText;
	public String serviceTypes;
	public String customImage;
	public String customImageMid;
	public String customImageHigh;
	public String hideTitleOverlay;
}
