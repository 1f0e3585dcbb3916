/*
 * Pages a list of image URLs as full-screen photos. getItem puts each URL in a new ImageFragment's
 * arguments. When the fragment makes its view, it asks the hosting InventoryImageActivity's image
 * worker to load that URL into a centered, fitted ImageView.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

final class ImagePagerAdapter extends FragmentStatePagerAdapter {
	final List<String> images;

	ImagePagerAdapter(InventoryImageActivity activity, FragmentManager fm, List<String> images) {
		super(fm);
		this.images = images;
	}

	@Override
	public Fragment getItem(int position) {
		ImageFragment fragment = new ImageFragment();
		// The URL travels in the arguments rather than a field, so a fragment that
		// FragmentStatePagerAdapter recreates from saved state still has it.
		Bundle args = new Bundle();
		args.putString("url", images.get(position));
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public int getCount() {
		return images.size();
	}

	/** One full-screen photo, loaded through the activity's image worker. */
	public static final class ImageFragment extends Fragment {

		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			ImageView imageView = new ImageView(getActivity());
			imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT));
			imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
			((InventoryImageActivity) getActivity()).getImageWorker().displayImage(
					getArguments().getString("url"), imageView);
			return imageView;
		}
	}
}
