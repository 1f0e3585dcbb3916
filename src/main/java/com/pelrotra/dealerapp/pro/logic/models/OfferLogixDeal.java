/*
 * Holds one finance or lease offer as display text, passed between Android components as a
 * Parcelable and sorted through compareTo. Parcel writing and reading walk the nineteen fields in
 * one fixed order, so a field added to one side must be added to the other at the same position.
 * isDivider tells a group header row from a deal by a null payment, and compareTo orders by group
 * name and then numeric term.
 */
package com.pelrotra.dealerapp.pro.logic.models;

import android.os.Parcel;
import android.os.Parcelable;

public final class OfferLogixDeal implements Parcelable, Comparable<OfferLogixDeal> {
	/**
	 * Android looks this field up by name to rebuild deals; OfferLogixDealCreator calls the
	 * package-private parcel constructor.
	 */
	public static final Parcelable.Creator CREATOR = new OfferLogixDealCreator();

	/**
	 * Every amount, rate and date is kept as text exactly as set; only term is ever parsed, and
	 * only inside compareTo.
	 */
	private String type;
	private String group;
	private String payment;
	private String purchasePrice;
	private String dueAtSigning;
	private String term;
	private String totalOfPayments;
	private String finalPayment;
	private String excessMileageFee;
	private String securityDeposit;
	private String downPayment;
	private String dispositionFee;
	private String acquisitionFee;
	private String mileageAllowed;
	private String apr;
	private String offerExpires;
	private String purchaseOption;
	private String footerText;
	private String disclaimer;

	public OfferLogixDeal() { }

	/**
	 * Reads strings in the same order writeToParcel writes them; a read out of step would put
	 * every later value into the wrong field.
	 */
	OfferLogixDeal(Parcel in) {
		type = in.readString();
		group = in.readString();
		payment = in.readString();
		purchasePrice = in.readString();
		dueAtSigning = in.readString();
		term = in.readString();
		totalOfPayments = in.readString();
		finalPayment = in.readString();
		excessMileageFee = in.readString();
		securityDeposit = in.readString();
		downPayment = in.readString();
		dispositionFee = in.readString();
		acquisitionFee = in.readString();
		mileageAllowed = in.readString();
		apr = in.readString();
		offerExpires = in.readString();
		purchaseOption = in.readString();
		footerText = in.readString();
		disclaimer = in.readString();
	}

	@Override
	public int describeContents() {
		// Zero because the parcel holds only strings and no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// flags is not consulted; every field is written, null ones included, since writeString
		// accepts null.
		dest.writeString(type);
		dest.writeString(group);
		dest.writeString(payment);
		dest.writeString(purchasePrice);
		dest.writeString(dueAtSigning);
		dest.writeString(term);
		dest.writeString(totalOfPayments);
		dest.writeString(finalPayment);
		dest.writeString(excessMileageFee);
		dest.writeString(securityDeposit);
		dest.writeString(downPayment);
		dest.writeString(dispositionFee);
		dest.writeString(acquisitionFee);
		dest.writeString(mileageAllowed);
		dest.writeString(apr);
		dest.writeString(offerExpires);
		dest.writeString(purchaseOption);
		dest.writeString(footerText);
		dest.writeString(disclaimer);
	}

	public final String getType() { return type; }
	public final void setType(String type) { this.type = type; }

	public final String getGroup() { return group; }
	public final void setGroup(String group) { this.group = group; }

	/**
	 * Leaving payment null is what makes isDivider return true for this object.
	 */
	public final String getPayment() { return payment; }
	public final void setPayment(String payment) { this.payment = payment; }

	public final String getPurchasePrice() { return purchasePrice; }
	public final void setPurchasePrice(String purchasePrice) { this.purchasePrice = purchasePrice; }

	public final String getDueAtSigning() { return dueAtSigning; }
	public final void setDueAtSigning(String dueAtSigning) { this.dueAtSigning = dueAtSigning; }

	/**
	 * compareTo parses this text with Double.parseDouble, so deals that get sorted need a numeric
	 * term such as "36".
	 */
	public final String getTerm() { return term; }
	public final void setTerm(String term) { this.term = term; }

	public final String getTotalOfPayments() { return totalOfPayments; }
	public final void setTotalOfPayments(String totalOfPayments) { this.totalOfPayments = totalOfPayments; }

	public final String getFinalPayment() { return finalPayment; }
	public final void setFinalPayment(String finalPayment) { this.finalPayment = finalPayment; }

	public final String getExcessMileageFee() { return excessMileageFee; }
	public final void setExcessMileageFee(String excessMileageFee) { this.excessMileageFee = excessMileageFee; }

	public final String getSecurityDeposit() { return securityDeposit; }
	public final void setSecurityDeposit(String securityDeposit) { this.securityDeposit = securityDeposit; }

	public final String getDownPayment() { return downPayment; }
	public final void setDownPayment(String downPayment) { this.downPayment = downPayment; }

	public final String getDispositionFee() { return dispositionFee; }
	public final void setDispositionFee(String dispositionFee) { this.dispositionFee = dispositionFee; }

	public final String getAcquisitionFee() { return acquisitionFee; }
	public final void setAcquisitionFee(String acquisitionFee) { this.acquisitionFee = acquisitionFee; }

	public final String getMileageAllowed() { return mileageAllowed; }
	public final void setMileageAllowed(String mileageAllowed) { this.mileageAllowed = mileageAllowed; }

	public final String getApr() { return apr; }
	public final void setApr(String apr) { this.apr = apr; }

	public final String getOfferExpires() { return offerExpires; }
	public final void setOfferExpires(String offerExpires) { this.offerExpires = offerExpires; }

	public final String getPurchaseOption() { return purchaseOption; }
	public final void setPurchaseOption(String purchaseOption) { this.purchaseOption = purchaseOption; }

	public final String getFooterText() { return footerText; }
	public final void setFooterText(String footerText) { this.footerText = footerText; }

	public final String getDisclaimer() { return disclaimer; }
	public final void setDisclaimer(String disclaimer) { this.disclaimer = disclaimer; }

	// Deals sort by group, then by term
	@Override
	public int compareTo(OfferLogixDeal another) {
		// group must be non-null on both deals; "Lease" and "lease" compare equal here, so term
		// decides their order.
		int byGroup = group.compareToIgnoreCase(another.group);
		// Terms compare as numbers, not text: "36" against "48" gives a negative result, where a
		// text compare of "120" and "36" would put "120" first; a term that is not a number throws
		// NumberFormatException.
		return byGroup != 0 ? byGroup : Double.compare(Double.parseDouble(term), Double.parseDouble(another.term));
	}

	// A group header in the deal list carries only its group
	public final boolean isDivider() { return payment == null; }
}
