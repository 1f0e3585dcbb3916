/*
 * Background task for the department contact screen. It shows the progress bar, downloads the
 * background image off the UI thread through downloadBackground, then hides the bar and calls
 * loadBackground to display it. doInBackground always returns null, so onPostExecute runs the same
 * way whether or not the download worked.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.os.AsyncTask;
import android.view.View;

final class DownloadDeptImageTask extends AsyncTask
{
  final ContactUsDeptActivity activity;

  DownloadDeptImageTask(ContactUsDeptActivity activity)
  {
    this.activity = activity;
  }

  DownloadDeptImageTask(ContactUsDeptActivity activity, byte unused)
  {
    this(activity);
  }

  @Override
  protected final Object doInBackground(Object[] params)
  {
    Thread.currentThread().setName("ContactUsDeptActivity - DownloadDeptImage (AsyncTask)");
    ContactUsDeptActivity.downloadBackground(this.activity);
    return null;
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    this.activity.progressBar.setVisibility(View.GONE);
    this.activity.loadBackground();
    super.onPostExecute(result);
  }

  @Override
  protected final void onPreExecute()
  {
    this.activity.progressBar.setVisibility(View.VISIBLE);
    super.onPreExecute();
  }
}
