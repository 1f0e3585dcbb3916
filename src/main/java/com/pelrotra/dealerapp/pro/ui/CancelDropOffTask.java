/*
 * Background task that asks the app center API to cancel the current vehicle drop-off. On success
 * it resets the drop-off widget for the vehicle and closes the screen. The HTTP POST runs in
 * doInBackground, and the Boolean outcome is handled on the UI thread in onPostExecute.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.os.AsyncTask;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.dropoff.DropOffService;

import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

final class CancelDropOffTask extends AsyncTask
{
  final VehicleDropOffActivity activity;

  private CancelDropOffTask(VehicleDropOffActivity activity)
  {
    this.activity = activity;
  }

  /**
   * The byte argument is ignored; this constructor gives other classes a way in next to the
   * private one.
   */
  CancelDropOffTask(VehicleDropOffActivity activity, byte unused)
  {
    this(activity);
  }

  private Boolean cancelDropOff()
  {
    Thread.currentThread().setName("VehicleDropOffActivity - cancelDropOff (AsyncTask)");
    HttpClient httpClient = new DefaultHttpClient();
    HttpPost httpPost = new HttpPost(this.activity.getString(R.string.appcenter) + "/api/vehicle_drop_offs/cancel_vehicle_drop_off");
    try
    {
      // The form carries the API key, bundle id and drop-off id, all read from the activity at run
      // time.
      ArrayList params = new ArrayList(3);
      params.add(new BasicNameValuePair("api_key", this.activity.getString(R.string.api_key)));
      params.add(new BasicNameValuePair("bundle_id", this.activity.getString(R.string.bundle_id)));
      params.add(new BasicNameValuePair("drop_off_id", this.activity.vehicleDropOffId));
      httpPost.setEntity(new UrlEncodedFormEntity(params));
      HttpResponse response = httpClient.execute(httpPost);
      int statusCode = response.getStatusLine().getStatusCode();
      // Any status outside 2xx counts as failure: 404 returns false, while 204 falls through to
      // true.
      if ((statusCode < 200) || (statusCode >= 300))
        return Boolean.valueOf(false);
    }
    catch (Exception e)
    {
      e.printStackTrace();
      return Boolean.valueOf(false);
    }
    finally
    {
      // Runs on every path, including the early returns, so the client's connections are always
      // released.
      httpClient.getConnectionManager().shutdown();
    }
    return Boolean.valueOf(true);
  }

  @Override
  protected final Object doInBackground(Object[] args)
  {
    return cancelDropOff();
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    Boolean cancelled = (Boolean)result;
    if (cancelled.booleanValue())
      DropOffService.resetWidget(this.activity.context, this.activity.vehicle);
    super.onPostExecute(cancelled);
    if (cancelled.booleanValue())
      this.activity.finish();
  }

  @Override
  protected final void onPreExecute()
  {
  }
}
