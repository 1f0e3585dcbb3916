package com.pelrotra.dealerapp.pro.ui;

import android.content.DialogInterface;

final class DismissDialogListener2
  implements DialogInterface.OnClickListener
{
  final ContactUsMenu menu;

  DismissDialogListener2(ContactUsMenu paramContactUsMenu)
  {
    this.menu = paramContactUsMenu;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    paramDialogInterface.dismiss();
  }
}
