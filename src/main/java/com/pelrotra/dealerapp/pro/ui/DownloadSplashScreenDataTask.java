/*
 * Refreshes the splash image. In the background it fetches the splash metadata, and when the
 * last-updated date differs from the saved one it downloads the image sized for the screen density
 * and saves it as a PNG. On the UI thread it then shows the saved image, if there is one, and
 * starts the fade-in animation. The date stored in UserPrefs is what links one launch to the next.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.data.SplashScreenFetcher;
import com.pelrotra.dealerapp.pro.data.UserPrefs;
import com.pelrotra.dealerapp.pro.logic.models.SplashData;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

final class DownloadSplashScreenDataTask extends AsyncTask<Object, Object, Object> {

    final SplashScreen splashScreen;

    /**
     * Written and read only in doInBackground; onPostExecute reads the image back from storage
     * instead.
     */
    SplashData splashData;

    DownloadSplashScreenDataTask(SplashScreen splashScreen) {
        this.splashScreen = splashScreen;
    }

    DownloadSplashScreenDataTask(SplashScreen splashScreen, byte ignored) {
        this(splashScreen);
    }


    @Override
    protected final Object doInBackground(Object[] params) {
        Thread.currentThread().setName("SplashScreen - downloadSplashScreenData (AsyncTask)");

        splashData = SplashScreenFetcher.fetchSplashScreen(SplashScreen.appContext);

        Context context = SplashScreen.appContext;
        String savedLastUpdated = UserPrefs.getSplashScreenDate(context);
        boolean recentlyUpdated;

        // Only download the image again when the splash data changed; a fetch that failed leaves the
        // date empty, and the saved image stays
        if (splashData.getLastUpdated().equalsIgnoreCase(savedLastUpdated) || splashData.getLastUpdated().length() == 0) {
            recentlyUpdated = false;
        } else {
            recentlyUpdated = true;
        }

        if (recentlyUpdated) {
            Bitmap bitmap;
            int density = SplashScreen.appContext.getResources().getDisplayMetrics().densityDpi;

            // Low and medium density use the mdpi image, high uses hdpi, and every other value
            // falls to the default; for example, densityDpi 320 (xhdpi) and 480 (xxhdpi) both take
            // the xhdpi URL.
            switch (density) {
                case DisplayMetrics.DENSITY_LOW:
                case DisplayMetrics.DENSITY_MEDIUM:
                    bitmap = AppUtils.downloadBitmap(splashData.getMdpiImageUrl());
                    break;
                case DisplayMetrics.DENSITY_HIGH:
                    bitmap = AppUtils.downloadBitmap(splashData.getHdpiImageUrl());
                    break;
                default:
                    bitmap = AppUtils.downloadBitmap(splashData.getXhdpiImageUrl());
                    break;
            }

            splashScreen.saveBitmapAsPng(bitmap, "splashScreenMainImage.png");

            // The date is saved only after a successful download, so a failed one keeps the old
            // date and the next launch tries again.
            if (bitmap != null) {
                UserPrefs.setSplashScreenDate(context, splashData.getLastUpdated());
            }
        }

        return null;
    }


    @Override
    protected final void onPostExecute(Object o) {
        final ImageView imageView = (ImageView) splashScreen.findViewById(R.id.splashMainImage);

        Drawable drawable = splashScreen.getSplashImage();

        // With no saved image, the view keeps whatever the layout gives it, and the fade-in still
        // runs.
        if (drawable != null) {
            imageView.setImageDrawable(drawable);
        }

        imageView.startAnimation(splashScreen.createFadeInAnimation(imageView));

        super.onPostExecute(o);
    }

}
