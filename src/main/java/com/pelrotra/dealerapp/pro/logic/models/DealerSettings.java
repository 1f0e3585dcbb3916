/*
 * Mutable holder of one dealer location's settings: mostly public strings read and written
 * directly, arrays and a list of related items, and a private currency symbol behind accessors.
 */
package com.pelrotra.dealerapp.pro.logic.models;

import java.util.List;

public final class DealerSettings {
	public String id;
	public String actualLocationId;
	public String inventoryId;
	public String manufacturerIds;
	public String backgroundStyle;
	public String buttonTheme;
	/**
	 * A primitive boolean, so it reads false until set, never null.
	 */
	public boolean overrideManufacturerRoadsideNumbers;
	/**
	 * Boxed Integer, so it stays null until set, unlike a plain int.
	 */
	public Integer initialScreen;
	public String themeSuffix;
	public String name;
	public String slogan;
	public String mainPhone;
	public String alternatePhone;
	public String address;
	public String mainEmail;
	public String mailType;
	public String replyToAddress;
	public String websiteUrl;
	public String maxPriceInterval;
	public String mileageUnit;
	public String inventoryUrl;
	public String newInventoryUrl;
	public String usedInventoryUrl;
	public String historyUrl;
	/**
	 * The icon, logo and image URL fields start as empty strings, so reads before assignment give
	 * "" rather than null; the other string fields start null.
	 */
	public String iconMdpi = "";
	public String iconHdpi = "";
	public String iconXhdpi = "";
	public String iconXxhdpi = "";
	public String logoMdpi = "";
	public String logoHdpi = "";
	public String logoXhdpi = "";
	public String logoXxhdpi = "";
	public String actionBarStyle;
	public String aboutUsImageMdpi = "";
	public String aboutUsImageHdpi = "";
	public String aboutUsImageXhdpi = "";
	public String smallImageUrl = "";
	public String mediumImageUrl = "";
	public String largeImageUrl = "";
	public String headerImageMdpi = "";
	public String headerImageHdpi = "";
	public String headerImageXhdpi = "";
	public String mainButtonOrder;
	public String phoneFieldText;
	public String messageFieldText;
	public String serviceFieldText;
	public String websiteFieldText;
	public String roadsideFieldText;
	public String aboutText;
	public String transportationType;
	/**
	 * Also starts as "" rather than null.
	 */
	public String buttons = "";
	public String offerLogixSources;
	public String defaultFlag;
	public String excludeFlag;
	public String hiddenVinType;
	public String backgroundImage;
	public String accentColor;
	public String mainMenuUrl;
	public String setting;
	/**
	 * The only field kept private; it is reached through setCurrencySymbol and getCurrencySymbol.
	 */
	private String currencySymbol;

	/**
	 * These arrays and the list stay null until assigned; serviceAdvisors is a raw List, so its
	 * element type is not checked.
	 */
	public SocialMediaFeed[] socialLinks;
	public LinkItem[] links;
	public DealerContact[] roadsideItems;
	public ToolkitItem[] toolkitItems;
	public Department[] departments;
	public List serviceAdvisors;
	public String[] disabledFeatures;

	public final void setCurrencySymbol(String currencySymbol) {
		this.currencySymbol = currencySymbol;
	}

	public final String getCurrencySymbol() {
		return currencySymbol;
	}
}
