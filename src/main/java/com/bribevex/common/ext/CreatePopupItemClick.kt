/*
 * Routes a tap on a create-menu item to its action by comparing the item's text with string
 * resources, so the labels must match those resources exactly. Four items open a screen or dialog
 * directly. The live-video item first requests microphone and camera permissions, and once all are
 * granted it creates a live house and enters it. Whatever was tapped, the shared popupMenu
 * reference is cleared at the end.
 */
package com.bribevex.common.ext

import androidx.fragment.app.Fragment
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.bribevex.common.R
import com.bribevex.common.base.eventVM
import com.bribevex.common.repository.CommonRepository

internal class CreatePopupItemClick(private val fragment: Fragment) : (Int, String) -> Unit {


    /**
     * The position argument is never read. Only the label text picks the branch, and a label that
     * matches none of them just clears popupMenu.
     */
    override fun invoke(position: Int, item: String) {
        if(item == fragment.getString(R.string.new_free_world)){
            eventVM.enterMetaverse()
        } else if(item == fragment.getString(R.string.new_story)){
            fragment.showCreateDynamicDialog()
        } else if(item == fragment.getString(R.string.new_livehouse)){
            fragment.showCreateGroup()
        } else if(item == fragment.getString(R.string.new_livevoice)){
            fragment.showCreateVoiceRoom()
        } else if(item == fragment.getString(R.string.new_livevideo)){
            XXPermissions.with(fragment.context)
                .permission(
                    Permission.RECORD_AUDIO,
                    Permission.CAMERA
                )
                .request(object : OnPermissionCallback {
                    override fun onGranted(permissions: MutableList<String>?, all: Boolean) {
                        // A partial grant is ignored, and houseId!! throws if the created house
                        // comes back without an id.
                        if (all) {
                            fragment.launchNet {
                                val token = CommonRepository.createLiveHouse(1).await()
                                eventVM.enterLiveHouse(token.houseId!!, null, true)
                            }
                        }
                    }

                    override fun onDenied(permissions: MutableList<String>?, never: Boolean) {
                        // Only a permanent denial leads to the settings page, opened for the first
                        // permission in the denied list.
                        if (never) {
                            if (!permissions.isNullOrEmpty()) {
                                XXPermissions.startPermissionActivity(
                                    fragment.requireContext(), permissions[0]
                                )
                            }
                        }
                    }
                })
        }
        // This runs after every branch, including the permission branch, without waiting for that
        // request's callback.
        popupMenu = null

    }
}
