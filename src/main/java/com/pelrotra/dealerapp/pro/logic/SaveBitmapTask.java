/*
 * Writes a transformed bitmap to a private app file as PNG on AsyncTask's background thread. The
 * Boolean success flag goes back through doInBackground to the result callback.
 */
package com.pelrotra.dealerapp.pro.logic;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.pelrotra.dealerapp.pro.logic.util.BitmapUtils;

import java.io.FileOutputStream;

public abstract class SaveBitmapTask extends AsyncTask {
   @Override
   protected Object doInBackground(Object[] arguments) {
      return saveBitmapToFile(arguments);
   }

   /**
    * Reads its arguments by position: context, camera id, bitmap, file name. A different order
    * throws ClassCastException. Returns false when any step throws, after trying to close the
    * stream.
    */
   private static Boolean saveBitmapToFile(Object... arguments) {
      Context context = (Context)arguments[0];
      Integer cameraId = (Integer)arguments[1];
      Bitmap original = (Bitmap)arguments[2];
      String filename = (String)arguments[3];

      // Any non-zero camera id passes true and id 0 passes false.
      Bitmap transformed = BitmapUtils.transformBitmap(original, cameraId.intValue() != 0);

      FileOutputStream fos = null;
      try {
         // MODE_PRIVATE replaces any existing file with this name. PNG is lossless, so the quality
         // value of 100 has no effect.
         fos = context.openFileOutput(filename, Context.MODE_PRIVATE);
         transformed.compress(Bitmap.CompressFormat.PNG, 100, fos);
         fos.close();
      } catch (Exception e) {
         e.printStackTrace();
         if (fos != null) {
            try {
               fos.close();
            } catch (Exception ignored) {
            }
         }
         return false;
      }

      return true;
   }
}
