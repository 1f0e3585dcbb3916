/*
 * Builds URL-encoded forms for the App Center and posts them. doInBackground assembles a service
 * appointment form from the stored user profile, the selected dealer, the vehicle and the caller's
 * params. send posts any such form and reads the reply's success flag. baseData supplies the two
 * fields every form starts with, and PaymentClient in this package uses both baseData and send.
 * send blocks on the network and must not run on the main thread; here it runs in the AsyncTask
 * worker, and onPostExecute receives its Boolean.
 */
package com.pelrotra.dealerapp.pro.data.dropoff;

import android.content.Context;
import android.os.AsyncTask;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Sends a service appointment request to the dealer's scheduler and hands a Boolean (accepted
 * or not) to onPostExecute. The params are, in order: Context, Vehicle, comments, service items
 * (joined), date/time type, date, time, time period, right now (Boolean), advisor id ("" for any)
 * and coupon code.
 */
public abstract class ResultTask extends AsyncTask {

	@Override
	protected Object doInBackground(Object[] params) {
		// Renames the worker thread so stack traces and thread dumps taken during this request
		// carry this label.
		Thread.currentThread().setName("ScheduleServiceGuideSummary - sendSchedulerRequest (AsyncTask)");
		// params[0] and params[1] must be a Context and a Vehicle; any other type fails the cast
		// with a ClassCastException before anything is sent.
		Context context = (Context) params[0];
		Vehicle vehicle = (Vehicle) params[1];
		List<NameValuePair> data = baseData(context);
		data.add(new BasicNameValuePair("customer_id", UserPrefs.getCustomerId(context)));
		data.add(new BasicNameValuePair("location_id", DealerHelper.getSelectedDealer(context).id));
		data.add(new BasicNameValuePair("first_name", UserPrefs.getFirstName(context)));
		data.add(new BasicNameValuePair("last_name", UserPrefs.getLastName(context)));
		data.add(new BasicNameValuePair("phone", UserPrefs.getPhone(context)));
		data.add(new BasicNameValuePair("email", UserPrefs.getEmail(context)));
		data.add(new BasicNameValuePair("vehicle_name", vehicle.getVehicleName()));
		data.add(new BasicNameValuePair("vin", vehicle.getVin()));
		data.add(new BasicNameValuePair("year", vehicle.getYear()));
		data.add(new BasicNameValuePair("make", vehicle.getMake()));
		data.add(new BasicNameValuePair("model", vehicle.getModel()));
		// params[2] to params[7], params[9] and params[10] are cast to String, so each must be a
		// String or null.
		data.add(new BasicNameValuePair("comments", (String) params[2]));
		data.add(new BasicNameValuePair("service_items", (String) params[3]));
		data.add(new BasicNameValuePair("date_time_type", (String) params[4]));
		data.add(new BasicNameValuePair("date", (String) params[5]));
		data.add(new BasicNameValuePair("time", (String) params[6]));
		data.add(new BasicNameValuePair("time_period", (String) params[7]));
		// params[8] goes through String.valueOf instead of a cast, so Boolean.TRUE is sent as
		// "true" and null as "null".
		data.add(new BasicNameValuePair("right_now", String.valueOf(params[8])));
		data.add(new BasicNameValuePair("advisor_id", (String) params[9]));
		data.add(new BasicNameValuePair("coupon_code", (String) params[10]));
		// Boxed because AsyncTask carries the result to onPostExecute as an Object; false covers
		// both a refusal and any network or parse failure.
		return Boolean.valueOf(send(context, "/api/service_appointments/create_service_appointment", data));
	}

	/**
	 * Returns a new mutable list on each call, so each caller appends its own fields without
	 * touching another request's form.
	 */
	static List<NameValuePair> baseData(Context context) {
		List<NameValuePair> data = new ArrayList<NameValuePair>();
		data.add(new BasicNameValuePair("api_key", context.getString(R.string.api_key)));
		data.add(new BasicNameValuePair("bundle_id", context.getString(R.string.bundle_id)));
		return data;
	}

	/**
	 * POSTs the form to the App Center path and reads the reply's success element; false when the
	 * request fails or the reply says anything but "true". Blocks.
	 */
	static boolean send(Context context, String path, List<NameValuePair> data) {
		// Stays false unless a success element reading true is found, so an empty reply, or one
		// without that element, counts as a failure.
		boolean success = false;
		DefaultHttpClient client = new DefaultHttpClient();
		try {
			HttpPost httpPost = new HttpPost(context.getString(R.string.appcenter) + path);
			httpPost.setEntity(new UrlEncodedFormEntity(data, "UTF-8"));
			HttpEntity entity = client.execute(httpPost).getEntity();

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new InputStreamReader(entity.getContent()));
			for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp.next()) {
				// Element names match without regard to case, and the loop keeps reading after a
				// match, so when several success elements appear the last one decides.
				if (eventType == XmlPullParser.START_TAG && xpp.getName().equalsIgnoreCase("success")) {
					// Trimming and ignoring case accept " TRUE " as approval; any other text, such
					// as "1" or "yes", gives false.
					success = xpp.nextText().trim().equalsIgnoreCase("true");
				}
			}
		} catch (Exception ex) {
			// Failures are only logged; the method then returns whatever success held when the
			// failure hit.
			ex.printStackTrace();
		} finally {
			// Runs in finally, so the client's connections are released on success and on failure
			// alike; each call builds its own client.
			client.getConnectionManager().shutdown();
		}
		return success;
	}
}
