/*
 * Array adapter for department names. It inflates lite_list_item_dept rows and sets each row's
 * text and themed background. Backgrounds alternate between grey and blue by row parity. Their
 * resource names are built from the selected dealer's theme and resolved through ResourceIdMap.
 * Rows are reused through convertView, so text and background are set again on every call.
 */
package com.pelrotra.dealerapp.lite;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.ResourceIdMap;

import java.util.ArrayList;

/** The DeptListAdapter class. */
public class DeptListAdapter extends ArrayAdapter {

  /**
   * Instantiates a new dept list adapter.
   *
   * @param context the context
   * @param many the items
   */
  public DeptListAdapter(final Context context, final ArrayList many) {
    // The layout id passed to super matters only to ArrayAdapter's own getView. The override below
    // inflates the same layout itself.
    super(context, R.layout.lite_list_item_dept, many);
    this.context = context;
    this.items = many;
  }

/** The context. */
private Context context;

/** The items. */
private ArrayList items;

  /* (non-Javadoc)
   * @see android.widget.ArrayAdapter#getView(int, android.view.View, android.view.ViewGroup)
   */
  @Override
  public View getView(final int position, final View convertView, final ViewGroup parent) {
    View v = convertView;
    if (v == null) {
      LayoutInflater vi = (LayoutInflater) getContext()
          .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      // The row is inflated with a null parent, so the root's layout params are not resolved
      // against the list.
      v = vi.inflate(R.layout.lite_list_item_dept, null);
    }
    // If items is null, the row is returned without text or background being set.
    if (items != null) {
        RelativeLayout relativeLayout = (RelativeLayout) v.findViewById(R.id.relativeLayoutDeptListItem);
        AutoResizeTextView text = (AutoResizeTextView) v.findViewById(R.id.dept_name);
        if (text != null) {
            text.setText((CharSequence) items.get(position));
            
            // On API levels above 14 the size is forced to 16 scaled pixels. Lower levels keep the
            // sizing of the view itself.
            if (Build.VERSION.SDK_INT > 14) {
                /** Fixed text size on newer platforms. */
    		    text.setTextSize(16);
            }
            
		    // The theme is read from DealerHelper for every row that is bound.
		    String selectedDealerImg = DealerHelper.getSelectedDealer(context).themeSuffix;
		  	  
		    // With theme T, row 0 gets custom_cell_bg_grey_T, row 1 gets custom_cell_bg_blue_T,
		    // row 2 gets grey again, and so on.
		    if (position%2==0) {
				//Alternate the row backgrounds.
		        relativeLayout.setBackgroundResource(ResourceIdMap.getResourceId(context, "custom_cell_bg_grey_"+selectedDealerImg));
		    } else {
		        relativeLayout.setBackgroundResource(ResourceIdMap.getResourceId(context, "custom_cell_bg_blue_"+selectedDealerImg));
		    }
        }
    }
    return v;
  }
}
