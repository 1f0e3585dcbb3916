/*
 * Scheduling button action. On a background thread it only checks network access; on the UI thread
 * it finds the service department's URL and picks one of four routes. With a URL and the scheduler
 * flag on, it opens the URL in an external viewer. When the scheduler and drop off flags are both
 * on, or the vehicle has no drop off id, it opens the service guide. When retryShown is set it
 * fetches the drop off data again; otherwise it opens the drop off screen. When offline nothing is
 * launched.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import com.pelrotra.dealerapp.pro.data.xml.DepartmentStore;
import com.pelrotra.dealerapp.pro.logic.models.Department;
import com.pelrotra.dealerapp.pro.logic.util.ActivityHolder;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.ui.VehicleDropOffActivity;
import com.pelrotra.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;

import java.util.List;

final class ScheduleServiceTask extends AsyncTask<Void, Void, Void> {

    private final VehicleDetailFragment fragment;

    ScheduleServiceTask(VehicleDetailFragment fragment){
        this.fragment = fragment;
    }

    /**
     * Filled by doInBackground and read by onPostExecute; AsyncTask runs them in that order.
     */
    private boolean connected;

    @Override
    protected final Void doInBackground(Void... params) {
        Thread.currentThread().setName("MyGarageDetailView - ScheduleServiceBtnAction (AsyncTask)");
        connected = ActivityHolder.checkNetwork(fragment.appContext, false);
        return null;
    }

    @Override
    protected final void onPostExecute(Void result) {
        // Stays null if no department named service (compared ignoring case) exists; the first
        // match wins.
        String url = null;
        List<Department> departments = DepartmentStore.loadDepartments(fragment.appContext);
        for(int i = 0; i < departments.size(); i++){
            if(departments.get(i).name.equalsIgnoreCase("service")){
                url = departments.get(i).url;
                break;
            }
        }
        // Offline, none of the branches run and only the layout reset at the end happens.
        if(connected){
            /**
             * If the service department provides a URL, open the external
             * URL and skip creating a service appointment in the app.
             */
            if(url != null && url.length() > 1 && fragment.vsmSchedulerEnabled) {
                // Reached only with a URL longer than one character and the scheduler flag on; a
                // one-character URL such as "x" falls through to the guide or drop off branches.
                if(fragment.vehicleLimitChecker.isWithinLimit()){
                    Intent i = new Intent(Intent.ACTION_VIEW);
                    i.setData(Uri.parse(url));
                    fragment.appContext.startActivity(i);
                }
                else
                {
                    // Over the limit, the notice replaces the launch and the scheduling layout
                    // comes back.
                    fragment.vehicleLimitChecker.showLimitNotice();
                    fragment.scheduleServiceLayout.setVisibility(View.VISIBLE);
                }
            }
            else if((fragment.vsmSchedulerEnabled && fragment.vsmDropOffEnabled) || fragment.vehicle.getDropOffId() == 0){
                // Reached when both flags are on, or when the drop off id is 0 whatever the flags
                // are; for example, scheduler off, drop off off and id 0 still opens the guide.
                if(fragment.vehicleLimitChecker.isWithinLimit()){
                    AnalyticsHelper.sendEventToTrackers(fragment.appContext, "garage_detail", "ui_button_press", "scheduleServiceButton");
                    // The guide gets the vehicle by its name, not as an object.
                    Intent i = new Intent(fragment.getActivity(), ScheduleServiceGuideStep1.class);
                    i.putExtra("vehicleName", fragment.vehicle.getVehicleName());
                    fragment.getActivity().startActivity(i);
                }
                else
                {
                    fragment.vehicleLimitChecker.showLimitNotice();
                    fragment.scheduleServiceLayout.setVisibility(View.VISIBLE);
                }
            }
            else if(fragment.retryShown){
                // Reached with a non-zero drop off id, flags that do not both allow the guide, and
                // retryShown true; the click only reloads drop off data, with no limit check and
                // no screen opened.
                new FetchVehicleDataTask(fragment).execute();
            }
            else
            {
                // Final branch: a vehicle with a drop off id and no retry pending opens the drop
                // off screen.
                if(fragment.vehicleLimitChecker.isWithinLimit()){
                    AnalyticsHelper.sendEventToTrackers(fragment.appContext, "garage_detail", "ui_button_press", "vsmButton");
                    Intent i = new Intent(fragment.getActivity(), VehicleDropOffActivity.class);
                    // The drop off status must be non-null here; pending, in any letter case, adds
                    // the isDropOffPending flag, and other statuses leave it out.
                    if(fragment.vehicle.getDropOffStatus().equalsIgnoreCase("pending"))
                        i.putExtra("isDropOffPending", true);
                    i.putExtra("vehicleName", fragment.vehicle.getVehicleName());
                    i.putExtra("vehicleDropOffId", fragment.vehicle.getDropOffId());
                    fragment.getActivity().startActivity(i);
                }
                else
                {
                    fragment.vehicleLimitChecker.showLimitNotice();
                    fragment.scheduleServiceLayout.setVisibility(View.VISIBLE);
                }
            }
        }
        // Runs after every route, online or not, and undoes what onPreExecute set.
        fragment.progressBar.setVisibility(View.GONE);
        fragment.scheduleServiceLayout.setVisibility(View.VISIBLE);
        super.onPostExecute(result);
    }

    @Override
    protected final void onPreExecute() {
        fragment.progressBar.setVisibility(View.VISIBLE);
        fragment.scheduleServiceLayout.setVisibility(View.GONE);
        super.onPreExecute();
    }

}
