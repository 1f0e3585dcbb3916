package com.pelrotra.dealerapp.pro.ui;

import android.hardware.Camera;

final class CameraAutoFocusCallback
  implements Camera.AutoFocusCallback
{
  final CameraActivity activity;

  CameraAutoFocusCallback(CameraActivity paramCameraActivity)
  {
    this.activity = paramCameraActivity;
  }

  @Override
  public final void onAutoFocus(boolean paramBoolean, Camera paramCamera)
  {
    this.activity.handler.postDelayed(this.activity.scanRestarter, 1000L);
  }
}
