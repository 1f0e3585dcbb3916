/*
 * Shared helpers for network checks and downloads, formatting of dates, prices and lists, screen
 * measurements, and dealer-specific lookups. Downloads write into the app's private files, and
 * isXmlUnchanged keeps the last server update stamp in shared preferences. saveDropOff hands its
 * ids to DropOffSaveTask through the static appContext field. That field must be set before the
 * task runs, because the task reads all its resources from it.
 */
package com.pelrotra.dealerapp.pro.logic.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.models.AppModel;
import com.pelrotra.dealerapp.pro.logic.models.DropOffStatus;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.text.DecimalFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Scanner;

import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

/** Utility methods used throughout the application. */
public final class AppUtils
{
	
	/**
	 * Read once when the class is loaded.
	 */
	public static int sdkVersion = Build.VERSION.SDK_INT;
	
	/**
	 * One model instance shared by every caller through this static field.
	 */
	public static AppModel model = new AppModel();
	
	/**
	 * Set by startDropOffTask and read by DropOffSaveTask while it builds its request and writes
	 * to the database.
	 */
	static Context appContext;
	
	/**
	 * Any completed response counts as reachable, whatever its status code; only a bad URI or a
	 * protocol or I/O failure gives false.
	 */
	public static boolean isUrlReachable(final String url) {
		boolean result = false;  
		HttpClient httpclient = new DefaultHttpClient();
	    HttpGet httpget = new HttpGet();
	    URI website;
		try {
			website = new URI(url);
			httpget.setURI(website);
		    try {
				httpclient.execute(httpget);
				result = true;
			} catch (ClientProtocolException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (URISyntaxException e) {
			e.printStackTrace();
		} finally {
			// Runs on every path, including a bad URI, so the client's connections are always
			// released.
			httpclient.getConnectionManager().shutdown();
		}
	    return result;
	}
	
	/**
	 * Returns null if the URL is malformed, the read fails, or the content cannot be decoded as an
	 * image.
	 */
	public static Bitmap downloadBitmap(final String url) {
		Bitmap bitmap = null;
		InputStream in = null;
		try {
			in = (InputStream) new URL(url).getContent();
			bitmap = BitmapFactory.decodeStream(in);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} finally {
			closeQuietly(in);
		}
		return bitmap;
	}
	
	/** Closes the stream or reader if it was opened; a failing close is only printed. */
	public static void closeQuietly(Closeable in) {
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Saves the download as apps.xml in private storage; failures are only printed, so the caller
	 * is not told whether the file was written.
	 */
	public static void downloadAppsXml(final String url, final Context context) {
		try {
	        downloadToFile("apps.xml", url, context);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		} catch (IOException e) {			
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Copies the URL's bytes into a private app file in chunks of up to 1024 bytes, replacing any
	 * file of the same name. I/O errors go to the caller.
	 */
	public static void downloadToFile(String fileName, String file_url, Context context) throws IOException{
        //Get the URL of the file to be downloaded.
        URL url = new URL(file_url);
        
        BufferedInputStream urlStream = null;
        FileOutputStream fileStream = null;
        
        try {
            urlStream = new BufferedInputStream(url.openStream());
            fileStream = context.openFileOutput(fileName, Context.MODE_PRIVATE);
         
            byte[] uByte = new byte[1024];
            int count = 0;
         
            // read returns -1 only at end of stream; count can be less than 1024, so only count
            // bytes are written each time.
            while((count = urlStream.read(uByte,0, 1024)) != -1){
                fileStream.write(uByte,0, count);
            }
        } finally {
            if(urlStream != null) {
            	urlStream.close();
            }
            if(fileStream != null) {
            	fileStream.close();
            }
        }
    }
	
	/** Compares the server's last updated date with the stored one.	<br />
	 *  Stores the new date and returns false when it changed.		<br />
	 *  Returns false when the server can't be reached.				*/
	public static Boolean isXmlUnchanged(final Context context) {
		
		// The stamp is kept under XMLDate; the default of "0" is what gets compared when none has
		// been stored yet.
		SharedPreferences settings = context.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		
		Boolean unchanged = false;
		
		String url = context.getString(R.string.appcenter) + context.getString(R.string.api_last_updated) 
										+ "api_key=" + context.getString(R.string.api_key)
											+ "&bundle_id=" + context.getString(R.string.bundle_id);
		
		String lastUpdateApi = "";
		
		
			InputStream apiC = null;
			try {
				apiC = (InputStream) new URL(url).getContent();
				// The \A delimiter makes the whole response one token. An empty body makes next()
				// throw, and the general catch then returns false.
				String inputStream = new Scanner(apiC).useDelimiter("\\A").next();
				lastUpdateApi = inputStream;
			} catch (MalformedURLException e) {
				e.printStackTrace();
			} catch (IOException e) {
				return false;
			} catch (Exception e) {
				return false;
			} finally {
				closeQuietly(apiC);
			}
			
			// Any difference from the stored value, including the first run, overwrites the stamp
			// and reports the XML as changed.
			if (!lastUpdateApi.equalsIgnoreCase(settings.getString("XMLDate", "0"))) {
				editor.putString("XMLDate", lastUpdateApi);
				editor.commit();
			} else
				unchanged = true;
		
		return unchanged;
	}
	
	/** Returns true if the device has the given system feature. */
	public static final boolean hasFeature(final Activity activity, final String feature)
	{
		// Each feature query is logged at debug level under the TEST tag.
		Log.d("TEST", "testing :" + feature);
		return activity.getPackageManager().hasSystemFeature(feature); 
    }
	
	/** Saves a drop off's service items in the database. */
	public static void saveDropOff(final String dropOffId, final long historyId, Context context) {
		final String[] data = {dropOffId, String.valueOf(historyId)};
		startDropOffTask(data, context);
	}
	
	public static void startDropOffTask(String[] data, Context context) {
		// A drop-off id of "0" starts no task, so nothing is saved for it.
		if (!data[0].equalsIgnoreCase("0")) {
			// Must be set before execute, since the task reads this field as soon as it runs.
			appContext = context;
			new DropOffSaveTask().execute(data);
		}
	}
	
	public static String formatDateTime(Calendar date) {
		
		String dateTime = "";
		// Calendar months are zero-based, hence the +1, so January (0) prints as 1.
		dateTime += date.get(Calendar.MONTH) + 1 + "/" + date.get(Calendar.DAY_OF_MONTH) + "/" + 
						date.get(Calendar.YEAR) + " ";
		
		// hour
		if (date.get(Calendar.HOUR) == 0)
			dateTime += "12:";
			else
			dateTime += date.get(Calendar.HOUR) + ":";
		
		// minutes
		if (date.get(Calendar.MINUTE) < 10)
			dateTime += "0" + date.get(Calendar.MINUTE);
			else
			dateTime += date.get(Calendar.MINUTE);
		
		// AM PM
		if (date.get(Calendar.AM_PM) == 0)
			dateTime += " AM";
			else
			dateTime += " PM";
		
		return dateTime;	
	}
	
	/** Converts a dp value to pixels based on the display metrics 
	 *  of the current device.								 */
	public static int dpToPx(int dp, Context context)
	{
	    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
	    // applyDimension returns a float that the cast truncates, e.g. 10 dp at density 1.5 gives
	    // 15 px.
	    int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, displayMetrics);       
	    return px;
	}
	
	/**
	 * Returns true only when str equals one of the selected dealer's disabled features exactly,
	 * ignoring case; it does not do a substring match.
	 */
	public static boolean containsIgnoreCase(Context context, String str)
	{
		boolean contains = false;
		String stringArray[] = DealerHelper.getSelectedDealer(context).disabledFeatures;	
		for (int i = 0; i < stringArray.length; i++) {
			if (str.equalsIgnoreCase(stringArray[i])) {
				contains = true;
				break;
			}
		}
		return contains;
	}
	
	/**
	 * Returns null for any status that is not listed here, including a null status.
	 */
	public static String getStatusName(DropOffStatus status) {
		String name = null;
		
		if (status == DropOffStatus.CANCELLED)
			name = "cancelled";
		else if (status == DropOffStatus.CLOSED)
			name = "closed";
		else if (status == DropOffStatus.CONFIRMING)
			name = "confirming";
		else if (status == DropOffStatus.DELETED)
			name = "deleted";
		else if (status == DropOffStatus.DROPPED_OFF)
			name = "dropped_off";
		else if (status == DropOffStatus.IN_PROGRESS)
			name = "in_progress";
		else if (status == DropOffStatus.PENDING)
			name = "pending";
		else if (status == DropOffStatus.READY_FOR_PICKUP)
			name = "ready_for_pickup";
		
		return name;
	}
	
	public static String formatPrice(Context context, String price) {
		
		// The currency symbol becomes the pattern's prefix. The pattern groups by thousands and
		// keeps up to three decimals, so "1234.5" formats as the symbol followed by 1,234.5.
		String format = DealerHelper.getSelectedDealer(context).getCurrencySymbol() + "###,###.###";
		    
		DecimalFormat decimalFormat = new DecimalFormat(format);
		// Throws NumberFormatException if price is not numeric text.
		String total = decimalFormat.format(Double.valueOf(price)); 
		    	
		return total;
	}
	
    @SuppressWarnings("deprecation")
	@TargetApi(Build.VERSION_CODES.HONEYCOMB_MR2)
	public static int getScreenHeight(Activity activity) {	            
        Display display = activity.getWindowManager().getDefaultDisplay();
        int height = 0;
        // Display.getSize exists from API 13; older devices fall back to the deprecated getHeight.
        if(Build.VERSION.SDK_INT>=13)
        {      
            Point screenSize = new Point();
            display.getSize(screenSize);	             
            height=screenSize.y;            
        } else {
            height = display.getHeight(); // deprecated
        }
        return height;
    }
    
    public static String joinList(List<?> list) {
    	// Strips the brackets from List.toString and joins with bare commas, so [a, b] becomes
    	// "a,b"; brackets or ", " inside elements are changed as well.
    	return list.toString().replace("[", "").replace("]", "").replace(", ", String.valueOf(','));
    }
	
}
