/*
 * Row tap handler for the year/make/model/trim lists. For the first three steps it stores the
 * tapped text as year, make or model. On the trim step it also takes the matching style id and
 * acts on the full choice. From a service-guide migration it sends old and new vehicle to the API.
 * From the add/edit screen it writes the choice into the stored vehicle. Otherwise it opens the
 * add/edit screen with the choice as extras. After every tap it advances step and starts a
 * download of the next list.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.logic.util.ApiClient;

final class YmmItemClickListener implements AdapterView.OnItemClickListener {

    final VehicleYMMActivity ymmActivity;

    YmmItemClickListener(final VehicleYMMActivity vehicleYMMActivity) {
        ymmActivity = vehicleYMMActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Steps 0 to 2 only record a value; the next list is loaded at the end of the method with
        // the new step.
        if (ymmActivity.step == 0) {
            ymmActivity.year = (String) ymmActivity.items.get(position);
        }

        if (ymmActivity.step == 1) {
            ymmActivity.make = (String) ymmActivity.items.get(position);
        }

        if (ymmActivity.step == 2) {
            ymmActivity.model = (String) ymmActivity.items.get(position);
        }

        if (ymmActivity.step == 3) {
            ymmActivity.trim = (String) ymmActivity.items.get(position);
            // The style id is read at the same position as the trim, so items and styleIds must
            // have matching order and length.
            ymmActivity.aCode = (String) ymmActivity.styleIds.get(position);
            // The database is opened for every trim tap and closed after whichever branch runs,
            // even though only the add/edit branch reads or writes it.
            VehicleDatabase vehicleDatabase = new VehicleDatabase(ymmActivity.context);
            vehicleDatabase.open();

            // This test is case-sensitive, while the add/edit test below ignores case.
            if (ymmActivity.fromActivity.equals("service_guide")) {
                if (ymmActivity.getIntent().getBooleanExtra("fromMigration", false)) {
                    Vehicle vehicle = (Vehicle) ymmActivity.getIntent().getParcelableExtra(
                            "vehicle");
                    // The new vehicle keeps only the old VIN and takes year, make, model, trim and
                    // style id from this screen; no other fields are copied.
                    Vehicle newVehicle = new Vehicle();
                    newVehicle.setVin(vehicle.getVin());
                    newVehicle.setACode(ymmActivity.aCode);
                    newVehicle.setTrim(ymmActivity.trim);
                    newVehicle.setYear(ymmActivity.year);
                    newVehicle.setMake(ymmActivity.make);
                    newVehicle.setModel(ymmActivity.model);

                    ApiClient.migrateVehicle(ymmActivity.context, vehicle, newVehicle,
                            ymmActivity.fromActivity);

                } else {
                    AnalyticsHelper.sendEventToTrackers(ymmActivity.context, "garage_detail",
                            "action_result", "ymm/success");

                    // The add/edit screen is told the vehicle comes from this screen through the
                    // literal "ymmActivity" name. The caller's vehicle name travels as
                    // originalVehicleName.
                    Intent i = new Intent(ymmActivity.context, VehicleAddEditView.class);

                    i.putExtra("fromWhatActivity", ymmActivity.fromActivity);
                    i.putExtra("typeOfMessage", ymmActivity.getIntent().getStringExtra(
                            "typeOfMessage"));

                    i.putExtra("chosenVehicleName", "ymmActivity");

                    i.putExtra("originalVehicleName", ymmActivity.getIntent().getStringExtra(
                            "chosenVehicleName"));

                    i.putExtra("year", ymmActivity.year);
                    i.putExtra("make", ymmActivity.make);
                    i.putExtra("model", ymmActivity.model);
                    i.putExtra("trim", ymmActivity.trim);
                    i.putExtra("aCode", ymmActivity.aCode);
                    // displaySuccessMessage is passed through from the incoming intent, defaulting
                    // to false.
                    i.putExtra("displaySuccessMessage", ymmActivity.getIntent().getBooleanExtra(
                            "displaySuccessMessage", false));

                    ymmActivity.startActivity(i);
                }
            } else if (ymmActivity.fromActivity.equalsIgnoreCase("VehicleAddEditView")) {
                // The stored vehicle is found by the name passed in chosenVehicleName; all five
                // chosen fields are set before any write.
                Vehicle vehicle = vehicleDatabase.getVehicle(ymmActivity.getIntent()
                        .getStringExtra("chosenVehicleName"));
                vehicle.setACode(ymmActivity.aCode);
                vehicle.setTrim(ymmActivity.trim);
                vehicle.setYear(ymmActivity.year);
                vehicle.setMake(ymmActivity.make);
                vehicle.setModel(ymmActivity.model);

                // The whole vehicle is updated first, and then each of year, make, model and trim
                // is written through its own update call.
                vehicleDatabase.updateVehicle(vehicle);
                vehicleDatabase.updateYear(vehicle, vehicle.getYear());
                vehicleDatabase.updateMake(vehicle, vehicle.getMake());
                vehicleDatabase.updateModel(vehicle, vehicle.getModel());
                vehicleDatabase.updateTrim(vehicle, vehicle.getTrim());

                AnalyticsHelper.sendEventToTrackers(ymmActivity.context, "garage_detail",
                        "action_result", "ymm/success");

                Intent i = new Intent(ymmActivity.context, VehicleAddEditView.class);

                // The same name is passed back, so the add/edit screen reopens the vehicle that
                // was just updated.
                i.putExtra("chosenVehicleName", ymmActivity.getIntent().getStringExtra(
                        "chosenVehicleName"));
                Log.d("TEST", "From YMMActvity name being passed is : "
                        + ymmActivity.getIntent().getStringExtra("chosenVehicleName"));
                i.putExtra("displaySuccessMessage", ymmActivity.getIntent().getBooleanExtra(
                        "displaySuccessMessage", false));

                ymmActivity.startActivity(i);

            } else {
                // Every caller not matched above opens the add/edit screen with the same extras as
                // the non-migration service-guide path.
                AnalyticsHelper.sendEventToTrackers(ymmActivity.context, "garage_detail",
                        "action_result", "ymm/success");

                Intent i = new Intent(ymmActivity.context, VehicleAddEditView.class);

                i.putExtra("fromWhatActivity", ymmActivity.fromActivity);
                i.putExtra("typeOfMessage", ymmActivity.getIntent().getStringExtra("typeOfMessage"));
                i.putExtra("chosenVehicleName", "ymmActivity");
                i.putExtra("originalVehicleName", ymmActivity.getIntent().getStringExtra(
                        "chosenVehicleName"));
                i.putExtra("year", ymmActivity.year);
                i.putExtra("make", ymmActivity.make);
                i.putExtra("model", ymmActivity.model);
                i.putExtra("trim", ymmActivity.trim);
                i.putExtra("aCode", ymmActivity.aCode);
                i.putExtra("displaySuccessMessage", ymmActivity.getIntent().getBooleanExtra(
                        "displaySuccessMessage", false));

                ymmActivity.startActivity(i);
            }
            vehicleDatabase.close();
        }

        // step also advances after the trim tap, for example from 3 to 4; buildUrl sets no URL for
        // 4.
        ymmActivity.step = ymmActivity.step + 1;

        // The download task runs with the updated step, so it loads the list for the level after
        // the one just tapped.
        new VehicleYmmDownloadTask(ymmActivity).execute(new Void[0]);

    }

}
