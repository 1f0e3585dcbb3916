/*
 * Handles a pick in the time-frame list. The picked periodOptions entry becomes chosenDate, the
 * step-3 date text becomes the stored date followed by a spaced dash and that entry, and the
 * dialog closes. periodOptions must hold Strings, since the entry is cast.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.view.View;
import android.widget.AdapterView;

final class ServiceGuideTimeFrameClickListener implements AdapterView.OnItemClickListener {
    final ServiceGuideTimeFrameFragment fragment;

	ServiceGuideTimeFrameClickListener(ServiceGuideTimeFrameFragment timeFrameFragment) {
        this.fragment = timeFrameFragment;
    }

    public final void onItemClick(AdapterView parent, View view, int position, long id) {
        ScheduleServiceGuideStep3.chosenDate = (String) ScheduleServiceGuideStep3.periodOptions.get(position);
        ScheduleServiceGuideStep3.dateText.setText(ScheduleServiceGuideStep3.timeValue + " - " + ScheduleServiceGuideStep3.chosenDate);
        fragment.getDialog().dismiss();
    }
}
