/*
 * Shows a list of strings, each with a checkbox, from an item list and a parallel checked array
 * set after construction. The superclass gets no list, so getCount and getView work only from
 * these fields, and rows are empty until setItems is called.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;

import java.util.ArrayList;
import java.util.List;

public final class SearchListAdapter extends ArrayAdapter {
	private ArrayList items = null;
    private boolean[] checked;
    
    public SearchListAdapter(Activity _context) {
        super(_context, android.R.layout.simple_list_item_multiple_choice, (List)null);        
    }
    
    @Override
    public int getCount() {
    	// Zero until setItems provides a list.
    	if(items != null)
    		return items.size();
    	else
    		return 0;
    }
    
    /**
     * Keeps the array itself; it must be at least as long as the items list, since each row reads
     * checked at its position.
     */
    public void setChecked(boolean[] _checked) {
    	checked = _checked;
    }
    
    @Override
	public View getView(int position, View convertView, ViewGroup parent) {
        //really you should check that the view isn't null as it may be recycled
        View v = convertView;
        SearchViewHolder holder;
        
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.pro_inventory_search_list_item, null);
            holder = new SearchViewHolder();
            holder.text = (TextView) v.findViewById(R.id.proInventorySearchListItemText);
            holder.checkBox = (CheckBox) v.findViewById(R.id.proInventorySearchListItemCheckBox);
            
            v.setTag(holder);
        } else {            
        	holder = (SearchViewHolder)v.getTag();
        }
        
        if(items != null) {
            // Items must be CharSequence values, such as Strings, for this cast.
            holder.text.setText((CharSequence)items.get(position));
            holder.checkBox.setChecked(checked[position]);
        }
      
        
        return v;
    }

	public void setItems(ArrayList _items) {
		items = _items;
	}
}
