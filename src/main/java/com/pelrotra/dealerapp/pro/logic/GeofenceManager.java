/*
 * Registers geofences for push messages that are still unsent and match a chosen manufacturer. The
 * message list is loaded in the constructor. addGeofences first checks Google Play services, then
 * removeExpiredMessages deletes expired messages from the store and reloads the list. Next,
 * notifyUnsentMessages removes geofences for messages whose ids PushMessageStore does not hold.
 * Only then are latitude, longitude and radius parsed into GeofenceEntry objects, saved in a
 * GeofenceStore and passed to GeofencingHelper. The list is raw, so each element is cast to
 * PushMessage when used.
 */
package com.pelrotra.dealerapp.pro.logic;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.storage.PushMessageStore;
import com.pelrotra.dealerapp.pro.data.xml.PushMessageLoader;
import com.pelrotra.dealerapp.pro.logic.geofence.GeofenceAction;
import com.pelrotra.dealerapp.pro.logic.geofence.GeofenceUpdater;
import com.pelrotra.dealerapp.pro.logic.geofence.GeofencingHelper;
import com.pelrotra.dealerapp.pro.logic.models.GeofenceEntry;
import com.pelrotra.dealerapp.pro.logic.models.GeofenceStore;
import com.pelrotra.dealerapp.pro.logic.models.PushMessage;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public final class GeofenceManager {

    /**
     * Cast to Activity for GeofencingHelper, so addGeofences needs an Activity context.
     */
    Context context;

    /**
     * Raw list of PushMessage objects, replaced by a fresh load after expired messages are
     * deleted.
     */
    ArrayList pushMessages;

    public GeofenceManager(Context context) {
        this.context = context;

        // Load Push Messages
        pushMessages = PushMessageLoader.loadMessages(this.context);
    }

    public final void addGeofences(String selectedManufacturer) {

        // Geofences are being added
        GeofenceAction requestType = GeofenceAction.ADD;
        GeofenceStore geofenceStore = new GeofenceStore(context);
        boolean isPlayServicesAvailable;
        List activeGeofenceIds = new ArrayList();
        GeofencingHelper geofencingHelper = new GeofencingHelper((Activity)context);

        //Perform initial check for play services availability
        isPlayServicesAvailable = GooglePlayServicesUtil.isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;

        //If available, register the geofences
        if(isPlayServicesAvailable) {
            Log.d("Geofence Detection", context.getString(R.string.play_services_available));
            // Order matters: the expiry pass reloads pushMessages, so the loops below see the
            // pruned list.
            removeExpiredMessages();
            notifyUnsentMessages();

            if(pushMessages != null) {
                for(int m=0; m<pushMessages.size(); m++) {

                    //Determine if the message is not marked as sent
                    if(((PushMessage)pushMessages.get(m)).sentDate.length() == 0) {
                        if(((PushMessage)pushMessages.get(m)).matchesFilter(selectedManufacturer)) {
                            GeofenceEntry tempEntry = new GeofenceEntry(((PushMessage)pushMessages.get(m)).messageId, Double.parseDouble(((PushMessage)pushMessages.get(m)).latitude), Double.parseDouble(((PushMessage)pushMessages.get(m)).longitude), Float.parseFloat(((PushMessage)pushMessages.get(m)).radius));
                            geofenceStore.put(((PushMessage)pushMessages.get(m)).messageId, tempEntry);
                            // The list holds the Geofence objects from toGeofence(), not ids.
                            activeGeofenceIds.add(tempEntry.toGeofence());
                        }
                    }
                }

                //Only add geofences if there is at least 1 element inside Array List
                try {
                    // Nothing is sent to the helper when no message qualified; an
                    // UnsupportedOperationException from it is logged and ignored.
                    if (activeGeofenceIds.size() > 0) {
                        geofencingHelper.addGeofences(activeGeofenceIds);
                    }
                } catch (UnsupportedOperationException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void removeExpiredMessages() {
        if(pushMessages!=null) {

            String patternFormat = context.getString(R.string.push_message_date_format);
            SimpleDateFormat dateFormatter = new SimpleDateFormat(patternFormat);
            new Date();
            // calToday is fixed once before the loop. calExpirationDate is reset by setTime on
            // each pass, so added days do not accumulate across messages.
            Calendar calToday = Calendar.getInstance();
            Calendar calExpirationDate = Calendar.getInstance();

            for (int y = 0; y < pushMessages.size(); y++) {
                Date sentDate;
                try {
                    // An unsent message has an empty sentDate, which fails to parse, so it is
                    // skipped rather than expired.
                    sentDate = dateFormatter.parse(((PushMessage) pushMessages.get(y)).sentDate);
                    calExpirationDate.setTime(sentDate);

                    // Expiry is sentDate plus validDays; for example, a message sent on the 1st
                    // with validDays "7" is deleted once the current time is later than the same
                    // time on the 8th.
                    calExpirationDate.add(Calendar.DAY_OF_YEAR, Integer.parseInt(((PushMessage)pushMessages.get(y)).validDays));

                    //Determine if expiration date is passed, if it is, delete it
                    if (calToday.getTime().after(calExpirationDate.getTime())) {
                        PushMessageStore pushMessageStore = new PushMessageStore(context);
                        // Deletion touches only the store; the in-memory list keeps its indexes
                        // until the reload below.
                        pushMessageStore.deleteMessage(((PushMessage) pushMessages.get(y)).messageId);
                    }
                } catch (android.net.ParseException e) {
                    e.printStackTrace();
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }

            // Reload Push Messages
            pushMessages = PushMessageLoader.loadMessages(context);
        }
    }

    /**
     * Collects the ids of messages that were not yet notified and passes them on for an update
     */
    private void notifyUnsentMessages() {
        if(pushMessages != null) {
            List<String> itemsThatAreNotNotified = new ArrayList<String>();
            PushMessageStore pushMessageStore = new PushMessageStore(context);
            for (int y = 0; y < pushMessages.size(); y++) {

                // Ids of loaded messages missing from PushMessageStore are collected, and their
                // geofences are removed in one call.
                if(!pushMessageStore.hasMessage(((PushMessage)pushMessages.get(y)).messageId)) {
                    itemsThatAreNotNotified.add(((PushMessage)pushMessages.get(y)).messageId);
                }
            }

            if(itemsThatAreNotNotified.size() > 0) {
                GeofenceUpdater geofenceUpdaterIntent = new GeofenceUpdater(context);
                geofenceUpdaterIntent.removeGeofencesByIds(itemsThatAreNotNotified);
            }
        }
    }
}
