package com.pelrotra.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideSummary;

import java.util.ArrayList;

/**
 * This is the service sections list view adapter for the schedule service guide. Loaner and rental
 * car sections are shown with a toggle, all other sections with a subtitle
 *
 */
public final class ScheduleServiceAdapter extends ArrayAdapter {
	
	/**
	 * Constructor for the list view adapter
	 * @param context - the context initiating the list view adapter
	 * @param items - the set of items that will be adapted for this view
	 */
	public ScheduleServiceAdapter(Context context, ArrayList items) {
		super(context, R.layout.schedule_service_list_item, items);
		this.items=items;
		this.context=context;
	}
	
	/**
	 * Overridden getView()method. 
	 * 
	 * Shows the section title and either a toggle (loaner and rental sections) or the
	 * section's summary as subtitle
	 */
	@Override public final View getView(int position, View convertView, ViewGroup parent) {
    	
		// Get a View to display (may be recycled).
    	if (convertView==null) {
    		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		convertView = inflater.inflate(R.layout.schedule_service_list_item, null);
    	}//end if not recycling
    	
        if (items!=null) {
        	// Fetch relevant GUI elements.
        	CompoundButton toggle = (CompoundButton) convertView.findViewById(R.id.ScheduleServiceItemToggle);
        	TextView title = (TextView) convertView.findViewById(R.id.ScheduleServiceItemTitle);
        	TextView subtitle = (TextView) convertView.findViewById(R.id.ScheduleServiceItemSubtitle);

        	// Handle toggles vs. subtitles.
        	if ((((String) items.get(position)).contains("loaner")) || (((String) items.get(position)).contains("rental"))) {
        		subtitle.setVisibility(View.GONE);
        		toggle.setVisibility(View.VISIBLE);
                toggle.setFocusableInTouchMode(false);
        		toggle.setFocusable(false);
        		toggle.setClickable(false);
        	} else {
        		toggle.setVisibility(View.GONE);
        		subtitle.setVisibility(View.VISIBLE);
        	}//end if check for subtitle vs. toggle
        	
        	// Set values from the current data item.
        	title.setText((String) items.get(position));
        	subtitle.setText((CharSequence) ScheduleServiceGuideSummary.summaryRows.get(position));
        }//end if items isn't null
        
        return convertView;

	}
	
	/**
	 * A global references to the part arrays
	 */
	private ArrayList items;
	
	/**
	 * Context the calling adapter views
	 */
	Context context;
}
