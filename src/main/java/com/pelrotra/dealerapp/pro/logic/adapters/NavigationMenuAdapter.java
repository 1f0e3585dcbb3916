/*
 * Draws the slide-out navigation list from an array of MenuItem2. Position 0 always shows the
 * dealer's name and slogan header; other positions show either a section header or a selectable
 * entry whose icon is chosen from its action type. Each row sets the visibility of all three
 * sections, since a recycled view may have held any kind of row.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.models.MenuItem2;

public final class NavigationMenuAdapter extends ArrayAdapter {
	Context context;
	MenuItem2[] items;
	/**
	 * Selected dealer settings, read once at construction; only name and slogan are used.
	 */
	DealerSettings settings;
	
	public NavigationMenuAdapter(Context _context, MenuItem2[] _items) {
        super(_context, R.layout.navigation_menu_item, _items);
        this.context = _context;
        this.items = _items;
        this.settings = DealerHelper.getSelectedDealer(_context);
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        //really you should check that the view isn't null as it may be recycled
        View v = convertView;
        
        if (v == null) {
            LayoutInflater vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.navigation_menu_item, null);
        }

        if (items != null) {
        	ImageView image = (ImageView) v.findViewById(R.id.slideMenuItemImage);
			TextView title = (TextView) v.findViewById(R.id.slideMenuItemTitle);
			TextView header = (TextView) v.findViewById(R.id.slideMenuItemHeader);
			LinearLayout headerLayout = (LinearLayout) v.findViewById(R.id.slideMenuItemHeaderLayout);
			LinearLayout selection = (LinearLayout) v.findViewById(R.id.slideMenuItemSelection);
			LinearLayout mainHeaderLayout = (LinearLayout) v.findViewById(R.id.slideMenuMainHeaderLayout); // apps main header
			TextView mainHeaderName = (TextView) v.findViewById(R.id.slideMenuMainHeaderName);
			TextView mainHeaderSlogan = (TextView) v.findViewById(R.id.slideMenuMainHeaderSlogan);
			
			// Set on every row, though the header is visible only at position 0.
			mainHeaderName.setText(settings.name);
			mainHeaderSlogan.setText(settings.slogan);
			
			// Each row view's id is its position, so a row can be mapped back to its index from
			// the view alone.
			v.setId(position);
			
			// Position 0 is drawn as the header whatever items[0] holds.
			if(position == 0) { // main menu header
				
				selection.setVisibility(View.GONE);
				headerLayout.setVisibility(View.GONE);
				mainHeaderLayout.setVisibility(View.VISIBLE); // show main header
				
			} else { 
			
				// isHeader decides between an icon entry and a text-only section header.
				if(!(items[position].isHeader())) { // if this is a menu item
					
					selection.setVisibility(View.VISIBLE);					
					headerLayout.setVisibility(View.GONE);
					mainHeaderLayout.setVisibility(View.GONE); // hide main header
					
					title.setText(items[position].getTitle());
					String key = items[position].getActionType();
	
					Drawable drawable = null;				
					// Action types match case-insensitively; both news types share one icon,
					// "messages" uses the postboard icon, and an unknown type leaves drawable
					// null, clearing any icon left from a recycled row.
					if (key.equalsIgnoreCase("inventory")) {
						drawable = context.getResources().getDrawable(R.drawable.menu_icon_inventory_browse);
					} else if (key.equalsIgnoreCase("my_garage")) {
						drawable = context.getResources().getDrawable(R.drawable.menu_icon_my_garage);
					}else if (key.equalsIgnoreCase("messages")) {
						drawable = context.getResources().getDrawable(R.drawable.menu_icon_postboard);
					}else if (key.equalsIgnoreCase("toolkit")) {
						drawable = context.getResources().getDrawable(R.drawable.menu_icon_toolkit);
					} else if (key.equalsIgnoreCase("dealer_news")) {
						drawable = context.getResources().getDrawable(R.drawable.menu_icon_news);
					} else if (key.equalsIgnoreCase("manufacturer_news")) {
						drawable = context.getResources().getDrawable(R.drawable.menu_icon_news);
					} else if (key.equalsIgnoreCase("links")) {
						drawable = context.getResources().getDrawable(R.drawable.menu_icon_links);
					} else if (key.equalsIgnoreCase("change_location")) {
						drawable = context.getResources().getDrawable(R.drawable.menu_icon_location);
					} else if (key.equalsIgnoreCase("settings")) {
						drawable = context.getResources().getDrawable(R.drawable.menu_icon_settings);
					} else if (key.equalsIgnoreCase("about_us")) {
						drawable = context.getResources().getDrawable(R.drawable.menu_icon_about_us);
					}
					image.setImageDrawable(drawable);
				
				} else { // this is a header
					
					selection.setVisibility(View.GONE);
					headerLayout.setVisibility(View.VISIBLE);
					mainHeaderLayout.setVisibility(View.GONE); // hide main header
					
					header.setText(items[position].getTitle());
				}
			}
        }
      
        
        return v;
    }
	
	/**
	 * Returns the first non-header item whose action type matches case-insensitively, or items[0]
	 * when none does; the array must be non-empty.
	 */
	public MenuItem2 findItemByKey(String _key){
		for(MenuItem2 menuItem: items)
			if(!menuItem.isHeader() && menuItem.getActionType().equalsIgnoreCase(_key))
				return menuItem;
		return items[0];
	}
	
	@Override
	public boolean isEnabled(int position)
	{
	  // Header items cannot be selected; position 0 is enabled or not by items[0]'s own flag even
	  // though it is drawn as the dealer header.
	  return !items[position].isHeader();
	}
}
