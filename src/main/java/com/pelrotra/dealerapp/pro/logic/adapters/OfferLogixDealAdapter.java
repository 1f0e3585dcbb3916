/*
 * Binds an array of OfferLogixDeal entries to list rows, where some entries are group dividers and
 * the rest are payment offers. getView reuses row views through a DealViewHolder stored as the
 * view tag. It then shows either a divider label on a grey background or the term and a
 * US-currency payment on white. Divider rows report themselves as disabled, so the list does not
 * treat them as selectable.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.models.OfferLogixDeal;

import java.text.NumberFormat;
import java.util.Locale;

public final class OfferLogixDealAdapter extends ArrayAdapter {
	/**
	 * The same array handed to ArrayAdapter; getView and isEnabled index it directly by position.
	 */
	OfferLogixDeal [] deals;
	Context context;
	
	public OfferLogixDealAdapter(Context context, OfferLogixDeal[] objects) {
		super(context, R.layout.pro_offer_logix_list_item, objects);
		this.deals = objects;
		this.context = context;
	}
	
	  @Override
	  public final View getView(int position, View convertView, ViewGroup parent) {
		DealViewHolder holder = null;
	    //checks to see if convertView is null, if so inflate a new view, otherwise recycle old view
	    if(convertView==null){
	    	LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    	convertView = inflater.inflate(R.layout.pro_offer_logix_list_item, null);
	    	holder = new DealViewHolder();
	    	holder.background = (LinearLayout) convertView.findViewById(R.id.proOfferLogixListItemBackground);
	    	holder.divider = (TextView) convertView.findViewById(R.id.proOfferLogixListItemDivider);
	    	holder.loanType = (TextView) convertView.findViewById(R.id.proOfferLogixListItemLoanType);
	    	holder.payment = (TextView) convertView.findViewById(R.id.proOfferLogixListItemPayment);
	    	convertView.setTag(holder);
	    }
	    else {
	    	// A recycled row's tag already holds its four views, so findViewById runs only when a
	    	// row is first inflated.
	    	holder = (DealViewHolder) convertView.getTag();
	    }
	    if(deals != null) {
	    	OfferLogixDeal deal = deals[position];
	    	//Format the payment into a proper currency
	    	NumberFormat currency = NumberFormat.getCurrencyInstance(Locale.US);
	    	if(deal.isDivider()) {
	    		//This is a divider
	    		holder.divider.setVisibility(View.VISIBLE);
	    		// Each branch sets all three visibilities and the background, because a recycled
	    		// row may last have shown the other kind of entry.
	    		holder.loanType.setVisibility(View.GONE);
	    		holder.payment.setVisibility(View.GONE);
	    		holder.background.setBackgroundResource(R.color.lightGrey);
	    		String divText = deal.getGroup();
	    		// Group names map to labels without regard to case; e.g. "closed end" shows as
	    		// "Lease(Closed End)" and "Loan" as "Finance", and any other group is shown
	    		// unchanged.
	    		if(divText.equalsIgnoreCase("Closed End")) {
	    			divText = "Lease(Closed End)";
	    		}
	    		else if(divText.equalsIgnoreCase("Open End")) {
	    			divText = "Lease(Open End)";
	    		}
	    		else if(divText.equalsIgnoreCase("Balloon")) {
	    			divText = "Balloon Financing";
	    		}
	    		else if(divText.equalsIgnoreCase("Loan")) {
	    			divText = "Finance";
	    		}
	    		holder.divider.setText(divText);
	    		holder.payment.setText("");
	    	}
	    	else {
	    		//This is a real deal
	    		holder.divider.setVisibility(View.GONE);
	    		holder.loanType.setVisibility(View.VISIBLE);
	    		holder.payment.setVisibility(View.VISIBLE);
	    		holder.background.setBackgroundResource(R.color.white);
	    		holder.loanType.setText(deal.getTerm() + " months");
	    		// getPayment must return text that parses as a double, or parseDouble throws; e.g.
	    		// "349.5" is shown as "$349.50".
	    		holder.payment.setText(currency.format(Double.parseDouble(deal.getPayment())));
	    	}
	    }
	    return convertView;
	  }
	  
	  @Override
	  public final boolean areAllItemsEnabled() {
	      // Returning false makes the ListView ask isEnabled for each position.
	      return false;
	  }
	
	  @Override
	  public final boolean isEnabled(int position) {
	      // Divider rows are disabled, so taps on them do nothing.
	      return !deals[position].isDivider();
	  }
}
