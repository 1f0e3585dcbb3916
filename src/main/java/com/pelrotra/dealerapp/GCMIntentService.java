/*
 * Handles Google Cloud Messaging callbacks for registration, incoming messages, unregistration and
 * errors. A message whose "type" extra is "vdo" updates the stored vehicle's drop-off status,
 * forwards the extras as an in-package broadcast and redraws the home-screen widget. Any other
 * message goes to PushXmlTask, which loads the message list off the main thread and calls back
 * into buildNotification. On registration the token is saved in UserPrefs and posted to the
 * app-center server together with the selected dealer's location and the customer ID.
 */
package com.pelrotra.dealerapp;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.pelrotra.dealerapp.pro.data.MyWidgetProvider;
import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.data.dropoff.DropOffService;
import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.ui.ActionBarTabs;
import com.google.android.gcm.GCMBaseIntentService;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

public class GCMIntentService extends GCMBaseIntentService {

	/**
	 * Passed to the GCM base class by the no-argument constructor; it is static because only
	 * static members can be used in the super() call.
	 */
	static String senderId = "YOUR_GCM_SENDER_ID";

	public GCMIntentService(){
		super(senderId);
	}

	@Override
	protected final void onError(Context context, String errorId) {
		Log.d("GCM", "ERROR: " + errorId);
	}

	@Override
	protected final void onMessage(Context context, Intent intent) {
		
		// The "type" extra picks the branch; if it is missing, "vdo".equals(null) is false and the
		// message goes to PushXmlTask.
		String type = intent.getStringExtra("type");
		
		if("vdo".equals(type)){
			// Declared outside the try so the finally block can close it even when open() or a
			// later step throws.
			VehicleDatabase storage = null;
			
			try{
				
				String vdo_location_external_id = intent.getStringExtra("drop_off_id");
				String vdo_status = intent.getStringExtra("msg_type");
				
				storage = new VehicleDatabase(this);
				
				storage.open();
				
				// Finds the local vehicle whose drop-off matches the drop_off_id sent in the
				// message.
				Vehicle v = storage.getVehicleByDropOffId(vdo_location_external_id);
				
				Intent broadcastIntent = new Intent("com.pelrotra.dealerapp.BROADCAST");
				broadcastIntent.setPackage(context.getPackageName());
				broadcastIntent.putExtras(intent.getExtras());
				// setPackage limits delivery to this app, and the ordered broadcast reaches
				// receivers one at a time by priority, each with every original GCM extra.
				this.sendOrderedBroadcast(broadcastIntent, null);
				
				// The new status is written to three places in turn: the in-memory vehicle, its
				// database row and the shared preferences.
				v.setDropOffStatus(vdo_status);
				storage.updateDropOffStatus(v, vdo_status);
				UserPrefs.setVdoStatus(context, vdo_status);
				
				// A "closed" status, in any letter case, resets the widget and starts a follow-up
				// task whose params are the drop-off id first, then the vehicle id.
				if(vdo_status.equalsIgnoreCase("closed") == true){
					
					String[] params = {
							vdo_location_external_id,
							String.valueOf(v.getVehicleId())
					};
					
					DropOffService.resetWidget(context, v);
					
					AppUtils.startDropOffTask(params, context);
				}
	
				// The widget is redrawn for every status, including "closed", which falls to the
				// final else and shows "Schedule Service".
				AppWidgetManager manager = AppWidgetManager.getInstance(context);
				RemoteViews updateViews = new RemoteViews(context.getPackageName(), R.layout.pro_widget);
				ComponentName thisWidget = new ComponentName(context, MyWidgetProvider.class);
				
				Log.d("VDO", "From GCMIntent :" + vdo_status);
				
				// These defaults suit every known status; the final else branch overwrites both of
				// them.
				updateViews.setTextViewText(R.id.proWidgetBlank, "");
				updateViews.setTextViewText(R.id.proWidgetStatus, "Vehicle Status");
				
				// Matching ignores case: for example "CONFIRMED" matches the second branch and
				// shows "Pending Drop Off" on the blue background.
				if(vdo_status.equalsIgnoreCase("confirming") == true){
					
					updateViews.setTextViewText(R.id.proWidgetText, "Confirming");
					updateViews.setImageViewResource(R.id.proWidgetBackground, R.drawable.chat_item_gray);
					
				}else if(vdo_status.equalsIgnoreCase("confirmed") == true){
					
					updateViews.setTextViewText(R.id.proWidgetText, "Pending Drop Off");
					updateViews.setImageViewResource(R.id.proWidgetBackground, R.drawable.chat_item_blue);
					
				}else if(vdo_status.equalsIgnoreCase("dropped_off") == true){
					
					updateViews.setTextViewText(R.id.proWidgetText, context.getString(R.string.ready_to_chat));
					updateViews.setImageViewResource(R.id.proWidgetBackground, R.drawable.chat_item_blue);
					
				}else if(vdo_status.equalsIgnoreCase("in_progress") == true){
					
					updateViews.setTextViewText(R.id.proWidgetText, "In Progress");
					updateViews.setImageViewResource(R.id.proWidgetBackground, R.drawable.chat_item_yellow);
					
				}else if(vdo_status.equalsIgnoreCase("ready_for_pickup") == true){
					
					updateViews.setTextViewText(R.id.proWidgetText, "Ready for Pickup");
					updateViews.setImageViewResource(R.id.proWidgetBackground, R.drawable.chat_item_green);
					
				}else{
					
					// Any unlisted status, "closed" included, shows only the prompt. Passing
					// resource id 0 leaves the background view with no image.
					updateViews.setTextViewText(R.id.proWidgetBlank, "Schedule Service");
					updateViews.setTextViewText(R.id.proWidgetStatus, "");
					updateViews.setTextViewText(R.id.proWidgetText, "");
					
					updateViews.setImageViewResource(R.id.proWidgetBackground, 0);
					
				}
				
				// One RemoteViews is applied to every placed instance of MyWidgetProvider.
				manager.updateAppWidget(thisWidget, updateViews);

			}catch(Exception e){
				// Any exception in this branch is only printed, and the widget keeps whatever it
				// showed before.
				e.printStackTrace();
			}finally{
				if(storage != null){
					storage.close();
				}
			}
		}else{
			
			// Run this in separate thread.
			new PushXmlTask(this, intent).execute();
			
		}

	}

	@Override
	protected final void onRegistered(Context context, String registrationId) {		
		// The token is saved before the network call, so it is kept even if the server post fails.
		UserPrefs.setRegId(context, registrationId);

		String APP_CENTER_URL = context.getString(R.string.appcenter);
		String APP_ID = context.getString(R.string.bundle_id);
		
		String CUSTOMER_ID = UserPrefs.getCustomerId(this);
		
		DefaultHttpClient httpclient = new DefaultHttpClient();
		// The parameters travel as a form-encoded POST body, not in the query string.
		HttpPost httppost = new HttpPost(APP_CENTER_URL + "/api/apn_devices/create_new_device?");

		try {
			
			// Get the device settings.
			DealerSettings v = (DealerHelper.getSelectedDealer(getBaseContext()));

			List<NameValuePair> passData;

			// Add your data
			passData = new ArrayList<NameValuePair>();
			passData.add(new BasicNameValuePair("bundle_identifier", APP_ID));
			passData.add(new BasicNameValuePair("device_token", registrationId));
			// location_id is the id of the dealer currently selected in DealerHelper.
			passData.add(new BasicNameValuePair("location_id", v.id));
			passData.add(new BasicNameValuePair("platform", "android"));
			passData.add(new BasicNameValuePair("gcm", "true"));
			passData.add(new BasicNameValuePair("customer_id", CUSTOMER_ID));
			
			httppost.setEntity(new UrlEncodedFormEntity(passData));

			// Execute HTTP Post Request
			HttpResponse response = httpclient.execute(httppost);
			
			HttpEntity entity = response.getEntity();

			if (entity != null) {
				// The response body is only logged; the HTTP status code is not checked.
				Log.d("DevCenter", "GCM registration: " + EntityUtils.toString(entity));
			}
			
		} catch (ClientProtocolException e) {
			
			// Network failures are only logged, and this method makes no second attempt.
			Log.d("TEST", "Protocol Exception");
			
		} catch (IOException e) {
			
			Log.d("TEST", "IO Exception");
			
		} finally {
			// Runs on both success and failure, releasing the client's connections.
			httpclient.getConnectionManager().shutdown();
		}
	}

	@Override
	protected final void onUnregistered(Context context, String registrationId) {
		// Only the opt-in flag is cleared; the saved registration ID stays in UserPrefs.
		UserPrefs.setAcceptsPushMessages(context, false);
	}
	
    /**
     * Opens a blocking URL connection, so it is called from PushXmlTask's background thread. It
     * returns the builder and leaves posting to the caller.
     */
    NotificationCompat.Builder buildNotification(Intent intent, String url) {
    	
    	String message = intent.getStringExtra("message");
    	
    	Bitmap b = null;
		try {
			// If the image can't be fetched, b stays null; decodeStream also returns null for data
			// it cannot decode, so both cases give the text-only layout.
			InputStream in = new URL(url).openConnection().getInputStream();
			try {
				b = BitmapFactory.decodeStream(in);
			} finally {
				// The inner finally closes the stream even when decoding throws.
				in.close();
			}
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
    	
    	NotificationCompat.Builder mBuilder = null;
    	
    	// With an image show it as a big picture, otherwise a plain text notification.
    	if(b != null){
    		
            // In the picture layout the message is the title; the text layout below uses the app
            // name as title and the message as body.
            mBuilder = new NotificationCompat.Builder(this)
            .setSmallIcon(R.drawable.notification)
            .setTicker(message)
            .setContentTitle(message)
            .setAutoCancel(true)
            .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(b))
            .setContentIntent(buildContentIntent());
            
    	}else{
        
	        mBuilder = new NotificationCompat.Builder(this)
	        .setSmallIcon(R.drawable.notification)
	        .setTicker(message)
	        .setContentTitle(getApplication().getString(R.string.app_name))
	        .setContentText(message)
	        .setAutoCancel(true)
	        .setContentIntent(buildContentIntent());
        
    	}
        
        return mBuilder;
	}

	private PendingIntent buildContentIntent(){
    	
    	// Opens ActionBarTabs on its "messages" tab, and CLEAR_TOP removes activities above an
    	// existing instance.
    	Intent resultIntent = new Intent(this, ActionBarTabs.class);
    	resultIntent.putExtra("tab", "messages");
    	resultIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Request code 0 with no flags returns the same pending intent on each call, and that is
        // fine here because its extras never change.
        PendingIntent resultPendingIntent = PendingIntent.getActivity(this, 0, resultIntent, 0);
    	
        return resultPendingIntent;
    	
    }
	
}
