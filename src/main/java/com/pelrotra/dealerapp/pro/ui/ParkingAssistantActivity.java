/*
 * Runs a parking helper screen with three parts: a map that marks where the car was left, a
 * countdown for the parking meter, and an optional alarm set some minutes before the meter runs
 * out. onCreate wires the views, map, location client and the "parkingPrefs" store. onStart reads
 * back the saved meter expiry, car position and meter duration, and restarts the countdown if the
 * expiry is still ahead. onResume and onPause connect and disconnect the location client, and
 * onStop writes the reminder minutes and car position back. Helper listener classes get this
 * activity and use its package-visible fields and the static scheduleReminder, so those fields are
 * state shared with them.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.logic.MarkerOverlay;
import com.pelrotra.dealerapp.pro.logic.MeterCountdownTimer;
import com.pelrotra.dealerapp.pro.logic.TimePickerTitleDialog;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.recievers.AlarmReceiver;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.Calendar;

public class ParkingAssistantActivity extends SherlockFragmentActivity implements GooglePlayServicesClient.ConnectionCallbacks,
        GooglePlayServicesClient.OnConnectionFailedListener
{          
    Button setReminderButton;
    Button setMeterButton;
    Button toggleMapViewButton;
    Button zoomButton; 
    Button resetButton;
    DealerSettings appConfig;
    GoogleMap map;    
    LatLng carLocation;    
    LocationClient locationClient;    
    
    private static final int TIME_DIALOG_ID = 999;
    /**
     * Built with this activity, so the time the user picks in the dialog from onCreateDialog can
     * reach the meter fields.
     */
    private TimePickerDialog.OnTimeSetListener timeSetListener = new ParkingTimeSetListener(this);
    private ParkingLocationListener mapListener;        
    /**
     * Reassigned in onCreate; the static helpers reach dialogs, toasts and services through this
     * field.
     */
    Context context = this;
    /**
     * True while the hybrid type is shown; toggleMapView flips it on every tap.
     */
    boolean standardMapView = false;
    /**
     * Minutes before expiry at which the alarm fires; 0 makes the alarm fire at expiry itself, and
     * onStop persists this value as "minsBefore".
     */
    int reminderMinutes = 0;
    /**
     * Meter duration, restored from "meterHour"/"meterMin" in onStart; scheduleReminder checks the
     * reminder against it.
     */
    int meterHours = 0;
    int meterMinutes = 0;
    String defaultTimeText = "<big>0:00:00</big><br/><small>Meter Time Left</small>";
    
    /**
     * meterTimeMillis is the saved expiry as epoch milliseconds; meterTime is the same moment as a
     * Calendar, which scheduleReminder moves earlier only while it schedules the alarm.
     */
    long meterTimeMillis;
    Calendar meterTime;
    
    static int defaultMinutes = 5;        
    
    MarkerOverlay carMarker;
    Marker carMapMarker;
    
    SharedPreferences prefs;
    /**
     * Created once in onCreate and reused by onStop, so edits collect in it until commit.
     */
    SharedPreferences.Editor prefsEditor;    
    
    MeterCountdownTimer countDownTimer;
    
    SupportMapFragment mapFragment;
    
    // schedule the meter alarm, moved earlier by the chosen reminder minutes
    static void scheduleReminder(ParkingAssistantActivity activity)
    {
        // The shift is applied to the shared meterTime itself, so until the end of this call it
        // holds the alarm moment; the expiry is put back afterwards.
        long meterMillis = activity.meterTime.getTimeInMillis();
        activity.meterTime.add(Calendar.MINUTE, -activity.reminderMinutes);
        
        // The reminder must fall strictly inside the meter duration: 1 h 30 min gives 90, so a
        // 10-minute reminder passes, while 90 or more is refused. A zero duration refuses even a
        // zero reminder.
        if (activity.reminderMinutes < activity.meterMinutes + activity.meterHours * 60)
        {                        
            String message;
            // A zero reminder means the alarm marks expiry itself, so the message changes and the
            // button label is left as it is.
            if (activity.reminderMinutes > 0)
            {
                activity.setReminderButton.setText(activity.buildReminderLabel());
                message = "Feed the meter.";
            }
            else
            {
                message = "The meter has expired.";
            }
                            
            // pass message to receiver
            Intent intent = new Intent(activity.context, AlarmReceiver.class);
            intent.putExtra("alarm_message", message);                
            
            // The fixed request code 12345 and FLAG_UPDATE_CURRENT reuse one PendingIntent. A
            // newer reminder therefore updates the extras, and AlarmManager.set replaces the
            // earlier alarm instead of adding a second one.
            PendingIntent sender = PendingIntent.getBroadcast(activity.getApplicationContext(),
                    12345, intent, PendingIntent.FLAG_UPDATE_CURRENT | Intent.FILL_IN_DATA);
            
            // Get the AlarmManager service
            AlarmManager am = (AlarmManager)activity.context.getSystemService(Context.ALARM_SERVICE);
            // RTC_WAKEUP takes wall-clock epoch milliseconds and wakes the device when the alarm
            // fires.
            am.set(AlarmManager.RTC_WAKEUP, activity.meterTime.getTimeInMillis(), sender);
            
            // set friendly time suffix
            String friendlyMinutesSuffix;
            // Zero-pads the minute: minute 5 gives ":05", minute 42 gives ":42".
            if(activity.meterTime.get(Calendar.MINUTE) >= 10)
            {
                friendlyMinutesSuffix = ":" + activity.meterTime.get(Calendar.MINUTE);
            }
            else
            {
                friendlyMinutesSuffix = ":0" + activity.meterTime.get(Calendar.MINUTE);
            }
            
            if(activity.reminderMinutes > 0)
            {
                // Calendar.HOUR_OF_DAY is the 24-hour field, so an alarm at 14:05 is shown as
                // "14:05". No toast appears for a zero reminder.
                Toast.makeText(activity.context, 
                        "Reminder set for " + activity.meterTime.get(Calendar.HOUR_OF_DAY) +
                        friendlyMinutesSuffix, 
                        Toast.LENGTH_LONG).show();
            }
        }
        else 
        {
            // Zeroed so that onStop persists no reminder that was refused.
            activity.reminderMinutes = 0;
            Toast.makeText(activity.context, "Cannot set reminder in the past.", Toast.LENGTH_LONG).show();
        }
        
        activity.meterTime.setTimeInMillis(meterMillis);
    }
    
    @SuppressLint("NewApi")
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        context = this;
        AnalyticsHelper.trackScreen(context, "Parking Assistant");
        // Kept as appConfig; nothing else in this class reads it.
        appConfig = DealerHelper.getSelectedDealer(this);    
        
        // clear window background  
        getWindow().setBackgroundDrawable(null);
        
        // Created before the map is set up; it is registered on the map in onResume, and reset
        // there on every resume.
        mapListener = new ParkingLocationListener(this);       
      
        setContentView(R.layout.pro_parking_assistant); 

        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
        // The map is taken straight from the fragment here; onResume fetches it again only if it
        // is still null.
        map = mapFragment.getMap();   
        map.setMyLocationEnabled(true);        
        
        // init client
        locationClient = new LocationClient(this, this, this);
        
        // preferences
        prefs = getSharedPreferences("parkingPrefs", MODE_PRIVATE);
        prefsEditor = prefs.edit();        
        
        // init buttons
        setMeterButton = (Button)findViewById(R.id.btnSetMeter);
        setMeterButton.setText(Html.fromHtml(defaultTimeText));
        setReminderButton = (Button)findViewById(R.id.btnSetReminder);        
        
        // The reminder button starts disabled and dimmed until a countdown starts or onStart
        // restores a saved reminder; setAlpha needs API 11, hence the version checks.
        setReminderButton.setEnabled(false);
        
        if (Build.VERSION.SDK_INT >= 11)
        {
            setReminderButton.setAlpha(0.6f);
        }        
        
        setReminderButton.setText(buildReminderLabel());
        toggleMapViewButton = (Button)findViewById(R.id.btnToggleMapView);
        zoomButton = (Button)findViewById(R.id.btnZoomToLocation);
        resetButton = (Button)findViewById(R.id.btnResetLocation);
        FrameLayout background = (FrameLayout)findViewById(R.id.bgParkingAssistant);
        background.setBackgroundColor(Color.WHITE);
        
        ActionBar ab = ActionBarHelper.initFragmentActionBar(this, "Parking Assistant");
        ab.setHomeButtonEnabled(true);
        ab.setDisplayHomeAsUpEnabled(true);        
    }      
    
    @SuppressLint("NewApi")
	@Override
    public void onStart()
    {        
        super.onStart();   
        
        // get persisted meter time if one exists and is still in the future
        if(prefs.contains("meterTime"))
        {            
            // The default 0 is never used, because the key was checked first.
            meterTimeMillis = prefs.getLong("meterTime", 0);
            
            // get current time
            Calendar currentTime = Calendar.getInstance();            
            // An expiry already in the past is ignored: no reminder is restored and no countdown
            // starts.
            if(meterTimeMillis > currentTime.getTimeInMillis())
            {                                
                // restore reminder settings if any
                if(prefs.contains("minsBefore"))
                {
                    // Only a positive saved reminder re-enables the button; a saved 0 leaves it
                    // disabled.
                    reminderMinutes = prefs.getInt("minsBefore", 0);
                    
                    if(reminderMinutes > 0)
                    {
                        setReminderButton.setText(buildReminderLabel());
                        setReminderButton.setEnabled(true); 
                        
                        if (Build.VERSION.SDK_INT >= 11)
                        {
                            setReminderButton.setAlpha(1.0f);
                        }
                    }
                }
                
                meterTime = Calendar.getInstance();
                meterTime.setTimeInMillis(meterTimeMillis);
                                
                // The timer length is the difference of epoch milliseconds, so an expiry on the
                // next day still counts. For expiry 14:30:20 and now 13:45:50 the timer runs
                // 2,670,000 ms, which is 44 min 30 s.
                // start the timer
                long timerLength = meterTimeMillis - currentTime.getTimeInMillis();
                
                startCountdown(timerLength);
            }
        }            
        
        // get persisted vehicle location if one exists
        if(prefs.contains("carLat"))
        {
            int carLatInt = prefs.getInt("carLat", 0);
            int carLngInt = prefs.getInt("carLng", 0);
            
            // Coordinates are stored as microdegree ints, so 39961176 becomes 39.961176; onStop
            // writes them in the same form.
            carLocation = new LatLng((double)carLatInt / 1e6, (double)carLngInt / 1e6);
            if (carMapMarker != null)
            {
                carMapMarker.remove();
            }
            carMapMarker = map.addMarker(new MarkerOptions().title("Your Car").position(carLocation));
        }
        
        // get persisted meter duration if one exists
        if(prefs.contains("meterHour"))
        {
            // Restores the duration that scheduleReminder's past-reminder check compares against.
            meterHours = prefs.getInt("meterHour", 0);
            meterMinutes = prefs.getInt("meterMin", 0);
        }            
        
        // init marker
        Drawable basemapMarker = this.getResources().getDrawable(R.drawable.google_maps_marker);
        // Bounds are set to the drawable's own size, because a Drawable with no bounds draws
        // nothing.
        basemapMarker.setBounds(0, 0, basemapMarker.getIntrinsicWidth(), basemapMarker.getIntrinsicHeight());
        carMarker = new MarkerOverlay(basemapMarker);         
    }
    
    
    @Override
    public void onResume()
    {
        super.onResume();    
        
        mapListener.updateBestProvider();
        
        // check map view
        if (map == null)
        {
            // This path registers mapListener and applies the initial camera update; a map
            // obtained in onCreate skips both.
            mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map);
            map = mapFragment.getMap();
            if (map != null)
            {      
                // register map listener
                map.setLocationSource(mapListener);
                
                CameraUpdate zoom = CameraUpdateFactory.zoomTo(15.0f);  
                map.moveCamera(zoom);
            }
        }   
        
        // show my location
        map.setMyLocationEnabled(true);
        
        // connect to google play services
        locationClient.connect();
    }
    
    @Override
    public void onPause()
    {
        super.onPause();    
        
        // hide my location
        map.setMyLocationEnabled(false);
        
        // disconnect from google play services
        locationClient.disconnect();
    }
    
    @Override
    public void onStop()
    {
        super.onStop();        
        
        // persist config        
        prefsEditor.putInt("minsBefore", reminderMinutes);                
        
        // Written as the coordinate times 1e6, truncated to int (39.961176 gives 39961176), which
        // is the form onStart divides back. With no car location the old keys stay untouched.
        if(carLocation != null)
        {
            prefsEditor.putInt("carLat", (int) (carLocation.latitude * 1E6));    
            prefsEditor.putInt("carLng", (int) (carLocation.longitude * 1E6));
        }
        
        // commit writes synchronously before onStop returns.
        prefsEditor.commit();
    }
    
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
        }
    }
    
    public void setReminder(View button)
    {
        LayoutInflater inflater = getLayoutInflater();
        // Inflated with no parent because the AlertDialog hosts the view.
        View minutespinner = inflater.inflate(R.layout.pro_minutespinner, null);
        
        Spinner spinner = (Spinner) minutespinner.findViewById(R.id.minutespinner);
        ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(context, R.array.minutespinner_options,
                android.R.layout.simple_dropdown_item_1line);
        spinner.setAdapter(adapter);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Number of minutes")
                .setView(minutespinner)
                .setPositiveButton("OK", new ParkingDurationListener(this, spinner))
                .setNegativeButton("Cancel", null).show();        
    }
    
    public void setMeter(View button)
    {
        // The Activity calls onCreateDialog only on the first showDialog for this id and then
        // reuses the same picker.
        showDialog(TIME_DIALOG_ID);
    }
    
    @Override
    protected Dialog onCreateDialog(int id)
    {
        switch (id)
        {
            case TIME_DIALOG_ID:
                
                TimePickerTitleDialog tpd = new TimePickerTitleDialog(context, timeSetListener);
                tpd.setTitle(getString(R.string.time_picker));
                return tpd;
        }
        
        return null;
    }
    
    @SuppressLint("NewApi")
	public final void startCountdown(long timerLength)
    {
        // Only one countdown runs at a time: the old one is cancelled and the meter text reset
        // before a new timer starts writing to the button.
        if (countDownTimer != null)
        {
            countDownTimer.cancel();
            setMeterButton.setText(Html.fromHtml(defaultTimeText));
        }
        
        // The timer gets both buttons so it can update them as it runs.
        countDownTimer = new MeterCountdownTimer(context, timerLength, setMeterButton, setReminderButton);
        countDownTimer.start();
        
        // reset and enable reminders
        setReminderButton.setEnabled(true);
        
        if (Build.VERSION.SDK_INT >= 11)
        {
            setReminderButton.setAlpha(1.0f);
        }
    }
    
    // clear all stored values
    @SuppressLint("NewApi")
	public final void clearMeter()
    {
        setMeterButton.setText(Html.fromHtml(defaultTimeText));
        // onStop persists this zero, so a later onStart does not re-enable the reminder button.
        reminderMinutes = 0;
        setReminderButton.setText(buildReminderLabel());
        setReminderButton.setEnabled(false);
        
        if (Build.VERSION.SDK_INT >= 11)
        {
            setReminderButton.setAlpha(0.6f);
        }
    }
      
    public void toggleMapView(View button)
    {        
        // map type 4 is hybrid, 1 is normal
        if (!standardMapView)
        {
            map.setMapType(4);
            // The label names the type the next tap switches to.
            toggleMapViewButton.setText("Standard");
            standardMapView = true;
        }
        else
        {
            map.setMapType(1);
            toggleMapViewButton.setText("Hybrid");
            standardMapView = false;
        }
    }
      
    public void resetLocation()
    {        
        // Acts only when locationClient is connected and knows a last location; otherwise carLocation stays
        // as it was and no marker is added.
        Location lastLocation = locationClient.isConnected() ? locationClient.getLastLocation() : null;
        if(lastLocation != null)
        {
            carLocation = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
            if (carMapMarker != null)
            {
                carMapMarker.remove();
            }
            carMapMarker = map.addMarker(new MarkerOptions().title("Your Car").position(carLocation));
        }
    }
    
    public void zoomToCarLocation()
    {
        // Does nothing until a car location exists, either restored in onStart or set by
        // resetLocation.
        if (carLocation != null)
        {
            // A new LatLng is built from the saved car position's fields for the camera update.
            CameraUpdate moveTo = CameraUpdateFactory.newLatLng(new LatLng(carLocation.latitude, carLocation.longitude));
            CameraUpdate zoomTo = CameraUpdateFactory.zoomTo(17.0f);
            
            map.moveCamera(moveTo);
            map.animateCamera(zoomTo);
        }
    }
    
    /**
     * Reads the current reminderMinutes, so callers must set the field first; 10 gives "10 minutes
     * before" over the caption.
     */
    final Spanned buildReminderLabel()
    {
        String minsRemaining = String.valueOf(reminderMinutes);
        return Html.fromHtml("<big>" + minsRemaining + 
                " minutes before</big><br/><small>Remind Me with an Alarm</small>");               
    }
    
    @Override
    public final void onConnectionFailed(ConnectionResult result)
    {
    }
    
    /**
     * Repeats zoomToCarLocation's two camera calls, but uses the location client's current
     * position instead of the saved car position.
     */
    @Override
    public final void onConnected(Bundle connectionHint)
    {
        Location lastLocation = locationClient.getLastLocation();
        if (lastLocation == null)
        {
            return;
        }
        LatLng myLocation = new LatLng(lastLocation.getLatitude(), lastLocation.getLongitude());
        
        CameraUpdate moveTo = CameraUpdateFactory.newLatLng(myLocation);
        CameraUpdate zoomTo = CameraUpdateFactory.zoomTo(17.0f);
        
        map.moveCamera(moveTo);
        map.animateCamera(zoomTo);
    }
    
    @Override
    public final void onDisconnected()
    {
    }   
    
    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        getSupportMenuInflater().inflate(R.menu.parking_assistant_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The superclass result is ignored, and every item, including unknown ones, is reported as
        // handled by returning true.
        super.onOptionsItemSelected(item);
        
        // Handle item selection
        switch (item.getItemId())
        {
            case android.R.id.home:
                // Up navigation starts ActionBarTabs with request code 0 instead of finishing this
                // screen.
                Intent intent = new Intent(this, ActionBarTabs.class);
                startActivityForResult(intent, 0);
                break;
            case R.id.menu_reset_parked_location:
                resetLocation();
                break;
            case R.id.menu_zoom_to_location:
                zoomToCarLocation();
                break;
            default:
                break;
        }
        
        return true;
    }
}
