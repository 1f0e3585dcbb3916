/*
 * Holds one list row's child views so getView can bind them without repeated lookups.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.widget.ImageView;
import android.widget.TextView;

final class ViewHolder {
    public TextView title;
    public ImageView image;
    public ImageView site;
}
