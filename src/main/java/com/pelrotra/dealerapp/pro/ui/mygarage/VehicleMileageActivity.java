/*
 * Records a new odometer reading for a vehicle passed in the intent. The reading is kept in the
 * vehicle's seats field and the yearly estimate in its interior colour field. onCreate loads the
 * vehicle, starts a migration task when ApiClient reports one is needed, and prefills both inputs.
 * The save listener is given this activity and can use isMileageValid, saveMileage and
 * openNextScreen, which share previousMileage, the two inputs and sourceActivity.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.actionbarsherlock.app.SherlockActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AlertHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.logic.util.ApiClient;
import com.pelrotra.dealerapp.pro.ui.ActionBarTabs;
import com.pelrotra.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;

public class VehicleMileageActivity extends SherlockActivity {

    Context context = this;
    ApiClient garageHelper;
    VehicleDatabase mileageDatabase = new VehicleDatabase(this);
    Vehicle vehicle = new Vehicle();
    EditText mileageEstimateInput;
    EditText currentMileageInput;
    String previousMileage;
    String sourceActivity = "";

    boolean isMileageValid() {
        // With no previous reading the baseline becomes "000000", which parses to 0, so any
        // positive entry passes.
        if (previousMileage == null) {
            previousMileage = "000000";
        }
        boolean valid;
        // The new reading must be strictly greater: a previous reading of "45000" and an entry of
        // "45000" fail and show the alert ending in 45000. Both values go through
        // Integer.parseInt, so empty or non-numeric text throws NumberFormatException, which is
        // not caught here.
        if (Integer.parseInt(previousMileage) < Integer.parseInt(currentMileageInput.getText().toString())) {
            valid = true;
        } else {
            showMessage(getString(R.string.please_make_sure_you_entered_mileage_is_greater_than_your_previous_mileage_of_)
                    + previousMileage);
            valid = false;
        }
        return valid;
    }

    void saveMileage() {
        // The database is opened before the update. The current reading goes into the seats field
        // and the estimate into interior colour, and updateMileage receives the new seats value.
        mileageDatabase.open();
        vehicle.setOdometer(currentMileageInput.getText().toString());
        vehicle.setMileageEstimate(mileageEstimateInput.getText().toString());
        mileageDatabase.updateMileage(vehicle, vehicle.getOdometer());
        mileageDatabase.close();
    }

    void openNextScreen() {
        // The null check matters because onCreate overwrites sourceActivity with getString, which
        // gives null when the extra is missing. Service guide callers receive the entered reading
        // as "resetOdometer"; all others go to the garage tab of ActionBarTabs.
        if (sourceActivity != null && sourceActivity.equals("service_guide")) {
            Intent intent = new Intent(this, ScheduleServiceGuideStep1.class);
            intent.putExtra("resetOdometer", currentMileageInput.getText().toString());
            startActivityForResult(intent, 0);
        } else {
            Intent intent = new Intent(this, ActionBarTabs.class);
            intent.putExtra("tab", "my_garage");
            startActivityForResult(intent, 0);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.pro_my_garage_mileage_history);
        this.getWindow().setBackgroundDrawable(null);
        AnalyticsHelper.trackScreen(this, "Vehicle Mileage Entry");
        ActionBarHelper.initActionBar(this, false, getString(R.string.mileage_history));

        vehicle = getIntent().getParcelableExtra("chosenVehicle");
        garageHelper = new ApiClient(this);

        // If the vehicle needs migrating, do it now.
        if (garageHelper.needsMigration(vehicle)) {
            new MileageMigrateTask(this, (byte) 0).execute();
        }

        currentMileageInput = (EditText) findViewById(R.id.proVehicleCurrentMileage);
        mileageEstimateInput = (EditText) findViewById(R.id.proVehicleMileageEstimate);

        // If we get passed a vehicle that already has data in the seat sections, then we'll fill some stuff in for them.
        try {
            // A null seats value throws here and is caught, which resets the baseline to "000000"
            // and the seats field to "". A stored reading is shown only as a hint, so the input
            // itself starts empty.
            if (vehicle.getOdometer().length() != 0) {
                previousMileage = vehicle.getOdometer();
                currentMileageInput.setHint("Previous: " + previousMileage);
            }
        } catch (NullPointerException e) {
            previousMileage = "000000";
            vehicle.setOdometer("");
        }

        try {
            // The estimate falls back to 12000 when the stored value is empty, is already "12000",
            // or is null (caught as NullPointerException). Any other stored value is shown as it
            // is.
            if (vehicle.getMileageEstimate().equals("12000") || vehicle.getMileageEstimate().equals(""))
                mileageEstimateInput.setText("12000");
            else mileageEstimateInput.setText(vehicle.getMileageEstimate());
        } catch (NullPointerException e) {
            mileageEstimateInput.setText("12000");
        }

        Button doneButton = (Button) findViewById(R.id.proVehicleMileageSaveButton);
        doneButton.setOnClickListener(new MileageSaveListener(this));

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // This replaces the "" default and can be null when the extras lack this key.
            sourceActivity = extras.getString("fromWhatActivity");
        }

        super.onCreate(savedInstanceState);

    }


    final void showMessage(String message) {
        AlertHelper.showAlert(context, null, message);
    }


}
