/*
 * Fills the DealerActivity's shared items list with roadside numbers and passes it to
 * showRoadsideNumbers. When the selected dealer has its own numbers, they come from its
 * DealerSettings. Otherwise the list is rebuilt from every filtered manufacturer's numbers.
 */
package com.pelrotra.dealerapp.lite;

import android.view.View;

import com.pelrotra.dealerapp.pro.data.xml.DealerFilter;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.models.Manufacturer;

import java.util.ArrayList;

/** The ItemListToggleClickListener class. */
final class ItemListToggleClickListener implements View.OnClickListener {

  /**
   * Instantiates a new item list toggle click listener.
   *
   * @param activity the activity
   */
  ItemListToggleClickListener(final DealerActivity activity) {
    this.activity = activity;
  }

  /* (non-Javadoc)
   * @see android.view.View.OnClickListener#onClick(android.view.View)
   */
  @Override
  public final void onClick(final View view) {
    if (activity.items.size() > 0) {
      activity.items.clear();
    }

    // The dealer's own numbers are added as they are, without checking for empty entries.
    if (activity.dealer.overrideManufacturerRoadsideNumbers) {
      DealerSettings settings = DealerHelper.getSelectedDealer(activity.context);

      for (int i = 0; settings.roadsideItems.length > i; i++) {
        activity.items.add(settings.roadsideItems[i]);
      }
    } else {
      // The cast relies on loadFilteredItems returning an ArrayList of Manufacturer.
      ArrayList<Manufacturer> selectedItems = (ArrayList<Manufacturer>)
          DealerFilter.loadFilteredItems(activity.context);

      for (int i = 0; i < selectedItems.size(); i++) {
        for (int j = 0; j < selectedItems.get(i).roadsideNumbers.length; j++) {
          // Entries whose number is an empty string are skipped. A manufacturer with three
          // numbers, one of them empty, adds two entries.
          if (!selectedItems.get(i).roadsideNumbers[j].getNumber().equals("")) {
            activity.items.add(selectedItems.get(i).roadsideNumbers[j]);
          }
        }
      }
    }

    activity.showRoadsideNumbers(activity.items);
  }

  /** The activity. */
  final DealerActivity activity;
}
