/*
 * Builds one detail page per FeedItem for a ViewPager, showing subject, date, a source icon and an
 * HTML body in a WebView. instantiateItem inflates the page, adds it to the container and returns
 * the view itself as the page key, which isViewFromObject compares by identity and destroyItem
 * removes. setContext has to be called before any page is built, because blog icons read the
 * manufacturer list and icon files through that context. setItems replaces the list that getCount
 * and instantiateItem index.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerFilter;
import com.pelrotra.dealerapp.pro.logic.models.FeedItem;
import com.pelrotra.dealerapp.pro.logic.models.Manufacturer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class RssPagerAdapter extends PagerAdapter {

    /**
     * Starts empty, so getCount is 0 until setItems supplies data.
     */
    List items = new ArrayList();
    Context context;
    /**
     * Hold the views of the most recently built page; each instantiateItem call overwrites them.
     */
    WebView webView;
    ImageView icon;
    List manufacturers;

    @Override
    public final Object instantiateItem(ViewGroup container, int position) {

        LayoutInflater inflater = (LayoutInflater)container.getContext().getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pro_rss_detail_view, null);

        TextView subject = (TextView)view.findViewById(R.id.proRssDetailSubject);
        TextView date = (TextView)view.findViewById(R.id.proRssDetailDate);

        subject.setText(((FeedItem) items.get(position)).title);
        date.setText(((FeedItem) items.get(position)).getDate());
        icon = (ImageView)view.findViewById(R.id.proRssDetailIcon);

        // The filtered manufacturer list is reloaded on every page build; for blog items icon
        // serves as an index into it.
        manufacturers = DealerFilter.loadFilteredItems(context);
        if(!((FeedItem) items.get(position)).source.equals("blog")) {
            icon.setBackgroundResource(((FeedItem) items.get(position)).icon);
        } else {
            // For blog items the icon file is "manuIcon" + manufacturer id + ".png" in app
            // storage, so icon 2 selects the third manufacturer; an index outside the list
            // throws IndexOutOfBoundsException.
            File manuIconFile = context.getFileStreamPath("manuIcon" +
                    ((Manufacturer)manufacturers.get(((FeedItem) items.get(position)).icon)).id + ".png");
            Log.d("TEST", "From RSSPagerAdapter manuIcon" +
                    ((Manufacturer)manufacturers.get(((FeedItem) items.get(position)).icon)).id + ".png");
            icon.setImageDrawable(Drawable.createFromPath(manuIconFile.toString()));
        }

        webView = (WebView)view.findViewById(R.id.proRssDetailWebView);

        String content = "";

        // The description is preferred as the page body; an empty description falls back to the
        // title.
        if(!((FeedItem)items.get(position)).content.equals("") &&
                !((FeedItem)items.get(position)).content.equals("")) {
            content = ((FeedItem)items.get(position)).content;
        } else {
            content = ((FeedItem)items.get(position)).title;
        }


        // Every type except youtube gets a link to the item appended; the link is HTML-escaped so
        // quotes or ampersands in it cannot break out of the href attribute.
        if (!((FeedItem) items.get(position)).source.equals("youtube")) {
            content += "<br/><br/><a href=\"" + TextUtils.htmlEncode(((FeedItem) items.get(position)).link) + "\">" + "Click here to view" +
                    "</a><br/><br/>";
        }

        // Using WebSettings
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The body is loaded with a null base URL as UTF-8 HTML, after SINGLE_COLUMN above has
        // fitted the content to the view's width.
        String mime = "text/html";
        String encoding = "UTF-8";
        webView.loadDataWithBaseURL(null, content, mime, encoding, null);

        ((ViewPager) container).addView(view, 0);

        return view;
    }

    @Override
    public final int getCount() { return items.size(); }

    @Override
    public final boolean isViewFromObject(View view, Object object) { return view == ((View) object); }

    @Override
    public final void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) object);
    }

    /**
     * Returns no state, so the pager restores nothing for these pages after recreation.
     */
    @Override
    public final Parcelable saveState() { return null; }

    public final void setItems(List items){
        this.items = items;
    }

    /**
     * Must be set before the first instantiateItem call; blog pages use it to load manufacturers
     * and icon files.
     */
    public final void setContext(Context context) { this.context = context; }
}
