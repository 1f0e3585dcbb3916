package com.pelrotra.dealerapp.pro.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.pelrotra.dealerapp.pro.data.xml.AppConfig;
import com.pelrotra.dealerapp.pro.data.xml.DepartmentStore;
import com.pelrotra.dealerapp.pro.logic.models.Department;
import com.pelrotra.dealerapp.pro.logic.models.PushMessage;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.logic.util.SessionManager;
import com.pelrotra.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;

import java.util.List;

final class ServiceButtonListener implements View.OnClickListener {
	
	private final PushMessageDetailActivity activity;
	private final PushMessage message;
	
	ServiceButtonListener(PushMessageDetailActivity activity, PushMessage message) {
		this.activity = activity;
		this.message = message;
	}
	
	@Override
	public final void onClick(View v) {
		// Track the service button click in an analytics event
		AnalyticsHelper.sendEventToTrackers(activity.context, "push_message_detail", "ui_button_press", "serviceButton/messageId=" + activity.pushMessage.messageId + "/subject=" + activity.pushMessage.subject);
		
		SessionManager sessionManager = new SessionManager(activity.context);
		
		if (sessionManager.isLoggedIn() || AppConfig.isDefaultLocation(activity.context)) {
			List<Department> departmentList = DepartmentStore.loadDepartments(activity.context);
			
			/*
			 * Go through the list of departments populated by the DepartmentStore and save off the first
			 *  one with "service" specified for its type
			 */
			boolean found = false;
			for (int p = 0; p < departmentList.size(); p++) {
				
				if (departmentList.get(p).type.equals("service") == true) {
					
					// Save off this department as the chosen one
					DepartmentStore.saveChosenDepartment(activity.context, p);
					found = true;
					break;
				}
			}
			
			String url = found ? DepartmentStore.loadChosenDepartment(activity.context).url : null;
			
			// If a URL for the chosen department exists, open it in a browser
			if (url != null && url.length() > 1) {
				
				Intent browser = new Intent(Intent.ACTION_VIEW);
				browser.setData(Uri.parse(url));
				activity.context.startActivity(browser);
				
			// Otherwise start the service scheduling guide
			} else {
				
				Intent serviceIntent = new Intent(activity.context, ScheduleServiceGuideStep1.class);
				serviceIntent.putExtra("couponCode", message.couponCode);
				activity.context.startActivity(serviceIntent);
			}
			
		} else {
			sessionManager.requestLogin(true);
		}	
	}
}
