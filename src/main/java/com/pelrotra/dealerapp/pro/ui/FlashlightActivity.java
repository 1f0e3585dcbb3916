/*
 * Keeps the camera flash lit as a steady torch while this full-screen screen with a hidden action
 * bar is in the foreground, and turns window brightness up to full. onCreate opens the camera,
 * switches it to torch mode and starts preview; onPause turns the flash off and releases the
 * camera.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.view.WindowManager;

import com.actionbarsherlock.app.SherlockActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

import java.util.List;

public class FlashlightActivity extends SherlockActivity {
	/**
	 * Stays null until the camera opens and is reset to null in onPause, which tells onPause
	 * whether there is anything to release.
	 */
	Camera camera = null;
	Camera.Parameters parameters;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
			
		AnalyticsHelper.trackScreen(this, "Flashlight");

		getSupportActionBar().hide();
		setContentView(R.layout.pro_flashlight_activity);

		// Any failure in opening or configuring the camera is only printed; the screen still shows
		// and brightness is still raised.
		try {
			this.camera = Camera.open();
			parameters = camera.getParameters();
			Log.d("TEST", parameters.getFlashMode());
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			parameters.getSupportedFlashModes();
			List<String> Test =  parameters.getSupportedFlashModes();
			for(int i = 0; Test.size() > i; i++)
			{
				Log.d("TEST", Test.get(i));
			}
			
			camera.setParameters(parameters);
			Log.d("TEST", parameters.getFlashMode());
			camera.startPreview();

		} catch (Exception e) {
			e.printStackTrace();
		}
		WindowManager.LayoutParams layout = getWindow().getAttributes();
		    // A value of 1F is maximum brightness for this window only, overriding the system
		    // setting while it is shown.
		    layout.screenBrightness = 1F;
		    getWindow().setAttributes(layout);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (camera == null) {
			try {
				this.camera = Camera.open();
				parameters = camera.getParameters();
				parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(parameters);
				camera.startPreview();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPause() {
		// The flash is turned off before preview stops and the camera is released. A released
		// Camera can't be used again, so the field is cleared.
		if (camera != null) {
			parameters = camera.getParameters();
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
		camera.setParameters(parameters);
			camera.stopPreview();
			camera.release();
			camera = null;
		}

		super.onPause();
	}

}
