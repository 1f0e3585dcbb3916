/*
 * Yes handler of the directions dialog that opens a map search. It uses the dealer's address on
 * the main menu and the chosen department's address otherwise. A failure to start the intent is
 * logged and ignored.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

final class DirectionsConfirmListener
  implements DialogInterface.OnClickListener
{
  final ContactUsMenu menu;

  DirectionsConfirmListener(ContactUsMenu menu)
  {
    this.menu = menu;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    try
    {
      String address;
      if (this.menu.mainDept.booleanValue())
        address = this.menu.contactInfo.address;
      else
        address = this.menu.deptInfo.address;
      // Spaces and commas are left unencoded in the query text.
      Intent intent = new Intent("android.intent.action.VIEW", Uri.parse("geo:0,0?q=" + Uri.encode(address, " ,")));
      intent.addFlags(Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
      this.menu.context.startActivity(intent);
    }
    catch (Exception e)
    {
      Log.e("AboutUsScrollWheel", "Failed to get directions", e);
    }
  }
}
