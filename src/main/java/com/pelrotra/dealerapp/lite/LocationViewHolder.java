package com.pelrotra.dealerapp.lite;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The LocationViewHolder class.
 * This is a speed optimization for list view loads.
 */
public final class LocationViewHolder {
	/** The icon. */
	public ImageView icon;
	
	/** The name of the location. */
	public TextView name;
}
