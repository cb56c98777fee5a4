package com.minofen.appbasemodule.permission;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Singleton with one callback and one pending permission list. A new request replaces both without
 * notifying the previous callback. The host activity must forward its permission and activity
 * results to this class.
 */
public class PermissionsManager {

    /**
     * Must differ from REQUEST_CODE_ASK_PERMISSIONS so the two result paths stay apart.
     */
    private final static int REQUEST_CODE_GO_TO_SETTINGS = 0x41;
    private final String rationaleTitle = "帮助";
    private final String rationaleMessage = "当前应用缺少必要权限。\n \n请点击 \"设置\"-\"权限\"-打开所需权限。";
    private final String cancelLabel = "取消";
    private final String settingsLabel = "设置";

    public final static int REQUEST_CODE_ASK_PERMISSIONS = 0x40;
    private static PermissionsManager INSTANCE = new PermissionsManager();

    /**
     * Private constructor.
     */
    private PermissionsManager() {
    }

    public static PermissionsManager getInstance() {
        return INSTANCE;
    }

    private PermissionCallback callback;
    private String[] pendingPermissions;

    /**
     * Clears the callback so a later result cannot notify it a second time.
     */
    private void notifyDenied() {
        if (callback != null) {
            callback.onDenied();
        }

        callback = null;
    }

    private void notifyGranted() {
        if (callback != null) {
            callback.onGranted();
        }

        this.callback = null;
    }

    private void showRationaleDialog(final Activity activity) {
        AlertDialog dialog = new AlertDialog.Builder(activity)
            .setTitle(rationaleTitle)
            .setMessage(rationaleMessage)
            .setNegativeButton(cancelLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    notifyDenied();
                }
            })
            .setPositiveButton(settingsLabel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    startAppSettings(activity);
                }
            }).create();
        // Not cancelable, so the user must pick. Cancel reports denial. Settings leaves the
        // callback pending for onSettingsResult.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Checks the denied permissions of parameter.
     *
     * @param activity The context to check permissions.
     * @param permissions The permissions to check.
     * @return Returns the denied permissions of parameter.
     */
    public List<String> findDeniedPermissions(Context activity,
                                              String... permissions) {
        List<String> denied = new ArrayList<>();
        for (String value : permissions) {
            if (ContextCompat.checkSelfPermission(activity, value) != PackageManager.PERMISSION_GRANTED) {
                denied.add(value);
            }
        }
        return denied;
    }

    // /////////////////////////////////////////////////////////////////////////
    // permission handler
    // /////////////////////////////////////////////////////////////////////////

    /**
     * Start system app settings with self app package.
     *
     * @param activity The calling activity.
     */
    public void startAppSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.parse("package:" + activity.getPackageName());
        intent.setData(uri);
        activity.startActivityForResult(intent, REQUEST_CODE_GO_TO_SETTINGS);
    }

    /**
     * Re-runs the pending request after returning from settings. If the callback was already
     * cleared or nothing is pending, requestPermissions returns at once.
     */
    public void onSettingsResult(Activity activity, int requestCode) {
        if (requestCode == REQUEST_CODE_GO_TO_SETTINGS) {
            requestPermissions(activity, pendingPermissions, callback);
        }
    }

    /**
     * Checks the current activity has the permissions of parameter or not.
     *
     * @param activity Context.
     * @param permissions The permissions to check.
     * @return true if the current activity has the parameter permissions, or else false.
     */
    public boolean hasPermissions(Context activity,
                                  String... permissions) {
        for (String value : permissions) {
            if (ContextCompat.checkSelfPermission(activity, value) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * Check that all given permissions have been granted by verifying that each entry in the given array is of type
     * {@link android.content.pm.PackageManager#PERMISSION_GRANTED}.
     *
     * @param grantResults The results of permissions.
     * @return Returns true if all permissions have been granted.
     */
    public boolean allGranted(int... grantResults) {
        // An empty array counts as all granted, which is why onRequestPermissionsResult checks the
        // length first.
        for (int grantResult : grantResults) {
            if (grantResult != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    /**
     * System callback for request permissions result.
     *
     * @param activity The calling activity.
     * @param requestCode The request code.
     * @param permissions The request result permissions.
     * @param grantResults The request result permissions grant results.
     */
    public void onRequestPermissionsResult(Activity activity, int requestCode,
                                           String permissions[], int[] grantResults) {
        if (requestCode != REQUEST_CODE_ASK_PERMISSIONS) {
            return;
        }

        // An empty result or any denial falls through to the rationale dialog.
        if (grantResults.length > 0
            && allGranted(grantResults)) {
            // Rechecks the returned permissions with the system before reporting success.
            if (hasPermissions(activity, permissions)) {
                notifyGranted();
                return;
            }
        }

        showRationaleDialog(activity);
    }

    /**
     * Requests permission as follows:
     * <ul>
     * <li>Notify the callback at once if the permissions have been granted</li>
     * <li>Request the denied permissions for M+</li>
     * </ul>
     *
     * @param activity The calling activity.
     * @param permissions The permissions to request.
     * @param callback The callback to be notified after user's action.
     */
    public void requestPermissions(Activity activity, String[] permissions,
                                   PermissionCallback callback) {
        if (callback == null || permissions == null) {
            return;
        }

        this.callback = callback;
        this.pendingPermissions = permissions;
        // Only permissions still denied are requested. With two permissions where the first is
        // already granted, only the second is requested. If none are denied, the callback fires at
        // once.
        List<String> deniedPermissions = findDeniedPermissions(activity, permissions);
        String[] requestArray = deniedPermissions.toArray(new String[deniedPermissions.size()]);
        if (deniedPermissions.isEmpty()) {
            notifyGranted();
            return;
        }

        // Check if the devices where api level less than 23.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Only reached with at least one denied permission, so below API 23 this path calls
            // notifyDenied.
            if (deniedPermissions.isEmpty()) {
                notifyGranted();
            } else {
                notifyDenied();
            }

            Log.e("PermissionsManager", "API level : " + Build.VERSION.SDK_INT + "不需要申请动态权限!");
            return;
        }

        // The answer comes back through the activity's onRequestPermissionsResult, which must pass
        // it on unchanged to this manager's method.
        ActivityCompat.requestPermissions(activity, requestArray, REQUEST_CODE_ASK_PERMISSIONS);
    }
}
