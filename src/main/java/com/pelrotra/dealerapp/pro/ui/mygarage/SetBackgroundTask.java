/*
 * SaveBitmapTask subclass whose UI-thread completion shows a background image on the detail
 * screen. It reads the file named by a string resource from app-private file storage, decodes it,
 * and sets it on the background view with a fade-in animation.
 */
package com.pelrotra.dealerapp.pro.ui.mygarage;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.SaveBitmapTask;

import java.io.File;

final class SetBackgroundTask extends SaveBitmapTask {

    private final VehicleDetailFragment fragment;

    SetBackgroundTask(VehicleDetailFragment fragment){
        this.fragment = fragment;
    }

    @Override
    protected final void onPostExecute(Object result) {
        // The task can finish after the fragment has been detached, when getView and getString can
        // no longer be used, so it stops here.
        if (!fragment.isAdded()) {
            return;
        }

        ImageView background = (ImageView) fragment.getView().findViewById(R.id.myGarageDetailBackground);

        File newBackgroundTempFile = fragment.appContext
                .getFileStreamPath(fragment.getString(R.string.my_garage_background_image));

        Animation fadeinAnim = AnimationUtils.loadAnimation(fragment.appContext, R.anim.fade_in_anim);
        background.startAnimation(fadeinAnim);

        // decodeFile returns null for a missing or unreadable file, and setting null clears the
        // image view.
        Bitmap decoded = BitmapFactory.decodeFile(newBackgroundTempFile.toString());
        background.setImageBitmap(decoded);

    }

}
