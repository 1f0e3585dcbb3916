/*
 * Pages horizontally through feed items, starting at the position passed in the intent. The
 * activity builds its ViewPager in code and gives it an RssPagerAdapter. The adapter is given one
 * of FeedListController's static lists, the social list or the feed list, chosen by the isSocial
 * flag, so those lists must already be filled before this activity starts.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.FeedListController;
import com.pelrotra.dealerapp.pro.logic.adapters.RssPagerAdapter;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * This class initializes the horizontal sliding feature in the rss view
 */

public class RSSPagerActivity extends SherlockActivity {

    public List items = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsHelper.trackScreen(this, "RSS Item");

        // Defaults to the first page when no position is passed.
        int inventoryPosition = getIntent().getIntExtra("position", 0);
        boolean isSocial = getIntent().getBooleanExtra("isSocial", false);

        RssPagerAdapter adapter = new RssPagerAdapter();
        adapter.setContext(this);

        ViewPager pager = new ViewPager(this);
        // A ViewPager built in code has no id unless one is set here; the id is borrowed from the
        // inventory pager resource.
        pager.setId(R.id.inventoryPager);
        setContentView(pager);
        ActionBarHelper.initActionBar(this, true, null);

        // Assigns the static list object itself, so the pages reflect whatever FeedListController
        // holds in it.
        if (!isSocial)
            items = FeedListController.feedItems;
        else
            items = FeedListController.socialItems;

        adapter.setItems(items);
        pager.setAdapter(adapter);
        pager.setCurrentItem(inventoryPosition);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home: {
                // Up simply finishes the activity, returning to the screen that opened it.
                this.finish();
                break;
            }
        }
        return super.onOptionsItemSelected(item);
    }
}
