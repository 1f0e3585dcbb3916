/*
 * Click handler for typing a VIN by hand: it opens the VIN entry screen and passes on the camera
 * screen's fromWhatActivity extra unchanged. Unlike a scan, it sends no vin extra and waits for no
 * result.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Intent;
import android.view.View;

import com.pelrotra.dealerapp.pro.ui.mygarage.VehicleInputVinActivity;

final class CameraVinEntryClickListener
  implements View.OnClickListener
{
  final CameraActivity activity;

  CameraVinEntryClickListener(CameraActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    Intent intent = new Intent(this.activity.context, VehicleInputVinActivity.class);
    intent.putExtra("fromWhatActivity", this.activity.getIntent().getStringExtra("fromWhatActivity"));
    this.activity.startActivity(intent);
  }
}
