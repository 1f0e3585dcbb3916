package com.pelrotra.dealerapp.pro.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.dropoff.DropOffService;
import com.pelrotra.dealerapp.pro.logic.models.DropOffDetails;
import com.pelrotra.dealerapp.pro.logic.util.ActivityHolder;
import com.pelrotra.dealerapp.pro.logic.util.NetworkCallback;

final class FetchDataTask extends AsyncTask
{
  Context context;
  final VehicleDropOffActivity dropOffActivity;

  private FetchDataTask(VehicleDropOffActivity paramVehicleDropOffActivity)
  {
    this.dropOffActivity = paramVehicleDropOffActivity;
  }

  FetchDataTask(VehicleDropOffActivity paramVehicleDropOffActivity, byte paramByte)
  {
    this(paramVehicleDropOffActivity);
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    Thread.currentThread().setName("VehicleDropOffActivity - fetchData (AsyncTask)");
    this.dropOffActivity.dropOffDetails = DropOffService.loadDropOff(this.context, this.dropOffActivity.dropOffId, this.dropOffActivity.dropOffInfo, this.dropOffActivity.isRefresh);
    return Boolean.valueOf(true);
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    if (((Boolean)paramObject).booleanValue())
      if (this.dropOffActivity.dropOffDetails.isFound())
      {
        DropOffDetails localDropOffDetails = this.dropOffActivity.dropOffDetails;
        VehicleDropOffActivity localVehicleDropOffActivity = this.dropOffActivity;
        localDropOffDetails.setDate(VehicleDropOffActivity.access$2400(this.dropOffActivity.dropOffDetails.getDate()));
        this.dropOffActivity.dateView.setText(this.dropOffActivity.dropOffDetails.getDate());
        // Fall back to the default name when no name is set
        if ((this.dropOffActivity.dropOffDetails.getName() == null) || (this.dropOffActivity.dropOffDetails.getName().equalsIgnoreCase("")))
          this.dropOffActivity.dropOffDetails.setName(this.dropOffActivity.dropOffDetails.getDefaultName());
        this.dropOffActivity.nameView.setText(this.dropOffActivity.dropOffDetails.getName());
        this.dropOffActivity.vehicleView.setText(this.dropOffActivity.dropOffDetails.getVehicle());
        this.dropOffActivity.statusView.setText(this.dropOffActivity.dropOffDetails.getStatus());
        VehicleDropOffActivity.access$2800(this.dropOffActivity);
        VehicleDropOffActivity.access$2900(this.dropOffActivity);
        VehicleDropOffActivity.access$3000(this.dropOffActivity);
        if (this.dropOffActivity.loadingView.getVisibility() != 8)
        {
          Animation localAnimation = AnimationUtils.loadAnimation(this.dropOffActivity, R.anim.fade_out_anim);
          this.dropOffActivity.loadingView.startAnimation(localAnimation);
          this.dropOffActivity.loadingView.setVisibility(8);
        }
      }
      else if (!this.dropOffActivity.isRefresh)
      {
        ActivityHolder.callback = (NetworkCallback)this.dropOffActivity.context;
        ActivityHolder.showErrorDialog(this.dropOffActivity.context, "There was an issue finding this appointment on the server.");
      }
  }

  @Override
  protected final void onPreExecute()
  {
    this.context = this.dropOffActivity.context;
    this.dropOffActivity.dropOffDetails = new DropOffDetails();
  }
}
