/*
 * Click handler that passes a tap on its view straight to the address screen's returnAddress
 * method.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;

final class AddressButtonClickListener
  implements View.OnClickListener
{
  final AddressActivity activity;

  AddressButtonClickListener(AddressActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.returnAddress();
  }
}
