/*
 * Binds each label to the platform's one-line list row, whose text view shows the label.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

// simple single-line list adapter for string choices
public final class SimpleStringAdapter extends ArrayAdapter {	
		    public SimpleStringAdapter(Context _context, String[] _labels) {
		        super(_context, android.R.layout.simple_list_item_1, _labels);
		    }
}
