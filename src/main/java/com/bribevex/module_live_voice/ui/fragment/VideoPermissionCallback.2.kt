package com.bribevex.module_live_voice.ui.fragment

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

class VideoPermissionCallback(
    private val callback: () -> Unit,
    private val fragment: MetaverseFragment,
) : OnPermissionCallback {

    override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
        callback.invoke()
    }

    /**
     * Only a permanent denial opens the settings page for the camera permission; a one-off denial
     * does nothing.
     */
    override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
        if (never) {
            XXPermissions.startPermissionActivity(fragment, "android.permission.CAMERA")
        }
    }
}
