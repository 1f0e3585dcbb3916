/*
 * Preview-frame callback that runs each camera frame through the screen's ZBar scanner and, on the
 * first hit, stops the camera and opens the VIN entry screen with the decoded text. It reads the
 * preview size from the camera parameters so the raw bytes can be wrapped as an image of the right
 * dimensions. A hit clears isScanning, which also stops the autofocus runnable from refocusing,
 * and removes this callback so no later frame is scanned.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Parcelable;

import com.pelrotra.dealerapp.pro.ui.mygarage.VehicleInputVinActivity;

import java.util.Iterator;

import net.sourceforge.zbar.Image;
import net.sourceforge.zbar.Symbol;

final class CameraBarcodePreviewCallback
  implements Camera.PreviewCallback
{
  final CameraActivity activity;

  CameraBarcodePreviewCallback(CameraActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onPreviewFrame(byte[] data, Camera camera)
  {
    Camera.Parameters parameters = camera.getParameters();
    Camera.Size previewSize = parameters.getPreviewSize();
    // Y800 tells the scanner to read the buffer as 8-bit greyscale, width by height pixels.
    Image image = new Image(previewSize.width, previewSize.height, "Y800");
    image.setData(data);
    if (this.activity.scanner.scanImage(image) != 0)
    {
      this.activity.isScanning = false;
      this.activity.camera.setPreviewCallback(null);
      this.activity.camera.stopPreview();
      Iterator results = this.activity.scanner.getResults().iterator();
      if (results.hasNext())
      {
        Symbol symbol = (Symbol)results.next();
        this.activity.cameraReady = true;
        String vin = symbol.getData();
        // Drop a leading "I" from the scanned code
        if (vin.startsWith("I"))
          vin = vin.substring(1);
        Intent intent = new Intent(this.activity.context, VehicleInputVinActivity.class);
        // The caller's fromWhatActivity moves to originalActivity, and fromWhatActivity is
        // overwritten to mark the VIN as coming from this reader.
        intent.putExtra("originalActivity", this.activity.getIntent().getStringExtra("fromWhatActivity"));
        intent.putExtra("fromWhatActivity", "vinReader");
        if (this.activity.getIntent().getBooleanExtra("fromMigration", false))
        {
          intent.putExtra("fromMigration", this.activity.getIntent().getBooleanExtra("fromMigration", false));
          intent.putExtra("vehicle", (Parcelable)this.activity.getIntent().getParcelableExtra("vehicle"));
        }
        intent.putExtra("vin", vin);
        this.activity.startActivityForResult(intent, 0);
      }
    }
  }
}
