package com.galravel.insurance.util;

import java.util.regex.Pattern;

/**
 * 校验与地址工具：手机号、网络地址、3 倍图地址
 */
public class ValidateUtils {

    /** Mainland mobile numbers: 11 digits starting with 1 and a second digit from 3 to 9. */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    public static boolean isMobileNumber(String mobile) {
        return mobile != null && MOBILE.matcher(mobile).matches();
    }

    public static boolean isValidMobile(String mobile) {
        return isMobileNumber(mobile);
    }

    /**
     * True for http:// and https:// addresses (any case), false for anything else, e.g. base64
     * image data.
     */
    public static boolean isNetworkUrl(String url) {
        if (url == null) {
            return false;
        }
        String lower = url.trim().toLowerCase();
        return lower.startsWith("http://") || lower.startsWith("https://");
    }

    public static boolean isHttpUrl(String url) {
        return isNetworkUrl(url);
    }

    /**
     * The @3x variant of an image address: "a/icon.png" gives "a/icon@3x.png". Addresses without
     * a file extension, or already @3x, come back unchanged; null gives "".
     */
    public static String get3xUrl(String url) {
        if (url == null) {
            return "";
        }
        int dot = url.lastIndexOf('.');
        if (dot <= url.lastIndexOf('/') || url.contains("@3x.")) {
            return url;
        }
        return url.substring(0, dot) + "@3x" + url.substring(dot);
    }
}
