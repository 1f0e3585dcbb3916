/*
 * Loads the user's notification settings off the main thread. Back on the main thread, it uses
 * them to prefill the switches, stores them on the activity and hides the loading layout.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.util.SyncHelper;

import java.util.HashMap;

final class DownloadNotificationsTask extends AsyncTask<Void, Integer, Void> {
	
	private final NotificationSettingsActivity activity;
	HashMap settings;
	
	DownloadNotificationsTask(NotificationSettingsActivity activity) {
		super();
		
		this.activity = activity;
	}
	
	@Override
	protected final Void doInBackground(Void... params) {
		Thread.currentThread().setName("NotificationSettings-DownloadNotificationsSettings (AsyncTask)");
		
		// Runs on the background thread, so the result is kept in a field for onPostExecute to
		// read once the work ends.
		settings = SyncHelper.getNotificationSettings(activity.context);
		
		return null;
	}
	
	@Override
	protected final void onPostExecute(Void result) {
		NotificationSettingsActivity.prefillSwitches(activity, settings);
		// Kept on the activity so that SaveNotificationsTask can later compare each switch with
		// these downloaded values.
		activity.settings = settings;
		
		// Fade out and hide the progress spinner
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_out_anim);
		activity.loadingLayout.startAnimation(animation);
		activity.loadingLayout.setVisibility(View.GONE);
		
		super.onPostExecute(result);
	}
	
}
