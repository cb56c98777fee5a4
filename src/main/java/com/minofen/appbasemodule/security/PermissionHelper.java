/*
 * Requests Android runtime permissions by small integer codes. A static table maps each code from
 * 1 to 5 to a one-element permission array. checkAndRequestPermission checks that permission
 * against the held activity and, if it is missing, starts the system request under the same code,
 * so the activity's result callback can tell which request was answered.
 */
package com.minofen.appbasemodule.security;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.minofen.appbasemodule.utils.DensityUtils2;

import java.util.HashMap;
import java.util.Map;

public class PermissionHelper {

    Activity activity;
    static Map<Integer, String[]> permissionsByRequestCode;

    static {
        permissionsByRequestCode = new HashMap<> ();

        permissionsByRequestCode.put (1, new String[] {Manifest.permission.READ_CONTACTS});
        permissionsByRequestCode.put (2, new String[] {Manifest.permission.ACCESS_FINE_LOCATION});
        permissionsByRequestCode.put (3, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE});
        permissionsByRequestCode.put (4, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE});
        permissionsByRequestCode.put (5, new String[] {Manifest.permission.READ_PHONE_STATE});
    }

    public PermissionHelper(Activity activity) {
        super ();
        this.activity = activity;
    }

    /**
     * 检查权限并在没有权限时申请权限
     *
     * @param requestCode
     * @return true 表示当前已经拥有执行此操作的权限，false 不能操作，需要等权限申请成功后再操作
     */
    public boolean checkAndRequestPermission(int requestCode) {
        boolean result = true;
        // When DensityUtils2 reports runtime permissions as unsupported, the permission counts as
        // held and nothing is requested.
        if (!DensityUtils2.isRuntimePermissionSupported ()) {
            return result;
        }
        // requestCode must be a key in the table, because any other code gives no array to index.
        String[] permissions = permissionsByRequestCode.get (Integer.valueOf (requestCode));
        // Only the first entry is checked, which covers every array in the table since each one
        // holds a single permission.
        if (ContextCompat.checkSelfPermission (activity, permissions[0]) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions (activity, permissions, requestCode);
            result = false;
        }
        return result;
    }
}
