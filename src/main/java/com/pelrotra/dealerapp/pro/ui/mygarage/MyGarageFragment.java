/*
 * Shows the user's saved vehicles in a list, or an empty-state panel inviting them to add one,
 * inside an action-bar fragment. Vehicles are read from a lazily opened VehicleDatabase into the
 * shared vehicles field before the view is inflated. onActivityCreated then picks the empty or
 * filled layout, and onResume reloads and rebinds the list. Adding a vehicle is gated on the
 * SessionManager lock or a default company name; otherwise a location prompt is shown. The
 * listener classes in this package read vehicles, locationGuard and context directly, which is why
 * those fields are package-visible.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.data.xml.AppConfig;
import com.pelrotra.dealerapp.pro.logic.adapters.GarageListAdapter;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.logic.util.AlertHelper;
import com.pelrotra.dealerapp.pro.logic.util.SessionManager;

import java.util.ArrayList;

public final class MyGarageFragment extends SherlockFragment {

	/**
	 * Opened on first use in loadVehicles and reused by every later reload.
	 */
	private VehicleDatabase vehicleDatabase;
	ArrayList vehicles;
    ListView vehicleList;
    SessionManager locationGuard;
    RelativeLayout emptyAddVehicleLayout;
    Context context;
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    	View view = null;
    	// With no parent container there is nothing to attach a view to, so null is returned and
    	// vehicles are not loaded.
    	if (container == null) {
    		view = null;
    	} else {
            // Loading before inflation means vehicles is filled by the time onActivityCreated
            // checks its size.
            loadVehicles();
            view = inflater.inflate(R.layout.pro_my_garage_tab, container, false);
        }
        return view;
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
    	context = getActivity();

        setHasOptionsMenu(true);
        
        ImageView background = (ImageView)getView().findViewById(R.id.proMyGarageBg);
        // Decodes a bitmap from the app's private files directory, named by a string resource;
        // BitmapFactory returns null for a missing or unreadable file, leaving the background
        // empty.
        Bitmap bitmap = BitmapFactory.decodeFile(getActivity().getFileStreamPath(getString(R.string.blurred_background_image)).toString());
        background.setImageBitmap(bitmap);

        vehicleList = (ListView)getView().findViewById(R.id.myGarageListView);
        emptyAddVehicleLayout = (RelativeLayout)getView().findViewById(R.id.proMyGarageTabEmptyAddVehicle);

        locationGuard = new SessionManager(context);
        
        // Empty list: hide the list and send taps on the add panel through the same lock check as
        // the menu item. Otherwise hide the empty-state views and wire the list for single
        // selection, tap to open and long-press to edit.
        if (this.vehicles.size() == 0) {
            vehicleList.setVisibility(View.GONE);
            this.emptyAddVehicleLayout.setOnClickListener(new VehicleAddClickListener(this));
        } else {
            ((TextView)getView().findViewById(R.id.proMyGarageEmptyNoVehiclesTextView)).setVisibility(View.GONE);
            ((TextView)getView().findViewById(R.id.proMyGarageEmptyFluffTextView)).setVisibility(View.GONE);
            this.emptyAddVehicleLayout.setVisibility(View.GONE);
            this.vehicleList.setAdapter(new GarageListAdapter(getActivity(), this.vehicles));
            this.vehicleList.invalidate();
            this.vehicleList.setClickable(true);
            this.vehicleList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
            this.vehicleList.setOnItemClickListener(new VehicleItemClickListener(this));
            this.vehicleList.setOnItemLongClickListener(new VehicleItemLongClickListener(this));
        }
        super.onActivityCreated(savedInstanceState);
    }
    
    @Override
    public final void onResume() {
        // Reloads on every resume so vehicles added or edited on other screens appear, each time
        // with a fresh adapter; an empty result leaves the views as they were.
        loadVehicles();
        if ((null != this.vehicles) && (this.vehicles.size() > 0)) {
            ((TextView)getView().findViewById(R.id.proMyGarageEmptyNoVehiclesTextView)).setVisibility(View.GONE);
            ((TextView)getView().findViewById(R.id.proMyGarageEmptyFluffTextView)).setVisibility(View.GONE);
            this.emptyAddVehicleLayout.setVisibility(View.GONE);
            this.vehicleList.setVisibility(View.VISIBLE);
            this.vehicleList.setAdapter(new GarageListAdapter(getActivity(), this.vehicles));
            this.vehicleList.invalidate();
            this.vehicleList.setOnItemClickListener(new VehicleItemClickListener(this));
            this.vehicleList.setOnItemLongClickListener(new VehicleItemLongClickListener(this));
        }
        super.onResume();
    }
    
    /**
     * Replaces the vehicles field with whatever getAllVehicles returns and returns that same list,
     * though both callers ignore it.
     */
    private ArrayList<Vehicle> loadVehicles() {
    	ArrayList<Vehicle> loadedVehicles = new ArrayList();
        if (this.vehicleDatabase == null) {
            this.vehicleDatabase = new VehicleDatabase(getActivity());
            this.vehicleDatabase.open();
        }
        loadedVehicles = (ArrayList)this.vehicleDatabase.getAllVehicles();
        this.vehicles = loadedVehicles;
        return this.vehicles;
    }

    final void openMyGarage() {
        AlertHelper.showSection(getActivity(), "myGarage");
    }
    
    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.my_garage_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }
    
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        switch (item.getItemId()) {
            case R.id.menu_add_vehicle:
                // An active lock or a company name of "default_location" opens the my-garage
                // section; any other state asks for a location first, the same rule the add and
                // long-press listeners use.
                if ((this.locationGuard.isLocked()) || (AppConfig.getCompanyName(this.context).equals("default_location"))) {
                    openMyGarage();
                    break;
                }
                this.locationGuard.showLocationPrompt();
                break;
        	default:
        		break;
        }
        // True is returned for every item, including ones not matched above.
        return true;
    }
}
