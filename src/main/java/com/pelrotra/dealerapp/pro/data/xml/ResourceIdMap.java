/*
 * Resolves short item names to drawable resource ids through a static map, and loads the current
 * dealer's stored background image. The map is built on the first call to getResourceId, or
 * whenever it is found empty, and is then reused by later calls. Which lite or pro entries it
 * holds is therefore fixed by the liteOrPro string read during that build. The background loader
 * relies on DealerHelper for the current dealer, whose id names the image file.
 */
package com.pelrotra.dealerapp.pro.data.xml;

import android.content.Context;
import android.graphics.Bitmap;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.util.BitmapUtils;

import java.util.HashMap;

/**
 * Holds only static members. resourceIds maps a String key to a boxed Integer drawable id, and
 * getResourceId unboxes the lookup result. A name that was never put into the map gives null, and
 * unboxing it throws a NullPointerException instead of returning a default id.
 */
final public class ResourceIdMap {

    // the map
    static HashMap resourceIds;

    // Loads the current dealer's stored background image, scaled to the screen height
    public static Bitmap loadBackgroundBitmap(Context c) {
        // heightPixels is the display height in pixels for the current configuration, so the
        // target height follows the current orientation.
        int screenHeight = c.getResources().getDisplayMetrics().heightPixels;
        // The file is looked up in the app's private files directory by a name built from the
        // dealer id; for example, a dealer with id 7 reads Background7.png. The screen height is
        // handed to BitmapUtils as the size to decode to.
        return BitmapUtils.decodeScaled(
                c.getFileStreamPath("Background" +
                        DealerHelper.getCurrentDealer(c).id + ".png"),
                screenHeight);
    }

    /**
     * Gets the id of a drawable resource for a given item
     *
     * @param c A context
     * @param itemName The item name
     * @return The drawable id
     */
    public static int getResourceId(Context c, String itemName) {

        // Create static dictionary
        if (resourceIds == null || resourceIds.isEmpty()) {

            // Init
            resourceIds = new HashMap();

            // Fill up the appropriate resource maps based on lite/pro
            String liteOrPro = c.getString(R.string.liteOrPro);

            // Lite items

            if (liteOrPro.equals("lite")) {

                // Custom cell background images
                resourceIds.put("custom_cell_bg_blue_1", R.drawable.custom_cell_bg_blue_1);
                // Lite cell backgrounds come in five colour names (blue, green, grey, red,
                // roadside), each numbered 1 to 5. That gives 25 keys, and each key matches its
                // drawable name exactly.
                resourceIds.put("custom_cell_bg_green_1", R.drawable.custom_cell_bg_green_1);
                resourceIds.put("custom_cell_bg_grey_1", R.drawable.custom_cell_bg_grey_1);
                resourceIds.put("custom_cell_bg_red_1", R.drawable.custom_cell_bg_red_1);
                resourceIds.put("custom_cell_bg_roadside_1", R.drawable.custom_cell_bg_roadside_1);
                resourceIds.put("custom_cell_bg_blue_2", R.drawable.custom_cell_bg_blue_2);
                resourceIds.put("custom_cell_bg_green_2", R.drawable.custom_cell_bg_green_2);
                resourceIds.put("custom_cell_bg_grey_2", R.drawable.custom_cell_bg_grey_2);
                resourceIds.put("custom_cell_bg_red_2", R.drawable.custom_cell_bg_red_2);
                resourceIds.put("custom_cell_bg_roadside_2", R.drawable.custom_cell_bg_roadside_2);
                resourceIds.put("custom_cell_bg_blue_3", R.drawable.custom_cell_bg_blue_3);
                resourceIds.put("custom_cell_bg_green_3", R.drawable.custom_cell_bg_green_3);
                resourceIds.put("custom_cell_bg_grey_3", R.drawable.custom_cell_bg_grey_3);
                resourceIds.put("custom_cell_bg_red_3", R.drawable.custom_cell_bg_red_3);
                resourceIds.put("custom_cell_bg_roadside_3", R.drawable.custom_cell_bg_roadside_3);
                resourceIds.put("custom_cell_bg_blue_4", R.drawable.custom_cell_bg_blue_4);
                resourceIds.put("custom_cell_bg_green_4", R.drawable.custom_cell_bg_green_4);
                resourceIds.put("custom_cell_bg_grey_4", R.drawable.custom_cell_bg_grey_4);
                resourceIds.put("custom_cell_bg_red_4", R.drawable.custom_cell_bg_red_4);
                resourceIds.put("custom_cell_bg_roadside_4", R.drawable.custom_cell_bg_roadside_4);
                resourceIds.put("custom_cell_bg_blue_5", R.drawable.custom_cell_bg_blue_5);
                resourceIds.put("custom_cell_bg_green_5", R.drawable.custom_cell_bg_green_5);
                resourceIds.put("custom_cell_bg_grey_5", R.drawable.custom_cell_bg_grey_5);
                resourceIds.put("custom_cell_bg_red_5", R.drawable.custom_cell_bg_red_5);
                resourceIds.put("custom_cell_bg_roadside_5", R.drawable.custom_cell_bg_roadside_5);

                // About header and footer background images
                resourceIds.put("black_leather_about_header_bg", R.drawable.black_leather_about_header_bg);
                // Nine surface styles each get an about header key and an about footer key, 18
                // entries named exactly after their drawables. These and the cell backgrounds
                // exist only when liteOrPro is lite.
                resourceIds.put("plastic_holes_about_header_bg", R.drawable.plastic_holes_about_header_bg);
                resourceIds.put("brushed_metal_about_header_bg", R.drawable.brushed_metal_about_header_bg);
                resourceIds.put("diamond_plate_about_header_bg", R.drawable.diamond_plate_about_header_bg);
                resourceIds.put("carbon_fiber_light_about_header_bg", R.drawable.carbon_fiber_light_about_header_bg);
                resourceIds.put("carbon_fiber_dark_about_header_bg", R.drawable.carbon_fiber_dark_about_header_bg);
                resourceIds.put("wood_grain_light_about_header_bg", R.drawable.wood_grain_light_about_header_bg);
                resourceIds.put("wood_grain_dark_about_header_bg", R.drawable.wood_grain_dark_about_header_bg);
                resourceIds.put("speaker_grille_about_header_bg", R.drawable.speaker_grille_about_header_bg);
                resourceIds.put("black_leather_about_footer_bg", R.drawable.black_leather_about_footer_bg);
                resourceIds.put("plastic_holes_about_footer_bg", R.drawable.plastic_holes_about_footer_bg);
                resourceIds.put("brushed_metal_about_footer_bg", R.drawable.brushed_metal_about_footer_bg);
                resourceIds.put("diamond_plate_about_footer_bg", R.drawable.diamond_plate_about_footer_bg);
                resourceIds.put("carbon_fiber_light_about_footer_bg", R.drawable.carbon_fiber_light_about_footer_bg);
                resourceIds.put("carbon_fiber_dark_about_footer_bg", R.drawable.carbon_fiber_dark_about_footer_bg);
                resourceIds.put("wood_grain_light_about_footer_bg", R.drawable.wood_grain_light_about_footer_bg);
                resourceIds.put("wood_grain_dark_about_footer_bg", R.drawable.wood_grain_dark_about_footer_bg);
                resourceIds.put("speaker_grille_about_footer_bg", R.drawable.speaker_grille_about_footer_bg);

                // Pro items

            } else if (liteOrPro.equals("pro")) {
                // Inventory detail graphics
                resourceIds.put("inventory_detail_button_carfax", R.drawable.toolkit_black_carfax);
                // Pro keys are logical button names that point to differently named drawables; for
                // example, inventory_detail_button_phone resolves to toolkit_black_phone. Callers
                // must pass the key, not the drawable name.
                resourceIds.put("inventory_detail_button_details", R.drawable.toolkit_black_details);
                resourceIds.put("inventory_detail_button_phone", R.drawable.toolkit_black_phone);
                resourceIds.put("inventory_detail_button_quote", R.drawable.toolkit_black_quote);
                resourceIds.put("inventory_detail_button_vehicle_question", R.drawable.toolkit_black_vehicle_question);
                resourceIds.put("inventory_detail_button_bg", R.drawable.inventory_detail_button_bg);
                resourceIds.put("inventory_detail_button_down", R.drawable.inventory_detail_button_down);

                // More inventory details section items
                resourceIds.put("inventory_detail_button_loan_calculators", R.drawable.toolkit_black_loan_calculators);
                // These three follow the same key-to-toolkit_black drawable pattern and are
                // likewise present only when the map is built as pro.
                resourceIds.put("inventory_detail_button_credit_form", R.drawable.toolkit_black_credit_form);
                resourceIds.put("inventory_detail_button_test_drive", R.drawable.toolkit_black_test_drive);
            }

            // Items for both


            // Push message background graphics
            resourceIds.put("piece_of_paper", R.drawable.push_message_cell_bg_paper);
            // Entries from here on are added after the lite/pro branch, so they are present
            // whatever liteOrPro holds. If it holds neither value, these entries make up the whole
            // map.
            resourceIds.put("red_tag", R.drawable.push_message_cell_bg_redtag);
            resourceIds.put("coupon", R.drawable.push_message_cell_bg_coupon);
            resourceIds.put("postit_note", R.drawable.push_message_cell_bg_postit);


            // Social media icons
            resourceIds.put("bank", R.drawable.bankofamerica_payment_icon);
            // Icon keys are lower-case names, some holding characters a drawable name cannot, such
            // as google+ mapping to the google_plus drawable. Lookups are case-sensitive because
            // HashMap compares keys with equals.
            resourceIds.put("gas_prices", R.drawable.gas_prices_socialmedia_icon);
            resourceIds.put("wordpress", R.drawable.wordpress_socialmedia_icon);
            resourceIds.put("youtube", R.drawable.dashboard_feed_area_row_icon_youtube);
            resourceIds.put("facebook", R.drawable.dashboard_feed_area_row_icon_facebook);
            resourceIds.put("twitter", R.drawable.dashboard_feed_area_row_icon_twitter);
            resourceIds.put("flickr", R.drawable.dashboard_feed_area_row_icon_flickr);
            resourceIds.put("blog", R.drawable.blogger_socialmedia_icon);
            resourceIds.put("linkedin", R.drawable.linkedin_socialmedia_icon);
            resourceIds.put("dealerrater", R.drawable.dashboard_feed_area_row_icon_dealerrater);
            resourceIds.put("ebay", R.drawable.dashboard_feed_area_row_icon_ebay);
            resourceIds.put("foursquare", R.drawable.dashboard_feed_area_row_icon_foursquare);
            resourceIds.put("google+", R.drawable.dashboard_feed_area_row_icon_google_plus);
            resourceIds.put("instagram", R.drawable.dashboard_feed_area_row_icon_instagram);
            resourceIds.put("pinterest", R.drawable.dashboard_feed_area_row_icon_pinterest);

        }

        // Return the id from the map
        return (Integer) resourceIds.get(itemName);
    }

}
