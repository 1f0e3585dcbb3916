/*
 * Array adapter for a list of lowercase-keyed social entries. Each row shows the entry with its
 * first letter capitalised. The icon is resolved by passing the unchanged entry string to
 * ResourceIdMap as a resource name. Rows are recycled through convertView, and text and icon are
 * rebound on every call.
 */
package com.pelrotra.dealerapp.lite;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.ResourceIdMap;

import java.util.ArrayList;

/**
 * List of social entries; each row shows the capitalised name and its icon.
 * View Layout File: lite_social_list_item.xml
 */
public final class SocialAdapter extends ArrayAdapter {
	/** The items. */
	private ArrayList items;
	
	/** The context. */
	private Context context;

  /**
     * Instantiates a new social adapter.
     *
     * @param c the context
     * @param many the items
     */
	public SocialAdapter(final Context c, final ArrayList many) {
		// The layout id passed to super is the same one that getView inflates itself.
		super(c, R.layout.lite_social_list_item, many);
		this.items = many;
		this.context = c;
	}

  /* (non-Javadoc)
   * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
   */
  @Override
  public final View getView(final int position, final View convertView, final ViewGroup parent) {
    View v = convertView;
    if (v == null) {
      LayoutInflater vi = (LayoutInflater) getContext()
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

      // The row is inflated with a null parent, so its root layout params are not applied against
      // the list.
      v = vi.inflate(R.layout.lite_social_list_item, null);
    }
    if (this.items != null) {
      TextView text = (TextView) v.findViewById(R.id.secondLine);
      ImageView img = (ImageView) v.findViewById(R.id.icon);

      if (text != null) {
        String s = new String();
        // Only a copy of the characters is changed. For example, "blog" is shown as "Blog". Each
        // entry must be a non-empty String.
        char[] x = ((String) this.items.get(position)).toCharArray();

        x[0] = Character.toUpperCase(x[0]);

        s = new String(x);
        text.setText(s);
        // The original, uncapitalised string is used as the resource name. The icon view is
        // expected to exist whenever the text view does.
        img.setImageResource(ResourceIdMap.getResourceId(this.context,
            (String) this.items.get(position)));
      }
    }
    return v;
  }

}
