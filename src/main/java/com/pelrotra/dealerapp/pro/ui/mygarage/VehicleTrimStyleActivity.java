/*
 * Lets the user pick a trim and a code for a vehicle from the parallel "trim" and "aCode" string
 * arrays in the intent. onCreate groups equal trim names, ignoring case, into NamedStringList
 * entries that each collect their codes, and shows one row per group. applyTrimChoice then takes
 * the group at selectedIndex and its code at codeIndex. It either forwards them to the add/edit
 * screen for a VIN flow or writes them into the stored vehicle and routes by fromWhatActivity.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.VehicleSyncHelper;
import com.pelrotra.dealerapp.pro.ui.ActionBarTabs;
import com.pelrotra.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;

import java.util.ArrayList;
import java.util.List;

public class VehicleTrimStyleActivity extends SherlockActivity {

    ListView trimList;
    ActionBar actionBar;
    TextView yearText;
    TextView makeText;
    TextView modelText;
    TextView trimText;
    TextView trimLabel;
    /**
     * Parallel arrays from the intent: trims[i] and aCodes[i] belong to the same decoded vehicle.
     */
    String[] trims;
    String[] aCodes;
    /**
     * Row labels, one per group, in the same order as trimOptions, so a list position is also a
     * trimOptions index.
     */
    String[] trimNames;

    boolean trimSelected;
    String fromWhatActivity;

    /**
     * NamedStringList groups, each holding one trim name and every code that came with it.
     */
    List trimOptions;
    ArrayAdapter trimAdapter;
    /**
     * Index of the chosen group in trimOptions, read by applyTrimChoice; it stays 0 until
     * assigned.
     */
    int selectedIndex;

    // Applies the chosen trim and aCode, then moves on to the screen the user came from
    void applyTrimChoice(int codeIndex) {
        Log.d("TEST", "fromWhatActivity = " + fromWhatActivity);
        // The "chosenVehicleName" extra must be present, because equals is called on it directly.
        // "fromVin" means no stored record is involved, so the choice is only forwarded, with the
        // VIN, year, make and model passed through unchanged.
        String chosenVehicleName = getIntent().getStringExtra("chosenVehicleName");
        if (chosenVehicleName.equals("fromVin")) {
            Intent intent = new Intent(this, VehicleAddEditView.class);
            intent.putExtra("fromWhatActivity", getIntent().getStringExtra("fromWhatActivity"));
            intent.putExtra("typeOfMessage", getIntent().getStringExtra("typeOfMessage"));
            intent.putExtra("chosenVehicleName", "fromVin");
            intent.putExtra("vin", getIntent().getStringExtra("vin"));
            intent.putExtra("year", getIntent().getStringExtra("year"));
            intent.putExtra("make", getIntent().getStringExtra("make"));
            intent.putExtra("model", getIntent().getStringExtra("model"));
            intent.putExtra("trim", ((NamedStringList) trimOptions.get(selectedIndex)).getName());
            intent.putExtra("aCode", ((NamedStringList) trimOptions.get(selectedIndex)).getItem(codeIndex));
            startActivity(intent);
        } else if (!fromWhatActivity.equalsIgnoreCase("myGarage") && !fromWhatActivity.equals("VehicleAddEditView")
                && !fromWhatActivity.equals("VehicleMileageActivity") && !fromWhatActivity.equals("service_guide")) {
            // Any caller outside the four recognised names goes to the garage tab of ActionBarTabs
            // without saving. "myGarage" is matched ignoring case and the others exactly, and
            // fromWhatActivity must not be null here.
            Intent intent = new Intent(this, ActionBarTabs.class);
            intent.putExtra("tab", "my_garage");
            startActivity(intent);
        } else {
            // Stored-vehicle path: the record named chosenVehicleName is loaded, the code goes
            // into its aCode and the trim name into its trim, and year, make and model come from
            // the intent.
            VehicleDatabase vehicleDatabase = new VehicleDatabase(this);
            vehicleDatabase.open();
            Vehicle vehicle = vehicleDatabase.getVehicle(chosenVehicleName);
            vehicle.setACode(((NamedStringList) trimOptions.get(selectedIndex)).getItem(codeIndex));
            vehicle.setTrim(((NamedStringList) trimOptions.get(selectedIndex)).getName());
            vehicle.setYear(getIntent().getStringExtra("year"));
            vehicle.setMake(getIntent().getStringExtra("make"));
            vehicle.setModel(getIntent().getStringExtra("model"));
            Log.d("TEST", "Setting the Acode in the db");
            vehicleDatabase.updateACode(vehicle);
            // The record is read back here only to log the saved code.
            Log.d("TEST", "Acode from db is: " + vehicleDatabase.getVehicle(chosenVehicleName).getACode());
            vehicleDatabase.updateYear(vehicle, vehicle.getYear());
            vehicleDatabase.updateMake(vehicle, vehicle.getMake());
            vehicleDatabase.updateModel(vehicle, vehicle.getModel());
            vehicleDatabase.updateTrim(vehicle, vehicle.getTrim());
            // Writes the warranty value the loaded record already holds, since nothing in this
            // method changes it.
            vehicleDatabase.updateStyle(vehicle, vehicle.getWarranty());
            vehicleDatabase.close();
            Intent intent;
            if (fromWhatActivity.equals("VehicleMileageActivity")) {
                intent = new Intent(this, VehicleMileageActivity.class);
                intent.putExtra("chosenVehicle", vehicle);
                intent.putExtra("vehicleName", vehicle.getVehicleName());
            } else if (fromWhatActivity.equals("VehicleAddEditView")) {
                intent = new Intent(this, VehicleAddEditView.class);
                intent.putExtra("chosenVehicleName", vehicle.getVehicleName());
            } else {
                if (!fromWhatActivity.equals("service_guide")) {
                    // Reached for "myGarage": the record is already saved, and the method returns
                    // without opening any screen.
                    return;
                }
                intent = new Intent(this, ScheduleServiceGuideStep1.class);
                intent.putExtra("vehicleName", vehicle.getVehicleName());
                intent.putExtra("displaySuccessMessage", getIntent().getBooleanExtra("displaySuccessMessage", false));
                VehicleSyncHelper syncHelper = new VehicleSyncHelper(this);
                // Syncs only when a user id is stored; an empty id leaves the change local.
                if (!UserPrefs.getCustomerIdOrDefault(this, "").equalsIgnoreCase("")) {
                    syncHelper.syncVehicle(vehicle, this);
                }
            }
            startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_vehicle_trim_style_activity);
        actionBar = ActionBarHelper.initActionBar(this, false, getString(R.string.please_choose_your_trim));
        trimList = (ListView) findViewById(R.id.proVehicleTrimStyleActivityListView);
        yearText = (TextView) findViewById(R.id.proVehicleTrimStyleActivityYearText);
        makeText = (TextView) findViewById(R.id.proVehicleTrimStyleActivityMakeText);
        modelText = (TextView) findViewById(R.id.proVehicleTrimStyleActivityModelText);
        trimText = (TextView) findViewById(R.id.proVehicleTrimStyleActivityTrimText);
        trimLabel = (TextView) findViewById(R.id.proVehicleTrimStyleActivityTrimLabel);
        trimText.setVisibility(View.INVISIBLE);
        trimLabel.setVisibility(View.INVISIBLE);

        yearText.setText(getIntent().getStringExtra("year"));
        makeText.setText(getIntent().getStringExtra("make"));
        modelText.setText(getIntent().getStringExtra("model"));

        trimSelected = false;

        // Only the trim and aCode arrays are read here, not the "style" array the VIN screen also
        // sends. Both extras must be present, and aCodes must be at least as long as trims.
        trims = getIntent().getStringArrayExtra("trim");
        aCodes = getIntent().getStringArrayExtra("aCode");

        fromWhatActivity = getIntent().getStringExtra("fromWhatActivity");

        // Trim options is a list of NamedStringLists
        // Use a for loop to iterate through the trims array
        trimOptions = new ArrayList();
        // For example, trims {"LX", "EX", "lx"} with aCodes {"A1", "B2", "C3"} give two groups, LX
        // with A1 and C3 and EX with B2. The first spelling seen names the group.
        for (int i = 0; i < trims.length; i++) {

            // A boolean that tells us if we've added the current string to a list
            boolean added = false;

            // While the boolean is still false, we'll continue to iterate through the list of trim options
            // The list is empty at the start so we'll have to add an item as soon as we start
            for (int j = 0; j < trimOptions.size() && !added; j++) {

                // Compare the trims to each object in the trimOption list
                // If it's the same, we'll add the aCode to that list
                // Set added to true at the end, that way we don't create several new lists for the same trim
                if (trims[i].equalsIgnoreCase(((NamedStringList) trimOptions.get(j)).getName())) {
                    ((NamedStringList) trimOptions.get(j)).addItem(aCodes[i]);
                    added = true;
                }

            }

            if (!added) {
                NamedStringList tempo = new NamedStringList(trims[i]);
                tempo.addItem(aCodes[i]);
                trimOptions.add(tempo);
            }
        }

        // Labels are built after grouping, so each trim appears in the list once.
        buildTrimNames();

        trimAdapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, android.R.id.text1,
                trimNames);

        trimList.setAdapter(trimAdapter);

        // Taps are handled by a separate listener class that is given this activity.
        trimList.setOnItemClickListener(new TrimStyleItemClickListener(this));

    }

    private void buildTrimNames() {
        // Walks trimOptions in order and copies each group's name, so row i matches trimOptions
        // index i.
        trimNames = new String[trimOptions.size()];
        for (int i = 0; i < trimOptions.size(); i++) {
            trimNames[i] = ((NamedStringList) trimOptions.get(i)).getName();

        }
    }
}
