/*
 * Loads the push-message list in the background, picks the entry whose messageId equals the GCM
 * "id" extra, and posts a notification built by GCMIntentService.buildNotification. onPreExecute
 * builds the URL, doInBackground loads the list and builds the notification, and onPostExecute
 * posts it. The url and builder fields carry state between these steps, so each instance runs
 * once.
 */
package com.pelrotra.dealerapp;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.NotificationCompat;

import com.pelrotra.dealerapp.pro.data.xml.PushMessageLoader;
import com.pelrotra.dealerapp.pro.logic.models.PushMessage;

import java.util.ArrayList;

final class PushXmlTask extends AsyncTask<Void, Void, Boolean>{
    
    String url;
    Intent intent;
    /**
     * Supplies the string resources, the notification builder and the notification manager.
     */
    final GCMIntentService service;
    NotificationCompat.Builder builder;
    ArrayList<PushMessage> messages;
    
    public PushXmlTask(GCMIntentService context, Intent intent){
        super();
        
        this.service = context;
        this.intent = intent;
    }
    
    @Override
    protected final void onPreExecute() {
    	
    	// Build the push messages URL.
    	
    	String API_SERVER = service.getString(R.string.appcenter);
    	String API_PATH = service.getString(R.string.api_push);
    	String API_KEY = service.getString(R.string.api_key);
    	
    	String BUNDLE_ID = service.getString(R.string.bundle_id);
    	
    	String api = "api_key=";
    	String bundle_id = "&bundle_id=";
    	String version = "&version=2";
        
        // For example server + path + "api_key=K&bundle_id=B&version=2"; the path is joined
        // directly before "api_key=", so any separator must already be part of the path resource.
        url = API_SERVER + API_PATH + api + API_KEY + bundle_id + BUNDLE_ID + version;
    	
        super.onPreExecute();
    }
    
    @Override
    protected final Boolean doInBackground(Void... params) {
    	
    	// Names the worker thread so it can be identified in thread dumps and logs.
    	Thread.currentThread().setName("GCMIntentService - getPushXml (AsyncTask)");
    	
       messages = PushMessageLoader.loadMessages(url);
       
       PushMessage pushMessage = null;
       
       String push_id = intent.getStringExtra("id");
       
       // Find the correct PushMessage.
       if(messages != null){
    	   for(PushMessage message : messages){
    		   // A missing "id" extra is null, which matches no message, so the fallback below is
    		   // used.
    		   if(message.messageId.equals(push_id)){
    			   pushMessage = message;
    			   break;
    		   }
    	   }
       }

       // Fall back to an empty message when no ID matches.
       if(pushMessage == null){
    	   // A blank message still lets a notification be built from the intent's "message" extra.
    	   pushMessage = new PushMessage();
       }
       
       // Build the notification for the GCM message.
       builder = service.buildNotification(intent, pushMessage.imageUrl);
               
        // Always true; onPostExecute does not read the result.
        return true;
    }

    /**
     * Notifications are posted under one fixed id, so each new push replaces the previous one from
     * this task.
     */
    @Override
    protected final void onPostExecute(Boolean a) {
    	    	
        // Show the notification.
		((NotificationManager)service.getSystemService(Context.NOTIFICATION_SERVICE)).notify(1337, builder.build());
        super.onPostExecute(a);
    }
}
