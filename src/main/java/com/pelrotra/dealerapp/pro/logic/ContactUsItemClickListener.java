package com.pelrotra.dealerapp.pro.logic;

import android.view.View;
import android.widget.AdapterView;

/**
 * The click listener for list view items on the contact us menu
 */
final class ContactUsItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final ContactUsMenu menu;

    ContactUsItemClickListener(ContactUsMenu contactUsMenu) {
        menu = contactUsMenu;
    }

    /**
     * Handles the selections of items in the list view
     *
     * @param parent List view containing the items that were clicked
     * @param view The view that was clicked inside the list view
     * @param position The position of the view in the list view
     * @param id The id of the item that was clicked
     */
    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        menu.selectItem(position, true);
    }
}
