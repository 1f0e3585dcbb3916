/*
 * Sends the card form's payment off the main thread. onPreExecute closes the confirm dialog and
 * shows the spinner, doInBackground submits the built payment, and onPostExecute hides the spinner
 * and shows the result dialog.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.os.AsyncTask;
import android.view.View;

import com.pelrotra.dealerapp.pro.data.dropoff.PaymentClient;

final class PaymentTask extends AsyncTask<Void, Integer, Boolean> {
	
	private final ProPaymentCardForm form;
	/**
	 * Filled by doInBackground and read in onPostExecute; the task's own result is always true, so
	 * this field is what carries the payment outcome.
	 */
	Boolean paymentResult;
	
	PaymentTask(ProPaymentCardForm form) {
		super();
				
		this.form = form;
	}
	
	@Override
	protected final Boolean doInBackground(Void... params) {
		Thread.currentThread().setName("ProPaymentCardForm - DevCenterPaymentAsync (AsyncTask)");
		
		// Submit payment, and get a result if possible
		PaymentClient payApiClient = new PaymentClient(form.context);
		paymentResult = payApiClient.submitPayment(ProPaymentCardForm.buildPayment(form));		
		
		return true;
	}
	
	@Override
	protected final void onPostExecute(Boolean result) {
		form.progressSpinner.setVisibility(View.GONE);
		
		ProPaymentCardForm.showResultDialog(form, paymentResult);
		
		super.onPostExecute(result);
	}
	
	@Override
	protected final void onPreExecute() {
		form.confirmDialog.dismiss();
		form.progressSpinner.setVisibility(View.VISIBLE);
		
		super.onPreExecute();
	}
}
