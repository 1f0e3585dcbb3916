package com.pelrotra.dealerapp.pro.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.Code39Writer;
import com.pelrotra.dealerapp.AppCenter;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.ui.inventory.Showroom;
import com.pelrotra.dealerapp.pro.ui.mygarage.VehicleInputVinActivity;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSurfaceView;

/** The VIN scanner: the device is Robolectric's camera; ZBar's native iconv library stays unloaded (the ZBar stand-in needs none). */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.pelrotra.dealerapp.pro.ui.QrActivity", shadows = CameraActivityTest.PreviewSurface.class)
public class CameraActivityTest {

	/** The surface a device gives the camera preview; Robolectric's holder has none. */
	@Implements(SurfaceView.class)
	public static class PreviewSurface extends ShadowSurfaceView {
		final FakeSurfaceHolder holder = new FakeSurfaceHolder() {
			final Surface surface = new Surface(new SurfaceTexture(0));

			@Override
			public Surface getSurface() {
				return surface;
			}
		};

		@Implementation
		@Override
		protected SurfaceHolder getHolder() {
			return holder;
		}
	}

	/** A preview frame (its grey plane first, as NV21 has it) of a white card, with the code as a Code 39 barcode unless null. */
	static byte[] frame(Camera.Size size, String code) throws Exception {
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 0xE0);
		BitMatrix bars = code == null ? new BitMatrix(1) : new Code39Writer().encode(code, BarcodeFormat.CODE_39, size.width - 40, size.height / 3);
		for (int y = 0; y < bars.getHeight(); y++) {
			for (int x = 0; x < bars.getWidth(); x++) {
				frame[(y + size.height / 3) * size.width + x + 20] = (byte) (code != null && bars.get(x, y) ? 0x10 : 0xE0);
			}
		}
		return frame;
	}

	/** The camera screen that intent opens, its preview surface made as a device makes it. */
	static CameraActivity camera(Intent intent) throws Exception {
		CameraActivity scanner = Showroom.start(intent);
		showPreview(scanner);
		return scanner;
	}

	/** The preview surface created and sized, as a device does when the screen shows. */
	static void showPreview(CameraActivity scanner) {
		ViewGroup preview = (ViewGroup) scanner.findViewById(R.id.cameraPreview);
		ShadowSurfaceView.FakeSurfaceHolder holder = (ShadowSurfaceView.FakeSurfaceHolder) ((SurfaceView) preview.getChildAt(preview.getChildCount() - 1)).getHolder();
		for (SurfaceHolder.Callback callback : holder.getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		holder.emitSurfaceChanged(0, 640, 480);
	}

	/** The camera shown a card with the code (a blank card when null); the screen it opens then, if any. */
	static Intent scan(CameraActivity scanner, String code) throws Exception {
		shadowOf(scanner.camera).invokePreviewCallback(frame(scanner.camera.getParameters().getPreviewSize(), code));
		return shadowOf(scanner).getNextStartedActivity();
	}

	/** The VIN screen's button tapped: the stock vehicle with that VIN (the Harrier, N5003) opens. */
	static void opensTheHarrier(VehicleInputVinActivity vin) throws Exception {
		vin.findViewById(R.id.proVehicleVinActivityButton).performClick();
		Activity detail = Showroom.start(Showroom.next(vin));
		AppCenter.waitFor(() -> Showroom.texts(detail.getWindow().getDecorView()).contains("N5003"), 10000);
		assertTrue(Showroom.texts(detail.getWindow().getDecorView()).contains("2025 Harrier | $35,450.00"));
	}

	@Test
	public void aScannedVinBarcodeOpensThatVehicleAndATypedUnknownVinIsNotFound() throws Exception {
		Intent scan = new Intent(Showroom.open(0).getActivity(), QrActivity.class).putExtra("fromWhatActivity", "inventory");
		QrActivity instructions = Showroom.start(scan);
		instructions.findViewById(R.id.scanButton).performClick();
		CameraActivity scanner = camera(shadowOf(instructions).getNextStartedActivity());

		assertNull(scan(scanner, null));
		Intent entry = scan(scanner, "I2KSP2B684SH115838");
		assertEquals("2KSP2B684SH115838 from inventory", entry.getStringExtra("vin") + " from " + entry.getStringExtra("originalActivity"));

		VehicleInputVinActivity vin = Showroom.start(entry);
		opensTheHarrier(vin);

		// Left for the VIN screen and come back to: the scanner reads a code again
		new Instrumentation().callActivityOnPause(scanner);
		new Instrumentation().callActivityOnResume(scanner);
		showPreview(scanner);
		assertEquals("2KSP2B684SH115838", scan(scanner, "2KSP2B684SH115838").getStringExtra("vin"));

		((EditText) vin.findViewById(R.id.proVehicleVinActivityInput)).setText("2KSP2B684SH115839");
		vin.findViewById(R.id.proVehicleVinActivityButton).performClick();
		AppCenter.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10000);
		assertNull(shadowOf(vin).getNextStartedActivity());
		assertEquals(vin.getString(R.string.couldn_t_find_vin), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());

		// Scan again, then the camera screen's Enter VIN: both still look the VIN up in the Showroom's stock
		vin.findViewById(R.id.proVehicleVinRescanButton).performClick();
		CameraActivity rescan = camera(shadowOf(vin).getNextStartedActivity());
		opensTheHarrier(Showroom.start(scan(rescan, "2KSP2B684SH115838")));
		rescan.findViewById(R.id.proVinReaderEnterVinButton).performClick();
		VehicleInputVinActivity typed = Showroom.start(shadowOf(rescan).getNextStartedActivity());
		((EditText) typed.findViewById(R.id.proVehicleVinActivityInput)).setText("2KSP2B684SH115838");
		opensTheHarrier(typed);
	}
}
