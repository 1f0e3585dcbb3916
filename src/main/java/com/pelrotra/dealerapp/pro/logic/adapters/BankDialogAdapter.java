package com.pelrotra.dealerapp.pro.logic.adapters;

import android.app.Activity;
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
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.models.LinkItem;

import java.io.File;
import java.util.ArrayList;

/**
 * This is the view adapter for the bank dialog list. It shows each bank's name together with its
 * manufacturer icon or, when there is no manufacturer, its link icon
 *
 */
public final class BankDialogAdapter extends ArrayAdapter {
	
	/**
	 * Constructor for the  adapter view
	 * @param context - the context which initiates the view
	 * @param items - the bank arrayList shown in the view
	 */
	public BankDialogAdapter(Activity context, ArrayList items) {
		super(context, R.layout.bank_dialog_list_item, items);
		this.items = items;
		this.context = context;
	}
	
	/**
	 * Overridden getCount() method
	 */
	@Override public final int getCount() {
		
		int count = items.size();
		
		return super.getCount();
		
	}

	/**
	 * Overridden getView() method
	 */
	@Override public final View getView(int position, View convertView, ViewGroup parent) {
        ImageTextHolder holder;

    	if (convertView == null) {
    		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    		convertView = inflater.inflate(R.layout.bank_dialog_list_item, null);

        	holder = new ImageTextHolder();
        	holder.image = (ImageView) convertView.findViewById(R.id.bankDialogIcon);
        	holder.label = (TextView) convertView.findViewById(R.id.bankDialogName);

        	convertView.setTag(holder);
    	} else holder = (ImageTextHolder) convertView.getTag();

        if (items != null) {
        	holder.label.setText(((LinkItem) items.get(position)).name);
        	String manufacturerId = ((LinkItem) items.get(position)).manufacturerId;
        	if(manufacturerId!=null && !manufacturerId.equals("")){//If the Manufacturer ID is present
            	File file = context.getFileStreamPath("manuIcon"+manufacturerId+".png");
            	holder.image.setImageDrawable(Drawable.createFromPath(file.toString()));
        	}else{
        		DealerSettings getConfigInfo = DealerHelper.getSelectedDealer(context);
        		//NOTE: must be oriented by ACTUAL bank id, not by position in arraylist:
        		File file = context.getFileStreamPath("Loc"+getConfigInfo.id+"Link"+
        				((LinkItem) items.get(position)).id+".png");
        		holder.image.setImageDrawable(Drawable.createFromPath(file.toString()));
        	}
        }

        return convertView;

	}
	
	private Context context;
	
	/**
	 * An arrayList to hold the bank information for use in the view
	 */
	private ArrayList items;

}
