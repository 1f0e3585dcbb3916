package com.pelrotra.dealerapp.pro.ui;

import android.os.AsyncTask;

final class DownloadDeptImageTask extends AsyncTask
{
  final ContactUsDeptActivity activity;

  DownloadDeptImageTask(ContactUsDeptActivity paramContactUsDeptActivity)
  {
    this.activity = paramContactUsDeptActivity;
  }

  DownloadDeptImageTask(ContactUsDeptActivity paramContactUsDeptActivity, byte paramByte)
  {
    this(paramContactUsDeptActivity);
  }

  @Override
  protected final Object doInBackground(Object[] paramArrayOfObject)
  {
    Thread.currentThread().setName("ContactUsDeptActivity - DownloadDeptImage (AsyncTask)");
    ContactUsDeptActivity.downloadBackground(this.activity);
    return null;
  }

  @Override
  protected final void onPostExecute(Object paramObject)
  {
    Void localVoid = (Void)paramObject;
    this.activity.progressBar.setVisibility(8);
    this.activity.loadBackground();
    super.onPostExecute(localVoid);
  }

  @Override
  protected final void onPreExecute()
  {
    this.activity.progressBar.setVisibility(0);
    super.onPreExecute();
  }
}
