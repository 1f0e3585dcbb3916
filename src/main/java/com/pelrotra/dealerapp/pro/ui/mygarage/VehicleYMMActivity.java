/*
 * Walks the user through choosing a vehicle by year, then make, then model, then trim, one list
 * per step. The step field selects the level: buildUrl makes the query URL for that step, and
 * downloadItems parses the returned XML into values and styleIds. YmmItemClickListener stores each
 * tap and advances step. It also starts VehicleYmmDownloadTask again to load the next list into
 * items, which backs the list adapter. When the intent comes from the service guide, the add/edit
 * screen or drop-off, the activity resumes at a given step with year, make and model already
 * known.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class VehicleYMMActivity extends SherlockActivity {
    ListView listView;

    ArrayAdapter adapter;

    ArrayList values;

    ArrayList styleIds;

    ArrayList items;

    String url;

    /**
     * step runs 0 to 3 for year, make, model and trim; buildUrl sets a URL only for these four
     * values.
     */
    int step;

    String year;

    String make;

    String model;

    String trim;

    /**
     * aCode holds the style_id that belongs to the chosen trim. styleIds is filled in the same
     * parse as the trim values, so the two lists line up by position.
     */
    String aCode;

    String fromActivity;

    ActionBar actionBar;

    RelativeLayout progressLayout;

    /**
     * confirmMode is set only on the resume path in onCreate.
     */
    boolean confirmMode;

    final int stepsTotal = 4;

    final int stepsExtended = 5;

    /**
     * context aliases the activity, so the listener and tasks can pass it wherever a Context is
     * needed.
     */
    Context context = this;

    /**
     * Builds the year/make/model/trim API URL for the current step and stores
     * it in the activity's url field.
     */
    static String buildUrl(VehicleYMMActivity activity) {
        // Each later step adds one more filter to the query. For example step 2 with year 2010 and
        // make "Land Rover" gives "/api/ymm_items.xml?year=2010&make=Land+Rover" after the
        // appcenter base. Year is not encoded; make and model are.
        if (activity.step == 0) {
            activity.url = activity.getString(R.string.appcenter) + "/api/ymm_items.xml?";
        }
        if (activity.step == 1) {
            activity.url = activity.getString(R.string.appcenter) + "/api/ymm_items.xml?year=" + activity.year;
        }
        if (activity.step == 2) {
            activity.url = activity.getString(R.string.appcenter) + "/api/ymm_items.xml?year=" + activity.year
                    + "&make=" + urlEncode(activity.make);
        }
        // Only the trim step adds type=chrome. That response is the one whose style_id entries are
        // read into styleIds.
        if (activity.step == 3) {
            activity.url = activity.getString(R.string.appcenter) + "/api/ymm_items.xml?year=" + activity.year
                    + "&make=" + urlEncode(activity.make) + "&model=" + urlEncode(activity.model)
                    + "&type=chrome";
        }
        Log.d("TEST", activity.url);
        // For a step outside 0 to 3 the url field keeps its previous value, and that value is
        // returned.
        return activity.url;
    }

    /**
     * Downloads the XML at the given URL, collecting the "value" entries into
     * values and the "style_id" entries into styleIds.
     */
    static void downloadItems(VehicleYMMActivity activity, String itemsUrl)
            throws IOException, XmlPullParserException {
        Log.d("TEST", "YMM url: " + itemsUrl);
        // values is cleared in place while styleIds is replaced. Any earlier reference to values
        // sees the new contents; an earlier reference to styleIds keeps the old list.
        activity.values.clear();
        activity.styleIds = new ArrayList();
        XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
        factory.setNamespaceAware(true);
        XmlPullParser parser = factory.newPullParser();
        // The download blocks, so this must run off the UI thread; the caller is the download
        // task.
        InputStream content = (InputStream) new URL(itemsUrl).getContent();
        try {
        parser.setInput(new InputStreamReader(content));
        for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser
                .next()) {
            switch (eventType) {
                case XmlPullParser.START_TAG: {
                    String name = parser.getName();
                    if (name.equals("value")) {
                        // next() moves onto the element's text. For an empty element it lands on
                        // the end tag, where getText is null, so nothing is added.
                        parser.next();
                        if (parser.getText() != null) {
                            activity.values.add(parser.getText());
                        }
                        // The break after a value tag skips the style_id check, since one tag
                        // cannot have both names.
                        break;
                    }
                    if (name.equals("style_id")) {
                        parser.next();
                        if (parser.getText() != null) {
                            activity.styleIds.add(parser.getText());
                        }
                    }
                    break;
                }
                default:
                    break;
            }
        }
        } finally {
            // The stream is closed in finally, so it is released even when parsing throws.
            content.close();
        }
    }

    /**
     * Invoked when the activity is first created. It performs the following
     * tasks: 1) sets the view to the year, make, model and trim layout;
     * 2) sets step to 0, or to the step passed in the intent when confirming
     * an existing vehicle; 3) instantiates the values and items ArrayLists and
     * the ListView; 4) instantiates a new YMM task and executes it
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_ymm_listview);

        AnalyticsHelper.trackScreen(this, "YMM Vehicle Entry");

        actionBar = ActionBarHelper.initActionBar(this, false, "");

        // The intent must carry fromWhatActivity, because it is compared below without a null
        // check.
        fromActivity = getIntent().getStringExtra("fromWhatActivity");

        // Only these three callers resume part-way through; any other caller starts at the year
        // list.
        if (fromActivity.equalsIgnoreCase("service_guide")
                || fromActivity.equalsIgnoreCase("VehicleAddEditView")
                || fromActivity.equalsIgnoreCase("VehicleDropOff")) {
            actionBar.setTitle(R.string.please_confirm_your_year);
            confirmMode = true;
            // ymmNeeded gives the step to resume at, defaulting to 0. Year, make and model come
            // from the intent so buildUrl can fill in the earlier filters. For example ymmNeeded 3
            // jumps straight to the trim list for the given vehicle.
            step = getIntent().getIntExtra("ymmNeeded", 0);
            year = getIntent().getStringExtra("year");
            make = getIntent().getStringExtra("make");
            model = getIntent().getStringExtra("model");
        } else {
            step = 0;
        }

        progressLayout = (RelativeLayout) findViewById(R.id.ymmProgressBarLayout);
        progressLayout.setVisibility(RelativeLayout.GONE);

        values = new ArrayList();
        items = new ArrayList();

        listView = (ListView) findViewById(R.id.ymmListView);
        // The adapter shows items, not values; downloadItems only fills values and styleIds.
        adapter = new ArrayAdapter(this, R.layout.basic_list_item, items);
        listView.setAdapter(adapter);

        // The first list is requested before the click listener is attached; the listener only
        // matters once rows exist.
        new VehicleYmmDownloadTask(this).execute(new Void[0]);

        OnItemClickListener ymmItemClickListener = new YmmItemClickListener(this);
        listView.setOnItemClickListener(ymmItemClickListener);
    }

    /**
     * URL-encodes the given string as UTF-8.
     *
     * @param unEncoded the string to encode
     * @return The String object as URL encoded string, or the input unchanged
     *         if encoding fails
     */
    static String urlEncode(String unEncoded) {
        // If encoding fails, the raw string is returned, so the URL is still built.
        String encoded = unEncoded;

        try {
            encoded = URLEncoder.encode(unEncoded, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return encoded;
    }
}
