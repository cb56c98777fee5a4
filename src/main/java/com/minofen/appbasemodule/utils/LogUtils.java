/*
 * Static logging front: every debug-level variant funnels into log(tag, msg), which writes only
 * after setDebug(true).
 */
package com.minofen.appbasemodule.utils;

import android.util.Log;

/**
 * 日志工具：debug 开关关闭时 debug/log 不输出，info 总是输出
 */
public class LogUtils {

    private static final String DEFAULT_TAG = "AppLog";

    private static boolean debug = false;

    public static void setDebug(boolean isDebug) {
        debug = isDebug;
    }

    public static void log(String msg) {
        log(DEFAULT_TAG, msg);
    }

    public static void log(String tag, String msg) {
        if (debug) {
            // String.valueOf turns a null message into the text null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    /**
     * logWithTag, d and debug are aliases of log(tag, msg).
     */
    public static void logWithTag(String tag, String msg) {
        log(tag, msg);
    }

    public static void d(String tag, String msg) {
        log(tag, msg);
    }

    public static void debug(String tag, String msg) {
        log(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
