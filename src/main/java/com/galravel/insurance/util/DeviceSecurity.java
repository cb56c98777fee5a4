/*
 * Reports the device as rooted when the build carries test-keys tags, or when one of a fixed list
 * of su binaries or a superuser app exists. The checks run in order and return at the first match.
 */
package com.galravel.insurance.util;

import android.os.Build;

import java.io.File;

/**
 * 设备安全检测：root 检测
 */
public class DeviceSecurity {

    private static final String[] SU_PATHS = {
            "/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sd/xbin/su",
            "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su", "/data/local/xbin/su",
            "/system/app/Superuser.apk"
    };

    /**
     * 系统以测试签名构建，或存在 su 程序，视为已 root
     */
    public static boolean isRooted() {
        String tags = Build.TAGS;
        if (tags != null && tags.contains("test-keys")) {
            return true;
        }
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return false;
    }
}
