/*
 * Talks to the app-center drop-off API over HTTP and mirrors the results into local storage and
 * the home-screen widget. postMessage sends a chat message as a POST and reads a success flag from
 * the XML reply into a static field that all calls share. loadDropOff GETs a drop-off as XML and
 * streams it through a pull parser into a DropOffDetails with its chat messages and service items.
 * Unless updateOnly is set, loadDropOff then writes status and appointment time to VehicleDatabase
 * and UserPrefs, or calls resetWidget for closed, cancelled or deleted drop-offs. Network and
 * parse errors are logged and swallowed, so callers always get a result back.
 */
package com.pelrotra.dealerapp.pro.data.dropoff;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.RemoteViews;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.MyWidgetProvider;
import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;
import com.pelrotra.dealerapp.pro.logic.models.ChatItem;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.logic.models.DropOffDetails;
import com.pelrotra.dealerapp.pro.logic.models.DropOffStatus;
import com.pelrotra.dealerapp.pro.logic.models.ServiceItem;
import com.pelrotra.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Holds only static methods; each call builds its own HTTP client or connection, and `success` is
 * the only state kept between calls.
 */
public final class DropOffService {
    // Result of the last post; kept as it was when a reply has no success element.
    static boolean success;

    /**
     * Sends only arrData[0] as the message text, with every parameter in the query string and no
     * request body. The result is read from the reply's success element, so the return value is
     * the shared static, and any exception forces it to false.
     */
    public static boolean postMessage(Context context, String[] arrData, String dropOffId) {
        // Percent-encodes the text so spaces and ampersands cannot break the query string; for
        // example "Ready at 5 & ok" becomes "Ready%20at%205%20%26%20ok".
        String text = Uri.encode(arrData[0]);
        // The API key, bundle id and host come from string resources; dropOffId is appended
        // without encoding.
        String address = context.getString(R.string.appcenter)+"/api/vehicle_drop_offs/create_new_vehicle_drop_off_message?api_key="+
                context.getString(R.string.api_key)+"&bundle_id="+context.getString(R.string.bundle_id)+"&drop_off_id="+dropOffId+
                "&message_type=chat&from=user&text="+text;

        // The client is shut down in the finally block, so its connections are released on both
        // the success and the failure path.
        HttpClient httpclient = new DefaultHttpClient();
        try{
            HttpPost httppost = new HttpPost(address);
            HttpResponse response = httpclient.execute(httppost);
            HttpEntity entity = response.getEntity();
            InputStream instream = entity.getContent();

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser xpp = factory.newPullParser();
            // The reader uses the platform default charset to decode the reply.
            xpp.setInput(new InputStreamReader(instream));
            int eventType = xpp.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        String tagname = xpp.getName();
                        if (tagname.equalsIgnoreCase("success")) {
                            // Steps from the start tag to its text event. An empty success element
                            // lands on END_TAG, whose getText is null, so the comparison below
                            // throws and the catch sets the result to false.
                            xpp.next();
                            // The match ignores case, so "TRUE" counts as success; any other text,
                            // including " true" with a space, is false.
                            if (xpp.getText().equalsIgnoreCase("true")) {
                                success = true;
                            } else {
                                success = false;
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        break;
                }
                // Because the text event was already consumed above, this next() moves on past it
                // to the following event.
                eventType = xpp.next();
            }
        } catch(Exception ex) {
            ex.printStackTrace();
            // Covers network failures, non-XML replies and null text alike, and overwrites any
            // earlier value of the shared field.
            success = false;
        } finally {
            httpclient.getConnectionManager().shutdown();
        }

        return success;
    }


    /**
     * Returns a DropOffDetails even when the request fails; it then holds only the vehicle name
     * plus whatever was parsed before the error. A 404 marks the result DELETED. The updateOnly
     * flag controls whether the local database, preferences and widget are touched afterwards.
     */
    public static DropOffDetails loadDropOff(Context context, String drop_off_id, Vehicle vehicle, boolean updateOnly) {
        DropOffDetails dropOffDetails = new DropOffDetails();
        // Set before the request so that a failed fetch still returns details carrying the
        // vehicle's name.
        dropOffDetails.setVehicle(vehicle.getVehicleName());
        // Placeholders only; a fresh item is created at each message or service_item start tag, so
        // items already added to the lists are never mutated later.
        ChatItem chatItem = new ChatItem();
        ServiceItem serviceItem = new ServiceItem();


        HttpURLConnection conn = null;
        try{
            String address = context.getString(R.string.appcenter)+"/api/vehicle_drop_offs.xml?api_key="+
                    context.getString(R.string.api_key)+"&bundle_id="+context.getString(R.string.bundle_id)+"&drop_off_id="+
                    drop_off_id;
            URL url = new URL(address);
            conn = (HttpURLConnection) url.openConnection();
            // Each timeout is 10 seconds; hitting either one raises an IOException subclass, which
            // is caught below.
            conn.setConnectTimeout(10000 /* milliseconds */);
            conn.setReadTimeout(10000 /* milliseconds */);
            conn.setAllowUserInteraction(false);
            conn.setInstanceFollowRedirects(true);

            conn.setRequestMethod("GET");

            conn.connect();

            // Only 200 and 404 are handled. Any other code skips parsing and returns the details
            // as they were built above.
            switch(conn.getResponseCode())
            {
                case HttpURLConnection.HTTP_OK:

                    InputStream instream = conn.getInputStream();

                    XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
                    factory.setNamespaceAware(true);
                    XmlPullParser xpp = factory.newPullParser();

                    xpp.setInput(new InputStreamReader(instream));
                    int eventType = xpp.getEventType();
                    // These flags route tags that share a name to different targets. A <date>
                    // inside <message> goes to chatItem.setDate, while one outside goes to
                    // dropOffDetails.setDate. Likewise, <status> inside <service_item> goes to the
                    // service item, and anywhere else to setStatusText.
                    boolean insideChat = false;
                    boolean insideService = false;
                    while (eventType != XmlPullParser.END_DOCUMENT){
                        String tagname;
                        switch (eventType){
                            case XmlPullParser.START_TAG:
                                tagname = xpp.getName();
                                // Routing runs before the flags are set below, so the opening
                                // message or service_item tag itself is judged in the outer state.
                                // It matches none of the outer tag names there.
                                if (insideChat) {
                                    if (tagname.equalsIgnoreCase("message_id")) {
                                        // Each field reads the text event that follows its start
                                        // tag. An empty element yields END_TAG with null text, and
                                        // the loop's next() then skips that end tag, which is
                                        // harmless because only message and service_item end tags
                                        // matter.
                                        xpp.next();
                                        chatItem.setMessageId(xpp.getText());
                                    } else if (tagname.equalsIgnoreCase("message_type")) {
                                        xpp.next();
                                        if (xpp.getText() != null) Log.d("VDO", xpp.getText());
                                        chatItem.setMessageType(xpp.getText());
                                    } else if (tagname.equalsIgnoreCase("date")) {
                                        xpp.next();
                                        if (xpp.getText() != null) Log.d("VDO", xpp.getText());
                                        chatItem.setDate(xpp.getText());
                                    } else if (tagname.equalsIgnoreCase("message_text")) {
                                        xpp.next();
                                        if (xpp.getText() != null) Log.d("VDO", xpp.getText());
                                        chatItem.setMessageText(xpp.getText());
                                    } else if (tagname.equalsIgnoreCase("from")) {
                                        xpp.next();
                                        chatItem.setFrom(xpp.getText());
                                        // The constant comes first in the comparison, so null text
                                        // just fails the check. A single dealer message is enough
                                        // to mark the whole drop-off.
                                        if ("dealer".equalsIgnoreCase(xpp.getText())) {
                                            dropOffDetails.markDealerMessage();
                                        }
                                    } else if (tagname.equalsIgnoreCase("image_thumb")) {
                                        xpp.next();
                                        // Only non-empty values are stored, so blank elements
                                        // leave the ChatItem's own default untouched.
                                        if ((xpp.getText() != null)&&(!xpp.getText().equalsIgnoreCase(""))) {
                                            chatItem.setImageThumb(xpp.getText());
                                        }
                                    } else if (tagname.equalsIgnoreCase("image")) {
                                        xpp.next();
                                        if ((xpp.getText() != null)&&(!xpp.getText().equalsIgnoreCase(""))) {
                                            chatItem.setImage(xpp.getText());
                                        }
                                    } else if (tagname.equalsIgnoreCase("attachment")) {
                                        xpp.next();
                                        if ((xpp.getText() != null)&&(!xpp.getText().equalsIgnoreCase(""))) {
                                            chatItem.setAttachment(xpp.getText());
                                        }
                                    } else if (tagname.equalsIgnoreCase("payment_invoice_url")) {
                                        xpp.next();
                                        if ((xpp.getText() != null)&&(!xpp.getText().equalsIgnoreCase(""))) {
                                            chatItem.setAttachment(xpp.getText());
                                        }
                                    } else if (tagname.equalsIgnoreCase("payment_amount")) {
                                        xpp.next();
                                        if ((xpp.getText() != null)&&(!xpp.getText().equalsIgnoreCase(""))) {
                                            chatItem.setPaymentAmount(xpp.getText());
                                        }
                                    } else if (tagname.equalsIgnoreCase("payment_request_status")) {
                                        xpp.next();
                                        if ((xpp.getText() != null)&&(!xpp.getText().equalsIgnoreCase(""))) {
                                            chatItem.setPaymentRequestStatus(xpp.getText());
                                        }
                                    }

                                } else if (insideService) {
                                    if (tagname.equalsIgnoreCase("name")) {
                                        xpp.next();
                                        serviceItem.setName(xpp.getText());

                                    } else if (tagname.equalsIgnoreCase("status")) {
                                        xpp.next();
                                        if (xpp.getText() != null) Log.d("VDO", xpp.getText());
                                        serviceItem.setStatus(xpp.getText());
                                    }



                                } else {
                                    // Handles every tag that is not inside a message or
                                    // service_item, at any depth.
                                    if (tagname.equalsIgnoreCase("date")) {
                                        xpp.next();
                                        dropOffDetails.setDate(xpp.getText());
                                    } else if (tagname.equalsIgnoreCase("time")) {
                                        xpp.next();
                                        if ((xpp.getText() != null)&&(!xpp.getText().equalsIgnoreCase(""))) {
                                            dropOffDetails.setTime(xpp.getText());
                                        }
                                    } else if (tagname.equalsIgnoreCase("time_period")) {
                                        xpp.next();
                                        if ((xpp.getText() != null)&&(!xpp.getText().equalsIgnoreCase(""))) {
                                            dropOffDetails.setTimePeriod(xpp.getText());
                                        }
                                    } else if (tagname.equalsIgnoreCase("date_time")) {
                                        xpp.next();
                                        if ((xpp.getText() != null)&&(!xpp.getText().equalsIgnoreCase(""))) {
                                            dropOffDetails.setDateTime(xpp.getText());
                                        }
                                    } else if (tagname.equalsIgnoreCase("datetime_type")) {
                                        xpp.next();
                                        dropOffDetails.setDateTimeType(xpp.getText());
                                    } else if (tagname.equalsIgnoreCase("service_items_not_completed")) {
                                        xpp.next();
                                        dropOffDetails.setServiceItemsNotCompleted(xpp.getText());
                                    } else if (tagname.equalsIgnoreCase("service_in_progress")) {
                                        xpp.next();
                                        dropOffDetails.setServiceInProgress(xpp.getText());
                                    } else if (tagname.equalsIgnoreCase("loaner")) {
                                        xpp.next();
                                        // Turns the flag into display text: "true" in any case
                                        // becomes "Yes", while missing or any other text becomes
                                        // "No".
                                        if ("true".equalsIgnoreCase(xpp.getText())) {
                                            dropOffDetails.setLoaner("Yes");
                                        } else {
                                            dropOffDetails.setLoaner("No");
                                        }
                                    } else if (tagname.equalsIgnoreCase("notes")) {
                                        xpp.next();
                                        // Empty or missing notes are shown as "n/a" instead of
                                        // blank.
                                        if ((xpp.getText() != null)&&(!xpp.getText().equalsIgnoreCase(""))) {
                                            dropOffDetails.setNotes(xpp.getText());
                                        } else {
                                            dropOffDetails.setNotes("n/a");
                                        }
                                    } else if (tagname.equalsIgnoreCase("status")) {
                                        xpp.next();
                                        // Stores the raw status text; getStatus, used below, is
                                        // read back from DropOffDetails.
                                        dropOffDetails.setStatusText(xpp.getText());

                                    } else if (tagname.equalsIgnoreCase("drop_off_only")) {
                                        xpp.next();
                                        if ("true".equalsIgnoreCase(xpp.getText())) {
                                            dropOffDetails.setDropOffOnly(true);
                                        } else {
                                            dropOffDetails.setDropOffOnly(false);
                                        }

                                    } else if (tagname.equalsIgnoreCase("vehicle_drop_off")) {
                                        // Fires on the opening tag, before any of the drop-off's
                                        // fields are parsed.
                                        dropOffDetails.markLoaded();
                                    }
                                }

                                // Runs after the routing above, so the new item starts empty and
                                // only the tags nested inside it fill it.
                                if (tagname.equalsIgnoreCase("message")) {
                                    insideChat = true;
                                    chatItem = new ChatItem();
                                } else if (tagname.equalsIgnoreCase("service_item")) {
                                    insideService = true;
                                    serviceItem = new ServiceItem();
                                }
                                break;
                            case XmlPullParser.END_TAG:
                                tagname = xpp.getName();
                                // The item is appended only when its closing tag is seen; if the
                                // stream fails part way through a message, that message is
                                // dropped.
                                if (tagname.equalsIgnoreCase("message")) {
                                    dropOffDetails.messages.add(chatItem);
                                    insideChat =false;
                                } else if (tagname.equalsIgnoreCase("service_item")) {
                                    dropOffDetails.serviceItems.add(serviceItem);
                                    insideService =false;
                                }

                                break;
                        }
                        eventType = xpp.next();
                    }

                    break;

                case 404:
                    // A missing drop-off is treated as deleted, which leads to the widget reset
                    // below.
                    dropOffDetails.setStatus(DropOffStatus.DELETED);

                    break;
            }

        } catch (ClientProtocolException e) {
            Log.d("VDO", "Protocol Exception");
        } catch (IOException e) {
            Log.d("VDO", "IO Exception");
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (Exception e) {
            Log.d("VDO", "General Exception");
        } finally {
            // Runs on every path, including a failure that happens after the connection was
            // opened.
            if (conn != null) conn.disconnect();
        }

        // When updateOnly is true, the caller gets the fetched details with no database,
        // preference or widget changes.
        if (!updateOnly) {


            // Opened only in the CONFIRMING and PENDING branches, but closed at the end in every
            // case. resetWidget opens its own separate instance.
            VehicleDatabase vdo = new VehicleDatabase(context);


            // For a confirming drop-off, the status name is saved both to the database and to
            // UserPrefs, then the appointment text is set.
            if (dropOffDetails.getStatus() == DropOffStatus.CONFIRMING) {
                vdo.open();
                vehicle.setDropOffStatus(AppUtils.getStatusName(dropOffDetails.getStatus()));
                vdo.updateDropOffStatus(vehicle, vehicle.getDropOffStatus());
                UserPrefs.setVdoStatus(context, vehicle.getDropOffStatus());

                // "next_best" and "right_now" get fixed labels; any other type is shown as date
                // and time joined by " - ", so a date of "Mon" and a time of "9:00" give "Mon -
                // 9:00".
                if (dropOffDetails.getAppointmentType().equalsIgnoreCase("next_best")) {
                    vehicle.setAppointmentTime("Next Best Date/Time");
                } else if (dropOffDetails.getAppointmentType().equalsIgnoreCase("right_now")) {
                    vehicle.setAppointmentTime("Right Now");
                } else {
                    vehicle.setAppointmentTime(dropOffDetails.getDate() + " - " + dropOffDetails.getTime());
                }
                vdo.updateDropOffTime(vehicle, vehicle.getAppointmentTime());


            } else if ((dropOffDetails.getStatus() == DropOffStatus.PENDING)&&(!dropOffDetails.isRequest())) {
                vdo.open();
                vehicle.setAppointmentTime(dropOffDetails.getDate() + " - " + dropOffDetails.getTime());
                vdo.updateDropOffTime(vehicle, vehicle.getAppointmentTime());
            } else if (dropOffDetails.getStatus() == DropOffStatus.CLOSED) {
                // Must run before resetWidget, because resetWidget sets the vehicle's drop-off id
                // to 0 and the saved id would otherwise be lost.
                AppUtils.saveDropOff(String.valueOf(vehicle.getDropOffId()), vehicle.getCustomerVehicleId(), context);
                resetWidget(context, vehicle);
            } else if ((dropOffDetails.getStatus() == DropOffStatus.CANCELLED)) {
                resetWidget(context, vehicle);
            } else if ((dropOffDetails.getStatus() == DropOffStatus.DELETED)) {
                resetWidget(context, vehicle);
            }
            vdo.close();
        }

        return dropOffDetails;
    }

    /**
     * Unlinks the vehicle from its drop-off in the database and in UserPrefs, then redraws the
     * home-screen widget in its "schedule service" state.
     */
    public static void resetWidget(Context context, Vehicle vehicle) {
        VehicleDatabase vdo = new VehicleDatabase(context);
        vdo.open();
        vehicle.setDropOffId(0L);
        // The cleared id is stored as the string "0".
        vdo.updateDropOffId(vehicle, String.valueOf(vehicle.getDropOffId()));
        vehicle.setDropOffStatus("");
        vdo.updateDropOffStatus(vehicle, vehicle.getDropOffStatus());
        vdo.close();
        // Preferences receive the same empty status as the database, so both stores agree once the
        // drop-off is cleared.
        UserPrefs.setVdoStatus(context, vehicle.getDropOffStatus());

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        RemoteViews remoteViews = new RemoteViews(context.getPackageName(), R.layout.pro_widget);
        // Updating by ComponentName applies the same views to every placed instance of
        // MyWidgetProvider's widget.
        ComponentName watchWidget = new ComponentName(context, MyWidgetProvider.class);
        remoteViews.setTextViewText(R.id.proWidgetBlank, context.getString(R.string.scheduleService));
        remoteViews.setTextViewText(R.id.proWidgetStatus, "");
        remoteViews.setTextViewText(R.id.proWidgetText, "");
        // Resource id 0 clears the background image.
        remoteViews.setImageViewResource(R.id.proWidgetBackground, 0);
        Intent launchService = new Intent(context, ScheduleServiceGuideStep1.class);
        // The whole widget layout becomes the tap target and opens the first step of the
        // schedule-service guide.
        remoteViews.setOnClickPendingIntent(R.id.proWidgetLayout, PendingIntent.getActivity(context, 0, launchService, 0));
        appWidgetManager.updateAppWidget(watchWidget, remoteViews);
    }
}
