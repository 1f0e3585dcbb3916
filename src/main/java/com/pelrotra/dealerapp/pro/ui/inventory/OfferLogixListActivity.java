/*
 * Lists OfferLogixDeal entries, passed as a Parcelable array under "dealsArray", grouped under
 * header rows. The parcels are cast back to OfferLogixDeal, sorted by their natural order, and
 * reordered so each group's deals are contiguous. They are then interleaved with one header entry
 * per group, a bare OfferLogixDeal carrying only its group name. The resulting array feeds both
 * OfferLogixDealAdapter and the click listener, so list positions mean the same thing to both. A
 * bitmap from ResourceIdMap fills the background, and a footer shows one deal's footer text.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.ResourceIdMap;
import com.pelrotra.dealerapp.pro.logic.adapters.OfferLogixDealAdapter;
import com.pelrotra.dealerapp.pro.logic.models.OfferLogixDeal;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OfferLogixListActivity extends SherlockActivity {

    // region Properties
    LinearLayout backgroundLayout;
    ListView dealsList;
    Context context;
    // endregion

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pro_offer_logix_list_activity);

        context = this;

        AnalyticsHelper.trackScreen(context, "OfferLogix Offer List");

        getWindow().setBackgroundDrawable(null);

        backgroundLayout = (LinearLayout) findViewById(R.id.proOfferLogixListBg);
        dealsList = (ListView) findViewById(R.id.proOfferLogixListActivityList);

        BitmapDrawable bg = new BitmapDrawable(getResources(), ResourceIdMap.loadBackgroundBitmap(this));
        backgroundLayout.setBackground(bg);

        ActionBarHelper.initActionBar(this, false, this.getIntent().getStringExtra("carType"));

        Parcelable[] dealParcels = getIntent().getParcelableArrayExtra("dealsArray");

        // getParcelableArrayExtra returns a Parcelable[] at runtime, which cannot be cast to
        // OfferLogixDeal[] as a whole, so the elements are cast one by one.
        OfferLogixDeal[] offerLogixDeals = new OfferLogixDeal[dealParcels.length];

        for (int i = 0; i < dealParcels.length; i++) {
            offerLogixDeals[i] = (OfferLogixDeal) dealParcels[i];
        }

        OfferLogixDeal[] allDeals = sortAndGroupDeals(offerLogixDeals);

        OfferLogixDealAdapter adapter = new OfferLogixDealAdapter(this, allDeals);

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerView = inflater.inflate(R.layout.pro_offer_logix_footer_view, null, false);
        footerView.setEnabled(false);

        TextView footerText = (TextView) footerView.findViewById(R.id.proOfferLogixFooterText);
        // Index 0 is always the first group's header, so index 1 is the first real deal. This
        // means at least one deal must be passed.
        footerText.setText(allDeals[1].getFooterText());

        dealsList.addFooterView(footerView);
        dealsList.setAdapter(adapter);
        // The listener gets the same array as the adapter, header entries included, so a clicked
        // position indexes it directly.
        dealsList.setOnItemClickListener(new OfferLogixDealClickListener(this, allDeals));
    }

    /**
     * Example: sorted deals with groups A, B, A give keys [A, B], grouped deals [A1, A2, B1], and
     * the result [header A, A1, A2, header B, B1], whose length is 3 deals + 2 keys.
     */
    private static OfferLogixDeal[] sortAndGroupDeals(OfferLogixDeal[] offerLogixDeals) {

        // Sorts the caller's array in place using OfferLogixDeal's compareTo. Keys are then
        // collected in the order their groups first appear in the sorted array.
        Arrays.sort(offerLogixDeals);

        OfferLogixDeal[] finalResult;

        int counter = 0;
        List<String> keys = new ArrayList<String>();

        for (int i = 0; i < offerLogixDeals.length; i++) {

            // collect each distinct group once, in sorted order
            if (!containsIgnoreCase(keys, offerLogixDeals[i].getGroup())) {
                keys.add(offerLogixDeals[i].getGroup());
            }
        }

        OfferLogixDeal[] groupedDeals = groupDealsByKey(offerLogixDeals, keys);

        // one extra header entry per group
        finalResult = new OfferLogixDeal[groupedDeals.length + keys.size()];

        counter = 0;
        for (int i = 0; i < finalResult.length; i++) {

            // counter is the number of headers written so far, so i - counter indexes
            // groupedDeals. A header is emitted when the next deal starts the next key's group.
            // Trace: at i = 0, A1 matches A and a header is written (counter becomes 1). At i = 3,
            // groupedDeals[2] (B1) matches B and a header is written. At i = 4, counter equals
            // keys.size(), so B1 is copied.
            if (counter < keys.size() && groupedDeals[i - counter].getGroup().equalsIgnoreCase(keys.get(counter))) {
                finalResult[i] = new OfferLogixDeal();
                finalResult[i].setGroup(keys.get(counter));
                if (counter < keys.size())
                    counter++;
            } else {
                finalResult[i] = groupedDeals[i - counter];
            }
        }

        return finalResult;
    }

    /**
     * For each key in order, scans every deal and appends those whose group matches, ignoring
     * case. Deals keep their sorted order within a group. clone refers to the same array as param,
     * nothing is copied, and the input is left unmodified.
     */
    private static OfferLogixDeal[] groupDealsByKey(OfferLogixDeal[] param, List<String> keys) {
        OfferLogixDeal[] clone = param;

        ArrayList<OfferLogixDeal> reorderedItems = new ArrayList<OfferLogixDeal>(clone.length);

        for (int i = 0; i < keys.size(); i++) {
            for (int j = 0; j < clone.length; j++) {
                if (clone[j].getGroup().equalsIgnoreCase(keys.get(i))) {
                    reorderedItems.add(clone[j]);
                }
            }
        }

        return reorderedItems.toArray(new OfferLogixDeal[reorderedItems.size()]);
    }

    private static boolean containsIgnoreCase(List<String> keys, String group) {
        for (String key : keys) {
            if (key.equalsIgnoreCase(group)) {
                return true;
            }
        }
        return false;
    }
}
