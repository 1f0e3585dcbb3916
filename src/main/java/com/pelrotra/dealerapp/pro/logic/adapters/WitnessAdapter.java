/*
 * Binds a list of OtherDriver records to list rows showing contact, vehicle, license and insurance
 * details. getView inflates a row only when none is recycled and stores a WitnessViewHolder2
 * holding its twelve text views as the view tag. On recycle it reads that tag back, then copies
 * each getter's value into its view.
 */
package com.pelrotra.dealerapp.pro.logic.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.models.OtherDriver;

import java.util.List;

public final class WitnessAdapter extends ArrayAdapter {
	/**
	 * The same list handed to ArrayAdapter; getView reads rows from it by position and casts each
	 * element to OtherDriver.
	 */
	List witnesses;
	Context context;
	
	public WitnessAdapter(Context context, List objects) {
		super(context, R.layout.pro_witness_list_item, objects);
		this.witnesses = objects;
		this.context = context;
	}
	
	  /**
	   * position indexes the witnesses list directly, so it must lie within the list's size.
	   */
	  @Override
	  public final View getView(int position, View convertView, ViewGroup parent) {
		WitnessViewHolder2 holder = null;
	    //checks to see if convertView is null, if so inflate a new view, otherwise recycle old view
	    if(convertView==null){
	    	LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	    	convertView = inflater.inflate(R.layout.pro_witness_list_item, null);
	    	holder = new WitnessViewHolder2();
	    	holder.name = (TextView) convertView.findViewById(R.id.proWitnessItemName);
	    	holder.address = (TextView) convertView.findViewById(R.id.proWitnessItemAddress);
	    	holder.phone = (TextView) convertView.findViewById(R.id.proWitnessItemPhone);
	    	holder.email = (TextView) convertView.findViewById(R.id.proWitnessItemEmail);
	    	holder.year = (TextView) convertView.findViewById(R.id.proWitnessItemYear);
	    	holder.make = (TextView) convertView.findViewById(R.id.proWitnessItemMake);
	    	holder.model = (TextView) convertView.findViewById(R.id.proWitnessItemModel);
	    	holder.licenseNumber = (TextView) convertView.findViewById(R.id.proWitnessItemLicenseNumber);
	    	holder.licensePlate = (TextView) convertView.findViewById(R.id.proWitnessItemLicensePlate);
	    	holder.insuranceCo = (TextView) convertView.findViewById(R.id.proWitnessItemInsuranceCo);
	    	holder.policyNumber = (TextView) convertView.findViewById(R.id.proWitnessItemPolicyNumber);
	    	holder.insurancePhone = (TextView) convertView.findViewById(R.id.proWitnessItemInsurancePhone);
	    	// The tag lets later calls for a recycled row skip the twelve findViewById lookups.
	    	convertView.setTag(holder);
	    }
	    else {
	    	holder = (WitnessViewHolder2) convertView.getTag();
	    }
	    if(witnesses != null) {
	    	// Every field is rewritten on each bind, so no text from the row's previous driver
	    	// remains on a recycled row.
	    	holder.name.setText(((OtherDriver) witnesses.get(position)).getName());
	    	holder.address.setText(((OtherDriver) witnesses.get(position)).getAddress());
	    	holder.phone.setText(((OtherDriver) witnesses.get(position)).getPhone());
	    	holder.email.setText(((OtherDriver) witnesses.get(position)).getEmail());
	    	holder.year.setText(((OtherDriver) witnesses.get(position)).getYear());
	    	holder.make.setText(((OtherDriver) witnesses.get(position)).getMake());
	    	holder.model.setText(((OtherDriver) witnesses.get(position)).getModel());
	    	holder.licenseNumber.setText(((OtherDriver) witnesses.get(position)).getLicenseNumber());
	    	holder.licensePlate.setText(((OtherDriver) witnesses.get(position)).getLicensePlate());
	    	holder.insuranceCo.setText(((OtherDriver) witnesses.get(position)).getInsuranceName());
	    	holder.policyNumber.setText(((OtherDriver) witnesses.get(position)).getPolicyNumber());
	    	holder.insurancePhone.setText(((OtherDriver) witnesses.get(position)).getInsurancePhone());
	    }
	    return convertView;
	  }
}
