/*
 * Handles geofence intents on the IntentService worker thread. An intent with an error extra is
 * turned into a localized error string, logged and sent as a local broadcast. Otherwise only enter
 * transitions go on: the triggering fence ids are collected, and the push message for the first id
 * is shown as a notification that opens its detail screen. The notification sits over the
 * ActionBarTabs back stack. Those fences are then removed and the message is saved.
 */
package com.pelrotra.dealerapp;

import android.app.IntentService;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;

import com.pelrotra.dealerapp.pro.data.storage.PushMessageStore;
import com.pelrotra.dealerapp.pro.data.xml.PushMessageLoader;
import com.pelrotra.dealerapp.pro.logic.geofence.GeofenceUpdater;
import com.pelrotra.dealerapp.pro.logic.geofence.StringConstants;
import com.pelrotra.dealerapp.pro.logic.models.PushMessage;
import com.pelrotra.dealerapp.pro.ui.ActionBarTabs;
import com.pelrotra.dealerapp.pro.ui.PushMessageDetailActivity;
import com.google.android.gms.location.Geofence;
import com.google.android.gms.location.LocationClient;

import java.util.Arrays;
import java.util.List;

public class ReceiveTransitionsIntentService extends IntentService {
	
	/**
	 * Set on each enter event before it is used; IntentService handles intents one at a time, so
	 * no other event overwrites it during handling.
	 */
	PushMessage pushMessage;
	
    @Override
    protected void onHandleIntent(Intent intent) {

        // Only the error path sends this broadcast; the transition path uses it for nothing.
        Intent broadcastIntent = new Intent();

        broadcastIntent.addCategory("com.example.android.geofence.CATEGORY_LOCATION_SERVICES");
        
        // The presence of the error extra alone decides between the error path and the transition
        // path.
        if (intent.hasExtra("gms_error_code")) {

            // Get the error code
            int errorCode = intent.getIntExtra("gms_error_code", -1);

            Resources mResources = getResources();
            
            // Get error string
            String errorString;
            // Codes 1 to 11 each select their own string resource; every other value, including
            // the -1 default, gives the unknown-error string.
            switch (errorCode) {
                case 1:
                    errorString = mResources.getString(R.string.connection_error_missing);
                    break;
                case 2:
                    errorString = mResources.getString(R.string.connection_error_outdated);
                    break;
                case 3:
                    errorString = mResources.getString(R.string.connection_error_disabled);
                    break;
                case 4:
                    errorString = mResources.getString(R.string.connection_error_sign_in_required);
                    break;
                case 5:
                    errorString = mResources.getString(R.string.connection_error_invalid_account);
                    break;
                case 6:
                    errorString = mResources.getString(R.string.connection_error_needs_resolution);
                    break;
                case 7:
                    errorString = mResources.getString(R.string.connection_error_network);
                    break;
                case 8:
                    errorString = mResources.getString(R.string.connection_error_internal);
                    break;
                case 9:
                    errorString = mResources.getString(R.string.connection_error_invalid);
                    break;
                case 10:
                    errorString = mResources.getString(R.string.connection_error_misconfigured);
                    break;
                case 11:
                    errorString = mResources.getString(R.string.connection_error_license_check_failed);
                    break;
                default:
                    errorString = mResources.getString(R.string.connection_error_unknown);
                    break;
            }

            Log.e("Geofence Detection", getString(R.string.geofence_transition_error_detail, errorString));
            
            broadcastIntent.setAction("com.example.android.geofence.ACTION_GEOFENCES_ERROR")
                           .putExtra("com.example.android.geofence.EXTRA_GEOFENCE_STATUS", errorString);
            
            // LocalBroadcastManager delivers only to receivers in this process.
            LocalBroadcastManager.getInstance(this).sendBroadcast(broadcastIntent);
            
        } else {
            
            // Defaults to -1 when the extra is absent.
            int transition = intent.getIntExtra("com.google.android.location.intent.extra.transition", -1);

            // Check if transition type is one of the valid types (enter or exit).
            if (transition != 1 && transition != 2) {
            	// Normalizes unexpected values so the invalid-type log below reports -1.
            	transition = -1;
            }

            // Only entering a geofence is handled.
            if (transition == 1) {
            	
                List<Geofence> triggerList = LocationClient.getTriggeringGeofences(intent);

                // Sized to the trigger list so each fence id has one slot.
                String[] triggerIdsArray = new String[triggerList.size()];

                // Add all IDs to the array.
                for (int i = 0; i < triggerList.size(); i++) {
                	triggerIdsArray[i] = triggerList.get(i).getRequestId();
                }
                                
            	// Only the first triggering fence's message is loaded and shown, even when several
            	// fences fire together.
            	this.pushMessage = PushMessageLoader.getPushMessageForGeofence(this, triggerIdsArray[0]);
            	
            	// The joined ids are used only in the debug log below.
            	String triggeredIds = TextUtils.join(StringConstants.DELIMITER, triggerIdsArray);
            	
            	String transitionType = null;
            	
            	// Inside this branch transition is always 1, so transitionType is always the
            	// "entered" string.
            	switch (transition) {
            	
                    case 1:
                        transitionType = this.getString(R.string.geofence_transition_entered);
                        break;
                    case 2:
                        transitionType = this.getString(R.string.geofence_transition_exited);
                        break;
                    default:
                        transitionType = this.getString(R.string.geofence_transition_unknown);
            	
                 }
            	
            	// The detail activity receives the whole message object plus a RELOAD_MESSAGES
            	// flag.
            	Intent newIntent = new Intent(getApplicationContext(), PushMessageDetailActivity.class);
            	newIntent.putExtra("pushMessage", pushMessage);
            	newIntent.putExtra("RELOAD_MESSAGES", true);
            	
            	TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
            	// Adds ActionBarTabs' parent chain, so Back from the detail screen returns there.
            	stackBuilder.addParentStack(ActionBarTabs.class);
                stackBuilder.addNextIntent(newIntent);
	                
                // With request code 0 and FLAG_UPDATE_CURRENT, later events reuse this pending
                // intent but replace its extras with the newest message.
                PendingIntent pendingIntent = stackBuilder.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
            	
                NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
                
                // Posted under id 0, so a newer geofence notification replaces the older one; the
                // GCM notifications use a different id and can coexist with it.
                builder.setSmallIcon(R.drawable.icon)
            	       .setTicker(pushMessage.title)
            	       .setContentTitle(pushMessage.title)
                       .setContentText(pushMessage.text)
                       .setContentIntent(pendingIntent)
                       .setAutoCancel(true);
                        
                ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).notify(0, builder.build());
            
            // Initialize geofence store.
            GeofenceUpdater g = new GeofenceUpdater(this);
            
            // Fence removal and saving happen after the notification is posted, so a failure here
            // still leaves the notification shown.
            g.removeGeofencesByIds(Arrays.asList(triggerIdsArray));
    		
        	// The saved message is the same object that was put into the notification's intent.
        	PushMessageStore pm = new PushMessageStore(this);
        	
        	// Store the push message.
        	pm.savePushMessage(pushMessage);
            
            Log.d("Geofence Detection", getString(R.string.geofence_transition_notification_title, transitionType, triggeredIds));
            Log.d("Geofence Detection", getString(R.string.geofence_transition_notification_text));
            
            } else {
                
                // Reached for exit events (2) as well as missing or unexpected values, which were
                // set to -1 above.
                Log.e("Geofence Detection", getString(R.string.geofence_transition_invalid_type, transition));
                
            }
            
            
        }

    }
   
    public ReceiveTransitionsIntentService() {
        // IntentService uses this name for its worker thread.
        super("ReceiveTransitionsIntentService");
    }
    
}
