/*
 * List adapter that shows each dealer location as a row with an icon, name and address. A row is
 * inflated from lite_location_list_item only when the list offers no view to recycle. It is then
 * filled from the DealerSettings at that position.
 */
package com.pelrotra.dealerapp.lite;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;

import java.util.ArrayList;

public final class LocationAdapter extends ArrayAdapter {

	private ArrayList locations;
	private Context context;
	
	public LocationAdapter(Context context, ArrayList objects) {
		super(context, R.layout.lite_location_list_item, objects);

		locations = objects;
		this.context = context;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;

		if (v == null) {
			LayoutInflater l = (LayoutInflater) getContext().getSystemService(
					Context.LAYOUT_INFLATER_SERVICE);
			v = l.inflate(R.layout.lite_location_list_item, null);

		}

		// locations is the same list given to ArrayAdapter, so positions line up with the
		// adapter's count.
		if (locations != null) {

			TextView headline = (TextView) v
					.findViewById(R.id.location_name);

			TextView snippet = (TextView) v
					.findViewById(R.id.location_address);

			ImageView icon = (ImageView) v.findViewById(R.id.icon_location);

			// A row whose layout lacks the name view is returned without content.
			if(headline!=null){	        
				Drawable locIcon;
				// The icon is read from the app's private files as "icon" plus the position plus
				// ".png", so the third row loads icon2.png. If that file cannot be decoded, the
				// drawable is null and the image is cleared.
				locIcon = Drawable.createFromPath(context.getFileStreamPath("icon" + position + ".png").toString());
				icon.setImageDrawable(locIcon);
		        headline.setText(((DealerSettings)locations.get(position)).name);
		        snippet.setText(((DealerSettings)locations.get(position)).address);		        
			}
		}

		return v;
	}
}
