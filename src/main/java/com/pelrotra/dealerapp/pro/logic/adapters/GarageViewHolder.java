/*
 * Bundles one garage row's make, year, model, placeholder text and photo views.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class GarageViewHolder {
	TextView makeText;
	TextView yearText;
    TextView modelText;
    TextView noImageText;
    ImageView icon;
}
