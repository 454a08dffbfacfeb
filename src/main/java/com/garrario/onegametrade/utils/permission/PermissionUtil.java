/*
 * Filters a list of permission names down to those the activity does not currently hold.
 */
package com.garrario.onegametrade.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class PermissionUtil {

    /** The permissions not granted yet (empty when all are). */
    public static String[] getDeniedPermissions(Activity activity, String[] permissions) {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            // Checks each name in turn and keeps the input order; duplicates in the input stay
            // duplicated.
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        // An empty result means everything is granted, which PermissionHelper treats as immediate
        // success.
        return denied.toArray(new String[0]);
    }
}
