/*
 * Downloads a settings object's background image and writes it as a PNG into app-private storage
 * under a name built from the settings id, returning whether the write succeeded.
 */
package com.pelrotra.dealerapp.pro.data;

import android.content.Context;
import android.graphics.Bitmap;

import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

import java.io.FileOutputStream;

public final class BitmapSaver {

	private static boolean saveBitmap(Bitmap bitmap, String path,
			Context context) {
		boolean success = false;
		FileOutputStream fos = null;
		try {
			fos = context.openFileOutput(path,
					Context.MODE_PRIVATE);

			bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);

			fos.close();
			success = true;
		} catch (Exception e) {
			success = false;
			// A failed write can leave a partial file, so it is deleted. A null bitmap throws
			// inside compress and ends here too, which yields false.
			if (fos != null) {
				try {
					fos.close();
				} catch (Exception ignored) {
				}
				context.deleteFile(path);
			}
		}
		
		return success;
	}

	public static boolean saveBackgroundImage(DealerSettings settings,
			Context context) {
		Bitmap bitmap = AppUtils.downloadBitmap(settings.backgroundImage);
		String path = "Background" + settings.id + ".png";
		boolean success = saveBitmap(bitmap, path, context);
		return success;
	}

}
