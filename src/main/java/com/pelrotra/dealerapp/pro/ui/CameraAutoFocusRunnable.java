/*
 * Runnable that starts a camera autofocus pass, reporting to the screen's autofocus callback, but
 * only while scanning is still active.
 */
package com.pelrotra.dealerapp.pro.ui;

final class CameraAutoFocusRunnable
  implements Runnable
{
  final CameraActivity activity;

  CameraAutoFocusRunnable(CameraActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void run()
  {
    if (this.activity.isScanning)
      this.activity.camera.autoFocus(this.activity.autoFocusCallback);
  }
}
