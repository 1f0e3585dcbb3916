package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.os.AsyncTask;
import android.util.Log;

import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.data.xml.DepartmentStore;

import java.util.ArrayList;

/**
 * Loads the garage vehicles from the database and sets up the detail view
 * for the chosen vehicle.
 */
final class LoadVehicleFromDbTask extends AsyncTask<Void, Void, Void> {

    private final VehicleDetailFragment fragment;

    LoadVehicleFromDbTask(VehicleDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    protected final Void doInBackground(Void... params) {

        Thread.currentThread().setName("MyGarageDetailView - loadVehicleFromDb (AsyncTask)");

        // fetch vehicles
        fragment.garageDatabase = new VehicleDatabase(fragment.appContext);
        fragment.garageDatabase.open();

        fragment.vehicles = (ArrayList) fragment.garageDatabase.getVehicles();
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {

        Log.d("TEST", "There are " + fragment.vehicles.size() + " vehicles in the db");

        // find the vehicle and vehicle data the user has selected
        fragment.chosenVehicleName = VehicleDetailFragment.resolveVehicleName(fragment, fragment.vehicles);
        fragment.vehicle = VehicleDetailFragment.selectVehicle(fragment, fragment.vehicles);

        // initialize the vehicle text
        fragment.populateDetails();

        if(DepartmentStore.hasDepartment(fragment.appContext, "service")){
            // fetch service data
            new FetchVehicleDataTask(fragment).execute();
        }
        else
        {
            // show only the vehicle info
            VehicleDetailFragment.hideServiceButtons(fragment);
        }
        fragment.loadPhoto();

        VehicleDetailFragment.setUpActionBar(fragment);

        /**
         * Go straight to the vehicle drop off when the launching intent asks for it.
         */
        if(fragment.getActivity().getIntent().getBooleanExtra("loadDropOff", false)){
            // load the activity for drop off
            VehicleDetailFragment.startDropOff(fragment);
        }

        super.onPostExecute(result);

    }

}
