/*
 * Builds a scrolling icon menu of contact actions, either for the dealer as a whole or for one
 * chosen department, and carries out the action of a tapped icon. The constructor loads the
 * dealer, and also the department when this is not the main menu. It then fills the parallel
 * labels and descriptions arrays from resources and derives one icon per label. Listeners in this
 * package read those arrays and the contact data straight from the fields, so labels, descriptions
 * and icons must stay index-aligned. Actions cover dialling, directions, mail forms, web pages,
 * the postboard tab and service scheduling.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.widget.Gallery;
import android.widget.TextView;
import android.widget.Toast;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.lite.dealerappWebView;
import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.DepartmentStore;
import com.pelrotra.dealerapp.pro.logic.adapters.ImageGalleryAdapter;
import com.pelrotra.dealerapp.pro.logic.models.Department;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.util.AlertHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;
import com.pelrotra.dealerapp.pro.logic.util.SessionManager;
import com.pelrotra.dealerapp.pro.ui.serviceguide.ScheduleServiceGuideStep1;

public final class ContactUsMenu
{
  /**
   * Action keys, one per gallery position; both onMenuItemClick and the icon mapping match on
   * these exact strings.
   */
  String[] labels;
  /**
   * Texts shown under the gallery and passed as mail-form titles, indexed like labels.
   */
  String[] descriptions;
  final String ContactUsMenu = "Contact Us";
  Activity activity;
  Context context;
  Gallery gallery;
  TextView descriptionView;
  /**
   * True for the dealer-wide menu; then deptInfo is never loaded, and contactInfo supplies the
   * phone, website and address.
   */
  Boolean mainDept;
  Department deptInfo;
  DealerSettings contactInfo;

  /**
   * Dispatches on the label at the tapped position; a label that matches no branch does nothing.
   */
  static void onMenuItemClick(ContactUsMenu menu, int position)
  {
    if (menu.labels[position].equals("roadside"))
    {
      try
      {
        Intent intent = new Intent(menu.context, RoadsideAssistanceActivity.class);
        menu.context.startActivity(intent);
      }
      catch (Exception e)
      {
        Log.e("AboutUsScrollWheel", "Failed to load roadside assistance", e);
      }
    }
    else if (menu.labels[position].equals("phone"))
    {
      // Devices without telephony get a toast instead of a dial attempt.
      if (AppUtils.hasFeature(menu.activity, "android.hardware.telephony"))
      {
        String[] dialedLabel = new String[1];
        String phoneNumber;
        if (menu.mainDept.booleanValue())
        {
          // The main menu dials the dealer's main phone; a department menu dials that department's
          // own number.
          phoneNumber = menu.contactInfo.mainPhone;
          dialedLabel[0] = (menu.contactInfo.name + " - Phone Dialed - From Contact Us");
          Log.d("TEST", menu.contactInfo.name + " - Phone Dialed - From Contact Us");
        }
        else
        {
          phoneNumber = menu.deptInfo.phone;
          dialedLabel[0] = (menu.contactInfo.name + " - Phone Dialed - " + menu.deptInfo.name);
          Log.d("TEST", menu.contactInfo.name + " - Phone Dialed - " + menu.deptInfo.name);
        }
        AlertHelper.dialNumber(menu.context, phoneNumber);
      }
      else
      {
        Toast.makeText(menu.context, menu.context.getString(R.string.noPhoneMessage), Toast.LENGTH_LONG).show();
      }
    }
    else if (menu.labels[position].equals("directions"))
    {
      // Directions leave the app, so the user confirms first: Yes runs DirectionsConfirmListener
      // and No just dismisses the dialog.
      AlertDialog.Builder builder = new AlertDialog.Builder(menu.context);
      builder.setCancelable(true);
      builder.setTitle("Are you sure you want to leave this application?");
      builder.setPositiveButton("Yes", new DirectionsConfirmListener(menu));
      builder.setNegativeButton("No", new DismissDialogListener2(menu));
      builder.create().show();
    }
    else if (menu.labels[position].equals("email"))
    {
      menu.openMailForm("feedback", menu.descriptions[position]);
    }
    else if (menu.labels[position].equals("website"))
    {
      try
      {
        // Same main-versus-department choice as for the phone, here for the page opened in the
        // in-app web view.
        String websiteUrl = menu.mainDept.booleanValue() ? menu.contactInfo.websiteUrl : menu.deptInfo.websiteUrl;
        Intent intent = new Intent(menu.context, dealerappWebView.class);
        intent.putExtra("url", websiteUrl);
        menu.context.startActivity(intent);
      }
      catch (Exception e)
      {
        Log.e("AboutUsScrollWheel", "Failed to open website", e);
      }
    }
    else if (menu.labels[position].equals("postboard"))
    {
      try
      {
        Intent intent = new Intent(menu.context, ActionBarTabs.class);
        intent.putExtra("tab", "messages");
        menu.context.startActivity(intent);
      }
      catch (Exception e)
      {
        Log.e("AboutUsScrollWheel", "Failed to load postboard", e);
      }
    }
    else if (menu.labels[position].equals("order"))
    {
      menu.openMailForm("order_part", menu.descriptions[position]);
    }
    else if (menu.labels[position].equals("quote"))
    {
      // Quote requests exist only on department menus; on the main menu this icon does nothing.
      if (!menu.mainDept.booleanValue())
        menu.openMailForm("simple_quote", menu.descriptions[position]);
    }
    else if (menu.labels[position].equals("schedule"))
    {
      AnalyticsHelper.sendEventToTrackers(menu.context, "schedule_service_guide", "ui_button_press", "scheduleServiceButton");
      SessionManager sessionManager = new SessionManager(menu.context);
      // Scheduling needs a login; without one, the login prompt is shown and nothing is opened.
      if (sessionManager.isLoggedIn())
      {
        String scheduleUrl = menu.deptInfo.url;
        // Use the department's own scheduling page when one is set
        if ((scheduleUrl != null) && (scheduleUrl.length() > 1))
        {
          // A URL counts as set only from two characters on, so a one-character value falls
          // through to the in-app guide. The page opens in whatever app handles VIEW for it.
          Intent intent = new Intent("android.intent.action.VIEW");
          intent.setData(Uri.parse(scheduleUrl));
          menu.context.startActivity(intent);
        }
        else
        {
          Intent intent = new Intent(menu.context, ScheduleServiceGuideStep1.class);
          menu.context.startActivity(intent);
        }
      }
      else
      {
        sessionManager.showLoginPrompt(true);
      }
    }
    else if (menu.labels[position].equals("estimate"))
    {
      menu.openMailForm("schedule_estimate", menu.descriptions[position]);
    }
  }

  /**
   * Order matters: deptInfo must be loaded before loadMenuIcons reads its type, and the arrays
   * must be filled before the listeners are attached. The gallery starts on its middle item, for
   * example index 2 of 5 icons or index 3 of 6.
   */
  public ContactUsMenu(Activity activity, Context context, Gallery gallery, TextView descriptionView, Boolean mainDept)
  {
    this.activity = activity;
    this.context = context;
    this.gallery = gallery;
    this.descriptionView = descriptionView;
    this.mainDept = mainDept;
    if (!this.mainDept.booleanValue())
    {
      this.deptInfo = DepartmentStore.loadChosenDepartment(this.context);
    }
    this.contactInfo = DealerHelper.getSelectedDealer(this.context);
    Integer[] menuIcons = loadMenuIcons();
    this.gallery.setAdapter(new ImageGalleryAdapter(this.context, menuIcons));
    this.gallery.setOnItemClickListener(new ContactUsItemClickListener(this));
    this.gallery.setOnItemSelectedListener(new ContactUsItemSelectedListener(this));
    int i = menuIcons.length / 2;
    this.gallery.setSelection(i);
  }

  /**
   * Picks the label and description resource pair by menu kind: the main menu first, then the
   * department type, with any unmatched type using the other arrays. Each label is then mapped to
   * its icon. Schedule and estimate share one icon, and a label with no match leaves a null entry.
   */
  private Integer[] loadMenuIcons()
  {
    if (this.mainDept.booleanValue())
    {
      this.labels = this.context.getResources().getStringArray(R.array.contact_us);
      this.descriptions = this.context.getResources().getStringArray(R.array.contact_us_desc);
    }
    else if (this.deptInfo.type.equals("sales"))
    {
      this.labels = this.context.getResources().getStringArray(R.array.sales);
      this.descriptions = this.context.getResources().getStringArray(R.array.sales_desc);
    }
    else if (this.deptInfo.type.equals("service"))
    {
      this.labels = this.context.getResources().getStringArray(R.array.service);
      this.descriptions = this.context.getResources().getStringArray(R.array.service_desc);
    }
    else if (this.deptInfo.type.equals("parts"))
    {
      this.labels = this.context.getResources().getStringArray(R.array.parts);
      this.descriptions = this.context.getResources().getStringArray(R.array.parts_desc);
    }
    else if (this.deptInfo.type.equals("collision"))
    {
      this.labels = this.context.getResources().getStringArray(R.array.collision);
      this.descriptions = this.context.getResources().getStringArray(R.array.collision_desc);
    }
    else
    {
      this.labels = this.context.getResources().getStringArray(R.array.other);
      this.descriptions = this.context.getResources().getStringArray(R.array.other_desc);
    }
    Integer[] menuIcons = new Integer[this.labels.length];
    for (int i = 0; i < this.labels.length; i++)
    {
      if (this.labels[i].equals("roadside"))
        menuIcons[i] = Integer.valueOf(R.drawable.state_change_icon_roadside);
      else if (this.labels[i].equals("phone"))
        menuIcons[i] = Integer.valueOf(R.drawable.state_change_icon_phone);
      else if (this.labels[i].equals("directions"))
        menuIcons[i] = Integer.valueOf(R.drawable.state_change_icon_directions);
      else if (this.labels[i].equals("email"))
        menuIcons[i] = Integer.valueOf(R.drawable.state_change_icon_email);
      else if (this.labels[i].equals("website"))
        menuIcons[i] = Integer.valueOf(R.drawable.state_change_icon_website);
      else if (this.labels[i].equals("postboard"))
        menuIcons[i] = Integer.valueOf(R.drawable.state_change_icon_postboard);
      else if (this.labels[i].equals("order"))
        menuIcons[i] = Integer.valueOf(R.drawable.state_change_icon_order);
      else if (this.labels[i].equals("quote"))
        menuIcons[i] = Integer.valueOf(R.drawable.state_change_icon_quote);
      else if ((this.labels[i].equals("schedule")) || (this.labels[i].equals("estimate")))
        menuIcons[i] = Integer.valueOf(R.drawable.state_change_icon_schedule);
    }
    return menuIcons;
  }

  /**
   * Sends the message type, title and main-menu flag as extras to whichever screen opens; a launch
   * failure is logged and swallowed.
   */
  final void openMailForm(String typeOfMessage, String actionBarTitle)
  {
    try
    {
      Intent intent;
      // Ask for the user's identity first if it is not known yet
      if (UserPrefs.getFirstName(this.context).equalsIgnoreCase(""))
        intent = new Intent(this.context, IdentityActivity.class);
      else
        intent = new Intent(this.context, MailActivity.class);
      intent.putExtra("typeOfMessage", typeOfMessage);
      intent.putExtra("actionBarTitle", actionBarTitle);
      if (this.mainDept.booleanValue())
        intent.putExtra("isMainDept", true);
      else
        intent.putExtra("isMainDept", false);
      this.context.startActivity(intent);
    }
    catch (Exception e)
    {
      Log.e("AboutUsScrollWheel", "Failed to send email", e);
    }
  }
}
