/*
 * Shows a department's contact screen: the dealer name in a header, a banner image across the top,
 * and a table of opening hours with one row per day. onCreate finds the views, builds the icon
 * menu and sets the shared background. It then checks internal storage for a cached banner named
 * bgLoc<dealer id>Dept<department key>.png, shows it through loadBackground if present, and
 * otherwise starts DownloadDeptImageTask. downloadBackground is the static routine that fetches
 * such a banner and writes it under that naming pattern. populateHours always rebuilds the hours
 * table from the department data, whether or not the banner is ready.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.DepartmentStore;
import com.pelrotra.dealerapp.pro.data.xml.ResourceIdMap;
import com.pelrotra.dealerapp.pro.logic.models.Department;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Calendar;

public class ContactUsDeptActivity extends SherlockActivity {

	ContactUsMenu scroller;
	ImageView topImageView;
	DepartmentStore dealerRepository;
	int sessionId;
	ProgressBar progressBar;
	LinearLayout bottomLayout;
	Gallery iconGallery;
	TextView scrollerDescription;

	// Downloads the department background for the screen density and saves it to internal storage
	static void downloadBackground(ContactUsDeptActivity activity) {
		Department department = DepartmentStore.loadChosenDepartment(activity);
		// Low and medium density both use imageUrlMedium, high uses imageUrlHigh, and any other
		// density, such as xhdpi 320 or tvdpi 213, falls through to imageUrlExtraHigh.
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
		// An empty URL skips the download entirely, so no file is written.
		if (imageUrl.length() > 0) {
			Bitmap bitmap = AppUtils.downloadBitmap(imageUrl);
			// The name joins the dealer id and the department id; for example, dealer 7 and
			// department 3 give bgLoc7Dept3.png.
			String fileName = "bgLoc" + DealerHelper.getSelectedDealer(activity).id + "Dept" + department.id + ".png";
			try {
				Log.d("TEST", "Saving " + fileName);
				// MODE_PRIVATE writes into the app's own file area and replaces any earlier file
				// of that name. Exceptions are only printed; a failed write removes the file so
				// the next visit downloads again.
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
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.pro_about_us_fragment);
		AnalyticsHelper.trackScreen(this, "Contact Us Department");
		dealerRepository = new DepartmentStore(this);

		sessionId = DealerHelper.getSelectedIndex(this);

		topImageView = (ImageView) findViewById(R.id.top_view);
		progressBar = (ProgressBar) findViewById(R.id.aboutUsProgressBar);
		bottomLayout = (LinearLayout)  findViewById(R.id.bottom_view);
		bottomLayout.setOrientation(LinearLayout.VERTICAL);
		iconGallery = (Gallery) findViewById(R.id.icon_view);
		scrollerDescription = (TextView) findViewById(R.id.scroller_description);
		scroller = new ContactUsMenu(this, this, this.iconGallery, this.scrollerDescription, false);
				
		RelativeLayout layout = (RelativeLayout) this.findViewById(R.id.aboutUsBgLayout);
		// The shared app background bitmap is wrapped in a drawable and set on the outer layout,
		// behind the department content.
		Bitmap bitmap = ResourceIdMap.loadBackgroundBitmap(this);
		Drawable pic = new BitmapDrawable(getResources(), bitmap);
		layout.setBackground(pic);

		ActionBarHelper.initActionBar(this, false, dealerRepository.getDepartmentTitle());
		// Only a missing cached banner triggers a network download; an existing file is shown at
		// once.
		File file = getFileStreamPath("bgLoc" + DealerHelper.getSelectedDealer(this).id + "Dept" + dealerRepository.getDepartmentId()+ ".png");
		boolean exists = file.exists();
		if(exists){
			Log.d("TEST", "File Exists");
			exists = true;
		}else{
			Log.d("TEST", "File doesn't exist");
			exists = false;
		}

		if(exists==false){
			DownloadDeptImageTask downloadImage = new DownloadDeptImageTask(this);
			downloadImage.execute();
		}else{
			loadBackground();
		}
		
		// The hours are built right away, independent of the banner, so the table appears while a
		// download may still be running.
		populateHours();


		// Name and description
		TextView textview = (TextView) this.findViewById(R.id.contactUsLocationName);
		RelativeLayout headerLayout = (RelativeLayout) this.findViewById(R.id.header_description);

		// hideHeader is a string flag: only a case-insensitive "true" hides the header, and any
		// other value shows the dealer name.
		if (dealerRepository.getChosenDepartment().hideTitleOverlay.equalsIgnoreCase("true")) {
			headerLayout.setVisibility(View.GONE);
			
		} else {
			textview.setText(DealerHelper.getSelectedDealer(this).name);
		}

	}

	final void loadBackground() {
		// Reads the banner back using the same name pattern as the existence check.
		// Drawable.createFromPath returns null for a missing or undecodable file, and a null
		// drawable simply leaves the image view empty.
		File file = getFileStreamPath("bgLoc" + DealerHelper.getSelectedDealer(this).id + "Dept" + dealerRepository.getDepartmentId()+ ".png");
		Drawable d = Drawable.createFromPath(file.toString());

		topImageView.setImageDrawable(d);

	}
	
	/**
	 * Turns a flat list of alternating day names and hours into rows. For example,
	 * "Sunday,Closed,Monday,9-6" gives four entries and two rows. Each row holds two equal-width
	 * cells and is followed by a thin divider, and row backgrounds alternate between two
	 * translucent dark shades.
	 */
	private void populateHours(){
		String[] hours;
		String[] days = new String[] {"Sunday", "Monday","Tuesday", "Wednesday", "Thursday", "Friday","Saturday" };
		TextView[] timeText;
		LinearLayout[] hoursLayout;
		boolean alternate;

		// Pixel density for padding
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		final float scale = metrics.density;
		// Converts 9dp to pixels, rounded to the nearest pixel; at density 1.5 this is (int)(13.5
		// + 0.5) = 14.
		int pixels = (int) (9 * scale + 0.5);
		int topBotPadding = pixels;

		// Date
		Calendar cal = Calendar.getInstance();

		// The list is split on commas or newlines, so a comma inside an hours string would create
		// an extra entry.
		hours = dealerRepository.getDepartmentSubtitle().split("(,|\n)");

		timeText = new TextView[hours.length];
		// Array of row layouts, one per pair of entries
		hoursLayout = new LinearLayout[(hours.length + 1) / 2];
		// Starting at true gives the first row the first shade.
		alternate = true;
		// Clear all views from the hours display before populating it
		bottomLayout.removeAllViews();

		for (int f = 0; f + 1 < hours.length; f = f + 2){ 

			timeText[f] = new TextView(this);
			timeText[f + 1] = new TextView(this);

			timeText[f + 1].setGravity(Gravity.RIGHT);


			// f temporarily holds the row index; it is restored from temp at the end of the loop
			int temp = f;
			// The even entry index 2n becomes row n; for example, entries 4 and 5 fill row 2. The
			// f == 0 branch gives the same result as the division.
			if (f == 0)
				f = 0;
			else
				f = f / 2;

			hoursLayout[f] = new LinearLayout(this);
			hoursLayout[f].setOrientation(LinearLayout.HORIZONTAL);


			// Border
			View divider = new View(this);
			// The divider spans the full width and is 2 raw pixels high, not 2dp.
			RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, 2);	
			divider.setBackgroundColor(Color.parseColor("#444444"));


			// Bold the day if it is the current day
			if(hours[temp].equals(days[cal.get(Calendar.DAY_OF_WEEK) - 1] )){

				// The current day's row is bold, white and 16sp; other rows keep the default text
				// style.
				timeText[temp].setText(Html.fromHtml("<b>" + hours[temp] + "</b>"));
				timeText[temp + 1].setText(Html.fromHtml("<b>" + hours[temp + 1] + "</b>"));

				timeText[temp].setTextColor(Color.WHITE);
				timeText[temp + 1].setTextColor(Color.WHITE);

				timeText[temp].setTextSize( 16 );
				timeText[temp + 1].setTextSize( 16 );

				// Left, top, right, bottom
				timeText[temp].setPadding(40, topBotPadding, 0, topBotPadding);
				timeText[temp + 1].setPadding(0, topBotPadding, 40, topBotPadding);


			}
			else{

				timeText[temp].setText(hours[temp]);
				timeText[temp + 1].setText(hours[temp + 1]);

				// Left, top, right, bottom
				timeText[temp].setPadding(40, pixels, 0, pixels);
				timeText[temp + 1].setPadding(0, pixels, 40, pixels);

			}	



			// The flag flips on every row, so the two shades alternate down the table.
			if(alternate){
				hoursLayout[f].setBackgroundColor(Color.parseColor("#99111111"));
				alternate = false;
			}
			else{
				hoursLayout[f].setBackgroundColor(Color.parseColor("#99050505"));
				alternate = true;
			}

			// Each cell takes weight 1 of the row's weightSum of 2, so day and hours each get half
			// the width.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT, 1.0f);
			timeText[temp].setLayoutParams(params);
			timeText[temp + 1].setLayoutParams(params);

			hoursLayout[f].setWeightSum(2f);

			hoursLayout[f].addView(timeText[temp]);
			hoursLayout[f].addView(timeText[temp + 1]);

			divider.setLayoutParams(dividerParams);

			bottomLayout.addView(hoursLayout[f]);
			bottomLayout.addView(divider);

			// Restoring the entry index before the loop's f + 2 step keeps the walk on day names
			// at 0, 2, 4 and so on. Without it, the loop would read from the row index instead.
			f = temp;

		}
	}


}
