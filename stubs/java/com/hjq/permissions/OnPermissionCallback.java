// Stand-in for XXPermissions (com.hjq.permissions.OnPermissionCallback); holds only what this app
// calls.
package com.hjq.permissions;

import java.util.List;

/** Result of {@link XXPermissions#request}. */
public interface OnPermissionCallback {

    /** Called when at least one permission is granted; all tells whether every one was. */
    void onGranted(List<String> permissions, boolean all);

    /** Called with the refused permissions; never is true when the system will not ask again. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
