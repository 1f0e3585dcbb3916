/*
 * Collects a VIN for a vehicle, which the user types, the camera reader hands over, or a vehicle
 * being migrated supplies, and then passes the decoded result on. onCreate reads the launching
 * intent into the fields fromWhatActivity, originalActivity, fromMigration and vehicle. It then
 * prefills the input and gives the submit and rescan buttons listener classes that receive this
 * activity. The other methods build the decoder and inventory request URLs and act on a list of
 * decoded Vehicle objects: the two open methods forward it to the add/edit screen or the trim
 * chooser, and migrateFromVin hands its first entry to ApiClient. The vin field is copied into
 * every outgoing intent, and onCreate sets it only on the camera-reader path.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AlertHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.logic.util.ApiClient;
import com.pelrotra.dealerapp.pro.logic.util.InventoryHelper;

import java.util.ArrayList;

public class VehicleInputVinActivity extends SherlockActivity {

    /**
     * The same object as this, used wherever these methods need a Context.
     */
    Context context = this;

    Vehicle vehicle;
    /**
     * The VIN copied into outgoing intents; onCreate assigns it only when the screen is opened
     * from the camera reader.
     */
    String vin;
    RelativeLayout progressLayout;

    ArrayList inventoryList = new ArrayList();

    boolean fromMigration;
    /**
     * onCreate turns these two strings into "" when their extras are absent, so later
     * equalsIgnoreCase calls on them do not throw.
     */
    String fromWhatActivity;
    String originalActivity;

    /**
     * The address is built from string resources, and only the VIN goes through Uri.encode, so the
     * key and bundle id resources are inserted as they are.
     */
    String buildVinDecoderUrl(String vin) {
        return getString(R.string.appcenter) + "/api/vin_decoder?api_key="
                + getString(R.string.api_key) + "&bundle_id=" + getString(R.string.bundle_id)
                + "&vin=" + Uri.encode(vin);
    }

    void showVinNotFound() {
        AlertHelper.showAlert(context, getString(R.string.couldn_t_find_vin),
                getString(R.string.this_vin_could_not_be_found_in_the_database_please_confirm_vin_is_correctly_entered_));
    }

    // A single decoded vehicle goes straight to the add/edit screen
    void openVehicleFromVin(ArrayList vehicles) {
        // Only the first element is read, so the list must hold at least one Vehicle or get(0)
        // throws. The extras map the decoded getters to the keys the add/edit screen reads: engine
        // goes out as "trim", warranty as "style" and price as "aCode".
        Vehicle decodedVehicle = (Vehicle) vehicles.get(0);
        Intent intent = new Intent(context, VehicleAddEditView.class);
        intent.putExtra("fromWhatActivity", getIntent().getStringExtra("fromWhatActivity"));
        intent.putExtra("typeOfMessage", getIntent().getStringExtra("typeOfMessage"));
        intent.putExtra("chosenVehicleName", "fromVin");
        intent.putExtra("vin", vin);
        intent.putExtra("year", decodedVehicle.getYear());
        intent.putExtra("make", decodedVehicle.getMakeName());
        intent.putExtra("model", decodedVehicle.getModelName());
        intent.putExtra("trim", decodedVehicle.getEngine());
        intent.putExtra("style", decodedVehicle.getWarranty());
        intent.putExtra("aCode", decodedVehicle.getPrice());
        intent.putExtra("modelId", decodedVehicle.getModelId());
        startActivity(intent);
    }

    String buildInventoryQuery(String vin) {
        String baseUrl = getString(R.string.appcenter) + "/api/inventory_items.xml?api_key="
                + getString(R.string.api_key) + "&bundle_id=" + getString(R.string.bundle_id);
        // Joins the stored inventory ids with commas, so ["12", "34"] becomes "12,34" and the
        // query gains "&inventory_id=12,34".
        ArrayList inventoryIdList = InventoryHelper.getInventoryIds(this);
        String inventoryIds = "";
        for (int i = 0; i < inventoryIdList.size(); i++) {
            if (i > 0) {
                inventoryIds = inventoryIds + ",";
            }
            inventoryIds = inventoryIds + (String) inventoryIdList.get(i);
        }
        // The inventory_id parameter is dropped only when the joined text is exactly "0", which
        // means a single id of "0". An empty id list still appends "&inventory_id=" with no value.
        // The encoded VIN is always appended last.
        String params = (!inventoryIds.equals("0") ? "&inventory_id=" + inventoryIds : "") + "&vin=" + Uri.encode(vin);
        String query = baseUrl + params;
        Log.d("TEST", "This is the query : " + params);
        return query;
    }

    void migrateFromVin(ArrayList vehicles) {
        // Passes both the stored vehicle from the intent and the first decoded vehicle to
        // ApiClient.migrateVehicle, then finish() closes this screen. The vehicle field is
        // assigned in onCreate only when fromMigration is true.
        Vehicle decodedVehicle = (Vehicle) vehicles.get(0);
        ApiClient.migrateVehicle(context, vehicle, decodedVehicle, fromWhatActivity);
        finish();
    }

    // Several decoded trims let the user pick one
    void openTrimStyleChooser(ArrayList vehicles) {
        // Year, make, model and model id come from the first vehicle only. Trim, style and aCode
        // become parallel arrays with one entry per decoded vehicle, in list order.
        Vehicle decodedVehicle = (Vehicle) vehicles.get(0);
        Intent intent = new Intent(context, VehicleTrimStyleActivity.class);
        intent.putExtra("fromWhatActivity", getIntent().getStringExtra("fromWhatActivity"));
        // The chooser gets fromMigration and the stored vehicle only when this screen itself was
        // opened for a migration.
        if (getIntent().getBooleanExtra("fromMigration", false)) {
            intent.putExtra("fromMigration", getIntent().getBooleanExtra("fromMigration", false));
            intent.putExtra("vehicle", (Parcelable) getIntent().getParcelableExtra("vehicle"));
        }
        intent.putExtra("typeOfMessage", getIntent().getStringExtra("typeOfMessage"));
        intent.putExtra("chosenVehicleName", "fromVin");
        intent.putExtra("vin", vin);
        intent.putExtra("year", decodedVehicle.getYear());
        intent.putExtra("make", decodedVehicle.getMakeName());
        intent.putExtra("model", decodedVehicle.getModelName());
        intent.putExtra("trim", getTrimNames(vehicles));
        intent.putExtra("style", getStyleNames(vehicles));
        intent.putExtra("aCode", getACodes(vehicles));
        intent.putExtra("modelId", decodedVehicle.getModelId());
        // fromWhatActivity was set to "" in onCreate when missing, so this check does not throw.
        // VINs that came from the camera reader are not reported as manual entries.
        if (!fromWhatActivity.equalsIgnoreCase("vinReader")) {
            AnalyticsHelper.sendEventToTrackers(context, "vin_entry", "action_result",
                    "manualVINEntry/vinEntered");
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pro_vehicle_input_vin_activity);
        this.getWindow().setBackgroundDrawable(null);

        AnalyticsHelper.trackScreen(this, "VIN Vehicle Entry");
        ActionBarHelper.initActionBar(this, false, getString(R.string.enter_your_vin));

        final EditText proVehicleVinActivityInput = (EditText) findViewById(R.id.proVehicleVinActivityInput);
        Button proVehicleVinActivityButton = (Button) findViewById(R.id.proVehicleVinActivityButton);
        Button proVehicleVinRescanButton = (Button) findViewById(R.id.proVehicleVinRescanButton);
        progressLayout = (RelativeLayout) findViewById(R.id.proVehicleVinActivityLoadingImage);

        TextView proVehicleVinActivityInstructions = (TextView) findViewById(R.id.proVehicleVinActivityInstructions);

        fromWhatActivity = getIntent().getStringExtra("fromWhatActivity");
        originalActivity = getIntent().getStringExtra("originalActivity");
        fromMigration = getIntent().getBooleanExtra("fromMigration", false);

        // Missing extras become empty strings, so the equalsIgnoreCase checks below and in
        // openTrimStyleChooser work on every launch.
        if (originalActivity == null) originalActivity = "";
        if (fromWhatActivity == null) fromWhatActivity = "";

        // Check to see if the user just came from the camera reader
        if (fromWhatActivity.equalsIgnoreCase("vinReader")) {
            // The camera-read VIN is stored and shown for the user to confirm. Only this path
            // makes the rescan button visible and gives it a listener.
            vin = getIntent().getStringExtra("vin");
            proVehicleVinActivityInput.setText(vin);
            proVehicleVinRescanButton.setVisibility(View.VISIBLE);
            proVehicleVinRescanButton.setOnClickListener(new CameraClickListener(this));
            proVehicleVinActivityInstructions
                    .setText(R.string.please_verify_the_vin_below_is_correct_);
        } else if (originalActivity.equalsIgnoreCase("inventory")
                || fromWhatActivity.equalsIgnoreCase("inventory")) {
            proVehicleVinActivityInstructions
                    .setText(R.string.please_enter_the_vin_vehicle_identification_number_found);
        }


        if (fromMigration) {
            // The migrating vehicle's own VIN prefills the input, which needs the "vehicle" extra
            // to be present whenever fromMigration is true.
            vehicle = getIntent().getParcelableExtra("vehicle");
            proVehicleVinActivityInput.setText(vehicle.getVin());
        }

        // Get the user input after they click the button
        proVehicleVinActivityButton.setOnClickListener(new VinSubmitListener(this, proVehicleVinActivityInput));


    }

    // Transform the trimOptions into an array of Strings for the listview
    static String[] getTrimNames(ArrayList trimOptions) {
        // Slot i holds the engine value of vehicle i, so the three static helpers return arrays
        // aligned by index. For example, engines "LX" and "EX" give {"LX", "EX"}.
        String[] trimNames = new String[trimOptions.size()];
        for (int i = 0; trimOptions.size() > i; i++) {
            trimNames[i] = ((Vehicle) trimOptions.get(i)).getEngine();
        }
        return trimNames;
    }

    static String[] getStyleNames(ArrayList trimOptions) {
        // The same walk as getTrimNames, but it reads getWarranty, which is sent as the "style"
        // extra.
        String[] trimNames = new String[trimOptions.size()];
        for (int i = 0; trimOptions.size() > i; i++) {
            trimNames[i] = ((Vehicle) trimOptions.get(i)).getWarranty();
        }
        return trimNames;
    }

    static String[] getACodes(ArrayList trimOptions) {
        // The same walk again, reading getPrice, which is sent as the "aCode" extra; the chooser
        // pairs these with the trim array by position.
        String[] trimCodes = new String[trimOptions.size()];
        for (int i = 0; trimOptions.size() > i; i++) {
            trimCodes[i] = ((Vehicle) trimOptions.get(i)).getPrice();
        }
        return trimCodes;
    }
}
