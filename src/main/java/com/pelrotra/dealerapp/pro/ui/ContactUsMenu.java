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
  String[] labels;
  String[] descriptions;
  final String ContactUsMenu = "Contact Us";
  Activity activity;
  Context context;
  Gallery gallery;
  TextView descriptionView;
  Boolean mainDept;
  Department deptInfo;
  DealerSettings contactInfo;

  static void onMenuItemClick(ContactUsMenu paramContactUsMenu, int paramInt)
  {
    if (paramContactUsMenu.labels[paramInt].equals("roadside"))
    {
      try
      {
        Intent localIntent = new Intent(paramContactUsMenu.context, RoadsideAssistanceActivity.class);
        paramContactUsMenu.context.startActivity(localIntent);
      }
      catch (Exception localException1)
      {
        Log.e("AboutUsScrollWheel", "Failed to load roadside assistance", localException1);
      }
    }
    else if (paramContactUsMenu.labels[paramInt].equals("phone"))
    {
      if (AppUtils.hasFeature(paramContactUsMenu.activity, "android.hardware.telephony"))
      {
        String[] arrayOfString = new String[1];
        String str;
        if (paramContactUsMenu.mainDept.booleanValue())
        {
          str = paramContactUsMenu.contactInfo.mainPhone;
          arrayOfString[0] = (paramContactUsMenu.contactInfo.name + " - Phone Dialed - From Contact Us");
          Log.d("TEST", paramContactUsMenu.contactInfo.name + " - Phone Dialed - From Contact Us");
        }
        else
        {
          str = paramContactUsMenu.deptInfo.phone;
          arrayOfString[0] = (paramContactUsMenu.contactInfo.name + " - Phone Dialed - " + paramContactUsMenu.deptInfo.name);
          Log.d("TEST", paramContactUsMenu.contactInfo.name + " - Phone Dialed - " + paramContactUsMenu.deptInfo.name);
        }
        AlertHelper.dialNumber(paramContactUsMenu.context, str);
      }
      else
      {
        Toast.makeText(paramContactUsMenu.context, paramContactUsMenu.context.getString(R.string.noPhoneMessage), 1).show();
      }
    }
    else if (paramContactUsMenu.labels[paramInt].equals("directions"))
    {
      AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramContactUsMenu.context);
      localBuilder.setCancelable(true);
      localBuilder.setTitle("Are you sure you want to leave this application?");
      localBuilder.setPositiveButton("Yes", new DirectionsConfirmListener(paramContactUsMenu));
      localBuilder.setNegativeButton("No", new DismissDialogListener2(paramContactUsMenu));
      localBuilder.create().show();
    }
    else if (paramContactUsMenu.labels[paramInt].equals("email"))
    {
      paramContactUsMenu.openMailForm("feedback", paramContactUsMenu.descriptions[paramInt]);
    }
    else if (paramContactUsMenu.labels[paramInt].equals("website"))
    {
      try
      {
        String str3 = paramContactUsMenu.mainDept.booleanValue() ? paramContactUsMenu.contactInfo.websiteUrl : paramContactUsMenu.deptInfo.websiteUrl;
        Intent localIntent1 = new Intent(paramContactUsMenu.context, dealerappWebView.class);
        localIntent1.putExtra("url", str3);
        paramContactUsMenu.context.startActivity(localIntent1);
      }
      catch (Exception localException2)
      {
        Log.e("AboutUsScrollWheel", "Failed to open website", localException2);
      }
    }
    else if (paramContactUsMenu.labels[paramInt].equals("postboard"))
    {
      try
      {
        Intent localIntent2 = new Intent(paramContactUsMenu.context, ActionBarTabs.class);
        localIntent2.putExtra("tab", "messages");
        paramContactUsMenu.context.startActivity(localIntent2);
      }
      catch (Exception localException3)
      {
        Log.e("AboutUsScrollWheel", "Failed to load postboard", localException3);
      }
    }
    else if (paramContactUsMenu.labels[paramInt].equals("order"))
    {
      paramContactUsMenu.openMailForm("order_part", paramContactUsMenu.descriptions[paramInt]);
    }
    else if (paramContactUsMenu.labels[paramInt].equals("quote"))
    {
      if (!paramContactUsMenu.mainDept.booleanValue())
        paramContactUsMenu.openMailForm("simple_quote", paramContactUsMenu.descriptions[paramInt]);
    }
    else if (paramContactUsMenu.labels[paramInt].equals("schedule"))
    {
      AnalyticsHelper.sendEventToTrackers(paramContactUsMenu.context, "schedule_service_guide", "ui_button_press", "scheduleServiceButton");
      SessionManager localSessionManager = new SessionManager(paramContactUsMenu.context);
      if (localSessionManager.isLoggedIn())
      {
        String str4 = paramContactUsMenu.deptInfo.url;
        // Use the department's own scheduling page when one is set
        if ((str4 != null) && (str4.length() > 1))
        {
          Intent localIntent4 = new Intent("android.intent.action.VIEW");
          localIntent4.setData(Uri.parse(str4));
          paramContactUsMenu.context.startActivity(localIntent4);
        }
        else
        {
          Intent localIntent3 = new Intent(paramContactUsMenu.context, ScheduleServiceGuideStep1.class);
          paramContactUsMenu.context.startActivity(localIntent3);
        }
      }
      else
      {
        localSessionManager.showLoginPrompt(true);
      }
    }
    else if (paramContactUsMenu.labels[paramInt].equals("estimate"))
    {
      paramContactUsMenu.openMailForm("schedule_estimate", paramContactUsMenu.descriptions[paramInt]);
    }
  }

  public ContactUsMenu(Activity paramActivity, Context paramContext, Gallery paramGallery, TextView paramTextView, Boolean paramBoolean)
  {
    this.activity = paramActivity;
    this.context = paramContext;
    this.gallery = paramGallery;
    this.descriptionView = paramTextView;
    this.mainDept = paramBoolean;
    if (!this.mainDept.booleanValue())
    {
      Context localContext = this.context;
      this.deptInfo = DepartmentStore.loadChosenDepartment(localContext);
    }
    this.contactInfo = DealerHelper.getSelectedDealer(this.context);
    Integer[] arrayOfInteger = loadMenuIcons();
    this.gallery.setAdapter(new ImageGalleryAdapter(this.context, arrayOfInteger));
    this.gallery.setOnItemClickListener(new ContactUsItemClickListener(this));
    this.gallery.setOnItemSelectedListener(new ContactUsItemSelectedListener(this));
    int i = arrayOfInteger.length / 2;
    this.gallery.setSelection(i);
  }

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
    Integer[] arrayOfInteger = new Integer[this.labels.length];
    for (int i = 0; i < this.labels.length; i++)
    {
      if (this.labels[i].equals("roadside"))
        arrayOfInteger[i] = Integer.valueOf(R.drawable.state_change_icon_roadside);
      else if (this.labels[i].equals("phone"))
        arrayOfInteger[i] = Integer.valueOf(R.drawable.state_change_icon_phone);
      else if (this.labels[i].equals("directions"))
        arrayOfInteger[i] = Integer.valueOf(R.drawable.state_change_icon_directions);
      else if (this.labels[i].equals("email"))
        arrayOfInteger[i] = Integer.valueOf(R.drawable.state_change_icon_email);
      else if (this.labels[i].equals("website"))
        arrayOfInteger[i] = Integer.valueOf(R.drawable.state_change_icon_website);
      else if (this.labels[i].equals("postboard"))
        arrayOfInteger[i] = Integer.valueOf(R.drawable.state_change_icon_postboard);
      else if (this.labels[i].equals("order"))
        arrayOfInteger[i] = Integer.valueOf(R.drawable.state_change_icon_order);
      else if (this.labels[i].equals("quote"))
        arrayOfInteger[i] = Integer.valueOf(R.drawable.state_change_icon_quote);
      else if ((this.labels[i].equals("schedule")) || (this.labels[i].equals("estimate")))
        arrayOfInteger[i] = Integer.valueOf(R.drawable.state_change_icon_schedule);
    }
    return arrayOfInteger;
  }

  final void openMailForm(String paramString1, String paramString2)
  {
    try
    {
      Intent localIntent;
      // Ask for the user's identity first if it is not known yet
      if (UserPrefs.getFirstName(this.context).equalsIgnoreCase(""))
        localIntent = new Intent(this.context, IdentityActivity.class);
      else
        localIntent = new Intent(this.context, MailActivity.class);
      localIntent.putExtra("typeOfMessage", paramString1);
      localIntent.putExtra("actionBarTitle", paramString2);
      if (this.mainDept.booleanValue())
        localIntent.putExtra("isMainDept", true);
      else
        localIntent.putExtra("isMainDept", false);
      this.context.startActivity(localIntent);
    }
    catch (Exception localException)
    {
      Log.e("AboutUsScrollWheel", "Failed to send email", localException);
    }
  }
}
