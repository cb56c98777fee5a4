/*
 * Sends preview frames to a Handler as a message whose what is previewMessage, whose arg1 and arg2
 * are the resolution's x and y, and whose obj is the raw frame bytes. The resolution comes from
 * the CameraConfigurationManager shared with CameraManager. Because the handler is cleared after
 * each send, a new handler must be set before each further frame; until then frames are dropped
 * and logged.
 */
package com.minofen.appbasemodule.thirdparty.qrcode.camera;

import android.graphics.Point;
import android.hardware.Camera;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

/**
 * Passes a single preview frame, together with the camera resolution, to the waiting handler.
 */
public class CameraPreviewCallback implements Camera.PreviewCallback {

    private static final String TAG = CameraPreviewCallback.class.getSimpleName();
    private final CameraConfigurationManager configManager;
    private Handler previewHandler;
    private int previewMessage;

    public CameraPreviewCallback(CameraConfigurationManager configManager) {
        this.configManager = configManager;
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        Point cameraResolution = configManager.getCameraResolution();
        // Reads the field once so that the null check and the send use the same handler.
        Handler thePreviewHandler = previewHandler;
        if (cameraResolution != null && thePreviewHandler != null) {
            Message message = thePreviewHandler.obtainMessage(previewMessage, cameraResolution.x,
                    cameraResolution.y, data);
            message.sendToTarget();
            previewHandler = null;
        } else {
            Log.d(TAG, "Got preview callback, but no handler or resolution available");
        }
    }
}
