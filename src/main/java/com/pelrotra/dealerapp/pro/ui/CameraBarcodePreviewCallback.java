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

  CameraBarcodePreviewCallback(CameraActivity paramCameraActivity)
  {
    this.activity = paramCameraActivity;
  }

  @Override
  public final void onPreviewFrame(byte[] paramArrayOfByte, Camera paramCamera)
  {
    Camera.Parameters localParameters = paramCamera.getParameters();
    Camera.Size localSize = localParameters.getPreviewSize();
    Image localImage = new Image(localSize.width, localSize.height, "Y800");
    localImage.setData(paramArrayOfByte);
    if (this.activity.scanner.scanImage(localImage) != 0)
    {
      this.activity.isScanning = false;
      this.activity.camera.setPreviewCallback(null);
      this.activity.camera.stopPreview();
      Iterator localIterator = this.activity.scanner.getResults().iterator();
      if (localIterator.hasNext())
      {
        Symbol localSymbol = (Symbol)localIterator.next();
        this.activity.cameraReady = true;
        String str = localSymbol.getData();
        // Drop a leading "I" from the scanned code
        if (str.startsWith("I"))
          str = str.substring(1);
        Intent localIntent = new Intent(this.activity.context, VehicleInputVinActivity.class);
        localIntent.putExtra("originalActivity", this.activity.getIntent().getStringExtra("fromWhatActivity"));
        localIntent.putExtra("fromWhatActivity", "vinReader");
        if (this.activity.getIntent().getBooleanExtra("fromMigration", false))
        {
          localIntent.putExtra("fromMigration", this.activity.getIntent().getBooleanExtra("fromMigration", false));
          localIntent.putExtra("vehicle", (Parcelable)this.activity.getIntent().getParcelableExtra("vehicle"));
        }
        localIntent.putExtra("vin", str);
        this.activity.startActivityForResult(localIntent, 0);
      }
    }
  }
}
