/*
 * Saves the three notification switches (sales, service and general) through SyncHelper off the
 * main thread, sending only the ones that need it, then closes the screen. onPreExecute fades in
 * the loading layout, doInBackground compares each switch with the settings downloaded earlier,
 * and onPostExecute finishes the activity. It reads activity.settings, so that field must already
 * be filled by DownloadNotificationsTask, or the containsKey calls throw.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.actionbarsherlock.app.SherlockActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.util.SyncHelper;

final class SaveNotificationsTask extends AsyncTask<Void, Integer, Void> {
	
	private final NotificationSettingsActivity activity;
	
	SaveNotificationsTask(NotificationSettingsActivity activity) {
		super();
		
		this.activity = activity;
	}
	
	@Override
	protected final Void doInBackground(Void... params) {
		Thread.currentThread().setName("NotificationSettingsActivity - postSelectionsToDevCenter (AsyncTask)");
		
		/*
		 * Check to see if the sales notification setting needs to be updated
		 */
		if (activity.settings.containsKey("sales")) {
			
			// Stored values are strings. parseBoolean treats anything other than "true" (in any
			// case) as false, so a checked switch against a stored "yes" counts as a change and is
			// sent.
			if (activity.salesSwitch.isChecked() != Boolean.parseBoolean((String) activity.settings.get("sales"))) {
				
				SyncHelper.updateNotificationSetting(activity.context, "sales", String.valueOf(activity.salesSwitch.isChecked()));
			}
		} else {
			
			// With no stored value, only an unchecked switch is sent, as "false"; a checked switch
			// sends nothing.
			if (activity.salesSwitch.isChecked() == false) {
				
				SyncHelper.updateNotificationSetting(activity.context, "sales", "false");
			}
		}
		
		/*
		 * Check to see if the service notification setting needs to be updated
		 */
		if (activity.settings.containsKey("service")) {
			
			if (activity.serviceSwitch.isChecked() != Boolean.parseBoolean((String) activity.settings.get("service"))) {
				
				SyncHelper.updateNotificationSetting(activity.context, "service", String.valueOf(activity.serviceSwitch.isChecked()));
			}
		} else {
			
			if (activity.serviceSwitch.isChecked() == false) {
				
				SyncHelper.updateNotificationSetting(activity.context, "service", "false");
			}
		}
		
		/*
		 * Check to see if the general notification setting needs to be updated
		 */
		if (activity.settings.containsKey("general")) {
			
			if (activity.generalSwitch.isChecked() != Boolean.parseBoolean((String) activity.settings.get("general"))) {
				
				SyncHelper.updateNotificationSetting(activity.context, "general", String.valueOf(activity.generalSwitch.isChecked()));
			}
		} else {
			
			if (activity.generalSwitch.isChecked() == false) {
				
				SyncHelper.updateNotificationSetting(activity.context, "general", "false");
			}
		}
		
		return null;
	}
	
	/**
	 * The cast assumes activity.context is a SherlockActivity. The screen closes whether or not
	 * any update was sent.
	 */
	@Override
	protected final void onPostExecute(Void result) {
		((SherlockActivity) activity.context).finish();
		
		super.onPostExecute(result);
	}
	
	@Override
	protected final void onPreExecute() {
		// Made visible before the fade-in starts, so the animation can be seen.
		activity.loadingLayout.setVisibility(View.VISIBLE);
		
		// Fade in the progress spinner
		Animation animation = AnimationUtils.loadAnimation(activity, R.anim.fade_in_anim);
		activity.loadingLayout.startAnimation(animation);
		
		super.onPreExecute();
	}
	
}
