package com.pelrotra.dealerapp.pro.ui;

import android.view.View;

final class AddressButtonClickListener
  implements View.OnClickListener
{
  final AddressActivity activity;

  AddressButtonClickListener(AddressActivity paramAddressActivity)
  {
    this.activity = paramAddressActivity;
  }

  @Override
  public final void onClick(View paramView)
  {
    this.activity.returnAddress();
  }
}
