/*
 * Holds one inventory row's views, looked up once when the row is inflated and kept in its tag for
 * later binds.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

public final class InventoryViewHolder {
	public TextView makeText;
    public TextView modelText;
    public TextView mileageText;
    public TextView priceText;
    public TextView priceNoImageText;
    public ImageView icon;
    public ProgressBar progressBar;
}
