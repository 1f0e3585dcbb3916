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

  private CancelDropOffTask(VehicleDropOffActivity paramVehicleDropOffActivity)
  {
    this.activity = paramVehicleDropOffActivity;
  }

  CancelDropOffTask(VehicleDropOffActivity paramVehicleDropOffActivity, byte paramByte)
  {
    this(paramVehicleDropOffActivity);
  }

  private Boolean cancelDropOff()
  {
    Thread.currentThread().setName("VehicleDropOffActivity - cancelDropOff (AsyncTask)");
    HttpClient localHttpClient = new DefaultHttpClient();
    HttpPost localHttpPost = new HttpPost(this.activity.getString(R.string.appcenter) + "/api/vehicle_drop_offs/cancel_vehicle_drop_off");
    try
    {
      ArrayList localArrayList = new ArrayList(3);
      localArrayList.add(new BasicNameValuePair("api_key", this.activity.getString(R.string.api_key)));
      localArrayList.add(new BasicNameValuePair("bundle_id", this.activity.getString(R.string.bundle_id)));
      localArrayList.add(new BasicNameValuePair("drop_off_id", this.activity.vehicleDropOffId));
      localHttpPost.setEntity(new UrlEncodedFormEntity(localArrayList));
      HttpResponse localHttpResponse = localHttpClient.execute(localHttpPost);
      int i = localHttpResponse.getStatusLine().getStatusCode();
      if ((i < 200) || (i >= 300))
        return Boolean.valueOf(false);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
      return Boolean.valueOf(false);
    }
    finally
    {
      localHttpClient.getConnectionManager().shutdown();
    }
    return Boolean.valueOf(true);
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    return cancelDropOff();
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    Boolean localBoolean = (Boolean)paramObject;
    if (localBoolean.booleanValue())
      DropOffService.resetWidget(this.activity.context, this.activity.vehicle);
    super.onPostExecute(localBoolean);
    if (localBoolean.booleanValue())
      this.activity.finish();
  }

  @Override
  protected final void onPreExecute()
  {
  }
}
