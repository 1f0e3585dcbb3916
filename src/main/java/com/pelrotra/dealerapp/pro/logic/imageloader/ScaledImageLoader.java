package com.pelrotra.dealerapp.pro.logic.imageloader;

import android.content.Context;

import com.pelrotra.dealerapp.pro.logic.imaging.CachedImageLoader;

/** A CachedImageLoader whose picture size is given in dp. */
public final class ScaledImageLoader extends CachedImageLoader {

	public ScaledImageLoader(Context context, int sizeDp) {
		super(context, (int) (sizeDp * context.getResources().getDisplayMetrics().density + 0.5f));
	}
}
