// Replacement of the unserved library XXPermissions: the answer to a request.
package com.hjq.permissions;

import java.util.List;

public interface OnPermissionCallback {
    /** The permissions granted; all is true when every one asked for was granted. */
    void onGranted(List<String> permissions, boolean all);

    /** The permissions refused; never is true when at least one of them can no longer be asked for by a dialog. */
    default void onDenied(List<String> permissions, boolean never) {
    }
}
