/*
 * Runs one permission round for an activity. requestPermissions finds which of the interface's
 * permissions are missing and either reports success at once or asks the system. The activity's
 * result callback must then be forwarded to requestPermissionsResult to finish the round, and both
 * sides match on the interface's request code.
 */
package com.garrario.onegametrade.utils.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

/** Requests the interface's permissions and reports whether all were granted. */
public class PermissionHelper {

    private final Activity activity;
    private final PermissionInterface permissionInterface;

    public PermissionHelper(Activity activity, PermissionInterface permissionInterface) {
        this.activity = activity;
        this.permissionInterface = permissionInterface;
    }

    public void requestPermissions() {
        // Only missing permissions are requested, so permissions already granted are never asked
        // for again.
        String[] denied = PermissionUtil.getDeniedPermissions(activity, permissionInterface.getPermissions());
        if (denied.length == 0) {
            permissionInterface.requestPermissionsSuccess();
        } else {
            ActivityCompat.requestPermissions(activity, denied, permissionInterface.getPermissionsRequestCode());
        }
    }

    /** Call from Activity.onRequestPermissionsResult. */
    public boolean requestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Returns false for results that belong to another request, so the caller can route them
        // elsewhere.
        if (requestCode != permissionInterface.getPermissionsRequestCode()) {
            return false;
        }
        // One denial is enough to fail. Success needs every entry granted, which an empty array
        // also satisfies.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                permissionInterface.requestPermissionsFail();
                return true;
            }
        }
        permissionInterface.requestPermissionsSuccess();
        return true;
    }
}
