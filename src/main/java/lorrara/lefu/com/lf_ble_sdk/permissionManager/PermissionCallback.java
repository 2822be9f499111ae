package lorrara.lefu.com.lf_ble_sdk.permissionManager;

import java.util.List;

/**
 * Outcome of PermissionManager.request.
 */
public interface PermissionCallback {

    /** Every requested permission is granted. */
    void onGranted();

    /**
     * @param deniedList       the permissions that are not granted
     * @param repeatDeniedList those of them the system will no longer ask for ("don't ask again")
     */
    void onDenied(List<String> deniedList, List<String> repeatDeniedList);
}
