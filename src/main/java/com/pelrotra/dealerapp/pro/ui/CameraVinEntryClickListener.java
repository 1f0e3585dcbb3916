package com.pelrotra.dealerapp.pro.ui;

import android.content.Intent;
import android.view.View;

import com.pelrotra.dealerapp.pro.ui.mygarage.VehicleInputVinActivity;

final class CameraVinEntryClickListener
  implements View.OnClickListener
{
  final CameraActivity activity;

  CameraVinEntryClickListener(CameraActivity paramCameraActivity)
  {
    this.activity = paramCameraActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    Intent localIntent = new Intent(this.activity.context, VehicleInputVinActivity.class);
    localIntent.putExtra("fromWhatActivity", this.activity.getIntent().getStringExtra("fromWhatActivity"));
    this.activity.startActivity(localIntent);
  }
}
