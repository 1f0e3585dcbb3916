package com.pelrotra.dealerapp.pro.ui.inventory;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.imaging.CachedImageLoader;
import com.pelrotra.dealerapp.pro.logic.images.ImageCache2;
import com.pelrotra.dealerapp.pro.logic.imaging.ImageLoader;

final class ThumbGridAdapter extends BaseAdapter {
	private Context context;
	final InventoryThumbGridActivity activity;
	ImageLoader imageLoader;

	public ThumbGridAdapter(InventoryThumbGridActivity inventoryThumbGridActivity, Context context) {
		this.activity = inventoryThumbGridActivity;
		this.imageLoader = new CachedImageLoader(activity.context, 200);
		this.imageLoader.setImageCache(ImageCache2.instance);
		this.context = context;
	}

	@Override
	public int getCount() {
		return activity.photoUrls.length;
	}

	@Override
	public Object getItem(int position) {
		// Items carry no object or id, so click handling works from the position alone.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView;
		if (convertView == null) {
			imageView = new ImageView(context);
			// Sizes are in dp, converted to pixels with the screen density
			imageView.setLayoutParams(new AbsListView.LayoutParams(
					(int) (150 * activity.density + 0.5f), (int) (130 * activity.density + 0.5f)));
			imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			imageView.setPadding((int) (2 * activity.density + 0.5f), (int) (4 * activity.density + 0.5f),
					(int) (2 * activity.density + 0.5f), (int) (4 * activity.density + 0.5f));

		} else {
			imageView = (ImageView) convertView;
		}

		if (activity.photoUrls[0].equals("")) {
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			imageView
					.setImageResource(R.drawable.inventory_list_no_image_placeholder);
		} else {
			imageLoader.loadImage(activity.photoUrls[position], imageView);
		}
		return imageView;
	}
}
