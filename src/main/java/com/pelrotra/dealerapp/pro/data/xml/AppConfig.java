package com.pelrotra.dealerapp.pro.data.xml;

import android.content.Context;

import com.pelrotra.dealerapp.R;

public final class AppConfig {

    // ============= Properties ========== //
    static AppConfig cachedSettings;

    public String appType;
    public String baseBackgroundStyle;
    public String companyName;
    public String flurryApiKeyAndroid;
    public String bugSenseApiKeyAndroid;
    public String analyticsId;
    public String secondaryAnalyticsIds;
    public String gasPricesUrl;
    public String kbbUrl;
    public String dealerName;

    // ============= Class Methods ======== //

    /**
     * Gets the dealer name.
     *
     * @param context A context.
     *
     * @return The dealer name or empty string if none.
     */
    public static String getDealerName(Context context) {

        // Check for cached settings
        if (cachedSettings == null) {
            cachedSettings = AppsXmlParser.parseAppConfig(context);
        }

        // Return the dealer name
        return cachedSettings.dealerName != null ? cachedSettings.dealerName : "";
    }

    /**
     * Gets analytics ID(s).
     *
     * @param context A context.
     *
     * @return An array of analytics id's.
     */
    public static String[] getAnalyticsIds(Context context) {

        // Check for cached settings
        if (cachedSettings == null) {
            cachedSettings = AppsXmlParser.parseAppConfig(context);
        }

        // Check for cached settings
        if (cachedSettings == null) {
            cachedSettings = AppsXmlParser.parseAppConfig(context);
        }

        // Get the primary analytics id
        String id = "";
        if (cachedSettings.analyticsId != null) {

            // The package name of the development build
            String prodPackage = "com.dealerapp.dev";

            // Check for installed app being test app
            String installedPackage = context.getResources().getString(R.string.bundle_id);
            id = installedPackage.equalsIgnoreCase(prodPackage) ? "UA-00000000-0" : cachedSettings.analyticsId;
        }

        // Check for cached settings
        if (cachedSettings == null) {
            cachedSettings = AppsXmlParser.parseAppConfig(context);
        }

        // Get the secondary analytics ids
        String[] ids;
        if (cachedSettings.secondaryAnalyticsIds != null) {
            ids = cachedSettings.secondaryAnalyticsIds.split(",");
        } else {
            ids = new String[] {};
        }

        // Setup the return parameter with correct size
        String[] combinedIds;
        if (ids.length > 0 && !ids[0].equalsIgnoreCase("")) {
            combinedIds = new String[ids.length + 1];
        } else {
            combinedIds = new String[1];
        }

        // Add the first item (the primary analytics id)
        combinedIds[0] = id;

        // Add the remaining secondary ids
        for (int i = 1; i < combinedIds.length; i++) {
            combinedIds[i] = ids[i - 1];
        }

        // Return value
        return combinedIds;

    }

    /**
     * Gets the company name.
     *
     * @param context A context.
     *
     * @return The company name, or empty string if none.
     */
    public static String getCompanyName(Context context) {

        // Check for cached settings
        if (cachedSettings == null) {
            cachedSettings = AppsXmlParser.parseAppConfig(context);
        }

        // Return the company name
        return cachedSettings.companyName != null ? cachedSettings.companyName : "";
    }

    /**
     * Gets the vehicle values (kbb) url.
     *
     * @param context A context.
     *
     * @return The kbb URL, or empty string if none.
     */
    public static String getKbbUrl(Context context) {

        // Check for cached settings
        if (cachedSettings == null) {
            cachedSettings = AppsXmlParser.parseAppConfig(context);
        }

        // Return the kbb url
        return cachedSettings.kbbUrl != null ? cachedSettings.kbbUrl : "";
    }

    /**
     * Gets the local gas prices url.
     *
     * @param context A context.
     *
     * @return The gas prices URL, or empty string if none.
     */
    public static String getGasPricesUrl(Context context) {

        // Check for cached settings
        if (cachedSettings == null) {
            cachedSettings = AppsXmlParser.parseAppConfig(context);
        }

        // Return the gas prices url
        return cachedSettings.gasPricesUrl != null ? cachedSettings.gasPricesUrl : "";
    }


    /**
     * Gets the session tracker key.
     *
     * @param context A context.
     *
     * @return The tracker key, or empty string if none.
     */
    public static String getTrackerKey(Context context) {

        // Check for cached settings
        if (cachedSettings == null) {
            cachedSettings = AppsXmlParser.parseAppConfig(context);
        }

        // Return the tracker key
        return cachedSettings.flurryApiKeyAndroid != null ? cachedSettings.flurryApiKeyAndroid : "";
    }

    /**
     * Checks to see if the app has more than one location.
     *
     * @param context A context.
     *
     * @return True if there is more than one location.
     */
    public static boolean hasMultipleLocations(Context context) {
        return DealerHelper.getDealers(context).size() > 1;
    }

    /**
     * Checks to see if default location is set.
     *
     * @param context A context.
     *
     * @return True if default location picker is being used, false if not.
     */
    public static boolean isDefaultLocation(Context context) {

        // Check for dummy company name (default location)
        String company = getCompanyName(context);
        return company.equals("default_location");

    }

}
