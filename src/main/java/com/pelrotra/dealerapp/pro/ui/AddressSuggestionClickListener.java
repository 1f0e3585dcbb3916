/*
 * Handles a pick from the service-type list on the mail form. It shows the service-type field and
 * appends the chosen entry to it, separated by a comma. It then moves the cursor to the end and
 * closes the list dialog.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.View;
import android.widget.AdapterView;

import com.pelrotra.dealerapp.R;

final class AddressSuggestionClickListener implements AdapterView.OnItemClickListener
{
	final MailActivity activity;

	AddressSuggestionClickListener(MailActivity activity)
	{
		this.activity = activity;
	}

	public final void onItemClick(AdapterView<?> parent, View container, int position, long id)
	{
		this.activity.addServiceTypeButton.setBackgroundResource(R.drawable.message_form_add_button_bg_trans);

		this.activity.serviceTypeText.setVisibility(View.VISIBLE);
		String currentText = this.activity.serviceTypeText.getText().toString();
		// An empty field takes the entry alone. Otherwise it is appended, so picking A and then B
		// leaves "A, B".
		if (currentText.matches(""))
			this.activity.serviceTypeText.setText((CharSequence)this.activity.getServiceTypes().get(position));
		else
			this.activity.serviceTypeText.setText(currentText + ", " + (String)this.activity.getServiceTypes().get(position));
		// Putting the cursor after the last character lets typing continue after the appended
		// text.
		int location = this.activity.serviceTypeText.getText().toString().length();
		this.activity.serviceTypeText.setSelection(location);

		this.activity.serviceTypeDialog.dismiss();
	}
}
