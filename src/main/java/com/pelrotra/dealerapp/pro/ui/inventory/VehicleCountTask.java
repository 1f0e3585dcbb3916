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
    int[] counts;

    @Override
    protected final Object doInBackground(Object[] aobj)
    {
        String as[] = { (String)aobj[0] };
        int j = 0;
        InputStream inputstream = null;
        Thread.currentThread().setName("InventoryBrowseActivity - getVehicleCount (AsyncTask)");
        try
        {
            String s = as[0];
            int ai[] = new int[2];
            XmlPullParserFactory xmlpullparserfactory = XmlPullParserFactory.newInstance();
            xmlpullparserfactory.setNamespaceAware(true);
            XmlPullParser xmlpullparser = xmlpullparserfactory.newPullParser();
            inputstream = (InputStream)(new URL(s)).getContent();
            xmlpullparser.setInput(new InputStreamReader(inputstream));
            int k = xmlpullparser.getEventType();
            int i = 0;
            for (; k != XmlPullParser.END_DOCUMENT; k = xmlpullparser.next())
            {
                if (k == XmlPullParser.START_TAG)
                {
                    // The counts are the text content of the <new> and <used> elements
                    String s1 = xmlpullparser.getName();
                    if (s1.equalsIgnoreCase("new"))
                    {
                        xmlpullparser.next();
                        if (xmlpullparser.getText() != null)
                            j = Integer.valueOf(xmlpullparser.getText()).intValue();
                    }
                    if (s1.equalsIgnoreCase("used"))
                    {
                        xmlpullparser.next();
                        if (xmlpullparser.getText() != null)
                            i = Integer.valueOf(xmlpullparser.getText()).intValue();
                    }
                }
            }
            Log.d("TEST", (new StringBuilder()).append("Value of numOfNewVehicles is: ").append(j).toString());
            Log.d("TEST", (new StringBuilder()).append("Value of numOfUsedVehicles is: ").append(i).toString());
            ai[0] = j;
            ai[1] = i;
            counts = ai;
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
            if (inputstream != null)
            {
                try
                {
                    inputstream.close();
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
    protected final void onPostExecute(Object obj)
    {
        Boolean boolean1 = (Boolean)obj;
        if (counts != null)
            activity.vehicleCounts = counts;
        else {
            activity.vehicleCounts[0] = 0;
            activity.vehicleCounts[1] = 0;
        }
        if (boolean1.booleanValue()) {
            activity.newCount = activity.vehicleCounts[0];
            activity.usedCount = activity.vehicleCounts[1];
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
            InventoryBrowseActivity.showNoNetworkDialog(activity);
            activity.progressLayout.setVisibility(View.GONE);
            cancel(true);
        }
        super.onPostExecute(boolean1);
    }

    @Override
    protected final void onPreExecute()
    {
        activity.listView.setVisibility(View.GONE);
        activity.progressLayout.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }

    private VehicleCountTask(InventoryBrowseActivity ainventorybrowseactivity)
    {
        super();
        activity = ainventorybrowseactivity;
    }

    VehicleCountTask(InventoryBrowseActivity ainventorybrowseactivity, byte byte0)
    {
        this(ainventorybrowseactivity);
    }
}
