/*
 * Fetches a lease payment quote for the fragment's vehicle and reveals the quote banner when the
 * starting payment is positive. onPreExecute picks the lease source and builds the quote URL from
 * fragment fields on the UI thread. doInBackground constructs a LeaseQuoteService from that URL
 * off the UI thread. onPostExecute reads the service back from the field, since the task itself
 * returns null.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.dropoff.LeaseQuoteService;

final class OfferLogixLoadTask extends AsyncTask {
    LeaseQuoteService quoteService;

    String leaseSource;
    String vin;
    String quoteUrl;
    final InventoryDetailFragment fragment;

    OfferLogixLoadTask(InventoryDetailFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        Thread.currentThread().setName(
                "InventoryDetailFragment - setupOfferLogixView (AsyncTask)");
        quoteService = new LeaseQuoteService(quoteUrl);
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        // Double.parseDouble throws on a non-numeric payment string. Only a value above zero fades
        // the banner in and stores the deals on the fragment.
        if (quoteService != null && quoteService.getStartingPayment() != null
                && Double.parseDouble(quoteService.getStartingPayment()) > 0) {

            Animation fadeIn = AnimationUtils.loadAnimation(fragment.context,
                    R.anim.fade_in_anim);
            fragment.offerLogixLayout.startAnimation(fadeIn);
            fragment.offerLogixLayout.setVisibility(View.VISIBLE);
            fragment.offerLogixText.setText("Payments starting at $"
                    + quoteService.getStartingPayment() + "!");
            fragment.offerLogixDeals = quoteService.getDeals();
        }
    }

    @Override
    protected void onPreExecute() {
        // A single source serves every vehicle. With several sources, "new" takes the first and
        // "used" the second, compared case-sensitively; for example, "a,b" with a used vehicle
        // gives "b". Any other type leaves leaseSource null.
        String[] leaseSources = fragment.dealerSettings.offerLogixSources.split(",");
        if (leaseSources.length == 1) {
            leaseSource = leaseSources[0];
        } else if (fragment.vehicle.type.equals("new")
                && leaseSources.length > 1) {
            leaseSource = leaseSources[0];
        } else if (fragment.vehicle.type.equals("used")
                && leaseSources.length > 1) {
            leaseSource = leaseSources[1];
        }
        vin = fragment.vehicle.vin;

        quoteUrl = fragment.getString(R.string.appcenter) + "/quote/SVCQuoteInfo.php?"
                + "Source="
                + leaseSource
                + "&VIN="
                + vin
                + "&Type=xml";
        Log.d("TEST", quoteUrl);
    }

}
