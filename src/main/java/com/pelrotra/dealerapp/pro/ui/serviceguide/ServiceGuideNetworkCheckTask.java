/*
 * Checks network availability off the UI thread before a submission from the summary screen, then,
 * back on the UI thread, either sends the request or shows a retry dialog. The result travels from
 * doInBackground to onPostExecute through the networkAvailable field, which AsyncTask makes
 * readable only after the background step has finished.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.os.AsyncTask;

import com.pelrotra.dealerapp.pro.logic.util.ActivityHolder;

final class ServiceGuideNetworkCheckTask extends AsyncTask {
    final ScheduleServiceGuideSummary summary;
    boolean networkAvailable;

    ServiceGuideNetworkCheckTask(ScheduleServiceGuideSummary scheduleServiceGuideSummary) {
        this.summary = scheduleServiceGuideSummary;
    }

    protected final Object doInBackground(Object[] args) {
        Thread.currentThread().setName("ScheduleServiceGuideSummary - checkForNetworkAvailability (AsyncTask)");
        networkAvailable = ActivityHolder.checkNetwork(summary.context, false);
        return null;
    }

    protected final void onPostExecute(Object result) {
        if (networkAvailable) {
            summary.sendingImageLayout.bringToFront();
            // vsmSchedulerEnabled picks between the appointment path and the drop-off path.
            if (summary.vsmSchedulerEnabled) summary.sendAppointment();
            else summary.scheduleDropOff();
        } else {
            ActivityHolder.showRetryDialog(summary.context, "There was a problem connecting to the internet. You may not be connected or the connection may be poor. Please try again or check your connection settings.");
        }
        super.onPostExecute(result);
    }
}
