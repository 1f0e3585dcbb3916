/*
 * Collects card and billing details to pay the amount attached to a chat item passed in the
 * launching intent. onCreate fills name and address from UserPrefs and focuses the first empty
 * field. The static helpers take the form as their argument, so separate listener and task classes
 * can drive the flow: confirm the formatted price, start PaymentTask, build the PaymentInfo from
 * the fields, report approval or failure, and save the address. confirmDialog and chatItem are the
 * state those helpers share.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.actionbarsherlock.app.SherlockActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.logic.models.ChatItem;
import com.pelrotra.dealerapp.pro.logic.models.PaymentInfo;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AlertHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

public class ProPaymentCardForm extends SherlockActivity
{        
    EditText nameField;
    EditText addressField;
    EditText cityField;
    EditText stateField;
    EditText zipField;
    EditText cardNumberField;
    EditText expDateField;
    EditText cvvField;
    
    ChatItem chatItem;
    
    Context context;
    AlertDialog confirmDialog;
    
    LinearLayout progressSpinner;
    
    // persist the address fields that were filled in
    static void saveAddress(ProPaymentCardForm form)
    {
        // Only non-empty fields overwrite the stored values, so clearing a field keeps the
        // previously saved value.
        if (!form.addressField.getText().toString().equalsIgnoreCase(""))
        {
            UserPrefs.setAddress(form.context, form.addressField.getText().toString());
        }
        if (!form.cityField.getText().toString().equals(""))
        {
            UserPrefs.setCity(form.context, form.cityField.getText().toString());
        }
        if (!form.stateField.getText().toString().equals(""))
        {
            UserPrefs.setState(form.context, form.stateField.getText().toString());
        }
        if (!form.zipField.getText().toString().equals(""))
        {
            UserPrefs.setZipcode(form.context, form.zipField.getText().toString());
        }
    }
    
    static void showResultDialog(ProPaymentCardForm form, boolean approved)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(form.context);
        // Both outcomes share one non-cancelable dialog whose OK goes to VehicleDropOffListener, so
        // the user must answer it before anything else.
        if (approved)
        {
            builder.setTitle("Transaction Approved!");
            builder.setMessage("Your payment was approved.  Thank you for your business");
        }
        else
        {
            builder.setTitle("Sorry");
            builder.setMessage("We seem to have had a problem processing your transaction.  Please see your service writer in person to complete the transaction.");
        }
        builder.setCancelable(false).setPositiveButton("OK", new VehicleDropOffListener(form));
        builder.create().show();
    }
    
    static void hideKeyboard(ProPaymentCardForm form)
    {
        // With no field focused there is no window token to use, so the keyboard is left alone.
        if (form.getFocusedField() != null)
        {
            InputMethodManager imm = (InputMethodManager)form.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(form.getFocusedField().getWindowToken(), 0);
        }
    }
    
    static void showConfirmDialog(ProPaymentCardForm form)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(form.context);
        builder.setTitle("Please Confirm");
        // The amount shown is chatItem.total run through AppUtils.formatPrice, the same value the
        // receipt screen shows as its total.
        builder.setMessage("Would you like to charge "
                + AppUtils.formatPrice(form.context, form.chatItem.total) + " to your credit card?")
                .setCancelable(false)
                .setNegativeButton("Cancel", new DismissDialogListener(form))
                .setPositiveButton("OK", new PaymentRetryListener(form));
        // The dialog is kept on the form so the listeners it invokes can reach it afterwards.
        form.confirmDialog = builder.create();
        form.confirmDialog.show();
    }
    
    // the billing fields must each hold text
    final boolean validateForm()
    {
        for (EditText field : new EditText[] {nameField, addressField, cityField, stateField, zipField})
        {
            if (!isValid(field, ".*\\S.*", "Please enter the "))
            {
                return false;
            }
        }
        return true;
    }
    
    // the card needs its number, an expiry month as MM/YY and the CVV
    final boolean validateCard()
    {
        return isValid(cardNumberField, "\\d{13,19}", "Please enter a valid ")
                && isValid(expDateField, "(0[1-9]|1[0-2])/\\d\\d", "Please enter a valid ")
                && isValid(cvvField, "\\d{3,4}", "Please enter a valid ");
    }
    
    // shows the app's alert naming the field when its text doesn't match
    private boolean isValid(EditText field, String pattern, String message)
    {
        if (field.getText().toString().matches(pattern))
        {
            return true;
        }
        AlertHelper.showAlert(context, getString(R.string.blank_field1), message + field.getHint() + ".");
        return false;
    }
    
    static void submitPayment(ProPaymentCardForm form)
    {
        // Each call runs a new PaymentTask for this form.
        new PaymentTask(form).execute();
    }
    
    // collect the form values into a payment request
    static PaymentInfo buildPayment(ProPaymentCardForm form)
    {
        PaymentInfo payment = new PaymentInfo();
        // Field text is copied as typed, with no checks; an empty field gives an empty string.
        payment.name = form.nameField.getText().toString();
        payment.address = form.addressField.getText().toString();
        payment.city = form.cityField.getText().toString();
        payment.state = form.stateField.getText().toString();
        payment.zipCode = form.zipField.getText().toString();
        payment.cardNumber = form.cardNumberField.getText().toString();
        payment.expDate = form.expDateField.getText().toString();
        payment.cvv = form.cvvField.getText().toString();
        payment.gateway = "USAePay";
        // The chat item's id links the payment to the chat item this screen was opened for.
        payment.chatId = form.chatItem.messageId;
        return payment;
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        setContentView(R.layout.pro_payment_card_info);
        AnalyticsHelper.trackScreen(this, "VSM Car Payment");
        
        context = this;
        ActionBarHelper.initActionBar(this, false, null);
        
        // get chat item
        Intent intent = getIntent();        
        // The helpers read chatItem.total and chatItem.messageId later, so the launching intent must carry
        // a "chat_item" parcelable.
        chatItem = (ChatItem)intent.getParcelableExtra("chat_item");
        
        // bind to views
        nameField = (EditText)findViewById(R.id.proPaymentCardName);
        addressField = (EditText)findViewById(R.id.proPaymentCardAddress);
        cityField = (EditText)findViewById(R.id.proPaymentCardCity);
        stateField = (EditText)findViewById(R.id.proPaymentCardState);
        zipField = (EditText)findViewById(R.id.proPaymentCardZipCode);
        cardNumberField = (EditText)findViewById(R.id.proPaymentCardCreditCardNumber);
        expDateField = (EditText)findViewById(R.id.proPaymentCardExpDate);
        cvvField = (EditText)findViewById(R.id.proPaymentCardCVV);
        
        Button submitButton = (Button)findViewById(R.id.proPaymentCardSubmitBtn);
        submitButton.setOnClickListener(new PaymentSubmitListener(this));
        
        // terms button
        Button termsButton = (Button)findViewById(R.id.proPaymentCardTermsBtn);
        termsButton.setOnClickListener(new WebsiteLinkListener(this));
        
        // progress
        progressSpinner = (LinearLayout)findViewById(R.id.proPaymentProgressSpinner);
        
        // prefill name & address, etc...
        String fullName = UserPrefs.getFirstName(context) + " " + UserPrefs.getLastName(context);
        // The space joins the names even when both are empty, so this field is never exactly empty
        // and the name branch of the focus chain below is skipped for it.
        nameField.setText(fullName);
        addressField.setText(UserPrefs.getAddress(context));
        cityField.setText(UserPrefs.getCity(context));
        stateField.setText(UserPrefs.getState(context));
        zipField.setText(UserPrefs.getZipcode(context));
        
        // auto focus first empty field
        if (nameField.getText().toString().equals(""))
        {
            // Focus goes to the first empty field in form order. Expiry and CVV are never chosen,
            // and if every field up to the card number holds text, no focus is requested.
            nameField.requestFocus();
        }
        else if (addressField.getText().toString().equals(""))
        {
            addressField.requestFocus();
        }
        else if (cityField.getText().toString().equals(""))
        {
            cityField.requestFocus();
        }
        else if (stateField.getText().toString().equals(""))
        {
            stateField.requestFocus();
        }
        else if (zipField.getText().toString().equals(""))
        {
            zipField.requestFocus();
        }
        else if (cardNumberField.getText().toString().equals(""))
        {
            cardNumberField.requestFocus();
        }        
                
        // super.onCreate runs after the views are bound and prefilled.
        super.onCreate(savedInstanceState);
    }
    
    final EditText getFocusedField()
    {
        // Checks the fields in form order and returns the first that has focus, or null if none
        // does; hideKeyboard relies on the null case.
        if (nameField.hasFocus())
        {
            return nameField;
        }
        else if (addressField.hasFocus())
        {
            return addressField;
        }
        else if (cityField.hasFocus())
        {
            return cityField;
        }
        else if (stateField.hasFocus())
        {
            return stateField;
        }
        else if (zipField.hasFocus())
        {
            return zipField;
        }
        else if (cardNumberField.hasFocus())
        {
            return cardNumberField;
        }
        else if (expDateField.hasFocus())
        {
            return expDateField;
        }
        else if (cvvField.hasFocus())
        {
            return cvvField;
        }
        
        return null;
    }
}
