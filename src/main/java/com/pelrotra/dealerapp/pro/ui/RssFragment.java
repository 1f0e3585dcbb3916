/*
 * Shows a dealer social feed or a manufacturer feed in a list, with loading and empty-state views,
 * all driven by a FeedListController. onActivityCreated finds the views in the host activity,
 * starts a load and then picks the feed from the "feed" argument, so the fragment must be created
 * with arguments. onResume reloads when an earlier load did not finish, or re-attaches the views
 * to the existing controller when it did.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.FeedListController;

public class RssFragment extends SherlockFragment {

    Context context;
    ListView feedList;
    TextView noFeedsText, loadingText;
    RelativeLayout progressLayout;
    FeedListController feedManager;
    /**
     * Set by loadFeed, so onResume does nothing until the first load has been started.
     */
    boolean started = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        // With no container there is nothing to inflate into, so no view is created.
        if(parent == null)
            return null;
        View inflatedView = inflater.inflate(R.layout.pro_main_rss_fragment, parent, false);
        return inflatedView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
        feedList = (ListView)getActivity().findViewById(R.id.dashBoardRssList);
        progressLayout = (RelativeLayout)getActivity().findViewById(R.id.dashBoardRssProgressBarLayout);
        noFeedsText = (TextView)getActivity().findViewById(R.id.dashBoardRssNoFeeds);
        loadingText = (TextView)getActivity().findViewById(R.id.dashBoardRssLoadingTextView);
        context = getActivity();
        loadFeed();

        Bundle args = getArguments();
        // Any value other than "dealer", case-insensitive, selects the manufacturer feed.
        if (args.getString("feed").equalsIgnoreCase("dealer")) {
            feedManager.showSocial();
        } else {
            feedManager.showManufacturer();
        }

    }

    @Override
    public void onResume(){

        // Both branches need started, so the first onResume after onActivityCreated either repeats
        // the load, if it is still unfinished, or only re-attaches the views.
        if(started && !feedManager.loaded){
            FeedListController previous = feedManager;
            loadFeed();
            if(feedManager != previous)
                showSelectedFeed();
        }
        else if(started && feedManager.loaded)
            feedManager.attach(progressLayout, feedList, noFeedsText);

        super.onResume();
    }


    private void showSelectedFeed(){
        if (getArguments().getString("feed").equalsIgnoreCase("dealer")) {
            feedManager.showSocial();
        } else {
            feedManager.showManufacturer();
        }
    }

    private void loadFeed(){
        started = true;
        // A new controller is made only when none exists or the current one is idle, so a running
        // load is never replaced by a second one.
        if(feedManager == null || !feedManager.isLoading()){
            feedManager = new FeedListController(context,feedList,progressLayout,loadingText,noFeedsText);
            feedManager.loadFeeds();
        }
    }

}
