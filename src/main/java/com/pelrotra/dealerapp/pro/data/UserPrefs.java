/*
 * Reads and writes the user's profile, location choice, vehicle details, drop-off status and app
 * flags in one private SharedPreferences file named UserData. Each getter opens the file and
 * returns the stored value or a fixed default. Each setter goes through a put helper that opens an
 * editor, writes one key and commits. A getter and its setter must use the same key string, since
 * nothing else links them.
 */
package com.pelrotra.dealerapp.pro.data;

import android.content.Context;
import android.content.SharedPreferences;

public final class UserPrefs {
	/**
	 * Reassigned at the start of every method that uses them and read only right after, so no
	 * value carries between calls.
	 */
	private static SharedPreferences prefs;
	private static SharedPreferences.Editor editor;

	public static void setLocationSelected(Context context,
			int locationIdSelected) {
		putIntPref(context, "location_selected", locationIdSelected);
	}

	/**
	 * Falls back to 9999 when the key is absent. getLocationSelectedOrMinusOne reads the same key
	 * but falls back to -1, so callers pick the sentinel they test for.
	 */
	public static int getLocationSelected(Context context) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getInt("location_selected", 9999);
	}

	public static int getLocationSelectedOrMinusOne(Context context) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getInt("location_selected", -1);
	}

	/**
	 * Written under prefferedLocation, the exact key both preferred-location getters read.
	 */
	public static void setPreferredLocation(Context context,
			int preferredLocation) {
		putIntPref(context, "prefferedLocation", preferredLocation);
	}

	/**
	 * Defaults to 9999 when unset, like getLocationSelected.
	 */
	public static int getPreferredLocation(Context context) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getInt("prefferedLocation", 9999);
	}

	public static int getPreferredLocationOrDefault(Context context,
			int defaultValue) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getInt("prefferedLocation", defaultValue);

	}

	public static void setContactPreference(Context context, int preference) {
		putIntPref(context, "contactPreference", preference);
	}

	/**
	 * A stored 2 is reported as 0, so callers never see 2; for example, stored 1 returns 1, stored
	 * 2 returns 0, and unset returns 0.
	 */
	public static int getContactPreference(Context context) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		int toReturn = prefs.getInt("contactPreference", 0);
		switch (toReturn) {
		case 2:
			return 0;
		default:
			return toReturn;
		}
	}

	/**
	 * Empty when unset. MyWidgetProvider treats that, like any unrecognised value, as having no
	 * active drop-off.
	 */
	public static String getVdoStatus(Context context) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getString("vdoStatus", "");
	}

	/**
	 * The widget recognises confirming, confirmed, dropped_off, in_progress and ready_for_pickup,
	 * ignoring case; any other text shows its schedule-service prompt.
	 */
	public static void setVdoStatus(Context context, String status) {
		putStringPref(context, "vdoStatus", status);
	}

	public static void setCustomerId(Context context, String customerId) {
		putStringPref(context, "customerId", customerId);
	}

	/**
	 * Falls back to the string "0" rather than an empty string. getCustomerIdOrDefault reads the
	 * same key with a caller-chosen fallback.
	 */
	public static String getCustomerId(Context context) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getString("customerId", "0");
	}

	public static String getCustomerIdOrDefault(Context context,
			String defaultValue) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getString("customerId", defaultValue);
	}

	public static void setRegId(Context context, String registrationId) {
		putStringPref(context, "regId", registrationId);
	}

	public static String getRegId(Context context) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getString("regId", "");
	}

	public static void setUserName(Context context, String userName) {
		putStringPref(context, "userName", userName);
	}

	public static String getUserName(Context context) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getString("userName", "");
	}

	public static void setFirstName(Context context, String firstName) {
		putStringPref(context, "firstName", firstName);
	}

	public static String getFirstName(Context context) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getString("firstName", "");
	}

	/**
	 * Like the other OrDefault getters, this reads the same key as its plain twin but returns the
	 * caller's fallback instead of an empty string.
	 */
	public static String getFirstNameOrDefault(Context context,
			String defaultValue) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getString("firstName", defaultValue);
	}

	public static void setLastName(Context context, String lastName) {
		putStringPref(context, "lastName", lastName);
	}

	public static String getLastName(Context context) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getString("lastName", "");
	}

	public static String getLastNameOrDefault(Context context,
			String defaultValue) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getString("lastName", defaultValue);
	}

	public static void setEmail(Context context, String email) {
		putStringPref(context, "email", email);
	}

	public static String getEmail(Context context) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getString("email", "");
	}

	public static String getEmailOrDefault(Context context, String defaultValue) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getString("email", defaultValue);
	}

	public static void setPhone(Context context, String phone) {
		putStringPref(context, "phone", phone);
	}

	public static String getPhone(Context context) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getString("phone", "");
	}

	public static String getPhoneOrDefault(Context context, String defaultValue) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getString("phone", defaultValue);
	}

	public static void setYear(Context context, String year) {
		putStringPref(context, "year", year);
	}

	/**
	 * The year is kept as text, so an unset year reads as an empty string, not zero.
	 */
	public static String getYear(Context context) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getString("year", "");
	}

	public static void setMake(Context context, String make) {
		putStringPref(context, "make", make);
	}

	public static String getMake(Context context) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getString("make", "");
	}

	public static void setModel(Context context, String model) {
		putStringPref(context, "model", model);
	}

	public static String getModel(Context context) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getString("model", "");
	}

	/**
	 * Uses location_address, a key separate from the address key used by getAddress and
	 * setAddress.
	 */
	public static void setLocationAddress(Context context, String address) {
		putStringPref(context, "location_address", address);
	}

	public static void setPreferredServiceAdvisorId(Context context,
			String advisorId) {
		putStringPref(context, "prefferedServiceAdvisorId", advisorId);
	}

	public static String getPreferredServiceAdvisorIdOrDefault(Context context,
			String defaultValue) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getString("prefferedServiceAdvisorId", defaultValue);
	}

	/**
	 * The Boolean is unboxed inside putBooleanPref, so passing null throws a NullPointerException.
	 */
	public static void setAcceptsPushMessages(Context context, Boolean accepts) {
		putBooleanPref(context, "doesAcceptPushMessages", accepts);
	}

	/**
	 * False when the flag was never written, as with the other boolean flags here.
	 */
	public static boolean isNewLocIdSystem(Context context) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getBoolean("NewLocIdSystem", false);
	}

	public static void setNewLocIdSystem(Context context,
			Boolean isNewLocIdSystem) {
		putBooleanPref(context, "NewLocIdSystem", isNewLocIdSystem);
	}

	public static boolean isOfflineMode(Context context) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getBoolean("isOffLineMode", false);
	}

	public static void setOfflineMode(Context context, Boolean isOfflineMode) {
		putBooleanPref(context, "isOffLineMode", isOfflineMode);
	}

	public static boolean isDevDateSame(Context context) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getBoolean("isDevDateSame", false);
	}

	public static void setDevDateSame(Context context, Boolean devDateSame) {
		putBooleanPref(context, "isDevDateSame", devDateSame);
	}

	public static String getAddress(Context context) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getString("address", "");
	}

	public static void setAddress(Context context, String address) {
		putStringPref(context, "address", address);
	}

	public static String getCity(Context context) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getString("city", "");
	}

	public static void setCity(Context context, String city) {
		putStringPref(context, "city", city);
	}

	public static String getState(Context context) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getString("state", "");
	}

	public static void setState(Context context, String state) {
		putStringPref(context, "state", state);
	}

	public static String getZipcode(Context context) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getString("zipcode", "");
	}

	public static void setZipcode(Context context, String zipcode) {
		putStringPref(context, "zipcode", zipcode);
	}

	/**
	 * Stored exactly as given; no date format is checked.
	 */
	public static void setSplashScreenDate(Context context, String date) {
		putStringPref(context, "splashScreenDate", date);
	}

	public static String getSplashScreenDate(Context context) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getString("splashScreenDate", "");
	}

	/**
	 * Returns 0 when nothing has been stored; otherwise it returns whatever millisecond value the
	 * caller saved.
	 */
	public static long getLastRssDownloadInMillis(Context context) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getLong("lastRssDownloadInMillis", 0);
	}

	/**
	 * Writes inline because there is no long put helper; it follows the same open, edit and commit
	 * sequence.
	 */
	public static void setLastRssDownloadInMillis(Context context, long time) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putLong("lastRssDownloadInMillis", time);
		editor.commit();
	}

	public static String getLastFragmentOrDefault(Context context,
			String defaultValue) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		return prefs.getString("lastFragment", defaultValue);
	}

	/**
	 * Any name may be stored; getLastFragmentOrDefault returns the caller's fallback until one is
	 * saved.
	 */
	public static void setLastFragment(Context context, String lastFragment) {
		putStringPref(context, "lastFragment", lastFragment);
	}

	/**
	 * Public, unlike the string and boolean helpers, so other classes can store an int under any
	 * key in UserData. commit writes synchronously before returning.
	 */
	public static void putIntPref(Context context, String name, int value) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putInt(name, value);
		editor.commit();
	}

	/**
	 * Every string setter funnels through here with its own key.
	 */
	private static void putStringPref(Context context, String name, String value) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putString(name, value);
		editor.commit();
	}

	/**
	 * Takes a Boolean object so the setters' Boolean parameters pass straight through; the value
	 * is unboxed at putBoolean.
	 */
	private static void putBooleanPref(Context context, String name,
			Boolean value) {
		prefs = context.getSharedPreferences("UserData", Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putBoolean(name, value);
		editor.commit();
	}
}
