/*
 * After the base save task finishes, reads the detail background image from the app's private
 * files and shows it with a fade-in on the fragment's background view. Nothing happens when the
 * fragment no longer has a view, for example when it was torn down while the task ran.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.graphics.BitmapFactory;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.SaveBitmapTask;

import java.io.File;

final class ImageEffectTask extends SaveBitmapTask {

	final InventoryDetailFragment fragment;

	ImageEffectTask(InventoryDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected final void onPostExecute(Object result) {
		Thread.currentThread().setName(
				"InventoryDetailFragment - BlurImageAsync (AsyncTask)");
		if (fragment.getView() != null) {
			ImageView imageView = (ImageView) fragment.getView().findViewById(
					R.id.inventoryDetailBackground);
			// The file is resolved in the app's private files directory by the name held in a
			// string resource.
			File file = fragment.context
					.getFileStreamPath(fragment
							.getString(R.string.inventory_detail_background_image));
			Animation fadeInTop = AnimationUtils.loadAnimation(fragment.context,
					R.anim.fade_in_anim);
			imageView.startAnimation(fadeInTop);
			// BitmapFactory.decodeFile returns null for a missing or unreadable file, which leaves
			// the view without an image.
			imageView.setImageBitmap(BitmapFactory.decodeFile(file.toString()));
		}
	}
}
