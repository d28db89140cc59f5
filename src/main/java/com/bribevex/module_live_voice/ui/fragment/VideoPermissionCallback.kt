package com.bribevex.module_live_voice.ui.fragment

import androidx.fragment.app.Fragment
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

/**
 * Camera permission callback of the voice room (LiveVoiceFragment) and of the world (MetaverseFragment).
 */
class VideoPermissionCallback(private val callback: () -> Unit, private val fragment: Fragment) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
        // Runs even when only some permissions are granted, because all is ignored.
        callback()
    }

    /**
     * Only a permanent denial opens the settings page for the camera permission; a one-off denial
     * does nothing.
     */
    override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
        // An ordinary denial does nothing. A permanent denial opens the settings page for CAMERA.
        if (never){
            // 如果是被永久拒绝就跳转到应用权限系统设置页面
            XXPermissions.startPermissionActivity(fragment, "android.permission.CAMERA")
        }
    }
}
