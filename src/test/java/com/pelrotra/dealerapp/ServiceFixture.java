package com.pelrotra.dealerapp;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.ui.ActionBarTabsTest;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.robolectric.RuntimeEnvironment;

/** The state the service screens start from: the app's start-up with the first location picked, a profile and a garage vehicle. */
public final class ServiceFixture {

	/** Runs the app's start-up and picks the location at that row of the location list. */
	public static Application startUp(int location) throws Exception {
		ActionBarTabsTest.startUp(location);
		return RuntimeEnvironment.getApplication();
	}

	/** The drop-off as the App Center tells it to the app. */
	public static String dropOffXml(String dropOffId) throws Exception {
		URL url = new URL("http://127.0.0.1:" + AppCenter.PORT + "/api/vehicle_drop_offs.xml?api_key=test_api_key&bundle_id=com.pelrotra.dealerapp&drop_off_id=" + dropOffId);
		try (InputStream in = url.openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	/** The texts a user sees on the screen, in layout order. */
	public static String texts(Activity activity) {
		return texts(activity.getWindow().getDecorView());
	}

	public static String texts(View view) {
		return LaunchApp.texts(view, new StringBuilder()).toString();
	}

	/** The customer's profile as the profile screen stores it. */
	public static void profile(Application app) {
		UserPrefs.setFirstName(app, "Robin");
		UserPrefs.setLastName(app, "Alder");
		UserPrefs.setPhone(app, "555-201-7788");
		UserPrefs.setEmail(app, "robin.alder@example.com");
	}

	/** A signed-in customer with a vehicle in the garage, as the profile and garage screens leave them. */
	public static Vehicle garageVehicle(Application app, String name) {
		profile(app);
		Vehicle vehicle = new Vehicle();
		vehicle.setName(name);
		vehicle.setYear("2019");
		vehicle.setMake("Kestrel");
		vehicle.setModel("Tern");
		vehicle.setTrim("SE");
		vehicle.setACode("KT19SE");
		vehicle.setOdometer("42180");
		VehicleDatabase db = new VehicleDatabase(app);
		db.open();
		return db.addVehicle(vehicle);
	}

	/** A garage vehicle whose service drop-off the dealer already holds, tied to it as a push or the guide ties it. */
	public static Vehicle vehicleAtService(Application app, String name, String dropOffId) {
		Vehicle vehicle = garageVehicle(app, name);
		VehicleDatabase db = new VehicleDatabase(app);
		db.open();
		vehicle.setDropOffId(Long.parseLong(dropOffId));
		db.saveDropOff(vehicle, dropOffId);
		return vehicle;
	}

	/** Posts to the App Center as the dealer's service desk does. */
	public static void dealerPosts(String path) throws Exception {
		HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + AppCenter.PORT + path + "&api_key=test_api_key&bundle_id=com.pelrotra.dealerapp").openConnection();
		c.setRequestMethod("POST");
		assertEquals(200, c.getResponseCode());
	}
}
