/*
 * Fetches the service items of one vehicle drop-off from the server in the background, then
 * records them locally as a service history entry. It is started by AppUtils.startDropOffTask with
 * the drop-off id and history id, and it reads its context from AppUtils.appContext. onPreExecute
 * resets the parse state, the background step parses the XML into a joined string of names, and
 * onPostExecute writes the entry on the UI thread.
 */
package com.pelrotra.dealerapp.pro.logic.util;

import android.os.AsyncTask;
import android.util.Log;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.storage.ServiceHistoryDatabase;
import com.pelrotra.dealerapp.pro.logic.models.ServiceHistory;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.apache.http.client.ClientProtocolException;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

final class DropOffSaveTask extends AsyncTask<String, Void, Boolean> 
{
	/**
	 * Filled during doInBackground and read back in onPostExecute.
	 */
	String requestUrl, serviceNames, dropOffId, historyId;
	/**
	 * True while the parser is between the start and end tags of service_items, so only name
	 * elements in that section are collected.
	 */
	boolean insideServiceItems;
	protected List serviceItemList;
	
	@Override
	protected void onPreExecute() 
	{
		insideServiceItems = false;
		serviceNames = "";
		serviceItemList = new ArrayList<String>();
	}
	
	@Override
	protected Boolean doInBackground(String... data) 
	{
	    return fetchServiceItems(data);
	}
	
	/**
	 * Always returns true, even when the request or parse fails; in that case the list stays empty
	 * and an entry with no services is still saved.
	 */
	private Boolean fetchServiceItems(String... data) 
	{
		Thread.currentThread().setName("Utils - saveDropOffToDbAsync (AsyncTask)");
		dropOffId = data[0];
		historyId = data[1];
		requestUrl = 
				AppUtils.appContext.getString(R.string.appcenter)
					+ "/api/vehicle_drop_offs.xml?api_key=" + AppUtils.appContext.getString(R.string.api_key)
					+ "&bundle_id=" + AppUtils.appContext.getString(R.string.bundle_id)
					+ "&drop_off_id=" + dropOffId;
		
    	InputStream apiC = null;
    	try {  
    		apiC = (InputStream) new URL(requestUrl).getContent();
    		XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
    		factory.setNamespaceAware(true);
    		XmlPullParser xpp = factory.newPullParser();
    		xpp.setInput(new InputStreamReader (apiC));
    		int eventType = xpp.getEventType();
    		while (eventType != XmlPullParser.END_DOCUMENT) {
    			 String tag = xpp.getName();
    			 switch(eventType) {
    			 case XmlPullParser.START_TAG:
    				 // This unbraced if covers only the name check; the service_items check below
    				 // runs whatever the flag is.
    				 if (insideServiceItems)
    					 if (tag.equalsIgnoreCase("name")) {
    						 // Moves to the text event inside the name element; the next() at the
    						 // end of the loop then steps past it.
    						 eventType = xpp.next();
    						 serviceItemList.add(xpp.getText());
    					 }
    					 
    					 if (tag.equalsIgnoreCase("service_items"))
                    		 insideServiceItems = true;	
                     
                     break;
                 case XmlPullParser.END_TAG:
                     if (tag.equalsIgnoreCase("service_items"))
                    		 insideServiceItems = false;
                     break;
                 }
    			 eventType = xpp.next();    					 
    		}  
    	} catch (ClientProtocolException cpe) { 
    		Log.d("VDO","Protocol Exception"); 
    	} catch (IOException ioe) { 
    		Log.d("VDO", "IO Exception"); 
    	} catch (XmlPullParserException e) {
			e.printStackTrace();
		} catch (Exception e) {
			Log.d("VDO", "General Exception"); 
		} finally {
			if (apiC != null)
				try { apiC.close(); } catch (IOException e) { }
		}
    	
		// Joins names with ", " and no trailing separator, e.g. ["Oil change", "Tire rotation"]
		// gives "Oil change, Tire rotation".
		for (int i = 0; i < serviceItemList.size(); i++) {
			if (i == serviceItemList.size() - 1)
				serviceNames += (String) serviceItemList.get(i);
			 else
				serviceNames += (String) serviceItemList.get(i) + ", ";
		}
		
		return true;
	}
	
	@Override
	protected void onPostExecute(Boolean result) 
	{
		Calendar calendar = Calendar.getInstance();
		
		ServiceHistory serviceHistory = new ServiceHistory();
		// Integer.valueOf throws NumberFormatException if the drop-off id passed in is not
		// numeric.
		serviceHistory.setDropOffId(Integer.valueOf(dropOffId));
		serviceHistory.setCustomerVehicleId(Long.valueOf(historyId));
		serviceHistory.setIsDropOff("true");
		serviceHistory.setDate(AppUtils.formatDateTime(calendar));
		serviceHistory.setServices(serviceNames);
		ServiceHistoryDatabase db = new ServiceHistoryDatabase(AppUtils.appContext);
		db.open();
		// Looks up existing rows for this history id; for each row with the same drop-off id,
		// remove is called before the new entry is added.
		ArrayList<ServiceHistory> dupeResults = db.getByHistoryId(Long.valueOf(historyId));
		if (dupeResults.size() > 0)
			for (ServiceHistory dupeServiceHistory : dupeResults) {
				if (dupeServiceHistory.getDropOffId() == Integer.valueOf(dropOffId)) {
					db.remove(serviceHistory);
				}
			}
		db.add(serviceHistory);
		db.close();
	}
	
}
