/*
 * Static helpers that mostly delegate: dp conversion goes to DensityUtils, password encoding goes
 * to Base64Util, and getDeviceId reads ContextHolder's context.
 */
package com.minofen.appbasemodule.utils;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import com.minofen.appbasemodule.prefs.ContextHolder;
import com.minofen.appbasemodule.security.Base64Util;

import java.nio.charset.Charset;

/**
 * 常用工具：空串判断、dp 换算（dp2px，另两种写法同义）、密码编码、运行时权限、设备与版本信息
 */
public class DensityUtils2 {

    public static boolean isEmpty(String str) {
        // Only null and length zero count as empty; a string of spaces is not empty.
        return str == null || str.length() == 0;
    }

    public static int dp2px(Context context, float dpValue) {
        return DensityUtils.dp2px(context, dpValue);
    }

    /**
     * dip2px and dpToPx are aliases of dp2px.
     */
    public static int dip2px(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    public static int dpToPx(Context context, float dpValue) {
        return dp2px(context, dpValue);
    }

    /**
     * The password goes to the server as Base64 of its UTF-8 bytes.
     */
    public static String encode(String password) {
        // A null password throws NullPointerException.
        return Base64Util.encode(password.getBytes(Charset.forName("UTF-8")));
    }

    /**
     * Runtime permissions exist from Android 6.0 (API 23).
     */
    public static boolean isRuntimePermissionSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    /**
     * ANDROID_ID of the application context held by ContextHolder; null before it is set.
     */
    public static String getDeviceId() {
        Context context = ContextHolder.INSTANCE.getContext();
        if (context == null) {
            return null;
        }
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getVersionName(Context context) {
        try {
            // Any lookup failure returns an empty string instead of throwing. versionName itself
            // can still be null when the manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }
}
