/*
 * Sends a mailing form's request in the background and reports the outcome with a toast. The
 * request is the URL passed as the first execute argument, and reaching it counts as sent. The
 * form is finished right after the request. The toast uses the application context, so it can
 * still show after the form is gone.
 */
package com.pelrotra.dealerapp.lite;

import android.os.AsyncTask;
import android.widget.Toast;

import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

final class SendMailTask extends AsyncTask {
	final MailingForm form;

	private SendMailTask(MailingForm form) {
		this.form = form;
	}

	SendMailTask(MailingForm form, byte b) {
		this(form);
	}

	protected final Object doInBackground(Object... params) {
		String url = ((String[]) params)[0];
		Thread.currentThread().setName("MailingForm - PostToDevCenter (AsyncTask)");
		
		boolean sent = AppUtils.isUrlReachable(url);
	
		form.finish();
		
		return Boolean.valueOf(sent);
	}

	protected final void onPostExecute(Object result) {
		if (Boolean.TRUE.equals(result)) {
			Toast.makeText(form.getApplicationContext(), "Message sent successfully", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(form.getApplicationContext(), "Message could not be sent", Toast.LENGTH_SHORT).show();
		}
		super.onPostExecute(result);
	}
}
