package com.pelrotra.dealerapp.pro.logic.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.logic.pagers.MyGaragePager;
import com.pelrotra.dealerapp.pro.ui.mygarage.VehicleYMMActivity;
import com.pelrotra.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLEncoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Moves data saved by older versions of the app onto the App Center: a profile without a customer
 * id, and garage vehicles without a style code (aCode), which have to be confirmed by year, make,
 * model and style before they can be used for service appointments.
 */
public final class ApiClient {

	final Context context;

	public ApiClient(Context context) {
		this.context = context;
	}

	/** Creates the customer for the saved profile and ties this device to it. Blocks. */
	public void migrateProfile() {
		SyncHelper.syncCustomerData(context);
		if (!UserPrefs.getCustomerId(context).equals("0")) {
			SyncHelper.requestCustomerIdUpdate(context);
		}
	}

	/** A vehicle saved without a style code has to be confirmed again. */
	public static boolean needsMigration(Vehicle vehicle) {
		return vehicle.getACode() == null || vehicle.getACode().length() <= 1;
	}

	/**
	 * The year/make/model screen in confirm mode, opened at the first of the vehicle's year, make
	 * and model that the App Center does not list; null when the vehicle needs no update. Blocks.
	 */
	public Intent migrateVehicle(Vehicle vehicle, String fromWhatActivity) {
		if (!needsMigration(vehicle)) {
			return null;
		}
		String ymmUrl = context.getString(R.string.appcenter) + "/api/ymm_items.xml?";
		int step = 0;
		try {
			if (listsValue(ymmUrl, vehicle.getYear())) {
				step = 1;
				ymmUrl += "year=" + vehicle.getYear();
				if (listsValue(ymmUrl, vehicle.getMake())) {
					step = 2;
					ymmUrl += "&make=" + URLEncoder.encode(vehicle.getMake(), "utf-8");
					if (listsValue(ymmUrl, vehicle.getModel())) {
						step = 3;
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		} catch (XmlPullParserException e) {
			e.printStackTrace();
		}

		Intent intent = new Intent(context, VehicleYMMActivity.class);
		intent.putExtra("fromWhatActivity", fromWhatActivity);
		intent.putExtra("chosenVehicleName", vehicle.getVehicleName());
		intent.putExtra("year", vehicle.getYear());
		intent.putExtra("make", vehicle.getMake());
		intent.putExtra("model", vehicle.getModel());
		intent.putExtra("ymmNeeded", step);
		intent.putExtra("fromMigration", true);
		intent.putExtra("vehicle", vehicle);
		intent.putExtra("displaySuccessMessage", true);
		return intent;
	}

	public Intent buildMigrationIntent(Vehicle vehicle, String fromWhatActivity) {
		return migrateVehicle(vehicle, fromWhatActivity);
	}

	public Intent getMigrationIntent(Vehicle vehicle, String fromWhatActivity) {
		return migrateVehicle(vehicle, fromWhatActivity);
	}

	/**
	 * Saves the confirmed year, make, model, trim and style code into the stored vehicle, uploads
	 * it for a user with a profile, and returns to the service guide or the garage with the
	 * success message.
	 */
	public static void migrateVehicle(Context context, Vehicle oldVehicle, Vehicle newVehicle, String fromWhatActivity) {
		VehicleDatabase database = new VehicleDatabase(context);
		database.open();
		Vehicle vehicle = database.getVehicle(oldVehicle.getVehicleName());
		if (newVehicle.getVin() != null && newVehicle.getVin().length() > 0) {
			vehicle.setVin(newVehicle.getVin());
			database.updateVin(vehicle, vehicle.getVin());
		}
		vehicle.setACode(newVehicle.getACode());
		vehicle.setTrim(newVehicle.getTrim());
		vehicle.setYear(newVehicle.getYear());
		vehicle.setMake(newVehicle.getMake());
		vehicle.setModel(newVehicle.getModel());
		database.updateVehicle(vehicle);
		database.updateACode(vehicle);
		database.updateYear(vehicle, vehicle.getYear());
		database.updateMake(vehicle, vehicle.getMake());
		database.updateModel(vehicle, vehicle.getModel());
		database.updateTrim(vehicle, vehicle.getTrim());
		database.close();

		SyncHelper syncHelper = new SyncHelper(context);
		if (!syncHelper.getSyncId().equals("0")) {
			syncHelper.syncVehicle(vehicle, context);
		}

		Intent intent;
		if (fromWhatActivity.equals("service_guide")) {
			intent = new Intent(context, ScheduleServiceGuideStep1.class);
			intent.putExtra("vehicleName", vehicle.getVehicleName());
		} else {
			intent = new Intent(context, MyGaragePager.class);
			intent.putExtra("chosenVehicleName", vehicle.getVehicleName());
		}
		intent.putExtra("displaySuccessMessage", true);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		context.startActivity(intent);
	}

	/** Tells the user the vehicle must be updated; Update opens the given screen. */
	public void showMigrationDialog(String message, final Intent intent, View progress) {
		progress.setVisibility(View.GONE);
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(message)
				.setCancelable(true)
				.setPositiveButton("Update", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						context.startActivity(intent);
					}
				})
				.setNegativeButton("Later", null);
		builder.create().show();
	}

	public void showMigrationAlert(String message, Intent intent, View progress) {
		showMigrationDialog(message, intent, progress);
	}

	public void showSuccessMessage() {
		Toast.makeText(context, "Your vehicle information has been updated.", Toast.LENGTH_LONG).show();
	}

	/** Whether the value is one of the <value> entries of the ymm_items list at the URL. */
	static boolean listsValue(String url, String value) throws IOException, XmlPullParserException {
		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
		factory.setNamespaceAware(true);
		XmlPullParser xpp = factory.newPullParser();
		InputStream in = (InputStream) new URL(url).getContent();
		try {
			xpp.setInput(new InputStreamReader(in));
			for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp.next()) {
				if (eventType == XmlPullParser.START_TAG && xpp.getName().equals("value")
						&& xpp.nextText().equalsIgnoreCase(value)) {
					return true;
				}
			}
			return false;
		} finally {
			in.close();
		}
	}
}
