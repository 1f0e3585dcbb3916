/*
 * Shows a department's opening hours, passed in the Intent as the title, hours and deptId extras,
 * as one row per day with today in bold, above a department banner. onCreate sets up the action
 * bar, then either loads the banner cached as bgLoc<dealer id>Dept<deptId>.png or starts
 * HoursDownloadTask to fetch it. loadBackground fades the banner in and passes a drawn bitmap copy
 * to HoursBackgroundImageTask. downloadBackground is the static routine that fetches and saves
 * such a banner. The home item in the action bar opens ActionBarTabs.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.actionbarsherlock.view.MenuItem;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.DepartmentStore;
import com.pelrotra.dealerapp.pro.logic.models.Department;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class HoursActivity extends SherlockActivity {
	LinearLayout hoursLayout;

	ImageView hoursImage;
	ImageView backgroundImage;
	
	Context context;

	// Downloads the department background for the screen density and saves it to internal storage
	static void downloadBackground(HoursActivity activity) {
		Department department = DepartmentStore.loadChosenDepartment(activity);
		// The banner URL is chosen by screen density: low and medium share imageUrlMedium, high
		// uses imageUrlHigh, and every other density takes imageUrlExtraHigh.
		int densityDpi = activity.getResources().getDisplayMetrics().densityDpi;
		String imageUrl;
		if (densityDpi == DisplayMetrics.DENSITY_LOW) {
			imageUrl = department.imageUrlMedium;
		} else if (densityDpi == DisplayMetrics.DENSITY_MEDIUM) {
			imageUrl = department.imageUrlMedium;
		} else if (densityDpi == DisplayMetrics.DENSITY_HIGH) {
			imageUrl = department.imageUrlHigh;
		} else {
			imageUrl = department.imageUrlExtraHigh;
		}
		// With an empty URL nothing is saved, so the file stays absent and the next visit tries
		// again.
		if (imageUrl.length() > 0) {
			Bitmap bitmap = AppUtils.downloadBitmap(imageUrl);
			String fileName = "bgLoc" + DealerHelper.getSelectedDealer(activity).id + "Dept" + department.id + ".png";
			try {
				Log.d("TEST", "Saving " + fileName);
				// The file goes into private internal storage and overwrites any existing copy;
				// exceptions are printed, not rethrown.
				FileOutputStream stream = activity.openFileOutput(fileName, MODE_PRIVATE);
				try {
					bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
				} finally {
					stream.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				activity.deleteFile(fileName);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pro_hours_activity);
		context = this;

		
		hoursLayout = (LinearLayout) this.findViewById(R.id.hoursView);
		hoursImage = (ImageView) this.findViewById(R.id.hoursImageView);
		backgroundImage = (ImageView) this.findViewById(R.id.hoursBackground);

		// The title extra labels the action bar; if the extra is absent, getStringExtra returns
		// null.
		String title = getIntent().getStringExtra("title");
		getSupportActionBar();
		ActionBarHelper.initActionBar(this, true, title);

		
		// The cache name is keyed on the deptId extra, so every visit to the same department
		// reuses one file.
		File file = getFileStreamPath("bgLoc" + DealerHelper.getSelectedDealer(this).id + "Dept" + getIntent().getStringExtra("deptId")+ ".png");
		boolean exists = file.exists();
		
		if(exists){
			Log.d("TEST", "File Exists");
			exists = true;
		}else{
			Log.d("TEST", "File doesn't exist");
			exists = false;
		}

		if(exists==false){
			HoursDownloadTask downloadImage = new HoursDownloadTask(this);
			downloadImage.execute();
		}else{
			loadBackground();
		}
		// The hours are shown immediately, whether the banner is cached or still downloading.
		populateHours();
	}

	private void populateHours(){
		int opensAtPadding;
		int closesAtPadding;
		String[] hours;
		String[] days = new String[] {"Sunday", "Monday","Tuesday", "Wednesday", "Thursday", "Friday","Saturday" };
		TextView[] timeText;
		LinearLayout[] hoursLayout;
		boolean alternate;

		// 14dp is converted to pixels and used as top and bottom padding for both columns.
		opensAtPadding = AppUtils.dpToPx( 14, this );
		closesAtPadding = AppUtils.dpToPx( 14, this );

		// Date
		Calendar cal = Calendar.getInstance();

		// Requires the hours extra: a flat list alternating day name and hours, split on commas or
		// newlines. For example, "Monday,9-5\nTuesday,9-5" gives four entries and two rows.
		hours = getIntent().getStringExtra("hours").split("(,|\n)");
		timeText = new TextView[hours.length];
		// Array of row layouts, one per pair of entries
		hoursLayout = new LinearLayout[(hours.length + 1) / 2];
		alternate = true;
		// Clear all views from hours display before populating it
		this.hoursLayout.removeAllViews();

		for (int f = 0; f + 1 < hours.length; f = f + 2){ 

			timeText[f] = new TextView(this);
			timeText[f + 1] = new TextView(this);

			timeText[f + 1].setGravity(Gravity.RIGHT);


			// f temporarily holds the row index; it is restored from temp at the end of the loop
			int temp = f;
			// Entry 2n becomes row n; for example, entry 6, Wednesday's name in a week starting on
			// Sunday, lands in row 3.
			if (f == 0)
				f = 0;
			else
				f = f / 2;

			hoursLayout[f] = new LinearLayout(this);
			hoursLayout[f].setOrientation(LinearLayout.HORIZONTAL);


			// Bold the day if it is the current day
			if(hours[temp].equals(days[cal.get(Calendar.DAY_OF_WEEK) - 1] )){

				// Today's row differs only by bold text; the color, the 18sp size and the padding
				// match every other row.
				timeText[temp].setText(Html.fromHtml("<b>" + hours[temp] + "</b>"));
				timeText[temp + 1].setText(Html.fromHtml("<b>" + hours[temp + 1] + "</b>"));
				
				String color = DealerHelper.getSelectedDealer(this).accentColor;

				if (color != null){
					color.length();
				}


				timeText[temp].setTextColor(Color.BLACK);
				timeText[temp + 1].setTextColor(Color.BLACK);
				timeText[temp].setTextSize( 18 );
				timeText[temp + 1].setTextSize( 18 );

				// Left, top, right, bottom
				timeText[temp].setPadding(40, opensAtPadding, 0, opensAtPadding);
				timeText[temp + 1].setPadding(0, closesAtPadding, 40, closesAtPadding);


			}
			else{

				timeText[temp].setText(hours[temp]);
				timeText[temp + 1].setText(hours[temp + 1]);
				timeText[temp].setTextColor(Color.BLACK);
				timeText[temp + 1].setTextColor(Color.BLACK);
				timeText[temp].setTextSize( 18 );
				timeText[temp + 1].setTextSize( 18 );

				// Left, top, right, bottom
				timeText[temp].setPadding(40, opensAtPadding, 0, opensAtPadding);
				timeText[temp + 1].setPadding(0, closesAtPadding, 40, closesAtPadding);

			}	


			if(alternate){
				hoursLayout[f].setBackgroundColor(Color.parseColor("#88FFFFFF"));
				alternate = false;
			}
			else{
				hoursLayout[f].setBackgroundColor(Color.parseColor("#88FFFFFF"));
				alternate = true;
			}

			// Weight 1 per cell under a weightSum of 2 splits each row evenly between day and
			// hours.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, 1.0f);
			timeText[temp].setLayoutParams(params);
			timeText[temp + 1].setLayoutParams(params);

			hoursLayout[f].setWeightSum(2f);

			hoursLayout[f].addView(timeText[temp]);
			hoursLayout[f].addView(timeText[temp + 1]);

			// The field hoursLayout is the visible container, while the local array of the same
			// name holds only the row views built here.
			this.hoursLayout.addView(hoursLayout[f]);

			// Putting the entry index back lets the f + 2 step move on to the next day's name.
			f = temp;
		}
	}
	
	/**
	 * Reads the cached banner back. createFromPath yields null for a missing or undecodable file,
	 * in which case the view is cleared and no copy is made.
	 */
	final void loadBackground() {
		File file = getFileStreamPath("bgLoc" + DealerHelper.getSelectedDealer(this).id + "Dept" + getIntent().getStringExtra("deptId")+ ".png");
		Drawable d = Drawable.createFromPath(file.toString());

		// The fade-in animation starts on the image view as the new drawable is set.
		Animation anim = AnimationUtils.loadAnimation(this, R.anim.fade_in_anim);
		hoursImage.startAnimation(anim);
		hoursImage.setImageDrawable(d);
		if(d != null){
			// Draws the drawable into a new mutable ARGB_8888 bitmap at its intrinsic size, so the
			// task receives a standalone bitmap rather than the drawable.
			Bitmap mutBitmap = Bitmap.createBitmap(d.getIntrinsicWidth(), d.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
			Canvas canvas = new Canvas(mutBitmap);
			d.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
			d.draw(canvas);
			HoursBackgroundImageTask hoursBgImageTask = new HoursBackgroundImageTask(this);
			hoursBgImageTask.execute(context, 0, mutBitmap, getString(R.string.hours_background_image));
		}

	}


	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);

	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			// app icon in action bar clicked; go home
			Intent intent = new Intent(this, ActionBarTabs.class);
			startActivityForResult(intent, 0);
			break;
		}
		return super.onOptionsItemSelected(item);
	}

}
