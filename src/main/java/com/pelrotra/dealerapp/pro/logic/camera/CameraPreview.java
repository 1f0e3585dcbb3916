/*
 * Shows a live android.hardware.Camera preview on this SurfaceView and listens to its own surface
 * events. The caller supplies the Camera and its preview and autofocus callbacks. On each surface
 * change the view stops the preview, rebinds the surface, reattaches the preview callback,
 * restarts the preview and asks for autofocus. Nothing is stopped or released when the surface
 * goes away.
 */
package com.pelrotra.dealerapp.pro.logic.camera;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.IOException;

public final class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {
    private Camera camera;
    private SurfaceHolder holder;
    private Camera.PreviewCallback previewCallback;
    private Camera.AutoFocusCallback autoFocusCallback;

    public CameraPreview(Context context, Camera camera, Camera.PreviewCallback previewCallback,
                         Camera.AutoFocusCallback autoFocusCallback) {
        super(context);
        this.camera = camera;
        this.previewCallback = previewCallback;
        this.autoFocusCallback = autoFocusCallback;

        this.holder = getHolder();
        this.holder.addCallback(this);
        this.holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
    }

    /**
     * Only swaps the reference, and the new camera is used from the next surface event.
     */
    public final void setCamera(Camera camera) {
        this.camera = camera;
    }

    @Override
    public final void surfaceCreated(SurfaceHolder holder) {
        // With no camera yet, binding the display waits for a later surface event.
        if (camera == null) return;
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            Log.d("DBG", "Error setting camera preview: " + e.getMessage());
        }
    }

    @Override
    public final void surfaceDestroyed(SurfaceHolder holder) {}

    @Override
    public final void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        if (this.holder.getSurface() != null){
            try {
                // Errors are ignored here because the preview may not be running yet on the first
                // change.
                camera.stopPreview();
            } catch (Exception e) {}

            try {
                camera.setPreviewDisplay(this.holder);
                camera.setPreviewCallback(previewCallback);
                camera.startPreview();
                // Autofocus is requested only after startPreview, because the Camera API accepts
                // it only while a preview is running.
                camera.autoFocus(autoFocusCallback);
            } catch (Exception e) {
                Log.d("DBG", "Error starting camera preview: " + e.getMessage());
            }
        }
    }
}
