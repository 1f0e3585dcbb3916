/*
 * Shows ScheduleServiceGuideStep3's periodOptions as a single-choice list inside a dialog, and
 * passes itself to ServiceGuideTimeFrameClickListener so that listener can dismiss the dialog
 * after a pick.
 */
package com.pelrotra.dealerapp.pro.ui.serviceguide;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.pelrotra.dealerapp.R;

public final class ServiceGuideTimeFrameFragment extends DialogFragment {

	int itemNumber;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		// The fragment must be given an arguments Bundle. With the empty Bundle the date picker
		// supplies, getInt falls back to 0 for the missing num key.
		super.onCreate(savedInstanceState);
		// Get current item
		itemNumber = getArguments().getInt("num");
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.schedule_service_guide2, container, false);
		ListView mListView = (ListView) view.findViewById(R.id.ScheduleServiceGuide2ListView);

		// Create array adapter to populate our list		
		ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_single_choice, android.R.id.text1, ScheduleServiceGuideStep3.periodOptions);

		// Allow single selection
		mListView.setItemsCanFocus(false);
		// Because rows cannot take focus and the list is in single-choice mode, a tap checks one
		// radio row and reaches the item click listener.
		mListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);

		mListView.setAdapter(arrayAdapter);
		mListView.setOnItemClickListener(new ServiceGuideTimeFrameClickListener(this));

		return view;
	}
}
