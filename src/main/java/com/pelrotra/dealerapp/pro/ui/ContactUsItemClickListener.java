package com.pelrotra.dealerapp.pro.ui;

import android.view.View;
import android.widget.AdapterView;

final class ContactUsItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ContactUsMenu menu;

  ContactUsItemClickListener(ContactUsMenu paramContactUsMenu)
  {
    this.menu = paramContactUsMenu;
  }

  @Override
  public final void onItemClick(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    ContactUsMenu.onMenuItemClick(this.menu, paramInt);
  }
}
