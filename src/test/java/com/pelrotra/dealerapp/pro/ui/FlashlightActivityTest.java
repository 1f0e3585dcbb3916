/*
 * Builds the flashlight screen after the usual start-up and checks the torch across its lifecycle.
 * While resumed, the camera's flash mode is torch, the preview runs and the window is at full
 * brightness. Pausing turns the flash off, releases the camera and clears the field; resuming
 * lights a camera again.
 */
package com.pelrotra.dealerapp.pro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FlashlightActivityTest {

	@Test
	public void torchIsLitAtFullBrightnessUntilTheScreenPauses() throws Exception {
		ActionBarTabsTest.startUp(0);
		ActivityController<FlashlightActivity> controller = Robolectric.buildActivity(FlashlightActivity.class).setup();
		FlashlightActivity flashlight = controller.get();
		Camera camera = flashlight.camera;
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isPreviewing());
		assertEquals(1f, flashlight.getWindow().getAttributes().screenBrightness, 0f);

		controller.pause();
		assertEquals(Camera.Parameters.FLASH_MODE_OFF, camera.getParameters().getFlashMode());
		assertTrue(shadowOf(camera).isReleased());
		assertNull(flashlight.camera);

		controller.resume();
		// The camera is read from the field again, since the paused one was released and the field
		// set to null.
		assertEquals(Camera.Parameters.FLASH_MODE_TORCH, flashlight.camera.getParameters().getFlashMode());
	}
}
