package com.pelrotra.dealerapp.pro.ui.inventory;

import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.ItemListCache;
import com.pelrotra.dealerapp.pro.logic.models.Inventory;

import java.util.ArrayList;

final class DownloadInventoryTask extends
		AsyncTask<String, Void, Boolean> {
	
	final InventoryListViewActivity activity;
	/**
	 * Working copy owned by this task. Only the task's own callbacks read or replace it.
	 */
	ArrayList<Inventory> inventoryList;

	DownloadInventoryTask(InventoryListViewActivity inventoryListViewActivity) {
		this.activity = inventoryListViewActivity;
	}

	@Override
	protected void onPreExecute() {
		// The page loads into a copy; the list on screen changes only on the UI thread
		inventoryList = new ArrayList<Inventory>(activity.items);
		activity.progressLayout.setVisibility(View.VISIBLE);
		Animation fadeInAnimation = AnimationUtils.loadAnimation(activity,
				R.anim.fade_in_anim);
		activity.progressLayout.startAnimation(fadeInAnimation);
		activity.listView.setEnabled(false);
		super.onPreExecute();
	}

	@Override
	protected Boolean doInBackground(String... params) {
		Thread.currentThread().setName("InventoryListViewActivity - DownloadInventoryData (AsyncTask)");
		// execute must be given at least one argument, because params[0] is read here. The
		// returned list replaces the working copy.
		inventoryList = ItemListCache.instance.loadItems(
				params[0], activity.page, inventoryList);
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		// Clearing and adding keeps activity.items as the same object, so any code that holds that
		// reference sees the new page.
		activity.items.clear();
		activity.items.addAll(inventoryList);
		if (result == true) {
			if (activity.listView.getVisibility() == View.GONE) {
				activity.listView.setVisibility(View.VISIBLE);
				Animation fadeInAnimation = AnimationUtils.loadAnimation(
						activity, R.anim.fade_in_anim);
				activity.listView.startAnimation(fadeInAnimation);
			}
			Animation fadeOutAnimation = AnimationUtils.loadAnimation(activity,
					R.anim.fade_out_anim);
			activity.progressLayout.startAnimation(fadeOutAnimation);
			activity.progressLayout.setVisibility(View.GONE);
			activity.listView.setEnabled(true);
			activity.adapter.notifyDataSetChanged();
			super.onPostExecute(result);
		}
	}
}
