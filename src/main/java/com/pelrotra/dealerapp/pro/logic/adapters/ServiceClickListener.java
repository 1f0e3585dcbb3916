/*
 * Handles the service button on a post row and first logs an analytics event. It goes on only with
 * a logged-in session or the default location; otherwise it opens the login screen. It saves the
 * first department whose type is "service" as the chosen department. If that department's URL is
 * longer than one character, it opens the URL with a view intent. Otherwise it starts the first
 * service-scheduling screen and passes along the message's coupon code.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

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

final class ServiceClickListener implements View.OnClickListener {
	final PostMessageAdapter adapter;
	final PushMessage message;
	
	ServiceClickListener(PostMessageAdapter adapter, PushMessage message) {
		this.adapter = adapter;
		this.message = message;
	}
	
    @Override
    public final void onClick(View arg) {
    	String messageName = "push_message";
        String category = "ui_button_press";
        String label = "serviceButton/" + "messageId=" + message.messageId + "/subject=" + message.subject;
        AnalyticsHelper.sendEventToTrackers(adapter.context, messageName, category, label);
    	//Check if they are logged in or not.
		SessionManager sess = new SessionManager(adapter.context);
		if(sess.isLoggedIn() || AppConfig.isDefaultLocation(adapter.context)) {
			//Select the service department
			List departments = DepartmentStore.loadDepartments(adapter.context);
			boolean found = false;
			// Stops at the first department whose type is "service" and saves its list index as
			// the chosen one.
			for(int i = 0; departments.size() > i; i++) {
				if(((Department) departments.get(i)).type.equals("service")) {
					DepartmentStore.saveChosenDepartment(adapter.context, i);
					found = true;
					break;
				}
			}
			//Then check for a URL, if there is one then display that, otherwise call ScheduleService
			String url = found ? DepartmentStore.loadChosenDepartment(adapter.context).url : null;
			// A URL of one character or less counts as absent; e.g. "" or "/" goes to the
			// scheduling screen instead.
			if(url != null && url.length() > 1) {
				Intent k = new Intent(Intent.ACTION_VIEW);
				k.setData(Uri.parse(url));
				adapter.context.startActivity(k);
			}
			else {
				Intent i = new Intent(adapter.context,ScheduleServiceGuideStep1.class);
		    	//Pass the coupon code along
		    	i.putExtra("couponCode", message.couponCode);
				adapter.context.startActivity(i);
			}
		}
		else {
			//Bring up the login screen
			sess.showLogin(true);
		}
	}
}
