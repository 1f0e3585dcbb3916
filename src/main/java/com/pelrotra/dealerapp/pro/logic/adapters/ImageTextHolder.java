/*
 * Holds an image view and its text label so a row can be rebound.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.widget.ImageView;
import android.widget.TextView;

public final class ImageTextHolder {
    public ImageView image;
    public TextView label;
}
