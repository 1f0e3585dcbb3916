package com.pelrotra.dealerapp.pro.data.dropoff;

import android.content.Context;

import com.pelrotra.dealerapp.pro.logic.models.PaymentInfo;

import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Talks to the card-payment processor through the App Center: charges a card for a payment
 * request of the service chat, or tells the dealer the customer declined that request.
 */
public final class PaymentClient {
	final Context context;

	public PaymentClient(Context context) {
		this.context = context;
	}

	/** Charges the card; true when the payment was approved. Blocks. */
	public Boolean submitPayment(PaymentInfo payment) {
		List<NameValuePair> data = ResultTask.baseData(context);
		data.add(new BasicNameValuePair("message_id", payment.chatId));
		data.add(new BasicNameValuePair("gateway", payment.gateway));
		data.add(new BasicNameValuePair("name", payment.name));
		data.add(new BasicNameValuePair("address", payment.address));
		data.add(new BasicNameValuePair("city", payment.city));
		data.add(new BasicNameValuePair("state", payment.state));
		data.add(new BasicNameValuePair("zip_code", payment.zipCode));
		data.add(new BasicNameValuePair("card_number", payment.cardNumber));
		data.add(new BasicNameValuePair("exp_date", payment.expDate));
		data.add(new BasicNameValuePair("cvv", payment.cvv));
		return Boolean.valueOf(ResultTask.send(context, "/api/payments/submit_payment", data));
	}

	/** Declines the payment request of that chat message; sent on a background thread. */
	public void declinePayment(String chatItemId) {
		final List<NameValuePair> data = ResultTask.baseData(context);
		data.add(new BasicNameValuePair("message_id", chatItemId));
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResultTask.send(context, "/api/payments/decline_payment", data);
			}
		}).start();
	}
}
