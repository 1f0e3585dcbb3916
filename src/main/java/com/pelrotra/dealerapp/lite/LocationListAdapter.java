/*
 * Adapter for the selected location's links. It uses the view-holder pattern to reuse row child
 * views. Text comes from the items list. Each icon comes from the DealerSettings captured at
 * construction, chosen by the link's iconType: a manufacturer icon file, an uploaded per-location
 * file, or a bundled resource looked up by name.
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
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.ResourceIdMap;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;

import java.io.File;
import java.util.ArrayList;

/**
 * Plain scrollable list of the selected location's links with their icons.
 * View Layout File: lite_location_list_item.xml
 */
public class LocationListAdapter extends ArrayAdapter {
	
	/** The context. */
	Context context;
	
	/** The array list of items. */
	private ArrayList items;
	
	/** The dealer data. */
	DealerSettings data;
	  
  /**
   * Instantiates a new location list adapter.
   *
   * @param c the context
   * @param many the items
   */
  public LocationListAdapter(final Context c, final ArrayList many) {
		super(c, R.layout.lite_location_list_item, many);
		// The dealer settings are fetched once. Links changed later for the selected dealer are
		// not seen until a new adapter is created.
		this.data = DealerHelper.getSelectedDealer(c);
		this.items = many;		  
		this.context = c;
	}

  /* (non-Javadoc)
   * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
   */
  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
	  View view = convertView;
	  LocationViewHolder holder;
	  
	  // New rows cache their two child views in a LocationViewHolder set as the view's tag.
	  // Recycled rows read that tag back instead of calling findViewById.
	  if (view == null) {
	    LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = vi.inflate(R.layout.lite_location_list_item, null);
        holder = new LocationViewHolder();
        holder.icon = (ImageView) view.findViewById(R.id.icon_location);
        holder.name = (TextView) view.findViewById(R.id.location_name);
        view.setTag(holder);
      } else {
        holder = (LocationViewHolder) view.getTag();
      }
	  
      if (this.items != null) {
	      // Text comes from items and the icon from data.links at the same position. The two must
	      // therefore share their order, and links must be at least as long as items.
	      holder.name.setText((CharSequence) this.items.get(position));
	      if (data.links[position].iconSource!=null && data.links[position].iconSource.equalsIgnoreCase("manufacturer_icon")) {
	    	  //logic to grab icons.
	    	  File file = context.getFileStreamPath("manuIcon" + data.links[position].manufacturerId + ".png");
	    	  holder.icon.setImageDrawable(Drawable.createFromPath(file.toString()));
	      } else if (data.links[position].iconSource!=null && data.links[position].iconSource.equalsIgnoreCase("uploaded")) {
	    	  //Uploaded link icons are stored per location and link id.
	    	  File file = context.getFileStreamPath("Loc" + data.id + "Link" + data.links[position].id + ".png");
	    	  holder.icon.setImageDrawable(Drawable.createFromPath(file.toString()));
	      } else {
	    	  try {
	    		  // If the lookup or setImageResource throws, the icon is left unchanged. On a
	    		  // recycled row it may still show the previous row's icon.
	    		  holder.icon.setImageResource(ResourceIdMap.getResourceId(context, data.links[position].type));
		      } catch(Exception ex) {
		    	  //Icons that cannot be resolved are left out.
		      }
	      }
      }
      return view;
	}
}
