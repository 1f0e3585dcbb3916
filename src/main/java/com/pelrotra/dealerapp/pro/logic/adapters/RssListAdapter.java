/*
 * Binds a list of FeedItem rows to a list-item layout, each row showing a source icon, an
 * HTML-rendered title and an optional picture. getView reuses recycled rows through a ViewHolder
 * kept in the view tag and picks the icon by item type: a drawable resource for non-blog items, a
 * PNG from app storage for blog items. Image URLs that are not empty go to one CachedImageLoader
 * shared by all rows. getCount and getView read this class's own list field, which setItems swaps
 * without any further step, so redrawing after a swap is left to the caller.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.IconFileNames;
import com.pelrotra.dealerapp.pro.data.xml.DealerFilter;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.imaging.CachedImageLoader;
import com.pelrotra.dealerapp.pro.logic.imaging.ImageLoader;
import com.pelrotra.dealerapp.pro.logic.models.FeedItem;

import java.io.File;
import java.util.List;

public final class RssListAdapter extends ArrayAdapter {

    /**
     * Kept apart from the list given to the superclass, so setItems can swap it; getView and
     * getCount read this field, not ArrayAdapter's copy.
     */
    private List items;
    /**
     * Turns a blog item's icon into the middle part of a "manuIcon...png" file name.
     */
    private DealerFilter dealerFilter;

    ImageLoader imageLoader;

    public RssListAdapter(Context context, List items) {
        super(context, R.layout.pro_html_list_item, items);
        // Created once per adapter, so every row binds its picture through the same loader
        // instance.
        imageLoader = new CachedImageLoader(context, 200);
        this.items = items;
        dealerFilter = new DealerFilter(context);
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;

        View view = convertView;
        // A null convertView means there is no row to recycle, so a new one is inflated and its
        // child views are stored in a ViewHolder tag; a recycled row reuses that holder and skips
        // the findViewById lookups.
        if (view == null) {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(R.layout.pro_html_list_item, null);

            holder = new ViewHolder();
            holder.site = (ImageView)view.findViewById(R.id.proHtmlListItemSite);
            holder.title = (TextView)view.findViewById(R.id.proHtmlListItemTitle);
            holder.image = (ImageView)view.findViewById(R.id.proHtmlListItemImage);

            view.setTag(holder);

        } else {
            holder = (ViewHolder)view.getTag();
        }

        // With a null list nothing is bound, and a recycled row keeps whatever it showed for its
        // previous item.
        if (items != null) {
            // Non-blog items carry a drawable resource id in icon; blog items load a PNG from
            // the app's private files directory instead.
            if(!((FeedItem) items.get(position)).source.equals("blog")) {
                holder.site.setImageResource(((FeedItem) items.get(position)).icon);
            } else {
                // An icon of -1 together with hasLocalIcon selects the icon of the currently
                // selected dealer, whose file name IconFileNames derives from DealerHelper's
                // selected index.
                if((((FeedItem) items.get(position)).icon == -1) && (((FeedItem) items.get(position)).hasLocalIcon)) {
                    File manuIcon = getContext().getFileStreamPath(IconFileNames.getIconFileName
                            (DealerHelper.getSelectedIndex(getContext())));
                    holder.site.setImageDrawable(Drawable.createFromPath(manuIcon.toString()));
                } else {

                    // Otherwise the file is "manuIcon" + the filter's value for icon + ".png",
                    // so a value X reads manuIconX.png; if the file cannot be decoded,
                    // createFromPath yields null and the icon is cleared.
                    File manuIcon = getContext().getFileStreamPath("manuIcon" +
                            dealerFilter.getItemValue(((FeedItem) items.get(position)).icon) + ".png");

                    holder.site.setImageDrawable(Drawable.createFromPath(manuIcon.toString()));
                }
            }

            // A title of exactly one space counts as missing and shows "No Title"; any other title
            // is parsed as HTML, so tags and entities render as formatted text.
            if (!((FeedItem)items.get(position)).title.equals(" ")) {
                holder.title.setText(Html.fromHtml(((FeedItem)items.get(position)).title));
            } else {
                holder.title.setText("No Title");
            }

            String image = ((FeedItem)items.get(position)).image;
            // An empty image hides the picture with GONE so the row collapses; otherwise it is
            // set VISIBLE again, because a recycled row may have been hidden for an earlier item.
            if (image.equals("")) {
                holder.image.setVisibility(View.GONE);
            } else {
                holder.image.setVisibility(View.VISIBLE);
                // Padding and scale type are reset on every bind, so the loaded image is cropped
                // to fill the view whatever the recycled row held before.
                holder.image.setPadding(0, 0, 0, 0);
                holder.image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                imageLoader.displayImage(image, holder.image);
            }
        }

        return view;
    }

    @Override
    public final int getCount() {
        // Counts the adapter's own list, so the row count follows the last setItems call rather
        // than the constructor's list.
        return items.size();
    }

    /**
     * Only replaces the reference that getView and getCount read; the superclass keeps the list
     * passed to the constructor.
     */
    public final void setItems(List items) {
        this.items = items;
    }
}
