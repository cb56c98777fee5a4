/*
 * Reports whether the device currently has usable connectivity, and picks the check by API level.
 * On Android 6.0 (M) and later it asks ConnectivityManager whether the active network has been
 * validated. On older releases it falls back to the connected state in NetworkInfo. Both helpers
 * are public and stateless, so callers can also use either one directly.
 */
package com.galravel.insurance.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;

/**
 * 获取网络状态
 */
public class NetworkUtils {
    /**
     * 判断是否有可用网络
     */
    public static boolean isNetworkAvailable(Context context) {

        // M is the level at which getActiveNetwork and validated capabilities exist, so older
        // devices must go through NetworkInfo.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            return hasNetworkCapability(context);
        } else {
            return isActiveNetworkConnected(context);
        }
    }

    public static boolean isActiveNetworkConnected(Context context) {
        if (context != null) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            // getActiveNetworkInfo returns null when there is no default network, for example in
            // airplane mode, and that gives false below.
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            boolean isNetworkConnected = activeNetworkInfo != null ? activeNetworkInfo
                    .isConnected()
                    : false;
            //noinspection SimplifiableIfStatement
            if (activeNetworkInfo != null && isNetworkConnected
                    && activeNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {

                return true;
            }
        }

        return false;
    }

    public static boolean hasNetworkCapability(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //capabilities 中有  NET_CAPABILITY_VALIDATED
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
            if (networkCapabilities != null) {
                // VALIDATED means the system has confirmed real internet reachability, so a
                // connected Wi-Fi that sits behind a captive portal reports false here.
                return networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
        }
        // Reached when there is no active network (capabilities are null) or on a pre-M device, so
        // on its own this method always reports no network below M.
        return false;
    }
}
