/*
 * Empties the activity's cache directory on a background thread. It uses the external cache when
 * the platform is newer than Froyo and external storage is mounted, and the internal cache
 * otherwise.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import java.io.File;

final class CleanCacheTask extends AsyncTask<String, Void, Void> {
	
	final InventoryListViewActivity activity;

	CleanCacheTask(InventoryListViewActivity inventoryListViewActivity) {
		this.activity = inventoryListViewActivity;
	}

	@Override
	protected Void doInBackground(String... params) {
		Thread.currentThread().setName(
				"InventoryListViewActivity - cleanCache (AsyncTask)");
		String cachePath;
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO
				&& Environment.getExternalStorageState().equals(
						Environment.MEDIA_MOUNTED)) {
			cachePath = activity.getExternalCacheDir()
					.toString();
		} else {
			cachePath = activity.getCacheDir().toString();
		}

		File dir = new File(cachePath);
		// listFiles returns null when the path is not a readable directory, hence the check. Only
		// direct children are deleted, and File.delete does not remove a directory that still
		// holds files.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File child : files) {
				File file = child;
				file.delete();
			}
		}
		return null;
	}

}
