/*
 * Edits a postal address on a screen with no title bar. The four fields start from the address,
 * city, state and zip intent extras. returnAddress sends the edited text back under the same four
 * keys with RESULT_OK, then finishes. The values reach only a caller that started this activity
 * for a result. The cancel and OK buttons are wired to separate listener classes.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

public class AddressActivity extends Activity
{

    Context activityContext;
    EditText addressField;
    EditText cityField;
    EditText stateField;
    EditText zipField;
    Button cancelButton;
    Button okButton;


	@Override
	public void onCreate(Bundle savedInstanceState)
	{
        super.onCreate(savedInstanceState);

        AnalyticsHelper.trackScreen(this, "Address Entry");

        // requestWindowFeature must run before setContentView, which is why the layout is set only
        // after it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.pro_address_activity);
        activityContext = this;
        addressField = (EditText) findViewById(R.id.proAddressActivityAddress);
        cityField = (EditText) findViewById(R.id.proAddressActivityCity);
        stateField = (EditText) findViewById(R.id.proAddressActivityState);
        zipField = (EditText) findViewById(R.id.proAddressActivityZip);

        cancelButton = (Button) findViewById(R.id.proAddressActivityCancelBtn);
        cancelButton.setOnClickListener(new AddressCloseClickListener(this));
        okButton = (Button) findViewById(R.id.proAddressActivityOkBtn);
        okButton.setOnClickListener(new AddressButtonClickListener(this));

        // A missing extra gives null, which setText shows as an empty field.
        addressField.setText(getIntent().getStringExtra("address"));
        cityField.setText(getIntent().getStringExtra("city"));
        stateField.setText(getIntent().getStringExtra("state"));
        zipField.setText(getIntent().getStringExtra("zip"));
	}


    // Return the entered address to the calling activity and close
    void returnAddress()
    {
        // All four keys are always present in the result, each holding the field's current text,
        // which is empty when the field is blank.
        Intent intent = new Intent();
        intent.putExtra("address", addressField.getText().toString());
        intent.putExtra("city", cityField.getText().toString());
        intent.putExtra("state", stateField.getText().toString());
        intent.putExtra("zip", zipField.getText().toString());
        setResult(RESULT_OK, intent);
        finish();
    }


}
