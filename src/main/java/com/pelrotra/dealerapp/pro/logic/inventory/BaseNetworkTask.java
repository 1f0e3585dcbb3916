/*
 * Asks the inventory API how many items match a query and returns that number from the background
 * thread. doInBackground expects args[0] to be a Context and args[1] a string of extra query
 * parameters. It builds the URL from string resources, adds count=true, streams the XML response
 * through a pull parser and keeps the text of the item_count element. The Integer comes back
 * through the usual AsyncTask result path, and on failure the count keeps its previous value,
 * which is 0 for a new task.
 */
package com.pelrotra.dealerapp.pro.logic.inventory;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class BaseNetworkTask extends AsyncTask {

    /**
     * A field rather than a local, so a failed fetch returns whatever value was last stored.
     */
    int itemCount = 0;

    @Override
    protected Object doInBackground(Object[] args){
        return fetchItemCount(args);
    }

    private Integer fetchItemCount(Object... args) {

        Context context = (Context)args[0];
        // Appended verbatim and not URL-encoded, so it has to begin with "&" and hold
        // already-encoded pairs such as "&a=1".
        String params = (String)args[1];

        String urlString =  context.getString(R.string.appcenter) +
                            "/api/inventory_items?api_key=" + context.getString(R.string.api_key) +
                            "&bundle_id=" + context.getString(R.string.bundle_id);

        // Sorting and page are fixed; with params "&a=1" the query ends in
        // "&sort=year_DESC&page=1&a=1", and "&count=true" is added after.
        urlString += "&sort=year_DESC&page=1" + params;

        InputStream istream = null;
        try {

            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            factory.setNamespaceAware(true);
            XmlPullParser inventoryParser = factory.newPullParser();

            urlString += "&count=true";

            URL url = new URL(urlString);

            // Keep the api key out of the log
            String apiKey = context.getString(R.string.api_key);
            Log.d("TEST", apiKey.isEmpty() ? urlString : urlString.replace(apiKey, "****"));

            istream = (InputStream) url.getContent();

            inventoryParser.setInput(new InputStreamReader(istream));

            int eventType = inventoryParser.getEventType();

            // Walks every event up to END_DOCUMENT; each item_count start tag overwrites
            // itemCount, so the last one wins, and non-numeric text throws NumberFormatException,
            // which the general catch absorbs.
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (inventoryParser.getName().equals("item_count")) {
                            itemCount = Integer.valueOf(inventoryParser.nextText());
                        }
                        break;
                    default:
                        break;
                }
                eventType = inventoryParser.next();
            }
            Log.d("TEST", "Value of numOfVehicles is: " + itemCount);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("TEST", e.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            AppUtils.closeQuietly(istream);
        }

        return itemCount;
    }
}
