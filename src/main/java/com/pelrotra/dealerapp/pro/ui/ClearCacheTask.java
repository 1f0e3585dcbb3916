/*
 * Deletes the fragment's cache directory on a background thread, using external cache storage when
 * it is mounted and the internal cache otherwise.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import java.io.File;

final class ClearCacheTask extends AsyncTask<Object, Object, Object> {

    final ToolKitFragment toolKitFragment;

    ClearCacheTask(ToolKitFragment toolKitFragment) {
        this.toolKitFragment = toolKitFragment;
    }

    ClearCacheTask(ToolKitFragment toolKitFragment, byte ignored) {
        this(toolKitFragment);
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return cleanCache();
    }

    private Void cleanCache() {
        Thread.currentThread().setName("ToolkitFragment - cleanCache (AsyncTask)");

        try {
            final Context context = toolKitFragment.getActivity();

            File cacheDir;

            // External cache is used only on SDKs above FROYO with mounted storage; otherwise the
            // internal cache directory is cleared.
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO && Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                cacheDir = context.getExternalCacheDir();
            } else {
                cacheDir = context.getCacheDir();
            }

            // getExternalCacheDir can return null, and then nothing is deleted.
            if (cacheDir != null && cacheDir.isDirectory()) {
                ToolKitFragment.deleteRecursive(cacheDir);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

}
