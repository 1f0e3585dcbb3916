package com.pelrotra.dealerapp.pro.data.dropoff;

import com.pelrotra.dealerapp.pro.logic.models.OfferLogixDeal;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * Lease and finance quotes for one vehicle from the quote service. The constructor fetches and
 * reads the reply at once, so it belongs on a background thread. The reply is XML: an optional
 * starting_payment (the lowest monthly payment on offer), an optional error, and one deal element
 * per offer.
 */
public final class LeaseQuoteService {
	String startingPayment;
	String error;
	final ArrayList<OfferLogixDeal> deals = new ArrayList<OfferLogixDeal>();
	final boolean detailed;

	public LeaseQuoteService(String url) {
		this(url, false);
	}

	/**
	 * @param detailed true for a recalculation, whose reply is in error when it brings no deal
	 */
	public LeaseQuoteService(String url, boolean detailed) {
		this.detailed = detailed;
		InputStream in = null;
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			in = (InputStream) new URL(url).getContent();
			xpp.setInput(new InputStreamReader(in));
			OfferLogixDeal deal = null;
			for (int eventType = xpp.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = xpp.next()) {
				if (eventType == XmlPullParser.END_TAG && xpp.getName().equals("deal")) {
					deal = null;
				}
				if (eventType != XmlPullParser.START_TAG) {
					continue;
				}
				String name = xpp.getName();
				if (name.equals("starting_payment")) {
					startingPayment = xpp.nextText();
				} else if (name.equals("error")) {
					error = xpp.nextText();
				} else if (name.equals("deal")) {
					deal = new OfferLogixDeal();
					deals.add(deal);
				} else if (deal == null) {
					continue;
				} else if (name.equals("type")) {
					deal.setType(xpp.nextText());
				} else if (name.equals("loan_type")) {
					deal.setGroup(xpp.nextText());
				} else if (name.equals("payment")) {
					deal.setPayment(xpp.nextText());
				} else if (name.equals("purchase_price")) {
					deal.setPurchasePrice(xpp.nextText());
				} else if (name.equals("due_at_signing")) {
					deal.setDueAtSigning(xpp.nextText());
				} else if (name.equals("term")) {
					deal.setTerm(xpp.nextText());
				} else if (name.equals("total_of_payments")) {
					deal.setTotalOfPayments(xpp.nextText());
				} else if (name.equals("final_payment")) {
					deal.setFinalPayment(xpp.nextText());
				} else if (name.equals("excess_mileage_fee")) {
					deal.setExcessMileageFee(xpp.nextText());
				} else if (name.equals("security_deposit")) {
					deal.setSecurityDeposit(xpp.nextText());
				} else if (name.equals("down_payment")) {
					deal.setDownPayment(xpp.nextText());
				} else if (name.equals("disposition_fee")) {
					deal.setDispositionFee(xpp.nextText());
				} else if (name.equals("acquisition_fee")) {
					deal.setAcquisitionFee(xpp.nextText());
				} else if (name.equals("mileage_allowed")) {
					deal.setMileageAllowed(xpp.nextText());
				} else if (name.equals("apr")) {
					deal.setApr(xpp.nextText());
				} else if (name.equals("offer_expires")) {
					deal.setOfferExpires(xpp.nextText());
				} else if (name.equals("purchase_option")) {
					deal.setPurchaseOption(xpp.nextText());
				} else if (name.equals("footer_text")) {
					deal.setFooterText(xpp.nextText());
				} else if (name.equals("disclaimer")) {
					deal.setDisclaimer(xpp.nextText());
				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			error = String.valueOf(ex.getMessage());
		} finally {
			if (in != null) {
				try {
					in.close();
				} catch (Exception ignored) {
				}
			}
		}
	}

	/** The lowest monthly payment on offer, or null when the reply had none. */
	public String getStartingPayment() {
		return startingPayment;
	}

	public OfferLogixDeal[] getDeals() {
		return deals.toArray(new OfferLogixDeal[deals.size()]);
	}

	public boolean hasError() {
		return error != null || (detailed && deals.isEmpty());
	}
}
