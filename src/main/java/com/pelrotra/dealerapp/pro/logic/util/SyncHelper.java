/*
 * Builds URL-encoded forms, posts them to the server named by R.string.appcenter, and parses its
 * XML replies with a pull parser. Every form starts from baseData's api_key and bundle_id, and
 * dropOffData adds the customer, selected dealer, device token and vehicle for both drop-off
 * calls. post buffers each reply and gives null on an I/O failure; readTags turns a reply into the
 * first text of chosen elements, leaving null for anything it can't read. The customer id kept in
 * UserPrefs, "0" without a profile, is sent with most forms and is replaced from the reply by
 * syncCustomerData.
 */
package com.pelrotra.dealerapp.pro.logic.util;

import android.content.Context;
import android.util.Log;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.BufferedHttpEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Keeps the App Center in step with the user: profile, device, notification settings, garage
 * vehicles and drop-off requests. The static calls block and belong on a background thread;
 * syncVehicle starts its own.
 */
public class SyncHelper {

	/**
	 * Only getSyncId reads this field; syncVehicle uses the context passed to it instead.
	 */
	final Context context;

	public SyncHelper(Context context) {
		this.context = context;
	}

	/** The customer id the vehicles are synced under; "0" when there is no profile yet. */
	public String getSyncId() {
		// It is read fresh from UserPrefs on each call, so it shows an id that syncCustomerData
		// stored just before.
		return UserPrefs.getCustomerId(context);
	}

	/** Uploads a garage vehicle in the background. */
	public void syncVehicle(final Vehicle vehicle, final Context context) {
		// The form is built on the caller's thread before the new thread starts, so the vehicle's
		// values are captured at call time and later edits to the vehicle are not sent.
		final List<NameValuePair> data = baseData(context);
		data.add(new BasicNameValuePair("customer_id", UserPrefs.getCustomerId(context)));
		data.add(new BasicNameValuePair("name", vehicle.getVehicleName()));
		data.add(new BasicNameValuePair("vin", vehicle.getVin()));
		data.add(new BasicNameValuePair("year", vehicle.getYear()));
		data.add(new BasicNameValuePair("make", vehicle.getMake()));
		data.add(new BasicNameValuePair("model", vehicle.getModel()));
		data.add(new BasicNameValuePair("trim", vehicle.getTrim()));
		data.add(new BasicNameValuePair("a_code", vehicle.getACode()));
		data.add(new BasicNameValuePair("mileage", vehicle.getOdometer()));
		// The reply entity is discarded, so a failure shows only in post's debug log.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The name tells this thread apart in thread dumps and debuggers.
				Thread.currentThread().setName("SyncHelper - syncVehicle");
				post(context, "/api/customer_vehicles/sync_vehicle", data);
			}
		}).start();
	}

	/** Sends the profile; a customer id in the reply is stored as the user's. */
	public static void syncCustomerData(Context context) {
		List<NameValuePair> data = baseData(context);
		data.add(new BasicNameValuePair("customer_id", UserPrefs.getCustomerId(context)));
		data.add(new BasicNameValuePair("first_name", UserPrefs.getFirstName(context)));
		data.add(new BasicNameValuePair("last_name", UserPrefs.getLastName(context)));
		data.add(new BasicNameValuePair("phone", UserPrefs.getPhone(context)));
		data.add(new BasicNameValuePair("email", UserPrefs.getEmail(context)));
		data.add(new BasicNameValuePair("contact_preference", String.valueOf(UserPrefs.getContactPreference(context))));
		// A selected dealer is needed here, because the form takes its id.
		data.add(new BasicNameValuePair("location_id", DealerHelper.getSelectedDealer(context).id));
		data.add(new BasicNameValuePair("preferred_location", String.valueOf(UserPrefs.getPreferredLocation(context))));
		data.add(new BasicNameValuePair("device_token", UserPrefs.getRegId(context)));

		// Takes the first customer_id element of the reply. When post returned null, readTags
		// yields a null entry and the stored id stays as it was.
		String customerId = readTags(post(context, "/api/customers/sync_customer", data), "customer_id")[0];
		// A missing or empty id never overwrites the stored one, so a failed sync keeps "0" or the
		// earlier id.
		if (customerId != null && customerId.length() > 0) {
			UserPrefs.setCustomerId(context, customerId);
		}
	}

	/** Sends the profile again, e.g. after the preferred location changed. */
	public static void updateCustomerData(Context context) {
		// Uses the same form and endpoint as syncCustomerData.
		syncCustomerData(context);
	}

	/** Ties this device's push registration to the customer; the body of the reply is "true" on success. */
	public static HttpEntity requestCustomerIdUpdate(Context context) {
		// ApiClient.migrateProfile calls this only once the customer id is no longer "0". The
		// result is post's buffered entity, or null on an I/O failure.
		List<NameValuePair> data = baseData(context);
		data.add(new BasicNameValuePair("device_token", UserPrefs.getRegId(context)));
		data.add(new BasicNameValuePair("customer_id", UserPrefs.getCustomerId(context)));
		return post(context, "/api/apn_devices/update_customer_id", data);
	}

	/** The device's notification choices, "sales", "service" and "general" mapped to "true" or "false". */
	public static HashMap getNotificationSettings(Context context) {
		HashMap<String, String> settings = new HashMap<String, String>();
		// A GET request that carries the key, the bundle and the device token as query parameters.
		String url = context.getString(R.string.appcenter) + "/api/apn_devices/notification_settings.xml?api_key="
				+ context.getString(R.string.api_key) + "&bundle_id=" + context.getString(R.string.bundle_id)
				+ "&device_token=" + UserPrefs.getRegId(context);
		try {
			// The cast relies on getContent yielding a stream for this reply.
			InputStream in = (InputStream) new URL(url).getContent();
			String[] values;
			try {
				values = readTags(in, "sales", "service", "general");
			} finally {
				// Closed in finally, so the stream is released even when reading fails.
				in.close();
			}
			String[] keys = {"sales", "service", "general"};
			// values lines up with keys by index. A category missing from the reply is left out of
			// the map rather than stored as null, so an unreachable server yields an empty map.
			for (int i = 0; i < keys.length; i++) {
				if (values[i] != null) {
					settings.put(keys[i], values[i]);
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return settings;
	}

	/**
	 * Sets one notification category for this device; the reply and any failure are ignored.
	 */
	public static void updateNotificationSetting(Context context, String category, String value) {
		List<NameValuePair> data = baseData(context);
		data.add(new BasicNameValuePair("device_token", UserPrefs.getRegId(context)));
		data.add(new BasicNameValuePair("category", category));
		data.add(new BasicNameValuePair("value", value));
		post(context, "/api/apn_devices/update_notification_setting", data);
	}

	/** Asks the dealer to expect the vehicle without an appointment. */
	public static HttpEntity postDropOff(Context context, Vehicle vehicle) {
		List<NameValuePair> data = dropOffData(context, vehicle);
		// A drop_off_only of "true" tells this apart from sendDropOff, which posts to the same
		// path with "false" and the appointment fields.
		data.add(new BasicNameValuePair("drop_off_only", "true"));
		return post(context, "/api/vehicle_drop_offs/create_new_vehicle_drop_off", data);
	}

	/** Sends a service appointment made in the service guide; a non-zero vehicleDropOffId updates that one. */
	public static HttpEntity sendDropOff(Context context, Vehicle vehicle, String dateTimeType, String date,
			String time, String timePeriod, String rightNow, String comments, String couponCode,
			String vehicleDropOffId, ArrayList serviceItems, String odometer) {
		List<NameValuePair> data = dropOffData(context, vehicle);
		data.add(new BasicNameValuePair("drop_off_only", "false"));
		data.add(new BasicNameValuePair("date_time_type", dateTimeType));
		data.add(new BasicNameValuePair("date", date));
		data.add(new BasicNameValuePair("time", time));
		data.add(new BasicNameValuePair("time_period", timePeriod));
		data.add(new BasicNameValuePair("right_now", rightNow));
		data.add(new BasicNameValuePair("comments", comments));
		data.add(new BasicNameValuePair("coupon_code", couponCode));
		data.add(new BasicNameValuePair("drop_off_id", vehicleDropOffId));
		// The items are joined by AppUtils.joinList, and a null list sends an empty string.
		data.add(new BasicNameValuePair("service_items", serviceItems == null ? "" : AppUtils.joinList(serviceItems)));
		data.add(new BasicNameValuePair("odometer", odometer));
		String advisorId = DealerHelper.getSelectedCategory(context).getId();
		// An advisor id of "0" is sent as an empty string, so "0" becomes "" while "12" stays
		// "12". getSelectedCategory must return a category with a non-null id.
		data.add(new BasicNameValuePair("advisor_id", advisorId.equalsIgnoreCase("0") ? "" : advisorId));
		return post(context, "/api/vehicle_drop_offs/create_new_vehicle_drop_off", data);
	}

	/** The reply to a drop-off request as {success, drop_off_id}; an entry is null when absent. */
	public static String[] parseResponse(HttpEntity entity) {
		try {
			// The result follows the tag order, {success, drop_off_id}, and a null entity gives
			// {null, null}.
			return readTags(entity == null ? null : entity.getContent(), "success", "drop_off_id");
		} catch (IOException e) {
			e.printStackTrace();
			// The result keeps the same two-slot shape on failure, so callers can always index [0]
			// and [1].
			return new String[2];
		}
	}

	/** The vehicles the VIN decoder at the URL describes, one per trim and style. */
	public static ArrayList fetchVehicles(String url) throws IOException, XmlPullParserException {
		ArrayList<Vehicle> vehicles = new ArrayList<Vehicle>();
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();
		InputStream in = (InputStream) new URL(url).getContent();
		try {
		xpp.setInput(new InputStreamReader(in));
		// Fields go to the most recent <vehicle>, and tags before the first one are skipped.
		Vehicle vehicle = null;
		for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp.next()) {
			if (eventType != XmlPullParser.START_TAG) {
				continue;
			}
			String name = xpp.getName();
			// Each <vehicle> start tag appends a new Vehicle at once, and later elements fill it
			// in place. For example, two <vehicle> blocks, each with year and trim, give a list of
			// two.
			if (name.equals("vehicle")) {
				vehicle = new Vehicle();
				vehicles.add(vehicle);
			} else if (vehicle == null) {
				continue;
			} else if (name.equals("year")) {
				vehicle.setYear(xpp.nextText());
			} else if (name.equals("make")) {
				// The make is stored twice, as makeName and make; the model below is stored the
				// same way.
				vehicle.setMakeName(xpp.nextText());
				vehicle.setMake(vehicle.getMakeName());
			} else if (name.equals("model")) {
				vehicle.setModelName(xpp.nextText());
				vehicle.setModel(vehicle.getModelName());
			} else if (name.equals("model_id")) {
				vehicle.setModelId(xpp.nextText());
			} else if (name.equals("trim")) {
				// The trim text goes into both engine and trim.
				vehicle.setEngine(xpp.nextText());
				vehicle.setTrim(vehicle.getEngine());
			} else if (name.equals("style")) {
				// The style text is kept in the warranty field.
				vehicle.setWarranty(xpp.nextText());
			} else if (name.equals("style_id")) {
				// style_id goes into price and is copied into aCode, the style code that
				// ApiClient.needsMigration checks.
				vehicle.setPrice(xpp.nextText());
				vehicle.setACode(vehicle.getPrice());
			}
		}
		} finally {
			// The stream is closed whether or not parsing throws, and parse and I/O exceptions
			// pass on to the caller.
			in.close();
		}
		return vehicles;
	}

	/**
	 * Returns a fresh mutable list that callers append their own fields to.
	 */
	static List<NameValuePair> baseData(Context context) {
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("api_key", context.getString(R.string.api_key)));
		data.add(new BasicNameValuePair("bundle_id", context.getString(R.string.bundle_id)));
		return data;
	}

	/**
	 * Both postDropOff and sendDropOff use this to add the customer, the selected location, the
	 * device token and the vehicle's identity fields.
	 */
	static List<NameValuePair> dropOffData(Context context, Vehicle vehicle) {
		List<NameValuePair> data = baseData(context);
		data.add(new BasicNameValuePair("customer_id", UserPrefs.getCustomerId(context)));
		data.add(new BasicNameValuePair("location_id", DealerHelper.getSelectedDealer(context).id));
		data.add(new BasicNameValuePair("device_token", UserPrefs.getRegId(context)));
		data.add(new BasicNameValuePair("vehicle_name", vehicle.getVehicleName()));
		data.add(new BasicNameValuePair("vin", vehicle.getVin()));
		data.add(new BasicNameValuePair("year", vehicle.getYear()));
		data.add(new BasicNameValuePair("make", vehicle.getMake()));
		data.add(new BasicNameValuePair("model", vehicle.getModel()));
		data.add(new BasicNameValuePair("trim", vehicle.getTrim()));
		data.add(new BasicNameValuePair("a_code", vehicle.getACode()));
		return data;
	}

	/** POSTs the form to the App Center; the reply is buffered so it can be read on any thread. Null on failure. */
	static HttpEntity post(Context context, String path, List<NameValuePair> data) {
		// A new client is made for each request, and its connection manager is shut down in
		// finally on success and failure alike.
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpPost httpPost = new HttpPost(context.getString(R.string.appcenter) + path);
			// The form values are URL-encoded as UTF-8 in the request body.
			httpPost.setEntity(new UrlEncodedFormEntity(data, "UTF-8"));
			HttpEntity entity = client.execute(httpPost).getEntity();
			// Buffering reads the whole body now, before finally shuts the connections down, so
			// callers can still read it later. A reply without a body gives null.
			return entity == null ? null : new BufferedHttpEntity(entity);
		} catch (IOException e) {
			// Only IOException is caught; the failure is logged at debug level and reported as
			// null.
			Log.d("SyncHelper", "POST " + path + " failed: " + e.getMessage());
			return null;
		} finally {
			client.getConnectionManager().shutdown();
		}
	}

	/**
	 * Adapts a reply entity: a null or unreadable entity gives an all-null array of tags.length
	 * entries.
	 */
	static String[] readTags(HttpEntity entity, String... tags) {
		try {
			return readTags(entity == null ? null : entity.getContent(), tags);
		} catch (IOException e) {
			e.printStackTrace();
			return new String[tags.length];
		}
	}

	/** The text of the first element of each given name in the XML, or null for one that is absent. */
	static String[] readTags(InputStream in, String... tags) {
		// One slot for each requested tag, in the same order, each null until its tag is found.
		String[] values = new String[tags.length];
		if (in == null) {
			return values;
		}
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			// The stream is not closed here; callers close their own.
			xpp.setInput(new InputStreamReader(in));
			for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp.next()) {
				if (eventType == XmlPullParser.START_TAG) {
					for (int i = 0; i < tags.length; i++) {
						// Names are matched ignoring case, and the first match wins: a filled slot
						// is never overwritten. With tags ("success", "drop_off_id"), a reply of
						// <r><success>true</success><drop_off_id>5</drop_off_id></r> gives
						// {"true", "5"}.
						if (values[i] == null && xpp.getName().equalsIgnoreCase(tags[i])) {
							values[i] = xpp.nextText();
							break;
						}
					}
				}
			}
		} catch (XmlPullParserException e) {
			// A parse error stops the scan but keeps the values found so far.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return values;
	}
}
