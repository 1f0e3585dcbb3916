/*
 * Loads the details of one vehicle drop-off in the background and fills the drop-off screen's
 * views with them. onPreExecute decides whether this run is a refresh by checking whether the
 * screen already had details, then swaps in an empty DropOffDetails, which doInBackground replaces
 * with the loaded one. On success it updates the texts, status views, service items and chat, and
 * the loading overlay fades out. A first load that finds nothing shows an error dialog, while a
 * refresh that finds nothing stays silent.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.dropoff.DropOffService;
import com.pelrotra.dealerapp.pro.logic.models.DropOffDetails;
import com.pelrotra.dealerapp.pro.logic.util.ActivityHolder;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;
import com.pelrotra.dealerapp.pro.logic.util.NetworkCallback;

final class FetchDataTask extends AsyncTask
{
  Context context;
  /**
   * True when the screen already held details before this run; in that case a lookup that finds
   * nothing is ignored rather than reported.
   */
  boolean isRefresh;
  final VehicleDropOffActivity dropOffActivity;

  FetchDataTask(VehicleDropOffActivity dropOffActivity)
  {
    this.dropOffActivity = dropOffActivity;
  }

  FetchDataTask(VehicleDropOffActivity dropOffActivity, byte unused)
  {
    this(dropOffActivity);
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    Thread.currentThread().setName("VehicleDropOffActivity - fetchData (AsyncTask)");
    // A past visit is only shown; the vehicle's own drop-off stays as it is
    this.dropOffActivity.dropOff = DropOffService.loadDropOff(this.context, this.dropOffActivity.vehicleDropOffId, this.dropOffActivity.vehicle, this.isRefresh || this.dropOffActivity.isHistory);
    // Always true, so onPostExecute decides on dropOff.isFound alone.
    return Boolean.valueOf(true);
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    if (((Boolean)result).booleanValue())
      if (this.dropOffActivity.dropOff.isFound())
      {
        DropOffDetails dropOff = this.dropOffActivity.dropOff;
        // The date is rewritten in place with abbreviated months before it is shown, so later
        // calls to getDate return the short form too.
        dropOff.setDate(VehicleDropOffActivity.abbreviateMonths(this.dropOffActivity.dropOff.getDate()));
        this.dropOffActivity.dateText.setText(this.dropOffActivity.dropOff.getDate());
        // Fall back to the default name when no name is set
        if ((this.dropOffActivity.dropOff.getName() == null) || (this.dropOffActivity.dropOff.getName().equalsIgnoreCase("")))
          this.dropOffActivity.dropOff.setName(this.dropOffActivity.dropOff.getDefaultName());
        ((TextView) this.dropOffActivity.findViewById(R.id.proVehicleDropOffNameText)).setText(this.dropOffActivity.dropOff.getName());
        ((TextView) this.dropOffActivity.findViewById(R.id.proVehicleDropOffVehicleText)).setText(this.dropOffActivity.dropOff.getVehicle());
        this.dropOffActivity.timeText.setText(this.dropOffActivity.dropOff.getTime());
        this.dropOffActivity.loanerText.setText(this.dropOffActivity.dropOff.getLoaner());
        this.dropOffActivity.notesText.setText(this.dropOffActivity.dropOff.getNotes());
        ((TextView) this.dropOffActivity.findViewById(R.id.proVehicleDropOffStatusText)).setText(AppUtils.getStatusName(this.dropOffActivity.dropOff.getStatus()));
        this.dropOffActivity.updateStatusViews();
        this.dropOffActivity.populateServiceItems();
        this.dropOffActivity.updateChat();
        // Fades the overlay only while it is still visible, so refreshes don't replay the
        // animation.
        if (this.dropOffActivity.loadingLayout.getVisibility() != View.GONE)
        {
          Animation fadeOut = AnimationUtils.loadAnimation(this.dropOffActivity, R.anim.fade_out_anim);
          this.dropOffActivity.loadingLayout.startAnimation(fadeOut);
          this.dropOffActivity.loadingLayout.setVisibility(View.GONE);
        }
      }
      else if (!this.isRefresh)
      {
        // The screen's context is cast to NetworkCallback and stored in ActivityHolder for the
        // error dialog; a context of another type would throw here.
        ActivityHolder.callback = (NetworkCallback)this.dropOffActivity.context;
        ActivityHolder.showErrorDialog(this.dropOffActivity.context, null, "There was an issue finding this appointment on the server.");
      }
  }

  @Override
  protected final void onPreExecute()
  {
    this.context = this.dropOffActivity.context;
    this.isRefresh = this.dropOffActivity.dropOff != null;
    this.dropOffActivity.dropOff = new DropOffDetails();
  }
}
