package com.pelrotra.dealerapp.pro.logic.util;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.IOException;

/** Downloads used by the splash screen; the work is done by AppUtils. */
public final class DownloadUtils {

	/** The picture at the URL, or null when it can't be fetched. */
	public static Bitmap downloadBitmap(String url) {
		return AppUtils.downloadBitmap(url);
	}

	/** Saves the body at the URL as a private file of the app. */
	public static void downloadFile(String fileName, String url, Context context) throws IOException {
		AppUtils.downloadToFile(fileName, url, context);
	}
}
