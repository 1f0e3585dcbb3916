/*
 * Walks the user through a step-by-step inventory filter. The InventorySearchData parcel from the
 * intent holds the current FilterType step and builds the query string. onCreate wires up the
 * option list with its header, a range seek bar, and a custom action bar whose search and next
 * buttons get listener objects bound to this activity. Steps advance by FilterType ordinal and
 * never past PRICE. Options for a step load through LoadSearchOptionsTask, and results load
 * through SearchResultsTask. On back, the updated searchData is returned as the activity result so
 * the caller can keep the filter state.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.InventorySearchData;
import com.pelrotra.dealerapp.pro.logic.FilterType;
import com.pelrotra.dealerapp.pro.logic.adapters.SearchListAdapter;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.logic.util.DialogHelper;

import java.util.ArrayList;

public class InventorySearchActivity extends SherlockActivity {

    // region Properties
    ListView optionsListView;
    LinearLayout progressView;
    CheckBox selectAllCheckBox;
    TextView headerTextView;
    SeekBar rangeSeekBar;
    TextView rangeTitleView;
    SearchListAdapter adapter;

    /**
     * One flag per entry of optionItems, index for index; it is passed to the adapter as the
     * checked state of each row.
     */
    boolean[] selectedItems;
    ArrayList optionItems;
    ArrayList searchResults;
    ArrayList chosenItems;
    ArrayList labelItems;
    ArrayList valueItems;
    ArrayList filterItems;
    InventorySearchData searchData;

    DealerSettings dealerSettings;
    Context context;
    InventorySearchActivity self = this;
    // endregion

    static void showNoNetworkAlert(InventorySearchActivity activity) {
        String message = activity.getString(R.string.please_try_again_later_);
        String title = activity.getString(R.string.no_network_detected);
        DialogHelper.showAlert(activity.context, title, message);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.pro_inventory_search);

        getWindow().setBackgroundDrawable(null);

        context = this;

        dealerSettings = DealerHelper.getSelectedDealer(context);

        AnalyticsHelper.trackScreen(this, "Inventory Search Options");

        searchResults = new ArrayList();

        Intent mIntent = getIntent();
        searchData = mIntent.getParcelableExtra("searchData");

        searchData.setContext(context);

        optionsListView = (ListView) findViewById(R.id.proInventorySearchListView);

        RelativeLayout header = (RelativeLayout) getLayoutInflater().inflate(R.layout.pro_inventory_search_header, null);
        // The header becomes list position 0, so click positions seen by the item listener are one
        // higher than the adapter index of the option.
        optionsListView.addHeaderView(header);

        progressView = (LinearLayout) findViewById(R.id.proInventorySearchListViewOverlay);

        headerTextView = (TextView) findViewById(R.id.proInventorySearchHeaderText);

        selectAllCheckBox = (CheckBox) findViewById(R.id.proInventorySearchListItemCheckBox);
        // The select-all box starts checked.
        selectAllCheckBox.setChecked(true);

        rangeSeekBar = (SeekBar) findViewById(R.id.proInventorySeekBar);
        rangeTitleView = (TextView) findViewById(R.id.proInventorySeekBarTitle);

        LayoutInflater inflater = (LayoutInflater) getSupportActionBar().getThemedContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View customNav = inflater.inflate(R.layout.actionbar_custom_view_search_next, null);
        customNav.findViewById(R.id.actionbar_search).setOnClickListener(new SearchButtonListener(this));
        customNav.findViewById(R.id.actionbar_next).setOnClickListener(new NextStepButtonListener(this));

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayOptions(
                ActionBar.DISPLAY_SHOW_CUSTOM,
                ActionBar.DISPLAY_SHOW_HOME | ActionBar.DISPLAY_SHOW_CUSTOM | ActionBar.DISPLAY_SHOW_TITLE);
        actionBar.setCustomView(customNav, new ActionBar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The options task is started before the BASE-step handling below and runs asynchronously.
        loadOptions();

        // At the BASE step, the choices are the dealer entries. With exactly one dealer, it is
        // preselected and the step moves one ordinal ahead (BASE ordinal n becomes n + 1) before
        // ResetSearchTask runs. With several dealers, they are listed, all unchecked, for the user
        // to pick.
        if (searchData.searchStep == FilterType.BASE) {
            adapter = new SearchListAdapter(this);
            if (searchData.searchStep == FilterType.BASE) {
                optionItems = DealerHelper.getDealerEntries(context);
                selectedItems = new boolean[optionItems.size()];

                if (optionItems.size() == 1) {
                    selectedItems[0] = true;
                    searchData.searchStep = FilterType.values()[searchData.searchStep.ordinal() + 1];
                    new ResetSearchTask(this).execute();
                } else {
                    adapter.setItems(optionItems);
                    adapter.setChecked(selectedItems);

                    optionsListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                }
            } else {
                new NextStepTask(this, null).execute();
            }
        }

        adapter = new SearchListAdapter(this);

        // Multiple-choice mode lets several options be checked at once.
        optionsListView.setChoiceMode(AbsListView.CHOICE_MODE_MULTIPLE);
        optionsListView.setOnItemClickListener(new SearchOptionClickListener(this));

        super.onCreate(savedInstanceState);
    }

    /**
     * Each call starts a new LoadSearchOptionsTask for whatever step searchData holds at that
     * moment.
     */
    final void loadOptions() {
        new LoadSearchOptionsTask(this).execute();
    }

    /**
     * Advances one FilterType ordinal unless the step is already PRICE. If the new step is YEAR,
     * it runs the search with the current query string; for any other step it loads that step's
     * options instead. The View parameter fits the XML onClick handler signature.
     */
    public void nextSearch(View view) {

        if (searchData.searchStep != FilterType.PRICE)
            searchData.searchStep = FilterType.values()[searchData.searchStep.ordinal() + 1];


        if (searchData.searchStep == FilterType.YEAR) {
            new SearchResultsTask(this).execute(context, searchData.buildQueryString());
        } else {
            loadOptions();
        }
    }

    /**
     * Hides the list, seek bar and seek-bar title and shows the overlay, so only the overlay is
     * visible while SearchResultsTask runs. The step advances the same way as in nextSearch, but
     * this method always searches, whatever the new step is.
     */
    public final void advanceAndSearch() {

        optionsListView.setVisibility(View.GONE);
        rangeSeekBar.setVisibility(View.GONE);
        rangeTitleView.setVisibility(View.GONE);
        progressView.setVisibility(View.VISIBLE);

        if (searchData.searchStep != FilterType.PRICE)
            searchData.searchStep = FilterType.values()[searchData.searchStep.ordinal() + 1];

        new SearchResultsTask(this).execute(this, searchData.buildQueryString());
    }

    /**
     * setResult must come before super.onBackPressed(), which finishes the activity; a result set
     * after finishing would not reach the caller.
     */
    @Override
    public void onBackPressed() {
        Intent mIntent = new Intent();
        mIntent.putExtra("searchData", searchData);
        setResult(Activity.RESULT_OK, mIntent);
        super.onBackPressed();
    }
}
