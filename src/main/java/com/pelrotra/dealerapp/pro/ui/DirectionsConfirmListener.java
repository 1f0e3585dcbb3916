package com.pelrotra.dealerapp.pro.ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

final class DirectionsConfirmListener
  implements DialogInterface.OnClickListener
{
  final ContactUsMenu menu;

  DirectionsConfirmListener(ContactUsMenu paramContactUsMenu)
  {
    this.menu = paramContactUsMenu;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    try
    {
      String str;
      if (this.menu.mainDept.booleanValue())
        str = this.menu.contactInfo.address;
      else
        str = this.menu.deptInfo.address;
      Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse("geo:0,0?q=" + Uri.encode(str, " ,")));
      localIntent.addFlags(16777216);
      this.menu.context.startActivity(localIntent);
    }
    catch (Exception localException)
    {
      Log.e("AboutUsScrollWheel", "Failed to get directions", localException);
    }
  }
}
