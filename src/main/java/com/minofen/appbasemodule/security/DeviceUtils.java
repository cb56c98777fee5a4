/*
 * Reads device and app identity strings: device ID, OS release, model, full version name and a
 * shortened app version. The device ID, OS release and model getters replace any value that
 * DensityUtils2.isEmpty reports as empty with an empty string.
 */
package com.minofen.appbasemodule.security;

import android.os.Build;

import com.minofen.appbasemodule.prefs.ContextHolder;
import com.minofen.appbasemodule.utils.DensityUtils2;

public class DeviceUtils  {

    private final static char[] HEX_CHARS = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f',
    };

    public static String getDeviceId() {
        String devoceId = DensityUtils2.getDeviceId();
        if (DensityUtils2.isEmpty(devoceId)) {
            devoceId = "";
        }
        return devoceId;
    }

    public static String getOsVersion() {
        String osVersion = Build.VERSION.RELEASE;
        if (DensityUtils2.isEmpty(osVersion)) {
            osVersion = "";
        }
        return osVersion;
    }

    /**
     * 设备型号
     */
    public static String getOsDevice() {
        String osDevice = Build.MODEL;
        if (DensityUtils2.isEmpty(osDevice)) {
            osDevice = "";
        }
        return osDevice;
    }

    /**
     * 完整的版本名
     */
    public static String getVersionName() {
        // Reads the version name through the context held by ContextHolder.INSTANCE.
        return DensityUtils2.getVersionName(ContextHolder.INSTANCE.getContext());
    }

    public static String getAppVersion() {
        String appVersionName = getVersionName();
        String[] appVersionNames = appVersionName.split("\\.");
        if (appVersionNames.length < 3) {
            return appVersionName;
        } else {
            appVersionName = appVersionNames[0] + "."
                    + appVersionNames[1] + "."
                    + appVersionNames[2];
            if (DensityUtils2.isEmpty(appVersionName)) {
                appVersionName = "";
            }
            return appVersionName;
        }
    }
}
