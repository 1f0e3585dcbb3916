package com.pelrotra.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.AppsXmlParser;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.models.Manufacturer;
import com.pelrotra.dealerapp.pro.logic.models.DealerContact;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * An adapter for the roadside assistance view. Picks the icon of each roadside assistance
 * entry based on whether the configuration is a GM link.
 */
public class RoadsideAssistanceAdapter extends ArrayAdapter {
	/**
	 * Constructs this object.
	 * 
	 * @param context
	 * - The calling context.
	 * 
	 * @param items
	 * - An arraylist containing dealer information.
	 */
	public RoadsideAssistanceAdapter(Context context, ArrayList items) {
		super(context, R.layout.pro_roadside_assistance_list_item, items);
		this.items=items;
		this.context=context;
	}
	
	@Override public View getView(int position, View convertView, ViewGroup parent) {
    	
		// Get a View to display (may be recycled).
    	if (convertView==null) {
    		LayoutInflater inflater = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		convertView = inflater.inflate(R.layout.pro_roadside_assistance_list_item, null);
    	}//end if not recycling
    	
    	items.get(position);
        if (items.get(position)!=null) {
        	// Fetch relevant GUI elements.
        	TextView dealerNameView = (TextView) convertView.findViewById(R.id.roadsideAssistanceMake);
        	TextView dealerPhoneView = (TextView) convertView.findViewById(R.id.roadsideAssistanceNumber);
        	ImageView dealerIconView = (ImageView) convertView.findViewById(R.id.roadsideAssistanceIcon);
        	//Banks, used to look up the manufacturer id of the current item
        	List banks = AppsXmlParser.parseManufacturers(getContext());
        	
        	// Set values from the current data item.
        	dealerNameView.setText(((DealerContact)items.get(position)).getName());
        	dealerPhoneView.setText(((DealerContact)items.get(position)).getNumber());


        	DealerSettings getConfigInfo = DealerHelper.getSelectedDealer(getContext());
        	
        	if(!getConfigInfo.overrideManufacturerRoadsideNumbers){	
        		//If it is Not a GM link
        		String manufacturerId = "";
        		for (int i = 0; banks.size() > i; i++) {
        			//Match the bank name against the make of the current item
        			if (((Manufacturer) banks.get(i)).name.equalsIgnoreCase(((DealerContact)items.get(position)).getName())) {
        				//The manufacturer id is retrieved to display the correct bank icon
        				manufacturerId = ((Manufacturer) banks.get(i)).id;
    					break;
    					}
        				//end if bank name equal to the dealer name
    				}
        			//end for loop
    			
					File bankIcon = context.getFileStreamPath("manuIcon"+manufacturerId+".png");
					if(bankIcon.exists()){
						//If the bank icon exists on the phone
						dealerIconView.setImageDrawable(Drawable.createFromPath(bankIcon.toString()));
					}else if(((DealerContact)items.get(position)).getIconSource()!=null && ((DealerContact)items.get(position)).getIconSource().equals("uploaded")){
						//If the icon has been uploaded that is the icon used
						String dealerIconFilePath = "Loc"+getConfigInfo.id + "Roadside"+((DealerContact)items.get(position)).getId()+".png";
						// Retrieve and prepare the dealer icon.
						Drawable icon = Drawable.createFromPath(context.getFileStreamPath(dealerIconFilePath).toString()); 
						// Apply icon to the GUI.		
						dealerIconView.setImageDrawable(icon);

					}
		        	
					else{
						// Otherwise the default image is used
						File file = context.getFileStreamPath("icon"+DealerHelper.getSelectedIndex(context)+".png");
						dealerIconView.setImageDrawable(Drawable.createFromPath(file.toString()));		
						}
        		}//end if not GM link
        		
        	else{//If it is a GM link


			if(((DealerContact)items.get(position)).getIconSource()!=null && ((DealerContact)items.get(position)).getIconSource().equals("uploaded")){
				//If the icon has been uploaded that is the icon used
				String dealerIconFilePath = "Loc"+getConfigInfo.id + "Roadside"+((DealerContact)items.get(position)).getId()+".png";
				// Retrieve and prepare the dealer icon.
				Drawable icon = Drawable.createFromPath(context.getFileStreamPath(dealerIconFilePath).toString()); 
				// Apply icon to the GUI.		
				dealerIconView.setImageDrawable(icon);

			}
			else{//Otherwise default to the image for the link
				File file = context.getFileStreamPath("icon"+DealerHelper.getSelectedIndex(context)+".png");
				dealerIconView.setImageDrawable(Drawable.createFromPath(file.toString()));	
			}//end else no uploaded icon, so use link id
        		}
    	}
			return convertView;

	}
	
	/**
	 * A global reference to the items array.
	 */
	private ArrayList items;
	Context context;
}
