/*
 * Settings screen hosted as a fragment, with rows for editing the user profile and opening
 * notification settings. onActivityCreated reads the selected dealer, shows the user's name on the
 * identity row and attaches listeners that take this fragment. The profile editor is started for
 * result with request code 1, and a successful result re-reads the name from UserPrefs to refresh
 * the row.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

public class SettingsActivity extends SherlockFragment {

	Context context;
	TextView pushMessageText;
	DealerSettings dealerSettings;

    // Opens the profile editor; the result refreshes the identity text.
    void openIdentity() {
        Intent intent = new Intent(getActivity(), IdentityActivity.class);
        // Tells IdentityActivity that it was opened from settings.
        intent.putExtra("typeOfMessage", "settings");
        startActivityForResult(intent, 1);
    }

    void openNotificationSettings() {
        startActivity(new Intent(getActivity(), NotificationSettingsActivity.class));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup parent, Bundle savedInstanceState)
    {
        if(parent == null)
            return null;
        View inflatedView = inflater.inflate(R.layout.pro_settings_fragment, parent, false);
        return inflatedView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        context = this.getActivity();
        AnalyticsHelper.trackScreen(context, "Settings");

        dealerSettings = DealerHelper.getSelectedDealer(context);
        // Must run after context is set, because UserPrefs is read through it.
        updateIdentityText();

        RelativeLayout identityButton = (RelativeLayout) getActivity().findViewById(R.id.settings_identity_button);
        identityButton.setOnClickListener(new SettingsFirstButtonListener(this));

        pushMessageText = (TextView) getActivity().findViewById(R.id.settings_push_message_text);
        RelativeLayout pushMessageButton = (RelativeLayout) getActivity().findViewById(R.id.settings_push_message_btn);
        pushMessageButton.setOnClickListener(new SettingsSecondButtonListener(this));
    }

    /**
     * Leaves the row's default text when the first name is empty; with first name Ann and last
     * name Lee the row reads Edit Profile: Ann Lee.
     */
    private void updateIdentityText() {
        String first = UserPrefs.getFirstName(context);
        String last = UserPrefs.getLastName(context);
        if (!first.equals("")) {
            TextView identityText = (TextView) getActivity().findViewById(R.id.settings_identity_text);
            identityText.setText("Edit Profile: " + first + " " + last);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful return from the profile editor refreshes the text; a cancelled edit
        // leaves it unchanged.
        if (requestCode == 1) {
            if (resultCode == Activity.RESULT_OK) {
                updateIdentityText();
            }
        }
    }

}
