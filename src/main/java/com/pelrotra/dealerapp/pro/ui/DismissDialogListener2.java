/*
 * No handler of the directions confirmation dialog; it only dismisses the dialog, so the user
 * stays in the app.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.DialogInterface;

final class DismissDialogListener2
  implements DialogInterface.OnClickListener
{
  final ContactUsMenu menu;

  DismissDialogListener2(ContactUsMenu menu)
  {
    this.menu = menu;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    dialog.dismiss();
  }
}
