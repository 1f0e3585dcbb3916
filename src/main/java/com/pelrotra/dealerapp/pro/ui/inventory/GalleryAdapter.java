/*
 * Supplies one gallery cell per photo URL of a vehicle and loads each photo through a scaled image
 * loader that caches in an images directory. The constructor splits the comma-separated photo list
 * once. Each getView call binds a cell and also stores its ImageView in the fragment's
 * backgroundImage field, so that field holds whichever cell was bound last.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.imageloader.CacheUtils;
import com.pelrotra.dealerapp.pro.logic.imaging.ImageLoader;
import com.pelrotra.dealerapp.pro.logic.imageloader.ScaledImageLoader;
import com.pelrotra.dealerapp.pro.logic.models.Inventory;

public final class GalleryAdapter extends BaseAdapter {

	Inventory inventory;
	ImageLoader imageLoader;
	String[] imageUrls;
	final InventoryDetailFragment fragment;

	public GalleryAdapter(InventoryDetailFragment fragment,
			Inventory selectedVehicle) {
		// The loader takes the same 135 value used for the cell width below; its cache directory
		// is set before any displayImage call.
		imageLoader = new ScaledImageLoader(fragment.getActivity(), 135);

		this.fragment = fragment;
		imageLoader.setCacheDir(CacheUtils.getCacheDir(fragment.getActivity(), "images"));
		inventory = selectedVehicle;
		// An empty photo string splits to one empty element, so getCount returns 1 and getView
		// shows the placeholder; "a,b" gives two URLs.
		imageUrls = inventory.photosNormal.split("[,]");
	}

	public final int getCount() {
		return imageUrls.length;
	}

	public final Object getItem(int position) {
		return Integer.valueOf(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) fragment.getActivity()
				.getSystemService("layout_inflater");
		RelativeLayout imageLayout;
		if (convertView == null)
			imageLayout = (RelativeLayout) inflater.inflate(
					R.layout.gallery_image_view, parent, false);
		else
			imageLayout = (RelativeLayout) convertView;
		fragment.backgroundImage = (ImageView) imageLayout
				.findViewById(R.id.galleryImageView);
		ImageView onDemandEq = (ImageView) imageLayout
				.findViewById(R.id.galleryImageViewOverlay);
		// Hidden first because a recycled cell may still show the overlay from an earlier
		// position.
		onDemandEq.setVisibility(View.GONE);
		// Only element 0 is checked, because an empty first entry arises only when the whole photo
		// string is empty.
		if (imageUrls[0].equals("")) {
			// The right padding turns 28 dp into pixels rounded to the nearest whole number, e.g.
			// density 2 gives 56.5, which truncates to 56.
			fragment.backgroundImage.setPadding(0, 0,
					(int) ((28F * fragment.density) + 0.5F), 0);
			fragment.backgroundImage.setScaleType(ScaleType.CENTER_INSIDE);
			fragment.backgroundImage
					.setImageResource(R.drawable.inventory_list_no_image_placeholder);
		} else if (inventory.videos.equals("") || position != 0) {
			fragment.backgroundImage.setPadding(0, 0, 0, 0);
			imageLoader.displayImage(imageUrls[position], fragment.backgroundImage);
		} else {
			// The first image gets the overlay shown on top of it
			fragment.backgroundImage.setPadding(0, 0, 0, 0);
			imageLoader.displayImage(imageUrls[0], fragment.backgroundImage);
			onDemandEq.setVisibility(View.VISIBLE);
		}
		// The width is 135 dp rounded to pixels, e.g. density 1.5 gives 202.5 + 0.5, which is 203;
		// -1 is MATCH_PARENT, so cells fill the gallery height.
		imageLayout.setLayoutParams(new android.widget.Gallery.LayoutParams(
				(int) ((135F * fragment.density) + 0.5F), -1));
		return imageLayout;
	}
}
