/*
 * Shows one inventory vehicle: its detail fields, large photo, thumbnail gallery, lease quote
 * banner and favorites toggle. onCreate looks up the vehicle in ItemListCache by the "num"
 * argument and splits its photo URLs. onCreateView fills the text fields, wires the click
 * listeners and starts ThumbnailLoadTask, BigImageLoadTask and, when lease sources exist,
 * OfferLogixLoadTask. These tasks and listeners read package fields such as context, vehicle,
 * photoUrls and dealerSettings directly, so onCreate must run before them. onStop cancels every
 * task that was started, and each favorites change opens and closes FavoritesDatabase around its
 * use.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.SherlockFragment;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.ItemListCache;
import com.pelrotra.dealerapp.pro.data.storage.FavoritesDatabase;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.DepartmentStore;
import com.pelrotra.dealerapp.pro.data.xml.ResourceIdMap;
import com.pelrotra.dealerapp.pro.logic.imaging.ImageLoader;
import com.pelrotra.dealerapp.pro.logic.models.ButtonItem;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.models.Inventory;
import com.pelrotra.dealerapp.pro.logic.models.OfferLogixDeal;
import com.pelrotra.dealerapp.pro.logic.util.AnalyticsHelper;
import com.pelrotra.dealerapp.pro.logic.util.DisplayUtils;
import com.pelrotra.dealerapp.pro.ui.IdentityActivity;
import com.pelrotra.dealerapp.pro.ui.MailActivity;

import java.util.ArrayList;
import java.util.List;

/*******
 * Fragment that displays a single vehicle from the inventory list
 *  - pass the vehicle index as the "num" argument
 *******/
public final class InventoryDetailFragment extends SherlockFragment {

    /**
     * The host activity, captured in onCreate. The helper tasks and the DealerHelper and
     * DepartmentStore lookups use it.
     */
    Context context;

    /**
     * Set by BigImageLoadTask when it starts the effect task, so onStop can cancel it.
     */
    ImageEffectTask backgroundTask;
    private AsyncTask offerLogixTask;
    private AsyncTask bigImageTask;
    private ThumbnailLoadTask thumbnailTask;

    /**
     * Must be filled before setupDetailButtons runs. Each button's index in this array becomes its
     * view id.
     */
    ButtonItem[] detailButtons;
    View rootView;
    ArrayList inventoryList;
    Inventory vehicle;
    DealerSettings dealerSettings;
    ImageView backgroundImage;
    /**
     * Static, so all instances share one value, and each onCreate overwrites it.
     */
    private static int inventoryIndex;
    private ImageView largeImage;
    private Gallery thumbnailGallery;
    /**
     * Split on commas from vehicle.photosLarge. An empty string gives one empty element, which
     * onCreateView treats as having no photo.
     */
    String[] photoUrls;
    float density;
    private FavoritesDatabase favoritesDatabase;
    /**
     * Local list of favorites. syncFavorites and the remove branch replace it with the database
     * contents.
     */
    ArrayList<Inventory> favoriteList = new ArrayList<>();
    private MenuItem favoritesMenuItem;
    /**
     * updateFavoriteIcon refreshes this from the database. onOptionsItemSelected uses it to choose
     * between adding and removing.
     */
    private boolean isFavorite;
    private ImageLoader imageLoader;
    RelativeLayout offerLogixLayout;
    TextView offerLogixText;
    OfferLogixDeal[] offerLogixDeals;


    public InventoryDetailFragment() {
    }

    /**
     * The index travels as the "num" argument, so it is restored with the fragment. onCreate falls
     * back to InventoryListViewActivity.chosenVehicleIndex when there are no arguments.
     */
    public static Fragment newInstance(int num) {
        InventoryDetailFragment f = new InventoryDetailFragment();

        // Supply num input as an argument.
        Bundle args = new Bundle();
        args.putInt("num", num);
        f.setArguments(args);

        return f;
    }

    @Override
    public void onStart() {
        super.onStart();
        // vehicle is set in onCreate, which runs before onStart. The event is tagged with the
        // vehicle's stock and VIN numbers.
        AnalyticsHelper.sendEventToTrackers(context, "inventory_detail", "inventory_item_viewed", "stock_no=" + vehicle.stock + "/vin_no=" + vehicle.vin);
    }

    @Override
    public void onStop() {
        // An AsyncTask cancelled this way gets onCancelled instead of onPostExecute, so none of
        // these tasks updates the views after the fragment stops.
        super.onStop();

        //cancel running async tasks
        if (backgroundTask != null) backgroundTask.cancel(true);
        if (offerLogixTask != null) offerLogixTask.cancel(true);
        if (bigImageTask != null) bigImageTask.cancel(true);
        if (thumbnailTask != null) thumbnailTask.cancel(true);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = getActivity();

        this.getActivity().getWindow().setBackgroundDrawable(null);

        // Required for onCreateOptionsMenu to be called for this fragment.
        setHasOptionsMenu(true);
        isFavorite = false;

        // Retrieve the num from our arguments
        inventoryIndex = getArguments() != null ? getArguments().getInt("num") : InventoryListViewActivity.chosenVehicleIndex;

        // Populate with the inventory data
        inventoryList = ItemListCache.instance.getItems();

        // Retrieve a single vehicle from passed inventory data
        vehicle = (Inventory) inventoryList.get(inventoryIndex);

        //  vehicle images associated with this vehicle:
        String photos = vehicle.photosLarge;
        // For example, "a.jpg,b.jpg" gives two URLs. The first is used as the large image and as
        // the share text.
        photoUrls = photos.split("[,]");

        density = this.getActivity().getResources().getDisplayMetrics().density;

        // Only constructed here. Each use opens and then closes it.
        favoritesDatabase = new FavoritesDatabase(this.getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // attachToRoot is false, so the caller adds the returned view to the container.
        rootView = inflater.inflate(R.layout.pro_inventory_detail_view, container, false);


        hasOptionsMenu();

        //load thumbs
        thumbnailTask = new ThumbnailLoadTask(this);
        // Runs asynchronously while the rest of this method fills the view.
        thumbnailTask.execute();

        /** find what dealer this vehicle belongs to **/
        dealerSettings = DealerHelper.findDealerContaining(context, vehicle.dealer);

        /** find total number of images for this car:
         *  for display under "Number of Images"
         */
        String thumbnails = vehicle.photosThumb;
        // Each comma-separated thumbnail counts as one image, so "a,b,c" shows 3.
        String[] thumbnailUrls = thumbnails.split("[,]");

        /**************************************************************************
         * Inventory Details Section
         * - populate year & model, # of photos, mileage, price, exterior color, interior color, body type, trim, doors, engine, transmission, stock #, and VIN#
         ****************************************************************************/

        //year & model
        View rootView = this.rootView;

        TextView tvDetailYearModel = (TextView) rootView.findViewById(R.id.inventoryDetailYearModel);
        tvDetailYearModel.setText(vehicle.year + " " + vehicle.model);

        // photo count
        TextView tvDetailPhotoCount = (TextView) rootView.findViewById(R.id.inventoryDetailNumberOfImages);
        // A count of exactly one selects the singular string.
        if (thumbnailUrls.length == 1) {
            tvDetailPhotoCount.setText(thumbnailUrls.length + " " + getString(R.string.image_available));
        } else {
            tvDetailPhotoCount.setText(thumbnailUrls.length + " " + getString(R.string.images_available));
        }

        // mileage
        // if the vehicle mileage exists in the archive, show it; otherwise, show "N/A"
        TextView tvDetailMileage = (TextView) rootView.findViewById(R.id.inventoryDetailMileage);
        // A null value, or one of at most one character, shows N/A. The same rule applies to each
        // field below.
        if ((vehicle.mileage != null) && (vehicle.mileage.length() > 1)) {
            tvDetailMileage.setText(vehicle.mileage + " " + DealerHelper.getSelectedDealer(context).mileageUnit);
        } else {
            tvDetailMileage.setText(R.string.n_a);
        }

        // price
        /* if the sale price is 0.00, change the text to "Call For Price"
         * the first character is skipped before comparing
         */
        TextView tvDetailSalePrice = (TextView) rootView.findViewById(R.id.inventoryDetailSalePrice);
        // The first character is skipped, so "$0.00" shows the call-for-price text while "$0.50"
        // is shown as given.
        if (!vehicle.salePrice.substring(1).equals("0.00")) {
            tvDetailSalePrice.setText(vehicle.salePrice);
        } else {
            tvDetailSalePrice.setText(R.string.call_for_price);
        }

        // exterior color
        TextView tvDetailExtColor = (TextView) rootView.findViewById(R.id.inventoryDetailExtColor);
        if ((vehicle.exteriorColor != null) && (vehicle.exteriorColor.length() > 1)) {
            tvDetailExtColor.setText(vehicle.exteriorColor);
        } else {
            tvDetailExtColor.setText(R.string.n_a);
        }

        // interior color
        TextView tvDetailIntColor = (TextView) rootView.findViewById(R.id.inventoryDetailIntColor);
        if ((vehicle.interiorColor != null) && (vehicle.interiorColor.length() > 1)) {
            tvDetailIntColor.setText(vehicle.interiorColor);
        } else {
            tvDetailIntColor.setText(R.string.n_a);
        }

        // body
        TextView tvDetailBody = (TextView) rootView.findViewById(R.id.inventoryDetailBody);
        if ((vehicle.body != null) && (vehicle.body.length() > 1)) {
            tvDetailBody.setText(vehicle.body);
        } else {
            tvDetailBody.setText(R.string.n_a);
        }

        // trim
        TextView tvDetailTrim = (TextView) rootView.findViewById(R.id.inventoryDetailTrim);
        if ((vehicle.trim != null) && (vehicle.trim.length() > 1)) {
            tvDetailTrim.setText(vehicle.trim);
        } else {
            tvDetailTrim.setText(R.string.n_a);
        }

        // doors
        TextView tvDetailDoors = (TextView) rootView.findViewById(R.id.inventoryDetailDoors);
        if ((vehicle.doors != null) && (vehicle.doors.length() > 1)) {
            tvDetailDoors.setText(vehicle.doors);
        } else {
            tvDetailDoors.setText(R.string.n_a);
        }

        // engine
        TextView tvDetailEngine = (TextView) rootView.findViewById(R.id.inventoryDetailEngine);
        if ((vehicle.engine != null) && (vehicle.engine.length() > 1)) {
            tvDetailEngine.setText(vehicle.engine);
        } else {
            tvDetailEngine.setText(R.string.n_a);
        }

        // transmission
        TextView tvDetailTrans = (TextView) rootView.findViewById(R.id.inventoryDetailTrans);
        if ((vehicle.transmission != null) && (vehicle.transmission.length() > 1)) {
            tvDetailTrans.setText(vehicle.transmission);
        } else {
            tvDetailTrans.setText(R.string.n_a);
        }

        // stock number
        TextView tvDetailStock = (TextView) rootView.findViewById(R.id.inventoryDetailStock);
        if ((vehicle.stock != null) && (vehicle.stock.length() > 1)) {
            tvDetailStock.setText(vehicle.stock);
        } else {
            tvDetailStock.setText(R.string.n_a);
        }

        // VIN number
        TextView tvDetailVin = (TextView) rootView.findViewById(R.id.inventoryDetailVin);
        if ((vehicle.vin != null) && (vehicle.vin.length() > 1)) {
            tvDetailVin.setText(vehicle.vin);
        } else {
            tvDetailVin.setText(R.string.n_a);
        }

        String inventoryListType = dealerSettings.hiddenVinType;

        // A null hiddenVinType keeps the VIN row visible.
        if (inventoryListType != null) {
            // The row is hidden when the setting names this vehicle's type, ignoring case, or is
            // "all". For example, "used" hides it only for used vehicles.
            if (inventoryListType.equalsIgnoreCase(vehicle.type) || inventoryListType.equalsIgnoreCase("all")) {
                LinearLayout vinNoLayout = (LinearLayout) rootView.findViewById(R.id.inventoryDetailVinLayout);

                vinNoLayout.setVisibility(View.GONE);
            }
        }
        /**************************************************************************
         * Large Image Configuration
         ****************************************************************************/
        // configure large image
        largeImage = (ImageView) rootView.findViewById(R.id.inventoryDetailLargeImage);
        // Photos are cropped to fill the view. The placeholder below switches to FIT_CENTER so it
        // is shown whole.
        largeImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

        ProgressBar bigImageProgressBar = (ProgressBar) rootView.findViewById(R.id.inventoryDetailLargeImageProgressBar);

        //image loader shared by the pager activity
        imageLoader = ((InventoryFragmentStatePager) getActivity()).getImageWorker();
        // With a photo, the shared image loader shows it right away while BigImageLoadTask decodes
        // the cached copy for the background effect.
        if (photoUrls[0].length() != 0) {
            imageLoader.displayImage(photoUrls[0], largeImage);
            bigImageTask = new BigImageLoadTask(this, bigImageProgressBar);
            bigImageTask.execute();

        } else {
            largeImage.setImageResource(R.drawable.inventory_detail_no_image_placeholder);
            largeImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }
        // largeImage intent listener
        LargeImageClickListener largeImageListener = new LargeImageClickListener(this);
        largeImage.setOnClickListener(largeImageListener);

        /**************************************************************************
         * Thumbnail Gallery Configuration
         ****************************************************************************/
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        thumbnailGallery = (Gallery) rootView.findViewById(R.id.inventoryDetailGallery);

        /** shift gallery to the left */
        final double xOffset = (metrics.widthPixels / 1.5);
        ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) thumbnailGallery.getLayoutParams();
        // The left margin becomes minus two-thirds of the screen width, with the fraction
        // truncated. For example, 1080 pixels gives 720 and a margin of -720.
        mlp.setMargins((int) -xOffset, mlp.topMargin, mlp.rightMargin, mlp.bottomMargin);

        //create an instance of GalleryAdapter passing inventory object
        thumbnailGallery.setAdapter(new GalleryAdapter(this, vehicle));

        //listen for clicks
        thumbnailGallery.setOnItemClickListener(new GalleryItemClickListener(this));

        Button thumbsButton = (Button) rootView.findViewById(R.id.inventoryDetailThumbnailBtn);

        /** take user to thumbs view on button press**/
        ThumbnailButtonListener thumbnailBtnListener = new ThumbnailButtonListener(this);
        thumbsButton.setOnClickListener(thumbnailBtnListener);

        //configure offerlogix views
        offerLogixLayout = (RelativeLayout) rootView.findViewById(R.id.inventoryDetailOfferLogixLayout);
        offerLogixText = (TextView) rootView.findViewById(R.id.inventoryDetailOfferLogixText);


        // The banner is hidden here and only OfferLogixLoadTask reveals it. Without sources no
        // quote is fetched, and the banner keeps its visibility from the layout file.
        if ((dealerSettings.offerLogixSources != null) && dealerSettings.offerLogixSources.length() > 0) {
            offerLogixLayout.setVisibility(View.GONE);

            /** retrieve offerlogix payment quote & update TextView **/
            offerLogixTask = new OfferLogixLoadTask(this);
            offerLogixTask.execute();

            offerLogixLayout.setOnClickListener(new OfferLogixClickListener(this));
        }

        return rootView;
    }

    /**
     * Builds the detail buttons in rows of three
     */
    void setupDetailButtons(View view) {
        LinearLayout buttonsLayout = (LinearLayout) view.findViewById(R.id.inventoryDetailButtonsLayout);
        LinearLayout rowLayout = new LinearLayout(getActivity());
        // Buttons are laid out in array order. With no buttons, no row is added.
        for (int i = 0; detailButtons.length > i; i++) {
            LinearLayout buttonLayout = new LinearLayout(getActivity());
            // Zero width with weight 1, in a row whose weight sum is 3, gives each button a third
            // of the row.
            LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0f);
            buttonLayout.setOrientation(LinearLayout.VERTICAL);

            // button icon
            LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            ImageView icon = new ImageView(getActivity());
            icon.setImageResource(ResourceIdMap.getResourceId(getActivity(),
                    "inventory_detail_button_" + detailButtons[i].getType()));
            icon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            icon.setLayoutParams(iconParams);
            buttonLayout.addView(icon);

            // button title; the history report button takes its title from the dealer settings
            LinearLayout.LayoutParams titleParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            TextView title = new TextView(getActivity());
            title.setText(detailButtons[i].getTitle());
            // A history report button takes the second comma part of the dealer's historyUrl as
            // its title, but only when hasCarfaxHistory confirms that part exists. For example,
            // "report?vin=<VIN>,History" shows "History".
            if (detailButtons[i].getType().equalsIgnoreCase("carfax") && hasCarfaxHistory()) {
                title.setText(DealerHelper.getSelectedDealer(context).historyUrl.split(",")[1]);
            } else {
                title.setText(detailButtons[i].getTitle());
            }
            title.setTextColor(getResources().getColor(R.color.black));
            title.setGravity(Gravity.CENTER);
            buttonLayout.addView(title, titleParams);
            buttonLayout.setOnClickListener(new DetailButtonClickListener(this, buttonLayout));
            // The view id equals the button's index in detailButtons.
            buttonLayout.setId(i);

            // start a new row every three buttons
            if (i % 3 == 0) {
                // Each index divisible by three starts a new row, so the row created before the
                // loop is replaced at index 0.
                rowLayout = new LinearLayout(getActivity());
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                rowParams.setMargins(0, DisplayUtils.dpToPx(4, context), 0,
                        DisplayUtils.dpToPx(4, context));
                rowLayout.setWeightSum(3.0f);
                rowLayout.setLayoutParams(rowParams);
            }
            rowLayout.addView(buttonLayout, buttonParams);
            // A row is added once it holds three buttons or the last button. With five buttons,
            // rows are added after indexes 2 and 4.
            if ((i + 1) % 3 == 0 || i == detailButtons.length - 1) {
                buttonsLayout.addView(rowLayout);
            }
        }
    }

    /**
     * Opens the mail screen, or the identity screen first if the user never entered a name
     */
    void openMessageActivity(String typeOfMessage) {
        // An empty stored first name sends the user to IdentityActivity first. Both branches pass
        // the same extras and request code 0.
        if (getActivity().getSharedPreferences("UserData", Context.MODE_PRIVATE).getString("firstName", "").equalsIgnoreCase("")) {
            Intent intent = new Intent(getActivity(), IdentityActivity.class);
            intent.putExtra("typeOfMessage", typeOfMessage);
            intent.putExtra("deptId", getDepartmentId());
            intent.putExtra("isMainDept", isMainDepartment());
            intent.putExtra("nChosenVehicle", vehicle);
            startActivityForResult(intent, 0);
        } else {
            Intent intent = new Intent(getActivity(), MailActivity.class);
            intent.putExtra("typeOfMessage", typeOfMessage);
            intent.putExtra("deptId", getDepartmentId());
            intent.putExtra("isMainDept", isMainDepartment());
            intent.putExtra("nChosenVehicle", vehicle);
            startActivityForResult(intent, 0);
        }
    }

    /**
     * Contact of the matching sales department, or the dealer's own contact if there is none
     */
    String getSalesContact() {
        // Finds the dealer from the vehicle's dealer field, then that dealer's index for the
        // department lookups.
        int dealerId = Integer.parseInt(DealerHelper.findDealerContaining(context, vehicle.dealer).id);
        int index = DealerHelper.getDealerIndex(context, dealerId);
        // The dealer's main phone is kept for types other than "new" and "used", and whenever no
        // matching department exists. Used vehicles try used_sales first, then sales.
        String result = DealerHelper.findDealerContaining(context, vehicle.dealer).mainPhone;
        if (vehicle.type.equalsIgnoreCase("new")) {
            if (DepartmentStore.containsDepartment(context, "sales", index)) {
                result = DepartmentStore.findDepartment(context, "sales", index).phone;
            }
        } else if (vehicle.type.equalsIgnoreCase("used")) {
            if (DepartmentStore.containsDepartment(context, "used_sales", index)) {
                result = DepartmentStore.findDepartment(context, "used_sales", index).phone;
            } else if (DepartmentStore.containsDepartment(context, "sales", index)) {
                result = DepartmentStore.findDepartment(context, "sales", index).phone;
            }
        }
        return result;
    }

    /**
     * History report url with this vehicle's VIN filled in
     */
    String getHistoryReportUrl() {
        // The first comma part of historyUrl is the template, and each "<VIN>" in it is replaced
        // with this vehicle's VIN.
        return DealerHelper.getSelectedDealer(context).historyUrl.split(",")[0].replace("<VIN>", vehicle.vin);
    }

    private void syncFavorites() {
        //write the local favorites to the database and reload the list

        //First, open the database;
        favoritesDatabase.open();

        // Each local entry is deleted, then inserted again only if no stored favorite has the
        // current vehicle's VIN. The list is then reloaded from the database, so all these calls
        // must stay between open and close.
        for (int i = 0; favoriteList.size() > i; i++) {

            favoritesDatabase.deleteFavorite(favoriteList.get(i));

            //if not already stored, add them
            if (favoritesDatabase.getFavoritesByVin(vehicle.vin).size() == 0) {
                favoritesDatabase.insert(favoriteList.get(i), "favorites");
            }
        }
        favoriteList = favoritesDatabase.getFavorites();

        //Close the database
        favoritesDatabase.close();
    }

    /**
     * Releases both bitmaps and drops the view references, leaving both fields null.
     */
    public void recycleImages() {
        ImageLoader.recycleImage(backgroundImage);
        backgroundImage.setImageDrawable(null);
        backgroundImage = null;

        ImageLoader.recycleImage(largeImage);
        largeImage.setImageDrawable(null);
        largeImage = null;
    }

    /**
     * Check if a history report url and its button title were provided
     *
     * @return true if they were
     */
    final boolean hasCarfaxHistory() {

        boolean result;

        // historyUrl must be non-null and non-empty, and then needs at least two comma parts. For
        // example, "report,History" gives true and "report" gives false.
        if ((DealerHelper.getSelectedDealer(context).historyUrl != null) && !(DealerHelper.getSelectedDealer(context).historyUrl.equalsIgnoreCase(""))) {

            String tempHistoryUrl = DealerHelper.getSelectedDealer(context).historyUrl;

            Log.d("TEST", "HistoryUrl: " + tempHistoryUrl);

            String[] individualUrls = tempHistoryUrl.split(",");

            result = individualUrls.length > 1;
        } else {
            result = false;
        }

        return result;
    }

    private void updateFavoriteIcon() {
        favoritesDatabase.open();

        // Any stored entry with this VIN marks the vehicle as a favorite.
        List<Inventory> stillExists = favoritesDatabase.getFavoritesByVin(vehicle.vin);
        if (stillExists.size() > 0) {
            isFavorite = true;
        } else {
            isFavorite = false;
        }

        favoritesDatabase.close();

        // favoritesMenuItem must already be set; onCreateOptionsMenu sets it before calling this
        // method.
        if (isFavorite) {
            favoritesMenuItem.setIcon(R.drawable.ic_action_important);
        } else {
            favoritesMenuItem.setIcon(R.drawable.ic_action_not_important);
        }

    }

    /**
     * Makes the same department choice as getSalesContact but returns the department id. The
     * result stays "" when no department matches, including for other vehicle types.
     */
    final String getDepartmentId() {
        String result = "";

        int dealerId = Integer.parseInt(DealerHelper.findDealerContaining(context, vehicle.dealer).id);

        int index = DealerHelper.getDealerIndex(context, dealerId);

        if (vehicle.type.equalsIgnoreCase("new")) {
            if (DepartmentStore.containsDepartment(context, "sales", index)) {
                result = DepartmentStore.findDepartmentId(context, "sales", index);
            }
        } else if (vehicle.type.equalsIgnoreCase("used") ) {
            if (DepartmentStore.containsDepartment(context, "used_sales", index)) {
                result = DepartmentStore.findDepartmentId(context, "used_sales", index);
            } else if(DepartmentStore.containsDepartment(context, "sales", index)){
                result = DepartmentStore.findDepartmentId(context, "sales", index);
            }
        }

        return result;
    }
    final boolean isMainDepartment() {
        // True when getDepartmentId finds no id. The result is sent as the isMainDept extra.
        return getDepartmentId() == null || getDepartmentId().equals("");
    }
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The passed inflater is replaced with the Sherlock activity's support inflater.
        inflater = getSherlockActivity().getSupportMenuInflater();
        inflater.inflate(R.menu.inventory_detail_menu, menu);
        favoritesMenuItem = menu.findItem(R.id.inventory_detail_menu_favorites);
        // Sets the initial favorite icon from the database once the menu item is found.
        updateFavoriteIcon();
        super.onCreateOptionsMenu(menu, inflater);
    }



    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        boolean result = true;
        switch (item.getItemId()) {

            // The home item closes the hosting activity.
            case android.R.id.home:
                this.getActivity().finish();
                break;

            case R.id.inventory_detail_menu_share:

                Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                shareIntent.setType("image/jpg");

                // The first photo URL is shared as text under an image type.
                shareIntent.putExtra(Intent.EXTRA_TEXT, photoUrls[0]);
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Check this out!");

                startActivity(Intent.createChooser(shareIntent, "Share with"));

                break;

            // Adding appends the vehicle to the local list and syncs it to the database. Removing
            // deletes it from the database, reloads the list and drops the vehicle from it. Both
            // paths refresh the icon, which also resets isFavorite.
            case R.id.inventory_detail_menu_favorites:

                // change image icon and do any favorites functions
                if (!isFavorite) {
                    //add to local list
                    favoriteList.add(vehicle);

                    syncFavorites();
                    updateFavoriteIcon();
                } else {
                    favoritesDatabase.open();
                    favoritesDatabase.deleteFavorite(vehicle);
                    favoriteList = favoritesDatabase.getFavorites();
                    favoritesDatabase.close();

                    //remove from local list
                    favoriteList.remove(vehicle);
                    updateFavoriteIcon();
                }


                break;
            default:
                // Other items go to the default handling, and its result is returned.
                result = super.onOptionsItemSelected(item);
                break;

        }
        return result;

    }

}
