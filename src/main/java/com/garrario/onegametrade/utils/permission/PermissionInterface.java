/*
 * Contract a screen implements to supply its permissions and request code and to receive the
 * outcome.
 */
package com.garrario.onegametrade.utils.permission;

public interface PermissionInterface {

    int getPermissionsRequestCode();

    String[] getPermissions();

    void requestPermissionsSuccess();

    void requestPermissionsFail();
}
