// Stand-in for the GCM client library's GCMRegistrar (not served by any registry): a(Context) checks that the
// device has the Google services framework package; a(Context, String...) makes a registration id on the device,
// stores it in the app's SharedPreferences and delivers it to the app's GCMIntentService as a registration intent;
// getRegistrationId returns the stored id, or "".
package com.google.android.gcm;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.UUID;

public final class GCMRegistrar {
	private static final String PREFS = "gcm_registrar";
	private static final String KEY_REG_ID = "regId";

	public static void a(Context context) {
		try {
			context.getPackageManager().getPackageInfo("com.google.android.gsf", 0);
		} catch (PackageManager.NameNotFoundException e) {
			throw new UnsupportedOperationException("Device does not have package com.google.android.gsf");
		}
	}

	public static void a(Context context, String... senderIds) {
		String regId = UUID.randomUUID().toString().replace("-", "");
		context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putString(KEY_REG_ID, regId).commit();
		Intent intent = new Intent(GCMBaseIntentService.ACTION_REGISTRATION);
		intent.setClassName(context, context.getPackageName() + ".GCMIntentService");
		intent.putExtra(GCMBaseIntentService.EXTRA_REGISTRATION_ID, regId);
		context.startService(intent);
	}

	public static String getRegistrationId(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_REG_ID, "");
	}
}
