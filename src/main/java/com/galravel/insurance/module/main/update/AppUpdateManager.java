/*
 * Decides whether the server's latest version string is newer than the installed version name.
 * hasNewVersion splits both strings on dots and compares them part by part as integers through
 * versionPart, stopping at the first part that differs.
 */
package com.galravel.insurance.module.main.update;

import android.app.Activity;
import android.text.TextUtils;

import com.minofen.appbasemodule.utils.DensityUtils2;

/**
 * 版本更新：比较服务端最新版本号与本机版本号
 */
public class AppUpdateManager {

    private final Activity activity;

    public AppUpdateManager(Activity activity) {
        this.activity = activity;
    }

    /**
     * Compares dotted versions part by part as numbers ("1.10.0" is newer than "1.9.3"); a missing
     * part counts as 0. No latest version means nothing new.
     */
    public boolean hasNewVersion(String latestVersion) {
        if (TextUtils.isEmpty(latestVersion)) {
            return false;
        }
        String[] latest = latestVersion.trim().split("\\.");
        String[] current = DensityUtils2.getVersionName(activity).split("\\.");
        // Example: latest "2.1" against current "2.0.5". Part 0 gives 2-2=0 and part 1 gives
        // 1-0=1, so the result is true without reading part 2. Equal versions run out of parts and
        // fall through to false.
        for (int i = 0; i < Math.max(latest.length, current.length); i++) {
            int diff = versionPart(latest, i) - versionPart(current, i);
            if (diff != 0) {
                return diff > 0;
            }
        }
        return false;
    }

    private static int versionPart(String[] parts, int index) {
        if (index >= parts.length) {
            return 0;
        }
        try {
            // Non-digits are stripped first, so "3beta" reads as 3. A part with no digits, or one
            // too large for an int, fails to parse and counts as 0.
            return Integer.parseInt(parts[index].replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
