/*
 * Autofocus callback that, whether or not focusing succeeded, schedules the camera screen's
 * scanRestarter on its handler one second later.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.hardware.Camera;

final class CameraAutoFocusCallback
  implements Camera.AutoFocusCallback
{
  final CameraActivity activity;

  CameraAutoFocusCallback(CameraActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onAutoFocus(boolean success, Camera camera)
  {
    this.activity.handler.postDelayed(this.activity.scanRestarter, 1000L);
  }
}
