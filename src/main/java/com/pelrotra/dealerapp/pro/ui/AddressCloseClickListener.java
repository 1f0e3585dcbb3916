/*
 * Click handler that closes the address screen by calling finish on it whenever its view is
 * tapped.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;

final class AddressCloseClickListener
  implements View.OnClickListener
{
  final AddressActivity activity;

  AddressCloseClickListener(AddressActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public final void onClick(View view)
  {
    this.activity.finish();
  }
}
