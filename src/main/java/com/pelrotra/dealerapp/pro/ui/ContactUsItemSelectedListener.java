/*
 * Keeps the text under the gallery in step with the selected icon by showing the description at
 * the same index. Losing the selection leaves the text as it was.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;
import android.widget.AdapterView;

final class ContactUsItemSelectedListener
  implements AdapterView.OnItemSelectedListener
{
  final ContactUsMenu menu;

  ContactUsItemSelectedListener(ContactUsMenu menu)
  {
    this.menu = menu;
  }

  @Override
  public final void onItemSelected(AdapterView parent, View view, int position, long id)
  {
    this.menu.descriptionView.setText(this.menu.descriptions[position]);
  }

  @Override
  public final void onNothingSelected(AdapterView parent)
  {
  }
}
