/*
 * Extends SaveBitmapTask so that, once the background work completes, the about-us background
 * image is shown. On the main thread it loads the bitmap saved under the about_us_background_image
 * file name and fades it into the fragment's image view. The fragment must still be attached when
 * the task finishes, because its activity is used to find the view.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.graphics.BitmapFactory;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.SaveBitmapTask;

import java.io.File;

final class BlurImageTask2 extends SaveBitmapTask {

	/**
	 * The fragment whose activity, context and strings are used when the task finishes.
	 */
	final AboutUsFragment fragment;

	BlurImageTask2(AboutUsFragment packagePrivateFragment) {
		fragment = packagePrivateFragment;
	}
	
	@Override
	protected final void onPostExecute(final Object nil) {
		Thread.currentThread().setName("AboutUsFragment - BlurImageAsync (AsyncTask)");
		// getActivity is used directly, so nothing is shown if the fragment is no longer attached
		// when the task completes.
		if (!fragment.isAdded()) {
			return;
		}
		final ImageView aboutUsBg = ((ImageView) fragment.getActivity().findViewById(R.id.aboutUsFragmentBg));
		final File path = fragment.activityContext.getFileStreamPath(fragment.getString(R.string.about_us_background_image));
		aboutUsBg.startAnimation(AnimationUtils.loadAnimation(fragment.activityContext, R.anim.fade_in_anim));
		aboutUsBg.setImageBitmap(BitmapFactory.decodeFile(path.toString()));
	}
}
