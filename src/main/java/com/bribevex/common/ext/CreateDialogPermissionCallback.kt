/*
 * Handles the result of a permission request. When every requested permission is granted, it
 * creates a live house through the repository and enters it. When the denial is permanent, it
 * opens the permission settings page for the first denied permission.
 */
package com.bribevex.common.ext

import androidx.fragment.app.Fragment
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.XXPermissions
import com.bribevex.common.base.eventVM
import com.bribevex.common.repository.CommonRepository

private class CreateDialogPermissionCallback(private val fragment: Fragment) :
    OnPermissionCallback {

    override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
        // A partial grant does nothing, so creation starts only when all is true.
        if (all) {
            fragment.launchNet {
                val token = CommonRepository.createLiveHouse(1).await()
                eventVM.enterLiveHouse(token.houseId!!, null, true)
            }
        }
    }

    override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
        // A denial that is not permanent is ignored here.
        if (never) {
            if (!permissions.isNullOrEmpty()) {
                XXPermissions.startPermissionActivity(
                    fragment.requireContext(), permissions[0]
                )
            }
        }
    }
}
