/*
 * Sends the mail activity's message off the main thread while a progress bar shows. It then
 * finishes the host activity on success or shows a failure toast.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.app.Activity;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

final class SendMessageTask extends AsyncTask<Void, Integer, Void> {
	
	private final MailActivity activity;
	boolean success;
	
	SendMessageTask(MailActivity activity) {
		super();
		
		this.activity = activity;
	}
	
	@Override
	protected final Void doInBackground(Void... params) {
		Thread.currentThread().setName("MailActivity - SendMessage (AsyncTask)");
		
		// A message that is not ready to send is reported the same way as a failed send, with the
		// toast.
		if (activity.isReadyToSend()) {
			success = activity.sendMessage();
		} else {
			success = false;
		} 
		
		return null;
	}
	
	@Override
	protected final void onPostExecute(Void result) {
		activity.progressBar.setVisibility(View.GONE);
		
		super.onPostExecute(result);
		
		// On success it is the host, cast to Activity, that is finished.
		if (success) {
			((Activity) activity.host).finish();
		} else {
			Toast.makeText(activity.getApplicationContext(), "Sorry! Sending of message failed. Try again later.", Toast.LENGTH_SHORT).show();
		}
	} 
	
	@Override
	protected final void onPreExecute() {
		activity.progressBar.setVisibility(View.VISIBLE);
		
		super.onPreExecute();
	}
	
}
