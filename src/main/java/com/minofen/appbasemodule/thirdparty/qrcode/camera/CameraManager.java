/*
 * Wires camera support together: each manager creates one CameraConfigurationManager and hands it
 * to its CameraPreviewCallback, so both read the same resolution. cameraId starts at -1.
 */
package com.minofen.appbasemodule.thirdparty.qrcode.camera;

import android.content.Context;

public class CameraManager {
    private final CameraConfigurationManager configManager;
    private final CameraPreviewCallback previewCallback;
    private int cameraId = -1;
    private final Context context;

    public CameraManager(Context context) {
        this.context = context;
        this.configManager = new CameraConfigurationManager(context);
        this.previewCallback = new CameraPreviewCallback(configManager);
    }
 }
