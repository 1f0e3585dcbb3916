/*
 * Frees a media player's resources as soon as its playback finishes.
 */
package com.pelrotra.dealerapp.pro.ui;

import android.media.MediaPlayer;

final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

    final VehicleDropOffActivity activity;

    PlaybackCompletionListener(VehicleDropOffActivity activityRef) {
        this.activity = activityRef;
    }

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        // After release the player cannot be reused, so the next playback needs a new player.
        mediaPlayer.release();
    }

}
