/*
 * Reads apps.xml from the app's private file storage with a namespace-aware pull parser and turns
 * it into model objects: dealer locations with their nested sections, the departments of one
 * chosen location, the manufacturers, and app-wide settings. Each public method opens the file
 * itself and makes its own single pass, so they can be called in any order and none relies on
 * another's results. Each pass tracks where it is with boolean flags that are set on a section's
 * start tag and cleared on its end tag. It fills the current object from start tags and commits it
 * to a list on end tags. Parse and I/O errors are printed, and whatever was built up to that point
 * is returned.
 */
package com.pelrotra.dealerapp.pro.data.xml;

import android.content.Context;
import android.util.Log;

import com.pelrotra.dealerapp.pro.logic.models.Department;
import com.pelrotra.dealerapp.pro.logic.models.DealerContact;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.models.LinkItem;
import com.pelrotra.dealerapp.pro.logic.models.Manufacturer;
import com.pelrotra.dealerapp.pro.logic.models.ServiceAdvisor;
import com.pelrotra.dealerapp.pro.logic.models.SocialMediaFeed;
import com.pelrotra.dealerapp.pro.logic.models.ToolkitItem;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * This class contains methods for parsing the apps.xml file.
 */
public final class AppsXmlParser {

	/**
	 * Holds the list built by the most recent parseLocations call. Each call assigns a fresh list
	 * before parsing, so a list returned by an earlier call is left as it was.
	 */
	private static List locations;
	/**
	 * Holds the list built by the most recent parseManufacturers call and is replaced by a fresh
	 * list on each call, in the same way as locations.
	 */
	private static List manufacturers;

	/** Parses the locations from the given XML file. */
	public static List parseLocations(Context context) {
		// Declared outside the try so the finally block can reach it and close the stream whether
		// parsing succeeds or fails partway.
		FileInputStream fis = null;
		try {

			// These two flags split the document into the dealer location section and the
			// manufacturer section. A manufacturer's own locations element never switches the
			// location flag on, because the locations check below requires the manufacturer flag
			// to be off.
			boolean tempInManufacturers = false;
			boolean tempInLocations = false;

			// Assigned before the file is opened, so a missing file or an early parse error
			// returns an empty list rather than the previous call's result.
			locations = new ArrayList();

			// The location being filled. It is replaced on each location start tag and added to
			// the result only on that location's end tag.
			DealerSettings ds = new DealerSettings();

			// Each nested section has one working list and one current item. A list is replaced by
			// a new one when its section opens, so items from one location do not carry over into
			// the next. The matching in... flag steers child tags to that section's item until its
			// end tag clears the flag.
			List socialMediaFeedList = new ArrayList();
			List linkList = new ArrayList();
			List roadsideNumberList = new ArrayList();
			List toolkitItemList = new ArrayList();
			List departmentList = new ArrayList();
			List advisorList = new ArrayList();
			List disabledList = new ArrayList();
			SocialMediaFeed smf = new SocialMediaFeed();
			boolean inSocialMediaFeed = false;
			LinkItem li = new LinkItem();
			boolean inLink = false;
			DealerContact rdNumber = new DealerContact();
			boolean inRoadsideNumber = false;
			ToolkitItem toolkitItem = new ToolkitItem();
			boolean inToolkitItem = false;
			Department dept = new Department();
			boolean inDept = false;
			ServiceAdvisor advisor = new ServiceAdvisor();
			boolean inAdvisor = false;
			boolean inDisabled = false;

			// With namespace awareness on, getName() returns the local element name without any
			// prefix, and that is what every name comparison below matches against.
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();

			// openFileInput reads from the app's private files directory. When apps.xml is absent
			// it throws FileNotFoundException, which is an IOException and is caught below.
			fis = context.openFileInput("apps.xml");
			// An InputStreamReader built without a charset uses the platform default, which on
			// Android is UTF-8.
			xpp.setInput(new InputStreamReader(fis));

			int eventType = xpp.getEventType();
			// Every event passes through this loop, including the text and end tags of elements
			// whose values are read. The next() at the bottom advances from whatever event the
			// branches left the parser on.
			while (eventType != XmlPullParser.END_DOCUMENT) {

				// Start tags are handled in two independent steps. This chain opens sections and
				// creates fresh objects, and the block below stores element values. Both steps can
				// act on the same tag.
				if (eventType == XmlPullParser.START_TAG) {
					if (!tempInManufacturers && xpp.getName().equalsIgnoreCase("locations")) {
						tempInLocations = true;
					} else if (!tempInManufacturers && tempInLocations && xpp.getName().equalsIgnoreCase("location")) {
						// A location counts only while inside the locations section and outside
						// manufacturers, so location elements in the manufacturer section never
						// start a new DealerSettings.
						ds = new DealerSettings();						
					} else if (tempInLocations && xpp.getName().equalsIgnoreCase("social_media_feeds")) {
						socialMediaFeedList = new ArrayList();
						inSocialMediaFeed = true;
					} else if (tempInLocations && xpp.getName().equalsIgnoreCase("social_media_feed")) {
						smf = new SocialMediaFeed();
					} else if (xpp.getName().equalsIgnoreCase("manufacturers")) {
						tempInManufacturers = true;
					} else if (xpp.getName().equalsIgnoreCase("links")) {
						linkList = new ArrayList();
						inLink = true;
					} else if (xpp.getName().equalsIgnoreCase("location_roadside_numbers")) {
						roadsideNumberList = new ArrayList();
						inRoadsideNumber = true;
					} else if (xpp.getName().equalsIgnoreCase("toolkit_items")) {
						toolkitItemList = new ArrayList();
						inToolkitItem = true;
					} else if (xpp.getName().equalsIgnoreCase("departments")) {
						departmentList = new ArrayList();
						inDept = true;
					} else if (xpp.getName().equalsIgnoreCase("service_advisors")) {
						advisorList = new ArrayList();
						inAdvisor = true;
					} else if (xpp.getName().equalsIgnoreCase("disabled_features")) {
						disabledList = new ArrayList();
						inDisabled = true;
					}
					// Values are read only inside the locations section. The DealerSettings tags
					// are tried first, and the section branches at the end are reached only when
					// none of them matches. That is why several DealerSettings checks carry guards
					// such as !inDept.
					if (tempInLocations) {
						if (xpp.getName().equalsIgnoreCase("location_id")) { // DealerSettings
							// Each value is read by stepping once with next(). For an element with
							// text, the parser lands on the TEXT event and getText() returns that
							// text. For an empty element, it lands on the end tag and getText()
							// returns null. The loop's own next() then moves past that event.
							xpp.next();
							ds.id = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("actual_location_id")) {
							xpp.next();
							// Missing or empty text is normalised to an empty string, so this
							// field never ends up null when its tag is present.
							if (xpp.getText() != null && xpp.getText().length() > 0) {
								ds.actualLocationId = xpp.getText();
							} else {
								ds.actualLocationId = "";
							}
						} else if (xpp.getName().equalsIgnoreCase("inventory_id")) {
							xpp.next();
							if (xpp.getText() != null && xpp.getText().length() > 0) {
								ds.inventoryId = xpp.getText();
							} else {
								ds.inventoryId = "";
							}
						} else if (xpp.getName().equalsIgnoreCase("manufacturer_ids")) {
							xpp.next();
							ds.manufacturerIds = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("background_style")) {
							xpp.next();
							ds.backgroundStyle = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("button_theme")) {
							xpp.next();
							ds.buttonTheme = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("override_manufacturer_roadside_numbers")) {
							xpp.next();
							// Only missing text or the word false, in any letter case, gives
							// false. Any other text, such as true, TRUE, 1 or yes, gives true.
							if (xpp.getText() == null || xpp.getText().equalsIgnoreCase("false")) {
								ds.overrideManufacturerRoadsideNumbers = false;
							} else {
								ds.overrideManufacturerRoadsideNumbers = true;
							}
						} else if (xpp.getName().equalsIgnoreCase("initial_screen")) {
							xpp.next();
							// Integer.valueOf throws NumberFormatException for non-numeric text
							// and also for null. An empty element or text such as two is therefore
							// printed and leaves initialScreen unchanged, while the text 3 sets it
							// to 3.
							try {
								ds.initialScreen = Integer.valueOf(xpp.getText());
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}
						} else if (xpp.getName().equalsIgnoreCase("cell_background_style")) {
							xpp.next();
							ds.themeSuffix = xpp.getText();
						} else if (!inLink && !tempInManufacturers && !inDept && !inToolkitItem && !inRoadsideNumber && xpp.getName().equalsIgnoreCase("name")) {
							xpp.next();
							ds.name = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("slogan")) {
							xpp.next();
							ds.slogan = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("main_phone")) {
							xpp.next();
							ds.mainPhone = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("main_address")) {
							xpp.next();
							ds.address = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("main_email")) {
							xpp.next();
							ds.mainEmail = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("main_email_format")) {
							xpp.next();
							ds.mailType = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("reply_to_address")) {
							xpp.next();
							ds.replyToAddress = xpp.getText();
						} else if (!inDept && xpp.getName().equalsIgnoreCase("website_url")) {
							xpp.next();
							ds.websiteUrl = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("max_price_interval")) {
							xpp.next();
							ds.maxPriceInterval = xpp.getText();							
						} else if (xpp.getName().equalsIgnoreCase("mileage_text_override")) {
							xpp.next();
							ds.mileageUnit = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("inventory_override_url")) {
							xpp.next();
							ds.inventoryUrl = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("new_sales_inventory_fallback")) {
							xpp.next();
							ds.newInventoryUrl = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("used_sales_inventory_fallback")) {
							xpp.next();
							ds.usedInventoryUrl = xpp.getText();							
						} else if (xpp.getName().equalsIgnoreCase("vehicle_history_report_url")) {
							xpp.next();
							ds.historyUrl = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("dealer_logo")) {// DealerSettings
							xpp.next();
							// The null check keeps this field's previous value when the element is
							// empty. Unguarded fields such as slogan are overwritten with null in
							// the same case.
							if (xpp.getText() != null) {
								ds.iconMdpi = xpp.getText();
							}
						} else if (xpp.getName().equalsIgnoreCase("dealer_logo_mid")) {
							xpp.next();
							if (xpp.getText() != null) {
								ds.iconHdpi = xpp.getText();
							}
						} else if (xpp.getName().equalsIgnoreCase("dealer_logo_high")) {
							xpp.next();
							if (xpp.getText() != null) {
								ds.iconXhdpi = xpp.getText();
							}
						} else if (xpp.getName().equalsIgnoreCase("dealer_logo_xhigh")) {
							xpp.next();
							if (xpp.getText() != null) {
								ds.iconXxhdpi = xpp.getText();
							}
						} else if (xpp.getName().equalsIgnoreCase("action_bar_icon_mid")) {
							xpp.next();
							if (xpp.getText() != null) {
								ds.logoMdpi = xpp.getText();
							}
						} else if (xpp.getName().equalsIgnoreCase("action_bar_icon_high")) {
							xpp.next();
							if (xpp.getText() != null) {
								ds.logoHdpi = xpp.getText();
							}
						} else if (xpp.getName().equalsIgnoreCase("action_bar_icon_xhigh")) {
							xpp.next();
							if (xpp.getText() != null) {
								ds.logoXhdpi = xpp.getText();
							}
						} else if (xpp.getName().equalsIgnoreCase("action_bar_icon_xxhigh")) {
							xpp.next();
							if (xpp.getText() != null) {
								ds.logoXxhdpi = xpp.getText();
							}
						} else if (xpp.getName().equalsIgnoreCase("about_us_image")) {
							xpp.next();
							if (xpp.getText() != null) {
								ds.aboutUsImageMdpi = xpp.getText();
							}
						} else if (xpp.getName().equalsIgnoreCase("about_us_image_mid")) {
							xpp.next();
							if (xpp.getText() != null) {
								ds.aboutUsImageHdpi = xpp.getText();
							}
						} else if (xpp.getName().equalsIgnoreCase("about_us_image_high")) {
							xpp.next();
							if (xpp.getText() != null) {
								ds.aboutUsImageXhdpi = xpp.getText();
							}
						} else if (xpp.getName().equalsIgnoreCase("custom_image") && !inDept) {
							xpp.next();
							if (xpp.getText() != null) {
								ds.smallImageUrl = xpp.getText();
							}
						} else if (xpp.getName().equalsIgnoreCase("custom_image_mid") && !inDept) {
							xpp.next();
							if (xpp.getText() != null) {
								ds.mediumImageUrl = xpp.getText();
							}
						} else if (xpp.getName().equalsIgnoreCase("custom_image_high") && !inDept) {
							xpp.next();
							if (xpp.getText() != null) {
								ds.largeImageUrl = xpp.getText();
							}
						} else if (xpp.getName().equalsIgnoreCase("custom_header")) {
							xpp.next();
							if (xpp.getText() != null) {
								ds.headerImageMdpi = xpp.getText();
							}
						} else if (xpp.getName().equalsIgnoreCase("custom_header_mid")) {
							xpp.next();
							if (xpp.getText() != null) {
								ds.headerImageHdpi = xpp.getText();
							}
						} else if (xpp.getName().equalsIgnoreCase("custom_header_high")) {
							xpp.next();
							if (xpp.getText() != null) {
								ds.headerImageXhdpi = xpp.getText();
							}
						} else if (xpp.getName().equalsIgnoreCase("main_button_order")) {
							xpp.next();
							ds.mainButtonOrder = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("phone_field_text") && !inDept) {
							xpp.next();
							ds.phoneFieldText = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("message_field_text") && !inDept) {
							xpp.next();
							ds.messageFieldText = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("service_field_text")) {
							xpp.next();
							ds.serviceFieldText = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("website_field_text")) {
							xpp.next();
							ds.websiteFieldText = xpp.getText();						
						} else if (xpp.getName().equalsIgnoreCase("roadside_field_text")) {
							xpp.next();
							ds.roadsideFieldText = xpp.getText();						
						} else if (xpp.getName().equalsIgnoreCase("about_text")) {
							xpp.next();
							ds.aboutText = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("vehicle_request_flag")) {
							xpp.next();
							ds.transportationType = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("inventory_button_order_override")) {
							xpp.next();
							if (xpp.getText() != null) {
								ds.buttons = xpp.getText();
							}
						} else if (xpp.getName().equalsIgnoreCase("offerlogix_id")) {
							xpp.next();
							ds.offerLogixSources = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("default_location")) {
							xpp.next();
							ds.defaultFlag = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("hide_vin_from_display")) {
							xpp.next();
							ds.hiddenVinType = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("background_image")) {
							xpp.next();
							ds.backgroundImage = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("tint_color")) {
							xpp.next();
							if (xpp.getText() != null) {
								// Trimmed so that whitespace or line breaks around the value in
								// the file, such as a value written on its own indented line, do
								// not end up in the stored color string.
								ds.accentColor = xpp.getText().trim();
							}
						} else if (xpp.getName().equalsIgnoreCase("main_menu_override")) {
							xpp.next();
							ds.mainMenuUrl = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("currency_symbol")) {
							xpp.next();
							ds.setCurrencySymbol(xpp.getText());
						} else if (inSocialMediaFeed) { //SocialMediaFeed
							if (xpp.getName().equalsIgnoreCase("site")) {
								xpp.next();
								smf.key = xpp.getText();
							} else if (xpp.getName().equalsIgnoreCase("url") && !inLink && !inToolkitItem) {
								xpp.next();
								smf.url = xpp.getText();
							}
						} else if (inLink) { //LinkItem 
							// A link start tag begins a fresh LinkItem. The LinkItem is committed
							// to linkList on the matching link end tag.
							if (xpp.getName().equalsIgnoreCase("link")) {
								li = new LinkItem();
							} else if (xpp.getName().equalsIgnoreCase("id") && !inToolkitItem && !inSocialMediaFeed && !tempInManufacturers) {
								xpp.next();
								li.id = xpp.getText();
							} else if (xpp.getName().equalsIgnoreCase("link_type")) {
								xpp.next();
								li.type = xpp.getText();
							} else if (xpp.getName().equalsIgnoreCase("type_of_icon")) {
								xpp.next();
								li.iconSource = xpp.getText();
							} else if (xpp.getName().equalsIgnoreCase("icon")) {
								xpp.next();
								if	(xpp.getText() != null) {
									li.iconMdpi = xpp.getText();
								}
							} else if (xpp.getName().equalsIgnoreCase("icon_mid")) {
								xpp.next();
								if (xpp.getText() != null) {
									li.iconHdpi = xpp.getText();
								}
							} else if (xpp.getName().equalsIgnoreCase("icon_high")) {
								xpp.next();
								if (xpp.getText() != null) {
									li.iconXhdpi = xpp.getText();
								}
							} else if (xpp.getName().equalsIgnoreCase("manufacturer_icon_id")) {
								xpp.next();
								li.manufacturerId = xpp.getText();
							} else if (xpp.getName().equalsIgnoreCase("name")) {
								xpp.next();
								li.name = xpp.getText();
							} else if (xpp.getName().equalsIgnoreCase("url") && !inSocialMediaFeed && !inToolkitItem) {
								xpp.next();
								li.url = xpp.getText();
							}
						} else if (inRoadsideNumber && tempInLocations) { //RoadsideNumber 
							// Each roadside entry is filled through DealerContact setters. The
							// setters are called even when the element is empty, in which case
							// they receive null.
							if (xpp.getName().equalsIgnoreCase("location_roadside_number")) {
								rdNumber = new DealerContact();							
							} else if (xpp.getName().equalsIgnoreCase("name")) {
								xpp.next();
								rdNumber.setName(xpp.getText());
							} else if (xpp.getName().equalsIgnoreCase("number")) {
								xpp.next();
								rdNumber.setNumber(xpp.getText());
							} else if (xpp.getName().equalsIgnoreCase("id")) {
								xpp.next();
								rdNumber.setId(xpp.getText());
							} else if (xpp.getName().equalsIgnoreCase("type_of_icon")) {
								xpp.next();
								rdNumber.setIconSource(xpp.getText());
							} else if (xpp.getName().equalsIgnoreCase("icon")) {
								xpp.next();
								rdNumber.setIcon(xpp.getText());
							} else if (xpp.getName().equalsIgnoreCase("icon_mid")) {
								xpp.next();
								rdNumber.setIconMid(xpp.getText());
							} else if (xpp.getName().equalsIgnoreCase("icon_high")) {
								xpp.next();
								rdNumber.setIconHigh(xpp.getText());
							} else if (xpp.getName().equalsIgnoreCase("manufacturer_icon_id")) {
								xpp.next();
								rdNumber.setManufacturerIconId(xpp.getText());
							}
						} else if (inToolkitItem) { //ToolkitItem
							// A toolkit item's name and type reach this branch because the earlier
							// name check excludes toolkit sections and DealerSettings reads no
							// type tag.
							if (xpp.getName().equalsIgnoreCase("toolkit_item")) {
								toolkitItem = new ToolkitItem();							
							} else if (xpp.getName().equalsIgnoreCase("type")) {
								xpp.next();
								toolkitItem.type = xpp.getText();
							} else if (xpp.getName().equalsIgnoreCase("position")) {
								xpp.next();
								toolkitItem.position = xpp.getText();
							} else if (xpp.getName().equalsIgnoreCase("name")) {
								xpp.next();
								toolkitItem.name = xpp.getText();
							} else if (xpp.getName().equalsIgnoreCase("icon_android")) {
								xpp.next();
								if (xpp.getText() != null) {
									toolkitItem.iconAndroid = xpp.getText();
								}
							} else if (xpp.getName().equalsIgnoreCase("icon_android_mid")) {
								xpp.next();
								if (xpp.getText() != null) {
									toolkitItem.iconAndroidMid = xpp.getText();
								}
							} else if (xpp.getName().equalsIgnoreCase("icon_android_high")) {
								xpp.next();
								if (xpp.getText() != null) {
									toolkitItem.iconAndroidHigh = xpp.getText();
								}
							} else if (xpp.getName().equalsIgnoreCase("icon_android_xhigh")) {
								xpp.next();
								if (xpp.getText() != null) {
									toolkitItem.iconAndroidXhigh = xpp.getText();
								}
							} else if (xpp.getName().equalsIgnoreCase("url") && !inLink && !inSocialMediaFeed) {
								xpp.next();
								toolkitItem.url = xpp.getText();
							}
						} else if (inDept) { //Department						
							// A department's website_url, custom_image variants, phone_field_text
							// and message_field_text reach this branch only because the
							// DealerSettings checks above are guarded against inDept.
							if (xpp.getName().equalsIgnoreCase("department")) {
								dept = new Department();							
							} else if (xpp.getName().equalsIgnoreCase("department_id")) {
								xpp.next();
								dept.id = xpp.getText();
							} else if (xpp.getName().equalsIgnoreCase("type")) {
								xpp.next();
								dept.type = xpp.getText();
							} else if (xpp.getName().equalsIgnoreCase("name")) {
								xpp.next();
								dept.name = xpp.getText();
							} else if (xpp.getName().equalsIgnoreCase("hours")) {
								xpp.next();
								dept.hours = xpp.getText();
							} else if (xpp.getName().equalsIgnoreCase("phone_number")) {
								xpp.next();
								dept.phone = xpp.getText();
							} else if (xpp.getName().equalsIgnoreCase("address")) {
								xpp.next();
								dept.address = xpp.getText();
							} else if (xpp.getName().equalsIgnoreCase("email_address")) {
								xpp.next();
								dept.email = xpp.getText();
							} else if (xpp.getName().equalsIgnoreCase("email_format")) {
								xpp.next();
								dept.emailFormat = xpp.getText();
							} else if (xpp.getName().equalsIgnoreCase("form_url")) {
								xpp.next();
								dept.url = xpp.getText();
							} else if (xpp.getName().equalsIgnoreCase("website_url")) {
								xpp.next();
								dept.websiteUrl = xpp.getText();
							} else if (xpp.getName().equalsIgnoreCase("phone_field_text")) {
								xpp.next();
								dept.phoneFieldText = xpp.getText();
							} else if (xpp.getName().equalsIgnoreCase("message_field_text")) {
								xpp.next();
								dept.messageLabel = xpp.getText();
							} else if (xpp.getName().equalsIgnoreCase("service_types")) {
								xpp.next();
								dept.serviceTypes = xpp.getText();
							} else if (xpp.getName().equalsIgnoreCase("custom_image")) {
								xpp.next();
								if (xpp.getText() != null) {
									dept.imageUrlMedium = xpp.getText();
								}
							} else if (xpp.getName().equalsIgnoreCase("custom_image_mid")) {
								xpp.next();
								if (xpp.getText() != null) {
									dept.imageUrlHigh = xpp.getText();
								}
							} else if (xpp.getName().equalsIgnoreCase("custom_image_high")) {
								xpp.next();
								if (xpp.getText() != null) {
									dept.imageUrlExtraHigh = xpp.getText();
								}
							} else if (xpp.getName().equalsIgnoreCase("hide_title_overlay")) {
								xpp.next();
								dept.hideTitleOverlay = xpp.getText();
							}
						} else if (inAdvisor) { //ServiceAdvisor						
							// Advisor tags carry an advisor_ prefix, so none of them is taken by
							// the DealerSettings checks above.
							if (xpp.getName().equalsIgnoreCase("service_advisor")) {
								advisor = new ServiceAdvisor();							
							} else if (xpp.getName().equalsIgnoreCase("advisor_id")) {
								xpp.next();
								advisor.setId(xpp.getText());
							} else if (xpp.getName().equalsIgnoreCase("advisor_name")) {
								xpp.next();
								advisor.setName(xpp.getText());
							} else if (xpp.getName().equalsIgnoreCase("advisor_phone")) {
								xpp.next();
								advisor.setPhone(xpp.getText());
							} else if (xpp.getName().equalsIgnoreCase("advisor_email")) {
								xpp.next();
								advisor.setEmail(xpp.getText());
							} else if (xpp.getName().equalsIgnoreCase("advisor_image")) {
								xpp.next();
								advisor.setImageUrl(xpp.getText());
							}
						} else if (inDisabled) {
							// Each type element inside disabled_features adds one string. Two type
							// elements with the texts a and b give the array {a, b} when the
							// section closes.
							if (xpp.getName().equalsIgnoreCase("type")) {
								xpp.next();
								disabledList.add(xpp.getText());
							}
						}
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					if (!tempInManufacturers && xpp.getName().equalsIgnoreCase("locations")) {
						tempInLocations = false;
					} else if (!tempInManufacturers && tempInLocations && xpp.getName().equalsIgnoreCase("location")) {
						// A location is added only when its end tag is reached, so a location cut
						// short by a parse error is not in the returned list.
						locations.add(ds);
					} else if (tempInLocations && xpp.getName().equalsIgnoreCase("social_media_feeds")) {
						// The array is built from the list once, when the section closes. It holds
						// the items added up to that moment.
						ds.socialLinks = toSocialMediaFeedArray(socialMediaFeedList);
						inSocialMediaFeed = false;
					} else if (tempInLocations && xpp.getName().equalsIgnoreCase("social_media_feed")) {
						socialMediaFeedList.add(smf);
					} else if (xpp.getName().equalsIgnoreCase("manufacturers")) {
						tempInManufacturers = false;
					} else if (xpp.getName().equalsIgnoreCase("link")) {
						linkList.add(li);
					} else if (xpp.getName().equalsIgnoreCase("links")) {
						ds.links = toLinkArray(linkList);
						inLink = false;						
					} else if (xpp.getName().equalsIgnoreCase("location_roadside_number")) {
						roadsideNumberList.add(rdNumber);
					} else if (xpp.getName().equalsIgnoreCase("location_roadside_numbers")) {
						ds.roadsideItems = toRoadsideNumberArray(roadsideNumberList);
						inRoadsideNumber = false;						
					} else if (xpp.getName().equalsIgnoreCase("toolkit_item")) {
						toolkitItemList.add(toolkitItem);
					} else if (xpp.getName().equalsIgnoreCase("toolkit_items")) {
						ds.toolkitItems = toToolkitItemArray(toolkitItemList);
						inToolkitItem = false;
					} else if (xpp.getName().equalsIgnoreCase("department")) {
						departmentList.add(dept);
					} else if (xpp.getName().equalsIgnoreCase("departments")) {
						ds.departments = toDepartmentArray(departmentList);
						inDept = false;
					} else if (xpp.getName().equalsIgnoreCase("service_advisor")) {
						advisorList.add(advisor);
					} else if (xpp.getName().equalsIgnoreCase("service_advisors")) {
						// The advisor list itself is stored rather than an array. A new list is
						// created on each service_advisors start tag, so no two locations share
						// one list.
						ds.serviceAdvisors = advisorList;
						inAdvisor = false;
					} else if (xpp.getName().equalsIgnoreCase("disabled_features")) {
						ds.disabledFeatures = toStringArray(disabledList);
						inDisabled = false;
					}
				}

				// Advancing here also steps past the TEXT or end-tag event that a value read above
				// left as the current event.
				eventType = xpp.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs on success and on failure alike. closeQuietly is called even when openFileInput
			// failed and fis was never assigned.
			AppUtils.closeQuietly(fis);
		}

		return locations;
	}

	/** Parses only the departments for the given location index. */
	public static List parseDepartments(Context context, int index) {

		// Collects the departments of the location at the zero-based position index, counting
		// location elements in document order outside the manufacturer section. For index 1, the
		// first location end tag raises currentIndex to 1, so the departments element of the
		// second location turns tempInDepartments on; the departments of every other location are
		// skipped. An index below zero, or past the last location, gives an empty list.
		boolean tempInDepartments = false;
		int currentIndex = 0;

		List list = new ArrayList();
		Department dept = new Department();
		FileInputStream fis = null;

		try {

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();

			fis = context.openFileInput("apps.xml");
			xpp.setInput(new InputStreamReader(fis));

			int eventType = xpp.getEventType();
			// Tracks the manufacturer section so that location end tags inside it do not advance
			// currentIndex.
			boolean tempInManufacturers = false;
			while (eventType != XmlPullParser.END_DOCUMENT) {

				if (eventType == XmlPullParser.START_TAG) {
					// The departments flag is set only for the chosen location. The file is still
					// read to the end after that location has passed.
					if (currentIndex == index && xpp.getName().equalsIgnoreCase("departments")) {
						Log.d("TEST", "In dept");
						tempInDepartments = true;
					} else if (tempInDepartments && xpp.getName().equalsIgnoreCase("department")) {
						dept = new Department();							
					} else if (xpp.getName().equalsIgnoreCase("manufacturers")) {
						tempInManufacturers = true;
					}
					// Fields are read only while the chosen location's departments are open and
					// outside manufacturers. Unlike parseLocations, this pass also reads the
					// secondary and tertiary website URLs and link1 to link3.
					if (tempInDepartments && currentIndex == index && !tempInManufacturers) {
						if (xpp.getName().equalsIgnoreCase("department")) {
							dept = new Department();							
						} else if (xpp.getName().equalsIgnoreCase("department_id")) {
							// This uses the same single next() step as parseLocations, giving the
							// element's text, or null when the element is empty.
							xpp.next();
							dept.id = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("type")) {
							xpp.next();
							dept.type = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("name")) {
							xpp.next();
							dept.name = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("hours")) {
							xpp.next();
							dept.hours = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("phone_number")) {
							xpp.next();
							dept.phone = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("address")) {
							xpp.next();
							dept.address = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("email_address")) {
							xpp.next();
							dept.email = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("email_format")) {
							xpp.next();
							dept.emailFormat = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("form_url")) {
							xpp.next();
							dept.url = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("website_url")) {
							xpp.next();
							dept.websiteUrl = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("secondary_website_url")) {
							xpp.next();
							dept.secondaryWebsite = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("tertiary_website_url")) {
							xpp.next();
							dept.tertiaryWebsite = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("link1")) {
							xpp.next();
							if (xpp.getText() != null) {
								dept.link1 = xpp.getText();
							}
						} else if (xpp.getName().equalsIgnoreCase("link2")) {
							xpp.next();
							if (xpp.getText() != null) {
								dept.link2 = xpp.getText();
							}
						} else if (xpp.getName().equalsIgnoreCase("link3")) {
							xpp.next();
							if (xpp.getText() != null) {
								dept.link3 = xpp.getText();
							}
						} else if (xpp.getName().equalsIgnoreCase("phone_field_text")) {
							xpp.next();
							dept.phoneFieldText = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("message_field_text")) {
							xpp.next();
							dept.messageLabel = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("service_types")) {
							xpp.next();
							dept.serviceTypes = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("custom_image")) {
							xpp.next();
							// The custom_image fields are assigned without a null check here, so
							// an empty element sets them to null.
							dept.imageUrlMedium = xpp.getText();
							Log.d("Parser", "custom_image = " + dept.imageUrlMedium);
						} else if (xpp.getName().equalsIgnoreCase("custom_image_mid")) {
							xpp.next();
							dept.imageUrlHigh = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("custom_image_high")) {
							xpp.next();
							dept.imageUrlExtraHigh = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("hide_title_overlay")) {
							xpp.next();
							dept.hideTitleOverlay = xpp.getText();
						}
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					// Closing the chosen location's departments turns collection off, so
					// department elements later in the file are not added.
					if (currentIndex == index && xpp.getName().equalsIgnoreCase("departments")) {
						tempInDepartments = false;
					} else if (tempInDepartments && xpp.getName().equalsIgnoreCase("department")) {
						// A department is added on its end tag only while collection is on.
						list.add(dept);
					} else if (xpp.getName().equalsIgnoreCase("manufacturers")) {
						tempInManufacturers = false;
					} else if (xpp.getName().equalsIgnoreCase("location") && !tempInManufacturers) {
						// Incremented after each location ends, so the departments inside location
						// k are read while currentIndex equals k.
						currentIndex++;
					}
				}

				eventType = xpp.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			AppUtils.closeQuietly(fis);
		}

		// Empty when the file is missing, when parsing fails before the chosen location, or when
		// the index matches no location.
		return list;		
	}

	/** Parses only the manufacturers. */
	public static List parseManufacturers(Context context) {
		FileInputStream fis = null;
		try {

			// Reads only the manufacturer section. The location, roadside and feed flags here
			// refer to each manufacturer's nested locations, roadside_numbers and news_feeds
			// elements, not to dealer locations.
			boolean tempInLocations = false;
			boolean tempInManufacturers = false;
			boolean inRoadsideNumber = false;
			boolean inNewsFeed = false;
			Manufacturer mf = new Manufacturer();
			DealerContact rdNumber = new DealerContact();
			SocialMediaFeed nf = new SocialMediaFeed();
			List locationNums = new ArrayList();
			List newsFeedList = new ArrayList();
			List roadsideNumList = new ArrayList();

			// Assigned before the file is opened, so a missing file returns an empty list.
			manufacturers = new ArrayList();
			
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();

			fis = context.openFileInput("apps.xml");
			xpp.setInput(new InputStreamReader(fis));

			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				if (eventType == XmlPullParser.START_TAG) {
					// The manufacturer section is recognised wherever it appears. Every tag before
					// it is ignored, because all the other checks require tempInManufacturers.
					if (xpp.getName().equalsIgnoreCase("manufacturers")) {
						tempInManufacturers = true;						
					} else if (tempInManufacturers && xpp.getName().equalsIgnoreCase("manufacturer")) {
						mf = new Manufacturer();
					} else if (tempInManufacturers && xpp.getName().equalsIgnoreCase("locations")) {
						// A manufacturer's locations element holds id elements, which are
						// collected as strings and stored as locationIds when the element closes.
						locationNums = new ArrayList();
						tempInLocations = true;
					} else if (tempInManufacturers && xpp.getName().equalsIgnoreCase("roadside_numbers")) {
						roadsideNumList = new ArrayList();
						inRoadsideNumber = true;
					} else if (tempInManufacturers && xpp.getName().equalsIgnoreCase("roadside_number")) {
						rdNumber = new DealerContact();
					} else if (tempInManufacturers && xpp.getName().equalsIgnoreCase("news_feeds")) {
						newsFeedList = new ArrayList();
						inNewsFeed = true;
					} else if (tempInManufacturers && xpp.getName().equalsIgnoreCase("news_feed")) {
						nf = new SocialMediaFeed();
					}
					if (tempInManufacturers) {
						// An id outside a manufacturer's locations list is the manufacturer's own
						// id. Inside that list this check fails, and the id is taken by the
						// locations branch below.
						if (!tempInLocations && xpp.getName().equalsIgnoreCase("id")) {
							xpp.next();
							mf.id = xpp.getText();
						} else if (!inRoadsideNumber && xpp.getName().equalsIgnoreCase("name")) {
							xpp.next();
							mf.name = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("icon")) {
							xpp.next();
							mf.smallImageUrl = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("icon_mid")) {
							xpp.next();
							mf.mediumImageUrl = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("icon_high")) {
							xpp.next();
							mf.largeImageUrl = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("action_bar_icon_mid")) {
							xpp.next();
							mf.logoMdpi = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("action_bar_icon_high")) {
							xpp.next();
							mf.logoHdpi = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("action_bar_icon_xhigh")) {
							xpp.next();
							mf.logoXhdpi = xpp.getText();
						} else if (xpp.getName().equalsIgnoreCase("action_bar_icon_xxhigh")) {
							xpp.next();
							mf.logoXxhdpi = xpp.getText();
						} else if (tempInLocations) { //manufacturer locations
							if (xpp.getName().equalsIgnoreCase("id")) {
								xpp.next();
								locationNums.add(xpp.getText());
							}
						} else if (inRoadsideNumber) {
							if (xpp.getName().equalsIgnoreCase("name")) {
								xpp.next();
								rdNumber.setName(xpp.getText());
							} else if (xpp.getName().equalsIgnoreCase("number")) {
								xpp.next();
								rdNumber.setNumber(xpp.getText());
							}
						} else if (inNewsFeed) {
							if (xpp.getName().equalsIgnoreCase("site")) {
								xpp.next();
								nf.key = xpp.getText();
							} else if (xpp.getName().equalsIgnoreCase("url")) {
								xpp.next();
								nf.url = xpp.getText();
							}
						}
					}
				} else if (eventType == XmlPullParser.END_TAG) {
					if (xpp.getName().equalsIgnoreCase("manufacturers")) {
						// Returning at the end of the manufacturer section skips the rest of the
						// file. The finally block still runs and closes the stream before the list
						// is handed back.
						return manufacturers;
					} else if (tempInManufacturers && xpp.getName().equalsIgnoreCase("manufacturer")) {
						manufacturers.add(mf);
					} else if (tempInManufacturers && xpp.getName().equalsIgnoreCase("locations")) {
						// Converted once, when the manufacturer's locations element closes. The
						// ids collected so far become the array.
						mf.locationIds = toStringArray(locationNums);
						tempInLocations = false;
					} else if (tempInManufacturers && xpp.getName().equalsIgnoreCase("roadside_number")) {
						roadsideNumList.add(rdNumber);
					} else if (tempInManufacturers && xpp.getName().equalsIgnoreCase("roadside_numbers")) {
						mf.roadsideNumbers = toRoadsideNumberArray(roadsideNumList);
						inRoadsideNumber = false;
					} else if (tempInManufacturers && xpp.getName().equalsIgnoreCase("news_feeds")) {
						mf.feeds = toSocialMediaFeedArray(newsFeedList);
						inNewsFeed = false;
					} else if (tempInManufacturers && xpp.getName().equalsIgnoreCase("news_feed")) {
						newsFeedList.add(nf);
					}
				}

				eventType = xpp.next();
			}

		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			AppUtils.closeQuietly(fis);
		}

		// Reached only when the document ends without a manufacturers end tag or when parsing
		// fails. The list then holds the manufacturers completed so far.
		return manufacturers;		
	}

	/** Parses only the AppConfig object. */
	public static AppConfig parseAppConfig(Context context) {

		// Created before the try, so an AppConfig is always returned. When the file cannot be
		// read, only the fields whose tags were reached are set.
		AppConfig ac = new AppConfig();
		FileInputStream fis = null;

		try {

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();

			fis = context.openFileInput("apps.xml");
			xpp.setInput(new InputStreamReader(fis));

			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {

				// Tags are matched by name anywhere in the document, with no section tracking, so
				// when a name appears more than once the last occurrence wins. For example, two
				// app_type elements with the texts A and B leave appType at B.
				if (eventType == XmlPullParser.START_TAG) {
					if (xpp.getName().equalsIgnoreCase("app_type")) {
						xpp.next();
						ac.appType = xpp.getText();
					} else if (xpp.getName().equalsIgnoreCase("base_background_style")) {
						xpp.next();
						ac.baseBackgroundStyle = xpp.getText();
					} else if (xpp.getName().equalsIgnoreCase("multiple_location_startup_screen")) {
						xpp.next();
						ac.companyName = xpp.getText();
					} else if (xpp.getName().equalsIgnoreCase("flurry_api_key_android")) {
						xpp.next();
						ac.flurryApiKeyAndroid = xpp.getText();
					} else if (xpp.getName().equalsIgnoreCase("bug_sense_api_key_android")) {
						xpp.next();
						ac.bugSenseApiKeyAndroid = xpp.getText();
					} else if (xpp.getName().equalsIgnoreCase("gan_account_id_android")) {
						xpp.next();
						ac.analyticsId = xpp.getText();
					} else if (xpp.getName().equalsIgnoreCase("extra_gan_account_ids")) {
						xpp.next();
						ac.secondaryAnalyticsIds = xpp.getText();
					} else if (xpp.getName().equalsIgnoreCase("gas_prices_url")) {
						xpp.next();
						ac.gasPricesUrl = xpp.getText();
					} else if (xpp.getName().equalsIgnoreCase("kbb_url")) {
						xpp.next();
						ac.kbbUrl = xpp.getText();
					}						
				} 

				// Advances past the text event left by a value read, or on to the next event
				// otherwise.
				eventType = xpp.next();

			}
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			AppUtils.closeQuietly(fis);
		}

		return ac;
	}

	// Convenience method for converting List to String[]
	private static String[] toStringArray(List stringList) {
		// Copies the list in order into a new array of exactly its size. An empty list gives a
		// zero-length array, and a null entry from an empty element stays null. A non-String
		// element throws ClassCastException, which the callers catch in their general Exception
		// clause.
		String[] strArray = new String[stringList.size()];
		for(int i=0;i<strArray.length;i++) {
			strArray[i] = (String) stringList.get(i);
		}
		return strArray;
	}

	// Convenience method for converting List to SocialMediaFeed[]
	private static SocialMediaFeed[] toSocialMediaFeedArray(List linkList) {
		// The array holds the same SocialMediaFeed objects as the list rather than copies, so
		// later changes to those objects show through both.
		SocialMediaFeed[] mArray = new SocialMediaFeed[linkList.size()];
		for(int i=0;i<mArray.length;i++) {
			mArray[i] = (SocialMediaFeed) linkList.get(i);
		}
		return mArray;
	}

	// Convenience method for converting List to LinkItem[]
	private static LinkItem[] toLinkArray(List linkList) {
		// As with the other helpers, the order is kept and the LinkItem objects are shared with
		// the list, not copied.
		LinkItem[] mArray = new LinkItem[linkList.size()];
		for(int i=0;i<mArray.length;i++) {
			mArray[i] = (LinkItem) linkList.get(i);
		}
		return mArray;
	}

	// Convenience method for converting List to ToolkitItem[]
	private static ToolkitItem[] toToolkitItemArray(List linkList) {
		// Copies in list order. An empty toolkit section gives a zero-length array rather than
		// null.
		ToolkitItem[] mArray = new ToolkitItem[linkList.size()];
		for(int i=0;i<mArray.length;i++) {
			mArray[i] = (ToolkitItem) linkList.get(i);
		}
		return mArray;
	}

	// Convenience method for converting List to Department[]
	private static Department[] toDepartmentArray(List linkList) {
		// Copies in list order. An empty departments section gives a zero-length array rather than
		// null.
		Department[] mArray = new Department[linkList.size()];
		for(int i=0;i<mArray.length;i++) {
			mArray[i] = (Department) linkList.get(i);
		}
		return mArray;
	}

	// Convenience method for converting List to RoadsideNumber[]
	private static DealerContact[] toRoadsideNumberArray(List linkList) {
		// Serves both location roadside numbers and manufacturer roadside numbers. It copies the
		// DealerContact references in list order.
		DealerContact[] mArray = new DealerContact[linkList.size()];
		for(int i=0;i<mArray.length;i++) {
			mArray[i] = (DealerContact) linkList.get(i);
		}
		return mArray;
	}
}
