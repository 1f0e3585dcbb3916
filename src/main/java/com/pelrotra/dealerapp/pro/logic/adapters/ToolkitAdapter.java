/*
 * Feeds the toolkit grid: each ToolkitItem becomes a cell whose label and icon come from the
 * item's own name and icon file or, failing those, from built-in defaults chosen by its type
 * string. At construction the items' urls and types are copied into two maps keyed by position.
 * getView then stamps each cell's view id with its position, so ToolkitClickListener can read the
 * id back and look up what to open. For a "banks" item with no url, the listener calls back into
 * showBankDialog, which lists the selected dealer's bank links and hands taps to
 * BankItemClickListener.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.models.ToolkitItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter for the Toolkit grid
 */
public final class ToolkitAdapter extends BaseAdapter {
    /**
     * Package-private so the click listeners can start activities from it; showBankDialog casts it
     * to Activity and ToolkitClickListener to SherlockFragmentActivity, so those paths throw
     * ClassCastException for any other kind of Context.
     */
    Context context;
    private ToolkitItem[] items;
    /**
     * Maps position (a boxed Integer) to the item's url, and types below maps it to the item's
     * type; both are filled once in the constructor and read by ToolkitClickListener.
     */
    HashMap urls;
    HashMap types;

    public ToolkitAdapter(final Context context, final ToolkitItem[] items) {
        super();
        this.context = context;
        this.items = items;
        this.urls = new HashMap();
        this.types = new HashMap();

        // Must run after items is assigned; it reads items[i] for every position, so every entry
        // needs to be non-null here even though getView checks for null entries.
        populateMaps();
    }

    @Override
    public int getCount() {
        // One grid cell per array slot; a null slot still takes a cell, but getView returns its
        // view without setting anything on it.
        return items.length;
    }

    @Override
    public Object getItem(final int position) {
        // No item objects are exposed: getItem gives null and getItemId gives 0 for every
        // position, so the view id set in getView is what carries the position to the click
        // handler.
        return null;
    }

    @Override
    public long getItemId(final int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        // A new cell is inflated only when the grid has no view to recycle; a recycled view keeps
        // its old label, icon and id, so each must be set again for the new position.
        if (convertView == null) {
            final LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(
                    R.layout.pro_toolkit_gridview_item, null);
        }

        if (items[position] != null) {
            final ImageView icon = (ImageView) convertView.findViewById(R.id.toolkitGridItemImage);
            final TextView text = (TextView) convertView.findViewById(R.id.toolkitGridItemText);
            // Label, icon and id are set only when the type is present, because both default
            // lookups call type.equals.
            if (items[position].type != null) {
                // A non-empty name wins; otherwise the type picks a fixed label by case-sensitive
                // match. For example, name "" with type "banks" gives "Make a Payment", and a type
                // not listed here, such as "accident_guide", gives "Error!".
                text.setText(items[position].name != null
                        && !items[position].name.equals("") ? items[position].name :
                        items[position].type.equals("roadside") ? "Roadside Assistance" :
                                items[position].type.equals("schedule_service") ? "Schedule Service" :
                                        items[position].type.equals("local_gas_prices") ? "Local Gas Prices" :
                                                items[position].type.equals("parking_assistant") ? "Parking Assistant" :
                                                        items[position].type.equals("flashlight") ? "Flashlight" :
                                                                items[position].type.equals("banks") ? "Make a Payment" :
                                                                        items[position].type.equals("express_pickup") ? "Express Pickup" :
                                                                                items[position].type.equals("loan_calculators") ? "Loan Calculators" :
                                                                                        items[position].type.equals("credit_form") ? "Finance Request" :
                                                                                                items[position].type.equals("settings") ? "Settings" :
                                                                                                        items[position].type.equals("inventory_vin_scanner") ? "Scan VIN" :
                                                                                                                items[position].type.equals("inventory") ? "Showroom" :
                                                                                                                        items[position].type.equals("dial_phone_number") ? "Call Now" :
                                                                                                                                items[position].type.equals("kbb") ? "Kelly Blue Book" :
                                                                                                                                        items[position].type.equals("url") ? "Website" :
                                                                                                                                                "Error!"
                );
                // A null, empty or "missing.png" iconAndroid selects a built-in drawable by type,
                // with null (no image) for unlisted types. Any other value loads
                // toolKitIconLoc<DealerHelper.getSelectedIndex value>Item<position>.png from the
                // app's private files directory. For example, index 2 and position 5 give
                // toolKitIconLoc2Item5.png, and Drawable.createFromPath yields null if that file
                // cannot be decoded.
                icon.setImageDrawable(
                        (items[position].iconAndroid == null
                                || items[position].iconAndroid.equals("missing.png")
                                || items[position].iconAndroid.equals("")) ?
                                ((items[position].type.equals("roadside") ?
                                        context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_roadside) :
                                        items[position].type.equals("schedule_service") ?
                                                context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_schedule_service) :
                                                items[position].type.equals("local_gas_prices") ?
                                                        context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_local_gas_prices) :
                                                        items[position].type.equals("parking_assistant") ?
                                                                context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_parking_assistant) :
                                                                items[position].type.equals("flashlight") ?
                                                                        context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_flashlight) :
                                                                        items[position].type.equals("banks") ?
                                                                                context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_banks) :
                                                                                items[position].type.equals("express_pickup") ?
                                                                                        context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_express_pickup) :
                                                                                        items[position].type.equals("loan_calculators") ?
                                                                                                context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_loan_calculators) :
                                                                                                items[position].type.equals("credit_form") ?
                                                                                                        context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_credit_form) :
                                                                                                        items[position].type.equals("settings") ?
                                                                                                                context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_settings) :
                                                                                                                items[position].type.equals("url") ?
                                                                                                                        context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_url) :
                                                                                                                        items[position].type.equals("dial_phone_number") ?
                                                                                                                                context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_phone) :
                                                                                                                                items[position].type.equals("inventory_vin_scanner") ?
                                                                                                                                        context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_vin_scan) :
                                                                                                                                        items[position].type.equals("inventory")
                                                                                                                                                ? context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_inventory)
                                                                                                                                                : items[position].type.equals("kbb")
                                                                                                                                                ? context.getResources().getDrawable(R.drawable.dashboard_toolkit_icon_kbb)
                                                                                                                                                : null)) :

                                Drawable.createFromPath((context.getFileStreamPath(
                                                "toolKitIconLoc"
                                                        + DealerHelper.getSelectedIndex(context)
                                                        + "Item" + position + ".png")).toString()

                                )
                );
                // The position is stored as the view id so ToolkitClickListener can look up types
                // and urls by it; this also replaces whatever id a recycled view carried.
                convertView.setId(position);
            }
            // A new listener per bind; it holds only the adapter and reads the position from the
            // clicked view's id at click time.
            convertView.setOnClickListener(new ToolkitClickListener(this));
        }
        return convertView;
    }

    /**
     * Helper method to show the bank chooser dialog
     */
    final void showBankDialog() {
        // get list of banks
        DealerSettings cur = DealerHelper.getSelectedDealer(context);
        // Maps each bank link's name to its index in cur.links; when a name repeats, the later
        // index replaces the earlier one.
        HashMap indexes = new HashMap();
        for (int i = 0; i < cur.links.length; i++) {
            if (cur.links[i].type.equals("bank")) {
                indexes.put(cur.links[i].name, i);
            }
        }
        // Bank links are gathered in cur.links order, matching type exactly "bank". The same list
        // backs both the dialog's adapter and BankItemClickListener, so a tapped row position
        // selects the matching link.
        ArrayList bankList = new ArrayList();
        for (int i = 0; i < cur.links.length; i++) {
            if (cur.links[i].type.equals("bank")) {
                bankList.add(cur.links[i]);
            }
        }

        // open dialog for bank chooser
        Dialog dialog;
        // The Holo dialog theme exists from API 14 (Ice Cream Sandwich); older devices fall back
        // to the app's own dialog style.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            dialog = new Dialog(context, android.R.style.Theme_Holo_Dialog);
        } else {
            dialog = new Dialog(context, R.style.dialog_title_style);
        }
        // The content view must be set before findViewById, which searches that content.
        dialog.setContentView(R.layout.bank_dialog_layout);
        dialog.setTitle("Please choose your bank");

        ListView lv = (ListView) dialog.findViewById(R.id.bankDialogListView);
        // The cast requires context to be an Activity; any other Context throws ClassCastException
        // when the dialog is opened.
        lv.setAdapter(new BankDialogAdapter((Activity) context, bankList));
        dialog.show();
        // The listener also receives the dialog so it can cancel it once a bank is picked.
        lv.setOnItemClickListener(new BankItemClickListener(this, bankList, dialog));
    }

    /* Maps each menu item option to a url and a type*/
    private void populateMaps() {
        // Keys are the boxed indices 0 to length-1, matching the int view ids set in getView,
        // which autobox to equal Integer keys on lookup.
        for (int i = 0; items.length > i; i++) {
            this.urls.put(i, items[i].url);
            this.types.put(i, items[i].type);
        }
    }
}
