/*
 * Redraws every placed copy of this home-screen widget from the vehicle drop-off status last
 * stored in UserPrefs. Each recognised status, matched ignoring case, gets its own label and
 * background colour, and a tap opens the drop-off screen with a fromOutside extra. Any other
 * status, including the empty default, blanks the status texts and shows a schedule-service prompt
 * whose tap opens the first service-guide step.
 */
package com.pelrotra.dealerapp.pro.data;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.ui.VehicleDropOffActivity;
import com.pelrotra.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;

public class MyWidgetProvider extends AppWidgetProvider{

	//Status of VDO 
	String status = "Loading...";
	
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		//Fetch last vdo status 
		status = UserPrefs.getVdoStatus(context);
		
		// Stays true only when no known status matched, and then decides both the blank layout and
		// the tap target. The status is the same for every widget, so each copy gets the same
		// outcome.
		boolean hideWidget = true;
		
		ComponentName me = new ComponentName(context, MyWidgetProvider.class);
		// Uses every id registered for this provider rather than the appWidgetIds argument, so all
		// placed copies are refreshed.
		int[] ids = appWidgetManager.getAppWidgetIds(me);
		
		for (int widgetId : ids) {
			RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.pro_widget);
			
			views.setTextViewText(R.id.proWidgetBlank, "");
			views.setTextViewText(R.id.proWidgetStatus, "Vehicle Status");
			if (status.equalsIgnoreCase("confirming")){
				views.setTextViewText(R.id.proWidgetText, "Confirming");
				views.setImageViewResource(R.id.proWidgetBackground, R.drawable.chat_item_gray);
				hideWidget = false;
			} else if (status.equalsIgnoreCase("confirmed")){
				views.setTextViewText(R.id.proWidgetText, "Pending Drop Off");
				views.setImageViewResource(R.id.proWidgetBackground, R.drawable.chat_item_blue);
				hideWidget = false;
			} else if (status.equalsIgnoreCase("dropped_off")){
				views.setTextViewText(R.id.proWidgetText, "Dropped Off");
				views.setImageViewResource(R.id.proWidgetBackground, R.drawable.chat_item_blue);
				hideWidget = false;
			} else if (status.equalsIgnoreCase("in_progress")){
				views.setTextViewText(R.id.proWidgetText, "In Progress");
				views.setImageViewResource(R.id.proWidgetBackground, R.drawable.chat_item_yellow);
				hideWidget = false;
			} else if (status.equalsIgnoreCase("ready_for_pickup")){
				views.setTextViewText(R.id.proWidgetText, "Ready for Pickup");
				views.setImageViewResource(R.id.proWidgetBackground, R.drawable.chat_item_green);
				hideWidget = false;
			} else {
				views.setTextViewText(R.id.proWidgetBlank, "Schedule Service");
				views.setTextViewText(R.id.proWidgetStatus, "");
				views.setTextViewText(R.id.proWidgetText, "");
				// Resource id 0 clears the background image.
				views.setImageViewResource(R.id.proWidgetBackground, 0);
			}
			
			Log.d("VDO", "From WidgetProvider :"+status);
			
			// Declare the event to perform
			Intent intent;
			if(hideWidget){
				intent = new Intent(context, ScheduleServiceGuideStep1.class);
			} else {
				intent = new Intent(context, VehicleDropOffActivity.class);
				intent.putExtra("fromOutside", true);
			}
			// With CLEAR_TOP, if the target activity is already in the task, the activities above
			// it are finished.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, 0);
		
			views.setOnClickPendingIntent(R.id.proWidgetLayout, pendingIntent);
			
			appWidgetManager.updateAppWidget(widgetId, views);
		}
	}	
}
