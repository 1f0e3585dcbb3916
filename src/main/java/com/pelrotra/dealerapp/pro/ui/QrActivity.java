/*
 * Shows the instruction screen for VIN barcode scanning over a blurred background image and starts
 * CameraActivity when scanning is requested. The launching intent must carry a fromWhatActivity
 * string, because the instructions depend on it and it is passed on to the camera. Migration data
 * is passed along only when the fromMigration flag is set.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;

public class QrActivity extends SherlockActivity {

    //load the JNI library
    static {
        // Runs once when the class is loaded, so the native library is available before any
        // instance is created.
        System.loadLibrary("iconv");
    }

    Button scanButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before intitializeUI, which looks its views up by id.
        intitializeActivity();
        intitializeUI();
    }

    private void intitializeActivity() {
        setContentView(R.layout.pro_vinreader);
    }

    private void intitializeUI() {

        //set up the UI
        ImageView backgroundImage = (ImageView)findViewById(R.id.proVinReaderBackground);
        TextView instructions = (TextView)findViewById(R.id.proVinReaderInstructions);
        // Reads the blurred background image from the app's private files directory by its
        // resource-named file name.
        String filename = getFileStreamPath(getString(R.string.blurred_background_image)).toString();
        Bitmap bitmap = BitmapFactory.decodeFile(filename);
        backgroundImage.setImageBitmap(bitmap);

        // Throws if the intent has no fromWhatActivity extra, because the result of getStringExtra
        // is used without a null check.
        if (getIntent().getStringExtra("fromWhatActivity").equalsIgnoreCase("inventory")) {
            instructions.setText("Please scan the VIN (Vehicle Identification Number) barcode possibly found on the window sticker. " +
                    "Otherwise, VIN will be either on the dashboard on the driver's side or on the door post of the driver's side door.\n" +
                    "\n" +
                    "It is 17 characters in length.");
        } else {
            instructions.setText("Please scan your VIN (Vehicle Identification Number) barcode found on the dashboard on the " +
                    "driver's side or on the door post of the driver's side door.\n" +
                    "\n" +
                    "It is 17 characters in length.");
        }

        ActionBarHelper.initActionBar(this,true,"Vin Scanner");
        // Locks this screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        scanButton = (Button)findViewById(R.id.scanButton);
    }

    /**
     * Public, with a single View parameter, which is the signature a layout onClick handler needs.
     */
    public void startScanner(View v) {
        Intent intent = new Intent();
        intent.setClass(this, CameraActivity.class);
        intent.putExtra("fromWhatActivity", getIntent().getStringExtra("fromWhatActivity"));

        // The vehicle and the flag are forwarded only when fromMigration is true, so
        // CameraActivity sees no migration extras otherwise.
        if (getIntent().getBooleanExtra("fromMigration", false)) {
            intent.putExtra("fromMigration", getIntent().getBooleanExtra("fromMigration", false));
            intent.putExtra("vehicle", (Parcelable) getIntent().getParcelableExtra("vehicle"));
        }

        startActivity(intent);
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()){
            case android.R.id.home: {
                Intent upIntent = new Intent(this, ActionBarTabs.class);
                // Up opens ActionBarTabs with request code 0; the call then falls through to the
                // default handling.
                startActivityForResult(upIntent,0);
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
