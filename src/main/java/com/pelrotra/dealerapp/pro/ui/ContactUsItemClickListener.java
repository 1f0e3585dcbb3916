/*
 * Gallery item-click handler that passes the tapped position to ContactUsMenu.onMenuItemClick,
 * which picks the action from the label at that index.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;
import android.widget.AdapterView;

final class ContactUsItemClickListener
  implements AdapterView.OnItemClickListener
{
  final ContactUsMenu menu;

  ContactUsItemClickListener(ContactUsMenu menu)
  {
    this.menu = menu;
  }

  @Override
  public final void onItemClick(AdapterView parent, View view, int position, long id)
  {
    ContactUsMenu.onMenuItemClick(this.menu, position);
  }
}
