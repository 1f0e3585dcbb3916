/*
 * Downloads an XML document from the URL given as the first execute parameter, reads the new and
 * used vehicle totals from it, and applies them to the browse activity. onPreExecute hides the
 * list behind the progress view. doInBackground fills the counts field and returns a Boolean
 * success flag. onPostExecute copies the counts to the activity and then either reveals the list
 * or shows the no-network dialog. The counts field is the only data passed from the background
 * step to the UI step.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.pelrotra.dealerapp.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

final class VehicleCountTask extends AsyncTask {

    final InventoryBrowseActivity activity;
    /**
     * Holds two entries, index 0 for new and index 1 for used. It stays null when fetching or
     * parsing fails, and onPostExecute turns that into zero counts.
     */
    int[] counts;

    @Override
    protected final Object doInBackground(Object[] params)
    {
        String urls[] = { (String)params[0] };
        int newCount = 0;
        InputStream inputStream = null;
        Thread.currentThread().setName("InventoryBrowseActivity - getVehicleCount (AsyncTask)");
        try
        {
            String url = urls[0];
            int vehicleCounts[] = new int[2];
            XmlPullParserFactory parserFactory = XmlPullParserFactory.newInstance();
            parserFactory.setNamespaceAware(true);
            XmlPullParser parser = parserFactory.newPullParser();
            // The stream opened here is closed in the finally block whether parsing succeeds or
            // fails.
            inputStream = (InputStream)(new URL(url)).getContent();
            parser.setInput(new InputStreamReader(inputStream));
            int eventType = parser.getEventType();
            int usedCount = 0;
            for (; eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next())
            {
                if (eventType == XmlPullParser.START_TAG)
                {
                    // The counts are the text content of the <new> and <used> elements
                    String tagName = parser.getName();
                    if (tagName.equalsIgnoreCase("new"))
                    {
                        // Advancing one event moves onto the element's text. For <new>42</new>,
                        // getText returns "42" and newCount becomes 42. If an element repeats, the
                        // last value read wins.
                        parser.next();
                        if (parser.getText() != null)
                            newCount = Integer.valueOf(parser.getText()).intValue();
                    }
                    if (tagName.equalsIgnoreCase("used"))
                    {
                        parser.next();
                        if (parser.getText() != null)
                            usedCount = Integer.valueOf(parser.getText()).intValue();
                    }
                }
            }
            Log.d("TEST", (new StringBuilder()).append("Value of numOfNewVehicles is: ").append(newCount).toString());
            Log.d("TEST", (new StringBuilder()).append("Value of numOfUsedVehicles is: ").append(usedCount).toString());
            vehicleCounts[0] = newCount;
            vehicleCounts[1] = usedCount;
            counts = vehicleCounts;
        }
        catch (NullPointerException nullpointerexception)
        {
            nullpointerexception.printStackTrace();
            return Boolean.valueOf(false);
        }
        catch (XmlPullParserException xmlpullparserexception)
        {
            xmlpullparserexception.printStackTrace();
            return Boolean.valueOf(false);
        }
        catch (IOException ioexception)
        {
            ioexception.printStackTrace();
            return Boolean.valueOf(false);
        }
        finally
        {
            if (inputStream != null)
            {
                try
                {
                    inputStream.close();
                }
                catch (IOException closeexception)
                {
                    closeexception.printStackTrace();
                }
            }
        }
        return Boolean.valueOf(true);
    }

    @Override
    protected final void onPostExecute(Object result)
    {
        Boolean success = (Boolean)result;
        // On success the new array replaces the activity's array. Otherwise the existing activity
        // array is zeroed in place, so it must already hold at least two entries.
        if (counts != null)
            activity.vehicleCounts = counts;
        else {
            activity.vehicleCounts[0] = 0;
            activity.vehicleCounts[1] = 0;
        }
        if (success.booleanValue()) {
            activity.newCount = activity.vehicleCounts[0];
            activity.usedCount = activity.vehicleCounts[1];
            // The list is revealed only when openSingleInventory returns true. If that location
            // also has its own inventory URL, the filter options are first reset to just the new
            // and used labels and the tabs are rebuilt.
            if (InventoryBrowseActivity.openSingleInventory(activity)) {
                if (InventoryBrowseActivity.hasSingleInventoryWithUrl(activity)) {
                    activity.filterOptions = new ArrayList();
                    activity.filterOptions.add(activity.getString(R.string._new));
                    activity.filterOptions.add(activity.getString(R.string.used));
                    activity.updateTabs();
                }
                activity.progressLayout.setVisibility(View.GONE);
                activity.listView.setVisibility(View.VISIBLE);
            }
        } else {
            // On failure the progress view is hidden but the list stays hidden, so the no-network
            // dialog is what remains visible.
            InventoryBrowseActivity.showNoNetworkDialog(activity);
            activity.progressLayout.setVisibility(View.GONE);
            cancel(true);
        }
        super.onPostExecute(success);
    }

    @Override
    protected final void onPreExecute()
    {
        activity.listView.setVisibility(View.GONE);
        activity.progressLayout.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }

    private VehicleCountTask(InventoryBrowseActivity browseActivity)
    {
        super();
        activity = browseActivity;
    }

    /**
     * The byte argument is ignored; construction only stores the activity.
     */
    VehicleCountTask(InventoryBrowseActivity browseActivity, byte unused)
    {
        this(browseActivity);
    }
}
