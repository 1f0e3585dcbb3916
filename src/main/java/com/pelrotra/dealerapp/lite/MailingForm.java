/*
 * Builds a contact form for the department the user chose at the selected dealer, and turns the
 * filled-in fields into a single mail request URL. onCreate loads the dealer profile and the
 * chosen department. It themes the rows, hides the sections that department does not use, and
 * prefills contact and vehicle fields from UserPrefs. Each static send method takes the activity,
 * looks its fields up again, and stops at the first blank required field with an alert. Otherwise
 * it saves the entered details back to UserPrefs and passes one URL-encoded query to SendMailTask.
 * onCreate must have run first, because the send methods read context and profile.
 */
package com.pelrotra.dealerapp.lite;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.DepartmentStore;
import com.pelrotra.dealerapp.pro.data.xml.ResourceIdMap;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.util.AlertHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MailingForm extends Activity {

    /**
     * The appointment date and time parts are static, so they are shared by every instance and
     * survive activity recreation. In this class only sendServiceRequest reads them, and a
     * selectedMonth of 0 means no date was chosen.
     */
    public static int selectedDay;
    public static int selectedHour;
    /**
     * Starts at 0, which sendServiceRequest pads to "00" when a date has been set.
     */
    public static int selectedMinute = 0;
    public static int selectedMonth;
    public static int selectedYear;
    /**
     * Holds the activity itself once onCreate has run, and is passed to UserPrefs, DepartmentStore
     * and AlertHelper by both the instance code and the static send methods.
     */
    Context context;
    EditText emailField;
    EditText makeField;
    EditText messageField;
    EditText modelField;
    EditText nameField;
    /**
     * Stays null until the Parts branch of onCreate or sendPartsRequest looks it up, since only
     * those paths use the part number row.
     */
    EditText partsMessageField = null;
    EditText phoneField;
    /**
     * Dealer settings loaded in onCreate that supply mailType, mainEmail, name and themeSuffix.
     * Every send method dereferences it, so it must be set before any send.
     */
    DealerSettings profile;
    EditText yearField;

    // Validates the contact fields, stores them and sends a customer comment to the dealer.
    static void sendCommentRequest(MailingForm form) {
        // The fields are looked up again from the layout instead of trusting onCreate, because
        // each onCreate branch assigns a different subset. The Parts branch, for example, never
        // sets nameField.
        form.nameField = (EditText) form.findViewById(R.id.EditTextServiceName);
        form.emailField = (EditText) form.findViewById(R.id.EditTextServiceEmail);
        form.phoneField = (EditText) form.findViewById(R.id.EditTextServicePhone);
        form.messageField = (EditText) form.findViewById(R.id.EditTextServiceMessage);
        // Text is read before validation so that each check below is a simple length test. A value
        // of only spaces has a nonzero length and passes.
        String name = form.nameField.getText().toString();
        String email = form.emailField.getText().toString();
        String phone = form.phoneField.getText().toString();
        String message = form.messageField.getText().toString();
        // Checks run in the order name, email, phone, message, and only the first empty field
        // produces an alert. With both name and phone empty, the user sees only the blank-name
        // message and nothing is sent.
        if (name.length() == 0) {
            form.showValidationError(R.string.blank_name);
        } else if (email.length() == 0) {
            form.showValidationError(R.string.blank_email);
        } else if (phone.length() == 0) {
            form.showValidationError(R.string.blank_phone);
        } else if (message.length() == 0) {
            form.showValidationError(R.string.blank_question_comment);
        } else {
            // Once all fields are filled, the values are read again and the three contact values
            // are stored in UserPrefs before the request is built. A later opening of the form can
            // then prefill them.
            form.nameField = (EditText) form.findViewById(R.id.EditTextServiceName);
            form.emailField = (EditText) form.findViewById(R.id.EditTextServiceEmail);
            form.phoneField = (EditText) form.findViewById(R.id.EditTextServicePhone);
            form.messageField = (EditText) form.findViewById(R.id.EditTextServiceMessage);
            String userName = form.nameField.getText().toString();
            UserPrefs.setUserName(form.context, userName);
            String userEmail = form.emailField.getText().toString();
            UserPrefs.setEmail(form.context, userEmail);
            String userPhone = form.phoneField.getText().toString();
            UserPrefs.setPhone(form.context, userPhone);
            String userMessage = form.messageField.getText().toString();
            // The base already ends in a query string, so every parameter below is appended with a
            // leading ampersand. The type comes from the dealer profile, and the subtype is fixed
            // to main_email.
            String baseUrl = form.getString(R.string.appcenter) + "/api/send_mail?type=" + form.profile.mailType + "&subtype=main_email";
            String query = "";
            try {
                // URLEncoder turns spaces into plus signs and ampersands into %26. A message such
                // as "A & B" therefore stays inside the message parameter and cannot start a new
                // one. The recipient here is the dealer's main address, not a department address.
                query = "&to=" + URLEncoder.encode(form.profile.mainEmail, "UTF-8");
                query = query + "&subject=" + URLEncoder.encode("Android App Customer Comment (" + form.profile.name + ")", "UTF-8");
                query = query + "&name=" + URLEncoder.encode(userName, "UTF-8");
                query = query + "&phone=" + URLEncoder.encode(userPhone, "UTF-8");
                query = query + "&email=" + URLEncoder.encode(userEmail, "UTF-8");
                query = query + "&message=" + URLEncoder.encode(userMessage, "UTF-8");
                query = query + "&vendor=" + URLEncoder.encode(form.profile.name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // The base and query are joined into the single URL handed to SendMailTask.
            new SendMailTask(form, (byte) 0).execute(new String[]{baseUrl + query});
        }
    }

    // Validates the contact fields, stores them and sends a sales request to the chosen department.
    static void sendSalesRequest(MailingForm form) {
        form.nameField = (EditText) form.findViewById(R.id.EditTextServiceName);
        form.emailField = (EditText) form.findViewById(R.id.EditTextServiceEmail);
        form.phoneField = (EditText) form.findViewById(R.id.EditTextServicePhone);
        form.messageField = (EditText) form.findViewById(R.id.EditTextServiceMessage);
        String name = form.nameField.getText().toString();
        String email = form.emailField.getText().toString();
        String phone = form.phoneField.getText().toString();
        String message = form.messageField.getText().toString();
        // Same blank-field order as the comment request. Only the first empty field is reported
        // and the rest are not checked.
        if (name.length() == 0) {
            form.showValidationError(R.string.blank_name);
        } else if (email.length() == 0) {
            form.showValidationError(R.string.blank_email);
        } else if (phone.length() == 0) {
            form.showValidationError(R.string.blank_phone);
        } else if (message.length() == 0) {
            form.showValidationError(R.string.blank_question_comment);
        } else {
            form.nameField = (EditText) form.findViewById(R.id.EditTextServiceName);
            form.emailField = (EditText) form.findViewById(R.id.EditTextServiceEmail);
            form.phoneField = (EditText) form.findViewById(R.id.EditTextServicePhone);
            form.messageField = (EditText) form.findViewById(R.id.EditTextServiceMessage);
            String userName = form.nameField.getText().toString();
            UserPrefs.setUserName(form.context, userName);
            String userEmail = form.emailField.getText().toString();
            UserPrefs.setEmail(form.context, userEmail);
            String userPhone = form.phoneField.getText().toString();
            UserPrefs.setPhone(form.context, userPhone);
            String userMessage = form.messageField.getText().toString();
            // The type again comes from the profile, so sales and comment requests share a base
            // URL and differ only in recipient and subject.
            String baseUrl = form.getString(R.string.appcenter) + "/api/send_mail?type=" + form.profile.mailType + "&subtype=main_email";
            String query = "";
            try {
                // The recipient is the email of the department stored by DepartmentStore, which is
                // the one onCreate used to pick the Sales layout.
                query = "&to=" + URLEncoder.encode(DepartmentStore.loadChosenDepartment(form.context).email, "UTF-8");
                query = query + "&subject=" + URLEncoder.encode("Android App Sales Request (" + form.profile.name + ")", "UTF-8");
                query = query + "&name=" + URLEncoder.encode(userName, "UTF-8");
                query = query + "&phone=" + URLEncoder.encode(userPhone, "UTF-8");
                query = query + "&email=" + URLEncoder.encode(userEmail, "UTF-8");
                query = query + "&message=" + URLEncoder.encode(userMessage, "UTF-8");
                query = query + "&vendor=" + URLEncoder.encode(form.profile.name, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            new SendMailTask(form, (byte) 0).execute(new String[]{baseUrl + query});
        }
    }

    // Validates the contact and vehicle fields, stores them and sends a service or collision appointment request.
    static void sendServiceRequest(MailingForm form) {
        // Besides the contact fields, the service form also reads the vehicle year, make and model
        // rows that setupServiceLayout prefilled.
        form.nameField = (EditText) form.findViewById(R.id.EditTextServiceName);
        form.emailField = (EditText) form.findViewById(R.id.EditTextServiceEmail);
        form.phoneField = (EditText) form.findViewById(R.id.EditTextServicePhone);
        form.messageField = (EditText) form.findViewById(R.id.EditTextServiceMessage);
        form.yearField = (EditText) form.findViewById(R.id.EditTextServiceYear);
        form.makeField = (EditText) form.findViewById(R.id.EditTextServiceMake);
        form.modelField = (EditText) form.findViewById(R.id.EditTextServiceModel);
        String name = form.nameField.getText().toString();
        String email = form.emailField.getText().toString();
        String phone = form.phoneField.getText().toString();
        String message = form.messageField.getText().toString();
        String year = form.yearField.getText().toString();
        String make = form.makeField.getText().toString();
        String model = form.modelField.getText().toString();
        if (name.length() == 0) {
            form.showValidationError(R.string.blank_name);
        } else if (email.length() == 0) {
            form.showValidationError(R.string.blank_email);
        } else if (phone.length() == 0) {
            form.showValidationError(R.string.blank_phone);
        } else if (message.length() == 0) {
            form.showValidationError(R.string.blank_question_comment);
        } else if (year.length() == 0) {
            form.showValidationError(R.string.blank_year);
        } else if (make.length() == 0) {
            form.showValidationError(R.string.blank_make);
        } else if (model.length() == 0) {
            form.showValidationError(R.string.blank_model);
        } else {
            form.nameField = (EditText) form.findViewById(R.id.EditTextServiceName);
            form.emailField = (EditText) form.findViewById(R.id.EditTextServiceEmail);
            form.phoneField = (EditText) form.findViewById(R.id.EditTextServicePhone);
            form.messageField = (EditText) form.findViewById(R.id.EditTextServiceMessage);
            form.yearField = (EditText) form.findViewById(R.id.EditTextServiceYear);
            form.makeField = (EditText) form.findViewById(R.id.EditTextServiceMake);
            form.modelField = (EditText) form.findViewById(R.id.EditTextServiceModel);
            String userName = form.nameField.getText().toString();
            UserPrefs.setUserName(form.context, userName);
            String userEmail = form.emailField.getText().toString();
            UserPrefs.setEmail(form.context, userEmail);
            String userPhone = form.phoneField.getText().toString();
            UserPrefs.setPhone(form.context, userPhone);
            // The message box is sent as servicetype, because setupServiceLayout relabels that row
            // as service type or comments.
            String serviceType = form.messageField.getText().toString();
            String vehicleYear = form.yearField.getText().toString();
            // The vehicle values are saved as well, so setupServiceLayout can prefill them on the
            // next appointment request.
            UserPrefs.setYear(form.context, vehicleYear);
            String vehicleMake = form.makeField.getText().toString();
            UserPrefs.setMake(form.context, vehicleMake);
            String vehicleModel = form.modelField.getText().toString();
            UserPrefs.setModel(form.context, vehicleModel);
            // The date is built as month/day/year with no zero padding. Month 3 and day 7 give
            // "3/7/" followed by the year.
            String date = String.valueOf(selectedMonth) + "/" + String.valueOf(selectedDay) + "/" + String.valueOf(selectedYear);
            int displayHour;
            String amPm;
            // Converts the 24-hour selectedHour to a 12-hour clock. Hour 13 gives 1 PM, hour 12
            // stays 12 PM, hour 0 becomes 12 AM, and hour 9 stays 9 AM.
            if (selectedHour > 12) {
                displayHour = selectedHour - 12;
                amPm = "PM";
            } else if (selectedHour == 12) {
                displayHour = selectedHour;
                amPm = "PM";
            } else if (selectedHour == 0) {
                displayHour = 12;
                amPm = "AM";
            } else {
                displayHour = selectedHour;
                amPm = "AM";
            }
            // Minutes below 10 get a leading zero. Minute 5 becomes "05", so hour 14 with minute 5
            // reads "2:05 PM".
            String minutes = selectedMinute < 10 ? "0" + String.valueOf(selectedMinute) : String.valueOf(selectedMinute);
            String time = String.valueOf(displayHour) + ":" + minutes + " " + amPm;
            // Unlike the comment and sales requests, the type is fixed to html rather than taken
            // from the profile.
            String baseUrl = form.getString(R.string.appcenter) + "/api/send_mail?type=html";
            // The department name is compared case-insensitively. "Collision" or "COLLISION"
            // selects collision_email, and any other name, including "Service", selects
            // service_email.
            String requestUrl = DepartmentStore.loadChosenDepartment(form.context).name.equalsIgnoreCase("collision")
                    ? baseUrl + "&subtype=collision_email" : baseUrl + "&subtype=service_email";
            String query = "";
            try {
                query = "&to=" + URLEncoder.encode(DepartmentStore.loadChosenDepartment(form.context).email, "UTF-8");
                // The subject uses the same collision test as the subtype, so subject and subtype
                // always agree for one request.
                if (DepartmentStore.loadChosenDepartment(form.context).name.equalsIgnoreCase("collision")) {
                    query = query + "&subject="
                            + URLEncoder.encode("Android App Collision Center Request (" + form.profile.name + ")", "UTF-8");
                } else {
                    query = query + "&subject="
                            + URLEncoder.encode("Android App Service Request (" + form.profile.name + ")", "UTF-8");
                }
                query = query + "&name=" + URLEncoder.encode(userName, "UTF-8");
                query = query + "&phone=" + URLEncoder.encode(userPhone, "UTF-8");
                query = query + "&email=" + URLEncoder.encode(userEmail, "UTF-8");
                query = query + "&servicetype=" + URLEncoder.encode(serviceType, "UTF-8");
                // A month of 0, which onCreate sets on a fresh launch, sends the text "Not
                // Entered" even if an hour and minute are set. Any other month sends the formatted
                // date and time, such as "3/7/" plus the year, then " 2:05 PM".
                if (selectedMonth == 0) {
                    query = query + "&datetime=" + URLEncoder.encode("Not Entered", "UTF-8");
                } else {
                    query = query + "&datetime=" + URLEncoder.encode(date + " " + time, "UTF-8");
                }
                query = query + "&vyear=" + URLEncoder.encode(vehicleYear, "UTF-8");
                query = query + "&vmake=" + URLEncoder.encode(vehicleMake, "UTF-8");
                query = query + "&vmodel=" + URLEncoder.encode(vehicleModel, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            new SendMailTask(form, (byte) 0).execute(new String[]{requestUrl + query});
        }
    }

    // Validates the contact fields, stores them and sends a parts request to the chosen department.
    static void sendPartsRequest(MailingForm form) {
        // The parts form adds the part number field to the four contact fields.
        form.nameField = (EditText) form.findViewById(R.id.EditTextServiceName);
        form.emailField = (EditText) form.findViewById(R.id.EditTextServiceEmail);
        form.phoneField = (EditText) form.findViewById(R.id.EditTextServicePhone);
        form.messageField = (EditText) form.findViewById(R.id.EditTextServiceMessage);
        form.partsMessageField = (EditText) form.findViewById(R.id.EditTextPartsMessage);
        String name = form.nameField.getText().toString();
        String email = form.emailField.getText().toString();
        String phone = form.phoneField.getText().toString();
        String message = form.messageField.getText().toString();
        // Only the four contact fields are required. An empty part number passes and is sent as an
        // empty partnumber parameter.
        if (name.length() == 0) {
            form.showValidationError(R.string.blank_name);
        } else if (email.length() == 0) {
            form.showValidationError(R.string.blank_email);
        } else if (phone.length() == 0) {
            form.showValidationError(R.string.blank_phone);
        } else if (message.length() == 0) {
            form.showValidationError(R.string.blank_question_comment);
        } else {
            form.nameField = (EditText) form.findViewById(R.id.EditTextServiceName);
            form.emailField = (EditText) form.findViewById(R.id.EditTextServiceEmail);
            form.phoneField = (EditText) form.findViewById(R.id.EditTextServicePhone);
            form.messageField = (EditText) form.findViewById(R.id.EditTextServiceMessage);
            form.partsMessageField = (EditText) form.findViewById(R.id.EditTextPartsMessage);
            String userName = form.nameField.getText().toString();
            UserPrefs.setUserName(form.context, userName);
            String userEmail = form.emailField.getText().toString();
            UserPrefs.setEmail(form.context, userEmail);
            String userPhone = form.phoneField.getText().toString();
            UserPrefs.setPhone(form.context, userPhone);
            String userMessage = form.messageField.getText().toString();
            String partNumber = form.partsMessageField.getText().toString();
            // The parts request uses a fixed html type and parts_email subtype. It carries a
            // partnumber parameter instead of the vendor name.
            String baseUrl = form.getString(R.string.appcenter) + "/api/send_mail?type=html&subtype=parts_email";
            String query = "";
            try {
                // The recipient is the chosen department's email, as for sales and service
                // requests.
                query = "&to=" + URLEncoder.encode(DepartmentStore.loadChosenDepartment(form.context).email, "UTF-8");
                query = query + "&subject=" + URLEncoder.encode("Android App Part Request (" + form.profile.name + ")", "UTF-8");
                query = query + "&name=" + URLEncoder.encode(userName, "UTF-8");
                query = query + "&phone=" + URLEncoder.encode(userPhone, "UTF-8");
                query = query + "&email=" + URLEncoder.encode(userEmail, "UTF-8");
                query = query + "&message=" + URLEncoder.encode(userMessage, "UTF-8");
                query = query + "&partnumber=" + URLEncoder.encode(partNumber, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            new SendMailTask(form, (byte) 0).execute(new String[]{baseUrl + query});
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Stored so the static send methods and UserPrefs calls can use the activity as a Context.
        this.context = this;
        // On a fresh launch, the shared month is cleared so an earlier appointment date is not
        // reused. When the activity is recreated from saved state, the static date and time values
        // are kept.
        if (savedInstanceState == null) {
            selectedMonth = 0;
        }
        // The dealer profile is loaded before any theming, because every background resource name
        // below is built from its themeSuffix.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.profile = DealerHelper.getSelectedDealer(this);
        // Android requires window features to be requested before setContentView, so this call
        // must stay ahead of the layout inflation or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.lite_mailing_form);
        ((LinearLayout) findViewById(R.id.linearLayoutMailingFormBg)).setBackground(new BitmapDrawable(getResources(), ResourceIdMap.loadBackgroundBitmap(this)));
        ((RelativeLayout) findViewById(R.id.lName)).setBackgroundResource(ResourceIdMap.getResourceId(this, "custom_cell_bg_blue_" + this.profile.themeSuffix));
        ((RelativeLayout) findViewById(R.id.RelativeLayoutServicePhone)).setBackgroundResource(ResourceIdMap.getResourceId(this, "custom_cell_bg_grey_" + this.profile.themeSuffix));
        ((RelativeLayout) findViewById(R.id.RelativeLayoutServiceComments)).setBackgroundResource(ResourceIdMap.getResourceId(this, "custom_cell_bg_blue_" + this.profile.themeSuffix));
        ((TableLayout) findViewById(R.id.TableLayoutServiceVehicle)).setBackgroundResource(ResourceIdMap.getResourceId(this, "custom_cell_bg_grey_" + this.profile.themeSuffix));
        ((LinearLayout) findViewById(R.id.LinearLayoutServicePart)).setBackgroundResource(ResourceIdMap.getResourceId(this, "custom_cell_bg_blue_" + this.profile.themeSuffix));
        // This row holds the appointment date and time, and tapping it is handed to
        // MailingFormDateListener.
        RelativeLayout dateTimePickerLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutDateTimePicker);
        ((Button) findViewById(R.id.cancel_btn)).setOnClickListener(new MailingFormCloseListener(this));
        ((Button) findViewById(R.id.dialog_btn)).setOnClickListener(new MailingFormSendListener(this));
        // The close, send and date listeners are each given this activity rather than a view, so
        // they can reach its fields and methods.
        dateTimePickerLayout.setOnClickListener(new MailingFormDateListener(this));
        // Any stored index other than 9999 moves on to the department-specific layouts. An index
        // of 9999, or a department name that matches none of the four checks, falls through to the
        // generic layout at the end.
        if (DepartmentStore.loadChosenIndex(this.context) != 9999) {
            // The department is reloaded for each name test, and names are compared
            // case-insensitively.
            if (DepartmentStore.loadChosenDepartment(this.context).name.equalsIgnoreCase("Sales")) {
                TableLayout vehicleInfoLayout = (TableLayout) findViewById(R.id.TableLayoutServiceVehicle);
                LinearLayout partsLayout = (LinearLayout) findViewById(R.id.LinearLayoutServicePart);
                RelativeLayout datePickerLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutDateTimePicker);
                RelativeLayout commentsLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutServiceComments);
                this.messageField = (EditText) findViewById(R.id.EditTextServiceMessage);
                this.nameField = (EditText) findViewById(R.id.EditTextServiceName);
                this.emailField = (EditText) findViewById(R.id.EditTextServiceEmail);
                this.phoneField = (EditText) findViewById(R.id.EditTextServicePhone);
                // The vehicle and comments rows swap their blue and grey backgrounds in the Sales
                // layout.
                vehicleInfoLayout.setBackgroundResource(ResourceIdMap.getResourceId(this, "custom_cell_bg_blue_" + this.profile.themeSuffix));
                commentsLayout.setBackgroundResource(ResourceIdMap.getResourceId(this, "custom_cell_bg_grey_" + this.profile.themeSuffix));
                // The sales message gets a prompt asking what the customer wants to know more
                // about.
                this.messageField.setHint("I would like more info about...");
                // Only the parts and date rows are hidden here, so the vehicle table stays visible
                // in the Sales form.
                partsLayout.setVisibility(View.GONE);
                datePickerLayout.setVisibility(View.GONE);
                // Contact fields are prefilled from the values the send methods saved last time.
                this.nameField.setText(UserPrefs.getUserName(this.context));
                this.emailField.setText(UserPrefs.getEmail(this.context));
                this.phoneField.setText(UserPrefs.getPhone(this.context));
                // Returning here skips the generic layout at the end of onCreate, which would
                // otherwise hide the vehicle table again.
                return;
            }
            // Service and Collision share the appointment layout. sendServiceRequest tells them
            // apart later by department name.
            if (DepartmentStore.loadChosenDepartment(this.context).name.equalsIgnoreCase("Service")) {
                setupServiceLayout();
                return;
            }
            // The Parts layout shows the part number row and hides the date and vehicle rows.
            // Unlike the other branches, it does not prefill name, email or phone.
            if (DepartmentStore.loadChosenDepartment(this.context).name.equalsIgnoreCase("Parts")) {
                RelativeLayout dateLayout = (RelativeLayout) findViewById(R.id.RelativeLayoutDateTimePicker);
                TableLayout vehicleInfo = (TableLayout) findViewById(R.id.TableLayoutServiceVehicle);
                LinearLayout partsLayout2 = (LinearLayout) findViewById(R.id.LinearLayoutServicePart);
                this.messageField = (EditText) findViewById(R.id.EditTextServiceMessage);
                this.partsMessageField = (EditText) findViewById(R.id.EditTextPartsMessage);
                // Only the part row is switched to grey, so it contrasts with the blue comments
                // row above it.
                partsLayout2.setBackgroundResource(ResourceIdMap.getResourceId(this, "custom_cell_bg_grey_" + this.profile.themeSuffix));
                this.messageField.setHint("ie. I need this part...");
                this.partsMessageField.setHint("ie. part #1234567");
                dateLayout.setVisibility(View.GONE);
                vehicleInfo.setVisibility(View.GONE);
                return;
            }
            // Collision uses the same appointment layout as Service.
            if (DepartmentStore.loadChosenDepartment(this.context).name.equalsIgnoreCase("Collision")) {
                setupServiceLayout();
                return;
            }
        }
        // This is the generic comment form, used for index 9999 or an unmatched department name.
        // It hides the vehicle, parts and date rows and prefills the contact fields.
        TableLayout vehicleInfoTable = (TableLayout) findViewById(R.id.TableLayoutServiceVehicle);
        LinearLayout partsHolder = (LinearLayout) findViewById(R.id.LinearLayoutServicePart);
        RelativeLayout dateHolder = (RelativeLayout) findViewById(R.id.RelativeLayoutDateTimePicker);
        vehicleInfoTable.setVisibility(View.GONE);
        partsHolder.setVisibility(View.GONE);
        dateHolder.setVisibility(View.GONE);
        this.nameField = (EditText) findViewById(R.id.EditTextServiceName);
        this.emailField = (EditText) findViewById(R.id.EditTextServiceEmail);
        this.phoneField = (EditText) findViewById(R.id.EditTextServicePhone);
        this.nameField.setText(UserPrefs.getUserName(this.context));
        this.emailField.setText(UserPrefs.getEmail(this.context));
        this.phoneField.setText(UserPrefs.getPhone(this.context));
    }

    /**
     * Turns the form into an appointment request: it relabels the header and comments row, hides
     * the parts row and the comments icon, and recolors rows. It prefills all six contact and
     * vehicle fields from UserPrefs, which sendServiceRequest writes back after a successful
     * validation.
     */
    private void setupServiceLayout() {
        TextView mailingFormHeader = (TextView) findViewById(R.id.TextViewMailingFormHeader);
        LinearLayout partsHolder = (LinearLayout) findViewById(R.id.LinearLayoutServicePart);
        RelativeLayout dateHolder = (RelativeLayout) findViewById(R.id.RelativeLayoutDateTimePicker);
        ImageView commentsIcon = (ImageView) findViewById(R.id.ImageViewServiceComments);
        TableLayout vehicleInfoHolder = (TableLayout) findViewById(R.id.TableLayoutServiceVehicle);
        RelativeLayout commentsHolder = (RelativeLayout) findViewById(R.id.RelativeLayoutServiceComments);
        ((TextView) findViewById(R.id.TextViewServiceServiceTitle)).setText("Service Type or Comments");
        // The vehicle, comments and date rows are recolored blue, grey and blue so the visible
        // rows alternate.
        vehicleInfoHolder.setBackgroundResource(ResourceIdMap.getResourceId(this, "custom_cell_bg_blue_" + this.profile.themeSuffix));
        commentsHolder.setBackgroundResource(ResourceIdMap.getResourceId(this, "custom_cell_bg_grey_" + this.profile.themeSuffix));
        dateHolder.setBackgroundResource(ResourceIdMap.getResourceId(this, "custom_cell_bg_blue_" + this.profile.themeSuffix));
        // The comments icon is hidden while the header changes to an appointment title.
        commentsIcon.setVisibility(View.GONE);
        mailingFormHeader.setText("Schedule Appt");
        partsHolder.setVisibility(View.GONE);
        // These six fields are the ones sendServiceRequest later reads and saves, so the prefill
        // and the save use the same UserPrefs keys.
        this.nameField = (EditText) findViewById(R.id.EditTextServiceName);
        this.emailField = (EditText) findViewById(R.id.EditTextServiceEmail);
        this.phoneField = (EditText) findViewById(R.id.EditTextServicePhone);
        this.yearField = (EditText) findViewById(R.id.EditTextServiceYear);
        this.makeField = (EditText) findViewById(R.id.EditTextServiceMake);
        this.modelField = (EditText) findViewById(R.id.EditTextServiceModel);
        this.nameField.setText(UserPrefs.getUserName(this.context));
        this.emailField.setText(UserPrefs.getEmail(this.context));
        this.phoneField.setText(UserPrefs.getPhone(this.context));
        this.yearField.setText(UserPrefs.getYear(this.context));
        this.makeField.setText(UserPrefs.getMake(this.context));
        this.modelField.setText(UserPrefs.getModel(this.context));
    }

    /**
     * Every blank-field alert uses the same blank_field1 title, and the resource passed in names
     * the field that is missing. The alert is shown through AlertHelper using the stored context.
     */
    final void showValidationError(int resId) {
        String message = getString(resId);
        String title = getString(R.string.blank_field1);
        AlertHelper.showAlert(this.context, title, message);
    }
}
