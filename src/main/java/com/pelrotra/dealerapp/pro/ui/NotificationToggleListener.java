/*
 * Reports each change to a notification category switch as an analytics event, mapping the
 * switch's tag to a named enabled or disabled description.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.util.Log;
import android.widget.CompoundButton;

import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

final class NotificationToggleListener implements CompoundButton.OnCheckedChangeListener {
	
	private final NotificationSettingsActivity activity;
	
	NotificationToggleListener(NotificationSettingsActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public final void onCheckedChanged(CompoundButton checkbox, boolean isChecked) {
		// The tag is a category code string: "0" is sales, "1" is service and "2" is general. Any
		// other tag leaves the description empty, and a null tag throws at equalsIgnoreCase.
		String category = (String) checkbox.getTag();
		String description = "";
		
		if (isChecked) {
			if (category.equalsIgnoreCase("0")){
				Log.d("TEST", "Sales checked on");	
				description = "salesOffersEnabled";
			} else if (category.equalsIgnoreCase("1")) {
				Log.d("TEST", "SERVICE checked on");
				description = "serviceOffersEnabled";
			} else if (category.equalsIgnoreCase("2")) {
				Log.d("TEST", "GENERAL checked on");
				description = "generalOffersEnabled";
			}
		} else {
			if (category.equalsIgnoreCase("0")){
				Log.d("TEST", "Sales checked off");
				description = "salesOffersDisabled";
			} else if (category.equalsIgnoreCase("1")) {
				Log.d("TEST", "SERVICE checked off");
				description = "serviceOffersDisabled";
			} else if (category.equalsIgnoreCase("2")) {
				Log.d("TEST", "GENERAL checked off");
				description = "generalOffersDisabled";
			}					
		}
		
		// Sent for every toggle, even one whose tag matched no category, in which case the event
		// carries an empty description.
		AnalyticsHelper.sendEventToTrackers(activity.context, "notification_settings", "ui_button_press", description);
	}
}
