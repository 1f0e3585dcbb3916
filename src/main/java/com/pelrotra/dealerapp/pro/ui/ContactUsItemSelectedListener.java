package com.pelrotra.dealerapp.pro.ui;

import android.view.View;
import android.widget.AdapterView;

final class ContactUsItemSelectedListener
  implements AdapterView.OnItemSelectedListener
{
  final ContactUsMenu menu;

  ContactUsItemSelectedListener(ContactUsMenu paramContactUsMenu)
  {
    this.menu = paramContactUsMenu;
  }

  @Override
  public final void onItemSelected(AdapterView paramAdapterView, View paramView, int paramInt, long paramLong)
  {
    this.menu.descriptionView.setText(this.menu.descriptions[paramInt]);
  }

  @Override
  public final void onNothingSelected(AdapterView paramAdapterView)
  {
  }
}
