package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.os.AsyncTask;
import android.view.View;

import com.pelrotra.dealerapp.pro.data.dropoff.DropOffService;
import com.pelrotra.dealerapp.pro.logic.models.DropOffDetails;
import com.pelrotra.dealerapp.pro.logic.models.DropOffStatus;

final class FetchVehicleDataTask extends AsyncTask<Void, Void, Boolean> {

    private final VehicleDetailFragment fragment;

    FetchVehicleDataTask(VehicleDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    protected final Boolean doInBackground(Void... params) {

        Thread.currentThread().setName("MyGarageDetailView - fetchData (AsyncTask)");

        // Do not try to load drop off data if the vehicle
        //  has no drop off id associated with it.
        if(fragment.vehicle.getDropOffId() != 0) {
            fragment.serviceAppointment = DropOffService
                    .loadDropOff(fragment.appContext, String.valueOf(fragment.vehicle.getDropOffId()),
                    fragment.vehicle, false);
        }

        return true;

    }

    @Override
    protected final void onPreExecute() {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.scheduleServiceLayout.setVisibility(View.GONE);
        fragment.serviceAppointment = new DropOffDetails();
    }

    @SuppressWarnings("ConstantConditions")
    @Override
    protected final void onPostExecute(Boolean result) {
        if(result){
            /**
             * A loaded drop off that was not deleted enables the drop off state.
             */
            if(fragment.vehicle.getDropOffId() != 0 && !fragment.serviceAppointment.isEmpty() && fragment.serviceAppointment.getStatus() != DropOffStatus.DELETED){
                fragment.getUserVisibleHint();
                VehicleDetailFragment.updateServiceStatus(fragment, true);
            }
            else
            {
                fragment.retryShown = false;

                /**
                 * Otherwise the vehicle is reloaded from the database and the
                 * stored drop off details are used.
                 */
                fragment.garageDatabase.open();
                fragment.vehicle = fragment.garageDatabase.findVehicle(fragment.chosenVehicleName);
                /**
                 * normalize again any date values in the drop off info
                 */
                fragment.serviceAppointment.setDate(VehicleDetailFragment.abbreviateMonths(fragment.serviceAppointment.getDate()));

                if(fragment.serviceAppointment.getDisplayName() == null || fragment.serviceAppointment.getDisplayName().equalsIgnoreCase(""))
                    fragment.serviceAppointment.setDisplayName(fragment.serviceAppointment.getName());

                VehicleDetailFragment.updateServiceStatus(fragment, false);

            }
        }
    }

}
