/*
 * Shows the stored hours background image once a SaveBitmapTask finishes. It decodes the file
 * named by a string resource from the app's internal files directory and puts it in the activity's
 * backgroundImage behind a fade-in animation.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.graphics.BitmapFactory;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.SaveBitmapTask;

import java.io.File;

final class HoursBackgroundImageTask extends SaveBitmapTask {
	HoursBackgroundImageTask(final HoursActivity parentActivty) {
		super();
		this.activity = parentActivty;
	}


	final HoursActivity activity;


	@Override
	protected final void onPostExecute (final Object result) {
		// getFileStreamPath resolves the name against the app's private files directory.
		final File file = this.activity.context.getFileStreamPath(this.activity.getString(R.string.hours_background_image));
		final Animation fadeIn = AnimationUtils.loadAnimation(this.activity.context, R.anim.fade_in_anim);
		this.activity.backgroundImage.startAnimation(fadeIn);
		// decodeFile returns null if the file is missing or unreadable, leaving the view empty.
		this.activity.backgroundImage.setImageBitmap(BitmapFactory.decodeFile(file.toString()));
	}
}
