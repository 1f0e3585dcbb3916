/*
 * Adapts a list of service advisors for a single-choice list, inflating a row with a name and
 * photo for each advisor and caching its views in an AdvisorViewHolder tag so recycled rows skip
 * the view lookups. Each row takes one of three image paths: a fixed "Any Advisor" placeholder, a
 * remote photo loaded through a CachedImageLoader when a usable URL exists, or a profile
 * placeholder otherwise.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.imaging.CachedImageLoader;
import com.pelrotra.dealerapp.pro.logic.imaging.ImageLoader;
import com.pelrotra.dealerapp.pro.logic.models.ServiceAdvisor;

import java.util.List;

/**
 * List adapter showing the service advisors of the schedule service guide
 *
 */
public final class ScheduleServiceGuideAdvisorAdapter extends ArrayAdapter {
	
	List advisors;
	
	Context context;
	
	/**
	 * Constructor for the advisor list adapter
	 * 
	 * @param context - the activity showing the list
	 * @param advisors - the advisors to show
	 */
	public ScheduleServiceGuideAdvisorAdapter(Activity context, List advisors) {
		
		// The built-in single-choice layout only goes to the superclass; getView below inflates
		// its own row layout and never uses it.
		super(context, android.R.layout.simple_list_item_single_choice, advisors);
		this.context = context;
		this.advisors = advisors;
		this.imageLoader = new CachedImageLoader(context, 200);
		
	}
	
	/**
	 * Returns the number of advisors
	 */
	@Override public final int getCount() {
		
		return advisors.size();

		
	}

	/**
	 * Shows the advisor's name and photo, or a placeholder image
	 */
	@Override public final View getView(int position, View convertView, ViewGroup parent) {
		
        AdvisorViewHolder holder;
        

    	if (convertView == null) {
    		
    		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		convertView = inflater.inflate(R.layout.schedule_service_guide_service_advisor_list_item, null);

        	holder = new AdvisorViewHolder();
        	holder.name = (TextView) convertView.findViewById(R.id.ScheduleServiceGuideAdvisorName);
        	holder.image = (ImageView) convertView.findViewById(R.id.ScheduleServiceGuideAdvisorImage);
        	
        	// Storing the holder as the tag lets the else branch reuse a recycled row's views
        	// without calling findViewById again.
        	convertView.setTag(holder);
    	} else holder = (AdvisorViewHolder) convertView.getTag();

        if (advisors != null) {
        	
        	holder.name.setText(((ServiceAdvisor) advisors.get(position)).getName());
        	// Padding and scale type are set on every bind, so a recycled row never keeps the
        	// settings of the advisor it showed before.
        	holder.image.setPadding(0, 0, 0, 0);
        	// Both id and name must be non-null; then an id of "0" with any name, or an id of "7"
        	// named "ANY", takes this branch, because the name check ignores case.
        	if (((ServiceAdvisor) advisors.get(position)).getId() != null && ((ServiceAdvisor) advisors.get(position)).getName() != null &&
        			(((ServiceAdvisor) advisors.get(position)).getId().equals("0") || ((ServiceAdvisor) advisors.get(position)).getName().equalsIgnoreCase("any"))) {
        		holder.image.setScaleType(ScaleType.CENTER_CROP);
        		this.imageLoader.load("", holder.image);
        		holder.image.setImageResource(R.drawable.schedule_service_guide_any_advisor_image_placeholder);
        		holder.name.setText("Any Advisor");
			} else if (((ServiceAdvisor) advisors.get(position)).getImageUrl() != null && !((ServiceAdvisor) advisors.get(position)).getImageUrl().equals("/user_photos/thumb/missing.png") && !((ServiceAdvisor) advisors.get(position)).getImageUrl().equals("")) {//If the Advisor Has an Image
				
				// The photo is stretched to fill the view, while both placeholder branches use
				// CENTER_CROP.
				holder.image.setScaleType(ScaleType.FIT_XY);
				// Example: "/photos/a.png?v=3" becomes "/photos/a.png"; a URL without "?" comes
				// back whole as element 0.
				String imageUrl = ((ServiceAdvisor) advisors.get(position)).getImageUrl().split("\\?")[0];//Drop the query part of the URL
	        	this.imageLoader.load(imageUrl, holder.image);
				
			} else {
				
				holder.image.setScaleType(ScaleType.CENTER_CROP);
        		this.imageLoader.load("", holder.image);
        		holder.image.setImageResource(R.drawable.schedule_service_guide_profile_image_placeholder);
				
			}
        	
        }

        return convertView;
        
        
	}
	
	private ImageLoader imageLoader;

}
