package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;

import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.logic.util.SyncHelper;
import com.pelrotra.dealerapp.pro.ui.ActionBarTabs;

import org.apache.http.HttpEntity;

final class ServiceGuideDropOffTask extends AsyncTask {
    final ScheduleServiceGuideSummary summary;
    Context context;
    String odometerValue;
    HttpEntity submitResponse;
    String[] responseParts;

    ServiceGuideDropOffTask(ScheduleServiceGuideSummary scheduleServiceGuideSummary) {
        this.summary = scheduleServiceGuideSummary;
    }

    //Submit the drop off request using the entire 
    //information gathered through the drop off 
    //request activities
    protected final Object doInBackground(Object[] args) {
        Thread.currentThread().setName("ScheduleServiceGuideSummary - newVehicleDropOff (AsyncTask)");

        //Submit the drop off request and store the response
        String couponCode = summary.getIntent()
                .getStringExtra("couponCode");
        submitResponse = SyncHelper.sendDropOff(context,
                summary.vehicle,
                summary.dateTimeType,
                summary.date,
                summary.time,
                summary.timePeriod,
                summary.rightNowFlag,
                ScheduleServiceGuideSummary.comments,
                couponCode,
                summary.vehicleDropOffId,
                summary.serviceItems,
                odometerValue);

        //Parse its contents
        responseParts = SyncHelper.parseResponse(submitResponse);

        return null;
    }

    @Override
    protected final void onPostExecute(Object result) {

        summary.sendingImageLayout.bringToFront();

        Log.d("DropOffPost", responseParts[1]);

        // Save the drop off into local storage
        // and go back to the garage page.
        Intent intent;
        try {
            intent = new Intent(summary.context, ActionBarTabs.class);


            intent.putExtra("tab", "my_garage");
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

            VehicleDatabase helper = new VehicleDatabase(summary.context);
            helper.open();
            try {
                //Map the vehicle to its drop off and save it to the db
                summary.vehicle.setDropOffId(Long.valueOf(responseParts[1]));
                helper.saveDropOff(summary.vehicle, String.valueOf(responseParts[1]));
            } finally {
                helper.close();
            }

            Log.d("VDO", "DropOffId at end of Step 4: " + summary.vehicle.getDropOffId());
            Log.d("VDO", "vehicleName at end of Step 4: " + summary.vehicle.getVehicleName());

            summary.trackAppointmentResult(summary.dateTimeType);

            // Return to my vehicles screen
            summary.startActivity(intent);
            // Stop progressBar from showing
            summary.sendingImageLayout.setVisibility(View.GONE);
            summary.nextButton.setClickable(true);

        } catch (NullPointerException ex) {
            // handle the error if any of the values did 
            // not properly map in the response.
            summary.showDropOffError();
        }


        super.onPostExecute(result);
    }


    @Override
    protected final void onPreExecute() {
        summary.sendingImageLayout.bringToFront();

        // Set our context
        context = summary.context;

        odometerValue = summary.vehicle.getOdometer();
        if (odometerValue.equalsIgnoreCase("0"))
            odometerValue = "";

        super.onPreExecute();
    }
}
