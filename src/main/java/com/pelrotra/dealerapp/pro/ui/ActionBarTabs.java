/*
 * Hosts the main screen: a drawer layout with a left navigation list, a right department panel run
 * by ContactUsMenu, and a content frame that shows one fragment at a time. onCreate builds the
 * navigation items, either from XML or from a fixed list, registers for push messages and selects
 * the first tab. selectTab either starts another activity or stores a new fragment in
 * pendingFragment. That fragment is committed by whichever runs first: selectTab itself,
 * TabSelectRunnable after a delay, or TabDrawerToggle when the drawer closes. Each path checks and
 * clears pendingFragment, so only the first to run commits it.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.lite.dealerappWebView;
import com.pelrotra.dealerapp.pro.logic.ContactUsMenu;
import com.pelrotra.dealerapp.pro.logic.adapters.NavigationMenuAdapter;
import com.pelrotra.dealerapp.pro.logic.models.DealerSettings;
import com.pelrotra.dealerapp.pro.logic.models.MenuItem2;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;
import com.pelrotra.dealerapp.pro.logic.util.BitmapUtils;
import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.NavItemLoader;
import com.pelrotra.dealerapp.pro.data.xml.ResourceIdMap;
import com.pelrotra.dealerapp.pro.ui.inventory.InventoryFragment;
import com.pelrotra.dealerapp.pro.ui.mygarage.MyGarageFragment;
import com.google.android.gcm.GCMRegistrar;

import java.util.ArrayList;
import java.util.HashMap;

public class ActionBarTabs extends SherlockFragmentActivity
{
	
	// References to main actionbar-compatible UI elements

	DrawerLayout drawerLayout;
    LinearLayout leftDrawer;
    LinearLayout rightDrawer;
    ListView navigationList;
    ListView departmentsList;
    ImageView logoImage;
    ImageView deptImage;
    TextView deptHoursView;
    TextView deptNameView;
    ActionBarDrawerToggle drawerToggle;
    int sdkVersion = Build.VERSION.SDK_INT;
    /**
     * Items shown in the navigation list, in adapter order; the click listener indexes this array
     * by list position, so it must be the same array given to navAdapter.
     */
    MenuItem2[] navItems;
    NavigationMenuAdapter navAdapter;
    ContactUsMenu drawerHelper;


    // Other expedient fields

    Fragment pendingFragment; // The fragment that is about to be instantiated (pending other conditions being true)
    Fragment currentFragment; // Reference to the current fragment being displayed if applicable
    boolean showFragment; // Flag to indicate whether the current attempt to show a fragment should fire
    DealerSettings dealerInfo;
    final int initialMode = 1;
    final int iconSizeDp = 48;
    Context appContext = this;
    /**
     * Created with the activity on its main thread, so TabSelectRunnable runs on the same thread
     * as the click and drawer callbacks that also read and clear pendingFragment.
     */
    private Handler handler = new Handler();


    @Override
    protected void onCreate(Bundle bundle)
    {
        super.onCreate(bundle);
        setContentView(R.layout.pro_slide_menu_navigation);

        // Get references to the layout & target elements
        drawerLayout = (DrawerLayout) findViewById(R.id.slideMenuDrawerLayout);
        leftDrawer = (LinearLayout) findViewById(R.id.left_drawer);
        rightDrawer = (LinearLayout) findViewById(R.id.right_drawer);

        // Besides drawing the drawer icon, this toggle is the drawer listener. It commits a
        // pending fragment when a drawer closes and shifts the current fragment's view while a
        // drawer slides.
        drawerToggle = new TabDrawerToggle(this, this, drawerLayout);

        drawerToggle.setDrawerIndicatorEnabled(true);
        drawerLayout.setDrawerListener(drawerToggle);

        // Load the background of the slide menu
        ImageView bgImageView = ((ImageView) findViewById(R.id.slideMenuDrawerBg));
        bgImageView.setImageBitmap(ResourceIdMap.loadBackgroundBitmap(appContext));

        getSupportActionBar().setDisplayHomeAsUpEnabled(true); // Enable the "up" button so our toggles animate properly
        getSupportActionBar().setHomeButtonEnabled(true);


        // Set up the action bar
        dealerInfo = DealerHelper.getSelectedDealer(appContext);
        ActionBarHelper.initFragmentActionBar(appContext, dealerInfo.actionBarStyle);

        logoImage = (ImageView)findViewById(R.id.slideMenuImage);
        deptImage = (ImageView)findViewById(R.id.slideMenuDeptImage);
        deptHoursView = (TextView)findViewById(R.id.slideMenuDeptHours);
        deptNameView = (TextView)findViewById(R.id.slideMenuDeptName);
        navigationList = (ListView)findViewById(R.id.slideMenuNavigationList);
        departmentsList = (ListView)findViewById(R.id.slideMenuDepartmentsList);


        // Retrieve and display the dealer's about-us image
        String logoFileName = "AboutUsImg" + DealerHelper.getSelectedIndex(this) + ".png";
        // The same AboutUsImg<index>.png file that AboutUsFragment shows, scaled against 300 dp
        // converted to pixels for this device.
        Bitmap scaledLogo = BitmapUtils.loadScaledBitmap(getFileStreamPath(logoFileName), AppUtils.dpToPx(300, appContext));

        logoImage.setImageBitmap(scaledLogo);


        // Load the navigation items from the xml file (if it exists)
        String xmlUrl = DealerHelper.getSelectedDealer(appContext).mainMenuUrl;
        // A non-empty navigationXmlUrl selects the XML-driven list; a null or empty URL falls back
        // to the fixed list built below.
        if (xmlUrl != null && xmlUrl.length() > 0) {
            navItems = loadNavItems();
        }

        // Build the navigation items from the typical array
        else {
            // Fixed list: header entries only group the rows, and each action type string is a key
            // that selectTab matches case-insensitively and that findItemByKey looks up.
            ArrayList<MenuItem2> navList = new ArrayList<MenuItem2>();

            MenuItem2 item = new MenuItem2();
            item.setTitle("MAIN");
            item.setHeader();
            navList.add(item);
            item = new MenuItem2();
            item.setTitle("Showroom");
            item.setActionType("inventory");
            navList.add(item);
            item = new MenuItem2();
            item.setTitle("My Garage");
            item.setActionType("my_garage");
            navList.add(item);
            item = new MenuItem2();
            item.setTitle("Messages");
            item.setActionType("messages");
            navList.add(item);
            
            item = new MenuItem2();
            item.setTitle("Toolkit");
            item.setActionType("toolkit");
            navList.add(item);

            item = new MenuItem2();
            item.setTitle("OWNER'S RESOURCES");
            item.setHeader();
            navList.add(item);
        
            item = new MenuItem2();
            item.setTitle("Manufacturer News");
            item.setActionType("manufacturer_news");
            navList.add(item);
            item = new MenuItem2();
            item.setTitle("Dealer News");
            item.setActionType("dealer_news");
            navList.add(item);
            item = new MenuItem2();
            item.setTitle("Links");
            item.setActionType("links");
            navList.add(item);
            
            item = new MenuItem2();
            item.setTitle("EXTRAS");
            item.setHeader();
            navList.add(item);
            // Change Location is added only when more than one dealer exists;
            // hideChangeLocationIfSingle applies the same rule to the XML list.
            if (DealerHelper.getDealers(appContext).size() > 1)
            {
            	item = new MenuItem2();
                item.setTitle("Change Location");
                item.setActionType("change_location");
                navList.add(item);
            }
            item = new MenuItem2();
            item.setTitle("About Us");
            item.setActionType("about_us");
            navList.add(item);
            item = new MenuItem2();
            item.setTitle("Settings");
            item.setActionType("settings");
            navList.add(item);

            // Convert arraylist to array
            navItems = navList.toArray(new MenuItem2[navList.size()]);
        }

        // The adapter and the click listener both read navItems, so a row position maps straight
        // to an array index.
        navAdapter = new NavigationMenuAdapter(appContext, navItems);
        navigationList.setAdapter(navAdapter);
        navigationList.setOnItemClickListener(new ActionBarTabsItemClickListener());

        // ContactUsMenu receives the right drawer and its views. selectTab later reports each
        // chosen action type to it.
        drawerHelper = new ContactUsMenu(appContext, deptImage, departmentsList, drawerLayout, rightDrawer);

        // Force-enable GCM (Google Push Notifications) ----
        int apiVersion = android.os.Build.VERSION.SDK_INT;
        // Push registration is required here. Below API level 8, or when the
        // com.google.android.gsf package is not installed, onCreate throws
        // UnsupportedOperationException before any tab is selected.
        if (apiVersion >= 8) {

            //Check if GCM exists on this device
            PackageManager pm = getPackageManager();
            try {
                pm.getPackageInfo("com.google.android.gsf", 0);
            } catch (PackageManager.NameNotFoundException e) {
                throw new UnsupportedOperationException("Device does not have package com.google.android.gsf");
            }

            //Ok, so GCM is here
            GCMRegistrar.a(this);

            // An empty registration id means nothing is stored yet, so a registration is started;
            // otherwise only a debug line is logged.
            String regId = GCMRegistrar.getRegistrationId(this);
            if (regId.equals("")) {
                // ok not registered
                GCMRegistrar.a(this, "YOUR_GCM_SENDER_ID");
            } else {
                // already registered
                Log.d("GCM", "Already registered");
            }
        } else {
            //Old versions of android do not support GCM
            throw new UnsupportedOperationException("Device must be at least API Level 8 (instead of " + apiVersion + ")");
        }


        // Init the app to the selected tab 
        String lastTab = UserPrefs.getLastFragmentOrDefault(appContext, "toolkit");
        String vdoStatus = UserPrefs.getVdoStatus(appContext);
		String initialTab;

        // Tab priority, from lowest to highest: the last saved tab (toolkit by default); my_garage
        // when the VDO status is dropped_off, in_progress or ready_for_pickup; messages when the
        // intent action is OPEN_POSTBOARD; and last, an explicit tab extra. Example: an
        // OPEN_POSTBOARD intent carrying tab=links opens links.
        if (vdoStatus.equalsIgnoreCase("dropped_off") || vdoStatus.equalsIgnoreCase("in_progress") || vdoStatus.equalsIgnoreCase("ready_for_pickup")) {
            initialTab = "my_garage";
        } else {
            initialTab = lastTab;
        }
        
        if ((getIntent() != null && getIntent().getAction() != null) && getIntent().getAction().equals("OPEN_POSTBOARD")) {
        	initialTab = "messages";
        }

        // A tab extra overrides every earlier choice. The result is then passed to selectTab with
        // false, so its fragment is committed at once rather than after the drawer delay.
        if (getIntent() != null && getIntent().getStringExtra("tab") != null) {
            initialTab = getIntent().getStringExtra("tab");
        }

        // Select the appropriate tab ---
        selectTab(navAdapter.findItemByKey(initialTab), false);
    }

    
    // Load the navigation items from the xml file (if it exists)
    private MenuItem2[] loadNavItems()
    {
    	// The loader's map holds the top-level items under key 99 and, under key i, the sub-items
    	// of the i-th top-level item. The loop interleaves them. Example: main [A, B] with 0→[a1]
    	// and 1→[b1, b2] yields A, a1, B, b1, b2.
    	ArrayList<MenuItem2> navList = new ArrayList<MenuItem2>();

        HashMap<Integer, ArrayList<MenuItem2>> itemsMap = NavItemLoader.loadNavItemsMap(this);

        // Add the items in the following order: 1) first main item, 2) corresponding sub-items below the first,
        //  3) second main item, 4) corresponding sub-items below, etc..
        ArrayList<MenuItem2> mainList = itemsMap.get(99);
        for (int i = 0; mainList.size() > i; i++)
        {
            navList.add(mainList.get(i));

            // Sub-lists are looked up by the top-level item's position i in the main list, not by
            // any value stored on the item.
            ArrayList<MenuItem2> subList = itemsMap.get(i);
            for (int n = 0; subList.size() > n; n++) {
                navList.add(subList.get(n));
            }
        }

        // If dealer has only 1 location, then hide the "Location" button
        navList = hideChangeLocationIfSingle(navList);

        // Convert arraylist to array
        MenuItem2[] navArray = navList.toArray(new MenuItem2[navList.size()]);

        return navArray;
    }
    
    
    // If dealer has only 1 location, then hide the "Location" button
    private ArrayList<MenuItem2> hideChangeLocationIfSingle(ArrayList<MenuItem2> navList)
    {
        // Removal happens only when exactly one dealer exists. The list is changed in place and
        // returned. Headers are tested first, so getActionType is never read on a header. The
        // break stops after the first change_location entry, before the removal's index shift
        // could matter.
        if (DealerHelper.getDealers(appContext).size() == 1)
        {
            for (int i = 0; navList.size() > i; i++)
            {
                MenuItem2 item = navList.get(i);
                if (!item.isHeader() && item.getActionType().equalsIgnoreCase("change_location"))
                {
                    navList.remove(i);
                    break;
                }
            }
        }

        return navList;
    }


    
    /**
     * Because super is not called, no fragment state is saved. After re-creation, onCreate builds
     * the screen again and selects the tab from scratch.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // No super.onSaveInstanceState() - so fragments not saved
    }

        
    @Override
    public boolean onCreateOptionsMenu(Menu menu) 
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getSupportMenuInflater().inflate(R.menu.action_bar_tabs_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    
    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The listed ids (notification settings, VIN scanner, refresh, add vehicle) return false.
        // The department-menu item and every other id, including home, which falls to default,
        // return true.
        boolean result = false;
        super.onOptionsItemSelected(item);

        // Home toggles the left drawer (GravityCompat.START) and closes the right one (GravityCompat.END) if open.
        // menu_open_dept_menu below follows the same pattern with the two values swapped.
        if (item.getItemId() == android.R.id.home)
        {
            if(drawerLayout.isDrawerOpen(GravityCompat.START)) {
                drawerLayout.closeDrawer(GravityCompat.START);
            }
            else {
                drawerLayout.openDrawer(GravityCompat.START);
            }

            if(drawerLayout.isDrawerOpen(GravityCompat.END)) {
                drawerLayout.closeDrawer(GravityCompat.END);
            }
        }

        // These items are reported as not handled here
        switch (item.getItemId())
        {

            case R.id.notification_settings:
            {
                break;
            }

            case R.id.menu_vin_scanner:
            {
                break;
            }

            case R.id.menu_open_dept_menu:
            {
                if(drawerLayout.isDrawerOpen(GravityCompat.END)) {
                    drawerLayout.closeDrawer(GravityCompat.END);
                }
                else {
                    drawerLayout.openDrawer(GravityCompat.END);
                }

                if(drawerLayout.isDrawerOpen(GravityCompat.START)) {
                    drawerLayout.closeDrawer(GravityCompat.START);
                }
                result = true;
                break;
            }

            case R.id.menu_refresh:
            {
                break;
            }

            case R.id.menu_add_vehicle:
            {
                break;
            }

            default:
            {
                result = true;
                break;
            }
        }

        return result;
    }
       

    
    @Override
    protected void onPostCreate(Bundle savedInstanceState)
    {
        super.onPostCreate(savedInstanceState);
        // Called after the activity's state is restored, so the toggle's indicator matches the
        // drawer's current state.
        drawerToggle.syncState();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Forwarded so the toggle can update its indicator for the new configuration.
        drawerToggle.onConfigurationChanged(newConfig);
    }


    
    
    

    
    /**
     * Respond to selection of a top-level menu item
     * @param item
     * @param isFromNotification -- TRUE to show the fragment after a short delay
     */
    final void selectTab(MenuItem2 item, boolean isFromNotification)
    {
        // Cases run in this order: a link URL longer than one character opens the web view;
        // otherwise the action type picks a fragment or an activity. An unmatched type leaves
        // pendingFragment as it was and currentKey at toolkit. showFragment stays true, so toolkit
        // is saved as the last tab.
        String actionType = item.getActionType();
        String linkUrl = item.getLinkUrl();
        String localTitle = item.getTitle(); // Title shown in the action bar

        ActionBar actionBar = getSupportActionBar();
        showFragment = true;

        // Check if the menu item links to a URL instead of fragment
        String currentKey = "toolkit"; // Default fallback value if all else fails
        // A link URL must be at least two characters long; a one-character URL counts as no link.
        // Starting an activity clears showFragment, which leaves the saved tab and the content
        // frame unchanged.
        if (linkUrl != null && linkUrl.length() > 1)
        {
            showFragment = false;
            Intent webPage = new Intent(appContext, dealerappWebView.class);
            webPage.putExtra("url", linkUrl);
            webPage.putExtra("title", localTitle);
            startActivity(webPage);
        }

        else if (actionType.equalsIgnoreCase("inventory"))
        {
            // If the dealer has their own site for their inventory, then just display that
            if (dealerInfo.inventoryUrl != null && dealerInfo.inventoryUrl.length() > 0)
            {
                showFragment = false;
                Intent inventoryWeb = new Intent(appContext, dealerappWebView.class);
                inventoryWeb.putExtra("url", dealerInfo.inventoryUrl);
                startActivity(inventoryWeb);
            }

            // Otherwise, display the normal inventory fragment page
            else
            {
                pendingFragment = new InventoryFragment();
                actionBar.setTitle(localTitle);
                currentKey = "inventory";
            }
        }

        else if (actionType.equalsIgnoreCase("my_garage"))
        {
            pendingFragment = new MyGarageFragment();
            actionBar.setTitle(localTitle);
            currentKey = "my_garage";
        }

        else if (actionType.equalsIgnoreCase("messages"))
        {
            pendingFragment = new PushMessageFragment();
            actionBar.setTitle(localTitle);
            currentKey = "messages";
        }

        else if (actionType.equalsIgnoreCase("toolkit"))
        {
        	pendingFragment = new ToolKitFragment();
            actionBar.setTitle(localTitle);
        	currentKey = "toolkit";
        }
        
        else if (actionType.equalsIgnoreCase("dealer_news"))
        {

        	// Both news entries use RssFragment and differ only in the feed argument: dealer here,
        	// manufacturer below.
        	pendingFragment = new RssFragment();
            
            Bundle newBundle = new Bundle();
            newBundle.putString("feed", "dealer");
        	pendingFragment.setArguments(newBundle);
                
        	currentKey = "dealer_news";
        	
        	actionBar.setTitle(localTitle);
        }
        
        else if (actionType.equalsIgnoreCase("manufacturer_news"))
        {
            pendingFragment = new RssFragment();
            
            Bundle newBundle = new Bundle();
            newBundle.putString("feed", "manufacturer");
        	pendingFragment.setArguments(newBundle);
                
        	currentKey = "manufacturer_news";
        	
        	actionBar.setTitle(localTitle);
        }

        else if (actionType.equalsIgnoreCase("links"))
        {
            pendingFragment = new LinksFragment();
            currentKey = "links";
            actionBar.setTitle(localTitle);
        }

        else if(actionType.equalsIgnoreCase("change_location"))
        {
            // Opened for a result with request code 1; neither the saved tab nor the content frame
            // changes here.
            Intent dialog = new Intent(appContext, LocationSelectorActivity.class);
            showFragment = false;
            startActivityForResult(dialog, 1);
        }
        
        else if (actionType.equalsIgnoreCase("settings"))
        {
        	// SettingsActivity is placed in the content frame as the pending fragment.
        	pendingFragment = new SettingsActivity();
        	currentKey = "settings";
        	actionBar.setTitle(localTitle);
        }
        
        else if (actionType.equalsIgnoreCase("about_us"))
        {
        	pendingFragment = new AboutUsFragment();
        	currentKey = "about_us";
        	actionBar.setTitle(localTitle);
        }

        
        // Only choices backed by a fragment still have showFragment set here. The saved key lets
        // the next onCreate reopen the same tab through getLastFragmentOrDefault.
        if (showFragment)
        {
            UserPrefs.setLastFragment(appContext, currentKey);

            // If requested, show the fragment after a short delay
            if (isFromNotification) {
                // After a drawer click the commit waits 150 ms. The drawer's close callback may
                // commit first; whichever runs second finds pendingFragment null and does nothing.
                handler.postDelayed(new TabSelectRunnable(), 150);
            }

            // Otherwise, show the fragment immediately
            else {
                FragmentManager mgr = getSupportFragmentManager();
                // A null pending fragment means nothing new was chosen, so the content frame keeps
                // its current fragment.
                if (pendingFragment != null) {
                    mgr.beginTransaction().replace(R.id.content_frame, pendingFragment).commit();
                    currentFragment = pendingFragment;
                    pendingFragment = null;
                    showFragment = false;
                }
            }
        }

        // The department drawer gets the raw action type, even when the choice opened another
        // activity.
        drawerHelper.setCurrentKey(actionType);
    }




    //-------------------------------------------------------------------------------
    // Runnable Activity Classes
    //-------------------------------------------------------------------------------

    // A custom sidebar toggle to support custom icons & side menu animation effects
    class TabDrawerToggle extends ActionBarDrawerToggle
    {
        /**
         * onCreate passes this activity for both parameters. Only a goes to the superclass,
         * together with the ic_drawer icon and the open and close descriptions.
         */
        public TabDrawerToggle(final Activity a, final FragmentActivity fa, DrawerLayout drawerLayout)
        {
            super(a, drawerLayout, R.drawable.ic_drawer, R.string.open, R.string.close);
        }


        @Override
        public void onDrawerClosed(View view)
        {
            super.onDrawerClosed(view);
            // A fragment chosen from the drawer is committed when a drawer finishes closing,
            // unless TabSelectRunnable has already committed it.
            if (pendingFragment != null) {
                FragmentManager mgr = getSupportFragmentManager();
                mgr.beginTransaction().replace(R.id.content_frame, pendingFragment).commit();
                currentFragment = pendingFragment;
                pendingFragment = null;
            }
        }


        @Override
        public void onDrawerOpened(View drawerView)
        {
            super.onDrawerOpened(drawerView);
        }


        @Override
        public void onDrawerSlide(View drawerView, float slideOffset)
        {
            super.onDrawerSlide(drawerView, slideOffset);
            // While a new fragment is pending, the current fragment's view is shifted right by its
            // width times slideOffset. Example: a width of 720 px at offset 0.5 places it at x =
            // 360.
            if (pendingFragment != null) {
                if (currentFragment != null) {
                    currentFragment.getView().setX(currentFragment.getView().getWidth() * slideOffset);
                    currentFragment.getView().invalidate();
                }
            }
        }
    }




    /**
     * Posted by selectTab 150 ms after a drawer click. Unlike the immediate path in selectTab, it
     * leaves showFragment unchanged.
     */
    private class TabSelectRunnable implements Runnable
    {
        @Override
        public void run() {
            if (pendingFragment != null) {
                FragmentManager mgr = getSupportFragmentManager();
                mgr.beginTransaction().replace(R.id.content_frame, pendingFragment).commit();
                currentFragment = pendingFragment;

                pendingFragment = null;
            }
        }
    }



    //-------------------------------------------------------------------------------
    // Listener Classes
    //-------------------------------------------------------------------------------

    private class ActionBarTabsItemClickListener implements OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id)
        {
            // Position indexes navItems directly. Header rows are ignored; any other item goes
            // through the delayed path, and then the left drawer (GravityCompat.START) is closed.
            MenuItem2 item = navItems[position];

            if (item.isHeader()) {
                // Ignore this click
            }
            else {
                selectTab(item, true);

                drawerLayout.closeDrawer(GravityCompat.START);
            }
         }
    }


}
