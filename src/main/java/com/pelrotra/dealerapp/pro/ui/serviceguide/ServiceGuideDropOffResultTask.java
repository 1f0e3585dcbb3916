/*
 * Handles the outcome of a drop-off submission on the UI thread. A true result shows an attention
 * dialog saying the date is only projected until the dealer confirms. A false result shows a
 * connection toast and hides the summary screen's sending overlay.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Toast;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.dropoff.ResultTask;

final class ServiceGuideDropOffResultTask extends ResultTask {
    final ScheduleServiceGuideSummary summary;

    ServiceGuideDropOffResultTask(ScheduleServiceGuideSummary scheduleServiceGuideSummary) {
        this.summary = scheduleServiceGuideSummary;
    }

    protected final void onPostExecute(Object result) {
        // The cast result is unboxed, so it must be a non-null Boolean; the same value is then
        // passed to the base class's onPostExecute.
        Boolean success = (Boolean) result;
        if (success) {
            AlertDialog.Builder builder = new AlertDialog.Builder(summary.context);
            builder.setTitle(summary.getString(R.string.attention));
            builder.setMessage(summary.getString(R.string.the_date_chosen_for_this_request_is_only_projected_) + summary.getString(R.string.please_wait_for_the_dealer_to_confirm_with_you_before_arriving_at_the_location_));
            builder.setPositiveButton("OK", new ServiceHistoryDialogListener(this));
            builder.show();
        } else {
            Toast.makeText(summary.context,
                    R.string.could_not_send_check_connection_and_try_again_later,
                    Toast.LENGTH_LONG).show();
            summary.sendingImageLayout.setVisibility(View.GONE);
        }
        super.onPostExecute(success);
    }
}
