/*
 * Dispatches a tap on a toolkit grid cell: the cell's view id is its position, which selects the
 * item's type and url from the adapter's maps. The press is reported to analytics, and the type,
 * compared ignoring case, chooses what to open. Most types start an activity from the adapter's
 * context, and several pass a url as the "url" extra to dealerappWebView. Settings and the
 * built-in inventory swap a fragment into content_frame, and a bank item without a url falls back
 * to the adapter's bank chooser dialog. A type that matches no branch does nothing after the
 * analytics event.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.lite.dealerappWebView;
import com.pelrotra.dealerapp.pro.data.xml.AppConfig;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.DepartmentStore;
import com.pelrotra.dealerapp.pro.logic.models.Department;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.util.AlertHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.logic.util.SessionManager;
import com.pelrotra.dealerapp.pro.ui.FlashlightActivity;
import com.pelrotra.dealerapp.pro.ui.LoanCalculatorActivity;
import com.pelrotra.dealerapp.pro.ui.MailActivity;
import com.pelrotra.dealerapp.pro.ui.ParkingAssistantActivity;
import com.pelrotra.dealerapp.pro.ui.RoadsideAssistanceActivity;
import com.pelrotra.dealerapp.pro.ui.SettingsActivity;
import com.pelrotra.dealerapp.pro.ui.accidentguide.AccidentGuideMainActivity;
import com.pelrotra.dealerapp.pro.ui.inventory.InventoryBrowseActivity;
import com.pelrotra.dealerapp.pro.ui.inventory.InventoryFragment;
import com.pelrotra.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;

import java.util.List;

final class ToolkitClickListener implements View.OnClickListener {
    final ToolkitAdapter adapter;

    ToolkitClickListener(ToolkitAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View v) {
        // Relies on getView having called setId(position); the id autoboxes to the Integer key
        // used by the adapter's types and urls maps.
        final int id = v.getId();
        // type must be non-null here, since the analytics call is followed by method calls on it
        // in every comparison.
        final String type = (String) adapter.types.get(id);
        AnalyticsHelper.sendEventToTrackers(adapter.context, "toolkit", "ui_button_press", type);
        if (type.equalsIgnoreCase("roadside")) {
            Intent myIntent3 = new Intent(adapter.context,
                    RoadsideAssistanceActivity.class);
            adapter.context.startActivity(myIntent3);
        } else if (type.equalsIgnoreCase("schedule_service")) {
            // Scheduling needs a logged-in session unless AppConfig reports the default location;
            // otherwise only the login prompt is shown.
            SessionManager session = new SessionManager(adapter.context);
            if (session.isLoggedIn() || AppConfig.isDefaultLocation(adapter.context)) {
                // look for a custom scheduling url
                List<Department> deps = DepartmentStore.loadDepartments(adapter.context);
                String url = null;
                // The first department whose type is exactly "service" is saved as the chosen one
                // and then read back for its url; if there is none, url stays null.
                for (int i = 0; deps.size() > i; i++) {
                    if (deps.get(i).type.equals("service")) {
                        DepartmentStore.saveChosenDepartment(adapter.context, i);
                        url = DepartmentStore.loadChosenDepartment(adapter.context).url;
                        break;
                    }
                }

                // serve up custom scheduling experience if it exists
                if (url != null && url.length() > 1) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse(url));
                    adapter.context.startActivity(intent);
                    // otherwise use our built-in scheduling features
                } else {
                    Intent myIntent = new Intent(adapter.context,
                            ScheduleServiceGuideStep1.class);
                    adapter.context.startActivity(myIntent);
                    AnalyticsHelper.sendEventToTrackers(adapter.context, "schedule_service_guide", "ui_button_press", "scheduleServiceButton");
                }
            } else {
                session.showLoginPrompt(true);
            }
        } else if (type.equalsIgnoreCase("local_gas_prices")) {
            Intent myIntent2 = new Intent(adapter.context,
                    dealerappWebView.class);
            myIntent2.putExtra("url", AppConfig.getGasPricesUrl(adapter.context));
            adapter.context.startActivity(myIntent2);
        } else if (type.equalsIgnoreCase("parking_assistant")) {
            Intent myIntent5 = new Intent(adapter.context,
                    ParkingAssistantActivity.class);
            adapter.context.startActivity(myIntent5);
        } else if (type.equalsIgnoreCase("flashlight")) {
            Intent myIntent6 = new Intent(adapter.context,
                    FlashlightActivity.class);
            adapter.context.startActivity(myIntent6);
        } else if (type.equalsIgnoreCase("settings")) {
            // Replaces the fragment in the host activity's content_frame instead of starting an
            // activity; the cast requires context to be a SherlockFragmentActivity.
            SettingsActivity myFrag = new SettingsActivity();
            ((SherlockFragmentActivity) adapter.context)
                    .getSupportFragmentManager().beginTransaction()
                    .replace(R.id.content_frame, myFrag).commit();
        } else if (type.equalsIgnoreCase("url")) {
            Intent myIntent9 = new Intent(adapter.context,
                    dealerappWebView.class);
            myIntent9
                    .putExtra("url", (String) adapter.urls.get(id));
            adapter.context.startActivity(myIntent9);
        } else if (type.equalsIgnoreCase("banks")) {
            // A null or empty item url means the selected dealer's bank links are offered in a
            // chooser dialog; otherwise that single url is opened directly.
            if (adapter.urls.get(id) == null || ((String) adapter.urls.get(id)).length() == 0) {
                adapter.showBankDialog();
            } else {
                Intent myIntent10 = new Intent(adapter.context,
                        dealerappWebView.class);
                myIntent10
                        .putExtra("url", (String) adapter.urls.get(id));
                adapter.context.startActivity(myIntent10);
            }

        } else if (type.equalsIgnoreCase("express_pickup")) {
            Intent myIntent11 = new Intent(adapter.context,
                    MailActivity.class);
            // The same MailActivity serves express pickup and credit requests, told apart by the
            // typeOfMessage extra; only the credit request also sets an action bar title.
            myIntent11.putExtra("typeOfMessage", "express_pickup");
            myIntent11.putExtra("isMainDept", true);
            adapter.context.startActivity(myIntent11);
        } else if (type.equalsIgnoreCase("loan_calculators")) {
            Intent myIntent7 = new Intent(adapter.context,
                    LoanCalculatorActivity.class);
            adapter.context.startActivity(myIntent7);
        } else if (type.equalsIgnoreCase("credit_form")) {
            Intent myIntent11 = new Intent(adapter.context,
                    MailActivity.class);
            myIntent11.putExtra("typeOfMessage", "credit_form");
            myIntent11.putExtra("isMainDept", true);
            myIntent11.putExtra("actionBarTitle", "Credit Request");
            adapter.context.startActivity(myIntent11);
        } else if (type.equalsIgnoreCase("dial_phone_number")) {
            // ACTION_CALL places the call directly rather than opening the dialer, which on
            // Android requires the CALL_PHONE permission; the item's url field supplies the number
            // after "tel:".
            Intent myIntent13 = new Intent(Intent.ACTION_CALL);
            myIntent13.setData(Uri.parse("tel:" + (String) adapter.urls
                    .get(id)));
            adapter.context.startActivity(myIntent13);
        } else if (type.equalsIgnoreCase("inventory_vin_scanner")) {
            AlertHelper.showVinScanner(adapter.context, "inventory");
        } else if (type.equalsIgnoreCase("inventory")) {
            DealerSettings cur = DealerHelper.getSelectedDealer(adapter.context);
            // A null or empty dealer inventoryUrl shows the built-in InventoryFragment in
            // content_frame; otherwise the dealer's own inventory page opens in dealerappWebView.
            if (cur.inventoryUrl == null || cur.inventoryUrl.length() <= 0) {
                InventoryFragment myFrag = new InventoryFragment();
                ((SherlockFragmentActivity) adapter.context)
                        .getSupportFragmentManager().beginTransaction()
                        .replace(R.id.content_frame, myFrag).commit();
            } else {
                Intent inv = new Intent(adapter.context, dealerappWebView.class);
                inv.putExtra("url", cur.inventoryUrl);
                adapter.context.startActivity(inv);
            }
        } else if (type.equalsIgnoreCase("inventory_browse")) {
            adapter.context.startActivity(new Intent(adapter.context, InventoryBrowseActivity.class));
        } else if (type.equalsIgnoreCase("accident_guide")) {
            adapter.context.startActivity(new Intent(adapter.context, AccidentGuideMainActivity.class));
        } else if (type.equalsIgnoreCase("kbb")) {
            Intent inv = new Intent(adapter.context, dealerappWebView.class);
            // The KBB address comes from AppConfig, not from the item's url field.
            inv.putExtra("url", AppConfig.getKbbUrl(adapter.context));
            adapter.context.startActivity(inv);
        }
    }
}
