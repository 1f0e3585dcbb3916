/*
 * Drives the contact-us drawer: a ListView showing either the dealer's main entries or those of
 * one chosen department, a background ImageView, and an action for each entry. Choosing the main
 * row or a department row swaps in a new DepartmentMenuAdapter and reloads the background from
 * app-private PNG files that BackgroundImageTask and DeptImageTask download. Other rows start
 * activities, the dialer, a maps confirmation dialog or a fragment. The package-private fields
 * context, dealer, deptInfo and mainDept are shared with those tasks and the dialog listeners, and
 * mainDept decides whether actions use dealer or chosen-department data.
 */
package com.pelrotra.dealerapp.pro.logic;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.lite.dealerappWebView;
import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.DepartmentStore;
import com.pelrotra.dealerapp.pro.logic.adapters.DepartmentMenuAdapter;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.util.AlertHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;
import com.pelrotra.dealerapp.pro.logic.util.BitmapUtils;
import com.pelrotra.dealerapp.pro.logic.util.SessionManager;
import com.pelrotra.dealerapp.pro.ui.HoursActivity;
import com.pelrotra.dealerapp.pro.ui.IdentityActivity;
import com.pelrotra.dealerapp.pro.ui.MailActivity;
import com.pelrotra.dealerapp.pro.ui.RoadsideAssistanceActivity;
import com.pelrotra.dealerapp.pro.ui.PushMessageFragment;
import com.pelrotra.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;

import java.io.File;

public final class ContactUsMenu {

    /**
     * Cast to Activity for the phone check and to SherlockFragmentActivity for the postboard, so
     * those actions need such an activity; a failed postboard cast is caught and logged.
     */
    Context context;
    DealerSettings dealer;

    DepartmentStore deptInfo;

    /**
     * True while the list shows the main entries. It chooses dealer versus chosen-department data
     * in actions, dialogs and message screens, and gates the main image refresh.
     */
    boolean mainDept;

    private DrawerLayout drawerLayout;

    private LinearLayout drawerContent;
    private ImageView backgroundImage;
    private DepartmentMenuAdapter menuAdapter;
    /**
     * Key last passed to setCurrentKey, starting at "main"; it is used only to skip repeated calls
     * with the same key.
     */
    private String currentKey;
    private final String mainKey = "main";
    private final String inventoryKey = "inventory";
    private ListView deptList;

    public ContactUsMenu(Context context, ImageView backgroundImage,
                         ListView deptList,
                         DrawerLayout drawerLayout,
                         LinearLayout drawerContent) {

        this.context = context;
        this.backgroundImage = backgroundImage;
        this.deptList = deptList;
        this.drawerLayout = drawerLayout;
        this.drawerContent = drawerContent;
        // Both context and dealer are assigned before the task starts because its worker thread
        // reads them.
        dealer = DealerHelper.getSelectedDealer(this.context);
        mainDept = true;
        currentKey = mainKey;

        //Load the background image for contact us panels
        final BackgroundImageTask backgroundImageTask = new BackgroundImageTask(this);
        // Started before deptInfo and the adapter exist. The task reads only context, dealer and
        // density, and its result is applied later on the UI thread.
        backgroundImageTask.execute();

        deptInfo = new DepartmentStore(this.context);
        // The true flag builds the adapter in main mode; selectItem swaps in a false (department)
        // adapter when a department row is chosen.
        menuAdapter = new DepartmentMenuAdapter(this.context, deptInfo, true);
        this.deptList.setAdapter(menuAdapter);
        this.deptList.setOnItemClickListener(new ContactUsItemClickListener(this));


    }

    /**
     * Handles the selection of departments and items in lists
     * @param position
     * @param animate Flag for whether to animate the change in content
     */
    void selectItem(int position, boolean animate) {

        // Rows fall into three kinds: a department row enters that department, the main row
        // returns to the dealer view, and every other row is an action looked up by its title.
        if(menuAdapter.isDepartmentEntry(position)) {
            mainDept = false;
            deptInfo.setChosenDepartment(menuAdapter.departmentIndex(position));
            menuAdapter = new DepartmentMenuAdapter(context, deptInfo, false);
            deptList.setAdapter(menuAdapter);
            if(animate) {
                Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_anim);
                deptList.startAnimation(fadeInAnimation);
            }
            // Clears the old image at once so the previous background is not shown while the new
            // one loads or downloads.
            backgroundImage.setImageResource(0);
            // DeptImageTask writes the same name; for example, dealer 12 and department 3 give
            // bgLoc12Dept3.png. If the file exists it is shown directly; otherwise the task
            // downloads it and calls loadDeptImage when done.
            String backgroundFileName = "bgLoc" + DealerHelper.getSelectedDealer(context).id + "Dept" + deptInfo.getDepartmentId() + ".png";
            File backgroundFile = context.getFileStreamPath(backgroundFileName);
            boolean flag;

            if(backgroundFile.exists()) {
                Log.d("TEST", "File Exists");
                flag = true;
            } else {
                Log.d("TEST", "File doesn't exist");
                flag = false;
            }
            if(flag)
                loadDeptImage();
            else {
                DeptImageTask deptImageTask = new DeptImageTask(this);
                deptImageTask.execute();
            }
        } else if(menuAdapter.isMainEntry(position)) {
            mainDept = true;
            menuAdapter = new DepartmentMenuAdapter(context, deptInfo, true);
            deptList.setAdapter(menuAdapter);
            if(animate) {
                Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_anim);
                deptList.startAnimation(fadeInAnimation);
            }

            backgroundImage.setImageResource(0);
            loadMainImage();
        } else {
            // Action titles are offset by one from adapter positions, so position 4 reads
            // titles[3].
            position--;
            String[] aboutUsPages = menuAdapter.getTitles();
            if(aboutUsPages[position].equals("roadside")) {

                AnalyticsHelper.sendEventToTrackers(context, "contact_us", "ui_button_press", "roadsideButton");


                // Open the roadside assistance webpage
                try {
                    Intent roadsideIntent = new Intent(context, RoadsideAssistanceActivity.class);
                    context.startActivity(roadsideIntent);
                } catch (Exception ex) {
                    Log.e("AboutUsScrollWheel", "Failed to load roadside assistance", ex);
                }
            } else if(aboutUsPages[position].equals("phone")) {

                // Open the phone dialer
                if(AppUtils.hasFeature((Activity)context, PackageManager.FEATURE_TELEPHONY)) {

                    String phoneNumber;
                    String eventLabel;
                    // The number comes from the dealer on the main view and from the chosen
                    // department otherwise.
                    if(mainDept) {
                        phoneNumber = dealer.mainPhone;
                        eventLabel = dealer.name + " - Phone Dialed - From Contact Us";
                        Log.d("TEST", dealer.name + " - Phone Dialed - From Contact Us");
                    } else {
                        phoneNumber = deptInfo.getChosenDepartment().phone;
                        eventLabel = dealer.name + " - Phone Dialed - " + deptInfo.getChosenDepartment().name;
                        Log.d("TEST", dealer.name + " - Phone Dialed - " + deptInfo.getChosenDepartment().name);
                    }

                    //Call the helper class
                    AlertHelper.dialPhone(context, phoneNumber);

                    AnalyticsHelper.sendEventToTrackers(context, "contact_us", "ui_button_press", "callPhoneButton");
                } else {
                    // Devices without telephony get a toast instead of the dialer.
                    Toast.makeText(context, context.getString(R.string.noPhoneMessage), Toast.LENGTH_LONG).show();
                }
            } else if(aboutUsPages[position].equals("directions")) {
                // Asks for confirmation before handing off to a maps app. DirectionsDialogListener
                // picks the dealer or department address from mainDept, and the analytics event is
                // sent when the dialog opens, whatever the answer.
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setCancelable(true);

                alert.setTitle("Are you sure you want to leave this application?");
                alert.setPositiveButton("Yes", new DirectionsDialogListener(this));
                alert.setNegativeButton("No", new DismissDialogListener(this));
                AlertDialog alertDialog = alert.create();
                alertDialog.show();
                AnalyticsHelper.sendEventToTrackers(context, "contact_us", "ui_button_press", "directionsButton");
            } else if(aboutUsPages[position].equals("email")) {
                startMessageActivity("feedback", aboutUsPages[position]);
                AnalyticsHelper.sendEventToTrackers(context, "contact_us", "ui_button_press", "feedBackButton");
            } else if(aboutUsPages[position].equals("website")) {

                // Open the webpage in the internal browser
                try {
                    String url;
                    if(mainDept)
                        url = dealer.websiteUrl;
                    else
                        url = deptInfo.getChosenDepartment().websiteUrl;

                    Intent browserIntent = new Intent(context, dealerappWebView.class);
                    browserIntent.putExtra("url", url);
                    context.startActivity(browserIntent);
                } catch (Exception ex) {
                    Log.e("AboutUsScrollWheel", "Failed to open website", ex);
                }
                AnalyticsHelper.sendEventToTrackers(context, "contact_us", "ui_button_press", "websiteButton");
            }

            // Open up the Postboard
            else if(aboutUsPages[position].equals("postboard")) {

                try {
                    Fragment fragment = new PushMessageFragment();

                    //Insert fragment by replacing any existing fragment
                    FragmentManager fragmentManager = ((SherlockFragmentActivity)context).getSupportFragmentManager();
                    // Replaces whatever fragment is in content_frame, then closes the drawer so
                    // the postboard is visible.
                    fragmentManager.beginTransaction()
                            .replace(R.id.content_frame, fragment).commit();

                    drawerLayout.closeDrawer(drawerContent);
                } catch (Exception ex) {
                    Log.e("AboutUsScrollWheel", "Failed to load postboard",ex);
                }
            }

            // Open up part order screen
            else if(aboutUsPages[position].equals("order")) {
                startMessageActivity("order_part", aboutUsPages[position]);
                AnalyticsHelper.sendEventToTrackers(context, "contact_us", "ui_button_press", "orderPartButton");
            }

            // Open up simple quote screen
            else if(aboutUsPages[position].equals("quote")) {
                // Quote requests work only from a department view; on the main view this row does
                // nothing.
                if(!mainDept) {
                    startMessageActivity("simple_quote", aboutUsPages[position]);
                    AnalyticsHelper.sendEventToTrackers(context, "contact_us", "ui_button_press", "quoteButton");
                }
            }

            //Launch schedule service
            else if(aboutUsPages[position].equals("schedule")) {
                String eventLabel;
                eventLabel = "Schedule Service Button Pressed";
                AnalyticsHelper.sendEventToTrackers(context, "contact_us", "ui_button_press", "scheduleServiceButton");

                SessionManager session = new SessionManager(context);

                // A user who is not logged in is sent to login, and nothing else happens here.
                if(session.isLoggedIn()) {
                    String scheduleUrl = deptInfo.getChosenDepartment().url;
                    // A URL longer than one character opens externally with ACTION_VIEW; a null,
                    // empty or one-character value falls back to the in-app guide.
                    if(scheduleUrl!=null && scheduleUrl.length()>1) {
                        Intent i = new Intent(Intent.ACTION_VIEW);
                        i.setData(Uri.parse(scheduleUrl));
                        context.startActivity(i);
                    } else {
                        //open app activity
                        Intent scheduleServiceGuide = new Intent(context, ScheduleServiceGuideStep1.class);
                        context.startActivity(scheduleServiceGuide);
                    }
                } else {
                    //If not logged in, redirect user to the login page
                    session.startLogin(true);
                }
            }

            // Open up schedule estimate screen
            else if(aboutUsPages[position].equals("estimate")) {
                startMessageActivity("schedule_estimate", aboutUsPages[position]);
                AnalyticsHelper.sendEventToTrackers(context, "contact_us", "ui_button_press", "estimateButton");
            }

            // Open up hours screen
            else if(aboutUsPages[position].equals("hours")) {
                AnalyticsHelper.sendEventToTrackers(context, "contact_us", "ui_button_press", "hoursButton");

                Intent hoursIntent = new Intent(context, HoursActivity.class);
                // The department subtitle is passed as the hours text.
                hoursIntent.putExtra("hours", deptInfo.getDepartmentSubtitle());
                hoursIntent.putExtra("title", deptInfo.getDepartmentTitle());
                hoursIntent.putExtra("deptId", deptInfo.getDepartmentId());
                context.startActivity(hoursIntent);
            }
        }
    }

	/**
	 * Decodes the cached department PNG, sampled toward 300 dp converted to pixels for this
	 * screen, then fades it in. It is called directly when the file exists, or from
	 * DeptImageTask.onPostExecute after a download.
	 */
	final void loadDeptImage() {
        String backgroundFileName = "bgLoc" + DealerHelper.getSelectedDealer(context).id + "Dept" + deptInfo.getDepartmentId() + ".png";
        File backgroundFile = context.getFileStreamPath(backgroundFileName);
        Bitmap decodedFile = BitmapUtils.decodeSampledFile(backgroundFile, AppUtils.dpToPx(300, context));

        Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_anim);
        backgroundImage.startAnimation(fadeInAnimation);
        backgroundImage.setImageBitmap(decodedFile);
    }

	final void loadMainImage() {
        String fileName = "bgLoc" + DealerHelper.getSelectedDealer(context).id + ".png";
        // createFromPath gives null when the file is missing or cannot be decoded, which leaves
        // the view empty. This method is called on main-row selection and by BackgroundImageTask
        // once its download finishes.
        Drawable menuBackgroundImage = Drawable.createFromPath(context.getFileStreamPath(fileName).toString());
        Animation fadeInAnimation = AnimationUtils.loadAnimation(context, R.anim.fade_in_anim);
        backgroundImage.startAnimation(fadeInAnimation);
        backgroundImage.setImageDrawable(menuBackgroundImage);
    }

    private void startMessageActivity(String typeOfMessage, String actionBarTitle) {
        try {
            Intent mailIntent;
            // An empty first name routes to IdentityActivity instead of MailActivity. Both targets
            // get the same extras: message type, title, and whether the main view is active.
            if(UserPrefs.getFirstName(context).equalsIgnoreCase("")) {
                mailIntent = new Intent(context, IdentityActivity.class);
            } else {
                mailIntent = new Intent(context, MailActivity.class);
            }
            mailIntent.putExtra("typeOfMessage", typeOfMessage);
            mailIntent.putExtra("actionBarTitle", actionBarTitle);

            if(mainDept) {
                mailIntent.putExtra("isMainDept", true);
            } else {
                mailIntent.putExtra("isMainDept", false);
            }

            context.startActivity(mailIntent);
        } catch (Exception ex) {
            Log.e("AboutUsScrollWheel", "Failed to send email", ex);
        }
    }

    /**
     * Read on each call, including from BackgroundImageTask's worker thread, to pick image sizes.
     */
    final int getDensityDpi() {
        final DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.densityDpi;
    }

    /**
     * Acts only on a new key. For "inventory" it opens the "sales" department, or else
     * "used_sales", or else falls back to main; any other key also goes to main. For example,
     * "inventory" with only used_sales present selects that department without animation.
     */
    public final void setCurrentKey(String key) {
        if (!currentKey.equals(key)) {
            currentKey = key;
            if(currentKey.equals(inventoryKey) && menuAdapter.hasDepartment("sales")) {
                selectItem(menuAdapter.positionOf("sales"), false);
            } else if(currentKey.equals(inventoryKey) && menuAdapter.hasDepartment("used_sales")) {
                selectItem(menuAdapter.positionOf("used_sales"), false);
            } else {
                int position = menuAdapter.positionOf(mainKey);
                selectItem(position, false);
            }
        }
    }

}
