/*
 * Pages inventory detail fragments, one per position, built by
 * InventoryDetailFragment.newInstance. The page count is read from
 * InventoryFragmentStatePager.sSessionId each time the pager asks for it.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

final class DetailPagerAdapter extends FragmentStatePagerAdapter {

	DetailPagerAdapter(FragmentManager fm) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		return InventoryDetailFragment.newInstance(position);
	}

	@Override
	public int getCount() {
		return InventoryFragmentStatePager.sSessionId;
	}
}
