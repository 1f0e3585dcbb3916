/*
 * Shows the line items of one OfferLogixDeal as a label/value list, with the deal's footer text
 * and disclaimer beneath it and buttons for refining and quoting. onCreate picks a label set and a
 * parallel value set by deal type ("loan" versus anything else). It then formats each value
 * according to which label it sits beside and binds the rows through a SimpleAdapter. The static
 * helpers take the activity as a parameter: showRefineDialog collects a refine value,
 * recalculateDeal starts OfferLogixApiTask with it, and requestQuote opens either identity entry
 * or the mail screen, depending on whether a user name is stored.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.logic.models.Inventory;
import com.pelrotra.dealerapp.pro.logic.models.OfferLogixDeal;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.ui.IdentityActivity;
import com.pelrotra.dealerapp.pro.ui.MailActivity;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;

public class OfferLogixDetailActivity extends SherlockActivity {
    // Properties
    ListView detailsList;
    LinearLayout progressView;
    TextView footerText;
    OfferLogixDeal deal;
    Inventory vehicle;
    Button refineButton;
    Button requestQuoteButton;
    Context context;
    // end Properties

    static void showRefineDialog(OfferLogixDetailActivity activity) {
        // The dialog is built on activity.context, so onCreate must already have run.
        View dialogView = LayoutInflater.from(activity.context).inflate(R.layout.pro_offerlogix_refine_dialog, null);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity.context);
        builder.setView(dialogView);
        EditText refineText = (EditText) dialogView.findViewById(R.id.proOfferLogixRefineDialogText);
        // setCancelable(false) means back and outside taps cannot dismiss the dialog; only
        // recalculate or cancel closes it. The recalculate listener is given the EditText itself,
        // not its text at this moment.
        builder.setCancelable(false).setPositiveButton(R.string.recalculate, new DownPaymentDialogListener(activity, refineText))
                .setNegativeButton(R.string.cancel, new DialogCancelListener(activity));
        builder.create().show();
    }

    static void recalculateDeal(OfferLogixDetailActivity activity, String refineValue) {
        // Each call starts a separate task.
        new OfferLogixApiTask(activity, refineValue).execute();
    }

    static void requestQuote(OfferLogixDetailActivity activity) {
        // The vehicle is read under "chosenVehicle" but forwarded under "nChosenVehicle", the key
        // the inventory screens read.
        Inventory chosenVehicle = (Inventory) activity.getIntent().getParcelableExtra("chosenVehicle");

        // without a stored identity the user has to enter one before mailing
        if (UserPrefs.getFirstName(activity.context).equalsIgnoreCase("")) {
            Intent intent = new Intent(activity.context, IdentityActivity.class);
            intent.putExtra("typeOfMessage", "quote");
            intent.putExtra("isMainDept", true);
            intent.putExtra("offerLogixDeal", activity.deal);
            intent.putExtra("nChosenVehicle", chosenVehicle);
            activity.startActivity(intent);
        } else {
            // Uses the same extras as the identity branch; only the target activity differs. A
            // change to the extras in one branch needs the same change in the other.
            Intent intent = new Intent(activity.context, MailActivity.class);
            intent.putExtra("typeOfMessage", "quote");
            intent.putExtra("isMainDept", true);
            intent.putExtra("offerLogixDeal", activity.deal);
            intent.putExtra("nChosenVehicle", chosenVehicle);
            activity.startActivity(intent);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.pro_offer_logix_detail_activity);
        getWindow().setBackgroundDrawable(null);
        context = this;

        AnalyticsHelper.trackScreen(context, "OfferLogix Detail");

        ActionBarHelper.initActionBar(this, false, this.getIntent().getStringExtra("carType"));

        Intent mIntent = getIntent();
        deal = mIntent.getParcelableExtra("offerLogixDeal");
        vehicle = mIntent.getParcelableExtra("chosenVehicle");

        progressView = (LinearLayout) findViewById(R.id.proOfferLogixDetailViewOverlay);
        detailsList = (ListView) findViewById(R.id.proOfferLogixDetailListView);

        refineButton = (Button) findViewById(R.id.proOfferLogixRefineBtn);
        requestQuoteButton = (Button) findViewById(R.id.proOfferLogixRequestQuoteBtn);

        refineButton.setOnClickListener(new DealDetailsClickListener(this));
        requestQuoteButton.setOnClickListener(new DealRefreshClickListener(this));

        // These labels are kept in locals because the formatting loop recognises special rows by
        // comparing each label to them case-insensitively.
        String leaseTerm = getString(R.string.lease_term_);
        String loanTerm = getString(R.string.loan_term_);
        String mileageAllowed = getString(R.string.mileage_allowed_per_year_);
        String annualPercentageRate = getString(R.string.annual_percentage_rate_);
        String offerExpires = getString(R.string.offer_expires_);

        String[] labels;
        String[] values;
        ArrayList<HashMap<String, String>> result = new ArrayList<HashMap<String, String>>();

        // A loan has 14 rows, including the final payment and APR. Any other type has 13 rows,
        // with purchase option and no APR. labels[i] pairs with values[i], so both arrays must
        // keep the same order and length.
        if (deal.getType().equalsIgnoreCase("loan")) {
            labels = new String[]{
                    getString(R.string.payment_amount_),
                    getString(R.string.purchase_price_),
                    getString(R.string.due_at_signing_),
                    loanTerm,
                    getString(R.string.total_of_payments_),
                    getString(R.string.final_payment_),
                    getString(R.string.excess_mileage_fee_),
                    getString(R.string.security_deposit_),
                    getString(R.string.down_payment_),
                    getString(R.string.disposition_fee_),
                    getString(R.string.acquisition_fee_),
                    mileageAllowed,
                    annualPercentageRate,
                    offerExpires};


            // Same order as the loan labels above: payment first, offer expiry last.
            values = new String[]{
                    deal.getPayment(),
                    deal.getPurchasePrice(),
                    deal.getDueAtSigning(),
                    deal.getTerm(),
                    deal.getTotalOfPayments(),
                    deal.getFinalPayment(),
                    deal.getExcessMileageFee(),
                    deal.getSecurityDeposit(),
                    deal.getDownPayment(),
                    deal.getDispositionFee(),
                    deal.getAcquisitionFee(),
                    deal.getMileageAllowed(),
                    deal.getApr(),
                    deal.getOfferExpires()
            };
        } else {
            labels = new String[]{
                    getString(R.string.payment_amount_),
                    getString(R.string.purchase_price_),
                    getString(R.string.due_at_signing_),
                    leaseTerm,
                    getString(R.string.total_of_payments_),
                    getString(R.string.excess_mileage_fee_),
                    getString(R.string.security_deposit_),
                    getString(R.string.down_payment_),
                    getString(R.string.disposition_fee_),
                    getString(R.string.acquisition_fee_),
                    getString(R.string.purchase_option_),
                    mileageAllowed,
                    offerExpires
            };

            // Same order as the lease labels, with purchase option in the slot where the loan list
            // has the final payment and APR.
            values = new String[]{
                    deal.getPayment(),
                    deal.getPurchasePrice(),
                    deal.getDueAtSigning(),
                    deal.getTerm(),
                    deal.getTotalOfPayments(),
                    deal.getExcessMileageFee(),
                    deal.getSecurityDeposit(),
                    deal.getDownPayment(),
                    deal.getDispositionFee(),
                    deal.getAcquisitionFee(),
                    deal.getPurchaseOption(),
                    deal.getMileageAllowed(),
                    deal.getOfferExpires()
            };
        }


        HashMap<String, String> item;
        NumberFormat formatter;

        // Each row's label decides how its value is formatted. The term, mileage, APR and expiry
        // rows get special handling; every other row is parsed as a number and shown as US
        // currency.
        for (int i = 0; i < labels.length; i++) {
            item = new HashMap<String, String>();

            item.put("label", labels[i]);

            // A term of "36" becomes "36 months".
            if (labels[i].equalsIgnoreCase(loanTerm) || labels[i].equalsIgnoreCase(leaseTerm)) {
                item.put("value", values[i] + " months");
            } else if (labels[i].equalsIgnoreCase(mileageAllowed)) {
                // An allowance of exactly "0" is shown as "n/a". Any other value must parse as a
                // number, or parseDouble throws.
                if (values[i].equalsIgnoreCase("0")) {
                    item.put("value", "n/a");
                } else {
                    // "#,###" groups thousands and drops the fraction with half-even rounding, so
                    // 12000 gives "12,000 miles" and 10500.6 gives "10,501 miles".
                    DecimalFormat miceFormatter = new DecimalFormat("#,###");
                    item.put("value", miceFormatter.format(Double.parseDouble(values[i])) + " miles");
                }
            } else if (labels[i].equalsIgnoreCase(annualPercentageRate)) {
                // An APR of "2.9" becomes "2.9%".
                item.put("value", values[i] + "%");
            } else if (labels[i].equalsIgnoreCase(offerExpires) || labels[i].equalsIgnoreCase(annualPercentageRate)) {
                item.put("value", values[i]);
            } else {
                // Currency rows must hold parseable numbers: "299" becomes "$299.00" and "24999.5"
                // becomes "$24,999.50". A non-numeric value throws NumberFormatException and stops
                // onCreate.
                formatter = NumberFormat.getCurrencyInstance(Locale.US);
                item.put("value", formatter.format(Double.parseDouble(values[i])));
            }

            result.add(item);
        }

        // The from and to arrays map the "label" and "value" keys of each HashMap, by position,
        // onto the two TextViews of the row layout.
        SimpleAdapter adapter = new SimpleAdapter(this, result, R.layout.pro_offer_logix_detail_list_item,
                new String[]{"label", "value"}, new int[]{R.id.proOfferLogixDetailListItemLabel, R.id.proOfferLogixDetailListItemValue});

        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.pro_offer_logix_footer_view, null, false);
        view.setEnabled(false);

        footerText = (TextView) view.findViewById(R.id.proOfferLogixFooterText);
        // Footer text and disclaimer are joined with a blank line between them.
        footerText.setText(deal.getFooterText() + "\n\n" + deal.getDisclaimer());

        // The footer is added before setAdapter, which ListView requires on older platform
        // versions.
        detailsList.addFooterView(view);
        detailsList.setAdapter(adapter);
    }
}
