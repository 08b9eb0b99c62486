/*
 * Checks whether every permission in a list is granted.
 */
package com.zensatro.chinatv.iptv.util;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {

    /**
     * 权限检查
     */
    public static boolean hasPermissions(Context context, String[] permissions) {
        // A null or empty list counts as granted.
        if (permissions == null || permissions.length == 0) {
            return true;
        }
        boolean allGranted = true;
        for (String permission : permissions) {
            // &= checks every permission instead of stopping at the first denied one, but the
            // result is the same.
            allGranted &= (ContextCompat.checkSelfPermission(context, permission)
                    == PackageManager.PERMISSION_GRANTED);
        }
        return allGranted;
    }
}
