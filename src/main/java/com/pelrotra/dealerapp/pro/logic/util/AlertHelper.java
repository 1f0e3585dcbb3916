package com.pelrotra.dealerapp.pro.logic.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.pelrotra.dealerapp.R;

/** Dialogs and the phone dialer, shared by the screens. */
public class AlertHelper {

	/** An OK dialog; the title may be null. */
	public static void showAlert(Context context, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (title != null) {
			builder.setTitle(title);
		}
		builder.setMessage(message)
				.setCancelable(true)
				.setPositiveButton("OK", null);
		builder.create().show();
	}

	/** Offers to call the given phone number. */
	public static void showAlert(final Context context, final String phoneNumber) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(phoneNumber)
				.setCancelable(true)
				.setPositiveButton("Call", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dial(context, phoneNumber);
					}
				})
				.setNegativeButton("Cancel", null);
		builder.create().show();
	}

	/** An OK dialog that closes the screen it is shown on when confirmed. */
	public static void showDialog(final Context context, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		if (title != null) {
			builder.setTitle(title);
		}
		builder.setMessage(message)
				.setCancelable(false)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (context instanceof Activity) {
							((Activity) context).finish();
						}
					}
				});
		builder.create().show();
	}

	/** Opens the dialer with the number filled in. */
	public static void dial(Context context, String phoneNumber) {
		try {
			context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phoneNumber)));
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, context.getString(R.string.noPhoneMessage), Toast.LENGTH_LONG).show();
		}
	}

	public static void call(Context context, String phoneNumber) {
		dial(context, phoneNumber);
	}

	public static void dialNumber(Context context, String phoneNumber) {
		dial(context, phoneNumber);
	}

	public static void dialPhone(Context context, String phoneNumber) {
		dial(context, phoneNumber);
	}

	public static void callPhoneNumber(Context context, String phoneNumber) {
		dial(context, phoneNumber);
	}

	/** Lets the user add a vehicle by VIN, scanner or year/make/model; source is "inventory" for a VIN lookup. */
	public static void showSection(Context context, String source) {
		new VinEntryChooser(context, source);
	}

	public static void showVinScanner(Context context, String source) {
		new VinEntryChooser(context, source);
	}

	public static void startVinScanner(Context context, String source) {
		new VinEntryChooser(context, source);
	}
}
