/*
 * Drives the news list screen: it decides whether to download feeds or reuse stored ones, splits
 * the stored items into manufacturer and social lists, sorts them newest first and binds the
 * chosen list to the ListView. Downloads run in FeedLoadTask, whose parsers read this controller's
 * package-level fields (channel, feedIndex, sourceIndex, host, loadingSocial, store) to tag each
 * item before adding it to the store. When the task ends it calls splitItems and then showFeeds.
 * The two static lists are shared by every instance and by the click listeners, which read the
 * tapped item from them by position.
 */
package com.pelrotra.dealerapp.pro.logic;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.data.storage.FeedStore;
import com.pelrotra.dealerapp.pro.data.xml.DealerFilter;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.adapters.RssListAdapter;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.models.FeedItem;
import com.pelrotra.dealerapp.pro.logic.models.Manufacturer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@SuppressWarnings({"unused", "unchecked"})
public final class FeedListController {

    // CORE APP LOGIC
    //================================================

    public boolean loaded;
    // Static, so the items outlive any one controller; splitItems replaces the list object rather
    // than clearing it, so an adapter built earlier keeps the old list.
    public static List<FeedItem> feedItems = new ArrayList<FeedItem>();
    public static List<FeedItem> socialItems = new ArrayList<FeedItem>();

    // GLOBAL VARIABLES
    //================================================

    // Create stores
    FeedStore store;
    // Rebuilt by refreshAdapter only when the chosen list has items; otherwise it keeps its
    // previous value, which may still be null.
    RssListAdapter adapter;

    // Created by a parser when a channel or feed element opens, so it always describes the feed
    // parsed last.
    FeedChannel channel;
    String placeholder = "";
    // feedIndex and sourceIndex are written by FeedLoadTask before each parse; the parsers use
    // them to look up the item's source key.
    int feedIndex;
    int sourceIndex;
    String[] itemSources;
    String[] itemLinks;
    // Authority of the URL being parsed, used by RssFeedHandler to make relative blog links and
    // images absolute.
    String host = "";

    // List View Controls
    int manufacturerScroll = 0;
    // showSocial records the manufacturer list's position into socialScroll and socialOffset and
    // showManufacturer restores it from them; the manufacturer pair holds the social list's
    // position the same way.
    int socialScroll = 0;
    int manufacturerOffset = 0;
    int socialOffset = 0;

    // CURRENT INSTANCE VARIABLES
    //================================================

    Context context;
    ListView listView;
    RelativeLayout loadingOverlay;
    TextView loadingText;
    TextView emptyText;

    DealerSettings dealership;
    List<Manufacturer> manufacturers;

    // True only while FeedLoadTask walks the dealer's social feeds; parsers use it to pick the key
    // array and set each item's social flag.
    boolean loadingSocial = false;
    boolean socialShown = false;

    private FeedLoadTask loadTask;

    //================================================
    // constructors
    //================================================

    public FeedListController(Context context, ListView listView, RelativeLayout loadingOverlay,
                              TextView loadingText, TextView emptyText) {
        this.context = context;
        this.listView = listView;
        this.listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        this.loadingOverlay = loadingOverlay;
        this.loadingText = loadingText;
        this.emptyText = emptyText;

        // Dealer and filtered manufacturers are read once here, and FeedLoadTask loops over these
        // values.
        this.dealership = DealerHelper.getSelectedDealer(context);
        this.manufacturers = DealerFilter.loadFilteredItems(context);

        // Hide the list until feeds are loaded
        if ((feedItems.size() == 0) || !loaded) {
            listView.setVisibility(View.GONE);
        } else {
            attach(loadingOverlay, listView, emptyText);
        }
    }

    //================================================
    // core methods
    //================================================

    /*
    * Attaches the given views to the already loaded feed list.
    */
    public final void attach(RelativeLayout loadingOverlay, ListView listView, TextView emptyText) {
        loadingOverlay.setVisibility(View.GONE);
        // The views are stored before refreshAdapter runs because showList and showEmpty act on
        // the stored fields.
        this.emptyText = emptyText;
        this.listView = listView;
        refreshAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AttachItemClickListener(this));
    }

    /*
    * This method is called by the activity to initiate syndication load.
    * Items must be loaded into a data store to support the pager view.
    */
    public final void loadFeeds() {
        // The store must exist before the task starts, since FeedLoadTask.onPreExecute clears it
        // and the parsers add to it.
        store = new FeedStore(context);

        Boolean feedsOutOfSync = true;

        // Zero means no download has been recorded. Example: a download 5 minutes ago is later
        // than now minus 600000 ms, so stored items are shown without a network call; after 11
        // minutes a download starts.
        long lastDownload = UserPrefs.getLastRssDownloadInMillis(context);
        if (lastDownload != 0) {
            if (lastDownload > System.currentTimeMillis() - 600000) {
                feedsOutOfSync = false;
            }
        }
        // Limit downloads to 10 minute intervals
        if (!feedsOutOfSync) {
            splitItems();
            showFeeds();
        } else if ((feedItems.size() == 0) || !loaded) {
            loadTask = new FeedLoadTask(this);
            loadTask.execute();
        }

    }

    /*
    * Method to determine whether feeds are loading.
    */
    public final boolean isLoading() {
        // A task still PENDING or already FINISHED counts as not loading.
        return loadTask != null && loadTask.getStatus() == AsyncTask.Status.RUNNING;
    }

    // Sorts the loaded items and shows the list in place of the loading overlay
    final void showFeeds() {
        // Sorting comes before refreshAdapter so the new adapter sees items newest first.
        sortByDate(feedItems);
        sortByDate(socialItems);
        listView.setVisibility(View.VISIBLE);
        refreshAdapter();
        listView.setAdapter(adapter);
        loaded = true;
        Animation feedIn1 = AnimationUtils.loadAnimation(context, R.anim.fade_in_anim);
        listView.startAnimation(feedIn1);
        Animation loadingOut1 = AnimationUtils.loadAnimation(context, R.anim.fade_out_anim);
        loadingOverlay.startAnimation(loadingOut1);
        loadingOverlay.setVisibility(View.GONE);
        listView.setOnItemClickListener(new FeedItemClickListener(this));
    }


    // SORTING METHODS
    //================================================

    // Internal method to split items for separate display on social and manufacturer pages
    final void splitItems() {
        // Both static lists are replaced with fresh ones filled from the store; the social flag
        // set by the parsers decides which list each item joins.
        List<FeedItem> feedItemArray = store.loadAll();
        socialItems = new ArrayList<FeedItem>();
        feedItems = new ArrayList<FeedItem>();
        for (FeedItem item : feedItemArray) {
            if (item.social) {
                socialItems.add(item);
            } else {
                feedItems.add(item);
            }
        }
        loaded = true;
    }

    // Sort internal List by date for display, using DateDescComparator
    private void sortByDate(List<FeedItem> items) {
        Comparator<FeedItem> descending = new DateDescComparator(this);
        Collections.sort(items, descending);
    }

    // Helper method to refresh internal adapter
    private void refreshAdapter() {
        // When the chosen list is null or empty the empty text is shown and adapter is left
        // unchanged.
        if (!socialShown) {
            if (feedItems != null && feedItems.size() != 0) {
                adapter = new RssListAdapter(context, feedItems);
                showList();
            } else {
                showEmpty();
            }
        } else {
            if (socialItems != null && socialItems.size() != 0) {
                adapter = new RssListAdapter(context, socialItems);
                showList();
            } else {
                showEmpty();
            }
        }
    }


    // DISPLAY METHODS
    //================================================

    // Set "Empty" text to display
    private void showEmpty() {
        emptyText.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
    }

    private void showList() {
        emptyText.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
    }



    // Switches the list to social items, remembering the scroll state of the list left behind.
    public final void showSocial() {
        // Set before the check so that refreshAdapter below builds from socialItems.
        socialShown = true;
        if ((socialItems != null) && (socialItems.size() != 0) && loaded) {
            showList();
            // Record scroll state of manufacturer news
            socialScroll = listView.getFirstVisiblePosition();
            View v = listView.getChildAt(0);
            // getTop is the first visible row's pixel offset, 0 when no row is laid out; restoring
            // row and offset puts the list back exactly where it was.
            socialOffset = (v == null) ? 0 : v.getTop();
            // Refresh adapter items
            refreshAdapter();
            adapter.setItems(socialItems);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            listView.setSelectionFromTop(manufacturerScroll, manufacturerOffset);
        } else if (loaded) {
            showEmpty();
        }
    }

    // Switches the list to manufacturer items, remembering the scroll state of the list left behind.
    public final void showManufacturer() {
        // Cleared first so that refreshAdapter below builds from feedItems.
        socialShown = false;
        if ((feedItems != null) && loaded && (feedItems.size() != 0)) {
            showList();
            // Record scroll state of social news
            manufacturerScroll = listView.getFirstVisiblePosition();
            View v = listView.getChildAt(0);
            manufacturerOffset = (v == null) ? 0 : v.getTop();
            // Refresh adapter items
            refreshAdapter();
            adapter.setItems(feedItems);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();
            listView.setSelectionFromTop(socialScroll, socialOffset);
        } else if (loaded) {
            showEmpty();
        }
    }

    /*
    * Method definition to parse image from html content.
    * Handles img, image and media:thumbnail variations.
    */
    static String extractImageUrl(String content) {
        String tagStart = "";
        String tagEnd = "";
        String urlStart = "";
        String urlEnd = "";
        // content must be non-null. Entities are decoded first so escaped HTML still matches the
        // tag checks, which run in the order img, image, media:thumbnail.
        content = content.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"");
        if (content.contains("<img")) {
            tagStart = "<img";
            tagEnd = ">";
            urlStart = "src=\"";
            urlEnd = "\"";
        } else if (content.contains("<image")) {
            tagStart = "<image>";
            tagEnd = "</image>";
            urlStart = "<url>";
            urlEnd = "</url>";
        } else if (content.contains("<media:thumbnail")) {
            tagStart = "<media:thumbnail";
            tagEnd = ">";
            urlStart = "url=\"";
            urlEnd = "\"";
        }
        if (content.contains(tagStart)) {
            try {
                int start = content.indexOf(tagStart);
                int end = content.indexOf(tagEnd, start) + tagEnd.length();
                String image = content.substring(start, end);
                int imgStart = image.indexOf(urlStart);
                if (imgStart < 0) {
                    return "";
                }
                int imgEnd = image.indexOf(urlEnd, imgStart + urlStart.length());
                return image.substring(imgStart + urlStart.length(), imgEnd);
            } catch (java.lang.StringIndexOutOfBoundsException ignored) {
                Log.d("RSS", "From image parser: " + content.toString());
            }
        }
        return "";
    }
}
