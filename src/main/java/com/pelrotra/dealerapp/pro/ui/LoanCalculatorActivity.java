/*
 * Runs a two-way car loan calculator: one mode turns a vehicle price into an estimated monthly
 * payment, the other turns a desired monthly payment into the vehicle value it affords. onCreate
 * binds the fields and labels them with the selected dealer's currency symbol. It attaches a text
 * watcher to every input and a focus listener to each field, and builds a two-entry action bar
 * list for switching modes. The static helpers take the activity as an argument and read its
 * fields directly. vehiclePriceMode is the shared state that decides which input is read, which
 * layout is shown and what is written into estMonthlyPaymentText.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;

public class LoanCalculatorActivity extends SherlockActivity
{
    EditText vehiclePriceEditText, desiredPriceEditText, downPaymentEditText, tradeInValueEditText, salesTaxEditText, interestRateEditText, termEditText;
    /**
     * Holds all seven inputs in on-screen order and is built once in onCreate; addInputWatchers
     * walks it, so it must be filled before that call.
     */
    EditText[] inputFields;
    TextView estMonthlyPaymentText, monthlyPaymentLabel, vehiclePriceSymbol, desiredPriceSymbol, downPaymentSymbol, tradeInValueSymbol;
    /**
     * Default used until onCreate replaces it with the selected dealer's symbol; it prefixes every
     * shown amount and the validation messages.
     */
    String currencySymbol = "$";

    LinearLayout vehiclePriceLayout, monthlyPaymentLayout;

    // true while the vehicle price is entered and the monthly payment is calculated,
    // false while the desired payment is entered and the vehicle value is calculated
    boolean vehiclePriceMode;

    // strips the grouping commas, pads or cuts to two decimals and groups the digits in threes
    static String formatAmount(String amount)
    {
        // Example: "1234.5" gets one zero to become "1234.50", then one comma at index 1 gives
        // "1,234.50"; extra decimals are cut, not rounded, so "1234.567" becomes "1234.56".
        StringBuilder builder = new StringBuilder(amount.replaceAll(",", ""));
        if (!builder.toString().contains("."))
        {
            builder.append(".00");
        }
        else
        {
            // Pads with zeros until exactly two digits follow the point, so "7." becomes "7.00".
            while (builder.indexOf(".") > builder.length() - 3)
            {
                builder.append("0");
            }
            while (builder.indexOf(".") < builder.length() - 3)
            {
                builder.deleteCharAt(builder.length() - 1);
            }
        }
        // Offsets count back from the end past the ".00", earlier groups and commas already
        // inserted; for "1234567.00" the first comma goes at index 4 (offset 6) and the second at
        // index 1 (offset 10), giving "1,234,567.00".
        for (int offset = 6; offset < builder.length(); offset += 4)
        {
            builder.insert(builder.length() - offset, ',');
        }
        return builder.toString();
    }

    // marks the first invalid field with an error and returns false when the inputs cannot be calculated
    static boolean validateInputs(LoanCalculatorActivity activity)
    {
        boolean valid = true;
        String vehiclePrice = activity.vehiclePriceEditText.getText().toString().replaceAll(",", "");
        String desiredPrice = activity.desiredPriceEditText.getText().toString().replaceAll(",", "");
        // Passes when the amount field for the current mode and the term are both above zero;
        // short-circuiting means the hidden mode's amount field is never parsed here.
        if (!(activity.vehiclePriceMode && Double.parseDouble(vehiclePrice) > 0.0
                && Double.parseDouble(activity.termEditText.getText().toString()) > 0.0)
                && !(!activity.vehiclePriceMode && Double.parseDouble(desiredPrice) > 0.0
                && Double.parseDouble(activity.termEditText.getText().toString()) > 0.0))
        {
            // Only the first failing check gets an error: the mode's amount field is checked
            // before the term, so a zero price together with a zero term marks just the price.
            if (activity.vehiclePriceMode && Double.parseDouble(vehiclePrice) <= 0.0)
            {
                activity.vehiclePriceEditText.setError("The vehicle value cannot be " + activity.currencySymbol + "0.00");
            }
            else if (!activity.vehiclePriceMode && Double.parseDouble(desiredPrice) <= 0.0)
            {
                activity.desiredPriceEditText.setError("The desired price cannot be " + activity.currencySymbol + "0.00");
            }
            else if (Double.parseDouble(activity.termEditText.getText().toString()) <= 0.0)
            {
                activity.termEditText.setError("Number of months cannot be 0");
            }
            valid = false;
        }
        return valid;
    }

    // shows the estimated monthly payment for the entered vehicle price
    static void calculateMonthlyPayment(LoanCalculatorActivity activity)
    {
        String vehiclePriceText = activity.vehiclePriceEditText.getText().toString().replaceAll(",", "");
        String downPaymentText = activity.downPaymentEditText.getText().toString().replaceAll(",", "");
        String tradeInText = activity.tradeInValueEditText.getText().toString().replaceAll(",", "");
        double vehiclePrice = Double.parseDouble(vehiclePriceText);
        double downPayment = Double.parseDouble(downPaymentText);
        double tradeInValue = Double.parseDouble(tradeInText);
        double salesTax = Double.parseDouble(activity.salesTaxEditText.getText().toString());
        double interestRate = Double.parseDouble(activity.interestRateEditText.getText().toString());
        int months = Integer.parseInt(activity.termEditText.getText().toString());
        // Tax applies to the full price before the down payment and trade-in are subtracted: price
        // 20000 at 5% tax with 1000 down and no trade-in finances 21000 - 1000 = 20000.
        double amountFinanced = ((salesTax == 0.0 ? 0.0 : salesTax / 100.0) + 1.0) * vehiclePrice - downPayment
                - tradeInValue;
        // Amortized payment with monthly rate r = rate / 100 / 12: at 6% over 60 months r = 0.005
        // and 20000 * 0.005 / (1 - 1.005^-60) is about 386.66. At 0% it is a flat 20000 / 60 =
        // 333.33. A negative financed amount, where down payment and trade-in exceed the taxed
        // price, shows 0.00.
        double monthlyPayment = amountFinanced < 0.0 ? 0.0
                : interestRate > 0.0
                ? amountFinanced * (interestRate / 100.0 / 12.0) / (1.0 - Math.pow(1.0 + interestRate / 100.0 / 12.0, -months))
                : amountFinanced / months;
        // The "%1$,.2f" pattern rounds to two decimals and adds grouping separators, so 386.66
        // with "$" shows as "$386.66".
        activity.estMonthlyPaymentText.setText(activity.currencySymbol + String.format("%1$,.2f", Double.valueOf(monthlyPayment)));
    }

    // shows the vehicle value that the desired monthly payment affords
    static void calculateVehicleValue(LoanCalculatorActivity activity)
    {
        String desiredPaymentText = activity.desiredPriceEditText.getText().toString().replaceAll(",", "");
        String downPaymentText = activity.downPaymentEditText.getText().toString().replaceAll(",", "");
        String tradeInText = activity.tradeInValueEditText.getText().toString().replaceAll(",", "");
        double desiredPayment = Double.parseDouble(desiredPaymentText);
        double downPayment = Double.parseDouble(downPaymentText);
        double tradeInValue = Double.parseDouble(tradeInText);
        double salesTax = Double.parseDouble(activity.salesTaxEditText.getText().toString());
        double interestRate = Double.parseDouble(activity.interestRateEditText.getText().toString());
        int months = Integer.parseInt(activity.termEditText.getText().toString());
        double taxRate = salesTax == 0.0 ? 0.0 : salesTax / 100.0;
        // Inverts the payment formula. The payments' present value P((1+r)^n - 1) / (r(1+r)^n), or
        // P * n at 0%, plus down payment and trade-in gives the taxed price, which is divided by 1
        // + tax. Example: 386.66 at 6% over 60 months is about 20000, plus 1000 down is 21000, and
        // 21000 / 1.05 = 20000, matching the calculateMonthlyPayment example.
        double vehicleValue = ((interestRate > 0.0
                ? (Math.pow(1.0 + interestRate / 100.0 / 12.0, months) - 1.0) * desiredPayment
                / (interestRate / 100.0 / 12.0 * Math.pow(interestRate / 100.0 / 12.0 + 1.0, months))
                : months * desiredPayment) + downPayment + tradeInValue) / (taxRate + 1.0);
        activity.estMonthlyPaymentText.setText(String.format(activity.currencySymbol + "%1$,.2f", Double.valueOf(vehicleValue)));
    }

    /**
     * Switches to the price-to-payment mode, and does nothing when that mode is already active. It
     * shows the price input, hides the desired-payment input, clears any stale error on the price
     * field and relabels the result, but does not recompute, so estMonthlyPaymentText keeps what
     * it showed before.
     */
    static void showLoanCalculator(LoanCalculatorActivity activity)
    {
        if (!activity.vehiclePriceMode)
        {
            activity.vehiclePriceLayout.setVisibility(View.VISIBLE);
            activity.monthlyPaymentLayout.setVisibility(View.GONE);
            activity.vehiclePriceEditText.requestFocus();
            activity.vehiclePriceEditText.setError(null);
            activity.monthlyPaymentLabel.setText("Estimated Monthly Payment");
            activity.vehiclePriceMode = true;
        }
    }

    /**
     * Mirror of showLoanCalculator for the payment-to-value mode; it is also a no-op when already
     * in that mode and likewise leaves the shown result untouched.
     */
    static void showAffordabilityCalculator(LoanCalculatorActivity activity)
    {
        if (activity.vehiclePriceMode)
        {
            activity.vehiclePriceLayout.setVisibility(View.GONE);
            activity.monthlyPaymentLayout.setVisibility(View.VISIBLE);
            activity.desiredPriceEditText.requestFocus();
            activity.desiredPriceEditText.setError(null);
            activity.monthlyPaymentLabel.setText("Value of Vehicle");
            activity.vehiclePriceMode = false;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        AnalyticsHelper.trackScreen(this, "Loan Calculator");
        // set up views
        setContentView(R.layout.pro_loan_calulator);

        vehiclePriceLayout = (LinearLayout) findViewById(R.id.proLoanCalcVehiclePriceLayout);
        monthlyPaymentLayout = (LinearLayout) findViewById(R.id.proLoanCalcMonthlyPaymentLayout);
        vehiclePriceEditText = (EditText) findViewById(R.id.proLoanCalcVehiclePriceEditText);
        desiredPriceEditText = (EditText) findViewById(R.id.proLoanCalcDesiredPaymentText);
        downPaymentEditText = (EditText) findViewById(R.id.proLoanCalcDownPaymentEditText);
        tradeInValueEditText = (EditText) findViewById(R.id.proLoanCalcTradeInValueEditText);
        salesTaxEditText = (EditText) findViewById(R.id.proLoanCalcSalesTaxEditText);
        interestRateEditText = (EditText) findViewById(R.id.proLoanCalcInterestRateEditText);
        termEditText = (EditText) findViewById(R.id.proLoanCalcTermEditText);
        monthlyPaymentLabel = (TextView) findViewById(R.id.proLoanCalcMonthlyPaymentLbl);
        estMonthlyPaymentText = (TextView) findViewById(R.id.proLoanCalcEstMonthlyPaymentEditText);

        vehiclePriceSymbol = (TextView) findViewById(R.id.proLoanCalcVehiclePriceSymbol);
        desiredPriceSymbol = (TextView) findViewById(R.id.proLoanCalcDesiredPaymentSymbol);
        downPaymentSymbol = (TextView) findViewById(R.id.proLoanCalcDownPaymentSymbol);
        tradeInValueSymbol = (TextView) findViewById(R.id.proLoanCalcTradeInValueSymbol);

        // use the configured currency symbol
        currencySymbol = DealerHelper.getSelectedDealer(this).getCurrencySymbol();

        vehiclePriceSymbol.setText(currencySymbol);
        desiredPriceSymbol.setText(currencySymbol);
        downPaymentSymbol.setText(currencySymbol);
        tradeInValueSymbol.setText(currencySymbol);

        // Starts the result at zero in the dealer's symbol, in the same form the calculators
        // write.
        estMonthlyPaymentText.setText(currencySymbol + "0.00");

        // create the look up table
        inputFields = new EditText[] {
                vehiclePriceEditText,
                desiredPriceEditText,
                downPaymentEditText,
                tradeInValueEditText,
                salesTaxEditText,
                interestRateEditText,
                termEditText,
        };

        // Must follow the array construction above; every input, including tax, rate and term,
        // gets its own LoanAmountWatcher bound to this activity.
        addInputWatchers();

        vehiclePriceEditText.setOnFocusChangeListener(new LoanFieldFocusListener(this));
        desiredPriceEditText.setOnFocusChangeListener(new CurrencyFieldFocusListener(this));
        downPaymentEditText.setOnFocusChangeListener(new SecondCurrencyFieldFocusListener(this));
        tradeInValueEditText.setOnFocusChangeListener(new ThirdCurrencyFieldFocusListener(this));
        salesTaxEditText.setOnFocusChangeListener(new ZeroDecimalFieldFocusListener(this));
        interestRateEditText.setOnFocusChangeListener(new SecondZeroDecimalFieldFocusListener(this));
        termEditText.setOnFocusChangeListener(new IntegerFieldFocusListener(this));

        ImageView backgroundImageView = (ImageView) this.findViewById(R.id.loanCalculatorBg);
        // Loads a pre-blurred image from the app's private files directory under the name held in
        // the string resource; BitmapFactory.decodeFile returns null when the file is missing or
        // unreadable, which leaves the view without an image.
        Bitmap bgBitmap = BitmapFactory.decodeFile(getFileStreamPath(getString(R.string.blurred_background_image)).toString());
        backgroundImageView.setImageBitmap(bgBitmap);

        // show drop down for actionbar
        ActionBar actionbar = ActionBarHelper.initActionBar(this, false, null);
        actionbar.setNavigationMode(ActionBar.NAVIGATION_MODE_LIST);
        // Position 0 of the list is "Loan Calculator" and position 1 is "Affordability
        // Calculator"; these positions are what the navigation callback receives.
        String[] navLabels = new String[] { "Loan Calculator", "Affordability Calculator" };
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), R.layout.shared_actionbar_closed, navLabels);
        adapter.setDropDownViewResource(R.layout.shared_dropdown_item);
        actionbar.setListNavigationCallbacks(adapter, new NavigationModeListener(this));

        // A caller can pass a starting price as the "vehiclePrice" string extra; when present, one
        // "0" is appended before it is shown and focus moves to the down payment field, otherwise
        // the price field stays empty.
        String vehiclePrice = getIntent().getStringExtra("vehiclePrice");
        if (vehiclePrice != null)
        {
            vehiclePrice += "0";
            vehiclePriceEditText.setText(vehiclePrice);
            downPaymentEditText.requestFocus();
        }

        // make sure no edittext shows a red 'error' box
        vehiclePriceEditText.setError(null);
        desiredPriceEditText.setError(null);

        // set default values where possible
        termEditText.setText("60");

        // Set last: until this line the field holds Java's default false, so anything triggered by
        // the setText calls above still sees the affordability mode.
        vehiclePriceMode = true;
    }

    private void addInputWatchers()
    {
        for (int i = 0; i < inputFields.length; i++)
        {
            inputFields[i].addTextChangedListener(new LoanAmountWatcher(this));
        }
    }
}
