/*
 * Runs a full-screen VIN barcode scanner. onCreate opens the camera, turns the flash off when the
 * device has one, configures a zbar ImageScanner and adds a CameraPreview that receives the
 * preview and autofocus callbacks. Those callbacks, the scan restarter and the manual VIN button
 * are separate classes that are handed this activity. They share camera, handler, scanner and the
 * cameraReady and isScanning flags with it. onPause releases the camera and clears the field, and
 * onResume opens it again.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.camera.CameraPreview;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

import net.sourceforge.zbar.Config;
import net.sourceforge.zbar.ImageScanner;

public class CameraActivity extends SherlockActivity
{
    Camera camera;
    Context context;
    private CameraPreview cameraPreview;
    Handler handler;
    /**
     * Starts false. onCreate starts the preview itself only if the flag is true once setup is
     * done, and it clears the flag before doing so.
     */
    boolean cameraReady = false;
    boolean isScanning = true;
    ImageScanner scanner;

    /**
     * Field initialisers run before onCreate, so these three objects exist before the camera
     * opens; the callbacks are then passed to CameraPreview.
     */
    Runnable scanRestarter = new CameraAutoFocusRunnable(this);

    Camera.PreviewCallback previewCallback = new CameraBarcodePreviewCallback(this);
    Camera.AutoFocusCallback autoFocusCallback = new CameraAutoFocusCallback(this);


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Make the window fullscreen
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Analytics
        AnalyticsHelper.trackScreen(this, "VIN Scanner");

        setContentView(R.layout.pro_vinreader_camera);
        Button enterManualVin = (Button) findViewById(R.id.proVinReaderEnterVinButton);

        // Set up the action bar
        ActionBarHelper.initActionBar(this, true, null);

        enterManualVin.setOnClickListener(new CameraVinEntryClickListener(CameraActivity.this));

        context = this;
        // openCamera returns null when Camera.open throws, so camera may be null from here on.
        camera = openCamera();

        handler = new Handler();

        //Turn off flash
        PackageManager pckmgr = this.getPackageManager();
        // The flash is switched off only on devices that report a flash feature. The parameters
        // are read, changed and written back as one object.
        if (camera != null && pckmgr.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH)) {
            Camera.Parameters parameters = camera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
            camera.setParameters(parameters);
        }

        // Instance barcode scanner
        scanner = new ImageScanner();
        scanner.setConfig(0, Config.X_DENSITY, 3);
        scanner.setConfig(0, Config.Y_DENSITY, 3);

        cameraPreview = new CameraPreview(this, camera, previewCallback, autoFocusCallback);
        RelativeLayout previewContainer = (RelativeLayout) findViewById(R.id.cameraPreview);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        previewContainer.addView(cameraPreview, layoutParams);

        // Begin scanning
        if (cameraReady) {
            cameraReady = false;
            // The preview callback is attached before startPreview, and autofocus is started only
            // once the preview is running.
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            isScanning = true;
            camera.autoFocus(autoFocusCallback);
        }
    }


    // On activity pause, release the camera so other apps can access it
    @Override
    public void onPause() {
        super.onPause();
        releaseCamera();
    }

    // On activity resume, open the camera again if onPause released it; the preview starts it
    // when its surface comes back
    @Override
    public void onResume() {
        super.onResume();
        if (camera == null) {
            camera = openCamera();
            cameraPreview.setCamera(camera);
            isScanning = true;
        }
    }

    // Release the camera so other apps can access it
    private void releaseCamera() {
        // The null check lets onPause run this more than once. isScanning is cleared and the
        // preview callback detached before release, and the field is nulled afterwards.
        if (camera != null) {
            isScanning = false;
            camera.setPreviewCallback(null);
            camera.release(); // Release the camera for other applications
            camera = null;
        }
    }


    private static Camera openCamera()
    {
        Camera c = null;
        try {
            // Camera.open with no arguments throws when no camera is available or it is in use;
            // the exception is swallowed here.
            c = Camera.open(); // Attempt to get a Camera instance
        }
        catch (Exception e) {

        }
        return c; // Returns null if camera is unavailable
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId())
        {
            // Home starts ActionBarTabs with request code 0 instead of the usual up navigation.
            // The return value still comes from the superclass handler.
            case android.R.id.home:
            {
                // Go to the ActionBarTabs activity instead of the usual "up" behavior
                Intent intent = new Intent(this, ActionBarTabs.class);
                startActivityForResult(intent, 0);
                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }


}
