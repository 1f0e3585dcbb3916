package com.pelrotra.dealerapp.pro.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.util.DisplayMetrics;
import android.util.Log;

import com.pelrotra.dealerapp.pro.data.xml.DealerHelper;
import com.pelrotra.dealerapp.pro.data.xml.DepartmentStore;
import com.pelrotra.dealerapp.pro.logic.models.Department;
import com.pelrotra.dealerapp.pro.logic.util.AppUtils;

import java.io.FileOutputStream;

/**
 * Downloads and saves department background images for the contact us menu
 */
final class DeptImageTask extends AsyncTask<Void, Void, Void> {

    final ContactUsMenu menu;

    /**
     * The constructor for the department image task
     * @param contactUsMenu The contact us menu to use for the downloaded image
     */
    DeptImageTask(ContactUsMenu contactUsMenu) {
        menu = contactUsMenu;
    }

    /**
     * The pre-execution method for the department image task
     */
    @Override
    protected final void onPreExecute() {
        super.onPreExecute();
    }

    /**
     * Downloads the image on a background thread
     * @param params Null (not supported)
     * @return Null (not supported)
     */
    @Override
    protected final Void doInBackground(Void... params) {
        Bitmap bitmap;
        Thread.currentThread().setName("ContactUsMenuManger - DownloadDeptImage (AsyncTask)");
        //Load images for dept
        Department selectedDepartment = DepartmentStore.loadChosenDepartment(menu.context);
        DisplayMetrics metrics = menu.context.getResources().getDisplayMetrics();
        int densityDpi = metrics.densityDpi;

        String deptImageHref;

        if(densityDpi == DisplayMetrics.DENSITY_LOW)
            deptImageHref = selectedDepartment.imageUrlMedium;
        else if(densityDpi == DisplayMetrics.DENSITY_MEDIUM)
            deptImageHref = selectedDepartment.imageUrlMedium;
        else if(densityDpi == DisplayMetrics.DENSITY_HIGH)
            deptImageHref = selectedDepartment.imageUrlHigh;
        else
            deptImageHref = selectedDepartment.imageUrlExtraHigh;

        if(deptImageHref.length()>0) {
            bitmap = AppUtils.downloadBitmap(deptImageHref);


            // Write the image to a file so it can be loaded after orientation changes
            String fileName = "bgLoc" + DealerHelper.getSelectedDealer(menu.context).id + "Dept" + selectedDepartment.id + ".png";
            FileOutputStream fos = null;
            try {
                Log.d("TEST", "Saving " + fileName);
                fos = menu.context.openFileOutput(fileName, Context.MODE_PRIVATE);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                fos.close();
            } catch (Exception ex) {
                ex.printStackTrace();
                menu.context.deleteFile(fileName);
            } finally {
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }

        return null;
    }

    /**
     * The post execution task for the department image task
     * @param file Null (not supported)
     */
    @Override
    protected final void onPostExecute(Void file) {
        menu.loadDeptImage();
        super.onPostExecute(file);
    }
}
