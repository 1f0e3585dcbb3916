/*
 * Shows and edits free-text notes for a stored vehicle. onCreate loads the vehicle from
 * VehicleDatabase by the "vehicleName" extra, draws a background image from app file storage and
 * fills the text box. The save menu item writes the text back and opens the add/edit screen, while
 * the home item goes to the garage tab of ActionBarTabs.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.storage.VehicleDatabase;
import com.pelrotra.dealerapp.pro.logic.models.Vehicle;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.ui.ActionBarTabs;

import java.io.File;

public class VehicleNotesActivity extends SherlockActivity {

    Context context = this;
    /**
     * Built with this activity as its context and opened before the read in onCreate and again
     * before each save.
     */
    private VehicleDatabase notesDatabase = new VehicleDatabase(this);
    EditText notesInput;
    ImageView notesBackground;
    private Vehicle vehicle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.pro_my_garage_detail_notes);
        Intent intent = getIntent();
        String chosenVehicleName = intent.getStringExtra("vehicleName");
        Log.d("TEST", chosenVehicleName);

        AnalyticsHelper.trackScreen(this, "Vehicle Notes");

        notesBackground = (ImageView) findViewById(R.id.proMyGarageNotesBg);
        // getFileStreamPath resolves the name inside the app's private files directory. If the
        // file is absent, decodeFile returns null and the image view shows nothing.
        final File file = context.getFileStreamPath(getString(R.string.blurred_background_image));
        notesBackground.setImageBitmap(BitmapFactory.decodeFile(file.toString()));


        notesInput = (EditText) findViewById(R.id.proMyGarageDetailNotes);
        notesDatabase.open();

        // The lookup key is the "vehicleName" extra, and the result is used without a null check.
        vehicle = notesDatabase.getVehicle(chosenVehicleName);
        notesDatabase.close();

        notesInput.setText(vehicle.getNotes());

        // Initialize the action bar
        ActionBarHelper.initActionBar(this, true, getString(R.string.enter_your_notes));

        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
        MenuInflater inflater = getSupportMenuInflater();
        inflater.inflate(R.menu.save_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent = null;
        switch (item.getItemId()) {

            case android.R.id.home:
                intent = new Intent(this, ActionBarTabs.class);
                intent.putExtra("tab", "my_garage");
                startActivityForResult(intent, 0);
                break;

            case R.id.menu_save:
                notesDatabase.open();
                // The edited text replaces the notes and is passed to updateNotes. The add/edit
                // screen is then reopened with the vehicle's name as chosenVehicleName.
                vehicle.setNotes(notesInput.getText().toString());
                notesDatabase.updateNotes(vehicle, vehicle.getNotes());
                notesDatabase.close();
                intent = new Intent(context, VehicleAddEditView.class);
                intent.putExtra("chosenVehicleName", vehicle.getVehicleName());
                startActivityForResult(intent, 0);
                break;

        }
        // Both handled items start an activity and still fall through to the superclass handler.
        return super.onOptionsItemSelected(item);

    }

    @Override
    protected void onStart() {
        super.onStart();
    }
}
