/*
 * Binds Inventory items to list rows showing make, year and model, mileage with the dealer's unit,
 * a price and a photo loaded by position. The constructor registers the inventory's image URLs
 * with ImageCache2 and hands them to a CachedImageLoader sized to the screen width, so the URL
 * list must stay in the same order as the list positions. Each row's views are looked up once on
 * inflation and reused through an InventoryViewHolder kept in the row's tag.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.imaging.CachedImageLoader;
import com.pelrotra.dealerapp.pro.logic.images.ImageCache2;
import com.pelrotra.dealerapp.pro.logic.imaging.ImageLoader;
import com.pelrotra.dealerapp.pro.logic.models.Inventory;

import java.util.ArrayList;

public final class InventoryListAdapter extends ArrayAdapter {
	Context context;
	private String mileageUnit;
	private ArrayList inventory;
	ImageLoader imageLoader;
    
    public InventoryListAdapter(Activity _context, ArrayList _inventory) {
        super(_context, R.layout.pro_inventory_list_item, _inventory);
        this.context = _context;
        this.inventory = _inventory;
        // Read once here, whereas the accent color below is read from the selected dealer on every
        // bind.
        mileageUnit = DealerHelper.getSelectedDealer(_context).mileageUnit;
        DisplayMetrics displaymetrics = getContext().getResources().getDisplayMetrics();
		imageLoader = new CachedImageLoader(_context, displaymetrics.widthPixels);
		ImageCache2.cacheUrls(_inventory);
		imageLoader.setImageUrls(ImageCache2.urls);
    }
    
    @Override
    public int getCount() {
    	inventory.size();
    	// The ArrayAdapter was built on the same list, so this is the inventory size.
    	return super.getCount();
    }
    
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
    	//really you should check that the view isn't null as it may be recycled
        View v = convertView;
        InventoryViewHolder holder;
        
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.pro_inventory_list_item, null);
            holder = new InventoryViewHolder();
            holder.makeText = (TextView) v.findViewById(R.id.inventoryMakeTextView);
            holder.modelText = (TextView) v.findViewById(R.id.inventoryModelTextView);
            holder.mileageText = (TextView) v.findViewById(R.id.inventoryMileageTextView);
            holder.priceText = (TextView) v.findViewById(R.id.inventoryPriceTextView);
            holder.priceNoImageText = (TextView) v.findViewById(R.id.inventoryPriceNoImageTextView);
            holder.icon = (ImageView) v.findViewById(R.id.inventoryIcon);
            holder.progressBar = (ProgressBar) v.findViewById(R.id.inventoryProgressBar);
            
            v.setTag(holder);
        } else {            
        	holder = (InventoryViewHolder)v.getTag();
        }

        if (inventory != null) {
        	// The accent color string must be in a form Color.parseColor accepts, otherwise it
        	// throws IllegalArgumentException; both price views get it since either may be the one
        	// shown.
        	holder.priceText.setBackgroundColor(Color.parseColor(DealerHelper.getSelectedDealer(context).accentColor));
        	holder.priceNoImageText.setBackgroundColor(Color.parseColor(DealerHelper.getSelectedDealer(context).accentColor));
        	
            
            holder.makeText.setText(((Inventory) inventory.get(position)).make);
            holder.modelText.setText(((Inventory) inventory.get(position)).year + " " + ((Inventory) inventory.get(position)).model);
            holder.mileageText.setText(((Inventory) inventory.get(position)).mileage + " " + mileageUnit);
            
            // The first character is dropped before comparing, so "$0.00" shows "Call for Price";
            // the display string must be non-empty or substring throws.
            if(!((Inventory) inventory.get(position)).salePriceDisplay.substring(1).equals("0.00")) {
            	holder.priceText.setText(((Inventory) inventory.get(position)).salePriceDisplay);
            	holder.priceNoImageText.setText(((Inventory) inventory.get(position)).salePriceDisplay);
            } else {
            	holder.priceText.setText("Call for Price");
            	holder.priceNoImageText.setText("Call for Price");
            }
            
            // if there are no images then display alternate no image view
            String[] photos = ((Inventory) inventory.get(position)).photosNormal.split("[,]");
            
            // Splitting an empty string yields one empty element, so an item with no photos lands
            // here; "a.jpg,b.jpg" would give a non-empty first entry.
            if(photos[0].equals("")){
            	// Without a photo the price moves to the no-image text view and the progress bar
            	// is hidden.
            	holder.icon.setVisibility(View.GONE);
            	holder.progressBar.setVisibility(View.GONE);            	
            	holder.priceNoImageText.setVisibility(View.VISIBLE);
            	holder.priceText.setVisibility(View.GONE);
            	
            } else {
            	holder.icon.setVisibility(View.VISIBLE);
            	holder.priceNoImageText.setVisibility(View.GONE);
            	holder.priceText.setVisibility(View.VISIBLE);            	
            	// The progress bar is shown before the load starts; the loader is given the list
            	// position, which indexes the URL list registered in the constructor.
            	holder.progressBar.setVisibility(View.VISIBLE);
            	holder.icon.setScaleType(ScaleType.CENTER_CROP);
            	imageLoader.displayImage(position, holder.icon);
            	
            }
            
        }
      
        
        return v;                                   
    }        

}
