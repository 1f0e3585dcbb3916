/*
 * Keeps the splash image hidden until its animation begins, then makes it visible; end and repeat
 * events do nothing.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.view.animation.Animation;
import android.widget.ImageView;

final class SplashImageAnimationListener implements Animation.AnimationListener {

    final SplashScreen splashScreen;
    final ImageView imageView;

    SplashImageAnimationListener(SplashScreen splashScreen, ImageView imageView) {
        this.splashScreen = splashScreen;
        this.imageView = imageView;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
    }// onAnimationEnd

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }// onAnimationRepeat

    @Override
    public final void onAnimationStart(Animation animation) {
        // Setting visibility here, not earlier, keeps the image from showing before the fade-in
        // has begun.
        imageView.setVisibility(ImageView.VISIBLE);
    }// onAnimationStart

}
