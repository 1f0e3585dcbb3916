/*
 * Fills garage list rows from a list of Vehicle objects. Each bind looks up the row's views into a
 * new GarageViewHolder, stores it in the row's tag, writes model, make and year, and shows the
 * vehicle photo or a placeholder text. The photo is read from its file path and decoded scaled
 * against the screen width, so decoding happens every time a row is bound.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;
import com.pelrotra.dealerapp.pro.logic.util.BitmapUtils;

import java.io.File;
import java.util.ArrayList;

public final class GarageListAdapter extends ArrayAdapter {
	private ArrayList garage;
	Context context;
	int thumbnailSize;
	/**
	 * Screen width in pixels, passed to BitmapUtils.decodeScaled when loading photos.
	 */
	int screenWidth;
	
	public GarageListAdapter(Context _context, ArrayList _garage) {
        super(_context, R.layout.pro_my_garage_list_item, _garage);
        this.garage = _garage;
        this.context = _context;
        DisplayMetrics displaymetrics = getContext().getResources().getDisplayMetrics();
        thumbnailSize = AppUtils.dpToPx(250, _context);
        screenWidth = displaymetrics.widthPixels;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        View v = convertView;
        
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.pro_my_garage_list_item, null);
        }

        if (garage != null) {
            
            // A fresh holder is built on each bind, whether or not the row was recycled.
            GarageViewHolder viewHolder = new GarageViewHolder();                      
            viewHolder.makeText = (TextView) v.findViewById(R.id.myGarageMakeTextView);
            viewHolder.yearText = (TextView) v.findViewById(R.id.myGarageYearTextView);
            viewHolder.modelText = (TextView) v.findViewById(R.id.myGarageModelTextView);
            viewHolder.noImageText = (TextView) v.findViewById(R.id.myGarageNoImageTextView);
            viewHolder.icon = (ImageView) v.findViewById(R.id.myGarageIcon);
            
			
            v.setTag(viewHolder);

            // If the inflated layout has no make view, the row is returned without text or image.
            if(viewHolder.makeText!=null){
                viewHolder.modelText.setText(((Vehicle) garage.get(position)).getModel());
                viewHolder.makeText.setText(((Vehicle) garage.get(position)).getMake());
                viewHolder.yearText.setText(((Vehicle) garage.get(position)).getYear());
     
                // load image
                if (((Vehicle) garage.get(position)).getPhotoPath() != null && ((Vehicle) garage.get(position)).getPhotoPath().length() != 0) {                	
                    // Reached only for a non-null, non-empty path; otherwise the placeholder is
                    // shown.
                    File file = new File(((Vehicle) garage.get(position)).getPhotoPath());  
                    // get bitmap  
                    Bitmap bitmap = BitmapUtils.decodeScaled(file, screenWidth);  
                    // A null bitmap falls back to the placeholder; both outcomes set the
                    // visibility of icon and text because a recycled row may show the other state.
                    if (bitmap != null) {
                    	viewHolder.icon.setImageBitmap(bitmap);
                    	viewHolder.icon.setScaleType(ScaleType.CENTER_CROP);
                        viewHolder.icon.setVisibility(View.VISIBLE);
                        viewHolder.noImageText.setVisibility(View.GONE);
                    } else {
                        showNoImage(viewHolder);
                    }
                	
                } else {
                    showNoImage(viewHolder);
                }
            }
        }
        return v;
    }
	
	/**
	 * Hides the photo view and shows the no-image text in its place.
	 */
	private static void showNoImage(GarageViewHolder viewHolder) {
		viewHolder.icon.setVisibility(View.GONE);
        viewHolder.noImageText.setVisibility(View.VISIBLE);
	}
}
