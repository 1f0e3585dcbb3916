/*
 * Holds one post row's views; each of the four row layouts fills only some of these fields.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class PostViewHolder {
	public TextView title;
	public ImageView image;
	public TextView actionButton;
	public TextView shareButton;
	public LinearLayout shareContainer;
}
