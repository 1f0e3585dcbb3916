package com.pelrotra.dealerapp.pro.ui;

import android.view.View;

final class AddressCloseClickListener
  implements View.OnClickListener
{
  final AddressActivity activity;

  AddressCloseClickListener(AddressActivity paramAddressActivity)
  {
    this.activity = paramAddressActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.finish();
  }
}
