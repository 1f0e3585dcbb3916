/*
 * Runs on an AsyncTask worker to cache the dealer's main background image and each filtered
 * manufacturer's icon as PNGs in app-private storage, then hands back to the ContactUsMenu on the
 * UI thread. It reads the menu's context, dealer and display density, picks an image URL for the
 * density bucket, downloads it with AppUtils and writes it with openFileOutput. Nothing is fetched
 * in offline mode. An existing file is reused only while UserPrefs.isDevDateSame is true. When the
 * work ends, onPostExecute shows the main image only if the menu is still on the main view, so a
 * department image chosen in the meantime is not covered.
 */
package com.pelrotra.dealerapp.pro.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.data.xml.DealerFilter;
import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.DepartmentStore;
import com.pelrotra.dealerapp.pro.logic.models.Department;
import com.pelrotra.dealerapp.pro.logic.models.Manufacturer;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads and saves background images for use by the contact us menu
 */
final class BackgroundImageTask extends AsyncTask<Void, Void, Void> {

    /**
     * Menu that supplies the context, dealer and density this task reads off the UI thread, and
     * whose main image it refreshes when done.
     */
    final ContactUsMenu menu;

    BackgroundImageTask(ContactUsMenu contactUsMenu) {
        menu = contactUsMenu;
    }

    @Override
    protected final void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected final Void doInBackground(Void... params) {
        Thread.currentThread().setName("ContactUsMenuManger - DownloadBackgroundImages (AsyncTask)");
        //Load images for main dept
        boolean offline = UserPrefs.isOfflineMode(menu.context);
        // When this is false, cached files are ignored and both the main image and the
        // manufacturer icons are downloaded again.
        boolean bypassDevDate = UserPrefs.isDevDateSame(menu.context);
        if(!offline) {
            String mainImageFileName = "bgLoc" + menu.dealer.id + ".png";
            // The name matches the one loadMainImage reads, so an existing file lets the main
            // image be shown without a network call.
            if(!menu.context.getFileStreamPath(mainImageFileName).exists() || !bypassDevDate) {
                String mainImageHref;
                // Density buckets map to image sizes: LOW and MEDIUM use the small URL, HIGH the
                // medium URL, and XHIGH or any other value (for example 480 dpi) the large URL.
                if(menu.getDensityDpi() == DisplayMetrics.DENSITY_LOW) {
                    mainImageHref = menu.dealer.smallImageUrl;
                } else if (menu.getDensityDpi() == DisplayMetrics.DENSITY_MEDIUM) {
                    mainImageHref = menu.dealer.smallImageUrl;
                } else if (menu.getDensityDpi() == DisplayMetrics.DENSITY_HIGH) {
                    mainImageHref = menu.dealer.mediumImageUrl;
                } else if (menu.getDensityDpi() == DisplayMetrics.DENSITY_XHIGH) {
                    mainImageHref = menu.dealer.largeImageUrl;
                } else {
                    mainImageHref = menu.dealer.largeImageUrl;
                }

                // A URL containing "missing.png" is skipped, so no file is written and
                // loadMainImage later finds nothing to show.
                if(!mainImageHref.contains("missing.png")) {
                    Bitmap mainImageBitmap = AppUtils.downloadBitmap(mainImageHref);

                    // Write the image to a file so it can be loaded after orientation changes
                    String fileName = "bgLoc" + menu.dealer.id + ".png";
                    FileOutputStream fos = null;
                    try {
                        fos = menu.context.openFileOutput(fileName, Context.MODE_PRIVATE);
                        mainImageBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.close();
                    } catch (Exception ex) {
                        // On any failure while writing, the partly written file is deleted so a
                        // later run's exists() check does not treat it as a cached image.
                        ex.printStackTrace();
                        closeQuietly(fos);
                        menu.context.deleteFile(fileName);
                    }
                }
            }

            //Load departments
            ArrayList<Department> departments = (ArrayList<Department>) DepartmentStore.loadDepartments(menu.context);

            // Needs at least one stored department, since get(0) on an empty list throws. The
            // first department's background file, which DeptImageTask writes under the same
            // naming, decides whether the manufacturer icons are fetched again.
            String backgroundFileName = "bgLoc" + DealerHelper.getSelectedDealer(menu.context).id + "Dept" + departments.get(0).id + ".png";
            File backgroundFile = menu.context.getFileStreamPath(backgroundFileName);

            if(!backgroundFile.exists() || !bypassDevDate) {
                List<Manufacturer> manufacturers = DealerFilter.loadFilteredItems(menu.context);
                // Load the manufacturer images
                for(int y=0; y<manufacturers.size(); y++) {
                    Bitmap dealerImageBitmap;
                    String dealerImageHref;

                    // Same density mapping as the main image: small for LOW and MEDIUM, medium for
                    // HIGH, large for everything else.
                    if(menu.getDensityDpi() == DisplayMetrics.DENSITY_LOW) {
                        dealerImageHref = manufacturers.get(y).smallImageUrl;

                    } else if (menu.getDensityDpi() == DisplayMetrics.DENSITY_MEDIUM) {
                        dealerImageHref = manufacturers.get(y).smallImageUrl;

                    } else if (menu.getDensityDpi() == DisplayMetrics.DENSITY_HIGH) {
                        dealerImageHref = manufacturers.get(y).mediumImageUrl;

                    } else if (menu.getDensityDpi() == DisplayMetrics.DENSITY_XHIGH) {
                        dealerImageHref = manufacturers.get(y).largeImageUrl;

                    } else {
                        dealerImageHref = manufacturers.get(y).largeImageUrl;

                    }

                    dealerImageBitmap = AppUtils.downloadBitmap(dealerImageHref);
                    // Each icon is saved as manuIcon plus the manufacturer id, replacing any
                    // earlier copy with that name.
                    String manufacturerFileName = "manuIcon" + manufacturers.get(y).id + ".png";
                    FileOutputStream fos = null;
                    try {
                        fos = menu.context.openFileOutput(manufacturerFileName, Context.MODE_PRIVATE);
                        dealerImageBitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                        fos.close();
                    } catch (Exception ex) {
                        // A failed write is logged and the stream closed, and the loop continues
                        // with the next manufacturer.
                        ex.printStackTrace();
                        closeQuietly(fos);

                    }
                }
            }
        }

        return null;
    }

    /**
     * Closes a stream after a failed write. A null stream, where openFileOutput never returned, is
     * ignored, and any exception from a repeated close is swallowed.
     */
    private static void closeQuietly(FileOutputStream fos) {
        if (fos == null) return;
        try {
            fos.close();
        } catch (Exception ignored) {
        }
    }

    @Override
    protected final void onPostExecute(Void file) {
        super.onPostExecute(file);

        // Runs on the UI thread, and mainDept is read now rather than when the task started, so
        // switching to a department meanwhile leaves that department's image in place.
        if(menu.mainDept)
            menu.loadMainImage();
    }
}
