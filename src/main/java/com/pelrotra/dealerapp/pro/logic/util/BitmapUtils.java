package com.pelrotra.dealerapp.pro.logic.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;

import java.io.File;

/** Decoding, blurring and layering of the background pictures. */
public final class BitmapUtils {

	/**
	 * Decodes the file subsampled by a power of two, keeping its shorter side at least reqPx
	 * (0 keeps the full size). Returns null when the file is missing or not a picture.
	 */
	public static Bitmap decodeScaled(File file, int reqPx) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(file.getPath(), options);
		int shorter = Math.min(options.outWidth, options.outHeight);
		options.inSampleSize = 1;
		while (reqPx > 0 && shorter / (options.inSampleSize * 2) >= reqPx) {
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	public static Bitmap decodeSampledFile(File file, int reqPx) {
		return decodeScaled(file, reqPx);
	}

	public static Bitmap decodeFile(File file, int reqPx) {
		return decodeScaled(file, reqPx);
	}

	public static Bitmap loadScaledBitmap(File file, int reqPx) {
		return decodeScaled(file, reqPx);
	}

	/**
	 * Blurs a picture for use as a background: it is shrunk, box-blurred and scaled back. The app
	 * background (strong) is blurred more than the photos shown behind a screen's content.
	 */
	public static Bitmap transformBitmap(Bitmap original, boolean strong) {
		int factor = strong ? 8 : 4;
		int width = Math.max(1, original.getWidth() / factor);
		int height = Math.max(1, original.getHeight() / factor);
		Bitmap small = Bitmap.createScaledBitmap(original, width, height, true);

		int[] pixels = new int[width * height];
		small.getPixels(pixels, 0, width, 0, 0, width, height);
		int[] blurred = new int[pixels.length];
		int radius = 2;
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int a = 0, r = 0, g = 0, b = 0, count = 0;
				for (int dy = -radius; dy <= radius; dy++) {
					for (int dx = -radius; dx <= radius; dx++) {
						int px = Math.min(width - 1, Math.max(0, x + dx));
						int py = Math.min(height - 1, Math.max(0, y + dy));
						int color = pixels[py * width + px];
						a += color >>> 24;
						r += (color >> 16) & 0xff;
						g += (color >> 8) & 0xff;
						b += color & 0xff;
						count++;
					}
				}
				blurred[y * width + x] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
			}
		}
		Bitmap result = Bitmap.createBitmap(blurred, width, height, Bitmap.Config.ARGB_8888);
		return Bitmap.createScaledBitmap(result, original.getWidth(), original.getHeight(), true);
	}

	/**
	 * Cuts off the top offsetPx of a picture laid over a screen screenHeight pixels high, leaving
	 * the part that lies below it.
	 */
	public static Bitmap cropToHeight(Bitmap bitmap, int screenHeight, int offsetPx) {
		if (bitmap == null) {
			return null;
		}
		int top = Math.min(bitmap.getHeight() - 1, offsetPx * bitmap.getHeight() / screenHeight);
		return Bitmap.createBitmap(bitmap, 0, top, bitmap.getWidth(), bitmap.getHeight() - top);
	}

	public static Bitmap resizeBitmap(Bitmap bitmap, int screenHeight, int offsetPx) {
		return cropToHeight(bitmap, screenHeight, offsetPx);
	}

	/** The base picture with the overlay drawn across its full width along the bottom. */
	public static Bitmap overlayBitmaps(Context context, Bitmap base, Bitmap overlay) {
		if (base == null || overlay == null) {
			return base == null ? overlay : base;
		}
		Bitmap result = base.copy(Bitmap.Config.ARGB_8888, true);
		Canvas canvas = new Canvas(result);
		int overlayHeight = overlay.getHeight() * result.getWidth() / overlay.getWidth();
		canvas.drawBitmap(overlay, null,
				new Rect(0, result.getHeight() - overlayHeight, result.getWidth(), result.getHeight()), null);
		return result;
	}

	public static Bitmap combineBitmaps(Context context, Bitmap base, Bitmap overlay) {
		return overlayBitmaps(context, base, overlay);
	}
}
