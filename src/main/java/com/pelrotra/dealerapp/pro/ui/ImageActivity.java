/*
 * Shows one image full screen: the URL comes from the imageUrl intent extra and is handed to
 * LargeImageTask on every creation. The current bitmap is kept across recreation by parcelling it
 * into the saved state and showing it again in onCreate.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.actionbarsherlock.app.SherlockActivity;
import com.pelrotra.dealerapp.R;
import com.pelrotra.dealerapp.pro.logic.util.ActionBarHelper;

public class ImageActivity extends SherlockActivity {

    ProgressBar progressBar;
    
    ImageView imageView;
    
    Bitmap bitmap;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pro_image_activity);
        ActionBarHelper.initActionBar(this, false, null);
        
        imageView = (ImageView)findViewById(R.id.ImageActivityImage);
        progressBar = (ProgressBar)findViewById(R.id.ImageActivityProgressBar);
        
        if (savedInstanceState != null)
        {
            bitmap = (Bitmap)savedInstanceState.getParcelable("bitmap");
            imageView.setImageBitmap(bitmap);
        }
        
        String imageUrl = getIntent().getStringExtra("imageUrl");
        
        // This runs even when a bitmap was restored, so the image is requested again after each
        // recreation.
        LargeImageTask task = new LargeImageTask(this);
        task.execute(imageUrl);
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelable("bitmap", bitmap);
    }
    
    
}
