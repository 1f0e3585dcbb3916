package com.pelrotra.dealerapp.pro.logic.adapters;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * A holder for the views of one advisor list row
 */
public final class AdvisorViewHolder {
	
	/**
	 * The image for the advisors position
	 */
    public ImageView image;
    
    /**
     * The name for the advisors position
     */
    public TextView name;
    
}
