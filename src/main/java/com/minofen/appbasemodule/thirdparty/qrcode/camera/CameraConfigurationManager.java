/*
 * Keeps a context and a camera resolution for the preview callback to read; getCameraResolution
 * returns null until the resolution is assigned.
 */
package com.minofen.appbasemodule.thirdparty.qrcode.camera;

import android.content.Context;
import android.graphics.Point;

public final class CameraConfigurationManager {

    private final Context context;
    private Point cameraResolution;

    public CameraConfigurationManager(Context context) {
        this.context = context;
    }

    public Point getCameraResolution() {
        return cameraResolution;
    }
}
