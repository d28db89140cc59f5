/*
 * Handles a microphone permission request: a grant runs the supplied callback, and a permanent
 * denial opens the app's system permission settings.
 */
package com.bribevex.module_live_voice.ui.fragment

import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions

class AudioPermissionCallback(private val callback: () -> Unit, private val fragment: LiveVoiceFragment) : OnPermissionCallback {
    override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
        callback()
    }

    override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
        // An ordinary denial is ignored, and the callback does not run.
        if (never){
            // 如果是被永久拒绝就跳转到应用权限系统设置页面
            XXPermissions.startPermissionActivity(fragment, "android.permission.RECORD_AUDIO")
        }
    }
}
