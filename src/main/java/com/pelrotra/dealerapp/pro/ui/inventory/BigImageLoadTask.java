/*
 * Loads the vehicle's first large photo from the image cache on a background thread and passes the
 * decoded bitmap to an ImageEffectTask, which builds the background image. onPreExecute runs on
 * the UI thread: it copies the context and background title from the fragment and shows the
 * progress bar. doInBackground decodes the photo. onPostExecute starts the effect task and stores
 * it in fragment.backgroundTask so the fragment can cancel it in onStop.
 */
package com.pelrotra.dealerapp.pro.ui.inventory;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ProgressBar;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.imaging.CachedImageLoader;

import java.io.File;

final class BigImageLoadTask extends AsyncTask {

    final InventoryDetailFragment fragment;
    final ProgressBar progressBar;
    Context context;
    String backgroundTitle;

    BigImageLoadTask(InventoryDetailFragment fragment, ProgressBar progressBar) {
        super();
        this.fragment = fragment;
        this.progressBar = progressBar;
    }

    @Override
    protected Object doInBackground(Object[] params) {
        // name the thread
        Thread.currentThread().setName("InventoryDetail bigImageTask (AsyncTask)");

        Object bitmap = null;

        // Only an already cached file is decoded. With no cached file the result stays null, and
        // the progress bar is left visible.
        File file = CachedImageLoader.getCachedFile(context, fragment.photoUrls[0]);

        if (file != null) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
        }

        return bitmap;
    }

    @Override
    protected void onPostExecute(Object result) {

        Bitmap bitmap = (Bitmap) result;
        View view = fragment.getView();

        // These checks skip all work once the fragment's view is gone or the fragment is detached.
        if (view != null && !fragment.isDetached() && bitmap != null) {
            progressBar.setVisibility(View.GONE);
            //run image effect async task for background image
            fragment.backgroundTask = (ImageEffectTask) new ImageEffectTask(fragment).execute(fragment.context, 0, bitmap, backgroundTitle);
        }
    }

    @Override
    protected void onPreExecute() {
        context = fragment.context;
        backgroundTitle = fragment.getString(R.string.inventory_detail_background_image);
        progressBar.setVisibility(View.VISIBLE);
        super.onPreExecute();
    }

}
